/*
 * Client entry point for Fabric; the client initializer has an empty body.
 */
package org.dortalia.pocket_dimension.fabric.client;

import net.fabricmc.api.ClientModInitializer;

public final class Pocket_dimensionFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {

    }
}
