/* Stand-in for the game's recipe book panel, placed here as one widget. */
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.client.gui.components.AbstractWidget;

public class RecipeBookComponent extends AbstractWidget {
    public RecipeBookComponent(int x, int y, int width, int height) {
        super(x, y, width, height);
    }
}
