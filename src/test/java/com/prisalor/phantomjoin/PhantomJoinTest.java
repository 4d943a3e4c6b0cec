/*
 * Drives the client mod through the scripted Main stub and checks the chat lines it prints, which
 * are yellow join or leave messages carrying the phantom's fake name. Main.load sets up the mod
 * once for the class, and before each test configure restores the enabled flag and a fixed 20-tick
 * interval. Each test feeds lines such as join, tick and slash commands to play and asserts on the
 * captured output. The Minecraft instance and PresenceState are static, so most tests begin with a
 * join line, which sets a new level and player. The last test calls PresenceState.begin directly
 * to check the generated names across seeds.
 */
package com.prisalor.phantomjoin;

import static com.prisalor.phantomjoin.PhantomJoinConfig.ENABLED;
import static com.prisalor.phantomjoin.PhantomJoinConfig.MAX_INTERVAL_TICKS;
import static com.prisalor.phantomjoin.PhantomJoinConfig.MIN_INTERVAL_TICKS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import com.prisalor.hauntedcore.presence.PresenceState;

import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.util.RandomSource;
import net.neoforged.fml.ModContainer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PhantomJoinTest {
    /**
     * Each join line as the chat stub prints it: the colour in brackets, then the translation key
     * and the fake name.
     */
    private static final String JOINED = "[chat YELLOW] multiplayer.player.joined: ";
    private static CommandDispatcher<CommandSourceStack> dispatcher;

    @BeforeAll
    static void load() throws Exception {
        // Loaded once for the whole class; the returned dispatcher holds the client commands the
        // mod registered.
        dispatcher = Main.load();
    }

    /**
     * Tests change these values, so each one starts enabled with min and max both 20, a fixed
     * interval.
     */
    @BeforeEach
    void configure() {
        ENABLED.set(true);
        MIN_INTERVAL_TICKS.set(20);
        MAX_INTERVAL_TICKS.set(20);
    }

    /**
     * The stubs print chat and command results to standard output, so it is swapped for a buffer;
     * the finally puts the console back even if play throws.
     */
    private static List<String> play(String... lines) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        try {
            Main.play(new BufferedReader(new StringReader(String.join("\n", lines))), dispatcher);
        } finally {
            System.setOut(console);
        }
        return out.toString().lines().toList();
    }

    /**
     * Fails unless the line is a join message, and returns the fake name after the prefix.
     */
    private static String joined(String line) {
        assertTrue(line.startsWith(JOINED), line);
        return line.substring(JOINED.length());
    }

    @Test
    void clientConfigIsReadAtModStartAndDrivesTheCountdown() throws Exception {
        Path file = Path.of("config", "phantomjoin-client.toml");
        Files.createDirectories(file.getParent());
        // Keeps any config already in the working folder so the finally can restore it, or else
        // delete the file written here.
        byte[] own = Files.exists(file) ? Files.readAllBytes(file) : null;
        // Enabled false is valid, 5 is an integer but comes back as 48000 so it is out of range,
        // and "soon" is not an integer, so both intervals must take their defaults.
        Files.writeString(file, "enabled = false\nminIntervalTicks = 5\nmaxIntervalTicks = \"soon\"\n");
        try {
            new PhantomJoinMod(null, new ModContainer(PhantomJoinMod.MOD_ID));
        } finally {
            if (own != null) {
                Files.write(file, own);
            } else {
                Files.delete(file);
            }
        }
        assertEquals(List.of(false, 48000, 96000), List.of(ENABLED.get(), MIN_INTERVAL_TICKS.get(), MAX_INTERVAL_TICKS.get()));

        configure();
        // With a 20-tick interval: 10 ticks, then 100 while disabled, then 10 more give nothing,
        // and the next tick brings the join, so disabled ticks do not count.
        assertEquals(List.of(), play("join Steve", "tick 10"));
        ENABLED.set(false);
        assertEquals(List.of(), play("tick 100"));
        ENABLED.set(true);
        assertEquals(List.of(), play("tick 10"));
        joined(play("tick").get(0));

        // With min 100 above max 20, a fresh join gives nothing for 100 ticks and the join on the
        // 101st.
        MIN_INTERVAL_TICKS.set(100);
        assertEquals(List.of(), play("join Steve", "tick 100"));
        joined(play("tick").get(0));
    }


    @Test
    void scheduledPhantomLeavesUnderItsNameAndTheNextIsScheduled() throws Exception {
        assertEquals(List.of(), play("join Steve", "tick 20"));
        String name = joined(play("tick").get(0));
        // A lifetime is 1200 to 3600 ticks, so the leave falls within the next 3600; with the
        // interval now 3600, the next join falls within the 3700 after it.
        MIN_INTERVAL_TICKS.set(3600);
        MAX_INTERVAL_TICKS.set(3600);
        assertEquals(List.of("[chat YELLOW] multiplayer.player.left: " + name), play("tick 3600"));
        joined(play("tick 3700").get(0));
    }

    @Test
    void joinWaitsForDamageHostilesAndMotionToClear() throws Exception {
        // By the later ticks the interval is long past, so damage, a zombie 16 blocks east and
        // walking each hold the join back; once the player stops and the zombie is at 17, one tick
        // shows it.
        assertEquals(List.of(), play("join Steve", "tick", "hurt 2", "tick 600", "zombie 16", "tick", "clear", "walk", "tick"));
        joined(play("stop", "zombie 17", "tick").get(0));
    }

    @Test
    void triggerEndsTheShownPhantomFirstAndNeedsAWorld() throws Exception {
        // A trigger shows a phantom at once, without waiting for the interval.
        String name = joined(play("join Steve", "/phantomjoin trigger").get(0));
        List<String> lines = play("/phantomjoin trigger");
        // The second trigger ends the shown phantom with its leave line, shows a new one and
        // returns 1; the new name cannot be known beforehand, so it is taken from the output and
        // checked below.
        assertEquals(List.of("[chat YELLOW] multiplayer.player.left: " + name, lines.get(1), "Command result: 1"), lines);
        joined(lines.get(1));
        // With no world after quit, the trigger prints only a result of 0.
        assertEquals(List.of("Command result: 0"), play("quit", "/phantomjoin trigger"));
    }

    @Test
    void loginDropsThePendingPhantomWithoutALeaveLine() throws Exception {
        play("join Steve", "/phantomjoin trigger");
        // Logging in as Alex drops Steve's phantom: the first printed line is already the new
        // join, with no leave line before it.
        joined(play("join Alex", "/phantomjoin trigger").get(0));
    }

    @Test
    void fakeNamesAreNeverThePlayersOwnAndSystemNamesHaveTwoToFourDigits() {
        String system = "(Player_|Guest_|User_|Account_|Unknown_|temp_user_|test_|NewPlayer|guest|Player)\\d";
        int systemNames = 0;
        for (long seed = 0; seed < 300; seed++) {
            PresenceState.begin(RandomSource.create(seed), "Steve");
            String name = PresenceState.getFakeName();
            assertTrue(!name.isEmpty() && !name.equals("Steve"), name);
            // The system pattern ends in a digit, so + and {2,4} both count the digits after the
            // prefix.
            if (name.matches(system + "+")) {
                systemNames++;
                assertTrue(name.matches(system + "{2,4}"), name);
            }
            // Even seeds pass null and odd ones a blank name; either must still give a non-blank
            // fake name.
            PresenceState.begin(RandomSource.create(seed), seed % 2 == 0 ? null : " ");
            assertTrue(!PresenceState.getFakeName().isBlank());
        }
        // Ensures at least one seed reached the digit-count check.
        assertTrue(systemNames > 0);
    }
}
