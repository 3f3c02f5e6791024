package dev.isxander.controlify.impl.feedback.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.isxander.controlify.api.feedback.Band;
import dev.isxander.controlify.api.feedback.FeedbackFrame;
import dev.isxander.controlify.api.feedback.Playback;
import dev.isxander.controlify.api.feedback.Site;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.util.StringRepresentable;

/**
 * One lane of a {@link DataFeedbackEffect}, picked by its {@code "type"}; times are seconds since
 * the effect started:
 * <ul>
 * <li>{@code rumble}: {@code site}, {@code band} (default {@code low}), {@code strength} envelope</li>
 * <li>{@code voice}: {@code site}, {@code hz} and {@code strength} envelopes</li>
 * <li>{@code clicks}: {@code site}, {@code times}, and {@code intensity} and {@code sharpness}
 * envelopes read at each click's time</li>
 * <li>{@code light}: {@code color} gradient spread over {@code duration} seconds</li>
 * </ul>
 * A lane ends at its last point or click. A single-point envelope is constant and sets no end,
 * so a lane of constants has no end of its own.
 */
public sealed interface Track {
    Codec<Track> CODEC = Type.CODEC.dispatch("type", Track::type, Type::codec);

    Type type();

    Optional<Float> end();

    /** Writes this lane at the playback's time, scaling its strengths and light alpha by {@code fade}. */
    void write(Playback<?> playback, FeedbackFrame frame, float fade);

    private static Optional<Float> end(Envelope... envelopes) {
        return Stream.of(envelopes).filter(e -> e.points().size() > 1).map(Envelope::end).max(Float::compare);
    }

    private static <A> DataResult<A> check(boolean ok, A value, String message) {
        return ok ? DataResult.success(value) : DataResult.error(() -> message);
    }

    record Rumble(Site site, Band band, Envelope strength) implements Track {
        static final MapCodec<Rumble> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Site.CODEC.fieldOf("site").forGetter(Rumble::site),
                Band.CODEC.optionalFieldOf("band", Band.LOW).forGetter(Rumble::band),
                Envelope.CODEC.fieldOf("strength").forGetter(Rumble::strength)).apply(i, Rumble::new));

        @Override public Type type() { return Type.RUMBLE; }
        @Override public Optional<Float> end() { return Track.end(strength); }

        @Override
        public void write(Playback<?> playback, FeedbackFrame frame, float fade) {
            frame.rumble(site, band, strength.at(playback.seconds()) * fade);
        }
    }

    record Voice(Site site, Envelope hz, Envelope strength) implements Track {
        static final MapCodec<Voice> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Site.CODEC.fieldOf("site").forGetter(Voice::site),
                Envelope.CODEC.fieldOf("hz").forGetter(Voice::hz),
                Envelope.CODEC.fieldOf("strength").forGetter(Voice::strength)).apply(i, Voice::new));

        @Override public Type type() { return Type.VOICE; }
        @Override public Optional<Float> end() { return Track.end(hz, strength); }

        @Override
        public void write(Playback<?> playback, FeedbackFrame frame, float fade) {
            frame.voice(site, hz.at(playback.seconds()), strength.at(playback.seconds()) * fade);
        }
    }

    record Clicks(Site site, List<Float> times, Feel feel) implements Track {
        static final MapCodec<Clicks> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Site.CODEC.fieldOf("site").forGetter(Clicks::site),
                Codec.FLOAT.validate(t -> check(t >= 0 && Float.isFinite(t), t, "Click times must be finite and not negative"))
                        .listOf().fieldOf("times").forGetter(Clicks::times),
                Feel.CODEC.forGetter(Clicks::feel)).apply(i, Clicks::new));

        public record Feel(Envelope intensity, Envelope sharpness) {
            static final MapCodec<Feel> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                    Envelope.CODEC.fieldOf("intensity").forGetter(Feel::intensity),
                    Envelope.CODEC.fieldOf("sharpness").forGetter(Feel::sharpness)).apply(i, Feel::new));
        }

        @Override public Type type() { return Type.CLICKS; }
        @Override public Optional<Float> end() { return times.stream().max(Float::compare); }

        @Override
        public void write(Playback<?> playback, FeedbackFrame frame, float fade) {
            // Each tick fires the clicks after the previous tick, up to and including this one.
            for (float t : times) {
                if (t > playback.previousSeconds() && t <= playback.seconds()) {
                    frame.click(site, feel.intensity().at(t) * fade, feel.sharpness().at(t));
                }
            }
        }
    }

    record Light(ColorGradient color, float duration) implements Track {
        static final MapCodec<Light> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                ColorGradient.CODEC.fieldOf("color").forGetter(Light::color),
                Codec.FLOAT.fieldOf("duration").forGetter(Light::duration)).apply(i, Light::new))
                .validate(l -> check(l.duration > 0 && Float.isFinite(l.duration), l, "A light's 'duration' must be positive"));

        @Override public Type type() { return Type.LIGHT; }
        @Override public Optional<Float> end() { return Optional.of(duration); }

        @Override
        public void write(Playback<?> playback, FeedbackFrame frame, float fade) {
            float[] rgba = new float[4];
            color.sample(playback.seconds() / duration, rgba);
            frame.light(rgba[0], rgba[1], rgba[2], rgba[3] * fade);
        }
    }

    enum Type implements StringRepresentable {
        RUMBLE, VOICE, CLICKS, LIGHT;

        static final Codec<Type> CODEC = StringRepresentable.fromEnum(Type::values);

        MapCodec<? extends Track> codec() {
            return switch (this) {
                case RUMBLE -> Rumble.CODEC;
                case VOICE -> Voice.CODEC;
                case CLICKS -> Clicks.CODEC;
                case LIGHT -> Light.CODEC;
            };
        }

        @Override
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
