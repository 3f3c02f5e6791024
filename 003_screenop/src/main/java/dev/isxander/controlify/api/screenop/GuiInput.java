package dev.isxander.controlify.api.screenop;

/** A controller's input to a screen. */
public enum GuiInput {
    UP, DOWN, LEFT, RIGHT, PRESS, BACK, NEXT_TAB, PREVIOUS_TAB, SCROLL_UP, SCROLL_DOWN, TOGGLE_CURSOR
}
