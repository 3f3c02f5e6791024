package dev.isxander.controlify.api.screenop;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Fired each time a screen opens, to register the behaviours of it and its elements. */
public final class ScreenopEvents {
    public static final Event<ScreenBehaviourRegistry> REGISTER_SCREEN_BEHAVIOURS = new Event<>();
    public static final Event<RegisterElementBehavioursEvent> REGISTER_ELEMENT_BEHAVIOURS = new Event<>();

    private ScreenopEvents() {
    }

    /** `screenContext` is the screen being opened. */
    public record RegisterElementBehavioursEvent(ElementBehaviourRegistry registry, ScreenContext<?> screenContext) {
    }

    public static final class Event<T> {
        private final List<Consumer<T>> listeners = new CopyOnWriteArrayList<>();

        private Event() {
        }

        public void subscribe(Consumer<T> listener) {
            listeners.add(listener);
        }

        /** Gives the event to every listener in the order they subscribed. */
        public void invoke(T event) {
            listeners.forEach(listener -> listener.accept(event));
        }
    }
}
