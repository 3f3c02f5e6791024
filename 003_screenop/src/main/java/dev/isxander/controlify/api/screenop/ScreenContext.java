package dev.isxander.controlify.api.screenop;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;

/** An open screen as the controller sees it. */
public interface ScreenContext<S extends Screen> {
    S screen();

    /** The behaviour resolved for an element of this screen from the registrations. */
    ElementBehaviour elementBehaviour(GuiEventListener element);
}
