/* Stand-in for Fabric API's creative tab events: callbacks that add to a tab's entries when they are built. */
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_5321;

public final class ItemGroupEvents {
    private static final Map<class_5321<?>, Event> EVENTS = new HashMap<>();

    private ItemGroupEvents() {
    }

    /** The event for building the given tab's entries. */
    public static Event modifyEntriesEvent(class_5321<?> tab) {
        return EVENTS.computeIfAbsent(tab, key -> new Event());
    }

    public interface ModifyEntries {
        void modifyEntries(Entries entries);
    }

    /** A tab's entries: keeps what callbacks add. */
    public static final class Entries {
        private final List<class_1792> items = new ArrayList<>();

        public void method_45421(class_1792 item) {
            items.add(item);
        }
    }

    public static final class Event {
        private final List<ModifyEntries> callbacks = new ArrayList<>();

        public void register(ModifyEntries callback) {
            callbacks.add(callback);
        }

        /** Builds the tab's entries, as the game does when showing it: every callback in order. */
        public List<class_1792> entries() {
            Entries entries = new Entries();
            callbacks.forEach(callback -> callback.modifyEntries(entries));
            return List.copyOf(entries.items);
        }
    }
}
