/* Stand-in for the game's create world screen. */
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.screens.Screen;

public class CreateWorldScreen extends Screen {
}
