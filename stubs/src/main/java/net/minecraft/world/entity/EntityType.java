package net.minecraft.world.entity;

import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;

/** Stand-in for Minecraft's EntityType: the three exploders, named as the game names them. */
public class EntityType<T extends Entity> {
    public static final EntityType<Creeper> CREEPER = new EntityType<>("creeper");
    public static final EntityType<PrimedTnt> TNT = new EntityType<>("tnt");
    public static final EntityType<EndCrystal> END_CRYSTAL = new EntityType<>("end_crystal");

    private final String name;

    private EntityType(String name) {
        this.name = name;
    }

    public String getDescriptionId() {
        return "entity.minecraft." + name;
    }
}
