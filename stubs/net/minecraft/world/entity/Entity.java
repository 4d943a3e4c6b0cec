// Stand-in for Minecraft's entities, with a living entity's health: a position, a motion and a box.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Vec3 position;
    public Vec3 deltaMovement = new Vec3(0.0D, 0.0D, 0.0D);
    public float health = 20.0F;

    public Entity(Vec3 position) {
        this.position = position;
    }

    // Player-sized: 0.6 wide and 1.8 tall, standing on the position.
    public AABB getBoundingBox() {
        return new AABB(position.x() - 0.3D, position.y(), position.z() - 0.3D,
                position.x() + 0.3D, position.y() + 1.8D, position.z() + 0.3D);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public float getHealth() {
        return health;
    }

    public boolean isAlive() {
        return health > 0.0F;
    }
}
