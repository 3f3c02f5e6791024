package dev.isxander.controlify.impl.gui.screen;

import net.minecraft.client.gui.screens.Screen;

/** Walks through a controller's inputs to make its mapping. */
public class ControllerMappingMakerScreen extends Screen {
}
