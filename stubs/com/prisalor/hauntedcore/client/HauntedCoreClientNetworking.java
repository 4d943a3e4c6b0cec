// Stand-in for HauntedCore's client networking: the HauntedCore server is a game server and is not rebuilt here,
// so the presence that would be sent to it is kept and logged.
package com.prisalor.hauntedcore.client;

import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

public final class HauntedCoreClientNetworking {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static String syncedPresence = null;

    private HauntedCoreClientNetworking() {}

    // Reports the shown presence; null means none.
    public static void syncPresence(String name) {
        syncedPresence = name;
        LOGGER.info("Presence synced: {}", name != null ? name : "none");
    }

    public static String getSyncedPresence() {
        return syncedPresence;
    }
}
