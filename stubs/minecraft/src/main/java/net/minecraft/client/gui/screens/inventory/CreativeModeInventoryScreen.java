/*
 * Stand-in for the game's creative inventory: its search box (private in the game, protected here
 * so tests can stand in for the applied accessor) and the refresh of the results it filters.
 */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.components.EditBox;

public class CreativeModeInventoryScreen extends AbstractContainerScreen {
    protected EditBox searchBox = addRenderableWidget(new EditBox(82, 6, 80, 9));

    /** The game refilters its item list by the search text here; the stand-in has no items. */
    protected void refreshSearchResults() {
    }
}
