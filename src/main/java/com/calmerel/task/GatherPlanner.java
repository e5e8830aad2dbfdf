package com.calmerel.task;

import com.calmerel.Lang;
import com.calmerel.entity.CompanionEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3481;
import net.minecraft.class_3489;
import net.minecraft.class_3955;
import net.minecraft.class_3956;
import net.minecraft.class_5250;
import net.minecraft.class_8786;

/**
 * Turns a build's missing materials into the steps that produce them from the
 * world's raw resources: cutting logs, digging stone, clay, sand, coal and iron,
 * and smelting where needed. Requirements it has no way to obtain are reported
 * back as {@code cannotGet}.
 */
public final class GatherPlanner {
	private final class_1937 world;
	private final CompanionEntity c;
	/** A raw resource to dig: its name, which blocks, how deep to search, which drops count and how many per block. */
	private record Mine(class_2561 name, Predicate<class_2680> filter, int depth, Predicate<class_1799> drop, int perBlock) {}
	private record Smelt(class_1792 input, class_1792 output) {}

	private final Map<String, Mine> mineKinds = new LinkedHashMap<>();
	private final Map<String, Integer> mineCounts = new LinkedHashMap<>();
	private final Map<Smelt, Integer> smelts = new LinkedHashMap<>();
	private final List<BuildPiece.Requirement> cannotGet = new ArrayList<>();
	/** Planks of any wood still needed; 4 per log. */
	private int planksAny;
	private final Predicate<class_1799> usedByBuild;

	private GatherPlanner(CompanionEntity c, Predicate<class_1799> usedByBuild) {
		this.world = c.method_37908();
		this.c = c;
		this.usedByBuild = usedByBuild;
	}

	/** Plan the acquisition of all missing requirements. */
	public static List<CompanionTask> plan(CompanionEntity c, Map<BuildPiece.Requirement, Integer> missing,
	                                       List<BuildPiece.Requirement> cannotGet, Predicate<class_1799> usedByBuild) {
		GatherPlanner p = new GatherPlanner(c, usedByBuild);
		missing.forEach(p::add);
		cannotGet.addAll(p.cannotGet);
		return p.steps();
	}

	/** "4x logs, Deepslate". */
	public static class_2561 summary(List<CompanionTask> steps) {
		class_5250 text = class_2561.method_43473();
		for (int i = 0; i < steps.size(); i++) {
			if (i > 0) text.method_27693(", ");
			text.method_10852(steps.get(i).describe());
		}
		return text;
	}

	private void add(BuildPiece.Requirement req, int amount) {
		switch (req.key()) {
			// A bed is always reported as unobtainable.
			case "bed" -> this.cannotGet.add(req);
			case "door" -> this.planksAny += 2 * amount;
			// Planks per fence, rounded up: 4 fences need ceilDiv(20, 3) = 7 planks.
			case "fence" -> this.planksAny += ceilDiv(5 * amount, 3);
			case "gate" -> this.planksAny += 4 * amount;
			// The amount is ignored here, so one hoe's worth is planned however many are missing.
			case "hoe" -> this.planksAny += 3; // = 2 planks + 2 sticks
			case "water" -> mineIron(3); // a water bucket needs an iron bucket
			case "blocks", "planks" -> this.planksAny += amount;
			// Only the first craft option is planned for.
			default -> addItem(req, req.craftOptions().get(0), amount);
		}
	}

