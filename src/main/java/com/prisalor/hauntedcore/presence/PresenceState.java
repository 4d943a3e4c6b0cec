package com.prisalor.hauntedcore.presence;

import com.prisalor.phantomjoin.PhantomJoinMod;
import com.prisalor.phantomjoin.PhantomJoinNames;

import net.minecraft.client.Minecraft;
import net.minecraft.util.RandomSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * The phantom currently shown: its fake name and the client ticks it has left. When they run out
 * the presence ends and {@link PresenceEndEvent} is posted.
 */
@EventBusSubscriber(modid = PhantomJoinMod.MOD_ID, value = Dist.CLIENT)
public final class PresenceState {
    // One to three minutes at 20 ticks per second.
    private static final int MIN_LIFETIME_TICKS = 60 * 20;
    private static final int MAX_LIFETIME_TICKS = 3 * 60 * 20;

    /**
     * Null while no presence is shown.
     */
    private static String fakeName = null;
    private static int ticksLeft = 0;

    private PresenceState() {
    }

    public static void begin(RandomSource random, String currentPlayerName) {
        fakeName = PhantomJoinNames.generate(random, currentPlayerName);
        ticksLeft = MIN_LIFETIME_TICKS + random.nextInt(MAX_LIFETIME_TICKS - MIN_LIFETIME_TICKS + 1);
    }

    public static boolean isPresent() {
        return fakeName != null;
    }

    public static String getFakeName() {
        return fakeName;
    }

    public static void end() {
        if (fakeName != null) {
            fakeName = null;
            NeoForge.EVENT_BUS.post(new PresenceEndEvent());
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // The lifetime only runs while a world is loaded.
        if (fakeName != null && Minecraft.getInstance().level != null && --ticksLeft <= 0) {
            end();
        }
    }
}
