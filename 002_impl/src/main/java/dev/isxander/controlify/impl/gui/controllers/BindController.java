package dev.isxander.controlify.impl.gui.controllers;

import dev.isxander.controlify.api.screenop.ElementBehaviour;
import dev.isxander.controlify.impl.gui.screen.BindConsumerScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;

/** The settings control for one controller binding. */
public final class BindController {
    private BindController() {
    }

    /** The control's widget, its own behaviour: a press opens the screen that waits for the new input. */
    public static final class BindControllerElement extends AbstractWidget implements ElementBehaviour {
        public BindControllerElement(int x, int y, int width, int height) {
            super(x, y, width, height);
        }

        @Override
        public boolean press() {
            Minecraft.getInstance().setScreen(new BindConsumerScreen());
            return true;
        }
    }
}