	/** Turn one requirement into the raw resources and smelting it takes. */
	private void addItem(BuildPiece.Requirement req, class_1792 item, int amount) {
		class_1799 stack = new class_1799(item);
		// For example, 10 planks need ceilDiv(10, 4) = 3 logs.
		if (stack.method_31573(class_3489.field_15537)) { addLogsFor(item, ceilDiv(amount, 4)); return; } // 4 planks per log
		if (item == class_1802.field_20412) { mineCobblestone(amount); return; }
		if (item == class_1802.field_29025) {
			mine("deepslate", Lang.t("resource.deepslate"), s -> s.method_27852(class_2246.field_28888), MineTask.DEEP_SEARCH, st -> st.method_31574(class_1802.field_29025), 1, amount);
			return;
		}
		if (item == class_1802.field_20391 || item == class_1802.field_20395) {
			mineCobblestone(amount);
			smelt(class_1802.field_20412, class_1802.field_20391, amount);
			return;
		}
		if (item == class_1802.field_20390) {
			// Counted in blocks of 4 drop items each, and all 4 * amount items are smelted.
			mine("clay", Lang.t("resource.clay"), s -> s.method_27852(class_2246.field_10460), MineTask.NORMAL_SEARCH, st -> st.method_31574(class_1802.field_8696), 4, amount);
			smelt(class_1802.field_8696, class_1802.field_8621, 4 * amount);
			return;
		}
		if (item == class_1802.field_20384) { mineSand(4 * amount); return; } // 4 sand each
		if (item == class_1802.field_8280) { mineSand(amount); smelt(class_1802.field_8858, class_1802.field_8280, amount); return; }
		// For example, 9 items need ceilDiv(9, 4) = 3 coal and 2 * ceilDiv(3, 4) = 2 planks.
		if (item == class_1802.field_8810) { int coal = ceilDiv(amount, 4); mineCoal(coal); planksAny += 2 * ceilDiv(coal, 4); return; }
		if (item == class_1802.field_8106) { planksAny += 8 * amount; return; }
		if (item == class_1802.field_8465) { planksAny += 4 * amount; return; }
		// Four planks per started group of 3: 7 items need 3 * 4 = 12 planks.
		if (item == class_1802.field_8121) { planksAny += 4 * ceilDiv(amount, 3); return; }
		if (item == class_1802.field_8732) { mineCobblestone(8 * amount); return; }
		if (item == class_1802.field_16309) { mineCobblestone(8 * amount); planksAny += 16 * amount; return; }
		this.cannotGet.add(req); // anything unknown
	}

	private List<CompanionTask> steps() {
		// All plank needs, including those of unknown log families, become one "logs" entry. For
		// example, 10 planks need 3 logs.
		if (this.planksAny > 0) {
			// Plank needs are met by logs of any kind.
			mine("logs", Lang.t("resource.wood"), s -> s.method_26164(class_3481.field_15475), MineTask.NORMAL_SEARCH,
					st -> st.method_31573(class_3489.field_15539), 1, ceilDiv(this.planksAny, 4));
		}
		int smeltTotal = this.smelts.values().stream().mapToInt(Integer::intValue).sum();
		// One fuel item per 8 smelts, rounded up: 20 smelts need 3 coal. The 8 cobblestone for a
		// furnace are added whenever anything is smelted.
		if (smeltTotal > 0) { mineCoal(ceilDiv(smeltTotal, 8)); mineCobblestone(8); } // fuel + furnace
		List<CompanionTask> steps = new ArrayList<>();
		// Steps follow mineKinds' insertion order, so the resource requested first is mined first.
		// Smelting always comes after all mining.
		this.mineCounts.forEach((key, total) -> {
			Mine m = this.mineKinds.get(key);
			// Subtract what the bag already holds that the build does not use itself.
			int inBag = CompanionCrafter.count(this.c, st -> m.drop().test(st) && !this.usedByBuild.test(st)) / m.perBlock();
			int missing = total - inBag;
			if (missing > 0) steps.add(new MineTask(m.filter(), m.name(), missing, m.depth()));
		});
		// Smelt counts are not reduced by what the bag already holds.
		this.smelts.forEach((s, count) -> steps.add(new SmeltTask(s.input(), s.output(), count)));
		return steps;
	}

	/**
	 * Whether a requirement for a single kind of planks has no matching tree nearby.
	 */
	public static boolean woodMissingNearby(CompanionEntity c, BuildPiece.Requirement req) {
		class_1792 planks = req.craftOptions().get(0);
		// Only single-option plank requirements qualify. Everything else returns false, so round
		// one substitutes nothing for them.
		if (req.craftOptions().size() != 1 || !new class_1799(planks).method_31573(class_3489.field_15537)) return false;
		Set<class_2248> logs = logsFor(c.method_37908(), planks);
		if (logs.isEmpty()) return false; // unknown family
		return !MineTask.treeNearby(c, state -> logs.contains(state.method_26204()));
	}

