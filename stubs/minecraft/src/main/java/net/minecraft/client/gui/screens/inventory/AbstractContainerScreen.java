/* Stand-in for the game's base of container screens (chests, inventories, ...). */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;

public abstract class AbstractContainerScreen extends Screen {
}
