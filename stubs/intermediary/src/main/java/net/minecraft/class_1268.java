/* Stand-in for the game's hand a player uses an item with. */
package net.minecraft;

public enum class_1268 {
    MAIN_HAND
}
