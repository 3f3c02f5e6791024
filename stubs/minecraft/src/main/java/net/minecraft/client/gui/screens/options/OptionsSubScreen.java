/* Stand-in for the game's base of options sub-screens. */
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.screens.Screen;

public abstract class OptionsSubScreen extends Screen {
}
