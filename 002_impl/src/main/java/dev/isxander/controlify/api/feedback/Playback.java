package dev.isxander.controlify.api.feedback;

/**
 * The clock of one playing {@link FeedbackEffect FeedbackEffect&lt;T&gt;}. Times are seconds since
 * the effect started: the first tick is at 0, and each tick covers the span after
 * {@link #previousSeconds} up to and including {@link #seconds}.
 */
public interface Playback<T> {
    float seconds();

    /** The time at the previous tick; one tick before 0 at the first tick. */
    float previousSeconds();

    /** Whether the effect is held on, e.g. by a held button. */
    boolean held();

    /** Whether the effect has been released, so it fades out. */
    boolean released();

    /** Seconds from the release to this tick; 0 if not released. */
    float sinceRelease();
}
