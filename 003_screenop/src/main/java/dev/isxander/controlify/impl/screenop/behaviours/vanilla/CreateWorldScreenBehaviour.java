package dev.isxander.controlify.impl.screenop.behaviours.vanilla;

import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;

/** The create world screen's own part: nothing beyond the defaults (tab inputs switch its tabs). */
public record CreateWorldScreenBehaviour(ScreenContext<?> screen) implements ScreenBehaviour {
}
