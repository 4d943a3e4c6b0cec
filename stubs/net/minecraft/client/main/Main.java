// Stand-in for the game client's main: the loader's part, then play from lines on standard input (README.md).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.prisalor.phantomjoin.PhantomJoinMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class Main {
    private static class Zombie extends Mob implements Enemy {
        Zombie(double east) {
            super(new Vec3(east, 0.0D, 0.0D));
        }
    }

    /**
     * Unlike the game's real main, which starts the client, this loads the mod and plays lines
     * read from standard input.
     */
    public static void main(String[] args) throws Exception {
        play(new BufferedReader(new InputStreamReader(System.in)), load());
    }

    public static CommandDispatcher<CommandSourceStack> load() throws Exception {
        new PhantomJoinMod(BusBuilder.builder().build(), new ModContainer(PhantomJoinMod.MOD_ID));
        Path classes = Path.of(PhantomJoinMod.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                String name = classes.relativize(file).toString().replace(File.separatorChar, '.');
                Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, Main.class.getClassLoader());
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(PhantomJoinMod.MOD_ID)
                        && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                    NeoForge.EVENT_BUS.register(type);
                }
            }
        }
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
        return dispatcher;
    }

    // A line that fails prints its error, and play goes on.
    public static void play(BufferedReader input, CommandDispatcher<CommandSourceStack> dispatcher) throws IOException {
        Minecraft minecraft = Minecraft.getInstance();
        for (String line; (line = input.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            String argument = words.length > 1 ? words[1] : "1";
            try {
                switch (words[0]) {
                    case "join" -> {
                        minecraft.level = new ClientLevel(RandomSource.create(System.nanoTime()));
                        minecraft.player = new LocalPlayer(new GameProfile(argument), new Vec3(0.0D, 0.0D, 0.0D));
                        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
                    }
                    case "quit" -> {
                        minecraft.player = null;
                        minecraft.level = null;
                    }
                    case "tick" -> {
                        for (int i = Integer.parseInt(argument); i > 0; i--) {
                            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
                        }
                    }
                    case "hurt" -> minecraft.player.health -= Float.parseFloat(argument);
                    case "walk" -> minecraft.player.deltaMovement = new Vec3(0.2D, 0.0D, 0.0D);
                    case "stop" -> minecraft.player.deltaMovement = new Vec3(0.0D, 0.0D, 0.0D);
                    case "zombie" -> minecraft.level.entities.add(new Zombie(Double.parseDouble(argument)));
                    case "clear" -> minecraft.level.entities.clear();
                    default -> {
                        if (!line.startsWith("/")) {
                            throw new IllegalArgumentException("Unknown line: " + line);
                        }
                        System.out.println("Command result: " + dispatcher.execute(line.substring(1), new CommandSourceStack(0)));
                    }
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e.getMessage());
            }
        }
    }
}
