package dev.isxander.controlify.impl.action.proxy;

import dev.isxander.controlify.impl.utils.CUtil;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

/** Knows the actions made as proxies of the game's key mappings. */
public final class ActionProxyManagerImpl {
    public static final ActionProxyManagerImpl INSTANCE = new ActionProxyManagerImpl();

    private volatile Set<Identifier> keyMappingProxies = Set.of();

    private ActionProxyManagerImpl() {
    }

    /** Makes one proxy action per key mapping, {@code controlify:key_mapping/<name>}, replacing any made before. */
    public void createKeyMappingProxies(KeyMapping[] mappings) {
        keyMappingProxies = Arrays.stream(mappings).map(mapping -> CUtil.rl("key_mapping/" + mapping.getName()))
                .collect(Collectors.toUnmodifiableSet());
    }

    public boolean isKeyMappingProxy(Identifier actionId) {
        return keyMappingProxies.contains(actionId);
    }
}
