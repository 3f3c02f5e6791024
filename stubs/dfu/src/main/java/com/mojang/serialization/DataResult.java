/* Stand-in for Mojang's serialization library: a decode or encode result, whose error may keep a partial result. */
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public sealed interface DataResult<R> {
    record Success<R>(R value) implements DataResult<R> {}

    /** A failure; {@code partial} holds what could still be made, if anything. */
    record Error<R>(String message, Optional<R> partial) implements DataResult<R> {}

    static <R> DataResult<R> success(R result) {
        return new Success<>(result);
    }

    static <R> DataResult<R> error(Supplier<String> message) {
        return new Error<>(message.get(), Optional.empty());
    }

    static <R> DataResult<R> error(Supplier<String> message, R partial) {
        return new Error<>(message.get(), Optional.of(partial));
    }

    default Optional<R> result() {
        return this instanceof Success<R> s ? Optional.of(s.value()) : Optional.empty();
    }

    default Optional<Error<R>> error() {
        return this instanceof Error<R> e ? Optional.of(e) : Optional.empty();
    }

    /** The result, or else the error's partial result after passing its message to {@code onError}. */
    default Optional<R> resultOrPartial(Consumer<String> onError) {
        return switch (this) {
            case Success<R> s -> Optional.of(s.value());
            case Error<R> e -> {
                onError.accept(e.message());
                yield e.partial();
            }
        };
    }

    default R getOrThrow() {
        return switch (this) {
            case Success<R> s -> s.value();
            case Error<R> e -> throw new IllegalStateException(e.message());
        };
    }

    default <U> DataResult<U> map(Function<? super R, ? extends U> f) {
        return switch (this) {
            case Success<R> s -> success(f.apply(s.value()));
            case Error<R> e -> new Error<>(e.message(), e.partial().map(f));
        };
    }

    /** An error with a partial result stays an error, carrying {@code f}'s result as its partial. */
    default <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> f) {
        if (this instanceof Success<R> s) return f.apply(s.value());
        var e = (Error<R>) this;
        if (e.partial().isEmpty()) return new Error<>(e.message(), Optional.empty());
        DataResult<U> next = f.apply(e.partial().get());
        return switch (next) {
            case Success<U> s -> new Error<>(e.message(), Optional.of(s.value()));
            case Error<U> e2 -> new Error<>(e.message() + "; " + e2.message(), e2.partial());
        };
    }
}
