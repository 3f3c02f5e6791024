/*
 * Stand-in for Fabric Loader's start-up: reads every fabric.mod.json on the classpath and calls
 * its entrypoints, all "main" ones first, then, on a client, all "client" ones.
 */
package net.fabricmc.loader;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StandInLoader {
    private StandInLoader() {
    }

    /** Starts every mod on the classpath and returns their ids in load order. */
    public static List<String> launch(boolean client) {
        List<JsonObject> mods = new ArrayList<>();
        try {
            // Every fabric.mod.json found is started, even when two share an id, with no
            // dependency checks, unlike Fabric Loader, which rejects duplicate ids.
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("fabric.mod.json"))) {
                try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonObject mod : mods) {
            for (Object entrypoint : entrypoints(mod, "main")) ((ModInitializer) entrypoint).onInitialize();
        }
        if (client) {
            for (JsonObject mod : mods) {
                for (Object entrypoint : entrypoints(mod, "client")) ((ClientModInitializer) entrypoint).onInitializeClient();
            }
        }
        return mods.stream().map(mod -> mod.get("id").getAsString()).toList();
    }

    private static List<Object> entrypoints(JsonObject mod, String kind) {
        var declared = mod.getAsJsonObject("entrypoints");
        if (declared == null || !declared.has(kind)) return List.of();
        List<Object> created = new ArrayList<>();
        // Each entrypoint must be a plain class name string here, while Fabric Loader also takes
        // objects naming a language adapter and value.
        for (var name : declared.getAsJsonArray(kind)) {
            try {
                created.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + name.getAsString() + " of mod " + mod.get("id"), e);
            }
        }
        return created;
    }
}
