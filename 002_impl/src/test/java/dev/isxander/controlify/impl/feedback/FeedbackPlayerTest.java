/*
 * Plays data-driven feedback effects through FeedbackPlayer and records, tick by tick, what a
 * switching renderer sent: tone, tick and click calls when the flag selects that output, otherwise
 * left/right trigger motor strengths. The tests check how an explicit duration, an implicit one,
 * holding and releasing bound playback, and that decoding names each invalid field.
 */
package dev.isxander.controlify.impl.feedback;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import dev.isxander.controlify.impl.feedback.data.DataFeedbackEffect;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FeedbackPlayerTest {
    private static final String VOICE = "{\"type\": \"voice\", \"site\": \"left\", \"hz\": [[0, 100]], \"strength\": [[0, 0.5]]}";

    /** Plays in ticks of {@code dt}: one line per tick of what the steam side (or else the trigger motors) received. */
    private static List<String> play(String json, boolean steam, boolean held, int releaseBefore, int ticks, float dt) {
        var out = new StringBuilder();
        // An empty line means nothing was sent that tick; sides print as bytes, so the left site
        // shows as 0 and the body as 2.
        var renderer = new SwitchingRenderer(() -> steam, new SteamHapticsRenderer(new SteamHapticsRenderer.Output() {
            @Override public void tone(byte side, int hz, int gainDb, int ms) { out.append(" tone " + side + " " + hz + " " + gainDb); }
            @Override public void tick(byte side, int strength) { out.append(" tick " + side + " " + strength); }
            @Override public void click(byte side, int strength) { out.append(" click " + side + " " + strength); }
        }), new TriggerMotorRenderer(state -> out.append(" " + state.left() + "/" + state.right())));
        var player = new FeedbackPlayer();
        var handle = player.play(DataFeedbackEffect.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).getOrThrow());
        if (held) handle.hold();
        var lines = new ArrayList<String>();
        for (int i = 0; i < ticks; i++) {
            // The release comes before the tick at that index; -1 never matches, so the effect is
            // then never released.
            if (i == releaseBefore) handle.release();
            player.tick(dt, renderer);
            lines.add(out.toString().strip());
            out.setLength(0);
        }
        return lines;
    }

    @Test
    void explicitDurationCutsLanesEvenWhenHeld() {
        String json = "{\"duration\": 0.5, \"tracks\": [" + VOICE + ", {\"type\": \"clicks\", \"site\": \"body\", "
                + "\"times\": [0, 0.25, 0.75], \"intensity\": [[0, 1], [0.25, 0.1]], \"sharpness\": [[0, 0.8], [0.25, 0.2]]}]}";
        // A strength of 0.5 appears as -6 and click intensity 0.1 as -20, close to 20·log10 of
        // each; the click at 0.75 lies past the 0.5 s duration and never plays, and output stops
        // although the handle is held.
        assertEquals(List.of("tone 0 100 -6 tick 2 0", "tone 0 100 -6 click 2 -20", "tone 0 100 -6", "", ""),
                play(json, true, true, -1, 5, 0.25f));
    }

    @Test
    void implicitDurationEndsAtTheLastLaneUnlessHeld() {
        String json = "{\"tracks\": [{\"type\": \"rumble\", \"site\": \"left_trigger\", \"strength\": [[0, 0], [0.5, 1]]}, "
                + "{\"type\": \"clicks\", \"site\": \"right_trigger\", \"times\": [0.25], \"intensity\": [[0, 0.5]], \"sharpness\": [[0, 1]]}]}";
        // The first tick sends nothing, both motors still at 0; at 0.25 s the left envelope is 0.5
        // and the right click 0.5, then the click ends, and at the end both motors are zeroed
        // once.
        assertEquals(List.of("", "0.5/0.5", "1.0/0.0", "0.0/0.0", ""), play(json, false, false, -1, 5, 0.25f));
        // Held past its end it sustains, re-sent after a second; a zero release stops it at once.
        assertEquals(List.of("", "0.5/0.5", "1.0/0.0", "", "", "", "1.0/0.0", "0.0/0.0"), play(json, false, true, 7, 8, 0.25f));
    }

    @Test
    void holdOnlyPlaysUntilReleasedThenFades() {
        String json = "{\"release\": 0.5, \"tracks\": [{\"type\": \"rumble\", \"site\": \"right_trigger\", \"band\": \"high\", "
                + "\"strength\": [[0, 0.8]]}]}";
        // The one-point envelope plays until released and unchanged values are not re-sent; one
        // 0.25 s tick into the 0.5 s release, 0.8 has faded to 0.4, then to 0.
        assertEquals(List.of("0.0/0.8", "", "", "0.0/0.4", "0.0/0.0", ""), play(json, false, false, 3, 6, 0.25f));
        // At 60 Hz a 0.2 s release half a second in has ended by the twelfth tick after it.
        assertEquals("0.0/0.0", play(json.replace("0.5", "0.2"), false, false, 30, 42, 1 / 60f).getLast());
    }

    @Test
    void decodingNamesEachInvalidField() {
        for (var bad : List.of(
                List.of("{\"tracks\": []}", "A feedback effect needs at least one track"),
                List.of("{\"duration\": 0, \"tracks\": [" + VOICE + "]}", "A feedback effect's 'duration' must be positive"),
                List.of("{\"release\": -1, \"tracks\": [" + VOICE + "]}", "A feedback effect's 'release' cannot be negative"),
                List.of("{\"tracks\": [{\"type\": \"light\", \"color\": \"#ff0000\", \"duration\": 0}]}", "A light's 'duration' must be positive"),
                List.of("{\"tracks\": [{\"type\": \"clicks\", \"site\": \"left\", \"times\": [-1], \"intensity\": [[0, 1]], \"sharpness\": [[0, 1]]}]}",
                        "Click times must be finite and not negative"))) {
            // Each invalid JSON must fail to parse with a message containing its expected text.
            String message = DataFeedbackEffect.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(bad.get(0))).error().orElseThrow().message();
            assertTrue(message.contains(bad.get(1)), message);
        }
    }
}
