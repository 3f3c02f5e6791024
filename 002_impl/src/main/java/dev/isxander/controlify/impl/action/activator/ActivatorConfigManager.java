/*
 * Loads activator configs from each pack's copy of controller/activators.json, merges them into
 * one map keyed by action id, and serves a config for any action id. load runs on the given
 * executor and goes through the resource stack in order, so a later resource overwrites an earlier
 * one's entry for the same action id. apply publishes the merged map through a volatile field and
 * then asks every connected controller to reload its actions. Until the first apply, lookups see
 * an empty map and get only defaults.
 */
package dev.isxander.controlify.impl.action.activator;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import dev.isxander.controlify.api.action.Gesture;
import dev.isxander.controlify.impl.Controlify;
import dev.isxander.controlify.impl.action.proxy.ActionProxyManagerImpl;
import dev.isxander.controlify.impl.controller.ControllerImpl;
import dev.isxander.controlify.impl.platform.client.resource.SimpleControlifyReloadListener;
import dev.isxander.controlify.impl.utils.CUtil;

import java.io.BufferedReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Holds the reloaded {@link ActivatorConfig} for each action and reloads the
 * actions of every connected controller once a reload applies.
 */
public class ActivatorConfigManager implements SimpleControlifyReloadListener<Map<Identifier, ActivatorConfig<?>>> {
    private static final Identifier DEFINITIONS = CUtil.rl("controller/activators.json");
    private static final Codec<Map<Identifier, ActivatorConfig<?>>> CODEC = Codec.unboundedMap(Identifier.CODEC, ActivatorConfig.CODEC);

    /**
     * An empty compound, returned for any action that has no loaded config and is not a key
     * mapping proxy.
     */
    private static final ActivatorConfig<?> FALLBACK = new CompoundActivator.Config(List.of());

    /** Default config for key mapping proxies: a span over a hold gesture. */
    private static final ActivatorConfig<?> PROXY_ACTIVATOR = new SpanLeafConfig(Gesture.HOLD, true, true);

    /**
     * Volatile because apply writes it on a reload executor while getConfig may read it on another
     * thread; the map is swapped whole and never changed in place.
     */
    private volatile Map<Identifier, ActivatorConfig<?>> configsByAction = Map.of();

    /** The config for {@code actionId} - falling back to a default for key mapping proxies - or an empty config, so every action always has one. */
    public ActivatorConfig<?> getConfig(Identifier actionId) {
        // A loaded config always wins, even for a proxy; the proxy check only picks which default
        // to return.
        return configsByAction.getOrDefault(actionId, ActionProxyManagerImpl.INSTANCE.isKeyMappingProxy(actionId) ? PROXY_ACTIVATOR : FALLBACK);
    }

    @Override
    public CompletableFuture<Map<Identifier, ActivatorConfig<?>>> load(ResourceManager manager, Executor executor) {
        return CompletableFuture.supplyAsync(() -> {
            var mappings = new HashMap<Identifier, ActivatorConfig<?>>();
            // Reads each pack's copy of the file, not just the top one, so packs add to or
            // override each other per action.
            for (Resource resource : manager.getResourceStack(DEFINITIONS)) {
                try (BufferedReader reader = resource.openAsReader()) {
                    JsonElement json = JsonParser.parseReader(reader);
                    // resultOrPartial logs the error but still yields whatever entries decoded, so
                    // one bad entry does not drop the rest of that pack's file.
                    CODEC.parse(JsonOps.INSTANCE, json)
                            .resultOrPartial(error -> CUtil.LOGGER.error("Failed to parse activator configs from pack '{}': {}", resource.sourcePackId(), error))
                            .ifPresent(mappings::putAll);
                } catch (Exception e) {
                    // Caught per resource, so a pack that fails to open or parse is skipped and
                    // later packs still load.
                    CUtil.LOGGER.error("Failed to load activator configs from pack '{}'", resource.sourcePackId(), e);
                }
            }
            // Immutable snapshot, so the map handed to apply cannot change after publication.
            return Map.copyOf(mappings);
        }, executor);
    }

    @Override
    public CompletableFuture<Void> apply(Map<Identifier, ActivatorConfig<?>> data, ResourceManager manager, Executor executor) {
        return CompletableFuture.runAsync(() -> {
            // Published before controllers reload, so any config lookup made during reloadActions
            // sees the new map.
            this.configsByAction = data;
            // With no controller manager yet, the new configs are only stored and are used by
            // later lookups.
            Controlify.instance().getControllerManager().ifPresent(controllerManager -> {
                for (ControllerImpl controller : controllerManager.getAllControllers()) {
                    controller.input().reloadActions();
                }
            });
        }, executor);
    }

    @Override
    public Identifier getReloadId() {
        return CUtil.rl("activators");
    }
}
