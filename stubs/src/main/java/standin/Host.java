package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fuzs.forgeconfigapiport.fabric.api.v5.client.ConfigScreenFactoryRegistry;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.ServerExplosion;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * Stand-in host: does the loader's and the game's part, nothing more. Usage:
 * {@code Host client|server WORLD [creeper|tnt|end_crystal|none]...}, under standin.launch.MixinLoader.
 * It loads the mods on the class path from fabric.mod.json or META-INF/neoforge.mods.toml, on a
 * client opens and prints each mod's config screen, starts a server on WORLD (loading the SERVER
 * configs from WORLD/serverconfig), and sets off each exploder amid blocks and bystanders.
 */
public class Host {
    private static final ClassLoader LOADER = Host.class.getClassLoader();

    public static void main(String[] args) throws Exception {
        boolean client = args[0].equals("client");
        for (URL url : Collections.list(LOADER.getResources("fabric.mod.json"))) {
            loadFabricMod(url, client);
        }
        for (URL url : Collections.list(LOADER.getResources("META-INF/neoforge.mods.toml"))) {
            loadNeoForgeMods(url, client);
        }
        Path serverConfig = Path.of(args[1], "serverconfig");
        for (ModConfig config : ModConfig.ALL) {
            config.spec.load(serverConfig.resolve(config.getFileName()));
        }
        System.out.println("Server started on " + args[1]);
        for (String exploder : List.of(args).subList(2, args.length)) {
            explode(exploder);
        }
    }

    private static void loadFabricMod(URL url, boolean client) throws Exception {
        JsonObject mod;
        try (Reader reader = new InputStreamReader(url.openStream())) {
            mod = new JsonParser().parse(reader).getAsJsonObject();
        }
        String modId = mod.get("id").getAsString();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement entrypoint : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(entrypoint)).onInitialize();
        }
        if (client) {
            for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) create(entrypoint)).onInitializeClient();
            }
            BiFunction<String, Screen, Screen> factory = ConfigScreenFactoryRegistry.INSTANCE.factories.get(modId);
            if (factory != null) {
                System.out.println(factory.apply(modId, null));
            }
        }
    }

    private static Object create(JsonElement className) throws Exception {
        return Class.forName(className.getAsString(), true, LOADER).getConstructor().newInstance();
    }

    /** Constructs every @Mod class beside the mods file whose mod id it lists and whose dist fits. */
    private static void loadNeoForgeMods(URL url, boolean client) throws Exception {
        Dist side = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        Map<String, ModContainer> containers = new LinkedHashMap<>();
        for (Config mod : new TomlParser().parse(url).<List<Config>>get("mods")) {
            containers.put(mod.get("modId"), new ModContainer(mod.get("modId")));
        }
        URI uri = url.toURI();
        if (uri.getScheme().equals("jar")) {
            FileSystems.newFileSystem(uri, Map.of());
        }
        Path root = Path.of(uri).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                Class<?> modClass = Class.forName(name, false, LOADER);
                Mod mod = modClass.getAnnotation(Mod.class);
                if (mod != null && containers.containsKey(mod.value()) && List.of(mod.dist()).contains(side)) {
                    modClass.getConstructor(ModContainer.class).newInstance(containers.get(mod.value()));
                }
            }
        }
        if (client) {
            for (ModContainer container : containers.values()) {
                container.getCustomExtension(IConfigScreenFactory.class)
                        .ifPresent(factory -> System.out.println(factory.createScreen(container, null)));
            }
        }
    }

    private static void explode(String name) {
        Entity exploder = switch (name) {
            case "creeper" -> new Creeper();
            case "tnt" -> new PrimedTnt();
            case "end_crystal" -> new EndCrystal();
            case "none" -> null;
            default -> throw new IllegalArgumentException("Unknown exploder: " + name);
        };
        ServerLevel level = new ServerLevel();
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                level.blocks.add(new BlockPos(x, 0, z));
            }
        }
        Entity[] bystanders = {new Creeper(), new EndCrystal(), new PrimedTnt()};
        bystanders[0].position = new BlockPos(1, 1, 0);
        bystanders[1].position = new BlockPos(0, 1, 1);
        bystanders[2].position = new BlockPos(9, 1, 0);
        level.entities.addAll(List.of(bystanders));
        int blocks = level.blocks.size();
        new ServerExplosion(level, exploder, BlockPos.ZERO, 2).explode();
        System.out.println(name + ": " + (blocks - level.blocks.size()) + " blocks destroyed, entities hurt: "
                + level.entities.stream().filter(entity -> entity.hurt).toList());
    }
}
