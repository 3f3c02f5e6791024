/* Stand-in for the game's sound manager: it keeps the ids of the sounds it was asked to play. */
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
    private final List<String> played = new ArrayList<>();

    public void play(String sound) {
        played.add(sound);
    }

    public List<String> played() {
        return played;
    }
}
