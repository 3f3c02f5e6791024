package dev.isxander.controlify.api.screenop;

import java.util.Optional;
import java.util.function.Consumer;

/** What a GUI element does with a controller; each method left alone leaves it to lower priorities. */
public interface ElementBehaviour {
    /** Offers the element's snap points; `defaultHandler` runs the next lower priority. */
    default void collectSnapPoints(ScreenContext<?> screen, Consumer<SnapPoint> output, Runnable defaultHandler) {
        defaultHandler.run();
    }

    /** The on-screen keyboard the element takes, if this decides it. */
    default Optional<ElementKeyboardBehaviour> keyboardBehaviour(ScreenContext<?> screen) {
        return Optional.empty();
    }

    /** Presses the element; true when that did something. */
    default boolean press() {
        return false;
    }

    /** Steps the element's value by `direction` (-1 or 1); true when that did something. */
    default boolean adjust(int direction) {
        return false;
    }

    @FunctionalInterface
    interface Factory<T> {
        ElementBehaviour create(T element);
    }
}
