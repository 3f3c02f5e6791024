package dev.isxander.controlify.impl.feedback.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.isxander.controlify.api.feedback.FeedbackEffect;
import dev.isxander.controlify.api.feedback.FeedbackFrame;
import dev.isxander.controlify.api.feedback.Playback;

import java.util.List;
import java.util.Optional;

import org.jspecify.annotations.NonNull;

/**
 * A haptic effect as authored data: parallel {@link Track tracks} played over an explicit
 * {@code duration}, an implicit one (the longest track), or none at all (and so held until its
 * {@link Playback} releases). After release the effect fades out over {@code release} seconds.
 */
public record DataFeedbackEffect(List<Track> tracks, Optional<Float> duration, float release)
        implements FeedbackEffect<Object> {
    public static final Codec<DataFeedbackEffect> CODEC = RecordCodecBuilder.<DataFeedbackEffect>create(instance ->
            instance.group(
                    Track.CODEC.listOf().fieldOf("tracks").forGetter(DataFeedbackEffect::tracks),
                    Codec.FLOAT.optionalFieldOf("duration").forGetter(DataFeedbackEffect::duration),
                    Codec.FLOAT.optionalFieldOf("release", 0f).forGetter(DataFeedbackEffect::release)
            ).apply(instance, DataFeedbackEffect::new)
    ).validate(effect -> {
        if (effect.tracks.isEmpty()) {
            return DataResult.error(() -> "A feedback effect needs at least one track");
        }
        // The negated comparison rejects zero and NaN, and isFinite rejects infinity.
        if (effect.duration.isPresent() && (!(effect.duration.get() > 0) || !Float.isFinite(effect.duration.get()))) {
            return DataResult.error(() -> "A feedback effect's 'duration' must be positive");
        }
        // A release of 0 is allowed and means the effect stops at the moment of release.
        if (!Float.isFinite(effect.release) || effect.release < 0) {
            return DataResult.error(() -> "A feedback effect's 'release' cannot be negative");
        }
        return DataResult.success(effect);
    });

    public DataFeedbackEffect {
        tracks = List.copyOf(tracks);
    }

    /** Seconds until the effect ends: the duration if given, otherwise the latest track end (infinite if no track ends). */
    public float end() {
        if (duration.isPresent()) return duration.get();
        float end = Float.NEGATIVE_INFINITY;
        // Tracks with no end are ignored. If none ends, the result stays negative infinity and is
        // reported as infinite.
        for (var track : tracks) end = Math.max(end, track.end().orElse(Float.NEGATIVE_INFINITY));
        return end == Float.NEGATIVE_INFINITY ? Float.POSITIVE_INFINITY : end;
    }

    /** Whether the effect only ends by release, i.e. its {@link #end} is infinite. */
    public boolean holdOnly() {
        return Float.isInfinite(end());
    }

    @Override
    public boolean sample(@NonNull Playback<Object> playback, @NonNull FeedbackFrame out) {
        float fade = 1f;
        if (playback.released()) {
            // A zero release ends here at once, before the division below could divide by zero.
            if (playback.sinceRelease() >= release) return false;
            // For example, release 0.2 and 0.05 s since release give a fade of 0.75.
            fade = 1f - playback.sinceRelease() / release;
        } else if (!playback.held() || duration.isPresent()) {
            // A held effect without a duration keeps playing past its end.
            if (playback.previousSeconds() >= end()) return false;
        }
        // Every track gets the same fade, so all tracks die out together.
        for (var track : tracks) track.write(playback, out, fade);
        return true;
    }
}
