/* Stand-in for the game's key mapping: a named keyboard binding. */
package net.minecraft.client;

public class KeyMapping {
    private final String name;

    public KeyMapping(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
