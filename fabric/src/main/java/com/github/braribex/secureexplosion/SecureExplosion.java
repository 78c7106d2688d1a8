/*
 * Fabric entry point that registers the shared config spec as a server config under the mod ID,
 * using the Forge Config API Port, then logs a startup line.
 */
package com.github.braribex.secureexplosion;

import fuzs.forgeconfigapiport.fabric.api.v5.ConfigRegistry;

import net.fabricmc.api.ModInitializer;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecureExplosion implements ModInitializer {

    public static final String MOD_ID = "secureexplosion";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ConfigRegistry.INSTANCE.register(MOD_ID, ModConfig.Type.SERVER, Config.SPEC);
        LOGGER.info("Hello Secure Explosion world!");
    }
}
