package dev.isxander.controlify.impl.feedback;

/** Turns mixed frames into output for some kind of hardware. */
public interface FeedbackRenderer {
    /** Renders a frame, {@code dt} seconds after the previous one. */
    void render(MixedFrame frame, float dt);

    /** Stops this renderer's output; may be called repeatedly. */
    void silence();
}
