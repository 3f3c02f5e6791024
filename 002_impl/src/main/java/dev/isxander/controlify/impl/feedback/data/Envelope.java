/*
 * Decodes envelope points from compact number arrays, checks that their times are finite and never
 * go backwards, and answers a strength at any second. It finds the two points around that second
 * and eases between them with the later point's curve; outside the points, the nearest end point's
 * strength holds.
 */
package dev.isxander.controlify.impl.feedback.data;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Mth;

/** A value over time, easing between its points. Each point's easing shapes the segment leading
 * up to it. */
public record Envelope(List<Point> points) {
    public static final Codec<Envelope> CODEC = Point.CODEC.listOf()
            .comapFlatMap(Envelope::validate, Envelope::points);

    public Envelope {
        points = List.copyOf(points);
    }

    private static DataResult<Envelope> validate(List<Point> points) {
        if (points.isEmpty()) return DataResult.error(() -> "An envelope needs at least one point");
        float previous = 0;
        for (var point : points) {
            // Previous starts at 0, so a negative first time fails; equal times pass and make an
            // instant jump, and isFinite also turns away NaN.
            if (!Float.isFinite(point.time()) || point.time() < previous) {
                return DataResult.error(() -> "Envelope times must be finite, not negative and not decreasing");
            }
            if (!Float.isFinite(point.strength())) {
                return DataResult.error(() -> "Envelope strengths must be finite");
            }
            previous = point.time();
        }
        return DataResult.success(new Envelope(points));
    }

    /** The time of the last point. */
    public float end() {
        // Decoded envelopes always have a point here, since validate rejects an empty list.
        return points.getLast().time();
    }

    /** The value at the given second; before the first or after the last point, that point's strength. */
    public float at(float seconds) {
        int from = -1;
        // From is the last point at or before the given second, the later one on tied times; with
        // points (0, 0) and (0.2, 1), a second of 0.1 gives from = 0.
        for (int i = 0; i < points.size() && points.get(i).time() <= seconds; i++) from = i;
        if (from < 0) return points.getFirst().strength();
        if (from == points.size() - 1) return points.get(from).strength();

        var a = points.get(from);
        var b = points.get(from + 1);
        // The next point failed the loop test, so the span is never zero; in the example progress
        // is 0.5, and a linear easing returns strength 0.5.
        float progress = Mth.inverseLerp(seconds, a.time(), b.time());
        return b.easing().lerp(a.strength(), b.strength(), progress);
    }

    /** Encodes as {@code [seconds, strength]} (linear) or {@code [seconds, strength, easing]}. */
    public record Point(float time, float strength, Easing easing) {
        static final Codec<Point> CODEC = new Codec<>() {
            @Override
            public <T> DataResult<Pair<Point, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    var elements = stream.toList();
                    if (elements.size() != 2 && elements.size() != 3) {
                        return DataResult.error(() -> "An envelope point is [seconds, strength] or [seconds, strength, easing]");
                    }
                    return ops.getNumberValue(elements.get(0)).flatMap(time ->
                            ops.getNumberValue(elements.get(1)).flatMap(strength -> {
                                // A missing third element means a linear segment, while an unknown
                                // easing name fails the whole point.
                                var easing = elements.size() == 3
                                        ? Easing.CODEC.parse(ops, elements.get(2))
                                        : DataResult.<Easing>success(Easing.LINEAR);
                                // Time and strength accept any number here; Envelope.validate
                                // checks them once the list is decoded.
                                return easing.map(e -> new Point(time.floatValue(), strength.floatValue(), e));
                            }));
                }).map(point -> Pair.of(point, ops.empty()));
            }

            @Override
            public <T> DataResult<T> encode(Point point, DynamicOps<T> ops, T prefix) {
                var elements = new ArrayList<T>();
                elements.add(ops.createFloat(point.time()));
                elements.add(ops.createFloat(point.strength()));
                // LINEAR is omitted to match decoding's default, so linear points encode as
                // two-element arrays.
                if (point.easing() != Easing.LINEAR) {
                    elements.add(ops.createString(point.easing().getSerializedName()));
                }
                return ops.mergeToPrimitive(prefix, ops.createList(elements.stream()));
            }
        };
    }
}
