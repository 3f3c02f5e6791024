/*
 * Parses the effect JSON with DataFeedbackEffect.CODEC, throwing if it fails to decode, then ticks
 * a single playback of it at a fixed step of 1/60 s. Each tick goes through a renderer that prints
 * the frame's light when its alpha is above zero and then passes the frame to a switching
 * renderer, which picks Steam haptics or the trigger motors by reading a shared flag. The
 * one-element arrays now and steam are written by the loop and read by the output callbacks and
 * the switch, so every print carries its tick's time.
 */
package dev.isxander.controlify.example;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import dev.isxander.controlify.impl.feedback.FeedbackPlayer;
import dev.isxander.controlify.impl.feedback.FeedbackRenderer;
import dev.isxander.controlify.impl.feedback.MixedFrame;
import dev.isxander.controlify.impl.feedback.SteamHapticsRenderer;
import dev.isxander.controlify.impl.feedback.SwitchingRenderer;
import dev.isxander.controlify.impl.feedback.TriggerMotorRenderer;
import dev.isxander.controlify.impl.feedback.data.DataFeedbackEffect;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

/**
 * Plays a data feedback effect at 60 Hz, held for the first half of {@code seconds} and released
 * for the rest, printing what each renderer output receives. Steam Input renders while held; at
 * release the switching renderer moves to the trigger motors, so both outputs show.
 */
public final class FeedbackExample {
    private FeedbackExample() {}

    public static void run(Path effectFile, float seconds) throws IOException {
        var effect = DataFeedbackEffect.CODEC.parse(JsonOps.INSTANCE,
                JsonParser.parseString(Files.readString(effectFile))).getOrThrow();
        // One-element arrays let the anonymous classes and lambdas see values the loop changes,
        // since captured locals must be effectively final.
        float[] now = {0};
        boolean[] steam = {true};
        var haptics = new SteamHapticsRenderer(new SteamHapticsRenderer.Output() {
            @Override public void tone(byte side, int hz, int gainDb, int durationMs) {
                print(now, "steam tone side %d: %d Hz, %d dB, %d ms", side, hz, gainDb, durationMs);
            }
            @Override public void tick(byte side, int strength) { print(now, "steam tick side %d: %d dB", side, strength); }
            @Override public void click(byte side, int strength) { print(now, "steam click side %d: %d dB", side, strength); }
        });
        var triggers = new TriggerMotorRenderer(state ->
                print(now, "trigger motors: left %.3f, right %.3f", state.left(), state.right()));
        // The switch reads steam[0] through this supplier, so setting it to false in the loop
        // moves output to the trigger motors.
        var switching = new SwitchingRenderer(() -> steam[0], haptics, triggers);
        // Shows the mixed light, which no renderer here outputs, then renders.
        var renderer = new FeedbackRenderer() {
            @Override public void render(MixedFrame frame, float dt) {
                float[] l = frame.light();
                if (l[3] > 0) print(now, "light: rgb %.2f %.2f %.2f, alpha %.2f", l[0], l[1], l[2], l[3]);
                switching.render(frame, dt);
            }
            @Override public void silence() { switching.silence(); }
        };

        var player = new FeedbackPlayer();
        var handle = player.play(effect);
        // Held from the first tick, so the effect plays held until the release halfway through.
        handle.hold();
        // Rounded to whole ticks: 2.5 seconds gives 150 ticks, and the release falls at tick 75,
        // 1.25 s.
        int ticks = Math.round(seconds * 60);
        for (int i = 0; i < ticks; i++) {
            // The release and the switch both happen before that tick renders, so tick ticks / 2
            // is the first one rendered as released; with 151 ticks integer division still
            // releases at tick 75.
            if (i == ticks / 2) {
                handle.release();
                steam[0] = false;
                System.out.println("-- released; now rendering to the trigger motors");
            }
            // Set before ticking, so every print this tick shows the tick's start time, i / 60.
            now[0] = i / 60f;
            player.tick(1 / 60f, renderer);
        }
    }

    private static void print(float[] now, String format, Object... args) {
        System.out.printf(Locale.ROOT, "%6.3f s  %s%n", now[0], String.format(Locale.ROOT, format, args));
    }
}
