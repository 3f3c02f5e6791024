/* Stand-in for Mojang's serialization library: builds the codec of a record from codecs of its fields. */
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/** One field of a record {@code O}: its codec and how to read it from an {@code O}. */
public record RecordCodecBuilder<O, F>(MapCodec<F> codec, Function<O, F> getter) {
    public static <O> MapCodec<O> mapCodec(Function<Instance, MapCodec<O>> builder) {
        return builder.apply(new Instance());
    }

    public static <O> Codec<O> create(Function<Instance, MapCodec<O>> builder) {
        return mapCodec(builder).codec();
    }

    public static final class Instance {
        private Instance() {}

        /**
         * Only records of two or three fields can be grouped here, while the library's builder
         * groups up to sixteen.
         */
        public <O, F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(f1, f2);
        }

        public <O, F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                                       RecordCodecBuilder<O, F3> f3) {
            return new P3<>(f1, f2, f3);
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        /**
         * The instance argument is ignored here, while the library's builder uses it to combine
         * the field results.
         */
        @SuppressWarnings("unchecked")
        public MapCodec<O> apply(Instance instance, BiFunction<F1, F2, O> make) {
            return build(List.of(f1, f2), v -> make.apply((F1) v[0], (F2) v[1]));
        }
    }

    public record P3<O, F1, F2, F3>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
        @SuppressWarnings("unchecked")
        public MapCodec<O> apply(Instance instance, Function3<F1, F2, F3, O> make) {
            return build(List.of(f1, f2, f3), v -> make.apply((F1) v[0], (F2) v[1], (F3) v[2]));
        }
    }

    /** Decoding reports every failing field; the record is still made as a partial result when each field has a value. */
    private static <O> MapCodec<O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> make) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                var values = new Object[fields.size()];
                var errors = new ArrayList<String>();
                boolean complete = true;
                for (int i = 0; i < values.length; i++) {
                    var value = fields.get(i).codec.decode(ops, input).resultOrPartial(errors::add);
                    complete &= value.isPresent();
                    values[i] = value.orElse(null);
                }
                if (errors.isEmpty()) return DataResult.success(make.apply(values));
                String message = String.join("; ", errors);
                return complete ? DataResult.error(() -> message, make.apply(values)) : DataResult.error(() -> message);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(O input, DynamicOps<T> ops, Map<String, T> prefix) {
                DataResult<Map<String, T>> out = DataResult.success(prefix);
                for (var field : fields) out = out.flatMap(map -> encodeField(field, input, ops, map));
                return out;
            }
        };
    }

    private static <O, F, T> DataResult<Map<String, T>> encodeField(RecordCodecBuilder<O, F> field, O input, DynamicOps<T> ops, Map<String, T> map) {
        return field.codec.encode(field.getter.apply(input), ops, map);
    }
}
