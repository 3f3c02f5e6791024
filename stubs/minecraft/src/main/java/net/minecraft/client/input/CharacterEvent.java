/* Stand-in for the game's typed-character event. */
package net.minecraft.client.input;

public record CharacterEvent(int codepoint, int modifiers) {
}
