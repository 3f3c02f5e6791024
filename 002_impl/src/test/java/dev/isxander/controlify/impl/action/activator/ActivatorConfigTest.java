/*
 * Checks the activator config codecs and the slots they create: the accepted JSON forms and their
 * round trip, the message each invalid form gives, how a leaf slot merges its bindings, and which
 * gesture a config shows for a binding.
 */
package dev.isxander.controlify.impl.action.activator;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import dev.isxander.controlify.api.action.ActionBinding;
import dev.isxander.controlify.api.action.Gesture;
import dev.isxander.controlify.api.input.LogicalInput;
import dev.isxander.controlify.impl.action.Accumulator;
import dev.isxander.controlify.impl.input.signal.LogicalSignal;
import dev.isxander.controlify.impl.utils.CUtil;
import java.util.List;
import java.util.Optional;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ActivatorConfigTest {
    static final LogicalInput A = new LogicalInput(CUtil.rl("button/a"));

    static <T> T decode(Codec<T> codec, String json) {
        return codec.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).getOrThrow();
    }

    /**
     * Returns the parse error's message; orElseThrow fails the test if the JSON unexpectedly
     * parses.
     */
    static String error(Codec<?> codec, String json) {
        return codec.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).error().orElseThrow().message();
    }

    @Test
    void decodesEachFormAndEncodesBack() {
        // A JSON array decodes to a compound of its leaves, and the pulse leaf with no editable
        // field comes out with false.
        var list = decode(ActivatorConfig.CODEC, "[{\"type\":\"pulse\",\"gesture\":\"tap\"},"
                + "{\"type\":\"span\",\"gesture\":\"long_hold\",\"editable\":true,\"pulse_on_start\":true}]");
        assertEquals(new CompoundActivator.Config(List.of(new PulseLeafConfig(Gesture.TAP, false),
                new SpanLeafConfig(Gesture.LONG_HOLD, true, true))), list);
        assertEquals(PulseLeafConfig.DEFAULT, decode(ActivatorConfig.CODEC, "\"pulse\""));
        assertEquals(ContinuousLeafConfig.INSTANCE, decode(ActivatorConfig.CODEC, "{\"type\":\"continuous\"}"));
        var json = ActivatorConfig.CODEC.encodeStart(JsonOps.INSTANCE, list).getOrThrow();
        assertEquals(list, decode(ActivatorConfig.CODEC, json.toString()));
    }

    @Test
    void rejectsBadConfigsWithTheirOwnMessages() {
        // One editable leaf sits at the top and one inside the nested list, so the limit is
        // expected to count across nesting.
        assertTrue(error(ActivatorConfig.CODEC, "[{\"type\":\"span\",\"gesture\":\"hold\",\"editable\":true},"
                + "[{\"type\":\"pulse\",\"editable\":true}]]").contains("at most one editable leaf"));
        assertTrue(error(PulseLeafConfig.MAP_CODEC.codec(), "{\"gesture\":\"hold\"}")
                .contains("A pulse activator needs an instant gesture, not hold"));
        // A bare string is enough for pulse, as above, but span must be written as an object.
        assertTrue(error(ActivatorConfig.CODEC, "\"span\"").contains("Activator type 'span' requires an object configuration"));
    }

    @Test
    void leafSlotDescribesAndDedupesItsInputs() {
        // Four bindings: two plain, one tapped, one held; the expected description shows the plain
        // ones once under the config's press gesture, keeps tap, and has no hold entry.
        var slot = new PulseLeafConfig(Gesture.PRESS, true).create(List.of(new ActionBinding(A), new ActionBinding(A),
                new ActionBinding(A, Optional.of(Gesture.TAP)), new ActionBinding(A, Optional.of(Gesture.HOLD))));
        assertEquals("PULSE[press controlify:button/a, tap controlify:button/a]", slot.describe());
        var acc = new Accumulator();
        slot.onSignal(new LogicalSignal.ButtonPress(A), acc);
        // Both plain bindings are the same press on A, so the single press yields one pulse, not
        // two.
        assertEquals(1, acc.consumePulses());
        assertEquals("CONTINUOUS[controlify:button/a]", ContinuousLeafConfig.INSTANCE.create(List.of(new ActionBinding(A))).describe());
    }

    @Test
    void displayGestureAndEditableLeaf() {
        var tap = new ActionBinding(A, Optional.of(Gesture.TAP));
        var longHold = new ActionBinding(A, Optional.of(Gesture.LONG_HOLD));
        var pulse = new PulseLeafConfig(Gesture.PRESS, true);
        assertEquals(Optional.of(Gesture.TAP), pulse.displayGesture(tap));
        // A pulse leaf shows a binding's own TAP, but for a LONG_HOLD binding it shows its
        // configured PRESS.
        assertEquals(Optional.of(Gesture.PRESS), pulse.displayGesture(longHold));
        var span = new SpanLeafConfig(Gesture.HOLD, true, false);
        var compound = new CompoundActivator.Config(List.of(new PulseLeafConfig(Gesture.LONG_PRESS, false), span));
        // Beside a span leaf the compound shows no gesture; beside a continuous leaf it shows the
        // pulse leaf's LONG_PRESS.
        assertEquals(Optional.empty(), compound.displayGesture(tap));
        assertEquals(Optional.of(span), compound.editableLeaf());
        assertEquals(Optional.of(Gesture.LONG_PRESS),
                new CompoundActivator.Config(List.of(ContinuousLeafConfig.INSTANCE, new PulseLeafConfig(Gesture.LONG_PRESS, false))).displayGesture(tap));
    }
}
