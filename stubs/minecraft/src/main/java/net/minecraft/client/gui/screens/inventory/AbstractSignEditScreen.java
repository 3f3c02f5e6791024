/* Stand-in for the game's base of sign editing screens. */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;

public abstract class AbstractSignEditScreen extends Screen {
}
