/*
 * Counts client ticks while a world is loaded and the mod is enabled, watches for health drops,
 * and schedules a join at a random tick drawn from the configured interval. Once that tick is
 * reached and the player is idle and unthreatened, a presence is started through PresenceState,
 * its fake name is synced and a join line goes to chat. A PresenceEndEvent then posts the leave
 * line, clears the sync and schedules the next join. All state is static, and every piece of it is
 * reset on login.
 */
package com.prisalor.phantomjoin.client;

import com.prisalor.hauntedcore.client.HauntedCoreClientNetworking;
import com.prisalor.hauntedcore.presence.PresenceEndEvent;
import com.prisalor.hauntedcore.presence.PresenceState;
import com.prisalor.phantomjoin.PhantomJoinConfig;
import com.prisalor.phantomjoin.PhantomJoinMod;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.logging.LogUtils;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

import org.slf4j.Logger;

/**
 * Client-only bus listener for Phantom Join's fake join/leave message lifecycle.
 *
 * <p>After a random configured delay, and only during a quiet moment (not recently
 * damaged, no hostile mob nearby, standing still), a fake player "joins" via
 * {@link PresenceState}. The matching leave message is sent when the presence ends,
 * after which the next join is scheduled.
 */
@EventBusSubscriber(modid = PhantomJoinMod.MOD_ID, value = Dist.CLIENT)
public final class PhantomJoinClientEvents {
    /**
     * Level 0 is the lowest permission level, so the trigger command is offered to any command
     * source.
     */
    private static final int DEBUG_COMMAND_PERMISSION_LEVEL = 0;
    private static final Logger LOGGER = LogUtils.getLogger();

    // How long after taking damage a join message is held back.
    private static final int COMBAT_AVOIDANCE_TICKS = 30 * 20;

    /**
     * Added to every side of the player's bounding box, so the scanned box is about 32 blocks wide
     * plus the player's own width.
     */
    private static final double HOSTILE_SCAN_RADIUS = 16.0D;
    /**
     * Compared against the squared horizontal speed per tick, so the cutoff is 0.005 blocks per
     * tick; vertical motion such as falling is ignored.
     */
    private static final double STANDING_STILL_SPEED_SQ_THRESHOLD = 2.5e-05D;

    /**
     * Advances only on ticks that pass the guard, so scheduled delays do not elapse while the mod
     * is disabled or no world is loaded.
     */
    private static long tickCounter = 0L;
    /**
     * A negative value means nothing is scheduled yet; the next counted tick picks a delay.
     */
    private static long nextJoinTick = -1L;
    /**
     * Non-null while a phantom is present; it blocks further scheduled joins and supplies the name
     * for the leave line.
     */
    private static String pendingLeaveName = null;

    /**
     * A negative value means no reading yet, so the first tick after login is never treated as
     * damage.
     */
    private static float lastObservedHealth = -1.0F;
    // Far in the past, but not so far that subtracting it from the tick counter overflows.
    private static long lastDamageTick = Long.MIN_VALUE / 2;

