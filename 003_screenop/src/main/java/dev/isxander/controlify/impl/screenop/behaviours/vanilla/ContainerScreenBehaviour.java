package dev.isxander.controlify.impl.screenop.behaviours.vanilla;

import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;

/** A container screen's own part: nothing beyond the defaults and the scrolling cursor here. */
public record ContainerScreenBehaviour(ScreenContext<?> screen) implements ScreenBehaviour {
}
