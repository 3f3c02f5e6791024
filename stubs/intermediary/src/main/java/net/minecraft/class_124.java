/* Stand-in for the game's formatting codes: only the two the mod uses; plain text ignores them. */
package net.minecraft;

public enum class_124 {
    field_1068, field_1078
}
