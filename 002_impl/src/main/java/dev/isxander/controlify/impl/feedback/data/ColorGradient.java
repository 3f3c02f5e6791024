/*
 * Decodes color gradients from either one color string or a list of stops, and samples them at a
 * position. The constructor precomputes each stop's sRGB and alpha-premultiplied OKLab values into
 * arrays indexed like the stop list. Sample finds the segment around t, eases its progress with
 * the later stop's easing, interpolates alpha and premultiplied OKLab, divides the alpha back out
 * and converts to sRGB. A t outside the stops copies the nearest end stop's stored sRGB.
 */
package dev.isxander.controlify.impl.feedback.data;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import dev.isxander.controlify.impl.utils.ColorSpaces;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.util.Mth;

import org.jspecify.annotations.NonNull;

/**
 * A gradient of colors in data. Stops are {@code #RRGGBB} (opaque) or {@code #RRGGBBAA} with a
 * position and an optional easing. A single color decodes as a fade in from transparent.
 * Interpolation happens in OKLab with the color premultiplied by its alpha.
 *
 * <p>The premultiplied OKLab and sRGB forms of every stop are computed up front.</p>
 */
public final class ColorGradient {
    private static final Codec<ColorGradient> STOPS_CODEC = Stop.CODEC.listOf()
            .comapFlatMap(ColorGradient::validate, ColorGradient::stops);
    /**
     * Encoding always takes the stop-list branch, so a gradient decoded from "#ff0000" encodes
     * back as two stops: "#ff000000" at 0 and "#ff0000" at 1.
     */
    public static final Codec<ColorGradient> CODEC = Codec.either(Color.CODEC, STOPS_CODEC)
            .xmap(either -> either.map(ColorGradient::fadeIn, gradient -> gradient), Either::right);

    private final List<Stop> stops;
    private final float[][] premultipliedLab;
    private final float[][] srgb;

    public ColorGradient(List<Stop> stops) {
        // The copy fixes the stop list, so it stays index-aligned with the two precomputed arrays.
        this.stops = List.copyOf(stops);
        premultipliedLab = new float[this.stops.size()][];
        srgb = new float[this.stops.size()][];
        for (int i = 0; i < this.stops.size(); i++) {
            var color = this.stops.get(i).color();
            srgb[i] = color.srgb();
            premultipliedLab[i] = new float[3];
            ColorSpaces.linearToOklab(ColorSpaces.srgbToLinear(srgb[i][0]),
                    ColorSpaces.srgbToLinear(srgb[i][1]), ColorSpaces.srgbToLinear(srgb[i][2]),
                    premultipliedLab[i]);
            // Premultiplying keeps a fade true to its hue: in fadeIn, at progress p the lerped Lab
            // is p times the target's and alpha is p, so dividing in sample returns the target
            // color exactly rather than passing through black.
            for (int c = 0; c < 3; c++) premultipliedLab[i][c] *= color.alpha();
        }
    }

    /** A linear ramp from transparent to the given color. */
    public static ColorGradient fadeIn(Color color) {
        return new ColorGradient(List.of(
                new Stop(color.withAlpha(0), 0, Easing.LINEAR),
                new Stop(color, 1, Easing.LINEAR)));
    }

    private static DataResult<ColorGradient> validate(List<Stop> stops) {
        // Rejecting an empty list lets sample and writeStop always read stop 0.
        if (stops.isEmpty()) return DataResult.error(() -> "A color gradient needs at least one stop");
        float previous = 0;
        for (var stop : stops) {
            // The negated form also fails a NaN position; previous starts at 0, so the first stop
            // cannot be negative, while equal positions pass and make a hard edge.
            if (!(stop.position() >= previous && stop.position() <= 1)) {
                return DataResult.error(() -> "Color gradient positions must be from 0 to 1 and not decreasing");
            }
            previous = stop.position();
        }
        return DataResult.success(new ColorGradient(stops));
    }

    public List<Stop> stops() {
        return stops;
    }

