package dev.isxander.controlify.api.screenop;

/** How the controller works a screen: by focus, or with a virtual cursor. */
public enum VirtualMouseMode {
    /** No cursor: the focus moves. */
    OFF(false, false),
    /** A cursor that clicks. */
    CURSOR(false, true),
    /** A cursor that clicks and scrolls what is under it. */
    CURSOR_SCROLL(true, true);

    private final boolean scrolls;
    private final boolean emulatesClicks;

    VirtualMouseMode(boolean scrolls, boolean emulatesClicks) {
        this.scrolls = scrolls;
        this.emulatesClicks = emulatesClicks;
    }

    public boolean scrolls() {
        return scrolls;
    }

    public boolean emulatesClicks() {
        return emulatesClicks;
    }
}
