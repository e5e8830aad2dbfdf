/*
 * Turns a menu action id plus a string parameter into a change on one companion and a chat reply
 * to the player. perform switches on the id, and every case returns. Control actions (follow,
 * work, stay, stop) combine the staying flag, the job's paused flag and the current task. Errand
 * and building actions create a task object and hand it to the companion's startTask. House
 * actions read and update the companion's remembered last house, and settings flip flags that are
 * read back for the reply. Ids not named in the switch are looked up in the RESOURCES table, and
 * the status helpers build text from the same task, job and staying state.
 */
package com.calmerel;

import com.calmerel.entity.CompanionEntity;
import com.calmerel.item.BlueprintItem;
import com.calmerel.task.BaseTask;
import com.calmerel.task.BuildTask;
import com.calmerel.task.CharcoalTask;
import com.calmerel.task.DemolishTask;
import com.calmerel.task.FarmTask;
import com.calmerel.task.GatherAndBuildTask;
import com.calmerel.task.HousePlan;
import com.calmerel.task.Job;
import com.calmerel.task.MineTask;

import java.util.Map;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.tag.convention.v2.ConventionalBlockTags;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_7923;

/**
 * What the companion can be asked to do. Menu choices name these actions with short string ids.
 */
public final class CompanionActions {

    private CompanionActions() {
    }

