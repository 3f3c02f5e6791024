/* Stand-in for the game's key event: a GLFW key code, its scancode and the modifier bits. */
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) implements InputWithModifiers {
}
