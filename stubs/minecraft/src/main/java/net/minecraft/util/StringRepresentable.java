/* Stand-in for the game's named-value interface: values written by a serialized name. */
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Arrays;
import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        return fromValues(values);
    }

    /** By serialized name; {@code values} is read on each decode, so it may be filled after this call. */
    static <T extends StringRepresentable> Codec<T> fromValues(Supplier<T[]> values) {
        return Codec.STRING.comapFlatMap(name -> Arrays.stream(values.get())
                .filter(value -> value.getSerializedName().equals(name)).findFirst()
                .map(DataResult::success)
                .orElseGet(() -> DataResult.error(() -> "Unknown name '" + name + "', expected one of "
                        + Arrays.stream(values.get()).map(StringRepresentable::getSerializedName).toList())),
                StringRepresentable::getSerializedName);
    }
}
