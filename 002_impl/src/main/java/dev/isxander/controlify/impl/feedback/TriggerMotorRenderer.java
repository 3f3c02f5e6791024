package dev.isxander.controlify.impl.feedback;

import dev.isxander.controlify.api.feedback.Band;
import dev.isxander.controlify.api.feedback.Site;
import dev.isxander.controlify.impl.controller.rumble.TriggerRumbleState;

import java.util.function.Consumer;

/**
 * Writes the mixed frames' trigger sites to the trigger motors. Bands, voices and clicks on each
 * trigger are combined by taking the strongest; clicks hold for a 30 ms window. A new state is only
 * sent when it changes noticeably, or once a second while something is sounding.
 */
public final class TriggerMotorRenderer implements FeedbackRenderer {
    /** Smallest change in strength worth sending. */
    private static final float EPSILON = 1 / 512f;

    private final Consumer<TriggerRumbleState> output;

    /**
     * Start at zero, matching the motors being off before anything is sent.
     */
    private float sentLeft;
    private float sentRight;
    private float sinceSent;

    // Click-derived trigger strengths, each with the remaining life of its window.
    private final float[] clickAmp = new float[2]; // [left, right]
    private final float[] clickRemaining = new float[2];

    public TriggerMotorRenderer(Consumer<TriggerRumbleState> output) {
        this.output = output;
    }

    @Override
    public void render(MixedFrame frame, float dt) {
        float left = Math.max(frame.band(Site.LEFT_TRIGGER, Band.LOW), frame.band(Site.LEFT_TRIGGER, Band.HIGH));
        float right = Math.max(frame.band(Site.RIGHT_TRIGGER, Band.LOW), frame.band(Site.RIGHT_TRIGGER, Band.HIGH));
        // Voices placed on a trigger count too.
        for (int i = 0; i < frame.voiceCount(); i++) {
            if (frame.voiceSite(i) == Site.LEFT_TRIGGER) left = Math.max(left, frame.voiceAmp(i));
            else if (frame.voiceSite(i) == Site.RIGHT_TRIGGER) right = Math.max(right, frame.voiceAmp(i));
        }
        // Fresh clicks restart their trigger's window, keeping the stronger of a running click and the new one.
        for (int i = 0; i < frame.clickCount(); i++) {
            if (!frame.clickSite(i).isTrigger()) continue;
            // Any trigger site other than LEFT_TRIGGER lands on the right (index 1).
            int side = frame.clickSite(i) == Site.LEFT_TRIGGER ? 0 : 1;
            // An expired window's old strength is ignored, so only a running click can outlast a
            // weaker new one.
            clickAmp[side] = Math.max(
                    clickRemaining[side] > 0 ? clickAmp[side] : 0,
                    frame.clickIntensity(i));
            clickRemaining[side] = 0.03f; // click window in seconds
        }
        // The window is applied before it is counted down: 0.03 s at 16 ms frames gives 0.03, then
        // 0.014, then -0.002, so the click lasts two frames.
        if (clickRemaining[0] > 0) { left = Math.max(left, clickAmp[0]); clickRemaining[0] -= dt; }
        if (clickRemaining[1] > 0) { right = Math.max(right, clickAmp[1]); clickRemaining[1] -= dt; }
        send(left, right, dt);
    }

    @Override
    public void silence() {
        clickRemaining[0] = clickRemaining[1] = 0;
        // A dt of 0 keeps silencing from advancing the resend timer; NONE goes out only if
        // something nonzero was last sent.
        send(0, 0, 0);
    }

    private void send(float left, float right, float dt) {
        sinceSent += dt;
        // The zero clause catches a drop to exactly zero from a value within EPSILON (about
        // 0.002), which would otherwise never be sent and would leave the motor running.
        boolean changed = Math.abs(left - sentLeft) > EPSILON
                || Math.abs(right - sentRight) > EPSILON
                || (left == 0 && right == 0 && (sentLeft != 0 || sentRight != 0));
        boolean active = left > 0 || right > 0;
        // Unchanged states are re-sent once a second, but only while something is sounding.
        if (!changed && !(active && sinceSent >= 1.0f)) return;

        // Both sides at zero are sent as NONE rather than a zero-strength state.
        output.accept(active ? new TriggerRumbleState(left, right) : TriggerRumbleState.NONE);
        sentLeft = left;
        sentRight = right;
        sinceSent = 0;
    }
}
