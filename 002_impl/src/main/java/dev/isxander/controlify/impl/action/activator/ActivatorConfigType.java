package dev.isxander.controlify.impl.action.activator;

import com.mojang.serialization.MapCodec;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.util.StringRepresentable;

import org.jspecify.annotations.Nullable;

/**
 * A kind of {@link ActivatorConfig}: its "type" name and the codec of its
 * object form.
 */
public final class ActivatorConfigType<T extends Activator, C extends ActivatorConfig<T>> implements StringRepresentable {
    // Codecs and unit configs are supplied lazily: the config classes reach this class while
    // ActivatorConfig.CODEC is being built.
    public static final ActivatorConfigType<LeafSlot, PulseLeafConfig> PULSE =
            new ActivatorConfigType<>(PulseLeafConfig.TYPE_ID, () -> PulseLeafConfig.MAP_CODEC, () -> PulseLeafConfig.DEFAULT);
    public static final ActivatorConfigType<LeafSlot, ContinuousLeafConfig> CONTINUOUS =
            new ActivatorConfigType<>(ContinuousLeafConfig.TYPE_ID, () -> MapCodec.unit(ContinuousLeafConfig.INSTANCE), () -> ContinuousLeafConfig.INSTANCE);
    public static final ActivatorConfigType<LeafSlot, SpanLeafConfig> SPAN =
            new ActivatorConfigType<>("span", () -> SpanLeafConfig.MAP_CODEC, null);
    public static final ActivatorConfigType<Activator, CompoundActivator.Config> COMPOUND =
            new ActivatorConfigType<>("compound", () -> CompoundActivator.Config.MAP_CODEC, null);

    public static final ActivatorConfigType<?, ?>[] TYPES = {PULSE, CONTINUOUS, SPAN, COMPOUND};

    private final String id;
    private final Supplier<MapCodec<C>> mapCodec;
    private final @Nullable Supplier<C> unitConfig;

    private ActivatorConfigType(String id, Supplier<MapCodec<C>> mapCodec, @Nullable Supplier<C> unitConfig) {
        this.id = id;
        this.mapCodec = mapCodec;
        this.unitConfig = unitConfig;
    }

    public String id() {
        return id;
    }

    @Override
    public String getSerializedName() {
        return id;
    }

    public MapCodec<C> mapCodec() {
        return mapCodec.get();
    }

    /** The config a bare type name stands for, if the type needs no fields. */
    public Optional<C> unitConfig() {
        return unitConfig == null ? Optional.empty() : Optional.of(unitConfig.get());
    }
}
