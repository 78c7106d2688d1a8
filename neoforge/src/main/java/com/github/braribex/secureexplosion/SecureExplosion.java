/*
 * NeoForge mod entry class for the secureexplosion id. Its constructor takes the mod container,
 * registers Config.SPEC as a SERVER config through it, and then logs the greeting line that the
 * test expects.
 */
package com.github.braribex.secureexplosion;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(SecureExplosion.MOD_ID)
public class SecureExplosion {

    public static final String MOD_ID = "secureexplosion";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public SecureExplosion(ModContainer container) {
        container.registerConfig(ModConfig.Type.SERVER, Config.SPEC);
        LOGGER.info("Hello Secure Explosion world!");
    }
}
