package fuzs.forgeconfigapiport.fabric.api.v5.client;

import java.util.*;
import java.util.function.BiFunction;

import net.minecraft.client.gui.screens.Screen;

/** Stand-in for Forge Config API Port's ConfigScreenFactoryRegistry. */
public interface ConfigScreenFactoryRegistry {
    /**
     * A public map, absent from the real API, which Host reads.
     */
    Map<String, BiFunction<String, Screen, Screen>> FACTORIES = new HashMap<>();
    ConfigScreenFactoryRegistry INSTANCE = FACTORIES::put;

    void register(String modId, BiFunction<String, Screen, Screen> factory);
}
