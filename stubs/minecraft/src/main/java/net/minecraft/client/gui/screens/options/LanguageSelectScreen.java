/* Stand-in for the game's language screen: only its list's entry, looked up by name. */
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.components.events.GuiEventListener;

public class LanguageSelectScreen {
    public static class LanguageSelectionList {
        public static class Entry implements GuiEventListener {
        }
    }
}
