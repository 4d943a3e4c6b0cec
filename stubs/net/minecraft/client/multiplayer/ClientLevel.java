// Stand-in for Minecraft's client level: its random and the entities in it.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class ClientLevel {
    public final RandomSource random;
    /**
     * Real ClientLevel has no public entity list; here scripts edit it directly.
     */
    public final List<Entity> entities = new ArrayList<>();

    public ClientLevel(RandomSource random) {
        this.random = random;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.getBoundingBox().intersects(area) && filter.test(entity)).toList();
    }
}
