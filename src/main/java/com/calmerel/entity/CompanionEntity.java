package com.calmerel.entity;

import com.calmerel.CompanionActions;
import com.calmerel.Lang;
import com.calmerel.CalmeRel;
import com.calmerel.network.OpenMenuPayload;
import com.calmerel.task.BaseTask;
import com.calmerel.task.BuildTask;
import com.calmerel.task.CompanionTask;
import com.calmerel.task.FetchFromBaseTask;
import com.calmerel.task.GatherAndBuildTask;
import com.calmerel.task.HousePlan;
import com.calmerel.task.Job;
import com.calmerel.task.MineTask;
import com.calmerel.task.WorkGoal;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1277;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1321;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1347;
import net.minecraft.class_1350;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1386;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1403;
import net.minecraft.class_1406;
import net.minecraft.class_1409;
import net.minecraft.class_1542;
import net.minecraft.class_1548;
import net.minecraft.class_1569;
import net.minecraft.class_1603;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1675;
import net.minecraft.class_1707;
import net.minecraft.class_1738;
import net.minecraft.class_1753;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1924;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3481;
import net.minecraft.class_3489;
import net.minecraft.class_3532;
import net.minecraft.class_4174;
import net.minecraft.class_4255;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_747;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * A tameable companion that follows its owner, picks up nearby items, fights, carries an inventory,
 * levels up from kills and block breaking, and can be given jobs.
 */
public class CompanionEntity extends class_1321 implements class_1603 {
    /** Ticks between two heals of the owner. */
    private static final int HEAL_OWNER_COOLDOWN = 600;
    /** Health given to the owner per heal. */
    private static final float HEAL_OWNER_AMOUNT = 8f;

    /** Armor slots: helmet, chestplate, leggings, boots. */
    private static final class_1304[] ARMOR_SLOTS = {
            class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};

    /** Names of the selectable skins. */
    public static final String[] SKINS = {
            "steve", "alex", "zuri", "sunny", "noor", "makena", "kai", "ari", "efe"};

    private static final class_2940<Integer> SKIN =
            class_2945.method_12791(CompanionEntity.class, class_2943.field_13327);

    /** The assigned Job, as an ordinal into Job.values(). */
    private static final class_2940<Integer> JOB =
            class_2945.method_12791(CompanionEntity.class, class_2943.field_13327);
    /** Whether the job is paused: a paused companion keeps its job but starts no job tasks. */
    private static final class_2940<Boolean> JOB_PAUSED =
            class_2945.method_12791(CompanionEntity.class, class_2943.field_13323);

    /** Names picked at random for companions without a custom name. */
    private static final String[] NAMES = {
            "Bo", "Emil", "Freja", "Ida", "Karl",
            "Liva", "Mads", "Noah", "Oscar", "Sofie",
            "Alma", "Viggo", "Ella", "Aksel", "Clara",
            "Storm", "Asta", "Holger", "Ronja", "Sigurd"};

    /** Levelling cap, and the attribute-modifier ids for each level's stat bonus.*/
    public static final int MAX_LEVEL = 30;
    private static final class_2960 LEVEL_HEALTH =
            class_2960.method_60655("calmerel", "level_health");
    private static final class_2960 LEVEL_DAMAGE =
            class_2960.method_60655("calmerel", "level_damage");
    private static final class_2960 LEVEL_SPEED =
            class_2960.method_60655("calmerel", "level_speed");

    /** The companion's inventory: 3 rows, the size of a chest. */
    private final class_1277 inventory = new class_1277(27);

    /** Levelling: kills and broken blocks give xp, enough xp levels up, levels buff the stats. */
    private int level = 1;
    private int xp = 0;

    /** Where the job is carried out. */
    private class_2338 jobCenter = class_2338.field_10980;
    /**
     * Whether the current task came from the job (vs a player order / follow).
     * Job tasks drive the carry-loop: going to the base when full, and how a round is reported.
     */
    private boolean taskFromJob;

    /** Whether the companion picks up loose items while idle; it always does while running a task. */
    private boolean collecting = true;
    /** Ticks until the job may start its next task. */
    private int jobCooldown;
    /** Ticks until the next trip to the base to deposit. */
    private int depositCooldown;
    /** Positions to replant, with the sapling to plant there. */
    private final Map<class_2338, class_2248> replantSpots = new LinkedHashMap<>();

    /** Flags so each message is told to the owner only once until the situation changes. */
    private boolean toldInventoryFull;
    private boolean toldNoRoom;
    private boolean toldNothingFound;
    private boolean toldThrewJunk;
    /** Game time of the last "base chests full" message. */
    @Nullable
    private Long toldBaseFullAt;
    /** Ticks until the companion may fetch food from the base again. */
    private int foodCooldown;
    /** The item held in the main hand when no tool is needed. */
    private class_1792 weapon = class_1802.field_8371;

    /** Combat mode: how the companion picks its fights. */
    private CombatMode combatMode = CombatMode.DEFENSIVE;

    /** The block currently being broken: null when not breaking. */
    @Nullable
    private class_2338 breakingPos;
    /** Ticks spent on the current block break. */
    private int breakingTicks;

    /** Ticks until the owner can be healed again. */
    private int healOwnerCooldown = 0;
    @Nullable
    private CompanionTask task;

    /** The base: where deposits land and where food is fetched from. */
    @Nullable
    private class_2338 basePos;

    /** The options, site and facing of the last house order: a handed-over bed or bucket finishes it. */
    @Nullable
    private HousePlan.Options lastHouse;
    private class_2338 lastHousePos = class_2338.field_10980;
    private class_2350 lastHouseFacing = class_2350.field_11043;
    /** The house type the companion last finished. */
    @Nullable
    private HousePlan.HouseType finishedHouse;
    /** Set when the last order still needs a bed. */
    private boolean houseNeedsBed;
    /** Requirement keys to substitute when the last house order is built. */
    private final Set<String> houseSubstitutes = new HashSet<>();

    public CompanionEntity(class_1299<? extends class_1321> entityType, class_1937 world) {
        super(entityType, world);
        method_5952(false);
        method_5673(class_1304.field_6173, new class_1799(weapon));
        // The main-hand item is recreated from the weapon field and from tool swaps, so it never
        // drops.
        method_5946(class_1304.field_6173, 0.0f);
        for (class_1304 slot : ARMOR_SLOTS) method_5946(slot, 2.0f); // worn armor always drops
        ((class_1409) method_5942()).method_6363(true);
        method_5942().method_6354(true); // can swim
    }

