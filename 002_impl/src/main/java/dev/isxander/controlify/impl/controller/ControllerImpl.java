package dev.isxander.controlify.impl.controller;

import dev.isxander.controlify.api.action.ActionBinding;
import dev.isxander.controlify.api.screenop.GuiInput;
import dev.isxander.controlify.api.utils.event.EventSink;
import dev.isxander.controlify.impl.Controlify;
import dev.isxander.controlify.impl.action.Accumulator;
import dev.isxander.controlify.impl.action.activator.Activator;
import dev.isxander.controlify.impl.input.pipeline.MotionParams;
import dev.isxander.controlify.impl.input.pipeline.MotionStage;
import dev.isxander.controlify.impl.input.signal.LogicalSignal;
import dev.isxander.controlify.impl.input.signal.PhysicalSignal;
import dev.isxander.controlify.impl.utils.CUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

/** A connected controller. */
public final class ControllerImpl {
    private static final Identifier[] GUI_ACTIONS = Arrays.stream(GuiInput.values()).map(gui -> CUtil.rl("gui/" + gui.name().toLowerCase(Locale.ROOT))).toArray(Identifier[]::new);

    private final Input input;

    ControllerImpl(Map<Identifier, List<ActionBinding>> bindings) {
        this.input = new Input(bindings);
        input.reloadActions();
    }

    public Input input() {
        return input;
    }

    /** The action that hands {@code input} to the open screen: {@code controlify:gui/<input>}. */
    public static Identifier guiAction(GuiInput input) {
        return GUI_ACTIONS[input.ordinal()];
    }

    /** A bound action: its activator and the accumulator the activator posts to. */
    public record Action(Activator activator, Accumulator accumulator) {}

    /** The controller's input: routes its signals to the bound actions and to listeners. */
    public static final class Input {
        private final Map<Identifier, List<ActionBinding>> bindings;
        private final MotionStage motion = new MotionStage();
        private final List<EventSink<? super LogicalSignal>> listeners = new ArrayList<>();
        // Replaced whole by reloadActions, which the resource reload may call from another thread.
        private volatile Map<Identifier, Action> actions = Map.of();

        private Input(Map<Identifier, List<ActionBinding>> bindings) {
            this.bindings = new TreeMap<>(bindings);
        }

        /** Shapes motion by the controller's settings, read by the motion stage. */
        public void setMotionSettings(Supplier<MotionParams> settings) {
            motion.setParamsSupplier(settings);
        }

        /** Rebuilds each bound action from its current config, with a fresh accumulator. */
        public void reloadActions() {
            var configs = Controlify.instance().activatorConfigs();
            Map<Identifier, Action> rebuilt = new LinkedHashMap<>();
            bindings.forEach((id, list) -> rebuilt.put(id, new Action(configs.getConfig(id).create(list), new Accumulator())));
            actions = Collections.unmodifiableMap(rebuilt);
        }

        public Map<Identifier, Action> actions() {
            return actions;
        }

        /** Receives every logical signal the input hands on, motion intervals included. */
        public void addListener(EventSink<? super LogicalSignal> listener) {
            listeners.add(listener);
        }

        public void onLogicalSignal(LogicalSignal signal) {
            for (Action action : actions.values()) {
                action.activator().onSignal(signal, action.accumulator());
            }
            // Each pulse of a GUI action is one input to the open screen, if any.
            for (GuiInput gui : GuiInput.values()) {
                Action action = actions.get(guiAction(gui));
                for (int i = action == null ? 0 : action.accumulator().consumePulses(); i > 0; i--) {
                    Controlify.instance().screenContext().ifPresent(context -> context.behaviour().handle(gui));
                }
            }
            for (EventSink<? super LogicalSignal> listener : listeners) {
                listener.accept(signal);
            }
        }

        /** Runs a device signal through the motion stage, whose intervals go on as logical signals. */
        public void onPhysicalSignal(PhysicalSignal signal) {
            motion.onEvent(signal, this::onLogicalSignal);
        }
    }
}
