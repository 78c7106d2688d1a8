package fuzs.forgeconfigapiport.fabric.api.v5;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/** Stand-in for Forge Config API Port's ConfigRegistry. */
public interface ConfigRegistry {
    ConfigRegistry INSTANCE = (modId, type, spec) -> spec.register(modId, type);

    void register(String modId, ModConfig.Type type, ModConfigSpec spec);
}
