/* Stand-in for the game's server: only its command manager. */
package net.minecraft.server;

import net.minecraft.class_2170;

public final class MinecraftServer {
    private final class_2170 commands = new class_2170();

    public class_2170 method_3734() {
        return commands;
    }
}
