package dev.isxander.controlify.api.screenop;

import net.minecraft.client.gui.components.events.GuiEventListener;

/**
 * An element gets the behaviours of every class registered here that it is an instance of,
 * highest priority first; each one's `defaultHandler` runs the next.
 */
public interface ElementBehaviourRegistry {
    <T extends GuiEventListener> void register(Class<T> type, int priority, ElementBehaviour.Factory<T> factory);

    /** Registers with priority 0. */
    default <T extends GuiEventListener> void register(Class<T> type, ElementBehaviour.Factory<T> factory) {
        register(type, 0, factory);
    }
}
