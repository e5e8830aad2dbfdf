/*
 * Interprets a player's chat line as a command for one of their companions. onChat normalizes the
 * text, picks the companion it is aimed at, and queues answer on the server; answer tries a fixed
 * chain of patterns and keyword sets and stops at the first match. A match becomes a
 * CompanionActions.perform call with an action tag and an argument string, or a localized reply
 * through a Lang key, while helpers pull out the resource, amount, item or house type.
 * pendingDemolish carries state between two messages, so a demolish request takes effect only
 * after a yes on the player's following message.
 */
package com.calmerel.chat;

import com.calmerel.CompanionActions;
import com.calmerel.Lang;
import com.calmerel.entity.CompanionEntity;
import com.calmerel.task.HousePlan;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

/** Local chat with companions. Lang keys; localized answers. */
public final class CompanionChat {
    private CompanionChat() {}

    /**
     * Half-width in blocks of the box around the player that is searched for companions.
     */
    private static final double RANGE = 64.0;
    /**
     * Confirmation window: 20 × 20 = 400 game ticks, which is 20 seconds at the normal 20 ticks
     * per second.
     */
    private static final long CONFIRM_TICKS = 20L * 20L;
    private static final Pattern NUMBER = Pattern.compile("\\d+");
    /**
     * Matched against normalized text, so punctuation is already spaces; group 1 holds the item
     * for the Danish form and group 2 for the English one, and only the group of the branch that
     * matched is non-null.
     */
    private static final Pattern CRAFT_QUESTION = Pattern.compile(
            "hvordan (?:laver|crafter|craft|bygger|får) (?:man|jeg|du)?\\s*(.+)"
          + "|how (?:do i|do you|can i|to) (?:make|craft|create) (.+)");
    /**
     * Group 1 takes everything after the phrase; normalize turns apostrophes into spaces, which is
     * why the pattern spells "i ll".
     */
    private static final Pattern RENAME = Pattern.compile(
            "(?:du hedder|dit navn er|jeg kalder dig|your name is|i call you|i ll call you|you are called) (.+)");

    /** First entry is the action tag for CompanionActions, the rest are trigger words. */
    private static final List<String[]> RESOURCE_WORDS = List.of(
            new String[]{"diamond", "diamant", "diamanter", "diamond", "diamonds"},
            new String[]{"emerald", "smaragd", "smaragder", "emerald", "emeralds"},
            new String[]{"redstone", "redstone"},
            new String[]{"lapis", "lapis"},
            new String[]{"obsidian", "obsidian"},
            new String[]{"gold", "guld", "gold"},
            new String[]{"iron", "jern", "iron"},
            new String[]{"copper", "kobber", "copper"},
            new String[]{"coal", "kul", "coal"},
            new String[]{"ores", "malm", "malme", "ores", "ore"},
            new String[]{"wood", "træ", "træer", "træstammer", "stammer", "wood", "log", "logs", "tree", "trees"},
            new String[]{"stone", "sten", "cobblestone", "stone", "cobble", "stones", "rock", "rocks"},
            new String[]{"sand", "sand"},
            new String[]{"gravel", "grus", "gravel"},
            new String[]{"dirt", "jord", "dirt"});

    /**
     * Word-to-count table, used both as a plain amount and as the multiplier before a stack word;
     * "en", "et" and "to" are the Danish one and two.
     */
    private static final Map<String, Integer> NUMBER_WORDS = Map.ofEntries(
            Map.entry("en", 1), Map.entry("et", 1), Map.entry("én", 1),
            Map.entry("to", 2), Map.entry("tre", 3), Map.entry("fire", 4),
            Map.entry("fem", 5), Map.entry("seks", 6), Map.entry("syv", 7),
            Map.entry("otte", 8), Map.entry("ni", 9), Map.entry("ti", 10),
            Map.entry("tolv", 12), Map.entry("femten", 15), Map.entry("tyve", 20),
            Map.entry("tredive", 30), Map.entry("fyrre", 40), Map.entry("halvtreds", 50),
            Map.entry("hundrede", 100), Map.entry("stak", 64), Map.entry("mange", 64),
            Map.entry("one", 1), Map.entry("two", 2), Map.entry("three", 3),
            Map.entry("four", 4), Map.entry("five", 5), Map.entry("six", 6),
            Map.entry("seven", 7), Map.entry("eight", 8), Map.entry("nine", 9),
            Map.entry("ten", 10), Map.entry("twelve", 12), Map.entry("fifteen", 15),
            Map.entry("twenty", 20), Map.entry("thirty", 30), Map.entry("forty", 40),
            Map.entry("fifty", 50), Map.entry("hundred", 100), Map.entry("stack", 64),
            Map.entry("many", 64), Map.entry("lots", 64));

