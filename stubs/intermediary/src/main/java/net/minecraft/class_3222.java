/* Stand-in for the game's server player: a player that commands can run as. */
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3222(String name) {
        super(name);
    }

    /** A command source acting as this player, its output shown to it. */
    public class_2168 method_64396() {
        return new class_2168(this, false);
    }
}
