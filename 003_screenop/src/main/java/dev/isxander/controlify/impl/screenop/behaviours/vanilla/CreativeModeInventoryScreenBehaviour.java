package dev.isxander.controlify.impl.screenop.behaviours.vanilla;

import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;

/** The creative inventory's own part: nothing beyond the defaults and its search box's keyboard. */
public record CreativeModeInventoryScreenBehaviour(ScreenContext<?> screen) implements ScreenBehaviour {
}
