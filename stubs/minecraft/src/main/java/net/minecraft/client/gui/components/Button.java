/* Stand-in for the game's plain button: a press runs its `OnPress`. */
package net.minecraft.client.gui.components;

import net.minecraft.client.input.InputWithModifiers;

public class Button extends AbstractButton {
    private final OnPress onPress;

    public Button(int x, int y, int width, int height, OnPress onPress) {
        super(x, y, width, height);
        this.onPress = onPress;
    }

    @Override
    public void onPress(InputWithModifiers input) {
        onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(Button button);
    }
}
