/*
 * Makes the add/edit server screen implement ServerAddressScreenAccess by returning its private
 * address box, the same field the direct-join screen exposes, so one behaviour serves both.
 */
package dev.isxander.controlify.mixins.feature.screenop.impl.outofgame;

import dev.isxander.controlify.impl.screenop.behaviours.vanilla.ServerAddressScreenAccess;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ManageServerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(ManageServerScreen.class)
public abstract class ManageServerScreenMixin implements ServerAddressScreenAccess {
    @Shadow
    private EditBox ipEdit;

    @Override
    public EditBox controlify$getAddressField() {
        return ipEdit;
    }
}
