package net.minecraft.world.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/**
 * Stand-in for Minecraft's ServerExplosion, with the game's names for the members that the mixin
 * targets: everything within the radius of the center is hurt or destroyed.
 */
public class ServerExplosion {
    private final ServerLevel level;
    private final Entity source;
    private final BlockPos center;
    private final float radius;

    public ServerExplosion(ServerLevel level, Entity source, BlockPos center, float radius) {
        this.level = level;
        this.source = source;
        this.center = center;
        this.radius = radius;
    }

    public Entity getDirectSourceEntity() {
        return source;
    }

    private boolean inRange(BlockPos pos) {
        return pos.distSqr(center) <= radius * radius;
    }

    private void hurtEntities() {
        level.entities.stream().filter(entity -> inRange(entity.position)).forEach(entity -> entity.hurt = true);
    }

    private List<BlockPos> calculateExplodedPositions() {
        return level.blocks.stream().filter(this::inRange).toList();
    }

    public void explode() {
        List<BlockPos> positions = calculateExplodedPositions();
        hurtEntities();
        positions.forEach(level.blocks::remove);
    }
}