	private void addLogsFor(class_1792 planks, int toCut) {
		Set<class_2248> logs = logsFor(this.world, planks);
		// toCut * 4 planks turn back into the same toCut logs in steps().
		if (logs.isEmpty()) { this.planksAny += toCut * 4; return; } // unknown family: any logs
		class_2561 name = Lang.t("task.gather_planner.logs_for", planks.method_7848());
		mine("logs:" + planks, name, s -> logs.contains(s.method_26204()), MineTask.NORMAL_SEARCH,
				st -> logs.contains(class_2248.method_9503(st.method_7909())), 1, toCut);
	}

	/** All blocks the crafting recipes turn into these planks. */
	private static Set<class_2248> logsFor(class_1937 world, class_1792 planks) {
		Set<class_2248> logs = new HashSet<>();
		// Every crafting recipe is scanned on each call.
		for (class_8786<class_3955> entry : world.method_8433().method_30027(class_3956.field_17545)) {
			class_3955 r = entry.comp_1933();
			if (!r.method_8110(world.method_30349()).method_31574(planks)) continue;
			for (class_1856 ingredient : r.method_8117()) {
				for (class_1799 stack : ingredient.method_8105()) {
					class_2248 block = class_2248.method_9503(stack.method_7909());
					if (block != class_2246.field_10124) logs.add(block);
				}
			}
		}
		return logs;
	}

	private void mineCobblestone(int amount) {
		mine("cobblestone", Lang.t("resource.stone"), s -> s.method_27852(class_2246.field_10340), MineTask.NORMAL_SEARCH, st -> st.method_31574(class_1802.field_20412), 1, amount);
	}

	/**
	 * Mines and smelts only the ingots the bag does not already hold.
	 */
	private void mineIron(int iron) {
		// Only held smelt output counts. Held unsmelted input does not reduce the mining.
		int have = CompanionCrafter.count(this.c, st -> st.method_31574(class_1802.field_8620));
		int missing = iron - have;
		if (missing <= 0) return;
		mine("iron", Lang.t("resource.iron"), s -> s.method_26164(class_3481.field_28988), MineTask.DEEP_SEARCH, st -> st.method_31574(class_1802.field_33400), 1, missing);
		smelt(class_1802.field_33400, class_1802.field_8620, missing);
	}

	private void mineSand(int amount) {
		mine("sand", Lang.t("resource.sand"), s -> s.method_26164(class_3481.field_15466), MineTask.NORMAL_SEARCH, st -> st.method_31573(class_3489.field_15532), 1, amount);
	}

	private void mineCoal(int amount) {
		// Charcoal counts as well.
		mine("coal", Lang.t("resource.coal"), s -> s.method_26164(class_3481.field_29193), MineTask.DEEP_SEARCH,
				st -> st.method_31574(class_1802.field_8713) || st.method_31574(class_1802.field_8665), 1, amount);
	}

	private void mine(String key, class_2561 name, Predicate<class_2680> filter, int depth, Predicate<class_1799> drop, int perBlock, int count) {
		// The first registration of a key fixes its name, filter, depth and perBlock. Later calls
		// only add to its count.
		this.mineKinds.putIfAbsent(key, new Mine(name, filter, depth, drop, perBlock));
		this.mineCounts.merge(key, count, Integer::sum);
	}

	private void smelt(class_1792 input, class_1792 output, int amount) {
		// Requests with the same input and output merge into one smelt step.
		this.smelts.merge(new Smelt(input, output), amount, Integer::sum);
	}

	private static int ceilDiv(int a, int b) {
		// Expects a >= 0 and b > 0, and a near Integer.MAX_VALUE overflows. For example,
		// ceilDiv(10, 4) = 3.
		return (a + b - 1) / b;
	}
}
