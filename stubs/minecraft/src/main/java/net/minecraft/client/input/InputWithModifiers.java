/* Stand-in for the game's input with modifier keys: what a button press is given. */
package net.minecraft.client.input;

public interface InputWithModifiers {
    int modifiers();
}
