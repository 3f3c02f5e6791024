package dev.isxander.controlify.impl.utils;

/** Standard easing curves from 0..1 progress to 0..1, each 0 at 0 and 1 at 1. */
public final class Easings {
    private Easings() {}

    public static double easeInQuad(double t) {
        return t * t;
    }

    public static double easeOutQuad(double t) {
        return 1 - (1 - t) * (1 - t);
    }

    public static double easeInSine(double t) {
        return 1 - Math.cos(t * Math.PI / 2);
    }

    /** Exponential approach that lands exactly on 1 at 1. */
    public static double easeOutExpo(double t) {
        return t >= 1 ? 1 : 1 - Math.pow(2, -10 * t);
    }
}
