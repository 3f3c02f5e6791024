/* Stand-in for the game's mouse button event: where the mouse is and which button. */
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button, int modifiers) implements InputWithModifiers {
}
