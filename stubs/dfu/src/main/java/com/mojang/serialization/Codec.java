/* Stand-in for Mojang's serialization library: decodes values of type A from, and encodes them to, any data format. */
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> {
    Codec<Float> FLOAT = Codecs.of((ops, input) -> ops.getNumberValue(input).map(Number::floatValue),
            (f, ops, prefix) -> ops.mergeToPrimitive(prefix, ops.createFloat(f)));
    Codec<Boolean> BOOL = Codecs.of(DynamicOps::getBooleanValue,
            (b, ops, prefix) -> ops.mergeToPrimitive(prefix, ops.createBoolean(b)));
    Codec<String> STRING = Codecs.of(DynamicOps::getStringValue,
            (s, ops, prefix) -> ops.mergeToPrimitive(prefix, ops.createString(s)));

    /** The value and what of {@code input} is left over (always empty here). */
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        return encode(value, ops, ops.empty());
    }

    /** A list; failing elements are reported and left out of the partial result. */
    default Codec<List<A>> listOf() {
        return Codecs.of((ops, input) -> ops.getStream(input).flatMap(stream -> {
            var values = new ArrayList<A>();
            var errors = new ArrayList<String>();
            stream.forEach(t -> parse(ops, t).resultOrPartial(errors::add).ifPresent(values::add));
            var list = List.copyOf(values);
            return errors.isEmpty() ? DataResult.success(list) : DataResult.error(() -> String.join("; ", errors), list);
        }), (list, ops, prefix) -> {
            var elements = new ArrayList<>();
            for (A a : list) {
                var element = encodeStart(ops, a);
                if (element.error().isPresent()) return element;
                elements.add(element.getOrThrow());
            }
            return ops.mergeToPrimitive(prefix, ops.createList(elements.stream()));
        });
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<S>> to, Function<? super S, ? extends DataResult<A>> from) {
        return Codecs.of((ops, input) -> parse(ops, input).flatMap(to),
                (s, ops, prefix) -> from.apply(s).flatMap(a -> encode(a, ops, prefix)));
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    /** Checks the value after decoding and before encoding. */
    default Codec<A> validate(Function<? super A, ? extends DataResult<A>> check) {
        return flatXmap(check, check);
    }

    /** An object whose {@code typeKey} field, decoded by this codec, picks the map codec of its other fields. */
    @SuppressWarnings("unchecked")
    default <V> Codec<V> dispatch(String typeKey, Function<? super V, ? extends A> typeOf,
                                  Function<? super A, ? extends MapCodec<? extends V>> codecOf) {
        MapCodec<A> type = fieldOf(typeKey);
        return Codecs.<V>map((ops, input) -> type.decode(ops, input).flatMap(a -> codecOf.apply(a).decode(ops, input).map(v -> (V) v)),
                (v, ops, prefix) -> {
                    A a = typeOf.apply(v);
                    return type.encode(a, ops, prefix).flatMap(map -> ((MapCodec<V>) codecOf.apply(a)).encode(v, ops, map));
                }).codec();
    }

    /** Decodes with this codec or else {@code alternative}; encodes with this codec. */
    default Codec<A> withAlternative(Codec<? extends A> alternative) {
        return withAlternative(alternative, a -> a);
    }

    default <S> Codec<A> withAlternative(Codec<S> alternative, Function<? super S, ? extends A> mapper) {
        return Codecs.of((ops, input) -> firstOf(parse(ops, input), () -> alternative.parse(ops, input).map(mapper)), this::encode);
    }

    /** The first result that succeeds, or an error listing why each failed. */
    private static <R> DataResult<R> firstOf(DataResult<R> first, Supplier<DataResult<R>> second) {
        if (first.error().isEmpty()) return first;
        var next = second.get();
        if (next.error().isEmpty()) return next;
        String prefix = "No accepted form: ";
        return DataResult.error(() -> prefix + first.error().get().message().replaceFirst("^" + prefix, "") + " | " + next.error().get().message());
    }

    default MapCodec<A> fieldOf(String name) {
        return Codecs.map((ops, input) -> input.containsKey(name) ? parse(ops, input.get(name)) : DataResult.error(() -> "Missing field '" + name + "'"),
                (a, ops, prefix) -> encodeStart(ops, a).map(value -> {
                    var out = new LinkedHashMap<>(prefix);
                    out.put(name, value);
                    return out;
                }));
    }

    /** Empty when the field is missing; a present field must decode. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        MapCodec<A> field = fieldOf(name);
        return Codecs.map((ops, input) -> input.containsKey(name) ? field.decode(ops, input).map(Optional::of) : DataResult.success(Optional.empty()),
                (a, ops, prefix) -> a.isPresent() ? field.encode(a.get(), ops, prefix) : DataResult.success(prefix));
    }

    /** {@code defaultValue} when the field is missing, which is also left out when encoding. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(a -> a.orElse(defaultValue), a -> Optional.of(a).filter(v -> !Objects.equals(v, defaultValue)));
    }

    /** A codec that can refer to itself, e.g. for nested lists; {@code name} only labels it. */
    static <A> Codec<A> recursive(String name, Function<Codec<A>, Codec<A>> wrapped) {
        var inner = new AtomicReference<Codec<A>>();
        Codec<A> self = Codecs.of((ops, input) -> inner.get().parse(ops, input), (a, ops, prefix) -> inner.get().encode(a, ops, prefix));
        inner.set(wrapped.apply(self));
        return self;
    }

    /** An object from keys to values. An entry that fails is reported and left out of the partial result. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return Codecs.of((ops, input) -> ops.getMap(input).flatMap(fields -> {
            var map = new LinkedHashMap<K, V>();
            var errors = new ArrayList<String>();
            fields.forEach((name, value) -> {
                var entry = keyCodec.parse(ops, ops.createString(name)).flatMap(k -> valueCodec.parse(ops, value).map(v -> Pair.of(k, v)));
                entry.result().ifPresentOrElse(p -> map.put(p.getFirst(), p.getSecond()),
                        () -> errors.add("Entry '" + name + "': " + entry.error().orElseThrow().message()));
            });
            var result = Collections.unmodifiableMap(map);
            return errors.isEmpty() ? DataResult.success(result) : DataResult.error(() -> String.join("; ", errors), result);
        }), (map, ops, prefix) -> {
            var fields = new LinkedHashMap<String, Object>();
            for (var entry : map.entrySet()) {
                var key = keyCodec.encodeStart(ops, entry.getKey()).flatMap(ops::getStringValue);
                var value = valueCodec.encodeStart(ops, entry.getValue());
                if (key.error().isPresent()) return key.map(k -> k);
                if (value.error().isPresent()) return value;
                fields.put(key.getOrThrow(), value.getOrThrow());
            }
            return ops.mergeToMap(prefix, fields);
        });
    }

    /** Decodes with {@code left} or else {@code right}; encodes with the side the value holds. */
    static <L, R> Codec<Either<L, R>> either(Codec<L> left, Codec<R> right) {
        return Codecs.of((ops, input) -> firstOf(left.parse(ops, input).map(Either::left), () -> right.parse(ops, input).map(Either::right)),
                (either, ops, prefix) -> either.map(l -> left.encode(l, ops, prefix), r -> right.encode(r, ops, prefix)));
    }
}
