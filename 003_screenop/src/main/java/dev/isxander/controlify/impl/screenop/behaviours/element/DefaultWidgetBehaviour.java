package dev.isxander.controlify.impl.screenop.behaviours.element;

import dev.isxander.controlify.api.screenop.ElementBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;
import dev.isxander.controlify.api.screenop.SnapPoint;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

/** A hidden widget offers no snap points; a shown one leaves them to lower priorities. */
public record DefaultWidgetBehaviour(AbstractWidget widget) implements ElementBehaviour {
    @Override
    public void collectSnapPoints(ScreenContext<?> screen, Consumer<SnapPoint> output, Runnable defaultHandler) {
        if (widget.visible) defaultHandler.run();
    }
}
