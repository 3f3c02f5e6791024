package dev.isxander.controlify.impl.gui.screen;

import dev.isxander.controlify.api.screenop.GuiInput;
import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;

/** For screens that read the controller's raw input themselves: every GUI input is used up here. */
public record InputCaptureBehaviour(ScreenContext<?> screen) implements ScreenBehaviour {
    @Override
    public boolean handle(GuiInput input) {
        return true;
    }
}
