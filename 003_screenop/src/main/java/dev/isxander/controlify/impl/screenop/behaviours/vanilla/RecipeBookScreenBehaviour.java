package dev.isxander.controlify.impl.screenop.behaviours.vanilla;

import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;

/** A recipe book screen's own part: nothing beyond the defaults here. */
public record RecipeBookScreenBehaviour(ScreenContext<?> screen) implements ScreenBehaviour {
}
