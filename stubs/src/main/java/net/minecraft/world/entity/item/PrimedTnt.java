package net.minecraft.world.entity.item;

import net.minecraft.world.entity.*;

/** Stand-in for Minecraft's PrimedTnt. */
public class PrimedTnt extends Entity {
    /**
     * Takes no level, unlike Minecraft's PrimedTnt constructors.
     */
    public PrimedTnt() {
        super(EntityType.TNT);
    }
}