    /**
     * Applies one menu action to the companion and tells the player about it in chat.
     */
    public static void perform(class_3222 player, CompanionEntity c, String action, String param) {
        // Every case ends in a return, so nothing runs after the switch; most cases reply through
        // say, but skin and inventory reply with nothing, and craft sends its lines without the
        // name prefix.
        switch (action) {
            case "follow" -> {
                // Following pauses the job, ends any task and clears staying, so the companion is
                // left with no work to do besides following the owner.
                pauseJob(c);
                if (c.getTask() != null) {
                    c.finishTask();
                }
                c.setStaying(false);
                // The job is only paused, not removed, so the reply mentions the paused job
                // whenever one is set.
                say(player, c, c.getJob() != Job.NONE
                        ? Lang.t("msg.action.follow_job_paused") : Lang.t("msg.action.follow"));
                return;
            }
            case "work" -> {
                // With no job there is nothing to resume, so no flags change.
                if (c.getJob() == Job.NONE) {
                    say(player, c, Lang.t("msg.action.no_job"));
                    return;
                }
                // Staying is also cleared, so a companion told to stay earlier goes back to its
                // job when given this command.
                c.setStaying(false);
                c.setJobPaused(false);     // "go back to work" starts the job again
                say(player, c, Lang.t("msg.action.back_to_work", c.getJob().inSentence()));
                return;
            }
            case "job" -> {
                Job job = Job.byName(param);
                // The player's current block position is passed in with the new job.
                c.setJob(job, player.method_24515());
                // This switch expression has no default branch, so it must name every Job
                // constant; a new Job value needs a case here. The miner, lumberjack and smith
                // replies read the base position after setJob has run, so they reflect the state
                // that setJob leaves.
                say(player, c, switch (job) {
                    case NONE -> Lang.t("msg.action.job.none");
                    case MINER -> c.getBasePos() != null ? Lang.t("msg.action.job.miner")
                            : Lang.t("msg.action.job.miner.no_base");
                    case LUMBERJACK -> c.getBasePos() != null ? Lang.t("msg.action.job.lumberjack")
                            : Lang.t("msg.action.job.lumberjack.no_base");
                    case FARMER -> Lang.t("msg.action.job.farmer");
                    case RANCHER -> Lang.t("msg.action.job.rancher");
                    case GUARD -> Lang.t("msg.action.job.guard");
                    case SMITH -> c.getBasePos() != null ? Lang.t("msg.action.job.smith")
                            : Lang.t("msg.action.job.smith.no_base");
                });
                return;
            }
            case "stay" -> {
                pauseJob(c);   // staying pauses the job instead of removing it
                c.setStaying(true);
                say(player, c, Lang.t("msg.action.stay"));
                return;
            }
            case "stop" -> {
                // Unlike follow, stop leaves the staying flag as it is; it only pauses the job and
                // ends the current task.
                pauseJob(c);
                if (c.getTask() != null) {
                    c.finishTask();
                }
                say(player, c, Lang.t("msg.action.stop"));
                return;
            }
            case "mine" -> {
                // Mine-and-bring a block type.
                // The id and amount arrive separated by ';' (the id itself contains ':').
                String[] parts = param.split(";", 2);
                // A malformed id comes back as null and gets the same reply as an unregistered
                // one.
                class_2960 id = class_2960.method_12829(parts[0]);
                // The registry is checked for the id before the block is fetched, so only
                // registered blocks reach the task.
                if (id == null || !class_7923.field_41175.method_10250(id)) {
                    say(player, c, Lang.t("msg.action.unknown_block"));
                    return;
                }
                class_2248 block = class_7923.field_41175.method_10223(id);
                int amount = parseAmount(parts.length > 1 ? parts[1] : "");
                // Ores are searched for much deeper than other blocks.
                boolean deep = block.method_9564().method_26164(ConventionalBlockTags.ORES);
                // The filter compares block identity, so every state of the chosen block counts,
                // whatever its properties.
                c.startTask(new MineTask(state -> state.method_27852(block), block.method_9518(), amount,
                        deep ? MineTask.DEEP_SEARCH : MineTask.NORMAL_SEARCH));
                say(player, c, Lang.t("msg.action.fetching", amount, block.method_9518()));
                return;
            }
            case "charcoal" -> {
                // A missing or unreadable amount gives 16; readable ones are clamped to 1..640.
                int amount = parseAmount(param);
                c.startTask(new CharcoalTask(amount));
                say(player, c, Lang.t("msg.action.charcoal", amount));
                return;
            }
            case "farm" -> {
                // The farm is centred on the companion's own position, not the player's.
                c.startTask(new FarmTask(c.method_24515()));
                say(player, c, Lang.t("msg.action.farm"));
                return;
            }
            case "build_house" -> {
                // An empty parameter builds DEFAULT_HOUSE; any other text is decoded, and null
                // means it could not be read.
                HousePlan.Options options = param.isEmpty() ? DEFAULT_HOUSE : HousePlan.Options.decode(param);
                if (options == null) {
                    say(player, c, Lang.t("msg.action.bad_blueprint"));
                    return;
                }
                // The house is anchored at the player's block and faces the way the player is
                // facing.
                buildHouse(player, c, options, player.method_24515(), player.method_5735());
                return;
            }
            case "blueprint" -> {   // the player gets the house as a blueprint item instead
                // If the blueprint text cannot be decoded, no item is given and no reply is sent.
                HousePlan.Options options = HousePlan.Options.decode(param);
                if (options != null) {
                    // The blueprint item goes into the player's inventory.
                    player.method_31548().method_7398(BlueprintItem.create(options));
                    say(player, c, Lang.t("msg.action.blueprint"));
                }
                return;
            }
            case "demolish_house" -> {
                // Demolishing uses the remembered plan, position and facing, so it targets the
                // last house started with rememberHouse.
                HousePlan.Options options = c.getLastHouse();
                if (options == null) {
                    say(player, c, Lang.t("msg.action.nothing_to_demolish"));
                    return;
                }
                c.startTask(new DemolishTask(options, c.getLastHousePos(), c.getLastHouseFacing()));
                say(player, c, Lang.t("msg.action.demolish"));
                return;
            }
            case "upgrade_house" -> {
                // The next size up, keeping the materials and settings of the last house.
                HousePlan.Options last = c.getLastHouse();
                if (last == null) {
                    say(player, c, Lang.t("msg.action.nothing_to_upgrade"));
                    return;
                }
                // If the finished type differs from the remembered type, the remembered house is
                // rebuilt as it stands, and no size is added.
                if (c.getFinishedHouse() != last.type()) {
                    // Not finished yet: build the same house again to complete it first.
                    startBuild(player, c, BuildTask.house(last, c.getLastHousePos(), c.getLastHouseFacing()),
                            Lang.t("msg.action.upgrade_unfinished", last.type().inSentence()));
                    return;
                }
                HousePlan.HouseType bigger = last.type().bigger();
                // A null from bigger() means the remembered type is already the largest, so
                // nothing is started.
                if (bigger == null) {
                    say(player, c, Lang.t("msg.action.upgrade_biggest", last.type().inSentence()));
                    return;
                }
                // The chest count never drops: if the last house had 1 chest and
                // defaultChests(bigger) is 2, the new plan gets 2; if the player had chosen 5, it
                // keeps 5. Wall, roof, floor and the other choices are carried over unchanged.
                HousePlan.Options bigOptions = new HousePlan.Options(bigger, last.wall(), last.roof(),
                        last.floor(), true, Math.max(last.chests(), HousePlan.defaultChests(bigger)),
                        last.craftingAndFurnaces(), last.lightAndDoor(), last.windows());
                // The bigger house becomes the remembered one, at the same place and facing.
                c.rememberHouse(bigOptions, c.getLastHousePos(), c.getLastHouseFacing());
                // The bigger house is built at the same position and facing as the old one, which
                // is also where it is now remembered.
                startBuild(player, c, BuildTask.house(bigOptions, c.getLastHousePos(), c.getLastHouseFacing()),
                        Lang.t("msg.action.upgrade", bigger.inSentence()));
                return;
            }
            case "finish_house" -> {
                // finishLastHouse reports whether there was a house to finish, and the reply
                // follows that result.
                say(player, c, c.finishLastHouse()
                        ? Lang.t("msg.action.finish_house") : Lang.t("msg.action.no_house_yet"));
                return;
            }
            case "build_wall" -> {
                // The wall starts where the player stands and runs the way they face.
                startBuild(player, c, BuildTask.wall(player.method_24515(), player.method_5735()),
                        Lang.t("msg.action.build_wall"));
                return;
            }
            case "set_base" -> {
                c.setBasePos(player.method_24515());   // "base" = where you're standing when you say so
                // Chests are counted around the player's position (the new base), and the reply
                // shows the count with BaseTask.RADIUS; exactly one chest picks the singular
                // wording.
                int chests = BaseTask.countChests(c.method_37908(), player.method_24515());
                say(player, c, Lang.t(
                        chests == 1 ? "msg.action.set_base.one_chest" : "msg.action.set_base",
                        chests, BaseTask.RADIUS));
                return;
            }
            case "go_base" -> {
                // Going to base needs a base position set first with set_base.
                if (c.getBasePos() == null) {
                    say(player, c, Lang.t("msg.action.no_base"));
                    return;
                }
                c.startTask(new BaseTask());
                say(player, c, Lang.t("msg.action.go_base"));
                return;
            }
            case "smelt_toggle" -> {
                // The flag is flipped and then read back, so the reply always describes the new
                // setting.
                c.setSmeltingEverything(!c.isSmeltingEverything());
                say(player, c, c.isSmeltingEverything()
                        ? Lang.t("msg.action.smelt_everything") : Lang.t("msg.action.smelt_ores_and_food"));
                return;
            }
            case "aggressive" -> {
                c.setCombatMode(CompanionEntity.CombatMode.AGGRESSIVE);
                say(player, c, Lang.t("msg.action.aggressive"));
                return;
            }
            case "defensive" -> {
                c.setCombatMode(CompanionEntity.CombatMode.DEFENSIVE);
                say(player, c, Lang.t("msg.action.defensive"));
                return;
            }
            case "passive" -> {
                c.setCombatMode(CompanionEntity.CombatMode.PASSIVE);
                say(player, c, Lang.t("msg.action.passive"));
                return;
            }
            case "collect_toggle" -> {
                // As with smelting, the reply reads the flag after it has been flipped.
                c.setCollecting(!c.isCollecting());
                say(player, c, c.isCollecting() ? Lang.t("msg.action.collect_on") : Lang.t("msg.action.collect_off"));
                return;
            }
            case "heal" -> {
                // healOwner returns 0 when it healed; any other value is the remaining cooldown,
                // which is shown in the reply.
                int cooldown = c.healOwner();
                say(player, c, cooldown == 0 ? Lang.t("msg.action.healed")
                        : Lang.t("msg.action.heal_cooldown", cooldown));
                return;
            }
            case "give" -> {
                // A count of 0 means nothing was handed over; otherwise the count appears in the
                // reply.
                int given = c.giveItemsToOwner(player);
                say(player, c, given == 0 ? Lang.t("msg.action.nothing_to_give")
                        : Lang.t("msg.action.gave", given));
                return;
            }
            case "armor_off" -> {
                // The returned count only decides between the two replies and is not shown.
                int given = c.giveArmorToOwner(player);
                say(player, c, given == 0 ? Lang.t("msg.action.no_armor") : Lang.t("msg.action.armor_off"));
                return;
            }
            case "skin" -> {                        // the argument is the chosen skin id
                // The skin id is parsed as a plain integer; no reply is sent either way.
                try {
                    c.setSkin(Integer.parseInt(param));
                } catch (NumberFormatException ignored) {
                    // A non-numeric id does nothing.
                }
                return;
            }
            case "inventory" -> {
                // The inventory screen is its own feedback, so no chat line is sent.
                c.openInventory(player);
                return;
            }
            case "craft" -> {
                // Explains in chat how the named item is made.
                class_2960 id = class_2960.method_12829(param);
                // Item ids are checked against the item registry, not the block registry used by
                // mine.
                if (id == null || !class_7923.field_41178.method_10250(id)) {
                    say(player, c, Lang.t("msg.action.unknown_item"));
                    return;
                }
                // The explanation lines go straight to the player, without the companion's name
                // prefix that say adds.
                CraftingGuide.explain(player.method_5682(), class_7923.field_41178.method_10223(id))
                        .forEach(player::method_43496);
                return;
            }
            case "status" -> {
                say(player, c, statusText(c));
                return;
            }
            default -> {
                // Any id missing from both the switch and RESOURCES does nothing and sends no
                // reply.
                Resource resource = RESOURCES.get(action);
                if (resource != null) {
                    int amount = parseAmount(param);
                    // The resource's own block filter and search depth are used, with the amount
                    // parsed as for other errands.
                    c.startTask(new MineTask(resource.filter(), resource.name(), amount, resource.searchDepth()));
                    say(player, c, Lang.t("msg.action.fetching", amount, resource.name()));
                }
                return;
            }
        }
    }