    /**
     * Each prefix with its count N names the Lang keys prefix.1 through prefix.N, one of which
     * pick chooses at random.
     */
    private static final String GREETINGS = "chat.greeting";
    private static final int GREETING_COUNT = 4;
    private static final String THANKS = "chat.thanks";
    private static final int THANKS_COUNT = 3;
    private static final String NOT_UNDERSTOOD = "chat.not_understood";
    private static final int NOT_UNDERSTOOD_COUNT = 3;
    private static final String JOKES = "chat.joke";
    private static final int JOKE_COUNT = 5;
    /**
     * Help text lives in keys chat.help.1 to chat.help.4, sent after chat.help.intro.
     */
    private static final int HELP_LINES = 4;

    /**
     * Maps a player UUID to the game time when demolition was asked; there is one entry per
     * player, a new ask replaces it, and that player's next handled message removes it whatever it
     * says.
     */
    private static final Map<UUID, Long> pendingDemolish = new HashMap<>();

    /** Called for every chat message. */
    public static void onChat(class_3222 player, String message) {
        // Normalizing once here means every later match works on lower-case words separated by
        // single spaces.
        String text = normalize(message);
        CompanionEntity companion = findCompanion(player, text);
        if (companion == null) return;

        // In multiplayer, only answer when a companion is addressed by name.
        boolean named = isNamed(companion, text) || text.contains("companion");
        if (!player.method_5682().method_3724() && !named) return;

        // answer runs as a task handed to the server's execute, not inline in this call.
        player.method_5682().execute(() -> answer(player, companion, text));
    }

    /**
     * Returns the first companion whose name appears in the text, else the nearest one, else null
     * when none passed the filter inside the box.
     */
    private static CompanionEntity findCompanion(class_3222 player, String text) {
        List<CompanionEntity> nearby = player.method_51469().method_8390(CompanionEntity.class,
                player.method_5829().method_1014(RANGE),
                c -> c.method_6171(player) && c.method_5805());
        // Sorting nearest-first makes both the name search and the fallback prefer the closer
        // companion when two share a name.
        nearby.sort(Comparator.comparingDouble(c -> c.method_5858(player)));
        for (CompanionEntity c : nearby) {
            if (isNamed(c, text)) return c;
        }
        return nearby.isEmpty() ? null : nearby.get(0);
    }

    private static boolean isNamed(CompanionEntity companion, String text) {
        String name = normalize(companion.method_5476().getString());
        // Padding both sides with spaces forces whole-word matching: the name "guf" matches "hej
        // guf" but not "gufs". The empty check keeps an unnamed companion from matching.
        return !name.isEmpty() && (" " + text + " ").contains(" " + name + " ");
    }

