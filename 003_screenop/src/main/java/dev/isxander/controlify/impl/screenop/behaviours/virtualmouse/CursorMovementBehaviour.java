/*
 * Moves the shared virtual cursor by direction inputs. The click and scroll behaviours then use
 * that position.
 */
package dev.isxander.controlify.impl.screenop.behaviours.virtualmouse;

import dev.isxander.controlify.api.screenop.GuiInput;
import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.impl.screenop.ScreenContextImpl;

/** Directions move the cursor 8 pixels, kept on the screen. */
public record CursorMovementBehaviour(ScreenContextImpl<?> screen) implements ScreenBehaviour {
    @Override
    public boolean handle(GuiInput input) {
        var mouse = screen.virtualMouse();
        // Each input sets at most one of dx and dy, so each input moves along one axis only.
        int dx = input == GuiInput.LEFT ? -8 : input == GuiInput.RIGHT ? 8 : 0;
        int dy = input == GuiInput.UP ? -8 : input == GuiInput.DOWN ? 8 : 0;
        // Clamping runs even for non-direction inputs, which pulls a cursor outside the screen's
        // current size back onto it. For example, x 4 with LEFT gives -4, which is clamped to 0.
        mouse.x = Math.clamp(mouse.x + dx, 0, screen.screen().width);
        mouse.y = Math.clamp(mouse.y + dy, 0, screen.screen().height);
        // Reports used for every direction, even when the clamp keeps the cursor in place at an
        // edge.
        return dx != 0 || dy != 0;
    }
}
