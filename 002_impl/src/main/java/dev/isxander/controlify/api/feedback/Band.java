package dev.isxander.controlify.api.feedback;

import com.mojang.serialization.Codec;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/** The rumble motor band: the low-frequency (heavy) or high-frequency (light) motor. */
public enum Band implements StringRepresentable {
    LOW, HIGH;

    public static final Codec<Band> CODEC = StringRepresentable.fromEnum(Band::values);

    @Override
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
