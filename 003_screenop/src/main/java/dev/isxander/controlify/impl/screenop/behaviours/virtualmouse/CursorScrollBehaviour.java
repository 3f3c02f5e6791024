/*
 * Sends scroll inputs to the screen as a vertical mouse scroll at the virtual cursor's position,
 * so the element under the cursor gets it.
 */
package dev.isxander.controlify.impl.screenop.behaviours.virtualmouse;

import dev.isxander.controlify.api.screenop.GuiInput;
import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.impl.screenop.ScreenContextImpl;

/** Scroll inputs scroll what is under the cursor by one notch. */
public record CursorScrollBehaviour(ScreenContextImpl<?> screen) implements ScreenBehaviour {
    @Override
    public boolean handle(GuiInput input) {
        if (input != GuiInput.SCROLL_UP && input != GuiInput.SCROLL_DOWN) return false;
        var mouse = screen.virtualMouse();
        // The horizontal amount is 0, up is +1 and down is -1. The result is whatever
        // mouseScrolled reports.
        return screen.screen().mouseScrolled(mouse.x, mouse.y, 0, input == GuiInput.SCROLL_UP ? 1 : -1);
    }
}
