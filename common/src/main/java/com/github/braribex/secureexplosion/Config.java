/*
 * Declares the server config that decides, for each explosion, whether its affected entities and
 * affected blocks are cleared, and builds it into SPEC. Each field registers on the shared BUILDER
 * as static initializers run top to bottom, so SPEC, built last, holds every entry. The mixin
 * reads these values per explosion: two switches gate the whole feature and its logging, two
 * booleans cover explosions with no direct source entity, and eight regex lists form blacklist and
 * whitelist pairs keyed on the exploder's description ID or canonical class name, where a
 * whitelist match cancels a blacklist match.
 */
package com.github.braribex.secureexplosion;

import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.monster.Creeper;
import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    /**
     * Shared by every define call below; build must stay after the last define so that no entry is
     * left out of SPEC.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * When false, the mixin skips all matching and logging and leaves every explosion as vanilla
     * handles it.
     */
    public static final ModConfigSpec.BooleanValue ENABLE_MOD = BUILDER
            .comment("Enable or disable the entire secure explosion feature.")
            .define("enableSecureExplosions", true);

    /**
     * Gates every info line the mixin writes while deciding what an explosion may affect.
     */
    public static final ModConfigSpec.BooleanValue LOG_ENABLED = BUILDER
            .comment("Enable detailed logging for explosion events.")
            .define("enableLogging", true);

    // ------------------- Protection when exploder is null -------------------
    public static final ModConfigSpec.BooleanValue CLEAR_ENTITIES_WHEN_EXPLODER_NULL = BUILDER.comment(
                    "If true, clear affected entities when the explosion has no direct source entity (e.g. bed in nether).",
                    "Default: false (entities not cleared)")
            .define("clearEntities.whenExploderNull", false);

    /**
     * Together with the default .* block blacklist, this default keeps blocks out of every
     * explosion, with or without a source entity, while entities are still hit.
     */
    public static final ModConfigSpec.BooleanValue CLEAR_BLOCKS_WHEN_EXPLODER_NULL = BUILDER.comment(
                    "If true, clear affected blocks when the explosion has no direct source entity.",
                    "Default: true (blocks cleared)")
            .define("clearBlocks.whenExploderNull", true);

    // ------------------- Entity protection (by exploder's description ID) -------------------
    public static final ModConfigSpec.ConfigValue<List<? extends String>> CLEAR_ENTITIES_BY_DESCRIPTION_ID = BUILDER.comment(
                    "Blacklist (regex): clear affected entities if the exploder's description ID matches any pattern.",
                    "Description ID examples: '" + quoteEntity(EntityType.CREEPER) + "', '" + quoteEntity(EntityType.TNT) + "'",
                    "Default: [] (empty, meaning no entity will be cleared)")
            .defineListAllowEmpty("clearEntities.entityDescriptionId.blacklist", List.of(), () -> "", Config::validateRegex);

    /**
     * Consulted only after a match in either entity blacklist; a match here, or in the class-name
     * entity whitelist, keeps entities affected.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> EXEMPT_ENTITIES_BY_DESCRIPTION_ID = BUILDER.comment(
                    "Whitelist (regex): do NOT clear affected entities even if blacklist matches. Overrides blacklist.",
                    "Default: []")
            .defineListAllowEmpty("clearEntities.entityDescriptionId.whitelist", List.of(), () -> "", Config::validateRegex);

    // ------------------- Entity protection (by exploder's class canonical name) -------------------
    public static final ModConfigSpec.ConfigValue<List<? extends String>> CLEAR_ENTITIES_BY_CLASS_NAME = BUILDER.comment(
                    "Blacklist (regex): clear affected entities if the exploder's canonical class name matches any pattern.",
                    "Class name examples: '" + quoteClass(Creeper.class) + "','" + quoteClass(EndCrystal.class) + "'",
                    "Default: []")
            .defineListAllowEmpty("clearEntities.entityClassName.blacklist", List.of(), () -> "", Config::validateRegex);

    /**
     * Class names come from getCanonicalName, which is null for anonymous and local classes, so
     * such exploders never match any class-name list.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> EXEMPT_ENTITIES_BY_CLASS_NAME = BUILDER.comment(
                    "Whitelist (regex): do NOT clear affected entities even if blacklist matches. Overrides blacklist.",
                    "Default: []")
            .defineListAllowEmpty("clearEntities.entityClassName.whitelist", List.of(), () -> "", Config::validateRegex);

    // ------------------- Block protection (by exploder's description ID) -------------------
    public static final ModConfigSpec.ConfigValue<List<? extends String>> CLEAR_BLOCKS_BY_DESCRIPTION_ID = BUILDER.comment(
                    "Blacklist (regex): clear affected blocks if the exploder's description ID matches any pattern.",
                    "Default: [\".*\"]  ← matches every description ID, so all explosions will clear blocks.",
                    "To change this behavior, remove \".*\" from the list or add specific patterns.",
                    "Example: to allow only TNT explosions to clear blocks, set blacklist = [\"" + quoteEntity(EntityType.TNT) + "\"]")
            .defineListAllowEmpty("clearBlocks.entityDescriptionId.blacklist", List.of(".*"), () -> "", Config::validateRegex);

    /**
     * Example: with the default blacklist .* and the quoted creeper ID added here, a creeper blast
     * first matches .*, then matches this whitelist, so block clearing becomes false and blocks
     * break again.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> EXEMPT_BLOCKS_BY_DESCRIPTION_ID = BUILDER.comment(
                    "Whitelist (regex): do NOT clear affected blocks even if blacklist matches. Overrides blacklist.",
                    "Example: to let creepers destroy blocks again, add \"" + quoteEntity(EntityType.CREEPER) + "\" to this whitelist.",
                    "Default: []")
            .defineListAllowEmpty("clearBlocks.entityDescriptionId.whitelist", List.of(), () -> "", Config::validateRegex);

    // ------------------- Block protection (by exploder's class canonical name) -------------------
    public static final ModConfigSpec.ConfigValue<List<? extends String>> CLEAR_BLOCKS_BY_CLASS_NAME = BUILDER.comment(
                    "Blacklist (regex): clear affected blocks if the exploder's canonical class name matches any pattern.",
                    "Default: [] (since descriptionId blacklist already covers all by default)")
            .defineListAllowEmpty("clearBlocks.entityClassName.blacklist", List.of(), () -> "", Config::validateRegex);

    /**
     * Like the other whitelists, this is checked only once a block blacklist has matched, so on
     * its own it changes nothing.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> EXEMPT_BLOCKS_BY_CLASS_NAME = BUILDER.comment(
                    "Whitelist (regex): do NOT clear affected blocks even if blacklist matches. Overrides blacklist.",
                    "Default: []")
            .defineListAllowEmpty("clearBlocks.entityClassName.whitelist", List.of(), () -> "", Config::validateRegex);

    /**
     * Package-private so the loader entry point in this package can register it.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Element validator for every regex list: it rejects non-String entries and any string
     * Pattern.compile refuses, so an entry that passes is one the mixin can compile.
     */
    private static boolean validateRegex(Object obj) {
        if (!(obj instanceof String regex)) return false;
        try {
            Pattern.compile(regex);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Pattern.quote makes the example in the comment text match only this exact name, dots taken
     * literally.
     */
    private static String quoteClass(Class<?> clazz) {
        return Pattern.quote(clazz.getCanonicalName());
    }

    /**
     * Quoted for the same reason as quoteClass, so a copied example is an exact-match pattern for
     * that description ID.
     */
    private static String quoteEntity(EntityType<?> type) {
        return Pattern.quote(type.getDescriptionId());
    }
}
