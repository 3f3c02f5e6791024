package dev.isxander.controlify.impl.input.signal;

/** A raw signal as the device reports it, before it becomes a {@link LogicalSignal}. */
public sealed interface PhysicalSignal permits PhysicalSignal.Frame, PhysicalSensorSignal {
    /**
     * The boundary of one input frame.
     *
     * @param timeNanos the time of the frame
     * @param deltaTimeNanos the time since the previous frame
     */
    record Frame(long timeNanos, long deltaTimeNanos) implements PhysicalSignal {}
}
