package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/** Stand-in for NeoForge's ConfigurationScreen: lists the configs a mod registered, and their values. */
public class ConfigurationScreen extends Screen {
    private final String modId;

    public ConfigurationScreen(String modId, Screen parent) {
        this.modId = modId;
    }

    public ConfigurationScreen(ModContainer container, Screen parent) {
        this(container.getModId(), parent);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("Configuration of " + modId);
        for (ModConfig config : ModConfig.ALL) {
            if (config.modId.equals(modId)) {
                text.append("\n  ").append(config.type).append(" config ").append(config.getFileName());
                for (ModConfigSpec.ConfigValue<?> value : config.spec.values) {
                    text.append("\n    ").append(value.path).append(" (default ").append(value.defaultValue).append(')');
                }
            }
        }
        return text.toString();
    }
}
