package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;

/** Stand-in for Minecraft's Entity: a type, a position, and whether an explosion hurt it. */
public class Entity {
    private static int lastId;

    private final int id = ++lastId;
    private final EntityType<?> type;
    public BlockPos position = BlockPos.ZERO;
    public boolean hurt;

    public Entity(EntityType<?> type) {
        this.type = type;
    }

    public EntityType<?> getType() {
        return type;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "/" + id;
    }
}
