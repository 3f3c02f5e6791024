/*
 * On mod start-up, runs the shared init, registers the pocket item in the class_7923 registry,
 * then adds it to the class_7706 creative tab entries.
 */
package org.dortalia.pocket_dimension.fabric;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.dortalia.pocket_dimension.Pocket_dimension;
import org.dortalia.pocket_dimension.mod.item.ModItems;

public final class Pocket_dimensionFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        Pocket_dimension.init();
        // The pocket_dimension:pocket id here matches the resource key given to the item's
        // properties in ModItems.
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(Pocket_dimension.MOD_ID, "pocket"), ModItems.POCKET_ITEM);
        // The tab listener runs when the entries are built, so the item field is already
        // registered by then.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> entries.method_45421(ModItems.POCKET_ITEM));
    }
}
