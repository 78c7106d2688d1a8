package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.*;

import fuzs.forgeconfigapiport.fabric.api.v5.client.ConfigScreenFactoryRegistry;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.*;
import java.util.*;

import net.fabricmc.api.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.ServerExplosion;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.spongepowered.asm.mixin.Mixins;

/** Stand-in host doing the loaders' part (mods, mixin configs, config screens) and the game's: Host client|server WORLD EXPLODER... */
public class Host {
    public static void main(String[] args) throws Exception {
        boolean client = args[0].equals("client");
        ClassLoader loader = Host.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            JsonObject mod = new JsonParser().parse(new InputStreamReader(url.openStream())).getAsJsonObject();
            mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            // Runs one mod's main and then client entrypoints before the next mod; Fabric runs
            // every mod's main entrypoints before any client one.
            for (String entrypoints : client ? List.of("main", "client") : List.of("main")) {
                for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray(entrypoints)) {
                    // Each entrypoint is used as a plain class name; Fabric also accepts member
                    // references and language adapters.
                    Object initializer = loader.loadClass(entrypoint.getAsString()).getConstructor().newInstance();
                    if (initializer instanceof ModInitializer main) {
                        main.onInitialize();
                    } else {
                        ((ClientModInitializer) initializer).onInitializeClient();
                    }
                }
            }
            String modId = mod.get("id").getAsString();
            if (client) {
                System.out.println(ConfigScreenFactoryRegistry.FACTORIES.get(modId).apply(modId, null));
            }
        }
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Config mods = new TomlParser().parse(url);
            mods.<List<Config>>get("mixins").forEach(mixin -> Mixins.addConfiguration(mixin.get("config")));
            Path root = Path.of(url.toURI()).resolve("../..").normalize();
            List<Path> classes = Files.walk(root).filter(file -> file.toString().endsWith(".class")).toList();
            for (Config mod : mods.<List<Config>>get("mods")) {
                ModContainer container = new ModContainer(mod.get("modId"));
                for (Path file : classes) {
                    // Classes are loaded uninitialized to read @Mod; FML finds the annotation by
                    // scanning bytecode instead.
                    Class<?> type = Class.forName(root.relativize(file).toString().replace(".class", "").replace('/', '.'), false, loader);
                    Mod annotation = type.getAnnotation(Mod.class);
                    if (annotation != null && annotation.value().equals(container.getModId())
                            && List.of(annotation.dist()).contains(client ? Dist.CLIENT : Dist.DEDICATED_SERVER)) {
                        // Only a ModContainer constructor is supported; FML can also pass the
                        // event bus and Dist.
                        type.getConstructor(ModContainer.class).newInstance(container);
                    }
                }
                container.getCustomExtension(IConfigScreenFactory.class)
                        .ifPresent(factory -> System.out.println(factory.createScreen(container, null)));
            }
        }
        for (ModConfigSpec spec : ModConfigSpec.REGISTERED) {
            spec.load(Path.of(args[1], "serverconfig"));
        }
        System.out.println("Server started on " + args[1]);
        for (String name : List.of(args).subList(2, args.length)) {
            ServerLevel level = new ServerLevel(new HashSet<>(), List.of(new Creeper(), new EndCrystal()));
            for (int i = 0; i < 25; i++) {
                level.blocks().add(new BlockPos(i / 5 - 2, 0, i % 5 - 2));
            }
            // The exploder is not in the level, so it never shows in the hurt list, unlike
            // Minecraft, where the source is a level entity.
            new ServerExplosion(level, switch (name) {
                case "creeper" -> new Creeper();
                case "tnt" -> new PrimedTnt();
                case "end_crystal" -> new EndCrystal();
                case "none" -> null;
                default -> throw new IllegalArgumentException("Unknown exploder: " + name);
            }, 2).explode();
            System.out.println(name + ": " + (25 - level.blocks().size()) + " blocks destroyed, hurt "
                    + level.entities().stream().filter(entity -> entity.hurt).toList());
        }
    }

    // For the tests: runs the host in its own JVM.
    public static String run(Path world, String config, String side, String... exploders) throws Exception {
        if (config != null) {
            Files.createDirectories(world.resolve("serverconfig"));
            Files.writeString(world.resolve("serverconfig/secureexplosion-server.toml"), config);
        }
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-Xshare:off",
                "-Djava.system.class.loader=standin.launch.MixinLoader", "-cp", System.getProperty("java.class.path"),
                "standin.Host", side, world.toString()));
        command.addAll(List.of(exploders));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        return new String(process.getInputStream().readAllBytes());
    }

    // For the tests: runs a server with the exploders that begin the "exploder: ..." lines, and
    // checks each line is in its output or config file.
    public static void expect(Path world, String config, String... lines) throws Exception {
        String output = run(world, config, "server",
                Arrays.stream(lines).filter(line -> line.matches("\\w+: .*")).map(line -> line.split(":")[0]).toArray(String[]::new));
        output += Files.readString(world.resolve("serverconfig/secureexplosion-server.toml"));
        for (String line : lines) {
            if (!output.contains(line)) {
                throw new AssertionError(line + " not in:\n" + output);
            }
        }
    }
}