    private static void answer(class_3222 player, CompanionEntity c, String text) {
        // The checks below run in a fixed order and the first hit returns, so earlier branches
        // shadow later ones. For example, "byg en farm" reaches the build branch and becomes a
        // farmhouse, never the farm action.
        List<String> words = Arrays.asList(text.split(" "));
        class_5819 random = c.method_59922();

        // Confirmation of a pending demolish.
        Long asked = pendingDemolish.remove(player.method_5667());
        // The entry is already removed, so any reply inside the window settles it and a non-yes
        // answer keeps the house. A reply after the window falls through to normal parsing.
        if (asked != null && player.method_37908().method_8510() - asked < CONFIRM_TICKS) {
            if (has(words, "ja", "yes", "jep", "sikker", "yep", "yeah", "sure")) {
                CompanionActions.perform(player, c, "demolish_house", "");
            } else {
                say(player, c, Lang.t("chat.keep_house"));
            }
            return;
        }

        // Rename by talking: "du hedder guf" / "dit navn er guf".
        Matcher rename = RENAME.matcher(text);
        // Renaming is checked before every command, so "dit navn er hent" renames the companion
        // instead of fetching. Only the first letter of the captured text is upper-cased.
        if (rename.find()) {
            String name = capitalize(rename.group(1).trim());
            c.method_5665(class_2561.method_43470(name));
            c.method_5880(true);
            say(player, c, Lang.t("chat.renamed", name));
            return;
        }

        // "hvordan laver man ..." / "how do i craft ..."
        Matcher craft = CRAFT_QUESTION.matcher(text);
        if (craft.find()) {
            String thing = craft.group(1) != null ? craft.group(1) : craft.group(2);
            // Example: "how do i craft a torch" gives group 2 "a torch", which is stripped to
            // "torch". A found item is passed to the craft action as its registry id string.
            class_1792 item = findItem(stripArticles(thing));
            if (item == null) {
                say(player, c, Lang.t("chat.unknown_item", stripArticles(thing)));
            } else {
                CompanionActions.perform(player, c, "craft", class_7923.field_41178.method_10221(item).toString());
            }
            return;
        }

        if (has(words, "hjælp", "help") || text.contains("hvad kan du") || text.contains("what can you do")) {
            say(player, c, Lang.t("chat.help.intro"));
            for (int i = 1; i <= HELP_LINES; i++) say(player, c, Lang.t("chat.help." + i));
            return;
        }

        // Fetch something ("hent diamanter", "mine træstammer", ...)
        boolean fetchWord = has(words, "hent", "skaf", "find", "grav", "hug", "get", "fetch", "chop", "gather", "collect", "bring");
        // "mine", "saml" and "dig" count only when a resource word is also present. A sure fetch
        // word without a resource makes the companion ask what to fetch.
        boolean maybeFetchWord = has(words, "mine", "saml", "dig");
        String resource = findResource(words);
        if ((fetchWord || maybeFetchWord) && resource != null) {
            // Example: "hent 3 jern" maps to the tag "iron" with the amount "3".
            CompanionActions.perform(player, c, resource, String.valueOf(findAmount(words, text)));
            return;
        }
        if (fetchWord) {
            say(player, c, Lang.t("chat.fetch_what"));
            return;
        }

        // "riv" is a substring test, so any word containing it counts when "hus" or "ned" also
        // appears.
        if ((text.contains("riv") && (text.contains("hus") || text.contains("ned")))
                || has(words, "demolish") || (has(words, "tear", "knock") && has(words, "down"))) {
            if (c.getLastHouse() == null) {
                say(player, c, Lang.t("chat.no_house"));
            } else {
                // Stores the current game time so the next message can be checked against
                // CONFIRM_TICKS.
                pendingDemolish.put(player.method_5667(), player.method_37908().method_8510());
                say(player, c, Lang.t("chat.confirm_demolish"));
            }
            return;
        }
        if ((text.contains("færdig") && text.contains("hus"))
                || (has(words, "finish", "complete") && text.contains("house"))) {
            CompanionActions.perform(player, c, "finish_house", "");
            return;
        }
        if (has(words, "byg", "build")) {
            if (has(words, "mur", "væg", "wall", "walls")) {
                CompanionActions.perform(player, c, "build_wall", "");
            } else {
                buildHouse(player, c, words, text);
            }
            return;
        }
        if (has(words, "farm", "høst", "mark", "harvest")) {
            CompanionActions.perform(player, c, "farm", "");
            return;
        }
        if (text.contains("sæt base") || text.contains("base here") || text.contains("set base")) {
            CompanionActions.perform(player, c, "set_base", ""); return;
        }
        // Checked after the set-base branch, because "set base" also contains the word "base".
        if (has(words, "base", "basen") || text.contains("gå hjem") || text.contains("go home")) {
            CompanionActions.perform(player, c, "go_base", ""); return;
        }
        if (has(words, "følg", "kom", "follow", "come")) {
            CompanionActions.perform(player, c, "follow", ""); return;
        }
        if (has(words, "bliv", "vent", "sid", "stay", "wait", "sit")) {
            CompanionActions.perform(player, c, "stay", ""); return;
        }
        if (has(words, "stop", "stands", "stoppe", "halt", "cancel") || text.contains("hold op")) {
            CompanionActions.perform(player, c, "stop", ""); return;
        }
        if (has(words, "hel", "heal", "såret", "helbred", "hurt", "injured") || text.contains("lavt liv") || text.contains("low health")) {
            CompanionActions.perform(player, c, "heal", ""); return;
        }
        if (text.contains("giv mig") || text.contains("aflever") || text.contains("give me") || text.contains("hand over")) {
            CompanionActions.perform(player, c, "give", ""); return;
        }
        if (has(words, "fredelig", "passiv", "passive", "peaceful") || text.contains("ikke kæmpe")
                || text.contains("lad være med at kæmpe") || text.contains("don t fight") || text.contains("do not fight")) {
            CompanionActions.perform(player, c, "passive", ""); return;
        }
        if (has(words, "forsvar", "beskyt", "protect", "defend", "defensive", "guard")) {
            CompanionActions.perform(player, c, "defensive", ""); return;
        }
        if (has(words, "angrib", "kæmp", "dræb", "attack", "fight", "kill", "aggressive")) {
            CompanionActions.perform(player, c, "aggressive", ""); return;
        }
        if (text.contains("hvad laver du") || text.contains("hvordan går det")
                || has(words, "status") || text.contains("what are you doing") || text.contains("how are you")) {
            say(player, c, Lang.t("chat.status", Math.round(c.method_6032()), Math.round(c.method_6063()),
                    CompanionActions.menuStatus(c)));
            return;
        }
        if (text.contains("hvad hedder du") || text.contains("hvem er du") || text.contains("what is your name")
                || text.contains("what s your name") || text.contains("whats your name") || text.contains("who are you")) {
            say(player, c, Lang.t("chat.name", c.method_5476()));
            return;
        }
        if (has(words, "vits", "joke", "sjov", "grin", "funny", "laugh")) {
            say(player, c, pick(random, JOKES, JOKE_COUNT));
            return;
        }
        // Thanks is checked before greetings, so "hej tak" is answered as thanks.
        if (has(words, "tak", "tusind", "thanks", "thank", "thx")) {
            say(player, c, pick(random, THANKS, THANKS_COUNT));
            return;
        }
        if (has(words, "hej", "hejsa", "hey", "hallo", "goddag", "hi", "hello", "davs", "howdy")) {
            say(player, c, pick(random, GREETINGS, GREETING_COUNT));
            return;
        }
        // Fallback for a text that no branch matched.
        say(player, c, pick(random, NOT_UNDERSTOOD, NOT_UNDERSTOOD_COUNT));
    }

