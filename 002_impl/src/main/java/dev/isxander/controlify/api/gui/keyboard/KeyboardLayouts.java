package dev.isxander.controlify.api.gui.keyboard;

import java.util.List;

public final class KeyboardLayouts {
    /** Letters, digits and common symbols. */
    public static final KeyboardLayout FULL = new KeyboardLayout(List.of(
            "1234567890-\b", "qwertyuiop[]", "asdfghjkl;'", "zxcvbnm,./", " "));
    /** Letters and digits. */
    public static final KeyboardLayout SIMPLE = new KeyboardLayout(List.of(
            "1234567890\b", "qwertyuiop", "asdfghjkl", "zxcvbnm", " "));
    /** What a server address is written with. */
    public static final KeyboardLayout SERVER_IP = new KeyboardLayout(List.of(
            "123\b", "456.", "789:", "0"));

    private KeyboardLayouts() {
    }
}
