// Stand-in for Minecraft's client player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends Entity {
    private final GameProfile gameProfile;

    /**
     * Unlike Minecraft's, built from only a profile and position.
     */
    public LocalPlayer(GameProfile gameProfile, Vec3 position) {
        super(position);
        this.gameProfile = gameProfile;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }
}
