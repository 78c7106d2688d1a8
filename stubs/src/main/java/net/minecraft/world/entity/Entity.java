package net.minecraft.world.entity;

/** Stand-in for Minecraft's Entity. */
public class Entity {
    private final EntityType<?> type;
    public boolean hurt;

    public Entity(EntityType<?> type) {
        this.type = type;
    }

    public EntityType<?> getType() {
        return type;
    }

    /**
     * Simple class name only, unlike Minecraft's.
     */
    public String toString() {
        return getClass().getSimpleName();
    }
}
