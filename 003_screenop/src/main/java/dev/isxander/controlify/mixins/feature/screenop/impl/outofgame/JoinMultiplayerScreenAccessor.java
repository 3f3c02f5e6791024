/*
 * Reads the multiplayer screen's private select button, which this accessor hands out as the join
 * button.
 */
package dev.isxander.controlify.mixins.feature.screenop.impl.outofgame;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(JoinMultiplayerScreen.class)
public interface JoinMultiplayerScreenAccessor {
    @Accessor("selectButton")
    Button controlify$getJoinButton();
}
