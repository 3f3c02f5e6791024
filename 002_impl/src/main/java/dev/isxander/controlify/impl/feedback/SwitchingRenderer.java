/*
 * Delegates each frame to one of two renderers, asking the supplier anew every frame so the choice
 * can change between frames, and silences the other renderer before the chosen one renders.
 */
package dev.isxander.controlify.impl.feedback;

import java.util.function.BooleanSupplier;

/** Renders with whichever of two renderers the supplier picks each frame, silencing the other one. */
public final class SwitchingRenderer implements FeedbackRenderer {
    private final BooleanSupplier usePreferred;
    private final FeedbackRenderer preferred;
    private final FeedbackRenderer fallback;

    public SwitchingRenderer(BooleanSupplier usePreferred, FeedbackRenderer preferred, FeedbackRenderer fallback) {
        this.usePreferred = usePreferred;
        this.preferred = preferred;
        this.fallback = fallback;
    }

    @Override
    public void render(MixedFrame frame, float dt) {
        if (usePreferred.getAsBoolean()) {
            // Silence is sent on every frame, not only when the choice switches, so the idle
            // renderer's silence must cope with repeated calls.
            fallback.silence();
            preferred.render(frame, dt);
        } else {
            preferred.silence();
            fallback.render(frame, dt);
        }
    }

    @Override
    public void silence() {
        preferred.silence();
        fallback.silence();
    }
}
