package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;

import net.neoforged.fml.config.ModConfig;

/** Stand-in for NeoForge's ModConfigSpec; it also keeps the registered configs. */
public class ModConfigSpec {
    /**
     * NeoForge's class keeps no such registry; here register adds each spec.
     */
    public static final List<ModConfigSpec> REGISTERED = new ArrayList<>();

    private final List<ConfigValue<?>> values = new ArrayList<>();
    public String modId;
    public String fileName;

    public void register(String modId, ModConfig.Type type) {
        this.modId = modId;
        fileName = modId + "-" + type.name().toLowerCase() + ".toml";
        REGISTERED.add(this);
    }

    // As the loaders do: defaults for bad values, invalid list entries dropped, corrections saved.
    public void load(Path folder) throws IOException {
        Files.createDirectories(folder);
        try (CommentedFileConfig config = CommentedFileConfig.builder(folder.resolve(fileName), TomlFormat.instance())
                .sync().preserveInsertionOrder().build()) {
            config.load();
            boolean corrected = false;
            for (ConfigValue<?> value : values) {
                Object raw = config.get(value.path);
                // Only booleans and lists are handled; NeoForge's spec also defines numbers,
                // strings and enums.
                boolean typed = value.elementValidator == null ? raw instanceof Boolean : raw instanceof List;
                value.value = typed ? raw : value.defaultValue;
                if (value.value instanceof List<?> list) {
                    value.value = list.stream().filter(value.elementValidator).toList();
                }
                corrected |= !value.value.equals(raw);
                config.set(value.path, value.value);
                config.setComment(value.path, value.comment);
            }
            if (corrected) {
                config.save();
            }
        }
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private String comment;

        public Builder comment(String... comment) {
            this.comment = String.join("\n", comment);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return new BooleanValue(this, path, defaultValue);
        }

        /**
         * newElement is ignored; NeoForge uses it for entries added in its config screen.
         */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                Supplier<T> newElement, Predicate<Object> elementValidator) {
            return new ConfigValue<>(this, path, defaultValue, elementValidator);
        }

        public ModConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T> {
        public final String path;
        final T defaultValue;
        final String comment;
        final Predicate<Object> elementValidator;
        Object value;

        ConfigValue(Builder builder, String path, T defaultValue, Predicate<Object> elementValidator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.elementValidator = elementValidator;
            comment = builder.comment;
            builder.comment = null;
            builder.spec.values.add(this);
        }

        @SuppressWarnings("unchecked")
        public T get() {
            if (value == null) {
                throw new IllegalStateException(path + " read before the config was loaded");
            }
            return (T) value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String path, boolean defaultValue) {
            super(builder, path, defaultValue, null);
        }
    }
}
