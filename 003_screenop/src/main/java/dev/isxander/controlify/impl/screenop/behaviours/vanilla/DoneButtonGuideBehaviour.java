package dev.isxander.controlify.impl.screenop.behaviours.vanilla;

import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;

/** The options screens' own part: nothing beyond the defaults (Back leaves as Done does). */
public record DoneButtonGuideBehaviour(ScreenContext<?> screen) implements ScreenBehaviour {
}
