package dev.isxander.controlify;

import net.fabricmc.loader.StandInLoader;

/** Starts the mods through the loader stand-in, once per test JVM. */
public final class ModStart {
    private static boolean started;

    private ModStart() {
    }

    public static synchronized void ensureStarted() {
        if (!started) {
            StandInLoader.launch(true);
            started = true;
        }
    }
}
