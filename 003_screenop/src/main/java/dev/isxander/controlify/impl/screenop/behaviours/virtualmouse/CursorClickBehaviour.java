/*
 * Turns Press into a mouse click at the virtual cursor's position, read from the virtual mouse
 * that the screen context shares with the other cursor behaviours.
 */
package dev.isxander.controlify.impl.screenop.behaviours.virtualmouse;

import dev.isxander.controlify.api.screenop.GuiInput;
import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.impl.screenop.ScreenContextImpl;

import net.minecraft.client.input.MouseButtonEvent;

/** A press is a left click where the cursor is. */
public record CursorClickBehaviour(ScreenContextImpl<?> screen) implements ScreenBehaviour {
    @Override
    public boolean handle(GuiInput input) {
        var mouse = screen.virtualMouse();
        // The position is read at each press, so it follows the latest movement. The result is
        // whatever mouseClicked reports, so an unhandled click falls through to other behaviours.
        return input == GuiInput.PRESS && screen.screen().mouseClicked(new MouseButtonEvent(mouse.x, mouse.y, 0, 0), false);
    }
}
