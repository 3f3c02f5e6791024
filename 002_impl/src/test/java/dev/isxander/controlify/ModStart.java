package dev.isxander.controlify;

import dev.isxander.controlify.impl.ControlifyEntrypoint;
import net.fabricmc.loader.StandInLoader;

/** Starts the mods through the loader stand-in, once per test JVM. */
public final class ModStart {
    // Named so that compiling a test alone also compiles the entrypoint the loader creates by name.
    private static final Class<?> ENTRYPOINT = ControlifyEntrypoint.class;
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
