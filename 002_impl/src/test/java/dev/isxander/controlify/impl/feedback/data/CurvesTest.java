/*
 * Checks the feedback curve types: each easing against hand-computed values, how an envelope
 * interpolates between timed points, how a color gradient mixes stops in OKLab with premultiplied
 * alpha, and that the codecs round-trip and reject bad input with specific messages.
 */
package dev.isxander.controlify.impl.feedback.data;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CurvesTest {
    private static <A> A parse(Codec<A> codec, String json) {
        return codec.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).getOrThrow();
    }

    @Test
    void easingsFollowTheirCurves() {
        // Worked values: in-out quad gives 2·0.25² = 0.125, in sine 1 − cos(π/4) ≈ 0.29289, and
        // out expo 1 − 2^-5 = 0.96875.
        float[][] cases = {
                {Easing.IN_OUT_QUAD.apply(0.25f), 0.125f},
                {Easing.IN_OUT_QUAD.apply(0.75f), 0.875f}, {Easing.IN_QUAD.apply(0.5f), 0.25f},
                {Easing.OUT_QUAD.apply(0.5f), 0.75f}, {Easing.IN_SINE.apply(0.5f), 0.29289f},
                {Easing.OUT_EXPO.apply(0.5f), 0.96875f}, {Easing.OUT_EXPO.apply(1), 1},
                {Easing.LINEAR.lerp(2, 4, 1.5f), 5}}; // progress is not clamped
        for (float[] c : cases) assertEquals(c[1], c[0], 1e-5f);
    }

    @Test
    void envelopeEasesEachSegmentByItsEndPoint() {
        var envelope = parse(Envelope.CODEC, "[[1, 0], [3, 1, \"in_quad\"], [3, 0.4], [4, 0.8]]");
        // Before the first point the first strength holds and after the last point the last one;
        // at 2 s in_quad eases halfway to 1 as 0.5² = 0.25; at 3 s the later of two points wins
        // with 0.4; 3.5 s is linear between 0.4 and 0.8.
        float[] at = {envelope.at(0), envelope.at(2), envelope.at(3), envelope.at(3.5f), envelope.at(9)};
        assertArrayEquals(new float[]{0, 0.25f, 0.4f, 0.6f, 0.8f}, at, 1e-6f);
    }

    @Test
    void gradientMixesPremultipliedOklab() {
        float[] out = new float[4];
        // A single color fades in from transparent without losing its hue.
        parse(ColorGradient.CODEC, "\"#ff0000\"").sample(0.5f, out);
        // Red keeps full color channels at half alpha; the single-stop encoding checked below is a
        // transparent-red stop at 0 and opaque red at 1.
        assertArrayEquals(new float[]{1, 0, 0, 0.5f}, out, 1e-3f);
        var gradient = parse(ColorGradient.CODEC, "[[\"#000000\", 0.2], [\"#ffffff\", 0.6], [\"#0000ff80\", 0.6], [\"#0000ff00\", 1]]");
        // Lightness 0.5 cubed is 0.125 in linear light, which sRGB-encodes to about 0.3886.
        float grey = 0.3886f; // OKLab lightness 0.5
        // At 0.6 two stops meet and the later one, half-transparent blue, is expected; at 1 a
        // fully transparent stop reads as all zeros.
        float[][] expected = {{0, 0, 0, 1}, {grey, grey, grey, 1}, {0, 0, 1, 128 / 255f}, {0, 0, 0, 0}};
        float[] ts = {0, 0.4f, 0.6f, 1};
        for (int i = 0; i < ts.length; i++) {
            gradient.sample(ts[i], out);
            assertArrayEquals(expected[i], out, 1e-3f, "at " + ts[i]);
        }
    }

    @Test
    void codecsRoundTripAndNameTheirErrors() {
        String envelope = "[[0.0, 0.0], [1.0, 1.0, \"out_expo\"]]", gradient = "[[\"#ff000080\", 0.0], [\"#00ff00\", 1.0, \"in_sine\"]]";
        assertEquals(JsonParser.parseString(envelope), encode(Envelope.CODEC, envelope));
        assertEquals(JsonParser.parseString(gradient), encode(ColorGradient.CODEC, gradient));
        assertEquals(JsonParser.parseString("[[\"#ff000000\", 0], [\"#ff0000\", 1]]"), encode(ColorGradient.CODEC, "\"#ff0000\""));

        assertErrors(Envelope.CODEC, "[]", "An envelope needs at least one point",
                "[[1, 0], [0, 1]]", "Envelope times must be finite, not negative and not decreasing",
                "[[0, 1e39]]", "Envelope strengths must be finite",
                "[[0]]", "An envelope point is [seconds, strength] or [seconds, strength, easing]");
        assertErrors(ColorGradient.CODEC, "\"#ff00\"", "Not a color: '#ff00'. Use #RRGGBB or #RRGGBBAA",
                "[[\"#-12345\", 0]]", "Not a color: '#-12345'",
                "[[\"#ff0000\", 1], [\"#00ff00\", 0.5]]", "Color gradient positions must be from 0 to 1 and not decreasing",
                "[[\"#ff0000\"]]", "A color stop is [color, position] or [color, position, easing]");
        // Easing names are written in lower case in the JSON above, and the upper-case constant
        // name is rejected.
        assertTrue(Easing.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("\"IN_OUT_QUAD\"")).error().isPresent());
    }

    /**
     * Arguments alternate: a JSON string, then text its error message must contain.
     */
    private static void assertErrors(Codec<?> codec, String... jsonThenMessage) {
        for (int i = 0; i < jsonThenMessage.length; i += 2) {
            var message = codec.parse(JsonOps.INSTANCE, JsonParser.parseString(jsonThenMessage[i])).error().orElseThrow().message();
            assertTrue(message.contains(jsonThenMessage[i + 1]), message);
        }
    }

    /**
     * Parses the JSON, encodes it back and returns the resulting JSON element for comparison with
     * the parsed input.
     */
    private static <A> Object encode(Codec<A> codec, String json) {
        return codec.encodeStart(JsonOps.INSTANCE, parse(codec, json)).getOrThrow();
    }
}
