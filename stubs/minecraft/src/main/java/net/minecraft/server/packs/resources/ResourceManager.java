/* Stand-in for the game's resource manager: reads resources from the active packs. */
package net.minecraft.server.packs.resources;

import java.util.List;

import net.minecraft.resources.Identifier;

public interface ResourceManager {
    /** Every pack's copy of {@code id}, in pack order (later packs override earlier ones). */
    List<Resource> getResourceStack(Identifier id);
}
