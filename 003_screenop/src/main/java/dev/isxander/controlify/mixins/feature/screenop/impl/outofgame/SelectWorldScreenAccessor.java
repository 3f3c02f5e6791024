/*
 * Reads the world selection screen's private select button, which this accessor hands out as the
 * play-world button.
 */
package dev.isxander.controlify.mixins.feature.screenop.impl.outofgame;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SelectWorldScreen.class)
public interface SelectWorldScreenAccessor {
    @Accessor("selectButton")
    Button controlify$getPlayWorldButton();
}
