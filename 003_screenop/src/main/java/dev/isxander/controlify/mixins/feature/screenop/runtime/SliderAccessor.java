/*
 * Reads and writes the slider's private canChangeValue flag, so callers can save it, change it for
 * a while and set it back.
 */
package dev.isxander.controlify.mixins.feature.screenop.runtime;

import net.minecraft.client.gui.components.AbstractSliderButton;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractSliderButton.class)
public interface SliderAccessor {
    @Accessor("canChangeValue")
    boolean controlify$canChangeValue();

    @Accessor("canChangeValue")
    void controlify$setCanChangeValue(boolean canChangeValue);
}
