package com.prisalor.phantomjoin;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Config definition for the Phantom Join mod, backed by NeoForge's config system.
 */
public final class PhantomJoinConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Read every client tick. While false, the tick counter stops, so the countdown to the next
     * join pauses rather than running on.
     */
    public static final ModConfigSpec.BooleanValue ENABLED = BUILDER
            .comment("Master switch for the phantom join/leave effect.")
            .define("enabled", true);

    /**
     * The minimum number of ticks between one phantom's leave message
     * and the next phantom's join message.
     */
    public static final ModConfigSpec.IntValue MIN_INTERVAL_TICKS = BUILDER
            .comment(
                    "Minimum ticks (20 ticks/second) between one phantom's leave message and the next phantom's join message.",
                    "Default of 48000 is 40 minutes - this is meant to read as a single unsettling occurrence",
                    "over a play session, not a repeatable background event.")
            .defineInRange("minIntervalTicks", 48000, 20, Integer.MAX_VALUE);

    /**
     * The maximum number of ticks between one phantom's leave message
     * and the next phantom's join message.
     */
    public static final ModConfigSpec.IntValue MAX_INTERVAL_TICKS = BUILDER
            .comment(
                    "Maximum ticks (20 ticks/second) between one phantom's leave message and the next phantom's join message.",
                    "Default of 96000 is 80 minutes.")
            .defineInRange("maxIntervalTicks", 96000, 20, Integer.MAX_VALUE);

    /**
     * Built after both values are defined, so that both are part of the spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    static {
        BUILDER.push("general");
        BUILDER.pop();
    }

    private PhantomJoinConfig() {}
}
