package dev.isxander.controlify.api.utils.event;

/**
 * One step of an event pipeline: takes each input event and passes any number of output events on.
 */
public interface EventStage<I, O> {
    void onEvent(I input, EventSink<? super O> sink);
}
