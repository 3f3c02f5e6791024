package dev.isxander.controlify.api.screenop;

import java.util.function.Consumer;

/** What a screen does with a controller. */
public interface ScreenBehaviour {
    /** Offers the points the virtual cursor can snap to. */
    default void collectSnapPoints(Consumer<SnapPoint> output) {
    }

    /** Acts on an input; true when it was used. */
    default boolean handle(GuiInput input) {
        return false;
    }
}
