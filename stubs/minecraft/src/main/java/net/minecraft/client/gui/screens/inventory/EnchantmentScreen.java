/* Stand-in for the game's enchanting table screen (176x166, centred; its three offers are drawn, not widgets). */
package net.minecraft.client.gui.screens.inventory;

public class EnchantmentScreen extends AbstractContainerScreen {
}
