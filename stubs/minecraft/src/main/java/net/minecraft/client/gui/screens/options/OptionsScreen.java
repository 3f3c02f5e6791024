/* Stand-in for the game's options screen. */
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.screens.Screen;

public class OptionsScreen extends Screen {
}
