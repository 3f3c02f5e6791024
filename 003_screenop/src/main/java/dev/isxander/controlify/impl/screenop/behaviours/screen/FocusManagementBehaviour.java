package dev.isxander.controlify.impl.screenop.behaviours.screen;

import dev.isxander.controlify.api.screenop.GuiInput;
import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;

import net.minecraft.client.gui.components.AbstractWidget;

/** Before any input, drops the focus from a widget that has been hidden or disabled. Uses no input. */
public record FocusManagementBehaviour(ScreenContext<?> screen) implements ScreenBehaviour {
    @Override
    public boolean handle(GuiInput input) {
        if (screen.screen().getFocused() instanceof AbstractWidget widget && !widget.isActive()) {
            screen.screen().setFocused(null);
        }
        return false;
    }
}
