/*
 * Drives a connected controller end to end: reloads resource packs that carry activators.json,
 * feeds logical signals into the controller's input and reads each action's accumulator, then
 * checks that gyroscope and accelerometer samples reach the input's listeners as a motion interval
 * alongside other signals.
 */
package dev.isxander.controlify.impl.controller;

import dev.isxander.controlify.ModStart;
import dev.isxander.controlify.api.action.ActionBinding;
import dev.isxander.controlify.api.input.LogicalInput;
import dev.isxander.controlify.impl.Controlify;
import dev.isxander.controlify.impl.action.Accumulator;
import dev.isxander.controlify.impl.input.SensorType;
import dev.isxander.controlify.impl.input.pipeline.MotionParams;
import dev.isxander.controlify.impl.input.signal.LogicalSignal;
import dev.isxander.controlify.impl.input.signal.LogicalSignal.*;
import dev.isxander.controlify.impl.input.signal.PhysicalSensorSignal;
import dev.isxander.controlify.impl.input.signal.PhysicalSignal;
import dev.isxander.controlify.impl.utils.CUtil;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class ControllerActionsTest {
    static LogicalInput in(String path) {
        return new LogicalInput(CUtil.rl(path));
    }

    /**
     * Starts the mods once, then registers a controller with the given action bindings;
     * orElseThrow fails the test when there is no controller manager.
     */
    static ControllerImpl connect(Map<Identifier, List<ActionBinding>> bindings) {
        ModStart.ensureStarted();
        return Controlify.instance().getControllerManager().orElseThrow().onControllerConnected(bindings);
    }

    /**
     * Writes the JSON where a pack's activators file is read and returns the directory to use as
     * the pack root.
     */
    static Path pack(Path dir, String json) throws Exception {
        Path file = dir.resolve("assets/controlify/controller/activators.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
        return dir;
    }

    /**
     * Reads pulse count, latch and value as one string; consumePulses empties the count, so later
     * reads see only new pulses.
     */
    static String state(ControllerImpl c, String action) {
        Accumulator acc = c.input().actions().get(CUtil.rl(action)).accumulator();
        return acc.consumePulses() + " " + acc.latched() + " " + acc.value();
    }

    @Test
    void reloadMakesConnectedControllersFollowTheConfigs(@TempDir Path dir) throws Exception {
        LogicalInput a = in("a"), b = in("b"), c = in("c"), d = in("d"), x1 = in("x1"), x2 = in("x2");
        var c1 = connect(Map.of(CUtil.rl("jump"), List.of(new ActionBinding(a)), CUtil.rl("sneak"), List.of(new ActionBinding(b)),
                CUtil.rl("attack"), List.of(new ActionBinding(c)), CUtil.rl("walk"), List.of(new ActionBinding(x1), new ActionBinding(x2)),
                CUtil.rl("drop"), List.of(new ActionBinding(d)), CUtil.rl("key_mapping/key.jump"), List.of(new ActionBinding(d)),
                CUtil.rl("latch"), List.of(new ActionBinding(a), new ActionBinding(b))));
        // Pack two redefines jump as a tap pulse; drop pairs a pulse with the hold gesture, and
        // key_mapping/key.jump has no entry in either pack.
        Minecraft.getInstance().getResourceManager().reload(List.of(
                pack(dir.resolve("one"), """
                        {"controlify:jump": "pulse", "controlify:sneak": {"type": "span", "gesture": "hold"},
                         "controlify:attack": [{"type": "pulse", "gesture": "tap"},
                                               {"type": "span", "gesture": "long_hold", "pulse_on_start": true}],
                         "controlify:walk": "continuous", "controlify:drop": {"type": "pulse", "gesture": "hold"},
                         "controlify:latch": [{"type": "span", "gesture": "hold"}, {"type": "span", "gesture": "long_hold"}]}"""),
                pack(dir.resolve("two"), "{\"controlify:jump\": {\"type\": \"pulse\", \"gesture\": \"tap\"}}")));
        var input = c1.input();
        for (LogicalSignal s : List.of(new ButtonPress(a), new Tapped(a), new Tapped(a), new ButtonPress(b), new LongPressed(b), new Tapped(c), new LongPressed(c),
                new AxisMoved(x1, 0.3f), new AxisMoved(x2, 0.7f), new ButtonPress(d))) {
            input.onLogicalSignal(s);
        }
        // Only the two Tapped signals count, matching pack two's tap pulse, so the press on a adds
        // none.
        assertEquals("2 false 0.0", state(c1, "jump"));
        assertEquals("0 true 0.0", state(c1, "sneak"));
        // The tap gives one pulse, and the long press starts the span, latching it and, with
        // pulse_on_start, adding the second pulse.
        assertEquals("2 true 0.0", state(c1, "attack"));
        assertEquals("0 false 0.7", state(c1, "walk"));
        // Without any config entry this action still pulses and latches on the press of d.
        assertEquals("1 true 0.0", state(c1, "key_mapping/key.jump"));
        assertEquals("0 false 0.0", state(c1, "drop"));
        // drop's invalid entry becomes a no-op activator rather than failing the reload, so the
        // other actions still work.
        assertEquals("Noop", input.actions().get(CUtil.rl("drop")).activator().describe());
        for (LogicalSignal s : List.of(new ButtonRelease(b), new Cancelled(c), new Cancelled(x2))) {
            input.onLogicalSignal(s);
        }
        // Pulse counts read 0 from here on because state consumed them above; releasing b ends
        // sneak and cancelling c ends attack's span.
        assertEquals("0 false 0.0", state(c1, "sneak"));
        assertEquals("0 false 0.0", state(c1, "attack"));
        assertEquals("0 false 0.3", state(c1, "walk"));
        assertEquals("0 true 0.0", state(c1, "latch"), "a still holds it");
    }

    @Test
    void sensorSignalsComeOutAsMotionIntervals() {
        var input = connect(Map.of()).input();
        // The fifth and sixth values are the sensitivities, as MotionStageTest names them, so 0.5
        // rad/s over 20 ms gives 0.5 × 2 × 0.02 = 0.02 rad, reported as negative degrees of yaw.
        input.setMotionSettings(() -> new MotionParams(MotionParams.Space.LOCAL_YAW, 0, 0, 0, 2, 2, 0, 0, 1));
        List<LogicalSignal> out = new ArrayList<>();
        input.addListener(out::add);
        // The accelerometer sample along y gives the stage a gravity direction, which hasGravity
        // then reports.
        input.onPhysicalSignal(new PhysicalSensorSignal(0, 0, SensorType.ACCELEROMETER, 0, 9.81f, 0));
        for (long t = 0; t <= 20_000_000L; t += 5_000_000L) {
            input.onPhysicalSignal(new PhysicalSensorSignal(t, t, SensorType.GYROSCOPE, 0, 0.5f, 0));
        }
        input.onPhysicalSignal(new PhysicalSignal.Frame(20_000_000L, 20_000_000L));
        input.onLogicalSignal(new ButtonPress(in("a")));
        var interval = assertInstanceOf(MotionInterval.class, out.getFirst());
        assertEquals(-180 / Math.PI * 0.02, interval.yawDegrees(), 1e-4);
        assertEquals(20_000_000L, interval.durationNanos());
        assertTrue(interval.hasGravity());
        // Two signals reach the listener: the interval made at the frame, then the button press
        // passed on.
        assertEquals(2, out.size());
    }
}
