/*
 * Checks that LayerOrdering.sort orders layer identifiers by their placements, reports a reference
 * to an unknown layer through the warning callback, and throws IllegalStateException when the
 * placements cannot all hold.
 */
package dev.isxander.controlify.impl.action;

import dev.isxander.controlify.impl.action.LayerOrdering.Placement;
import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class LayerOrderingTest {
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("t", path);
    }

    /**
     * Arguments run above set, below set, top flag, bottom flag; paths become t-namespace
     * identifiers, so warnings show a layer as t:q.
     */
    private static Placement place(Set<String> above, Set<String> below, boolean top, boolean bottom) {
        return new Placement(Set.copyOf(above.stream().map(LayerOrderingTest::id).toList()),
                Set.copyOf(below.stream().map(LayerOrderingTest::id).toList()), top, bottom);
    }

    @Test
    void sortsByPlacementThenIdentifier() {
        List<String> warnings = new ArrayList<>();
        // y is top and a is bottom; b below d and e above c put d before b and e before c, and
        // with d and e both free at the start, d, the smaller identifier, leads.
        List<Identifier> order = LayerOrdering.sort(Map.of(
                id("a"), place(Set.of(), Set.of(), false, true),
                id("b"), place(Set.of(), Set.of("d"), false, false),
                id("c"), place(Set.of("q"), Set.of(), false, false),
                id("d"), place(Set.of(), Set.of(), false, false),
                id("e"), place(Set.of("c"), Set.of(), false, false),
                id("y"), place(Set.of(), Set.of(), true, false)
        ), warnings::add);
        assertEquals(List.of(id("y"), id("d"), id("b"), id("e"), id("c"), id("a")), order);
        assertEquals(1, warnings.size());
        assertTrue(warnings.getFirst().contains("t:q"), warnings.getFirst());
    }

    @Test
    void rejectsCyclesAndSelfPlacement() {
        // a must sit above b while b is pinned to the top, so no order works; the second map
        // places a below itself.
        assertThrows(IllegalStateException.class, () -> LayerOrdering.sort(Map.of(
                id("a"), place(Set.of("b"), Set.of(), false, false),
                id("b"), place(Set.of(), Set.of(), true, false)), s -> {}));
        assertThrows(IllegalStateException.class, () -> LayerOrdering.sort(Map.of(
                id("a"), place(Set.of(), Set.of("a"), false, false)), s -> {}));
    }
}
