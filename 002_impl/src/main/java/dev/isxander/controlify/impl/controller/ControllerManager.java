package dev.isxander.controlify.impl.controller;

import dev.isxander.controlify.api.action.ActionBinding;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.resources.Identifier;

/** The connected controllers. */
public final class ControllerManager {
    // Read by the reload's apply, which may run off the thread that connects controllers.
    private final List<ControllerImpl> controllers = new CopyOnWriteArrayList<>();

    /** Called by the device layer when a controller connects, with its bindings per action. */
    public ControllerImpl onControllerConnected(Map<Identifier, List<ActionBinding>> bindings) {
        ControllerImpl controller = new ControllerImpl(bindings);
        controllers.add(controller);
        return controller;
    }

    public List<ControllerImpl> getAllControllers() {
        return List.copyOf(controllers);
    }
}
