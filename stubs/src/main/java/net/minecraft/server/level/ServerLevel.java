package net.minecraft.server.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft's ServerLevel. */
public record ServerLevel(Set<BlockPos> blocks, List<Entity> entities) {
}
