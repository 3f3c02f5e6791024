package dev.isxander.controlify.impl.gui.keyboard;

import dev.isxander.controlify.api.gui.keyboard.InputTarget;
import dev.isxander.controlify.api.gui.keyboard.KeyboardLayout;
import dev.isxander.controlify.api.screenop.ElementBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;
import dev.isxander.controlify.api.screenop.SnapPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;

/**
 * An on-screen keyboard: a 20-pixel `KeyWidget` per character of the layout, row by row; a click
 * goes to the key under it. As its own behaviour its snap points are its keys' centres.
 */
public final class KeyboardWidget extends AbstractWidget implements ElementBehaviour {
    private final List<KeyWidget> keys = new ArrayList<>();

    public KeyboardWidget(int x, int y, KeyboardLayout layout, InputTarget target) {
        super(x, y, 20 * layout.rows().stream().mapToInt(String::length).max().orElse(0), 20 * layout.rows().size());
        for (int row = 0; row < layout.rows().size(); row++) {
            for (int column = 0; column < layout.rows().get(row).length(); column++) {
                keys.add(new KeyWidget(x + 20 * column, y + 20 * row, 20, layout.rows().get(row).charAt(column), target));
            }
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return keys.stream().anyMatch(key -> key.mouseClicked(event, doubleClick));
    }

    @Override
    public void collectSnapPoints(ScreenContext<?> screen, Consumer<SnapPoint> output, Runnable defaultHandler) {
        keys.forEach(key -> output.accept(new SnapPoint(key.getX() + 10, key.getY() + 10)));
    }
}
