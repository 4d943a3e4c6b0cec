// Stand-in for HauntedCore's client networking: the HauntedCore game server is not rebuilt here, so the
// presence that would be sent to it is logged.
package com.prisalor.hauntedcore.client;

import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

public final class HauntedCoreClientNetworking {
    private static final Logger LOGGER = LogUtils.getLogger();

    private HauntedCoreClientNetworking() {}

    // Reports the shown presence; null means none.
    public static void syncPresence(String name) {
        LOGGER.info("Presence synced: {}", name != null ? name : "none");
    }
}
