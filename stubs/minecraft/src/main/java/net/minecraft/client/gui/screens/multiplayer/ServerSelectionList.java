/* Stand-in for the game's server list: its entries, one kind of which heads the LAN servers. */
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.components.events.GuiEventListener;

public class ServerSelectionList {
    public abstract static class Entry implements GuiEventListener {
    }

    public static class LANHeader extends Entry {
    }
}
