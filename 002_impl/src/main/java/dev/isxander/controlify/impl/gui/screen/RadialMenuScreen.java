package dev.isxander.controlify.impl.gui.screen;

import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;

import net.minecraft.client.gui.screens.Screen;

/** The radial menu of actions. */
public class RadialMenuScreen extends Screen {
    /** Its own part: nothing beyond the defaults here. */
    public record Behaviour(ScreenContext<?> screen) implements ScreenBehaviour {
    }
}
