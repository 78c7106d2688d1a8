package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;

/** Stand-in for Minecraft's Creeper. */
public class Creeper extends Entity {
    /**
     * Takes no level, unlike Minecraft's Creeper constructor.
     */
    public Creeper() {
        super(EntityType.CREEPER);
    }
}
