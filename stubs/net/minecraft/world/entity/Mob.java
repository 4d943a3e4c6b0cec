// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public class Mob extends Entity {
    public Mob(Vec3 position) {
        super(position);
    }
}
