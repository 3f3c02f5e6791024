/*
 * Builds the one pocket item as a static constant when the class first loads. The PocketItem gets
 * a properties chain with its resource key and a fixed lore list of two lines.
 * Pocket_dimensionFabric reads the field to register it.
 */
package org.dortalia.pocket_dimension.mod.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

import org.dortalia.pocket_dimension.PocketItem;
import org.dortalia.pocket_dimension.Pocket_dimension;

public class ModItems {

    /**
     * The key uses the same pocket_dimension:pocket id the registry call uses, and the lore lines
     * are translation keys, so their shown text comes from language files.
     */
    public static final class_1792 POCKET_ITEM = new PocketItem(new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(Pocket_dimension.MOD_ID, "pocket"))).method_7889(1).method_7894(class_1814.field_8904).method_57349(class_9334.field_49632, new class_9290(List.of(
            class_2561.method_43471("item.pocket_dimension.pocket.lore1").method_27696(class_2583.field_24360.method_10977(class_124.field_1068).method_10978(false)),
            class_2561.method_43471("pocket_dimension.requirement").method_27696(class_2583.field_24360.method_10977(class_124.field_1078).method_10978(false)).method_10852(
                    class_2561.method_43471("pocket_dimension.requirement.full_health").method_27696(class_2583.field_24360.method_10982(true).method_10978(false))
            )
    ))));
}
