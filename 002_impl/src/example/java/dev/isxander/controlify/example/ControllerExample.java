/*
 * Launches the mod, reloads resources from the comma-separated pack directories in the first
 * argument, and connects a controller with six actions, each bound to one logical input. A fixed
 * sequence of logical signals is fed to the controller's input, and then each action's activator
 * description, consumed pulses, latch and value are printed. A listener for motion intervals is
 * added next, and the motion CSV named by the fourth argument is replayed as physical signals.
 * Finally the feedback example runs with the effect file and seconds from the second and third
 * arguments, followed by the screens example.
 */
package dev.isxander.controlify.example;

import dev.isxander.controlify.api.action.ActionBinding;
import dev.isxander.controlify.api.input.LogicalInput;
import dev.isxander.controlify.impl.Controlify;
import dev.isxander.controlify.impl.action.Accumulator;
import dev.isxander.controlify.impl.controller.ControllerImpl;
import dev.isxander.controlify.impl.input.SensorType;
import dev.isxander.controlify.impl.input.signal.LogicalSignal;
import dev.isxander.controlify.impl.input.signal.PhysicalSensorSignal;
import dev.isxander.controlify.impl.input.signal.PhysicalSignal;
import dev.isxander.controlify.impl.utils.CUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.loader.StandInLoader;
import net.minecraft.client.Minecraft;

/**
 * Runs the controller mod as the host would.
 * Args: {@code <pack dirs, comma-separated> <effect.json> <seconds> <motion.csv>}.
 */
public final class ControllerExample {
    public static void main(String[] args) throws IOException {
        StandInLoader.launch(true);
        // The first argument is split on commas, so each pack directory becomes its own path and
        // no directory name can contain a comma.
        Minecraft.getInstance().getResourceManager().reload(Arrays.stream(args[0].split(",")).map(Path::of).toList());

        // What the device layer does when a controller connects.
        LogicalInput south = input("button/south"), east = input("button/east"), west = input("button/west"),
                north = input("button/north"), trigger = input("axis/right_trigger"), stick = input("axis/left_stick_up");
        // orElseThrow fails if the mod has not started, because the controller manager is set only
        // at the end of the mod's initialize.
        ControllerImpl controller = Controlify.instance().getControllerManager().orElseThrow().onControllerConnected(Map.of(
                CUtil.rl("jump"), List.of(new ActionBinding(south)),
                CUtil.rl("sneak"), List.of(new ActionBinding(east)),
                CUtil.rl("attack"), List.of(new ActionBinding(trigger)),
                CUtil.rl("walk_forward"), List.of(new ActionBinding(stick)),
                CUtil.rl("drop"), List.of(new ActionBinding(north)),
                CUtil.rl("key_mapping/key.inventory"), List.of(new ActionBinding(west))));
        ControllerImpl.Input in = controller.input();
        // In order, south gets a press, a release and a tap, east a press, the trigger a tap and a
        // long press, the stick an axis move of 0.6, and west and north a press each; east, west
        // and north are never released.
        for (LogicalSignal signal : List.<LogicalSignal>of(
                new LogicalSignal.ButtonPress(south), new LogicalSignal.ButtonRelease(south), new LogicalSignal.Tapped(south),
                new LogicalSignal.ButtonPress(east), new LogicalSignal.Tapped(trigger), new LogicalSignal.LongPressed(trigger),
                new LogicalSignal.AxisMoved(stick, 0.6f), new LogicalSignal.ButtonPress(west), new LogicalSignal.ButtonPress(north))) {
            in.onLogicalSignal(signal);
        }
        // consumePulses resets the count to zero, so each action's pulses are read only here; a
        // second read would print 0.
        in.actions().forEach((id, action) -> {
            Accumulator acc = action.accumulator();
            System.out.printf(Locale.ROOT, "%-36s %-44s pulses=%d latch=%b value=%.2f%n",
                    id, action.activator().describe(), acc.consumePulses(), acc.latched(), acc.value());
        });

        // Registered before the CSV replay so every interval that replay produces reaches this
        // print.
        in.addListener(signal -> {
            if (signal instanceof LogicalSignal.MotionInterval m) {
                System.out.printf(Locale.ROOT, "interval to %.0f ms over %.0f ms: yaw %.3f pitch %.3f gravity (%.2f, %.2f, %.2f) known=%b%n",
                        m.timeNanos() / 1e6, m.durationNanos() / 1e6, m.yawDegrees(), m.pitchDegrees(),
                        m.gravityX(), m.gravityY(), m.gravityZ(), m.hasGravity());
            }
        });
        for (String line : Files.readAllLines(Path.of(args[3]))) {
            // Blank lines and lines starting with # are skipped; every other line needs at least
            // two comma-separated fields or the parse below throws.
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split(",");
            // The second field is milliseconds converted to nanoseconds: 16.5 becomes 16500000.
            long time = (long) (Double.parseDouble(f[1]) * 1e6);
            // A frame line takes its third field as a duration in milliseconds; any other first
            // field is upper-cased into a SensorType, so an unknown name throws
            // IllegalArgumentException, and fields three to five become the sensor values, with
            // time used for both timestamps.
            in.onPhysicalSignal(f[0].equals("frame")
                    ? new PhysicalSignal.Frame(time, (long) (Double.parseDouble(f[2]) * 1e6))
                    : new PhysicalSensorSignal(time, time, SensorType.valueOf(f[0].toUpperCase(Locale.ROOT)),
                            Float.parseFloat(f[2]), Float.parseFloat(f[3]), Float.parseFloat(f[4])));
        }

        FeedbackExample.run(Path.of(args[1]), Float.parseFloat(args[2]));
        ScreensExample.run();
    }

    private static LogicalInput input(String path) {
        return new LogicalInput(CUtil.rl(path));
    }
}