    public static class_5132.class_5133 createCompanionAttributes() {
        // Level bonuses are added on top of these base values.
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 40.0)
                .method_26868(class_5134.field_23719, 0.32)
                .method_26868(class_5134.field_23721, 4.0)
                .method_26868(class_5134.field_23717, 32.0)
                .method_26868(class_5134.field_23724, 6.0);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(SKIN, 0);
        // A new companion starts with no job.
        builder.method_56912(JOB, Job.NONE.ordinal());
        builder.method_56912(JOB_PAUSED, false);
    }

    /** Whether the job toggle is off — a paused companion runs no job task. */
    public boolean isJobPaused() {
        return field_6011.method_12789(JOB_PAUSED);
    }

    public void setJobPaused(boolean paused) {
        field_6011.method_12778(JOB_PAUSED, paused);
        if (paused) {
            // Pausing ends only a job-started task; a player order keeps running.
            if (taskFromJob && task != null) finishTask();
        } else {
            // Resuming clears the cooldown so the next job round can start on the next tick.
            jobCooldown = 0;
        }
    }

    // --- Jobs ---

    /** The companion's current job, from the tracked data (safe to read on the client). */
    public Job getJob() {
        int i = field_6011.method_12789(JOB);
        // An ordinal outside Job.values() reads as NONE rather than throwing.
        return i >= 0 && i < Job.values().length ? Job.values()[i] : Job.NONE;
    }

    /** Assigns (or clears, with Job.NONE) a job centred on the given position. A real job ends staying. */
    public void setJob(Job job, class_2338 pos) {
        field_6011.method_12778(JOB, job.ordinal());
        field_6011.method_12778(JOB_PAUSED, false); // a new assignment starts active
        // An immutable copy is kept, since the caller may pass a mutable position.
        jobCenter = pos.method_10062();
        jobCooldown = 0;
        toldInventoryFull = false;
        toldNothingFound = false;
        // Changing the job ends a task the old job started; a player order keeps running.
        if (taskFromJob && task != null) finishTask();
        // Only a real job clears staying. Clearing the job with NONE leaves staying as it was.
        if (job != Job.NONE) setStaying(false);
    }

    private void tickJob() {
        // The deposit cooldown counts down even while there is no job or it is paused.
        if (depositCooldown > 0) depositCooldown--;
        Job job = getJob();
        if (job == Job.NONE || method_24345() || isJobPaused()) return;
        if (jobCooldown > 0) {
            jobCooldown--;
            return;
        }
        // "Full" means fewer than 3 of the 27 slots are empty.
        boolean full = freeSlots() < MIN_FREE_SLOTS;
        class_2338 base = getBasePos();

        if (task != null) {
            // Already running a job round: only react to a full bag, heading home to empty.
            if (taskFromJob && full && base != null && depositCooldown == 0
                    && !(task instanceof BaseTask)) goDeposit();
            return;
        }

        if (full && base != null && depositCooldown == 0) { goDeposit(); return; }

        if (full && base == null && !toldInventoryFull) {
            tellOwner(Lang.t("msg.entity.bag_full_no_base"));
            toldInventoryFull = true; // once per fill-up (resets when it empties)
        } else if (!full) toldInventoryFull = false;

        // A null task starts nothing and sets no cooldown, so the job tries again next tick.
        CompanionTask jobTask = job.createTask(jobCenter);
        if (jobTask != null) startJobTask(jobTask);
    }

    private void goDeposit() {
        startJobTask(new BaseTask(true));
        // 1200 ticks means at most one deposit trip per minute.
        depositCooldown = DEPOSIT_COOLDOWN;
        tellOwner(Lang.t("msg.entity.bag_full_going_to_base"));
    }

    /** Positions with the sapling to replant there. */
    public Map<class_2338, class_2248> getReplantSpots() { return replantSpots; }

    public boolean isTaskFromJob() { return taskFromJob; }

    /** Launch a job-driven task and mark it, so the carry-loop and messages can tell. */
    private void startJobTask(CompanionTask next) {
        // startTask resets taskFromJob to false, so the flag must be set after that call. Swapping
        // the two lines would leave every job task looking like a player order.
        startTask(next); // clears taskFromJob
        taskFromJob = true;
    }

    /** Items thrown away when the bag is nearly full. */
    private static boolean isJunk(class_1799 stack) {
        return stack.method_31574(class_1802.field_8831) || stack.method_31574(class_1802.field_8460)
                || stack.method_31574(class_1802.field_28655) || stack.method_31574(class_1802.field_8110)
                || stack.method_31574(class_1802.field_20394) || stack.method_31574(class_1802.field_20401)
                || stack.method_31574(class_1802.field_20407) || stack.method_31574(class_1802.field_27021)
                || stack.method_31574(class_1802.field_27020) || stack.method_31574(class_1802.field_8328);
    }

    /** Throws junk away when the bag is nearly full, or tells the owner once it is completely full. */
    public void makeRoom() {
        int free = freeSlots();
        // A free slot re-arms the "completely full" message.
        if (free > 0) toldNoRoom = false;
        // A mining order keeps everything it digs up.
        if (free >= MIN_FREE_SLOTS || (task instanceof MineTask && !taskFromJob)) return;
        boolean threwAway = false;
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (isJunk(inventory.method_5438(i))) {
                // Junk is deleted outright, not dropped into the world.
                inventory.method_5447(i, class_1799.field_8037);
                threwAway = true;
            }
        }
        if (threwAway) {
            if (!toldThrewJunk) {
                toldThrewJunk = true;
                tellOwner(Lang.t("msg.entity.dropped_junk"));
            }
        } else if (free == 0 && !toldNoRoom) {
            tellOwner(Lang.t(getBasePos() != null ? "msg.entity.bag_completely_full_has_base"
                    : "msg.entity.bag_completely_full"));
            toldNoRoom = true;
        }
    }

    // ========== Skin, goals & combat ==========

    public int getSkin() {
        // The tracked value is clamped on read, so a bad value can never index outside SKINS.
        return class_3532.method_15340(field_6011.method_12789(SKIN), 0, SKINS.length - 1);
    }

    public void setSkin(int skin) {
        // Out-of-range requests are clamped, e.g. 12 becomes 8.
        field_6011.method_12778(SKIN, class_3532.method_15340(skin, 0, SKINS.length - 1));
    }

    protected void method_5959() {
        // Lower numbers run first. Ranged attack (2) is tried before melee (3), and both come
        // before the job work goal (4).
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(1, new class_1386(this));
        field_6201.method_6277(1, new class_4255(this, true));
        field_6201.method_6277(2, new CompanionBowGoal(this));
        field_6201.method_6277(3, new class_1366(this, 1.2, true));
        field_6201.method_6277(4, new WorkGoal(this));
        field_6201.method_6277(5, new class_1350(this, 1.2, 7.0f, 3.0f));
        field_6201.method_6277(6, new CollectItemsGoal(this, 1.2));
        field_6201.method_6277(7, new class_1394(this, 1.0));
        field_6201.method_6277(8, new class_1361(this, class_1657.class, 8.0f));
        field_6201.method_6277(9, new class_1376(this));
        field_6185.method_6277(1, new class_1403(this));
        field_6185.method_6277(2, new class_1406(this));
        field_6185.method_6277(3, new class_1399(this));
        // Hostiles (but not creepers) are hunted down when aggressive or guarding.
        field_6185.method_6277(4, new class_1400(this, class_1308.class, 10, true, false,
                target -> (combatMode == CombatMode.AGGRESSIVE || getJob() == Job.GUARD)
                        && target instanceof class_1569 && !(target instanceof class_1548)));
    }

    @Override
    public void method_5980(@Nullable class_1309 target) {
        // Every target passes through here, so a passive companion or a friendly target always
        // ends with no target.
        if (target != null && (combatMode == CombatMode.PASSIVE || isFriendly(target))) target = null;
        super.method_5980(target);
    }

    /** The owner and the owner's other tamed animals are never targets. */
    private boolean isFriendly(class_1309 target) {
        class_1309 owner = method_35057();
        if (target == owner) return true;
        // The owner's other tamed animals count as friends; without an owner, only an exact match
        // to the owner does.
        return target instanceof class_1321 tameable && owner != null && tameable.method_6171(owner);
    }

    public boolean hasBowAndArrows() {
        // Both a bow and an item with the arrow tag are needed.
        return !findInInventory(s -> s.method_7909() instanceof class_1753).method_7960()
                && !findInInventory(s -> s.method_31573(class_3489.field_18317)).method_7960();
    }

    public class_1799 getBow() {
        return findInInventory(s -> s.method_7909() instanceof class_1753);
    }

    /** Shoots an arrow from the inventory, unless the owner stands in the way. */
    public void method_7105(class_1309 target, float pullProgress) {
        class_1799 arrows = findInInventory(s -> s.method_31573(class_3489.field_18317));
        // The owner's box is grown by 0.5 and tested against the line from these eyes to the
        // target's eyes.
        if (arrows.method_7960() || isOwnerInLineOfFire(target)) return;
        class_1665 arrow = class_1675.method_18813(this, arrows.method_46651(1), pullProgress, method_6047());
        // The arrow entity is built from a one-item copy; the inventory stack is then shrunk in
        // place, which uses up the arrow.
        arrows.method_7934(1);
        arrow.field_7572 = class_1665.class_1666.field_7593;
        double dx = target.method_23317() - method_23317();
        // The shot aims at one third of the target's height.
        double dy = target.method_23323(0.3333333333333333) - arrow.method_23318();
        double dz = target.method_23321() - method_23321();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // The arrow is lifted by 20% of the horizontal distance, so a target 10 blocks away gets
        // +2 on the vertical aim.
        arrow.method_7485(dx, dy + horizontal * 0.2, dz, 1.6f, 2.0f);
        // The pitch divides by 0.8 to 1.2, giving roughly 0.83 to 1.25.
        method_5783(class_3417.field_14633, 1.0f, 1.0f / (method_59922().method_43057() * 0.4f + 0.8f));
        method_37908().method_8649(arrow);
    }

    private boolean isOwnerInLineOfFire(class_1309 target) {
        class_1309 owner = method_35057();
        return owner != null
                && owner.method_5829().method_1014(0.5).method_992(method_33571(), target.method_33571()).isPresent();
    }

    // --- Levelling ---

    public int getLevel() { return level; }

    public int getXp() { return xp; }

    public static int xpForNextLevel(int level) {
        // Level 1 needs 30 xp and level 29 needs 310. Reaching the cap from level 1 takes 4930 xp
        // in total.
        return 20 + level * 10;
    }

    public void addXp(int amount) {
        // Xp is counted on the server only; at the cap further xp is ignored.
        if (method_37908().field_9236 || level >= MAX_LEVEL) return;
        xp += amount;
        boolean leveledUp = false;
        // A loop, so one large award can pass several levels. The leftover xp carries over into
        // the next level.
        while (level < MAX_LEVEL && xp >= xpForNextLevel(level)) {
            xp -= xpForNextLevel(level);
            level++;
            leveledUp = true;
        }
        // At the cap xp is pinned to 0, which matches the 0 "needed" value sent to the menu.
        if (level >= MAX_LEVEL) xp = 0;
        if (leveledUp) {
            applyLevelBonuses();
            // This must run after applyLevelBonuses so the new, higher maximum health is the one
            // that gets filled.
            method_6033(method_6063()); // full health on level-up
            if (method_37908() instanceof class_3218 sw)
                sw.method_14199(class_2398.field_11220, method_23317(), method_23323(0.6), method_23321(),
                        30, 0.5, 0.8, 0.5, 0.3);
            method_5783(class_3417.field_14709, 1.0f, 1.0f);
            tellOwner(Lang.t("msg.entity.level_up", level));
        }
    }

    private void applyLevelBonuses() {
        // Bonuses are 0 at level 1. At level 30 the bonus is 29, which passes 58 for health, 11.6
        // for damage and 0.29 for speed.
        int bonus = level - 1;
        setLevelModifier(class_5134.field_23716, LEVEL_HEALTH, bonus * 2.0, class_1322.class_1323.field_6328);
        setLevelModifier(class_5134.field_23721, LEVEL_DAMAGE, bonus * 0.4, class_1322.class_1323.field_6328);
        setLevelModifier(class_5134.field_23719, LEVEL_SPEED, bonus * 0.01, class_1322.class_1323.field_6330);
    }

    /**
     * The same fixed id is used at every level-up and on load, so each call addresses one modifier
     * per stat.
     */
    private void setLevelModifier(class_6880<class_1320> attribute, class_2960 id, double value,
                                  class_1322.class_1323 operation) {
        class_1324 instance = method_5996(attribute);
        if (instance != null) instance.method_61163(new class_1322(id, value, operation));
    }

    @Override
    public boolean method_5874(class_3218 world, class_1309 other) {
        // Kill xp is half the victim's maximum health, at least 2; a 20-health mob gives 10.
        addXp(Math.max(2, (int) (other.method_6063() / 2.0f)));
        return super.method_5874(world, other);
    }

    // --- Armor & weapon ---

    /** Puts on any armor in the inventory that beats what is worn. */
    private void equipBestArmor() {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!(stack.method_7909() instanceof class_1738 armor) || !isWearable(armor)) continue;
            class_1304 slot = armor.method_7685();
            class_1799 worn = method_6118(slot);
            // Only strictly better armor is equipped; equal values keep what is worn.
            if (armorValue(stack) <= armorValue(worn)) continue;
            // One piece is split off the inventory stack.
            method_5673(slot, stack.method_7971(1));
            // When that emptied the slot, the old worn piece takes the freed slot (or the slot
            // stays empty if nothing was worn).
            if (stack.method_7960()) inventory.method_5447(i, worn);
            else if (!worn.method_7960()) {
                // Otherwise the old piece is inserted, and whatever does not fit is dropped at the
                // companion.
                class_1799 leftover = inventory.method_5491(worn);
                if (!leftover.method_7960()) method_5775(leftover);
            }
            method_5783(class_3417.field_14883.comp_349(), 1.0f, 1.0f);
        }
    }

    public class_1792 getWeapon() { return weapon; }

    public void setWeapon(class_1792 weapon) {
        this.weapon = weapon;
        // While a task runs the current tool stays in hand; finishTask restores the weapon
        // afterwards.
        if (task == null) method_5673(class_1304.field_6173, new class_1799(weapon));
    }

    public static float armorValue(class_1799 stack) {
        return stack.method_7909() instanceof class_1738 armor ? armor.method_7687() + armor.method_26353() : 0.0f;
    }

    private static boolean isWearable(class_1738 armor) {
        return armor.method_7685().method_5925() == class_1304.class_1305.field_6178;
    }

    /** Hands all worn armor to the owner; returns the number of pieces given. */
    public int giveArmorToOwner(class_1657 owner) {
        int given = 0;
        for (class_1304 slot : new class_1304[]{class_1304.field_6169, class_1304.field_6174, class_1304.field_6172,
                class_1304.field_6166, class_1304.field_48824}) {
            class_1799 worn = method_6118(slot);
            if (!worn.method_7960()) {
                owner.method_31548().method_7398(worn);
                method_5673(slot, class_1799.field_8037);
                given++;
            }
        }
        return given;
    }

    // ========== Idle logic ==========

    @Override
    public boolean method_6082(double x, double y, double z, boolean particleEffects) {
        // The destination is kept loaded before the move.
        if (method_37908() instanceof class_3218 world)
            CompanionTracker.keepLoaded(world, class_2338.method_49637(x, y, z));
        boolean moved = super.method_6082(x, y, z, particleEffects);
        // The tracker hears of the new place only after a successful move on the server.
        if (moved && !method_37908().field_9236) CompanionTracker.get(method_5682()).seen(this);
        return moved;
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // Only these two removal reasons drop the companion from the tracker; any other removal
        // keeps its record.
        if (!method_37908().field_9236
                && (reason == class_1297.class_5529.field_26998 || reason == class_1297.class_5529.field_26999))
            CompanionTracker.get(method_5682()).forget(this);
        super.method_5650(reason);
    }

    @Override
    public void method_6007() {
        method_6119();
        super.method_6007();
        if (method_37908().field_9236 || !method_5805()) return;
        if (field_6012 % 100 == 1) CompanionTracker.get(method_5682()).seen(this);
        // Once a second, the area stays loaded while a player order runs; job tasks do not do
        // this.
        if (field_6012 % 20 == 0 && task != null && !taskFromJob)
            CompanionTracker.keepLoaded((class_3218) method_37908(), method_24515());
        // The pickup range is 4 blocks while tasked and 1 while idle, the same vertically (the
        // drops of a block mined 3 below the feet must be in range).
        if (collecting || task != null) pickUpNearbyItems(task != null ? 4.0 : 1.0);
        // Every 5 seconds an idle companion that holds a bed finishes a house still waiting for
        // one.
        if (field_6012 % 100 == 0 && task == null && houseNeedsBed && !method_24345() && hasBed()
                && finishLastHouse())
            tellOwner(Lang.t("msg.entity.thanks_bed"));
        if (healOwnerCooldown > 0) healOwnerCooldown--;
        // Every 2 seconds, and only while hurt, it eats.
        if (field_6012 % 40 == 0 && method_6032() < method_6063()) eatFromInventory();
        fetchFoodIfHungry();
        if (field_6012 % 100 == 0) equipBestArmor();
        if (field_6012 % 100 == 0) adoptLostOwner();
        if (field_6012 % 20 == 0 && method_6181() && !method_16914())
            method_5665(class_2561.method_43470(NAMES[method_59922().method_43048(NAMES.length)]));
        // Once a second during a task, it makes room in the bag.
        if (field_6012 % 20 == 0 && task != null) makeRoom();
        tickJob();
    }

    /** In single player, a companion whose owner is gone is taken over by the only player online. */
    private void adoptLostOwner() {
        MinecraftServer server = method_5682();
        if (!method_6181() || method_35057() != null || server == null || !server.method_3724() || server.method_3860())
            return;
        List<class_3222> players = server.method_3760().method_14571();
        if (players.size() == 1) {
            UUID oldOwner = method_6139();
            class_3222 player = players.get(0);
            method_6170(player);
            // The old owner's shared base is copied to the new owner so the base follows the
            // companion.
            if (oldOwner != null) SharedBases.get(server).copyIfMissing(oldOwner, player.method_5667());
        }
    }

    private void pickUpNearbyItems(double range) {
        for (class_1542 item : method_37908().method_8390(class_1542.class,
                method_5829().method_1009(range, range, range), e -> e.method_5805() && !e.method_6977())) {
            class_1799 stack = item.method_6983();
            int before = stack.method_7947();
            // A copy is inserted, so the picked count can be worked out: a stack of 64 of which 40
            // fit gives picked = 40.
            class_1799 remaining = inventory.method_5491(stack.method_7972());
            int picked = before - remaining.method_7947();
            if (picked <= 0) continue;
            method_6103(item, picked);
            // The item entity is removed when all of it was taken; otherwise it keeps the 24 that
            // did not fit.
            if (remaining.method_7960()) item.method_31472();
            else item.method_6979(remaining);
        }
    }

    /** Food worth eating: anything edible except the harmful or poor items listed here. */
    public static boolean isGoodFood(class_1799 stack) {
        return stack.method_57826(class_9334.field_50075) && !stack.method_31574(class_1802.field_8511)
                && !stack.method_31574(class_1802.field_8680) && !stack.method_31574(class_1802.field_8635)
                && !stack.method_31574(class_1802.field_8323) && !stack.method_31574(class_1802.field_8766)
                && !stack.method_31574(class_1802.field_8233);
    }

    /** Below half health and without food, goes to fetch some from the base. */
    private void fetchFoodIfHungry() {
        if (foodCooldown > 0) {
            foodCooldown--;
            return;
        }
        // Below half health, e.g. under 20 of 40. A player order is never interrupted, and a fetch
        // already under way is not restarted.
        if (method_6032() < method_6063() / 2.0f && !method_24345() && getBasePos() != null
                && (task == null || taskFromJob) && !(task instanceof FetchFromBaseTask)
                && findInInventory(CompanionEntity::isGoodFood).method_7960()) {
            // The cooldown is set first; 2400 ticks allows one food trip per two minutes.
            foodCooldown = FOOD_COOLDOWN;
            startJobTask(FetchFromBaseTask.food(FOOD_TO_FETCH));
        }
    }

    /** Eats one piece of good food, healing by its nutrition. */
    private void eatFromInventory() {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            class_4174 food = stack.method_57824(class_9334.field_50075);
            if (food != null && isGoodFood(stack)) {
                // Healing equals the food's nutrition value; only one item is eaten per call.
                method_6025(food.comp_2491());
                stack.method_7934(1);
                method_5783(class_3417.field_20614, 1.0f, 1.0f);
                return;
            }
        }
    }

    @Nullable
    public class_2338 getBasePos() {
        UUID owner = method_6139();
        if (owner != null && method_5682() != null) {
            SharedBases bases = SharedBases.get(method_5682());
            // A base from before sharing moves to the owner's shared entry.
            if (!bases.has(owner) && basePos != null && method_37908().method_27983() == class_1937.field_25179)
                bases.set(owner, basePos, method_37908());
            return bases.get(owner, method_37908());
        }
        // Without an owner or a server, the entity's own field is the base.
        return basePos;
    }

    // ========== Following & commands ==========

    /** Puts the companion on a safe spot near the given position; false if none was found. */
    public boolean teleportNear(class_2338 anchor) {
        class_1937 world = method_37908();
        // 16 random tries within ±3 blocks sideways and ±1 vertically.
        for (int attempt = 0; attempt < 16; attempt++) {
            class_2338 spot = anchor.method_10069(
                    method_59922().method_39332(-3, 3), method_59922().method_39332(-1, 1),
                    method_59922().method_39332(-3, 3));
            if (world.method_8320(spot.method_10074()).method_26220(world, spot.method_10074()).method_1110())
                continue; // floating
            if (!world.method_8320(spot).method_26220(world, spot).method_1110()) continue; // in a wall
            if (!world.method_8320(spot.method_10084()).method_26220(world, spot.method_10084()).method_1110())
                continue; // no headroom
            if (!world.method_8316(spot).method_15769()) continue; // in a fluid
            // Navigation stops before the jump so the old path is not resumed.
            method_5942().method_6340();
            method_6082(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5, true);
            return true;
        }
        return false; // nowhere safe: leave it where it stands
    }

    /** This owner's companions in the same world. */
    public List<? extends CompanionEntity> siblings() {
        UUID owner = method_6139();
        if (owner != null && method_37908() instanceof class_3218 sw)
            return sw.method_18198(CalmeRel.COMPANION, c -> owner.equals(c.method_6139()));
        // With no owner, or off the server world, the list is just this companion.
        return List.of(this);
    }

    /** Sets the base (where deposits go and fetches come from), stored per owner for all of their companions. */
    public void setBasePos(class_2338 basePos) {
        this.basePos = basePos.method_10062();
        UUID owner = method_6139();
        if (owner != null && method_5682() != null)
            SharedBases.get(method_5682()).set(owner, basePos, method_37908());
    }

    /** Whether everything is smelted at the base; off by default. */
    private boolean smeltEverything = false;
    public boolean isSmeltingEverything() { return smeltEverything; }
    public void setSmeltingEverything(boolean smeltEverything) { this.smeltEverything = smeltEverything; }

    /** Remembers the most recent build order so it can be finished later. */
    public void rememberHouse(HousePlan.Options options, class_2338 standPos, class_2350 facing) {
        // A new site invalidates a built mark; the substitutes only carry over
        // for the very same options and site.
        if (!standPos.equals(lastHousePos) || facing != lastHouseFacing) finishedHouse = null;
        if (!options.equals(lastHouse) || !standPos.equals(lastHousePos) || facing != lastHouseFacing)
            houseSubstitutes.clear();
        lastHouse = options;
        lastHousePos = standPos.method_10062(); // the caller may pass a mutable pos
        lastHouseFacing = facing;
    }

    @Nullable
    public HousePlan.Options getLastHouse() { return lastHouse; }

    /** The site and facing of the last order. */
    public class_2338 getLastHousePos() { return lastHousePos; }
    public class_2350 getLastHouseFacing() { return lastHouseFacing; }

    /** The house type the companion currently considers fully built. */
    @Nullable
    public HousePlan.HouseType getFinishedHouse() { return finishedHouse; }

    public void setFinishedHouse(@Nullable HousePlan.HouseType finishedHouse) { this.finishedHouse = finishedHouse; }

    /** Forgets the last house order entirely. */
    public void forgetHouse() {
        finishedHouse = null;
        lastHouse = null;
        houseNeedsBed = false;
        houseSubstitutes.clear();
    }

    /** Remembers a requirement to substitute when the house is built again. */
    public void rememberHouseSubstitute(String key) { houseSubstitutes.add(key); }

    /** Marks that the last order still needs a bed. */
    public void setHouseNeedsBed(boolean houseNeedsBed) { this.houseNeedsBed = houseNeedsBed; }

    /**
     * Re-plans the last order and fills the gaps — after a bed or a bucket has
     * been handed over. Returns false if there has been no order.
     */
    public boolean finishLastHouse() {
        if (lastHouse == null) return false;
        // This uses finishHouse, not house, so only the gaps of the remembered order are filled.
        startTask(new GatherAndBuildTask(BuildTask
                .finishHouse(lastHouse, lastHousePos, lastHouseFacing)
                .substituteAll(houseSubstitutes)));
        return true;
    }

    private boolean hasBed() {
        return !findInInventory(s -> s.method_31573(class_3489.field_16444)).method_7960();
    }

    // --- Tasks ---

    @Nullable
    public CompanionTask getTask() { return task; }

    /** Starts a task, replacing the running one. */
    public void startTask(CompanionTask task) {
        // Without this, the crack overlay and tick count of the old block would carry into the new
        // task.
        stopBreaking(); // a running block break must not survive the swap
        this.task = task;
        // Job-driven tasks depend on this reset happening first; startJobTask sets the flag back
        // to true right after this method returns.
        taskFromJob = false; // jobs tag themselves via startJobTask after this
        setStaying(false); // orders mean work: roam instead of staying
    }

    /** Called when the current task ends: reports how it went to the owner and clears it. */
    public void taskDone() {
        // A one-round deposit that still leaves fewer than MIN_FREE_SLOTS free means the base
        // chests could not take the load.
        if (taskFromJob && task instanceof BaseTask dep && dep.isOneRound() && freeSlots() < MIN_FREE_SLOTS) {
            // This makes the job wait FULL_BASE_COOLDOWN (6000 ticks, five minutes) before the
            // next trip, instead of the usual one-minute pause.
            depositCooldown = FULL_BASE_COOLDOWN; // chests are full: don't shuttle back and forth
            Long told = toldBaseFullAt;
            long now = method_37908().method_8510();
            // Throttle the message; a clock that went backwards resets it.
            if (told == null || now - told > FULL_BASE_MESSAGE_TICKS || told > now) {
                toldBaseFullAt = now;
                tellOwner(Lang.t("msg.entity.base_chests_full"));
            }
        }
        if (task instanceof FetchFromBaseTask fetch && fetch.isFood() && fetch.taken() == 0)
            tellOwner(Lang.t("msg.entity.no_food_in_base")); // fetch trip found no food
        // Only a job round that found nothing starts the retry cooldown of 1200 ticks, one minute.
        class_2561 nothing = task != null ? task.nothingFound() : null;
        if (taskFromJob && nothing != null) {
            jobCooldown = NOTHING_FOUND_COOLDOWN;
            if (!toldNothingFound) { // only the first miss speaks
                toldNothingFound = true;
                tellOwner(Lang.t("msg.entity.nothing_found", nothing));
            }
        } else if (taskFromJob && !(task instanceof BaseTask) && !(task instanceof FetchFromBaseTask)) {
            toldNothingFound = false; // a round found work: re-arm for the next miss
        }
        finishTask();
    }

    public void finishTask() {
        stopBreaking();
        task = null;
        taskFromJob = false;
        method_5942().method_6340();
        method_5673(class_1304.field_6173, new class_1799(weapon)); // back to the weapon after tools
    }

    /** Sends 'msg' in the owner's chat. */
    public void tellOwner(class_2561 msg) {
        if (method_35057() instanceof class_1657 p)
            p.method_43496(class_2561.method_43470("<").method_10852(method_5476()).method_27693("> ").method_10852(msg));
    }

    // --- Task helpers ---

    /** Whether the companion can reach the position with block actions (within 4.5 blocks of its eyes). */
    public boolean canReach(class_2338 pos) {
        // 20.25 is 4.5 squared, compared against the squared distance from the eyes to the block
        // centre.
        return method_33571().method_1025(class_243.method_24953(pos)) <= 20.25;
    }

    public void moveNear(class_2338 pos) {
        method_5942().method_6337(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 1.1);
    }

    /**
     * Breaks the block at the position with a swing, crack animation and XP.
     * Progresses over several ticks — slower for hard blocks, quicker at higher
     * levels — and on completion the block drops its loot as if mined.
     *
     * @return true once the block is broken (or was already air).
     */
    public boolean tickBreak(class_2338 pos) {
        class_1937 world = method_37908();
        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) { stopBreaking(); return true; } // already gone
        // breakingPos may be null here; equals then returns false, so a fresh break starts.
        if (!pos.equals(breakingPos)) { // a new position: start the progress from scratch
            stopBreaking();
            // An immutable copy is stored, because the caller's position may be mutable.
            breakingPos = pos.method_10062();
            equipToolFor(state);
        }
        float hardness = state.method_26214(world, pos);
        if (hardness < 0) return false; // unbreakable (bedrock, barrier)
        // Ticks to break: harder blocks take longer, each level above 1 removes 2% of it.
        int needed = class_3532.method_15340(4 + (int) (hardness * 12), 4, 100);
        // Level shortens the break time by 2% per level above 1. For example, hardness 1.5 gives 4
        // + 18 = 22 ticks; at level 30 that becomes 22 × 42 / 100 = 9 ticks. The floor of 2 ticks
        // applies when a soft block meets a high level, e.g. 4 × 42 / 100 = 1, which is raised to
        // 2.
        needed = Math.max(2, needed * (100 - (level - 1) * 2) / 100);
        breakingTicks++;
        method_5988().method_20248(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
        if (breakingTicks % 5 == 1) method_6104(class_1268.field_5808);
        // The crack frame is progress scaled to 0-9. With needed = 22, tick 11 shows frame 5, and
        // the frame is capped at 9 on the last tick.
        world.method_8517(method_5628(), pos, Math.min(9, breakingTicks * 10 / needed)); // crack frames 0-9
        if (breakingTicks < needed) return false;
        class_2586 blockEntity = world.method_8321(pos);
        // Loot is spawned here, so the removal below passes false; the block's drops must not come
        // out twice.
        class_2248.method_9511(state, world, pos, blockEntity, this, method_6047());
        world.method_8651(pos, false, this);
        stopBreaking();
        addXp(1); // breaking blocks levels the companion too
        return true;
    }

    /** Abandons the current block break. */
    public void stopBreaking() {
        // -1 is outside the 0-9 crack frames and removes the crack overlay at that position.
        if (breakingPos != null) method_37908().method_8517(method_5628(), breakingPos, -1);
        breakingPos = null;
        breakingTicks = 0;
    }

    /** Equips a tool that suits the block's tags. */
    private void equipToolFor(class_2680 state) {
        class_1799 tool;
        if (state.method_26164(class_3481.field_33713)) tool = new class_1799(class_1802.field_8475);
        else if (state.method_26164(class_3481.field_33716)) tool = new class_1799(class_1802.field_8699);
        else if (state.method_26164(class_3481.field_33714)
                || state.method_26164(class_3481.field_20341))
            tool = new class_1799(class_1802.field_8609);
        else tool = new class_1799(class_1802.field_8403);
        // The tool is only swapped when the item differs, so moving on to the next block of the
        // same kind keeps the held stack.
        if (!method_6047().method_31574(tool.method_7909())) method_5673(class_1304.field_6173, tool);
    }

    // ========== Interaction ==========

    /**
     * Heals the owner. Returns 0 on success (or when there is no owner),
     * or the remaining cooldown in seconds.
     */
    public int healOwner() {
        // Never returns 0 while cooling down, so 0 always means healed or no owner. 599 ticks left
        // gives 30, 1 tick gives 1.
        if (healOwnerCooldown > 0) return healOwnerCooldown / 20 + 1; // seconds left, rounded up
        class_1309 owner = method_35057();
        // Without an owner the cooldown is not started.
        if (owner == null) return 0;
        owner.method_6025(HEAL_OWNER_AMOUNT);
        healOwnerCooldown = HEAL_OWNER_COOLDOWN;
        if (method_37908() instanceof class_3218 sw)
            sw.method_14199(class_2398.field_11201,
                    owner.method_23317(), owner.method_23323(0.8), owner.method_23321(), 6, 0.4, 0.4, 0.4, 0.0);
        method_5783(class_3417.field_14709, 0.6f, 1.5f);
        return 0;
    }

    /** Opens the companion's 27-slot inventory for the given player. */
    public void openInventory(class_1657 player) {
        player.method_17355(new class_747(
                (syncId, playerInv, p) -> class_1707.method_19245(syncId, playerInv, inventory), method_5476()));
    }

    /** Drops all inventory contents (on death). */
    public void dropAllItems() {
        for (int i = 0; i < inventory.method_5439(); i++) {
            // Each slot is emptied as it is read, so the items leave the inventory.
            class_1799 stack = inventory.method_5441(i);
            if (!stack.method_7960()) method_5775(stack);
        }
    }

    @Override
    protected void method_16078() {
        super.method_16078();
        // The inventory spills after the normal death drops.
        dropAllItems(); // inventory spills on death
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // Only the main hand is handled, so one click is not processed twice.
        if (hand != class_1268.field_5808) return super.method_5992(player, hand);
        // In single player a companion whose owner is gone can be tamed anew.
        boolean ownerGone = method_6181() && method_35057() == null && method_5682() != null
                && method_5682().method_3724();
        if (method_6181() && !ownerGone) {
            if (!method_6171(player)) return super.method_5992(player, hand);
            class_1799 held = player.method_5998(hand);
            if (held.method_31574(class_1802.field_8448)) return class_1269.field_5811; // the item's own use
            if (held.method_7909() instanceof class_1738 armor && isWearable(armor)) {
                if (player instanceof class_3222) {
                    class_1304 slot = armor.method_7685();
                    class_1799 worn = method_6118(slot);
                    class_1799 piece = held.method_46651(1);
                    method_5673(slot, piece);
                    // The held stack is only shrunk when that ability flag is off.
                    if (!player.method_31549().field_7477) held.method_7934(1);
                    // The piece that was worn goes back to the player.
                    if (!worn.method_7960()) player.method_31548().method_7398(worn);
                    method_5783(class_3417.field_14883.comp_349(), 1.0f, 1.0f);
                    tellOwner(Lang.t("msg.entity.thanks_armor", piece.method_7964()));
                }
                return class_1269.method_29236(method_37908().field_9236);
            }
            if (held.method_7909() instanceof class_1753 || held.method_31573(class_3489.field_18317)) {
                if (player instanceof class_3222) {
                    // With that ability flag the whole stack is copied; otherwise the whole stack
                    // is taken from the hand.
                    class_1799 given = player.method_31549().field_7477 ? held.method_7972()
                            : held.method_7971(held.method_7947());
                    class_1799 leftover = inventory.method_5491(given);
                    // What does not fit in the bag goes back to the player.
                    if (!leftover.method_7960()) player.method_31548().method_7398(leftover);
                    if (hasBowAndArrows()) tellOwner(Lang.t("msg.entity.thanks_bow_and_arrows"));
                    else if (getBow().method_7960()) tellOwner(Lang.t("msg.entity.thanks_arrows_need_bow"));
                    else tellOwner(Lang.t("msg.entity.thanks_bow_need_arrows"));
                }
                return class_1269.method_29236(method_37908().field_9236);
            }
            // A bed only counts when a house order is remembered; otherwise the click falls
            // through to the menu.
            if (held.method_31573(class_3489.field_16444) && lastHouse != null) {
                if (player instanceof class_3222) {
                    class_1799 bed = held.method_46651(1);
                    if (!player.method_31549().field_7477) held.method_7934(1);
                    class_1799 leftover = inventory.method_5491(bed);
                    if (!leftover.method_7960()) method_5775(leftover);
                    finishLastHouse();
                    tellOwner(Lang.t("msg.entity.thanks_bed"));
                }
                return class_1269.method_29236(method_37908().field_9236);
            }
            // Buckets only count for a remembered GAARD order.
            boolean bucketForHouse = (held.method_31574(class_1802.field_8550) || held.method_31574(class_1802.field_8705))
                    && lastHouse != null && lastHouse.type() == HousePlan.HouseType.GAARD;
            if (bucketForHouse) {
                if (player instanceof class_3222) {
                    class_1799 bucket = held.method_46651(1);
                    if (!player.method_31549().field_7477) held.method_7934(1);
                    class_1799 leftover = inventory.method_5491(bucket);
                    if (!leftover.method_7960()) method_5775(leftover);
                    finishLastHouse();
                    tellOwner(Lang.t("msg.entity.thanks_bucket"));
                }
                return class_1269.method_29236(method_37908().field_9236);
            }
            if (player instanceof class_3222 serverPlayer) {
                if (player.method_5715()) openInventory(player);
                else {
                    class_2561 status = CompanionActions.menuStatus(this);
                    int flags = (collecting ? OpenMenuPayload.COLLECTING : 0)
                            | (getBasePos() != null ? OpenMenuPayload.HAS_BASE : 0)
                            | (smeltEverything ? OpenMenuPayload.SMELT_EVERYTHING : 0);
                    ServerPlayNetworking.send(serverPlayer, new OpenMenuPayload(method_5628(), status,
                            combatMode.name(), flags, method_6032(), method_6063(), level, xp,
                            level >= MAX_LEVEL ? 0 : xpForNextLevel(level)));
                }
            }
            return class_1269.method_29236(method_37908().field_9236);
        }
        // Taming happens on the server only; the client just reports the result.
        if (!method_37908().field_9236) {
            method_6170(player);
            method_5971();
            if (!method_16914())
                method_5665(class_2561.method_43470(NAMES[method_59922().method_43048(NAMES.length)]));
            player.method_43496(Lang.t("msg.entity.hello", method_5476()));
        }
        return class_1269.method_29236(method_37908().field_9236);
    }

    public void setStaying(boolean staying) {
        method_24346(staying);
        method_6179(staying);
        method_5942().method_6340();
        // A companion told to stay also drops its target.
        if (staying) method_5980(null);
    }

    public CombatMode getCombatMode() { return combatMode; }

    public void setCombatMode(CombatMode mode) {
        combatMode = mode;
        // Switching to passive drops the current target at once.
        if (mode == CombatMode.PASSIVE) method_5980(null);
    }

    public boolean isCollecting() { return collecting; }

    public void setCollecting(boolean collecting) { this.collecting = collecting; }

    // ========== Inventory & gear ==========

    /** Below this many free slots the job goes to deposit and junk is thrown away. */
    private static final int MIN_FREE_SLOTS = 3;
    /** Cooldown after a deposit run, so the companion isn't heading to the base every few ticks. */
    private static final int DEPOSIT_COOLDOWN = 20 * 60;
    /** Deposit pause once the base chests are full. */
    private static final int FULL_BASE_COOLDOWN = 20 * 60 * 5;
    /** Minimum in-world ticks between two full-base chat messages. */
    private static final int FULL_BASE_MESSAGE_TICKS = 12000;
    /** Cooldown after a nothing-found round: jobs retry shortly instead of busy-looping. */
    private static final int NOTHING_FOUND_COOLDOWN = 20 * 60;
    /** Cooldown between food fetches. */
    private static final int FOOD_COOLDOWN = 20 * 120;
    /** How much food is fetched per trip. */
    private static final int FOOD_TO_FETCH = 16;

    /** Number of empty inventory slots. */
    public int freeSlots() {
        int free = 0;
        for (int i = 0; i < inventory.method_5439(); i++) if (inventory.method_5438(i).method_7960()) free++;
        return free;
    }

    public class_1277 getInventory() { return inventory; }

    /** Whether the stack fits into the inventory. */
    public boolean canCollectMore(class_1799 stack) {
        // This checks whether the stack would fit without inserting anything.
        return inventory.method_27070(stack);
    }

    /** The first non-empty stack matching the predicate, or the empty stack. */
    public class_1799 findInInventory(Predicate<class_1799> predicate) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            // This returns the live inventory stack, not a copy. Shrinking it, as the arrow and
            // bow code does, changes the inventory directly.
            if (!stack.method_7960() && predicate.test(stack)) return stack;
        }
        return class_1799.field_8037;
    }

    public int giveItemsToOwner(class_1657 player) {
        int total = 0;
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5441(i); // take it out and hand it over
            if (!stack.method_7960()) {
                total += stack.method_7947();
                player.method_31548().method_7398(stack); // to the player, or drop at their feet if full
            }
        }
        return total;
    }

    public int countItems() {
        int count = 0;
        // This counts items, not slots: two stacks of 64 give 128.
        for (int i = 0; i < inventory.method_5439(); i++) count += inventory.method_5438(i).method_7947();
        return count;
    }

    // ========== Saving ==========

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10582("CombatMode", combatMode.name());
        nbt.method_10556("Collecting", collecting);
        nbt.method_10569("CompanionLevel", level);
        nbt.method_10569("CompanionXp", xp);
        nbt.method_10569("Skin", getSkin());
        nbt.method_10582("Weapon", class_7923.field_41178.method_10221(weapon).toString());
        nbt.method_10566("Inventory", inventory.method_7660(method_56673()));
        // The base is written only when one has been set; loading keeps the old value when the key
        // is absent.
        if (basePos != null) nbt.method_10544("Base", basePos.method_10063());
        nbt.method_10556("SmeltEverything", smeltEverything);
        // Only base work ordered by a player is saved. Job rounds are not restored; tickJob starts
        // a fresh one after loading.
        nbt.method_10556("WorkingAtBase", task instanceof BaseTask && !taskFromJob);
        nbt.method_10582("Job", getJob().name());
        nbt.method_10556("JobPaused", isJobPaused());
        nbt.method_10544("JobCenter", jobCenter.method_10063());
        class_2499 spots = new class_2499();
        replantSpots.forEach((pos, sapling) -> {
            class_2487 spot = new class_2487();
            spot.method_10544("Pos", pos.method_10063());
            spot.method_10582("Sapling", class_7923.field_41175.method_10221(sapling).toString());
            spots.add(spot);
        });
        nbt.method_10566("ReplantSpots", spots);
        if (lastHouse != null) {
            // The order's fields are only written when an order exists, and read back only under
            // the same key.
            nbt.method_10582("LastHouse", lastHouse.encode());
            nbt.method_10544("LastHousePos", lastHousePos.method_10063());
            nbt.method_10569("LastHouseFacing", lastHouseFacing.method_10161());
            nbt.method_10556("HouseNeedsBed", houseNeedsBed);
            class_2499 substitutes = new class_2499();
            houseSubstitutes.forEach(key -> substitutes.add(class_2519.method_23256(key)));
            nbt.method_10566("HouseSubstitutes", substitutes);
            if (finishedHouse != null) nbt.method_10582("FinishedHouse", finishedHouse.name());
            // This flag lets loading restart an interrupted build.
            nbt.method_10556("BuildingHouse", task instanceof GatherAndBuildTask);
        }
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("CombatMode")) {
            try {
                // An unknown mode name falls back to DEFENSIVE.
                combatMode = CombatMode.valueOf(nbt.method_10558("CombatMode"));
            } catch (IllegalArgumentException ignored) {
                combatMode = CombatMode.DEFENSIVE;
            }
        }
        if (nbt.method_10545("Collecting")) collecting = nbt.method_10577("Collecting");
        // Goes through setSkin, so a missing or out-of-range value is clamped into SKINS.
        setSkin(nbt.method_10550("Skin"));
        // An unknown or unregistered id keeps the current weapon.
        class_2960 weaponId = class_2960.method_12829(nbt.method_10558("Weapon"));
        if (weaponId != null && class_7923.field_41178.method_10250(weaponId))
            weapon = class_7923.field_41178.method_10223(weaponId);
        // The job is saved by name but tracked at runtime by ordinal. Reordering Job therefore
        // keeps saves valid, and an unknown name maps through Job.byName.
        field_6011.method_12778(JOB, Job.byName(nbt.method_10558("Job")).ordinal());
        field_6011.method_12778(JOB_PAUSED, nbt.method_10577("JobPaused"));
        jobCenter = class_2338.method_10092(nbt.method_10537("JobCenter"));
        replantSpots.clear();
        // List type 10 means compound entries.
        for (class_2520 element : nbt.method_10554("ReplantSpots", 10)) {
            class_2487 spot = (class_2487) element;
            class_2960 sapling = class_2960.method_12829(spot.method_10558("Sapling"));
            replantSpots.put(class_2338.method_10092(spot.method_10537("Pos")),
                    sapling != null ? class_7923.field_41175.method_10223(sapling) : class_2246.field_10124);
        }
        if (nbt.method_10545("CompanionLevel")) {
            // A stored level outside 1..30 is clamped; xp is read as stored.
            level = class_3532.method_15340(nbt.method_10550("CompanionLevel"), 1, MAX_LEVEL);
            xp = nbt.method_10550("CompanionXp");
            // Modifiers are rebuilt from the loaded level, and only when a level was saved.
            applyLevelBonuses();
        }
        inventory.method_7659(nbt.method_10554("Inventory", 10), method_56673());
        if (nbt.method_10545("Base")) basePos = class_2338.method_10092(nbt.method_10537("Base"));
        smeltEverything = nbt.method_10577("SmeltEverything");
        if (nbt.method_10545("LastHouse")) {
            lastHouse = HousePlan.Options.decode(nbt.method_10558("LastHouse"));
            lastHousePos = class_2338.method_10092(nbt.method_10537("LastHousePos"));
            lastHouseFacing = class_2350.method_10139(nbt.method_10550("LastHouseFacing"));
            houseNeedsBed = nbt.method_10577("HouseNeedsBed");
            houseSubstitutes.clear();
            // List type 8 means string entries.
            for (class_2520 element : nbt.method_10554("HouseSubstitutes", 8))
                houseSubstitutes.add(element.method_10714());
            try {
                finishedHouse = nbt.method_10545("FinishedHouse")
                        ? HousePlan.HouseType.valueOf(nbt.method_10558("FinishedHouse")) : null;
            } catch (IllegalArgumentException ignored) {
                finishedHouse = null;
            }
            // Resume an interrupted build.
            if (nbt.method_10577("BuildingHouse") && lastHouse != null)
                task = new GatherAndBuildTask(BuildTask.house(lastHouse, lastHousePos, lastHouseFacing)
                        .substituteAll(houseSubstitutes));
        }
        if (nbt.method_10577("WorkingAtBase")) task = new BaseTask();
    }

    public boolean method_6481(class_1799 stack) {
        return false;
    }

    @Nullable
    public class_1296 method_5613(class_3218 world, class_1296 entity) {
        return null;
    }

    public boolean method_17326() {
        return true;
    }

    public class_1924 method_48926() {
        return super.method_37908();
    }

    public enum CombatMode {
        AGGRESSIVE,
        DEFENSIVE,
        PASSIVE
    }
}
