/* Stand-in for the game's data components: only lore. */
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_9290> field_49632 = new class_9331<>();

    private class_9334() {
    }
}
