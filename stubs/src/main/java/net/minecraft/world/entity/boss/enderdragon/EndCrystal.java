package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.*;

/** Stand-in for Minecraft's EndCrystal. */
public class EndCrystal extends Entity {
    /**
     * Takes no level, unlike Minecraft's EndCrystal constructor, which needs one.
     */
    public EndCrystal() {
        super(EntityType.END_CRYSTAL);
    }
}
