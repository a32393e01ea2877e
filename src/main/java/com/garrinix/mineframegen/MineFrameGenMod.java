/*
 * Fabric client entry point: loads the config first so that the handlers registered next read the
 * saved settings.
 */
package com.garrinix.mineframegen;

import com.garrinix.mineframegen.client.ClientEventHandlers;

import net.fabricmc.api.ClientModInitializer;

public final class MineFrameGenMod implements ClientModInitializer {
    public static final String MOD_ID = "mine_frame_gen";

    @Override
    public void onInitializeClient() {
        ClientConfig.load();
        ClientEventHandlers.register();
    }
}
