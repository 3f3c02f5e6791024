package dev.isxander.controlify.impl.action.activator;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import dev.isxander.controlify.api.action.ActionBinding;
import dev.isxander.controlify.api.action.Gesture;

import java.util.List;
import java.util.Optional;

import net.minecraft.util.StringRepresentable;

/**
 * Declarative configuration of an action's {@link Activator} - a tree of
 * {@link LeafConfig} leaves. Loaded from the {@code controller/activators.json}
 * data file, one config per action identifier.
 */
public interface ActivatorConfig<T extends Activator> {

    /**
     * Creates this config's {@link Activator} over {@code bindings}.
     */
    T create(List<ActionBinding> bindings);

    /**
     * Used as the "type" dispatch key when encoding with CODEC.
     */
    ActivatorConfigType<T, ?> type();

    /** The leaves of this config. */
    List<LeafConfig> leaves();

    /** The first editable leaf of this config, if any. */
    default Optional<LeafConfig> editableLeaf() {
        // Decoded configs have at most one editable leaf, because CODEC validates this.
        return leaves().stream().filter(LeafConfig::editable).findFirst();
    }

    /**
     * The gesture to display for {@code binding}: present only when all
     * leaves resolve to exactly one distinct gesture.
     */
    default Optional<Gesture> displayGesture(ActionBinding binding) {
        // Leaves without a gesture contribute nothing, and equal gestures collapse. Two leaves
        // resolving to different gestures give no display gesture.
        List<Gesture> gestures = leaves().stream().flatMap(leaf -> leaf.gestureFor(binding).stream()).distinct().toList();
        return gestures.size() == 1 ? Optional.of(gestures.getFirst()) : Optional.empty();
    }

    /**
     * Recursive because the list form nests configs. Alternatives are tried in order: object, then
     * shorthand name, then list. The editable-leaf check runs at every nesting level.
     */
    Codec<ActivatorConfig<?>> CODEC = Codec.recursive("ActivatorConfig", self -> {
        // Full form: an object whose "type" field names the config type.
        var codec = StringRepresentable.<ActivatorConfigType<?, ?>>fromValues(() -> ActivatorConfigType.TYPES);
        Codec<ActivatorConfig<?>> keyed = codec.<ActivatorConfig<?>>dispatch("type", ActivatorConfig::type, ActivatorConfigType::mapCodec);
        // A type with a unit config is also accepted in shorthand: "pulse"
        // instead of { "type": "pulse" }.
        Codec<ActivatorConfig<?>> shorthand = codec.flatXmap(
                type -> type.unitConfig().<DataResult<ActivatorConfig<?>>>map(DataResult::success)
                        .orElseGet(() -> DataResult.error(() -> "Activator type '" + type.id() + "' requires an object configuration")),
                config -> DataResult.success(config.type())
        );

        // A plain list is a compound of its elements.
        return keyed
                .withAlternative(shorthand)
                .withAlternative(self.listOf(), CompoundActivator.Config::new)
                .validate(config -> config.leaves().stream().filter(LeafConfig::editable).count() > 1
                        ? DataResult.error(() -> "An activator may have at most one editable leaf")
                        : DataResult.success(config));
    });
}
