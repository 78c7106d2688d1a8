package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft's ServerLevel: the positions of its solid blocks, and its entities. */
public class ServerLevel {
    public final Set<BlockPos> blocks = new HashSet<>();
    public final List<Entity> entities = new ArrayList<>();
}
