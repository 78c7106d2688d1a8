/*
 * Hooks ServerExplosion so that configured rules can stop an explosion from damaging entities or
 * destroying blocks. The first call to either injected hook evaluates the config through
 * computeProtections and stores the result in a field added to that explosion, so both hooks act
 * on one decision even if the config changes mid-explosion. Entity protection cancels hurtEntities
 * at its start, and block protection makes calculateExplodedPositions return an empty list. Regex
 * matching goes through a static cache shared by all explosions.
 */
package com.github.braribex.secureexplosion.mixin;

import com.github.braribex.secureexplosion.Config;
import com.mojang.logging.LogUtils;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ServerExplosion;

import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerExplosion.class)
public abstract class ServerExplosionMixin {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Takes the log flag read once per computation instead of re-reading the config for each
     * message.
     */
    private void info(boolean log, String format, Object... arguments) {
        if (log) {
            LOGGER.info(format, arguments);
        }
    }

    /**
     * Resolves to the target class's own method; null means no entity directly caused the blast.
     */
    @Shadow
    public abstract @Nullable Entity getDirectSourceEntity();

    /**
     * Example: a non-null exploder with empty entity lists and the default block lists passes the
     * .* block blacklist, matches no block whitelist, and yields Protections(false, true).
     */
    private Protections computeProtections() {
        if (!Config.ENABLE_MOD.get()) {
            return new Protections(false, false);
        }

        Entity exploder = getDirectSourceEntity();
        boolean log = Config.LOG_ENABLED.get();

        // Automatic explosion source info
        if (exploder == null) {
            // getClass here is the runtime class of the explosion this mixin is merged into.
            info(log, "Explosion detected - no direct source entity. explosion class: {}", getClass().getCanonicalName());
        } else {
            info(log, "Explosion detected - explosion class: {}, exploder: {}, class: {}, descriptionId: {}",
                    getClass().getCanonicalName(), exploder, exploder.getClass().getCanonicalName(), exploder.getType().getDescriptionId());
        }

        boolean shouldClearEntities = false;
        boolean shouldClearBlocks = false;

        if (exploder == null) {
            shouldClearEntities = Config.CLEAR_ENTITIES_WHEN_EXPLODER_NULL.get();
            shouldClearBlocks = Config.CLEAR_BLOCKS_WHEN_EXPLODER_NULL.get();

            if (shouldClearEntities || shouldClearBlocks) {
                info(log, "Exploder is null -> clear entities: {}, clear blocks: {}",
                        shouldClearEntities, shouldClearBlocks);
            }
        } else {
            String descriptionId = exploder.getType().getDescriptionId();
            // May be null for anonymous or local classes; matchesAny then reports no match for
            // every class-name test.
            String className = exploder.getClass().getCanonicalName();

            // ---- Entity test ----
            if (matchesAny(descriptionId, Config.CLEAR_ENTITIES_BY_DESCRIPTION_ID.get())
                    || matchesAny(className, Config.CLEAR_ENTITIES_BY_CLASS_NAME.get())) {
                // The whitelists matter only once a blacklist has matched, and a match in either
                // one wins over the blacklist.
                shouldClearEntities = !(matchesAny(descriptionId, Config.EXEMPT_ENTITIES_BY_DESCRIPTION_ID.get())
                        || matchesAny(className, Config.EXEMPT_ENTITIES_BY_CLASS_NAME.get()));
            }

            // ---- Block test ----
            if (matchesAny(descriptionId, Config.CLEAR_BLOCKS_BY_DESCRIPTION_ID.get())
                    || matchesAny(className, Config.CLEAR_BLOCKS_BY_CLASS_NAME.get())) {
                shouldClearBlocks = !(matchesAny(descriptionId, Config.EXEMPT_BLOCKS_BY_DESCRIPTION_ID.get())
                        || matchesAny(className, Config.EXEMPT_BLOCKS_BY_CLASS_NAME.get()));
            }

            if (shouldClearEntities) {
                info(log, "Entity clearing triggered for exploder {} (desc={}, class={})",
                        exploder, descriptionId, className);
            }
            if (shouldClearBlocks) {
                info(log, "Block clearing triggered for exploder {} (desc={}, class={})",
                        exploder, descriptionId, className);
            }
            if (!shouldClearEntities && !shouldClearBlocks) {
                info(log, "No clearing rule matched for exploder {} -> no action", exploder);
            }
        }

        return new Protections(shouldClearEntities, shouldClearBlocks);
    }

    /**
     * Shared by every explosion and thread; computeIfAbsent compiles each distinct regex string
     * once and keeps it from then on.
     */
    private static final Map<String, Pattern> PATTERN_CACHE = new ConcurrentHashMap<>();

    /**
     * Uses matches, so a pattern must cover the whole input: abc matches abc but not xabc. A null
     * input, a null list or an empty list gives false.
     */
    private boolean matchesAny(String input, List<? extends String> patterns) {
        if (input == null || patterns == null) {
            return false;
        }
        for (String regex : patterns) {
            Pattern pattern = PATTERN_CACHE.computeIfAbsent(regex, Pattern::compile);
            if (pattern.matcher(input).matches()) {
                return true;
            }
        }
        return false;
    }

    private record Protections(boolean entities, boolean blocks) {}

    /**
     * Null until the first hook asks, then it holds this explosion's decision for every later
     * call.
     */
    private Protections protections = null;

    boolean shouldProtectEntities() {
        if (protections == null) {
            protections = computeProtections();
        }
        return protections.entities();
    }

    boolean shouldProtectBlocks() {
        if (protections == null) {
            protections = computeProtections();
        }
        return protections.blocks();
    }

    /**
     * Cancelling at HEAD skips the whole body of hurtEntities for this explosion.
     */
    @Inject(at = @At("HEAD"), method = "hurtEntities", cancellable = true)
    private void before_hurtEntities(CallbackInfo info) {
        if (shouldProtectEntities()) {
            info.cancel();
        }
    }

    /**
     * Setting a return value at HEAD cancels the method, so the caller gets an empty list and no
     * positions to destroy.
     */
    @Inject(at = @At("HEAD"), method = "calculateExplodedPositions", cancellable = true)
    private void before_calculateExplodedPositions(CallbackInfoReturnable<List<BlockPos>> info) {
        if (shouldProtectBlocks()) {
            info.setReturnValue(new ObjectArrayList<>());
        }
    }
}
