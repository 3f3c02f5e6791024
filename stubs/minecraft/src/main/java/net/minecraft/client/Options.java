/* Stand-in for the game's client options. */
package net.minecraft.client;

public class Options {
    public final KeyMapping[] keyMappings = {new KeyMapping("key.jump"), new KeyMapping("key.inventory")};
}
