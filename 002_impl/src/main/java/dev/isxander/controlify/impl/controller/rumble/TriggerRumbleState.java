package dev.isxander.controlify.impl.controller.rumble;

/** Strengths (0..1) of the left and right trigger motors. */
public record TriggerRumbleState(float left, float right) {
    public static final TriggerRumbleState NONE = new TriggerRumbleState(0, 0);
}
