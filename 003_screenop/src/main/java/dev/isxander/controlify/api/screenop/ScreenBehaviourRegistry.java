package dev.isxander.controlify.api.screenop;

import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;

/**
 * A screen gets the behaviours of every class registered here that it is an instance of, highest
 * priority first, chained.
 */
public interface ScreenBehaviourRegistry {
    <T extends Screen> void register(Class<T> type, int priority, Function<ScreenContext<T>, ScreenBehaviour> factory);

    /** Registers with priority 0. */
    default <T extends Screen> void register(Class<T> type, Function<ScreenContext<T>, ScreenBehaviour> factory) {
        register(type, 0, factory);
    }
}
