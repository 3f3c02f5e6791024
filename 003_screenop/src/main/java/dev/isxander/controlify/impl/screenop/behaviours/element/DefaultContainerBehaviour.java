/*
 * Collects a container's snap points by asking the screen context for each child's resolved
 * behaviour, so a nested container with this behaviour recurses further down.
 */
package dev.isxander.controlify.impl.screenop.behaviours.element;

import dev.isxander.controlify.api.screenop.ElementBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;
import dev.isxander.controlify.api.screenop.SnapPoint;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.events.ContainerEventHandler;

/** A container's snap points are its children's, each through its own behaviour. */
public record DefaultContainerBehaviour(ContainerEventHandler container) implements ElementBehaviour {
    @Override
    public void collectSnapPoints(ScreenContext<?> screen, Consumer<SnapPoint> output, Runnable defaultHandler) {
        // Each child gets an empty default handler, and this method never runs its own
        // defaultHandler. A child with no registered behaviour, or whose chain reaches its end,
        // adds nothing, and the container's lower priorities are skipped.
        container.children().forEach(child -> screen.elementBehaviour(child).collectSnapPoints(screen, output, () -> {
        }));
    }
}
