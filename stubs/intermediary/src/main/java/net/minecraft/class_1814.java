/* Stand-in for the game's item rarity: only the value the mod uses. */
package net.minecraft;

public enum class_1814 {
    field_8904
}
