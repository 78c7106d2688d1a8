package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

/** Stand-in for NeoForge's ConfigurationScreen: it names the mod's config files. */
public class ConfigurationScreen extends Screen {
    private final String modId;

    /**
     * The parent screen is ignored, unlike NeoForge.
     */
    public ConfigurationScreen(String modId, Screen parent) {
        this.modId = modId;
    }

    public ConfigurationScreen(ModContainer container, Screen parent) {
        this(container.getModId(), parent);
    }

    public String toString() {
        return "Configuration of " + modId + ": "
                + ModConfigSpec.REGISTERED.stream().filter(spec -> spec.modId.equals(modId)).map(spec -> spec.fileName).toList();
    }
}