    private PhantomJoinClientEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null || minecraft.level == null || !PhantomJoinConfig.ENABLED.get()) {
            return;
        }

        // Incremented before damage tracking so a health drop is stamped with the current tick.
        tickCounter++;
        trackDamage(player);

        RandomSource random = minecraft.level.random;

        if (nextJoinTick < 0L) {
            scheduleNextJoin(random);
            return;
        }

        // If the moment is not quiet, the check repeats on every later tick until it is, since
        // nextJoinTick stays in the past.
        if (pendingLeaveName == null && tickCounter >= nextJoinTick && isQuietMoment(minecraft, player)) {
            triggerJoin(minecraft, random);
        }
    }

    /**
     * Sends the leave message for the current phantom once its presence ends and
     * schedules the next join.
     */
    @SubscribeEvent
    public static void onPresenceEnd(PresenceEndEvent event) {
        // Presence ends that this class did not start leave its state untouched.
        if (pendingLeaveName != null) {
            HauntedCoreClientNetworking.syncPresence(null);
            sendLeaveMessage(pendingLeaveName);
            pendingLeaveName = null;

            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.level != null) {
                scheduleNextJoin(minecraft.level.random);
            }
        }
    }

    @SubscribeEvent
    public static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
        // Clears everything so schedules and health readings from a previous world do not carry
        // over.
        tickCounter = 0L;
        nextJoinTick = -1L;
        pendingLeaveName = null;
        lastObservedHealth = -1.0F;
        lastDamageTick = Long.MIN_VALUE / 2;
    }

    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("phantomjoin")
                        .requires(source -> source.hasPermission(DEBUG_COMMAND_PERMISSION_LEVEL))
                        .then(Commands.literal("trigger")
                                .executes(context -> triggerNow(context.getSource()))));
    }

    private static int triggerNow(CommandSourceStack source) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) {
            LOGGER.info("[phantomjoin debug] No world loaded - nothing to trigger.");
            return 0;
        }

        // Ends any active presence first, then starts a join that skips both the schedule and the
        // quiet-moment checks.
        if (PresenceState.isPresent()) {
            PresenceState.end();
        }
        triggerJoin(minecraft, minecraft.level.random);
        LOGGER.info("[phantomjoin debug] Triggered a phantom join for {}.", pendingLeaveName);
        return 1;
    }

    private static void triggerJoin(Minecraft minecraft, RandomSource random) {
        String currentPlayerName = minecraft.player != null
                ? minecraft.player.getGameProfile().getName()
                : null;

        // Passes the local player's name, or null when there is no player.
        PresenceState.begin(random, currentPlayerName);
        String name = PresenceState.getFakeName();
        HauntedCoreClientNetworking.syncPresence(name);
        sendJoinMessage(name);

        pendingLeaveName = name;
    }

    private static void scheduleNextJoin(RandomSource random) {
        int min = PhantomJoinConfig.MIN_INTERVAL_TICKS.get();
        // A max below min is clamped, e.g. min 48000 and max 20 give a fixed delay of 48000.
        int max = Math.max(min, PhantomJoinConfig.MAX_INTERVAL_TICKS.get());
        int delay = randomInclusive(random, min, max);
        nextJoinTick = tickCounter + delay;
    }

    private static int randomInclusive(RandomSource random, int min, int max) {
        // Done in long so max - min + 1 cannot overflow; floorMod keeps the offset in 0..range-1
        // even for negative random values, e.g. 48000..96000 gives range 48001.
        long range = (long) max - min + 1L;
        return min + (int) Math.floorMod(random.nextLong(), range);
    }

    private static void trackDamage(LocalPlayer player) {
        float health = player.getHealth();
        // Any drop counts as damage, while healing only moves the baseline.
        if (lastObservedHealth >= 0.0F && health < lastObservedHealth) {
            lastDamageTick = tickCounter;
        }
        lastObservedHealth = health;
    }

    private static boolean isQuietMoment(Minecraft minecraft, LocalPlayer player) {
        return !recentlyDamaged()
                && !hostileMobNearby(minecraft, player)
                && isStandingStill(player);
    }

    private static boolean recentlyDamaged() {
        // 30 seconds is 600 ticks; with the initial lastDamageTick the difference is huge, so this
        // stays false until a real drop.
        return tickCounter - lastDamageTick < COMBAT_AVOIDANCE_TICKS;
    }

    private static boolean hostileMobNearby(Minecraft minecraft, LocalPlayer player) {
        AABB area = player.getBoundingBox().inflate(HOSTILE_SCAN_RADIUS);
        // Only living mobs that implement Enemy block a join.
        return !minecraft.level.getEntitiesOfClass(Mob.class, area,
                mob -> mob instanceof Enemy && mob.isAlive()).isEmpty();
    }

    private static boolean isStandingStill(LocalPlayer player) {
        return player.getDeltaMovement().horizontalDistanceSqr() < STANDING_STILL_SPEED_SQ_THRESHOLD;
    }

    private static void sendJoinMessage(String name) {
        // Uses the game's own join and leave translation keys in yellow, so the lines look like
        // real player messages in the player's language.
        Component message = Component.translatable("multiplayer.player.joined", Component.literal(name))
                .withStyle(ChatFormatting.YELLOW);
        Minecraft.getInstance().gui.getChat().addMessage(message);
    }

    private static void sendLeaveMessage(String name) {
        Component message = Component.translatable("multiplayer.player.left", Component.literal(name))
                .withStyle(ChatFormatting.YELLOW);
        Minecraft.getInstance().gui.getChat().addMessage(message);
    }
}
