package dev.isxander.controlify.impl.screenop.behaviours.vanilla;

import dev.isxander.controlify.api.screenop.GuiInput;
import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;

import net.minecraft.client.gui.screens.TitleScreen;

/** Nothing is behind the title screen, so Back is used up without closing it. */
public record TitleScreenBehaviour(ScreenContext<TitleScreen> screen) implements ScreenBehaviour {
    @Override
    public boolean handle(GuiInput input) {
        return input == GuiInput.BACK;
    }
}
