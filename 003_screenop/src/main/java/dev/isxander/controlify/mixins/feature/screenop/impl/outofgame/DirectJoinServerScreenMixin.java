/*
 * Makes the direct-join server screen implement ServerAddressScreenAccess by returning its private
 * address box, so shared code can reach that field without knowing the concrete screen class.
 */
package dev.isxander.controlify.mixins.feature.screenop.impl.outofgame;

import dev.isxander.controlify.impl.screenop.behaviours.vanilla.ServerAddressScreenAccess;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.DirectJoinServerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(DirectJoinServerScreen.class)
public abstract class DirectJoinServerScreenMixin implements ServerAddressScreenAccess {
    @Shadow
    private EditBox ipEdit;

    @Override
    public EditBox controlify$getAddressField() {
        return ipEdit;
    }
}
