/*
 * Builds fake player names from a caller-supplied RandomSource. generate picks one of three
 * strategies: distort the current player's name, fill a system-style pattern with zero-padded
 * digits, or distort a fixed first name. Each distortion changes the base by one character: it
 * appends a suffix, doubles a letter, drops a letter or swaps a letter for a lookalike digit.
 */
package com.prisalor.phantomjoin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.RandomSource;

public final class PhantomJoinNames {
    private static final String[] SYSTEM_PATTERNS = {
        "Player_%d","Guest_%d","User_%d","Account_%d","Unknown_%d",
        "temp_user_%d","test_%d","NewPlayer%d","guest%d","Player%d"
    };
    private static final String[] COMMON_NAMES = {
        "Ethan","Sarah","Jacob","Emily","Noah","Olivia","Liam","Ava",
        "Mason","Sophia","Lucas","Mia","Aiden","Chloe","Owen","Grace",
        "Caleb","Zoe","Ryan","Ella","Nathan","Hannah","Tyler","Dylan"
    };
    private static final Map<Character,Character> LOOKALIKES = buildLookalikes();

    private PhantomJoinNames() {}

    public static String generate(RandomSource random, String currentPlayerName) {
        int strategy = random.nextInt(3);
        // A null or blank current name sends strategy 0 to the common-name path as well.
        if (strategy == 0 && currentPlayerName != null && !currentPlayerName.isBlank()) {
            return distort(random, currentPlayerName);
        }
        if (strategy == 1) {
            return systemLooking(random);
        }

        return distort(random, COMMON_NAMES[random.nextInt(COMMON_NAMES.length)]);
    }

    private static String distort(RandomSource random, String base) {
        // The lookalike swap returns null when no character of base is in the table, so that case
        // falls back to a trailing character.
        return switch (random.nextInt(4)) {
            case 0 -> appendTrailingChar(random, base);
            case 1 -> doubleRandomLetter(random, base);
            case 2 -> dropRandomLetter(random, base);
            default -> {
                String replaced = swapLookalike(random, base);
                yield replaced != null ? replaced : appendTrailingChar(random, base);
            }
        };
    }

    private static String appendTrailingChar(RandomSource random, String base) {
        return random.nextBoolean() ? base + "_" : base + random.nextInt(10);
    }

    private static String doubleRandomLetter(RandomSource random, String base) {
        // Base is never empty here, because current names are checked as non-blank and common
        // names are fixed non-empty strings.
        int index = random.nextInt(base.length());
        char c = base.charAt(index);
        return base.substring(0, index + 1) + c + base.substring(index + 1);
    }

    private static String dropRandomLetter(RandomSource random, String base) {
        // A one-letter base gets a suffix instead, so the result never becomes empty.
        if (base.length() <= 1) return appendTrailingChar(random, base);
        int index = random.nextInt(base.length());
        return base.substring(0, index) + base.substring(index + 1);
    }

    private static String swapLookalike(RandomSource random, String base) {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < base.length(); i++) {
            if (LOOKALIKES.containsKey(base.charAt(i))) indices.add(i);
        }
        // Null tells distort that nothing could be swapped.
        if (indices.isEmpty()) return null;
        int index = indices.get(random.nextInt(indices.size()));
        char replacement = LOOKALIKES.get(base.charAt(index));
        return base.substring(0, index) + replacement + base.substring(index + 1);
    }

    private static String systemLooking(RandomSource random) {
        String pattern = SYSTEM_PATTERNS[random.nextInt(SYSTEM_PATTERNS.length)];
        // Digits is 2 to 4. With digits 3, max is 999, number is 0 to 999, and the format "%03d"
        // turns 7 into "007", giving "Guest_007".
        int digits = 2 + random.nextInt(3);
        int max = (int) Math.pow(10.0D, digits) - 1;
        int number = random.nextInt(max + 1);
        String formatted = String.format("%0" + digits + "d", number);
        return pattern.replace("%d", formatted);
    }

    /**
     * Both cases of a letter map to the same digit, so "Sarah" has two candidates, S and a, each
     * becoming 5 or 4.
     */
    private static Map<Character,Character> buildLookalikes() {
        Map<Character,Character> map = new HashMap<>();
        map.put('o','0'); map.put('O','0');
        map.put('l','1'); map.put('i','1'); map.put('I','1');
        map.put('s','5'); map.put('S','5');
        map.put('e','3'); map.put('E','3');
        map.put('a','4'); map.put('A','4');
        map.put('b','8'); map.put('B','8');
        return Collections.unmodifiableMap(map);
    }
}
