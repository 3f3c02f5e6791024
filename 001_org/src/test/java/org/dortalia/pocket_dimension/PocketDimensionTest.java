/*
 * Checks the mod after a single launch done once before all tests. The item must be registered
 * under pocket_dimension:pocket and be the only entry added to the creative tab, and it must stack
 * to one with a fixed rarity and two rendered lore lines. Using it runs commands only for a
 * class_3222 player on a level built with false, through one silent source and with no messages to
 * the player. A false level with no server must throw, and the platform target must be fabric.
 */
package org.dortalia.pocket_dimension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import architectury_inject_pocket_dimension_common_e494833fdfde4fa4911756260c68bb10_819775feec0eea2d534d70fe793ab19cfde6755048a62e176ece6b7fd0889074pocket_dimensioncommon30devjar.PlatformMethods;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.StandInLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1814;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.dortalia.pocket_dimension.mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PocketDimensionTest {
    private static final class_2960 ID = class_2960.method_60655("pocket_dimension", "pocket");

    @BeforeAll
    static void start() {
        // @BeforeAll runs the start once for the whole class, and every test reads the registry
        // and tab it filled, so the launch must report exactly this one mod.
        assertEquals(List.of("pocket_dimension"), StandInLoader.launch(true));
    }

    @Test
    void startRegistersItemAndAddsItToTheTab() {
        assertSame(ModItems.POCKET_ITEM, class_7923.field_41178.get(ID));
        assertEquals(List.of(ModItems.POCKET_ITEM), ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).entries());
    }

    @Test
    void itemHasItsKeyAStackOfOneItsRarityAndTwoTranslatedLoreLines() {
        var item = ModItems.POCKET_ITEM;
        assertEquals(ID, item.key().location());
        assertEquals(1, item.maxStackSize());
        assertEquals(class_1814.field_8904, item.rarity());
        assertEquals(List.of("Leads to a pocket dimension of your own", "Requires: full health"),
                item.get(class_9334.field_49632).lines().stream().map(class_2561::render).toList());
    }

    @Test
    void useRunsTheFunctionOnlyOnTheServerAsThePlayerSilently() {
        var server = new MinecraftServer();
        var player = new class_3222("Steve");
        // Both uses must return field_5812 and run nothing: one on a level built with true, the
        // other by a plain class_1657 player; the run list checked after them must still be empty.
        assertEquals(class_1269.field_5812, use(new class_1937(true, server), player));
        assertEquals(class_1269.field_5812, use(new class_1937(false, server), new class_1657("Alex")));
        assertEquals(List.of(), server.method_3734().runs());

        // Only a false level paired with the class_3222 player runs commands: the assign_id
        // function followed by four scoreboard commands, in exactly this order.
        assertEquals(class_1269.field_5812, use(new class_1937(false, server), player));
        // Each expected run is built with this one source made from the player with true, so every
        // actual run must match it, silent flag included.
        var silent = new class_2168(player, true);
        assertEquals(List.of(new class_2170.Run(silent, "function pocket_dimension:assign_id"),
                new class_2170.Run(silent, "scoreboard objectives add pocket_id dummy"),
                new class_2170.Run(silent, "scoreboard objectives add pocket_next dummy"),
                new class_2170.Run(silent, "execute unless score @s pocket_id matches 1.. run scoreboard players add #counter pocket_next 1"),
                new class_2170.Run(silent, "execute unless score @s pocket_id matches 1.. run scoreboard players operation @s pocket_id = #counter pocket_next")),
                server.method_3734().runs());
        // The silent source leaves the player with no messages.
        assertEquals(List.of(), player.messages());
    }

    @Test
    void useOnAServerSideLevelWithoutServerThrows() {
        // With no server behind the false level, use throws NullPointerException instead of
        // returning a result.
        assertThrows(NullPointerException.class, () -> use(new class_1937(false, null), new class_3222("Steve")));
    }

    @Test
    void currentTargetIsFabric() {
        assertEquals("fabric", PlatformMethods.getCurrentTarget());
    }

    /**
     * Always uses the main hand, as the example does.
     */
    private static class_1269 use(class_1937 level, class_1657 player) {
        return ModItems.POCKET_ITEM.method_7836(level, player, class_1268.MAIN_HAND);
    }
}
