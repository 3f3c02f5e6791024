package dev.isxander.controlify.api.gui.keyboard;

/** What an on-screen keyboard types into; each call is true when the input was taken. */
public interface InputTarget {
    boolean acceptChar(char character, int modifiers);

    boolean acceptKeyCode(int key, int scancode, int modifiers);
}
