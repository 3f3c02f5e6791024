/*
 * Starts the client side by initializing the single Controlify instance with the running game.
 */
package dev.isxander.controlify.impl;

import net.fabricmc.api.ClientModInitializer;

import net.minecraft.client.Minecraft;

/** The client entrypoint named in fabric.mod.json. */
public final class ControlifyEntrypoint implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        Controlify.instance().initialize(Minecraft.getInstance());
    }
}