    /**
     * The gradient's color at {@code t} (clamped to its span), written to {@code out}
     * as sRGB followed by alpha.
     */
    public void sample(float t, float[] out) {
        int from = -1;
        // From ends as the last stop at or before t, the later one on tied positions; stops at 0,
        // 0.5 and 1 with t = 0.75 give from = 1.
        for (int i = 0; i < stops.size() && stops.get(i).position() <= t; i++) from = i;
        // A t before the first stop, or a NaN t, which fails every comparison, yields the first
        // stop's color.
        if (from < 0) { writeStop(0, out); return; }
        if (from == stops.size() - 1) { writeStop(from, out); return; }

        var a = stops.get(from);
        var b = stops.get(from + 1);
        // Stop b failed the loop test, so t lies in [a, b) and the span is never zero; the example
        // above gives 0.5 before easing.
        float progress = b.easing().apply(Mth.inverseLerp(t, a.position(), b.position()));

        float alpha = Mth.lerp(progress, a.color().alpha(), b.color().alpha());
        // A fully transparent result is written as all zeros, which also keeps the division by
        // alpha below from dividing by zero.
        if (alpha <= 0) { out[0] = out[1] = out[2] = out[3] = 0; return; }
        float[] labA = premultipliedLab[from];
        float[] labB = premultipliedLab[from + 1];
        // Interpolate premultiplied OKLab, un-premultiply, then convert back to sRGB.
        ColorSpaces.oklabToLinear(
                Mth.lerp(progress, labA[0], labB[0]) / alpha,
                Mth.lerp(progress, labA[1], labB[1]) / alpha,
                Mth.lerp(progress, labA[2], labB[2]) / alpha, out);
        // Linear values from an interpolated OKLab color may fall outside 0..1, so they are
        // clamped before sRGB encoding.
        for (int i = 0; i < 3; i++) out[i] = ColorSpaces.linearToSrgb(Math.clamp(out[i], 0f, 1f));
        out[3] = alpha;
    }

    private void writeStop(int index, float[] out) {
        float alpha = stops.get(index).color().alpha();
        // Matches sample's transparent output, and copies the stored sRGB so a color at an end
        // stop skips the OKLab round trip.
        if (alpha <= 0) { out[0] = out[1] = out[2] = out[3] = 0; return; }
        System.arraycopy(srgb[index], 0, out, 0, 3);
        out[3] = alpha;
    }

    /** {@code #RRGGBB} or {@code #RRGGBBAA}: six digits mean opaque, eight set the alpha. */
    public record Color(int rgb, float alpha) {
        public Color {
            // Only the low 24 bits are kept, so new Color(0x12345678, 1) stores 0x345678.
            rgb &= 0xffffff;
        }

        public static final Codec<Color> CODEC = Codec.STRING.comapFlatMap(Color::parse, Color::toString);

        public static DataResult<Color> parse(String string) {
            // The digit check rejects a leading sign that Long.parseLong would otherwise accept;
            // upper- and lowercase digits both pass.
            if (string.startsWith("#") && (string.length() == 7 || string.length() == 9)
                    && string.substring(1).chars().allMatch(c -> Character.digit(c, 16) >= 0)) {
                try {
                    // Parsed as a long because eight digits can exceed int's range; "#ff000080"
                    // gives rgb 0xff0000 and alpha 128/255, about 0.502.
                    long value = Long.parseLong(string.substring(1), 16);
                    return DataResult.success(string.length() == 7
                            ? new Color((int) value, 1)
                            : new Color((int) (value >> 8), (value & 0xFF) / 255f));
                } catch (NumberFormatException e) { /* fall through to the error */ }
            }
            return DataResult.error(() -> "Not a color: '" + string + "'. Use #RRGGBB or #RRGGBBAA");
        }

        public Color withAlpha(float alpha) {
            return new Color(rgb, alpha);
        }

        float[] srgb() {
            return new float[]{((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f};
        }

        /** Omits the alpha digits when the color is opaque. */
        @Override
        public @NonNull String toString() {
            String hex = String.format(Locale.ROOT, "#%06x", rgb);
            // Alpha is rounded to 255ths, so a parsed eight-digit color prints back with the same
            // digits, in lowercase.
            return alpha >= 1 ? hex : hex + String.format(Locale.ROOT, "%02x", Math.round(alpha * 255));
        }
    }

    public record Stop(Color color, float position, Easing easing) {
        static final Codec<Stop> CODEC = new Codec<>() {
            @Override
            public <T> DataResult<Pair<Stop, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    var elements = stream.toList();
                    if (elements.size() != 2 && elements.size() != 3) {
                        return DataResult.error(() -> "A color stop is [color, position] or [color, position, easing]");
                    }
                    return Color.CODEC.parse(ops, elements.get(0)).flatMap(color ->
                            ops.getNumberValue(elements.get(1)).flatMap(position -> {
                                var easing = elements.size() == 3
                                        ? Easing.CODEC.parse(ops, elements.get(2))
                                        : DataResult.<Easing>success(Easing.LINEAR);
                                return easing.map(e -> new Stop(color, position.floatValue(), e));
                            }));
                }).map(stop -> Pair.of(stop, ops.empty()));
            }

            @Override
            public <T> DataResult<T> encode(Stop stop, DynamicOps<T> ops, T prefix) {
                var elements = new ArrayList<T>();
                elements.add(ops.createString(stop.color().toString()));
                elements.add(ops.createFloat(stop.position()));
                // LINEAR is left out because decoding defaults a missing easing to it, so linear
                // stops encode in the two-element form.
                if (stop.easing() != Easing.LINEAR) {
                    elements.add(ops.createString(stop.easing().getSerializedName()));
                }
                return ops.mergeToPrimitive(prefix, ops.createList(elements.stream()));
            }
        };
    }
}
