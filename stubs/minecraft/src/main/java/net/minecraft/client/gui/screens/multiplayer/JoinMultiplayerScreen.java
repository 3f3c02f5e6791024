/* Stand-in for the game's server list screen: its join button (private in the game). */
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;

public class JoinMultiplayerScreen extends Screen {
    protected Button selectButton = addRenderableWidget(new Button(0, 0, 100, 20, button -> {
    }));
}
