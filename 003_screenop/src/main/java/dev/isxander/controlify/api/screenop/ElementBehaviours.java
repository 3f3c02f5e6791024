package dev.isxander.controlify.api.screenop;

import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.gui.components.AbstractWidget;

public final class ElementBehaviours {
    private ElementBehaviours() {
    }

    /** One snap point, at the widget's centre. */
    public static ElementBehaviour snapPoint(AbstractWidget widget) {
        return new ElementBehaviour() {
            @Override
            public void collectSnapPoints(ScreenContext<?> screen, Consumer<SnapPoint> output, Runnable defaultHandler) {
                output.accept(new SnapPoint(widget.getX() + widget.getWidth() / 2, widget.getY() + widget.getHeight() / 2));
            }
        };
    }

    /** The factory's behaviour while the widget is shown and active. */
    public static <T extends AbstractWidget> ElementBehaviour.Factory<T> enabledWidget(ElementBehaviour.Factory<T> factory) {
        return widget -> conditional(widget::isActive, factory.create(widget));
    }

    /** A press runs `sound`, then `press` (the game's order for a button). */
    public static <T> ElementBehaviour.Factory<T> button(Consumer<T> press, Consumer<T> sound) {
        return element -> new ElementBehaviour() {
            @Override
            public boolean press() {
                sound.accept(element);
                press.accept(element);
                return true;
            }
        };
    }

    /** An adjust steps the slider; a press toggles whether it can change, as Enter does. */
    public static <T> ElementBehaviour.Factory<T> slider(BiConsumer<T, Integer> adjust, Predicate<T> canChange, BiConsumer<T, Boolean> setCanChange) {
        return element -> new ElementBehaviour() {
            @Override
            public boolean press() {
                setCanChange.accept(element, !canChange.test(element));
                return true;
            }

            @Override
            public boolean adjust(int direction) {
                adjust.accept(element, direction);
                return true;
            }
        };
    }

    /**
     * Snap points go to each behaviour in turn, its `defaultHandler` running the next and the last
     * running the caller's; the first keyboard given and the first press or adjust used win.
     */
    public static ElementBehaviour chain(ElementBehaviour... behaviours) {
        List<ElementBehaviour> list = List.of(behaviours);
        return chained(() -> list);
    }

    /** Acts as `behaviour` while `condition` holds, tested at each call, and as nothing otherwise. */
    public static ElementBehaviour conditional(BooleanSupplier condition, ElementBehaviour behaviour) {
        return chained(() -> condition.getAsBoolean() ? List.of(behaviour) : List.of());
    }

    private static ElementBehaviour chained(Supplier<List<ElementBehaviour>> parts) {
        return new ElementBehaviour() {
            @Override
            public void collectSnapPoints(ScreenContext<?> screen, Consumer<SnapPoint> output, Runnable defaultHandler) {
                collect(parts.get(), 0, screen, output, defaultHandler);
            }

            private void collect(List<ElementBehaviour> list, int i, ScreenContext<?> screen, Consumer<SnapPoint> output, Runnable defaultHandler) {
                if (i == list.size()) defaultHandler.run();
                else list.get(i).collectSnapPoints(screen, output, () -> collect(list, i + 1, screen, output, defaultHandler));
            }

            @Override
            public Optional<ElementKeyboardBehaviour> keyboardBehaviour(ScreenContext<?> screen) {
                return parts.get().stream().flatMap(behaviour -> behaviour.keyboardBehaviour(screen).stream()).findFirst();
            }

            @Override
            public boolean press() {
                return parts.get().stream().anyMatch(ElementBehaviour::press);
            }

            @Override
            public boolean adjust(int direction) {
                return parts.get().stream().anyMatch(behaviour -> behaviour.adjust(direction));
            }
        };
    }
}
