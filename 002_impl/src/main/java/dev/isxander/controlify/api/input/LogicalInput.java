package dev.isxander.controlify.api.input;

import net.minecraft.resources.Identifier;

/** A controller input an action can be bound to, e.g. {@code controlify:button/south}. */
public record LogicalInput(Identifier id) {
    @Override
    public String toString() {
        return id.toString();
    }
}
