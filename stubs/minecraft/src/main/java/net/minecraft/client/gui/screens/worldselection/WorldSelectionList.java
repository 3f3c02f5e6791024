/* Stand-in for the game's world list: its entry for one world. */
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.components.events.GuiEventListener;

public class WorldSelectionList {
    public static class WorldListEntry implements GuiEventListener {
    }
}
