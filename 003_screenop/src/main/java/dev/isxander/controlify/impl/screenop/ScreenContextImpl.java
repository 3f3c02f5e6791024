package dev.isxander.controlify.impl.screenop;

import dev.isxander.controlify.api.screenop.ElementBehaviour;
import dev.isxander.controlify.api.screenop.ElementBehaviourRegistry;
import dev.isxander.controlify.api.screenop.ElementBehaviours;
import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.api.screenop.ScreenBehaviourRegistry;
import dev.isxander.controlify.api.screenop.ScreenBehaviours;
import dev.isxander.controlify.api.screenop.ScreenContext;
import dev.isxander.controlify.api.screenop.ScreenopEvents;
import dev.isxander.controlify.api.screenop.VirtualMouseMode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;

/**
 * Made when a screen opens: fires both registration events and chains the screen's behaviours.
 * An element's behaviour is resolved the first time it is asked for. Either gets the factories of
 * every class registered that it is an instance of, highest priority first.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ScreenContextImpl<S extends Screen> implements ScreenContext<S> {
    private record Registration(Class<?> type, int priority, Object factory) {
    }

    private final S screen;
    private final VirtualMouse virtualMouse = new VirtualMouse();
    private final List<Registration> elements = new ArrayList<>();
    private final Map<GuiEventListener, ElementBehaviour> elementBehaviours = new IdentityHashMap<>();
    private final ScreenBehaviour behaviour;

    public ScreenContextImpl(S screen) {
        this.screen = screen;
        ScreenopEvents.REGISTER_ELEMENT_BEHAVIOURS.invoke(new ScreenopEvents.RegisterElementBehavioursEvent(new ElementBehaviourRegistry() {
            @Override
            public <T extends GuiEventListener> void register(Class<T> type, int priority, ElementBehaviour.Factory<T> factory) {
                elements.add(new Registration(type, priority, factory));
            }
        }, this));
        List<Registration> screens = new ArrayList<>();
        ScreenopEvents.REGISTER_SCREEN_BEHAVIOURS.invoke(new ScreenBehaviourRegistry() {
            @Override
            public <T extends Screen> void register(Class<T> type, int priority, Function<ScreenContext<T>, ScreenBehaviour> factory) {
                screens.add(new Registration(type, priority, factory));
            }
        });
        behaviour = ScreenBehaviours.chain(matching(screens, screen).map(f -> ((Function) f).apply(this)).toArray(ScreenBehaviour[]::new));
    }

    private static Stream<Object> matching(List<Registration> registrations, Object object) {
        return registrations.stream().filter(r -> r.type().isInstance(object))
                .sorted(Comparator.comparingInt(r -> -r.priority())).map(Registration::factory);
    }

    @Override
    public S screen() {
        return screen;
    }

    /** The screen's behaviours chained, highest priority first. */
    public ScreenBehaviour behaviour() {
        return behaviour;
    }

    @Override
    public ElementBehaviour elementBehaviour(GuiEventListener element) {
        return elementBehaviours.computeIfAbsent(element, e -> ElementBehaviours.chain(
                matching(elements, e).map(f -> ((ElementBehaviour.Factory) f).create(e)).toArray(ElementBehaviour[]::new)));
    }

    public VirtualMouse virtualMouse() {
        return virtualMouse;
    }

    public boolean isVirtualMouseEnabled() {
        return virtualMouse.mode() != VirtualMouseMode.OFF;
    }

    /** The controller's cursor on this screen: its position and mode. */
    public static final class VirtualMouse {
        public double x, y;
        private VirtualMouseMode defaultMode = VirtualMouseMode.OFF, mode = defaultMode;

        /** The mode the screen opens in; the mode too while it is unchanged. */
        public void setDefaultMode(VirtualMouseMode mode) {
            if (this.mode == defaultMode) this.mode = mode;
            defaultMode = mode;
        }

        public VirtualMouseMode mode() {
            return mode;
        }

        /** Turns the cursor off, or on in the default mode (`CURSOR` if that is off). */
        public void toggle() {
            mode = mode != VirtualMouseMode.OFF ? VirtualMouseMode.OFF : defaultMode != VirtualMouseMode.OFF ? defaultMode : VirtualMouseMode.CURSOR;
        }
    }
}
