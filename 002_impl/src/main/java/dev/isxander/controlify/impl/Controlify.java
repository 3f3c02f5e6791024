/*
 * Holds the mod's client state in one instance: an activator config manager created with it, plus
 * a controller manager and a screen context that both start empty. initialize registers the config
 * reload listener, creates the key mapping proxies and the built-in screen behaviours, and only
 * after all that sets the controller manager, so a present manager means the start has finished.
 */
package dev.isxander.controlify.impl;

import dev.isxander.controlify.impl.action.activator.ActivatorConfigManager;
import dev.isxander.controlify.impl.action.proxy.ActionProxyManagerImpl;
import dev.isxander.controlify.impl.controller.ControllerManager;
import dev.isxander.controlify.impl.screenop.BuiltinScreenBehaviours;
import dev.isxander.controlify.impl.screenop.ScreenContextImpl;

import java.util.Optional;

import net.minecraft.client.Minecraft;

import org.jspecify.annotations.Nullable;

/** The mod's client side, set up once by {@link ControlifyEntrypoint}. */
public final class Controlify {
    private static final Controlify INSTANCE = new Controlify();

    private final ActivatorConfigManager activatorConfigs = new ActivatorConfigManager();
    /**
     * Volatile, so a thread other than the one that ran initialize still sees the manager once it
     * is set.
     */
    private volatile @Nullable ControllerManager controllerManager;
    private @Nullable ScreenContextImpl<?> screenContext;

    private Controlify() {
    }

    public static Controlify instance() {
        return INSTANCE;
    }

    void initialize(Minecraft minecraft) {
        minecraft.getResourceManager().registerReloadListener(activatorConfigs);
        ActionProxyManagerImpl.INSTANCE.createKeyMappingProxies(minecraft.options.keyMappings);
        BuiltinScreenBehaviours.initialize();
        controllerManager = new ControllerManager();
    }

    public ActivatorConfigManager activatorConfigs() {
        return activatorConfigs;
    }

    /** Empty until the mod has started. */
    public Optional<ControllerManager> getControllerManager() {
        return Optional.ofNullable(controllerManager);
    }

    /** The open screen's context, made once per screen the game shows; empty while none is open. */
    public Optional<ScreenContextImpl<?>> screenContext() {
        var screen = Minecraft.getInstance().screen;
        // The cached context is kept only while the open screen is that same object; any other
        // screen replaces it, discarding the old context's state.
        if (screenContext == null || screenContext.screen() != screen) {
            screenContext = screen == null ? null : new ScreenContextImpl<>(screen);
        }
        return Optional.ofNullable(screenContext);
    }
}
