/* Stand-in for the game's add/edit server screen: a name field and an address field. */
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.EditBox;

public class ManageServerScreen extends Screen {
    protected EditBox nameEdit = addRenderableWidget(new EditBox(100, 66, 200, 20));
    protected EditBox ipEdit = addRenderableWidget(new EditBox(100, 106, 200, 20));
}
