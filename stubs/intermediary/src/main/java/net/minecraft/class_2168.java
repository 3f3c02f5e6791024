/* Stand-in for the game's command source: who a command runs as, and whether its output is suppressed. */
package net.minecraft;

public record class_2168(class_1657 player, boolean silent) {
    /** The same source with its output suppressed. */
    public class_2168 method_9217() {
        return new class_2168(player, true);
    }

    void send(String message) {
        if (!silent) player.messages().add(message);
    }
}
