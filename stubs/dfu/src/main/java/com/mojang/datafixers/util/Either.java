/* Stand-in for Mojang's data fixer utilities: one value of either of two types. */
package com.mojang.datafixers.util;

import java.util.function.Function;

/**
 * DFU's Either is an abstract class; here Left and Right are public records.
 */
public sealed interface Either<L, R> {
    record Left<L, R>(L value) implements Either<L, R> {}

    record Right<L, R>(R value) implements Either<L, R> {}

    static <L, R> Either<L, R> left(L value) {
        return new Left<>(value);
    }

    static <L, R> Either<L, R> right(R value) {
        return new Right<>(value);
    }

    default <T> T map(Function<? super L, ? extends T> left, Function<? super R, ? extends T> right) {
        return switch (this) {
            case Left<L, R> l -> left.apply(l.value());
            case Right<L, R> r -> right.apply(r.value());
        };
    }
}
