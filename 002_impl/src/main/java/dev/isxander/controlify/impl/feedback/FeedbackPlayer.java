package dev.isxander.controlify.impl.feedback;

import dev.isxander.controlify.api.feedback.FeedbackEffect;
import dev.isxander.controlify.api.feedback.FeedbackFrame;
import dev.isxander.controlify.api.feedback.Playback;

import java.util.ArrayList;
import java.util.List;

/** Plays feedback effects, mixing all of them into one frame per tick. */
public final class FeedbackPlayer {
    private final List<Handle<?>> playing = new ArrayList<>();
    private final MixedFrame frame = new MixedFrame();

    /** Starts an effect, not held; its first tick is at 0 s. */
    public <T> Handle<T> play(FeedbackEffect<T> effect) {
        var handle = new Handle<>(effect);
        playing.add(handle);
        return handle;
    }

    /**
     * Advances every effect by {@code dt}, drops the finished ones and renders the mix. An empty
     * frame is rendered too, so renderers stop their motors and finish running clicks themselves.
     */
    public void tick(float dt, FeedbackRenderer renderer) {
        frame.clear();
        playing.removeIf(handle -> !handle.sample(dt, frame));
        renderer.render(frame, dt);
    }

    /** One playing effect: its clock, and its hold and release. */
    public static final class Handle<T> implements Playback<T> {
        private final FeedbackEffect<T> effect;
        private boolean started, held, released;
        private double seconds, previous, releasedAt;

        private Handle(FeedbackEffect<T> effect) {
            this.effect = effect;
        }

        public void hold() {
            held = true;
        }

        /** Lets go: the release counts from the time of the last tick (0 before the first). */
        public void release() {
            if (released) return;
            held = false;
            released = true;
            releasedAt = seconds;
        }

        private boolean sample(float dt, FeedbackFrame frame) {
            previous = started ? seconds : -dt;
            seconds = previous + dt;
            started = true;
            return effect.sample(this, frame);
        }

        @Override public float seconds() { return (float) seconds; }
        @Override public float previousSeconds() { return (float) previous; }
        @Override public boolean held() { return held; }
        @Override public boolean released() { return released; }
        @Override public float sinceRelease() { return released ? (float) (seconds - releasedAt) : 0; }
    }
}
