package dev.isxander.controlify.api.action;

import com.mojang.serialization.Codec;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/** How an input must be used to trigger an action. */
public enum Gesture implements StringRepresentable {
    PRESS(Kind.INSTANT),
    RELEASE(Kind.INSTANT),
    TAP(Kind.INSTANT),
    LONG_PRESS(Kind.INSTANT),
    GUI_PRESS(Kind.INSTANT),
    HOLD(Kind.HELD),
    LONG_HOLD(Kind.HELD);

    public static final Codec<Gesture> CODEC = StringRepresentable.fromEnum(Gesture::values);

    /** Whether the gesture completes at one moment (a pulse) or lasts a while (a span). */
    public enum Kind { INSTANT, HELD }

    private final Kind kind;

    Gesture(Kind kind) {
        this.kind = kind;
    }

    public Kind kind() {
        return kind;
    }

    @Override
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
