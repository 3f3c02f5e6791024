package dev.isxander.controlify.impl.screenop.behaviours.vanilla;

import net.minecraft.client.gui.components.EditBox;

/** Given by mixins to the screens that have a server address field. */
public interface ServerAddressScreenAccess {
    EditBox controlify$getAddressField();
}
