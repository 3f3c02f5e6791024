/* Stand-in for Mojang's serialization library: internal factories making codecs from lambdas. */
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.Map;

/** The lambdas see a format's values as Objects; a codec's work never depends on their type. */
@SuppressWarnings("unchecked")
final class Codecs {
    private Codecs() {}

    interface Decoder<A> {
        DataResult<A> decode(DynamicOps<Object> ops, Object input);
    }

    interface Encoder<A> {
        DataResult<Object> encode(A input, DynamicOps<Object> ops, Object prefix);
    }

    interface MapDecoder<A> {
        DataResult<A> decode(DynamicOps<Object> ops, Map<String, Object> input);
    }

    interface MapEncoder<A> {
        DataResult<Map<String, Object>> encode(A input, DynamicOps<Object> ops, Map<String, Object> prefix);
    }

    static <A> Codec<A> of(Decoder<A> decoder, Encoder<A> encoder) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                // The leftover is always ops.empty() here, whatever the input; DFU codecs built
                // from a map codec return the input as leftover instead.
                return decoder.decode((DynamicOps<Object>) ops, input).map(a -> Pair.of(a, ops.empty()));
            }

            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return (DataResult<T>) encoder.encode(input, (DynamicOps<Object>) ops, prefix);
            }
        };
    }

    static <A> MapCodec<A> map(MapDecoder<A> decoder, MapEncoder<A> encoder) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                return decoder.decode((DynamicOps<Object>) ops, (Map<String, Object>) input);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix) {
                return encoder.encode(input, (DynamicOps<Object>) ops, (Map<String, Object>) prefix).map(m -> (Map<String, T>) m);
            }
        };
    }
}
