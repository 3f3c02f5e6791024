/*
 * Makes an item that, when used on the server by a server player, runs the
 * pocket_dimension:assign_id datapack function for that player. It then returns the same result
 * constant on every path.
 */
package org.dortalia.pocket_dimension;

import java.util.Objects;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_3222;

import org.jspecify.annotations.NonNull;

public class PocketItem extends class_1792 {
    public PocketItem(class_1792.class_1793 properties) {
        super(properties);
    }
    @Override
    public @NonNull class_1269 method_7836(class_1937 level, @NonNull class_1657 player, @NonNull class_1268 usedHand) {
        // Only the server runs the datapack function that assigns the pocket id
        if (!level.method_8608() && player instanceof class_3222 serverPlayer) {
            // The command source comes from the using player, so the function runs as that player
            // rather than as the server.
            class_2168 source = serverPlayer.method_64396().method_9217();
            // requireNonNull throws if the level gives back no server object instead of sending
            // the command into a null reference.
            Objects.requireNonNull(level.method_8503()).method_3734().method_44252(source, "function pocket_dimension:assign_id");
        }
        return class_1269.field_5812;
    }
}