    /** Pauses the companion's job, if it has one, without removing it. */
    private static void pauseJob(CompanionEntity c) {
        // The paused flag is only set when a job exists, so a companion without a job is not
        // marked paused.
        if (c.getJob() != Job.NONE) {
            c.setJobPaused(true);
        }
    }

    /**
     * One short status line: the current task, or whether the companion stays or follows.
     */
    public static class_2561 shortStatus(CompanionEntity c) {
        // The checks run in priority order: a current task wins, then staying, then a paused job,
        // then plain following.
        if (c.getTask() != null) {
            return c.getTask().describe();
        }
        if (c.method_24345()) {
            return Lang.t("status.staying");
        }
        if (c.getJob() != Job.NONE && c.isJobPaused()) {
            return Lang.t("status.following_job_paused");
        }
        return Lang.t("status.following");
    }

    /** A resource the menu can ask for by action id, with which blocks count and how deep to search. */
    private record Resource(class_2561 name, Predicate<class_2680> filter, int searchDepth) {
    }

    /** Surface materials get a shallow search, ores a deep one. */
    private static final Map<String, Resource> RESOURCES = Map.ofEntries(
            Map.entry("wood", new Resource(Lang.t("resource.wood"), s -> s.method_26164(class_3481.field_15475), MineTask.NORMAL_SEARCH)),
            Map.entry("stone", new Resource(Lang.t("resource.stone"), s -> s.method_26164(class_3481.field_25806), MineTask.NORMAL_SEARCH)),
            Map.entry("sand", new Resource(Lang.t("resource.sand"), s -> s.method_26164(class_3481.field_15466), MineTask.NORMAL_SEARCH)),
            Map.entry("dirt", new Resource(Lang.t("resource.dirt"),
                    s -> s.method_27852(class_2246.field_10566) || s.method_27852(class_2246.field_10219), MineTask.NORMAL_SEARCH)),
            Map.entry("gravel", new Resource(Lang.t("resource.gravel"), s -> s.method_27852(class_2246.field_10255), MineTask.NORMAL_SEARCH)),
            Map.entry("clay", new Resource(Lang.t("resource.clay"), s -> s.method_27852(class_2246.field_10460), MineTask.NORMAL_SEARCH)),
            // Ores lie deep, so they get the deep search
            Map.entry("ores", new Resource(Lang.t("resource.ores"), s -> s.method_26164(ConventionalBlockTags.ORES), MineTask.DEEP_SEARCH)),
            Map.entry("coal", new Resource(Lang.t("resource.coal"), s -> s.method_26164(class_3481.field_29193), MineTask.DEEP_SEARCH)),
            Map.entry("iron", new Resource(Lang.t("resource.iron"), s -> s.method_26164(class_3481.field_28988), MineTask.DEEP_SEARCH)),
            Map.entry("copper", new Resource(Lang.t("resource.copper"), s -> s.method_26164(class_3481.field_29195), MineTask.DEEP_SEARCH)),
            Map.entry("gold", new Resource(Lang.t("resource.gold"), s -> s.method_26164(class_3481.field_23062), MineTask.DEEP_SEARCH)),
            Map.entry("diamond", new Resource(Lang.t("resource.diamond"), s -> s.method_26164(class_3481.field_28989), MineTask.DEEP_SEARCH)),
            Map.entry("redstone", new Resource(Lang.t("resource.redstone"), s -> s.method_26164(class_3481.field_28990), MineTask.DEEP_SEARCH)),
            Map.entry("lapis", new Resource(Lang.t("resource.lapis"), s -> s.method_26164(class_3481.field_28991), MineTask.DEEP_SEARCH)),
            Map.entry("emerald", new Resource(Lang.t("resource.emerald"), s -> s.method_26164(class_3481.field_29194), MineTask.DEEP_SEARCH)),
            Map.entry("obsidian", new Resource(Lang.t("resource.obsidian"), s -> s.method_27852(class_2246.field_10540), MineTask.DEEP_SEARCH))
    );

