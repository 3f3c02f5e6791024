package dev.isxander.controlify.api.screenop;

/** A point on the screen the virtual cursor can snap to. */
public record SnapPoint(int x, int y) {
}
