package dev.isxander.controlify.impl.gui.screen;

import net.minecraft.client.gui.screens.Screen;

/** Waits for the controller input that becomes a binding. */
public class BindConsumerScreen extends Screen {
}
