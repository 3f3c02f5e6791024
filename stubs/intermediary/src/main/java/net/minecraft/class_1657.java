/* Stand-in for the game's player: a name and the messages shown to it. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 {
    private final String name;
    private final List<String> messages = new ArrayList<>();

    public class_1657(String name) {
        this.name = name;
    }

    public List<String> messages() {
        return messages;
    }

    @Override
    public String toString() {
        return name;
    }
}
