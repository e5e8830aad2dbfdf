package com.calmerel.task;

import com.calmerel.Lang;

import java.util.Locale;

import net.fabricmc.fabric.api.tag.convention.v2.ConventionalBlockTags;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_2680;
import net.minecraft.class_3481;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

/**
 * A companion's job: its standing work, each with an icon, translated texts and
 * the task that carries it out.
 */
public enum Job {
	NONE(class_1802.field_8719),
	MINER(class_1802.field_8403),
	LUMBERJACK(class_1802.field_8475),
	FARMER(class_1802.field_8861),
	RANCHER(class_1802.field_8868),
	SMITH(class_1802.field_8782),
	GUARD(class_1802.field_8255);

	/** Ores the miner mines per task. */
	private static final int ROUND = 16;

	public final class_1792 icon;

	Job(class_1792 icon) {
		this.icon = icon;
	}

	private String key() {
		// Locale.ROOT keeps the key stable under locales with other case rules, such as Turkish
		// dotted I.
		return "job." + this.name().toLowerCase(Locale.ROOT);
	}

	/** Display name of the job. */
	public class_5250 title() {
		return Lang.t(key());
	}

	/** How this job reads inside a sentence. */
	public class_5250 inSentence() {
		return Lang.t(key() + ".in_sentence");
	}

	/** A sentence explaining the job. */
	public class_5250 description() {
		return Lang.t(key() + ".description");
	}

	/**
	 * The standing task for this job. Returns {@code null} for {@link #NONE}.
	 */
	public @Nullable CompanionTask createTask(class_2338 center) {
		// A switch expression over the enum must cover every constant, so a new Job does not
		// compile until it gets a case here.
		return switch (this) {
			case NONE -> null;
			// Each task mines 16 ores, searched to depth 96 like coal and iron.
			case MINER -> new MineTask(s -> s.method_26164(ConventionalBlockTags.ORES),
					Lang.t("resource.ores"), ROUND, MineTask.DEEP_SEARCH).quiet();
			case LUMBERJACK -> new LumberjackTask();
			case FARMER -> new FarmTask(center);
			case RANCHER -> new RancherTask(center);
			case SMITH -> new SmithTask();
			case GUARD -> new GuardTask(center);
		};
	}

	/**
	 * Whether a log belongs to a natural tree: non-persistent leaves close to the
	 * top of its trunk.
	 */
	static boolean isTreeLog(class_1937 world, class_2338 pos) {
		// Climb to the top of the trunk (at most 32 blocks).
		class_2338 top = pos;
		// Stops at the first non-log above. A trunk taller than 32 blocks is judged from 32 blocks
		// above pos.
		for (int i = 0; i < 32 && world.method_8320(top.method_10084()).method_26164(class_3481.field_15475); i++) {
			top = top.method_10084();
		}
		// A 5 x 4 x 5 box, from one below the top log to two above it.
		for (class_2338 p : class_2338.method_10097(top.method_10069(-2, -1, -2), top.method_10069(2, 2, 2))) {
			class_2680 s = world.method_8320(p);
			// The property is checked for presence before it is read, since only leaves that have
			// it are judged.
			if (s.method_26164(class_3481.field_15503) && s.method_28498(class_2397.field_11200) && !s.method_11654(class_2397.field_11200)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Matching ignores case. Unknown names and null give NONE.
	 */
	public static Job byName(String name) {
		for (Job job : values()) {
			if (job.name().equalsIgnoreCase(name)) return job;
		}
		return NONE;
	}
}
