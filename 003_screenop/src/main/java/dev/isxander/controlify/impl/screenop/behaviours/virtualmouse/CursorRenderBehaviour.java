package dev.isxander.controlify.impl.screenop.behaviours.virtualmouse;

import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.impl.screenop.ScreenContextImpl;

/** Draws the cursor: the drawing, at `virtualMouse()`'s position, is the host renderer's, so nothing runs here. */
public record CursorRenderBehaviour(ScreenContextImpl<?> screen) implements ScreenBehaviour {
}