    private static void buildHouse(class_3222 player, CompanionEntity c, List<String> words, String text) {
        // Type tests run in order and the first hit wins, so "byg et stort tårn" gives a tower,
        // not a big house. With no type word the default type is kept.
        HousePlan.HouseType type = HousePlan.HouseType.HYTTE;
        if (has(words, "tårn", "tower")) type = HousePlan.HouseType.TAARN;
        else if (has(words, "gård", "bondegård", "farm", "farmhouse")) type = HousePlan.HouseType.GAARD;
        else if (has(words, "slot", "borg", "castle")) type = HousePlan.HouseType.SLOT;
        else if (has(words, "herregård", "palæ", "mansion", "manor")) type = HousePlan.HouseType.HERREGAARD;
        else if (has(words, "kæmpe", "kæmpestort", "huge", "giant")) type = HousePlan.HouseType.KAEMPE;
        else if (has(words, "stort", "stor", "big", "large")) type = HousePlan.HouseType.STORT;
        else if (has(words, "mellem", "mellemstort", "medium")) type = HousePlan.HouseType.MELLEM;

        HousePlan.Options last = c.getLastHouse();
        // Reuses every setting of the last house except its type. Without a last house it uses
        // defaults whose chest count depends on the chosen type.
        HousePlan.Options options = last != null
                ? new HousePlan.Options(type, last.wall(), last.roof(), last.floor(),
                        last.bed(), last.chests(), last.craftingAndFurnaces(), last.lightAndDoor(), last.windows())
                : new HousePlan.Options(type, 0, 0, 4, true, HousePlan.defaultChests(type), true, true, false);

        CompanionActions.buildHouse(player, c, options, player.method_24515(),
                player.method_5735());
    }

    /**
     * Scans RESOURCE_WORDS in list order and skips index 0, the tag, so list order settles ties:
     * "hent diamant malm" gives "diamond" before "ores".
     */
    private static String findResource(List<String> words) {
        for (String[] entry : RESOURCE_WORDS) {
            for (int i = 1; i < entry.length; i++) {
                if (words.contains(entry[i])) return entry[0];
            }
        }
        return null;
    }

