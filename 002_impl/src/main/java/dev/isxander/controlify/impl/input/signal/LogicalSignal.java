package dev.isxander.controlify.impl.input.signal;

import dev.isxander.controlify.api.input.LogicalInput;

/** A signal after the device layer has turned raw input into gestures, axis values and motion. */
public sealed interface LogicalSignal {

    /** A signal about one bound input. */
    sealed interface InputSignal extends LogicalSignal {
        LogicalInput input();
    }

    record ButtonPress(LogicalInput input) implements InputSignal {}

    record ButtonRelease(LogicalInput input) implements InputSignal {}

    record Tapped(LogicalInput input) implements InputSignal {}

    record LongPressed(LogicalInput input) implements InputSignal {}

    record GuiPress(LogicalInput input) implements InputSignal {}

    /** The input's gesture was abandoned, e.g. on focus loss; ends spans and resets values. */
    record Cancelled(LogicalInput input) implements InputSignal {}

    record AxisMoved(LogicalInput input, float value) implements InputSignal {}

    /** The motion measured over one input frame, ending at {@code timeNanos}. */
    record MotionInterval(long timeNanos, long durationNanos, float yawDegrees, float pitchDegrees,
                          float gravityX, float gravityY, float gravityZ, boolean hasGravity) implements LogicalSignal {}
}