    /** The action ids of the resources that can be fetched. */
    public static Iterable<String> resourceActions() {
        // This is the key set of a Map.ofEntries map, whose iteration order is unspecified, so
        // callers should not rely on the order of the ids.
        return RESOURCES.keySet();
    }

    /**
     * Used when an errand amount is missing or not a number.
     */
    public static final int DEFAULT_AMOUNT = 16;

    /** Reads the amount sent as a string, clamped to 1..640; anything unreadable gives the default. */
    private static int parseAmount(String param) {
        try {
            // Examples: " 32 " gives 32 after trim, "0" gives 1, "1000" gives 640.
            return class_3532.method_15340(Integer.parseInt(param.trim()), 1, 640);
        } catch (NumberFormatException ignored) {
            // Empty or non-numeric text such as "" or "abc" lands here and gives 16.
            return DEFAULT_AMOUNT;
        }
    }

    /** The house built when no blueprint is given. */
    private static final HousePlan.Options DEFAULT_HOUSE = new HousePlan.Options(
            HousePlan.HouseType.HYTTE, 0, 0, 4, true, 1, true, true, false);

    /**
     * Remembers the house and starts gathering the materials for it and building it.
     */
    public static void buildHouse(class_3222 player, CompanionEntity c, HousePlan.Options options,
            class_2338 standPos, class_2350 facing) {
        c.rememberHouse(options, standPos, facing);   // so upgrade/demolish know what stands here
        // The reply names the house type from the options being built.
        startBuild(player, c, BuildTask.house(options, standPos, facing),
                Lang.t("msg.action.building_house", options.type().inSentence()));
    }

