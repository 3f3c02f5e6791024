package dev.isxander.controlify.api.screenop;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class ScreenBehaviours {
    private ScreenBehaviours() {
    }

    /** All offer their snap points; an input goes to each in turn until one uses it. */
    public static ScreenBehaviour chain(ScreenBehaviour... behaviours) {
        List<ScreenBehaviour> list = List.of(behaviours);
        return chained(() -> list);
    }

    /** Acts as `behaviour` while `condition` holds, tested at each call, and as nothing otherwise. */
    public static ScreenBehaviour conditional(BooleanSupplier condition, ScreenBehaviour behaviour) {
        return chained(() -> condition.getAsBoolean() ? List.of(behaviour) : List.of());
    }

    private static ScreenBehaviour chained(Supplier<List<ScreenBehaviour>> parts) {
        return new ScreenBehaviour() {
            @Override
            public void collectSnapPoints(Consumer<SnapPoint> output) {
                parts.get().forEach(behaviour -> behaviour.collectSnapPoints(output));
            }

            @Override
            public boolean handle(GuiInput input) {
                return parts.get().stream().anyMatch(behaviour -> behaviour.handle(input));
            }
        };
    }
}
