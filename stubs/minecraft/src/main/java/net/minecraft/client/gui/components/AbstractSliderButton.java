/*
 * Stand-in for the game's slider, value 0..1: Enter or Space toggles whether it can change; while
 * it can, the arrows left (263) and right (262) step it by one pixel of its track. Losing focus
 * stops the changing. (`canChangeValue` is private in the game: protected so tests can stand in for the accessor.)
 */
package net.minecraft.client.gui.components;

import net.minecraft.client.input.KeyEvent;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;
    protected boolean canChangeValue;

    protected AbstractSliderButton(int x, int y, int width, int height, double value) {
        super(x, y, width, height);
        this.value = value;
    }

    @Override
    public void setFocused(boolean focused) {
        super.setFocused(focused);
        canChangeValue &= focused;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        int key = event.key();
        if (key == 257 || key == 32 || key == 335) canChangeValue = !canChangeValue;
        else if (canChangeValue && (key == 263 || key == 262)) value = Math.clamp(value + (key == 263 ? -1.0 : 1.0) / (width - 8), 0, 1);
        else return false;
        return true;
    }
}
