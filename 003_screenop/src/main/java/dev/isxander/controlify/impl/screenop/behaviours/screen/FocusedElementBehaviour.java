/*
 * Routes press, left and right inputs to the focused element through its resolved element
 * behaviour. This lets registered button and slider behaviours act on whatever the focus
 * navigation last selected.
 */
package dev.isxander.controlify.impl.screenop.behaviours.screen;

import dev.isxander.controlify.api.screenop.ElementBehaviour;
import dev.isxander.controlify.api.screenop.GuiInput;
import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;

import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;

/** A press presses the innermost focused element; left and right adjust it. */
public record FocusedElementBehaviour(ScreenContext<?> screen) implements ScreenBehaviour {
    @Override
    public boolean handle(GuiInput input) {
        GuiEventListener focused = screen.screen().getFocused();
        // Descends through nested containers until one has no focused child, so a button inside a
        // focused list is reached rather than the list. A container with no focused child is
        // itself the target.
        while (focused instanceof ContainerEventHandler container && container.getFocused() != null) {
            focused = container.getFocused();
        }
        // With no focus there is nothing to act on, and false lets other behaviours in the screen
        // chain take the input.
        if (focused == null) return false;
        // The resolved behaviour is a chain of the registered ones, so press and adjust return
        // true once any part uses the input.
        ElementBehaviour behaviour = screen.elementBehaviour(focused);
        return switch (input) {
            case PRESS -> behaviour.press();
            // If no part adjusts, this returns false and the left input stays available to the
            // rest of the screen chain.
            case LEFT -> behaviour.adjust(-1);
            case RIGHT -> behaviour.adjust(1);
            default -> false;
        };
    }
}
