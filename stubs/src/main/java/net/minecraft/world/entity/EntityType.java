package net.minecraft.world.entity;

/** Stand-in for Minecraft's EntityType. */
public class EntityType<T extends Entity> {
    /**
     * Only three types exist in this stub, while Minecraft defines many more.
     */
    public static final EntityType<?> CREEPER = new EntityType<>("creeper");
    public static final EntityType<?> TNT = new EntityType<>("tnt");
    public static final EntityType<?> END_CRYSTAL = new EntityType<>("end_crystal");

    private final String name;

    private EntityType(String name) {
        this.name = name;
    }

    public String getDescriptionId() {
        return "entity.minecraft." + name;
    }
}
