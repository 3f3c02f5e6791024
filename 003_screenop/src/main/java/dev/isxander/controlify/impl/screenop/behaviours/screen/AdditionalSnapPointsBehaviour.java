/*
 * Adds three snap points for the enchanting screen's offer rows. They are worked out from the
 * screen size because the rows are not widgets and have no element behaviour to supply them.
 */
package dev.isxander.controlify.impl.screenop.behaviours.screen;

import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;
import dev.isxander.controlify.api.screenop.SnapPoint;

import java.util.function.Consumer;

import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;

/** The enchanting screen's three offers, drawn without widgets: 108x19 from 60,14 in its centred 176x166. */
public record AdditionalSnapPointsBehaviour(ScreenContext<EnchantmentScreen> screen) implements ScreenBehaviour {
    @Override
    public void collectSnapPoints(Consumer<SnapPoint> output) {
        // For a 427x240 screen, left is (427-176)/2 = 125 by integer division and top is
        // (240-166)/2 = 37.
        int left = (screen.screen().width - 176) / 2, top = (screen.screen().height - 166) / 2;
        // Each point is a row's centre: x is 60+108/2 = 114, and y is 14+19/2 = 23 by integer
        // division, plus 19 per row. So in the example the points sit at y 60, 79 and 98.
        for (int i = 0; i < 3; i++) output.accept(new SnapPoint(left + 114, top + 23 + 19 * i));
    }
}
