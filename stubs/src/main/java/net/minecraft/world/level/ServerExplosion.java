package net.minecraft.world.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft's ServerExplosion, at the origin with every entity in range. */
public class ServerExplosion {
    private final ServerLevel level;
    private final Entity source;
    private final int radius;

    public ServerExplosion(ServerLevel level, Entity source, int radius) {
        this.level = level;
        this.source = source;
        this.radius = radius;
    }

    public Entity getDirectSourceEntity() {
        return source;
    }

    private void hurtEntities() {
        // Every entity is marked, at any distance, unlike Minecraft.
        level.entities().forEach(entity -> entity.hurt = true);
    }

    private List<BlockPos> calculateExplodedPositions() {
        // Block blast resistance is ignored, unlike Minecraft.
        return level.blocks().stream().filter(pos -> pos.x() * pos.x() + pos.y() * pos.y() + pos.z() * pos.z() <= radius * radius).toList();
    }

    public void explode() {
        List<BlockPos> positions = calculateExplodedPositions();
        hurtEntities();
        positions.forEach(level.blocks()::remove);
    }
}
