package dev.isxander.controlify.api.gui.keyboard;

import java.util.List;

/** An on-screen keyboard's rows of keys, one character per key; '\b' is Backspace. */
public record KeyboardLayout(List<String> rows) {
}
