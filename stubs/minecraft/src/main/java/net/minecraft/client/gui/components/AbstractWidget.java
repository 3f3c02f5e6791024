/*
 * Stand-in for the game's widget: a rectangle, shown and active or not, that holds focus; a click
 * on it plays the down sound and runs `onClick`.
 */
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.sounds.SoundManager;

/**
 * Any mouse button clicks the widget in this stub, unlike the game, which by default accepts only
 * the left button, and the click sound is kept only as its id string.
 */
public abstract class AbstractWidget implements GuiEventListener {
    public boolean active = true;
    public boolean visible = true;
    protected final int x, y, width, height;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isActive() {
        return visible && active;
    }

    @Override
    public boolean isFocused() {
        return focused;
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
        if (!isActive() || e.x() < x || e.y() < y || e.x() >= x + width || e.y() >= y + height) return false;
        playDownSound(Minecraft.getInstance().getSoundManager());
        onClick(e, doubleClick);
        return true;
    }

    public void onClick(MouseButtonEvent event, boolean doubleClick) {
    }

    public void playDownSound(SoundManager soundManager) {
        soundManager.play("minecraft:ui.button.click");
    }
}