    /**
     * Priority is a stack word first, then the first digit run anywhere in the text, then the
     * first number word in word order, then CompanionActions.DEFAULT_AMOUNT.
     */
    private static int findAmount(List<String> words, String text) {
        // "to stakke" etc.
        for (int i = 0; i < words.size(); i++) {
            if (has(List.of(words.get(i)), "stak", "stakke", "stack", "stacks")) {
                int stacks = 1;
                if (i > 0) {
                    String before = words.get(i - 1);
                    // BigInteger keeps long digit strings from overflowing. Digits before a stack
                    // word are capped at 10, and an unknown word before it counts as 1.
                    stacks = before.matches("\\d+") ? new BigInteger(before).min(BigInteger.TEN).intValue()
                            : NUMBER_WORDS.getOrDefault(before, 1);
                }
                // Examples: "to stakke" gives 2 × 64 = 128; "mange stacks" gives 64 × 64 = 4096,
                // clamped to 640; a bare "stak" gives 64.
                return Math.max(1, Math.min(640, 64 * stacks));
            }
        }
        Matcher number = NUMBER.matcher(text);
        // Caps the value at 640 and lifts 0 to 1, so "0" means 1 and "99999999999" means 640.
        if (number.find()) return Math.max(1, new BigInteger(number.group()).min(BigInteger.valueOf(640)).intValue());
        for (String word : words) {
            Integer value = NUMBER_WORDS.get(word);
            if (value != null) return value;
        }
        return CompanionActions.DEFAULT_AMOUNT;
    }

    /**
     * The lookup order is the Danish table, then the text as an identifier with spaces turned into
     * underscores, then a scan of every item's normalized display name, then one retry with a
     * plural ending removed.
     */
    private static class_1792 findItem(String query) {
        String q = query.trim();
        if (q.isEmpty()) return null;
        String danish = DanishNames.lookup(q);
        if (danish != null) return class_7923.field_41178.method_10223(class_2960.method_60654(danish));
        class_2960 id = class_2960.method_12829(q.replace(' ', '_'));
        if (id != null && class_7923.field_41178.method_10250(id)) return class_7923.field_41178.method_10223(id);

        class_1792 best = null;
        int bestLength = Integer.MAX_VALUE;
        for (class_1792 item : class_7923.field_41178) {
            String name = normalize(item.method_7848().getString());
            if (name.equals(q)) return item;
            // An exact name match returns at once. Otherwise the shortest name containing the
            // query wins, and on equal length the item met first in registry order stays.
            if (name.contains(q) && name.length() < bestLength) {
                best = item;
                bestLength = name.length();
            }
        }
        // Each retry shortens the query and stops once it is three characters or fewer, so the
        // recursion ends. For example, "torches" is retried as "torche" and then as "torch".
        if (best == null && q.length() > 3 && (q.endsWith("er") || q.endsWith("e") || q.endsWith("s"))) {
            return findItem(q.substring(0, q.length() - (q.endsWith("er") ? 2 : 1)));
        }
        return best;
    }

    /**
     * Removes only one leading article, so "the torch" becomes "torch".
     */
    private static String stripArticles(String text) {
        return text.replaceAll("^(en|et|nogle|noget|a|an|some|the) ", "").trim();
    }

    /**
     * Tests for exact word membership, so "tak" does not match "takke".
     */
    private static boolean has(List<String> words, String... options) {
        for (String option : options) {
            if (words.contains(option)) return true;
        }
        return false;
    }

    /**
     * Everything except letters, digits and spaces becomes a space, so "Don't!" becomes "don t".
     * Letters include æ, ø and å, and runs of whitespace collapse to one space.
     */
    private static String normalize(String text) {
        return text.toLowerCase(Locale.ROOT)
                .replaceAll("[^\\p{L}\\p{N} ]", " ")
                .replaceAll("\\s+", " ")
                .trim();
    }

    private static String capitalize(String name) {
        return name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private static class_2561 pick(class_5819 random, String prefix, int count) {
        // Adds 1 to the drawn index so the key suffix starts at 1, matching keys numbered prefix.1
        // upward.
        return Lang.t(prefix + "." + (random.method_43048(count) + 1));
    }

    private static void say(class_3222 player, CompanionEntity c, class_2561 message) {
        CompanionActions.say(player, c, message);
    }
}
