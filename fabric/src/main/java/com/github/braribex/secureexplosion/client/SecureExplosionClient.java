/*
 * Registers, on the client, NeoForge's generic configuration screen as this mod's config screen
 * factory in the Forge Config API Port registry, keyed by the mod id.
 */
package com.github.braribex.secureexplosion.client;

import com.github.braribex.secureexplosion.SecureExplosion;

import fuzs.forgeconfigapiport.fabric.api.v5.client.ConfigScreenFactoryRegistry;

import net.fabricmc.api.ClientModInitializer;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;

public class SecureExplosionClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ConfigScreenFactoryRegistry.INSTANCE.register(SecureExplosion.MOD_ID, ConfigurationScreen::new);
    }
}
