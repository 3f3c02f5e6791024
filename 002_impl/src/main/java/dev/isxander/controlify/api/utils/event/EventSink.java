package dev.isxander.controlify.api.utils.event;

/**
 * Receives the events an {@link EventStage} emits.
 */
@FunctionalInterface
public interface EventSink<T> {
    void accept(T event);
}
