package dev.isxander.controlify.impl.platform.client.resource;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * A resource reload listener in two steps: {@link #load} reads the resources
 * into {@code T}, then {@link #apply} makes that data current.
 */
public interface SimpleControlifyReloadListener<T> extends PreparableReloadListener {
    CompletableFuture<T> load(ResourceManager manager, Executor executor);

    CompletableFuture<Void> apply(T data, ResourceManager manager, Executor executor);

    Identifier getReloadId();

    @Override
    default CompletableFuture<Void> reload(ResourceManager manager, Executor executor) {
        return load(manager, executor).thenCompose(data -> apply(data, manager, executor));
    }
}
