package com.prisalor.hauntedcore.presence;

import net.neoforged.bus.api.Event;

/**
 * Posted on the game bus when the current phantom's presence ends.
 */
public class PresenceEndEvent extends Event {
}
