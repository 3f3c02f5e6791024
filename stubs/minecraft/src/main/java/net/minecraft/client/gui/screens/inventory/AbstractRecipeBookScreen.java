/* Stand-in for the game's base of container screens that show a recipe book. */
package net.minecraft.client.gui.screens.inventory;

public abstract class AbstractRecipeBookScreen extends AbstractContainerScreen {
}
