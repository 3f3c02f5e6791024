/*
 * Stand-in for the game's reloadable resource manager: the packs are folders, each holding
 * assets/<namespace>/<path>, and a reload runs every registered listener in registration order.
 */
package net.minecraft.server.packs.resources;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.resources.Identifier;

public class ReloadableResourceManager implements ResourceManager {
    private final List<PreparableReloadListener> listeners = new CopyOnWriteArrayList<>();
    private volatile List<Path> packs = List.of();

    public void registerReloadListener(PreparableReloadListener listener) {
        listeners.add(listener);
    }

    /** Makes {@code packs} (lowest priority first) the active packs and reloads every listener. */
    public void reload(List<Path> packs) {
        this.packs = List.copyOf(packs);
        for (PreparableReloadListener listener : listeners) {
            listener.reload(this, Runnable::run).join();
        }
    }

    @Override
    public List<Resource> getResourceStack(Identifier id) {
        List<Resource> stack = new ArrayList<>();
        for (Path pack : packs) {
            Path file = pack.resolve("assets").resolve(id.getNamespace()).resolve(id.getPath());
            if (Files.isRegularFile(file)) stack.add(new Resource(pack.getFileName().toString(), file));
        }
        return stack;
    }
}
