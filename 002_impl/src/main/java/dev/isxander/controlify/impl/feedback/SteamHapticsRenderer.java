package dev.isxander.controlify.impl.feedback;

import dev.isxander.controlify.api.feedback.Site;

/**
 * Renders mixed frames as Steam Input haptics: each side's loudest voice becomes a tone (frequency
 * plus gain in dB), and clicks become ticks or clicks depending on their sharpness. Tones are only
 * re-sent when they change or after {@link #RESEND_SECONDS}.
 */
public final class SteamHapticsRenderer implements FeedbackRenderer {
    /** The sink for tones and clicks. Side 0 is left, 1 is right and 2 is both. */
    public interface Output {
        void tone(byte side, int hz, int gainDb, int durationMs);
        void tick(byte side, int strength);
        void click(byte side, int strength);
    }

    /**
     * Twice the resend interval, so a steady tone re-sent every 40 ms is refreshed before it runs
     * out at normal frame rates.
     */
    static final int TONE_DURATION_MS = 80;
    static final float RESEND_SECONDS = 0.04f; // ~25 Hz
    /**
     * Gains at or below this count as silent: no tone is sent and such clicks are dropped.
     */
    static final int MIN_GAIN_DB = -40;
    static final float TICK_SHARPNESS = 0.5f;

    private static final int LEFT = 0;
    private static final int RIGHT = 1;

    private final Output output;
    private final int[] sentHz = new int[2];
    private final int[] sentGain = new int[2];
    private final float[] sinceSent = new float[2];

    public SteamHapticsRenderer(Output output) {
        this.output = output;
        // Nothing playing yet: the first real tone on each side must be sent.
        sentGain[LEFT] = sentGain[RIGHT] = Integer.MIN_VALUE;
    }

    @Override
    public void render(MixedFrame frame, float dt) {
        // Loudest current voice per side; body voices feed both.
        float[] amp = new float[2];
        int[] hz = new int[2];
        for (int i = 0; i < frame.voiceCount(); i++) {
            Site site = frame.voiceSite(i);
            if (site.isTrigger()) continue;
            for (int side = LEFT; side <= RIGHT; side++) {
                // A LEFT voice plays only on the left; every other non-trigger site plays on the
                // right, and BODY plays on both.
                boolean plays = site == Site.BODY || (site == Site.LEFT) == (side == LEFT);
                // The strict comparison from zero means silent voices never set a frequency, and
                // ties keep the earliest voice.
                if (plays && frame.voiceAmp(i) > amp[side]) {
                    amp[side] = frame.voiceAmp(i);
                    hz[side] = Math.round(frame.voiceHz(i));
                }
            }
        }
        // For example, amp 0.5 gives round(20*log10 0.5) = -6 dB; amp 0.01 gives -40 dB, which
        // counts as silent.
        int[] gain = {gainDb(amp[LEFT]), gainDb(amp[RIGHT])};
        boolean[] due = new boolean[2];
        for (int side = LEFT; side <= RIGHT; side++) {
            sinceSent[side] += dt;
            boolean sounding = gain[side] > MIN_GAIN_DB;
            // After a stop the sent gain is Integer.MIN_VALUE, so this is always true for the
            // first tone after it.
            boolean changed = hz[side] != sentHz[side] || gain[side] != sentGain[side];
            due[side] = sounding && (changed || sinceSent[side] >= RESEND_SECONDS);
            // Remember the stop, so the next tone on this side is always sent afresh.
            if (!sounding) sentGain[side] = Integer.MIN_VALUE;
        }
        // Merged only when both sides are due with identical tones; otherwise each due side is
        // sent on its own.
        if (due[LEFT] && due[RIGHT] && hz[LEFT] == hz[RIGHT] && gain[LEFT] == gain[RIGHT]) {
            // Both sides want the same tone: one request for both motors (side 2).
            output.tone((byte) 2, hz[LEFT], gain[LEFT], TONE_DURATION_MS);
            sent(LEFT, hz[LEFT], gain[LEFT]);
            sent(RIGHT, hz[RIGHT], gain[RIGHT]);
        } else {
            if (due[LEFT]) {
                output.tone((byte) LEFT, hz[LEFT], gain[LEFT], TONE_DURATION_MS);
                sent(LEFT, hz[LEFT], gain[LEFT]);
            }
            if (due[RIGHT]) {
                output.tone((byte) RIGHT, hz[RIGHT], gain[RIGHT], TONE_DURATION_MS);
                sent(RIGHT, hz[RIGHT], gain[RIGHT]);
            }
        }

        // Clicks: sharp ones are ticks, dull ones clicks; too quiet ones are dropped.
        for (int i = 0; i < frame.clickCount(); i++) {
            Site site = frame.clickSite(i);
            if (site.isTrigger()) continue;
            // Strength is in dB: 0 at full intensity and above -40 for any click kept.
            int strength = gainDb(frame.clickIntensity(i));
            if (strength <= MIN_GAIN_DB) continue;
            // BODY and any other non-trigger site go to both sides (2).
            byte side = switch (site) {
                case LEFT -> LEFT;
                case RIGHT -> RIGHT;
                default -> (byte) 2;
            };
            if (frame.clickSharpness(i) >= TICK_SHARPNESS) output.tick(side, strength);
            else output.click(side, strength);
        }
    }

    @Override
    public void silence() {
        // Sends nothing; it only forgets the last tone so the next sounding tone is sent straight
        // away.
        sentGain[LEFT] = sentGain[RIGHT] = Integer.MIN_VALUE;
    }

    private void sent(int side, int hz, int gain) {
        sentHz[side] = hz; sentGain[side] = gain; sinceSent[side] = 0;
    }

    /** Converts a linear 0..1 amplitude to dB ({@code 20*log10}), floored at {@link #MIN_GAIN_DB}. */
    static int gainDb(float amp) {
        if (amp <= 0f) return MIN_GAIN_DB; // the log of zero is undefined
        // Clamping at 1 keeps the gain at or below 0 dB; amp 0.1 gives -20.
        return Math.max(MIN_GAIN_DB, Math.round(20f * (float) Math.log10(Math.min(amp, 1f))));
    }
}
