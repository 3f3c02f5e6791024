/* Stand-in for the game's world list screen: its play button (private in the game). */
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;

public class SelectWorldScreen extends Screen {
    protected Button selectButton = addRenderableWidget(new Button(0, 0, 150, 20, button -> {
    }));
}
