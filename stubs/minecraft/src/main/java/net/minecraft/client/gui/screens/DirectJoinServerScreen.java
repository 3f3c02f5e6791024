/* Stand-in for the game's direct connect screen: one server address field. */
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.EditBox;

public class DirectJoinServerScreen extends Screen {
    protected EditBox ipEdit = addRenderableWidget(new EditBox(100, 116, 200, 20));
}
