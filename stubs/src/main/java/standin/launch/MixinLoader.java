package standin.launch;

import java.io.*;
import java.net.*;
import java.nio.file.Path;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/** Stand-in for the loaders' Mixin launch: the system class loader, passing classes through Mixin. */
public class MixinLoader extends URLClassLoader {
    private IMixinTransformer transformer;

    public MixinLoader(ClassLoader app) throws IOException {
        super(new URL[0], getPlatformClassLoader());
        for (String path : System.getProperty("java.class.path").split(File.pathSeparator)) {
            addURL(Path.of(path).toUri().toURL());
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (name.startsWith("org.spongepowered.") || name.startsWith("standin.launch.")) {
            return MixinLoader.class.getClassLoader().loadClass(name);
        }
        return super.loadClass(name, resolve);
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            // Given no bytes, Mixin generates its own classes (a mixin's inner class).
            byte[] bytes = transformer().transformClassBytes(name, name, in == null ? null : in.readAllBytes());
            if (bytes == null) {
                throw new ClassNotFoundException(name);
            }
            return defineClass(name, bytes, 0, bytes.length);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    // Not in the constructor: Mixin's ServiceLoader can't run while the VM sets up this loader.
    private synchronized IMixinTransformer transformer() {
        if (transformer == null) {
            MixinBootstrap.init();
            transformer = ((LaunchService) MixinService.getService()).createTransformer();
        }
        return transformer;
    }
}
