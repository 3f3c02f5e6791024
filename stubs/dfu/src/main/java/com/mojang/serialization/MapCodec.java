/* Stand-in for Mojang's serialization library: a codec for some of the fields of an object. */
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;

public interface MapCodec<A> {
    /** Reads this codec's fields of an object; other fields are left alone. */
    <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    /** {@code prefix} followed by this codec's fields. */
    <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix);

    /** No fields: always {@code value}. */
    static <A> MapCodec<A> unit(A value) {
        return Codecs.map((ops, input) -> DataResult.success(value), (a, ops, prefix) -> DataResult.success(prefix));
    }

    default <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return Codecs.map((ops, input) -> decode(ops, input).map(to), (s, ops, prefix) -> encode(from.apply(s), ops, prefix));
    }

    /** Checks the value after decoding and before encoding. */
    default MapCodec<A> validate(Function<? super A, ? extends DataResult<A>> check) {
        return Codecs.map((ops, input) -> decode(ops, input).flatMap(check),
                (a, ops, prefix) -> check.apply(a).flatMap(valid -> encode(valid, ops, prefix)));
    }

    /** A field of a record of type {@code O}, read from an {@code O} by {@code getter}. */
    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    /** The codec of a whole object holding these fields. */
    default Codec<A> codec() {
        return Codecs.of((ops, input) -> ops.getMap(input).flatMap(fields -> decode(ops, fields)),
                (a, ops, prefix) -> encode(a, ops, Map.of()).flatMap(fields -> ops.mergeToMap(prefix, fields)));
    }
}
