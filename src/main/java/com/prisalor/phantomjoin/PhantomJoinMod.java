package com.prisalor.phantomjoin;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

/**
 * Mod entry point for the Phantom Join/Leave mod.
 *
 * <p>Only registers the client config; the gameplay logic lives in the client
 * event listener.
 */
@Mod(PhantomJoinMod.MOD_ID)
public class PhantomJoinMod {
    public static final String MOD_ID = "phantomjoin";
    private static final Logger LOGGER = LogUtils.getLogger();

    public PhantomJoinMod(IEventBus modEventBus, ModContainer modContainer) {
        // Registered as a CLIENT config, so each client keeps its own values. The tick listener
        // reads them while running.
        modContainer.registerConfig(ModConfig.Type.CLIENT, PhantomJoinConfig.SPEC);

        LOGGER.info("Phantom Join initialized.");
    }
}
