package dev.isxander.controlify.impl.action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;

import net.minecraft.resources.Identifier;

/**
 * Orders action layers from their declared placement: each layer sorts
 * {@code above}/{@code below} named layers, or is held to the
 * {@code top}/{@code bottom} of the stack.
 */
public final class LayerOrdering {
    /**
     * Where a layer sits relative to other layers.
     *
     * <p>A {@link #top() top layer} is above every non-top layer, and a {@link #bottom()
     * bottom layer} is below every non-bottom layer.
     *
     * @param above the layers this layer stacks above
     * @param below the layers this layer stacks below
     * @param top whether this layer stacks at the top of the stack
     * @param bottom whether this layer stacks at the bottom of the stack
     */
    public record Placement(
            Set<Identifier> above,
            Set<Identifier> below,
            boolean top,
            boolean bottom
    ) {
        /**
         * Defensive copies, so later changes to the caller's sets don't reach the placement;
         * Set.copyOf also rejects null sets and null elements.
         */
        public Placement {
            above = Set.copyOf(above);
            below = Set.copyOf(below);

            // Both flags would put this layer above and below every other layer at once, which can
            // never be ordered.
            if (top && bottom)
                throw new IllegalArgumentException("A layer cannot be placed at both the top and bottom");
        }

        /**
         * True when the placement adds no constraint at all.
         */
        public boolean isEmpty() {
            return above.isEmpty() && below.isEmpty() && !top && !bottom;
        }
    }

    /**
     * Sorts layers top-to-bottom so that each layer comes before what it
     * declares in {@code above} and after what it declares in {@code below}.
     *
     * <p>Where the constraints don't determine a single order, layers are
     * ordered by identifier.
     *
     * <p>Constraints naming an unregistered layer are ignored, producing a
     * warning via {@code warn}; constraints forming a cycle throw.
     *
     * @param placements each registered layer and its declared placement
     * @param warn sink for warnings, receiving the formatted warning message
     * @return the registered identifiers, top first
     * @throws IllegalStateException if the constraints form a cycle, or a layer is placed relative to itself
     */
    public static List<Identifier> sort(Map<Identifier, Placement> placements, Consumer<String> warn) {
        // Maps each layer to the layers directly beneath it. Sets collapse duplicate edges, e.g.
        // from an explicit above plus a top flag, so each edge is counted once and released once.
        Map<Identifier, Set<Identifier>> below = new HashMap<>();
        Map<Identifier, Integer> aboveCount = new HashMap<>();
        // Every registered layer gets an entry up front, so addEdge can treat a missing key as an
        // unregistered layer.
        for (Identifier id : placements.keySet()) {
            below.put(id, new TreeSet<>());
            aboveCount.put(id, 0);
        }

        placements.forEach((id, placement) -> {
            // Explicit constraints add an edge `upper` -> `lower`; the `top`
            // and `bottom` flags add an edge to every other layer.
            for (Identifier other : placement.above())
                addEdge(below, id, other, id, warn);
            for (Identifier other : placement.below())
                addEdge(below, other, id, id, warn);
            if (placement.top() || placement.bottom()) {
                // Top layers get no edges among themselves, and a layer never links to itself,
                // because the same placement is both top or both bottom. Their relative order
                // comes from explicit constraints or identifier order.
                placements.forEach((otherId, otherPlacement) -> {
                    if (placement.top() && !otherPlacement.top())
                        below.get(id).add(otherId);
                    if (placement.bottom() && !otherPlacement.bottom())
                        below.get(otherId).add(id);
                });
            }
        });

        // Peel layers whose upper neighbours have all been placed until the
        // stack is full; leftovers mean a cycle.
        below.values().forEach(set -> set.forEach(lower -> aboveCount.merge(lower, 1, Integer::sum)));
        // A sorted ready set makes pollFirst take the smallest identifier, which is how ties are
        // broken.
        var ready = new TreeSet<Identifier>();
        aboveCount.forEach((id, count) -> {
            if (count == 0)
                ready.add(id);
        });
        var order = new ArrayList<Identifier>(placements.size());
        while (!ready.isEmpty()) {
            Identifier next = ready.pollFirst();
            order.add(next);
            for (Identifier lower : below.get(next)) {
                // A count of zero means every layer above this one has been placed.
                if (aboveCount.merge(lower, -1, Integer::sum) == 0)
                    ready.add(lower);
            }
        }

        // Unplaced layers include those caught in a cycle and any layer stacked below one.
        if (order.size() != placements.size()) {
            List<Identifier> cyclic = placements.keySet().stream().filter(id -> !order.contains(id)).sorted().toList();
            throw new IllegalStateException("Action layer placements form a cycle between: " + cyclic);
        }

        return List.copyOf(order);
    }

    /**
     * Adds upper above lower. The declaring layer is always one side and is registered, so a
     * missing side is always the other layer.
     */
    private static void addEdge(Map<Identifier, Set<Identifier>> below, Identifier upper, Identifier lower, Identifier declaredBy, Consumer<String> warn) {
        if (!below.containsKey(upper) || !below.containsKey(lower)) {
            Identifier missing = below.containsKey(upper) ? lower : upper;
            warn.accept("Action layer " + declaredBy + " is placed relative to unregistered layer " + missing + "; ignoring");
            return;
        }
        // The self check comes after the registration check, so it only throws for registered
        // layers.
        if (upper.equals(lower))
            throw new IllegalStateException("Action layer " + declaredBy + " cannot be placed relative to itself");
        below.get(upper).add(lower);
    }

    private LayerOrdering() {}
}
