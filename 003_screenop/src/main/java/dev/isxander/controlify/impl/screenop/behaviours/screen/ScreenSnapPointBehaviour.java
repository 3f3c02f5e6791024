/*
 * Gathers a screen's snap points by walking its top-level children and letting each child's
 * resolved element behaviour emit points. A container's own children are reached only if its
 * behaviour walks them.
 */
package dev.isxander.controlify.impl.screenop.behaviours.screen;

import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;
import dev.isxander.controlify.api.screenop.SnapPoint;

import java.util.function.Consumer;

/** The snap points of the screen's elements, each through its element behaviour. */
public record ScreenSnapPointBehaviour(ScreenContext<?> screen) implements ScreenBehaviour {
    @Override
    public void collectSnapPoints(Consumer<SnapPoint> output) {
        // The empty default handler ends each child's chain, so a child whose behaviours output no
        // points adds none.
        screen.screen().children().forEach(child -> screen.elementBehaviour(child).collectSnapPoints(screen, output, () -> {
        }));
    }
}
