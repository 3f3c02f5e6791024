package dev.isxander.controlify.impl.utils;

import net.minecraft.client.input.KeyEvent;

public final class KeyEvents {
    private KeyEvents() {
    }

    /** The game's key event for a GLFW key code, scancode and modifier bits. */
    public static KeyEvent of(int key, int scancode, int modifiers) {
        return new KeyEvent(key, scancode, modifiers);
    }
}
