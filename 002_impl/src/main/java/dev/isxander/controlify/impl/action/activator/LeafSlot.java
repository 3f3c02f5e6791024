/*
 * Turns one leaf config over an action's bindings into an activator that tracks per-input state
 * and posts one merged contribution to the accumulator. The constructor resolves each binding's
 * gesture through the config and keeps one Instance per distinct input and gesture pair. Each
 * input signal updates only the instances on that input, then the merge for the leaf's kind runs:
 * queued pulses are drained, span states are ORed into a latch, or axis values are reduced to
 * their maximum. Latch and continuous values are posted only when they change, so the slot's
 * stored state must see every signal in order.
 */
package dev.isxander.controlify.impl.action.activator;

import dev.isxander.controlify.api.action.ActionBinding;
import dev.isxander.controlify.api.action.Gesture;
import dev.isxander.controlify.api.input.LogicalInput;
import dev.isxander.controlify.impl.action.Accumulator;
import dev.isxander.controlify.impl.input.signal.LogicalSignal;

import java.util.List;
import java.util.stream.Collectors;

import org.jspecify.annotations.Nullable;

/**
 * An {@link Activator} with no children: one {@link LeafConfig} over an
 * action's bound inputs, reducing them to pulses, an active latch, or a
 * continuous value.
 */
public final class LeafSlot implements Activator {

    /** One tracked input. {@code gesture} is null for a continuous leaf,
     * which takes no gesture. */
    private record Key(LogicalInput input, @Nullable Gesture gesture) {}

    /** Per-input state: whether it is active, its axis value, and how many
     * queued pulses it still owes the accumulator. */
    private static final class Instance {
        private final LogicalInput input;
        private final @Nullable Gesture gesture;
        private int pulses;
        private boolean active;
        private float value;

        private Instance(LogicalInput input, @Nullable Gesture gesture) {
            this.input = input;
            this.gesture = gesture;
        }

        /**
         * The slot passes its own kind, so every instance in one slot is updated the same way.
         */
        private void accept(LeafConfig.Kind kind, LogicalSignal.InputSignal signal) {
            switch (kind) {
                case PULSE -> {
                    if (firesOn(gesture, signal)) {
                        this.pulses++;
                    }
                }
                case SPAN -> {
                    // A release or cancellation ends the span whatever the gesture.
                    if (signal instanceof LogicalSignal.ButtonRelease
                            || signal instanceof LogicalSignal.Cancelled) {
                        this.active = false;
                    } else if (gesture == Gesture.HOLD && signal instanceof LogicalSignal.ButtonPress
                            || gesture == Gesture.LONG_HOLD && signal instanceof LogicalSignal.LongPressed) {
                        // Only HOLD starts on a press and only LONG_HOLD starts on a long press; a
                        // span leaf with any other gesture or a null gesture never becomes active.
                        this.active = true;
                    }
                }
                case CONTINUOUS -> {
                    if (signal instanceof LogicalSignal.AxisMoved axis) {
                        this.value = axis.value();
                    } else if (signal instanceof LogicalSignal.Cancelled) {
                        // A cancelled input drops back to zero so a stale axis value cannot keep
                        // the action held.
                        this.value = 0f;
                    }
                }
            }
        }

        private static boolean firesOn(@Nullable Gesture gesture, LogicalSignal.InputSignal signal) {
            // A null gesture never fires, and the two span gestures HOLD and LONG_HOLD never
            // produce a pulse here.
            return gesture != null && switch (gesture) {
                case PRESS -> signal instanceof LogicalSignal.ButtonPress;
                case RELEASE -> signal instanceof LogicalSignal.ButtonRelease;
                case TAP -> signal instanceof LogicalSignal.Tapped;
                case LONG_PRESS -> signal instanceof LogicalSignal.LongPressed;
                case GUI_PRESS -> signal instanceof LogicalSignal.GuiPress;
                case HOLD, LONG_HOLD -> false;
            };
        }
    }

    private final LeafConfig.Kind kind;
    private final boolean pulseOnStart;

    private final List<Instance> instances;

    // Last contributed state, so only a change is posted to the accumulator.
    private boolean mergedActive;
    private float mergedValue;

    public LeafSlot(LeafConfig config, List<ActionBinding> bindings) {
        this.kind = config.kind();
        // Only span configs can turn the start pulse off; for every other kind this is true but
        // read only by the SPAN merge.
        this.pulseOnStart = !(config instanceof SpanLeafConfig span) || span.pulseOnStart();
        // distinct on Key merges two bindings that resolve to the same input and gesture, so one
        // press on that input queues one pulse, not two.
        this.instances = bindings.stream()
                .map(binding -> new Key(binding.input(), config.gestureFor(binding).orElse(null)))
                .distinct()
                .map(key -> new Instance(key.input(), key.gesture()))
                .toList();
    }

    @Override
    public void onSignal(LogicalSignal signal, Accumulator acc) {
        // Only input signals carry an input to match against the instances.
        if (!(signal instanceof LogicalSignal.InputSignal inputSignal)) {
            // not an input signal; nothing to match
            return;
        }

        for (Instance instance : this.instances) {
            if (instance.input.equals(inputSignal.input())) {
                instance.accept(this.kind, inputSignal);
            }
        }

        switch (this.kind) {
            case PULSE -> {
                // Deliver every queued pulse, not one merged value.
                for (Instance instance : this.instances) {
                    // Every queued pulse is fired and the counters end at zero, so a pulse is
                    // never delivered twice.
                    while (instance.pulses > 0) {
                        acc.firePulse();
                        instance.pulses--;
                    }
                }
            }
            case SPAN -> {
                // ORed across inputs: with two inputs held, releasing one keeps the latch set.
                boolean active = this.instances.stream().anyMatch(i -> i.active);
                if (active != this.mergedActive) {
                    this.mergedActive = active;
                    acc.setLatch(active);
                    // Fires at most once per rising edge; a falling edge only clears the latch.
                    if (active && this.pulseOnStart) {
                        acc.firePulse();
                    }
                }
            }
            case CONTINUOUS -> {
                // Starting at zero floors the result: values -0.5 and 0.3 give 0.3, and
                // all-negative values give 0.
                float value = 0f;
                for (Instance instance : this.instances) {
                    value = Math.max(value, instance.value);
                }
                // Because the stored value starts at zero, a first result of zero is never posted.
                if (value != this.mergedValue) {
                    this.mergedValue = value;
                    acc.setContinuous(value);
                }
            }
        }
    }

    @Override
    public String describe() {
        // Kind followed by each instance as its gesture's serialized name and input, or the bare
        // input when there is no gesture.
        return this.kind + this.instances.stream()
                .map(i -> i.gesture == null ? i.input.toString() : i.gesture.getSerializedName() + " " + i.input)
                .collect(Collectors.joining(", ", "[", "]"));
    }
}
