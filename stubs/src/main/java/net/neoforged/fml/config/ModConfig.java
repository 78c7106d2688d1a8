package net.neoforged.fml.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Stand-in for FML's ModConfig: one registered config, kept in ALL for the host to load. */
public class ModConfig {
    public enum Type { SERVER }

    public static final List<ModConfig> ALL = new ArrayList<>();

    public final Type type;
    public final ModConfigSpec spec;
    public final String modId;

    public ModConfig(Type type, ModConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        ALL.add(this);
    }

    public String getFileName() {
        return modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }
}
