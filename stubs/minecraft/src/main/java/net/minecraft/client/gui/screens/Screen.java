/*
 * Stand-in for the game's screen: children and their focus. A key goes to the focused child first;
 * else Escape (256) closes the screen and the arrows (262-265) focus the next or previous child that
 * is not a hidden or inactive widget.
 */
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.KeyEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub a focused child sees Escape before the screen closes, while the game closes first;
 * arrows step through children in list order rather than by on-screen direction, and Tab moves
 * nothing.
 */
public abstract class Screen implements ContainerEventHandler {
    public int width, height;
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;

    @Override
    public List<? extends GuiEventListener> children() {
        return children;
    }

    protected <T extends GuiEventListener> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    @Override
    public GuiEventListener getFocused() {
        return focused;
    }

    @Override
    public void setFocused(GuiEventListener focused) {
        if (this.focused != null) this.focused.setFocused(false);
        this.focused = focused;
        if (focused != null) focused.setFocused(true);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (ContainerEventHandler.super.keyPressed(event)) return true;
        if (event.key() == 256) onClose();
        int step = event.key() == 262 || event.key() == 264 ? 1 : event.key() == 263 || event.key() == 265 ? -1 : 0;
        int from = focused == null && step < 0 ? children.size() : children.indexOf(focused);
        for (int i = 1; step != 0 && i <= children.size(); i++) {
            GuiEventListener next = children.get(Math.floorMod(from + step * i, children.size()));
            if (!(next instanceof AbstractWidget widget) || widget.isActive()) {
                setFocused(next);
                break;
            }
        }
        return event.key() == 256 || step != 0;
    }

    public void onClose() {
        Minecraft.getInstance().setScreen(null);
    }
}
