package fuzs.forgeconfigapiport.fabric.api.v5.client;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.client.gui.screens.Screen;

/**
 * Stand-in for Forge Config API Port's ConfigScreenFactoryRegistry: keeps each mod's screen
 * factory, taking the mod id and the parent screen, for the mod list's config button.
 */
public class ConfigScreenFactoryRegistry {
    public static final ConfigScreenFactoryRegistry INSTANCE = new ConfigScreenFactoryRegistry();

    public final Map<String, BiFunction<String, Screen, Screen>> factories = new HashMap<>();

    public void register(String modId, BiFunction<String, Screen, Screen> factory) {
        factories.put(modId, factory);
    }
}
