/* Stand-in for the game's creative tabs: only the key of the tab the mod adds to. */
package net.minecraft;

public final class class_7706 {
    public static final class_5321<?> field_41060 =
            new class_5321<>(class_2960.method_60655("minecraft", "creative_tab"), class_2960.method_60655("minecraft", "field_41060"));

    private class_7706() {
    }
}
