// Stand-in for Minecraft's command source: who runs a command, with their permission level.
package net.minecraft.commands;

public record CommandSourceStack(int permissionLevel) {
    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }
}
