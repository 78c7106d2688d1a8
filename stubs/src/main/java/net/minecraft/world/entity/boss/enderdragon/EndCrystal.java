package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** Stand-in for Minecraft's EndCrystal. */
public class EndCrystal extends Entity {
    public EndCrystal() {
        super(EntityType.END_CRYSTAL);
    }
}
