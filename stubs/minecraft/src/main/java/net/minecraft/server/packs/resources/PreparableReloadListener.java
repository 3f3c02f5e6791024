/* Stand-in for the game's resource reload listener. */
package net.minecraft.server.packs.resources;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public interface PreparableReloadListener {
    CompletableFuture<Void> reload(ResourceManager manager, Executor executor);
}
