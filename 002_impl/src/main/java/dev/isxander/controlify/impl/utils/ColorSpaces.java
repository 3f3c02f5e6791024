package dev.isxander.controlify.impl.utils;

/** sRGB transfer functions and the OKLab perceptual color space (linear sRGB in, lab out). */
public final class ColorSpaces {
    private ColorSpaces() {}

    public static float srgbToLinear(float c) {
        return c <= 0.04045f ? c / 12.92f : (float) Math.pow((c + 0.055) / 1.055, 2.4);
    }

    public static float linearToSrgb(float c) {
        return c <= 0.0031308f ? c * 12.92f : (float) (1.055 * Math.pow(c, 1 / 2.4) - 0.055);
    }

    /** Writes L, a and b to {@code out}. */
    public static void linearToOklab(float r, float g, float b, float[] out) {
        double l = Math.cbrt(0.4122214708 * r + 0.5363325363 * g + 0.0514459929 * b);
        double m = Math.cbrt(0.2119034982 * r + 0.6806995451 * g + 0.1073969566 * b);
        double s = Math.cbrt(0.0883024619 * r + 0.2817188376 * g + 0.6299787005 * b);
        out[0] = (float) (0.2104542553 * l + 0.7936177850 * m - 0.0040720468 * s);
        out[1] = (float) (1.9779984951 * l - 2.4285922050 * m + 0.4505937099 * s);
        out[2] = (float) (0.0259040371 * l + 0.7827717662 * m - 0.8086757660 * s);
    }

    /** Writes linear r, g and b to {@code out}; they may fall outside 0..1. */
    public static void oklabToLinear(float lightness, float a, float b, float[] out) {
        double l = Math.pow(lightness + 0.3963377774 * a + 0.2158037573 * b, 3);
        double m = Math.pow(lightness - 0.1055613458 * a - 0.0638541728 * b, 3);
        double s = Math.pow(lightness - 0.0894841775 * a - 1.2914855480 * b, 3);
        out[0] = (float) (4.0767416621 * l - 3.3077115913 * m + 0.2309699292 * s);
        out[1] = (float) (-1.2684380046 * l + 2.6097574011 * m - 0.3413193965 * s);
        out[2] = (float) (-0.0041960863 * l - 0.7034186147 * m + 1.7076147010 * s);
    }
}
