package dev.isxander.controlify.api.feedback;

/** A haptic effect, sampled once per tick while it plays. */
public interface FeedbackEffect<T> {
    /** Writes the feedback at the playback's current time; false, writing nothing, once finished. */
    boolean sample(Playback<T> playback, FeedbackFrame frame);
}