    /** Starts gathering the materials for a build and then building it. */
    private static void startBuild(class_3222 player, CompanionEntity c, BuildTask task, class_2561 message) {
        // Every build is wrapped in a GatherAndBuildTask, so materials are gathered before any
        // block is placed.
        c.startTask(new GatherAndBuildTask(task));
        say(player, c, message);
    }

    /** The status line shown in the menu. */
    public static class_2561 menuStatus(CompanionEntity c) {
        // Combines the one-line status with the companion's item count.
        return Lang.t("status.menu", shortStatus(c), c.countItems());
    }

    /** Sends the player a chat line prefixed with the companion's name. */
    public static void say(class_3222 player, CompanionEntity c, class_2561 text) {
        // The line reads "<Name> " followed by the message, using the companion's display name.
        player.method_43496(class_2561.method_43470("<").method_10852(c.method_5476()).method_27693("> ").method_10852(text));
    }

    /** The long status shown in chat when asked for. */
    public static class_2561 statusText(CompanionEntity c) {
        // The two health values are formatted with "%.0f" and so are rounded to whole numbers, for
        // example 17.6 becomes "18".
        return Lang.t("status.chat", c.getLevel(), c.getJob().title(),
                String.format("%.0f", c.method_6032()), String.format("%.0f", c.method_6063()),
                c.method_24345() ? Lang.t("status.chat.staying") : Lang.t("status.chat.following"),
                c.countItems(),
                c.getTask() != null ? c.getTask().describe() : Lang.t("status.chat.no_task"));
    }
}
