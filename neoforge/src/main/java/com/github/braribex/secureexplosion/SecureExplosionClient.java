package com.github.braribex.secureexplosion;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = SecureExplosion.MOD_ID, dist = Dist.CLIENT)
public class SecureExplosionClient {
    /**
     * NeoForge constructs this during mod loading and passes this mod's own container, so the
     * config screen attaches to this mod's entry.
     */
    public SecureExplosionClient(ModContainer container) {

        // Register the configuration screen when the mod's configuration button is clicked.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }
}
