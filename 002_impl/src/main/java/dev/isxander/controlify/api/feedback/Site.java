/*
 * Names the five places feedback can be felt, serialized in lower case through its codec, with
 * isTrigger true for just the two trigger sites.
 */
package dev.isxander.controlify.api.feedback;

import com.mojang.serialization.Codec;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/** Where on the controller feedback is felt. */
public enum Site implements StringRepresentable {
    LEFT, RIGHT, BODY, LEFT_TRIGGER, RIGHT_TRIGGER;

    public static final Codec<Site> CODEC = StringRepresentable.fromEnum(Site::values);

    public boolean isTrigger() {
        return this == LEFT_TRIGGER || this == RIGHT_TRIGGER;
    }

    @Override
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
