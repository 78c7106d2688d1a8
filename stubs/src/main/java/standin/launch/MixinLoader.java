package standin.launch;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Stand-in for the Mixin launch of Fabric's Knot or NeoForge's loader. Used as the system class
 * loader (-Djava.system.class.loader=standin.launch.MixinLoader -Xshare:off), it defines every
 * non-JDK class on the class path itself, child-first, through Mixin's transformer, with the mixin
 * configs named by each fabric.mod.json and META-INF/neoforge.mods.toml on the class path.
 */
public class MixinLoader extends URLClassLoader {
    private final ClassLoader app;
    private IMixinTransformer transformer;

    public MixinLoader(ClassLoader app) {
        super(Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator)).map(MixinLoader::url)
                .toArray(URL[]::new), getPlatformClassLoader());
        this.app = app;
    }

    private static URL url(String path) {
        try {
            return Path.of(path).toUri().toURL();
        } catch (IOException e) {
            throw new IllegalArgumentException(path, e);
        }
    }

    /** Mixin and this launch code stay with the JVM's own class loader, as one copy. */
    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (name.startsWith("org.spongepowered.") || name.startsWith("standin.launch.")) {
            return app.loadClass(name);
        }
        synchronized (getClassLoadingLock(name)) {
            return super.loadClass(name, resolve);
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        URL url = findResource(name.replace('.', '/') + ".class");
        try {
            // With no bytes, Mixin generates the class if it is one of its own, such as a mixin's inner class.
            byte[] bytes = transformer().transformClassBytes(name, name, url == null ? null : read(url));
            if (bytes == null) {
                throw new ClassNotFoundException(name);
            }
            return defineClass(name, bytes, 0, bytes.length);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    private static byte[] read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        }
    }

    /** Started on the first class asked for: Mixin's ServiceLoader can't run while the VM sets this loader up. */
    private synchronized IMixinTransformer transformer() throws IOException {
        if (transformer == null) {
            MixinBootstrap.init();
            for (URL url : Collections.list(getResources("fabric.mod.json"))) {
                try (InputStreamReader reader = new InputStreamReader(url.openStream())) {
                    for (JsonElement config : new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("mixins")) {
                        Mixins.addConfiguration(config.getAsString());
                    }
                }
            }
            for (URL url : Collections.list(getResources("META-INF/neoforge.mods.toml"))) {
                for (Config mixin : new TomlParser().parse(url).<List<Config>>get("mixins")) {
                    Mixins.addConfiguration(mixin.get("config"));
                }
            }
            transformer = ((LaunchService) MixinService.getService()).createTransformer();
        }
        return transformer;
    }
}
