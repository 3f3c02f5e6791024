/* Stand-in for the game's widget covering a group of a container screen's slots. */
package net.minecraft.client.gui.components.inventory;

import net.minecraft.client.gui.components.AbstractWidget;

public class SlotGroup extends AbstractWidget {
    public SlotGroup(int x, int y, int width, int height) {
        super(x, y, width, height);
    }
}
