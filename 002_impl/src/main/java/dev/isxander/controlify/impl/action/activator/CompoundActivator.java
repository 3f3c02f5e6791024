/*
 * Combines activators by passing each signal to every child in list order, all sharing one
 * accumulator, so their pulses add up and their latch holds stack. The config decodes a list of
 * nested configs under activators and builds one child per config from the same bindings. With an
 * empty list it builds a NoopActivator instead.
 */
package dev.isxander.controlify.impl.action.activator;

import com.mojang.serialization.MapCodec;

import dev.isxander.controlify.api.action.ActionBinding;
import dev.isxander.controlify.impl.action.Accumulator;
import dev.isxander.controlify.impl.input.signal.LogicalSignal;

import java.util.List;
import java.util.stream.Collectors;

/** Runs each child activator on every signal, all posting to the same accumulator. */
public final class CompoundActivator implements Activator {
    private final List<Activator> children;

    public CompoundActivator(List<Activator> children) {
        // Copied, so later changes to the caller's list cannot alter the children.
        this.children = List.copyOf(children);
    }

    @Override
    public void onSignal(LogicalSignal signal, Accumulator acc) {
        for (Activator child : children) {
            child.onSignal(signal, acc);
        }
    }

    @Override
    public String describe() {
        // Two children described as a and b give (a + b).
        return children.stream().map(Activator::describe).collect(Collectors.joining(" + ", "(", ")"));
    }

    /** A config whose activator combines its children's, or never fires with none; its leaves are theirs, in order. */
    public record Config(List<ActivatorConfig<?>> activators) implements ActivatorConfig<Activator> {
        public static final MapCodec<Config> MAP_CODEC =
                ActivatorConfig.CODEC.listOf().fieldOf("activators").xmap(Config::new, Config::activators);

        @Override
        public Activator create(List<ActionBinding> bindings) {
            // Every child receives the same full bindings list, so each one picks the bindings it
            // needs.
            return activators.isEmpty() ? new NoopActivator()
                    : new CompoundActivator(activators.stream().<Activator>map(config -> config.create(bindings)).toList());
        }

        @Override
        public ActivatorConfigType<Activator, Config> type() {
            return ActivatorConfigType.COMPOUND;
        }

        @Override
        public List<LeafConfig> leaves() {
            return activators.stream().flatMap(config -> config.leaves().stream()).toList();
        }
    }
}
