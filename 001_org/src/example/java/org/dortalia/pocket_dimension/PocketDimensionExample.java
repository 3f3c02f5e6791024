/*
 * Launches the mod through the loader with true, prints the mods it started, then looks up the
 * item registered under the mod's id and path pocket and prints its key, stack size, rarity, lore
 * lines and the creative tab's added entries. It then uses the item twice on one shared
 * MinecraftServer: on a level built with true by a class_1657 player, then on a level built with
 * false by a class_3222 player.
 */
package org.dortalia.pocket_dimension;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.StandInLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/** Starts the mod as a client would, shows the item it registered, then uses it on each side. */
public final class PocketDimensionExample {
    public static void main(String[] args) {
        System.out.println("Started mods: " + StandInLoader.launch(true));
        class_1792 item = class_7923.field_41178.get(class_2960.method_60655(Pocket_dimension.MOD_ID, "pocket"));
        System.out.println("Item " + item.key().location() + ": stacks to " + item.maxStackSize() + ", rarity " + item.rarity());
        item.get(class_9334.field_49632).lines().forEach(line -> System.out.println("  lore: " + line.render()));
        System.out.println("Creative tab entries: " + ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).entries()
                .stream().map(entry -> entry.key().location()).toList());

        MinecraftServer server = new MinecraftServer();
        use(item, server, new class_1937(true, server), new class_1657("Alex"), "client-side");
        use(item, server, new class_1937(false, server), new class_3222("Steve"), "server-side");
    }

    private static void use(class_1792 item, MinecraftServer server, class_1937 level, class_1657 player, String side) {
        // The run list is shared by both calls, so its size here marks where this use's commands
        // begin; the slice below holds only those.
        int before = server.method_3734().runs().size();
        System.out.println("Used by " + side + " player " + player + ": " + item.method_7836(level, player, class_1268.MAIN_HAND));
        var runs = server.method_3734().runs().subList(before, server.method_3734().runs().size());
        if (runs.isEmpty()) System.out.println("  ran no commands");
        // A silent source is shown as output suppressed; the test expects every server-side run to
        // be silent.
        runs.forEach(run -> System.out.println("  ran as " + run.source().player()
                + (run.source().silent() ? " (output suppressed): " : ": ") + run.command()));
        System.out.println("  messages to " + player + ": " + player.messages());
    }
}
