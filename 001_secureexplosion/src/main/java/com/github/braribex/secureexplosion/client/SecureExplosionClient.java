package com.github.braribex.secureexplosion.client;

import fuzs.forgeconfigapiport.fabric.api.v5.client.ConfigScreenFactoryRegistry;

import net.fabricmc.api.ClientModInitializer;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;

public class SecureExplosionClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // This literal must equal SecureExplosion.MOD_ID so the screen edits this mod's config.
        ConfigScreenFactoryRegistry.INSTANCE.register("secureexplosion", ConfigurationScreen::new);
    }
}
