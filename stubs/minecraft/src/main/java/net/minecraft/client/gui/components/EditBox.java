/*
 * Stand-in for the game's text field: while shown and focused, typed characters are added and
 * Backspace (259) removes the last.
 */
package net.minecraft.client.gui.components;

import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;

public class EditBox extends AbstractWidget {
    private String value = "";

    public EditBox(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (!visible || !isFocused() || Character.isISOControl(event.codepoint())) return false;
        value += Character.toString(event.codepoint());
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!visible || !isFocused() || event.key() != 259) return false;
        if (!value.isEmpty()) value = value.substring(0, value.offsetByCodePoints(value.length(), -1));
        return true;
    }
}
