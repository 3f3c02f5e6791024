/* Stand-in for the game's interaction result; PASS is what an item without a use gives. */
package net.minecraft;

public enum class_1269 {
    field_5812, PASS
}
