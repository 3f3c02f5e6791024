package dev.isxander.controlify.compat;

/** Hooks for other mods' screens; no such mod is present here. */
public final class ControlifyCompat {
    private ControlifyCompat() {
    }

    /** Registers the screen behaviours of the compatible mods that are loaded: none here. */
    public static void initializeScreenBehaviours() {
    }
}
