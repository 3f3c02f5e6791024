package dev.isxander.controlify.impl.screenop.behaviours.vanilla;

import dev.isxander.controlify.api.screenop.ElementBehaviour;
import dev.isxander.controlify.impl.utils.KeyEvents;

import net.minecraft.client.gui.components.events.GuiEventListener;

/** Pressing a language entry is the game's Enter on it, which picks that language. */
public record LanguageSelectionBehaviour(GuiEventListener entry) implements ElementBehaviour {
    @Override
    public boolean press() {
        return entry.keyPressed(KeyEvents.of(257, 0, 0));
    }
}
