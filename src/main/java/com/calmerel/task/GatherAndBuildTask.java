package com.calmerel.task;

import com.calmerel.Lang;
import com.calmerel.entity.CompanionEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;

/**
 * Collect the build's materials and then build it. Wraps a {@link BuildTask},
 * which runs its batches but stops between them (<em>ranOut</em>) whenever its
 * materials run out - this class plans and fetches what is missing (base chests,
 * fallback materials, mining, smelting) and builds again. Repeats until the
 * structure is done or nothing more can be found.
 */
public class GatherAndBuildTask implements CompanionTask {
	/**
	 * Counted planning passes per batch. afterBatch resets rounds to 0, so every batch that runs
	 * out gets three gather rounds again. A replan is never counted.
	 */
	private static final int MAX_ROUNDS = 3;
	/** While gathering for a build, re-check the base once this often (ticks). */
	private static final int CHECK_TICKS = 600;
	/** Base chests count as "useful" from this many build materials up. */
	private static final int MIN_USEFUL = 16;
	/** Below this many free inventory slots the bag counts as full - unload or stop. */
	private static final int MIN_FREE_SLOTS = 3;
	/** Only a base within this distance of the site counts as "the base". */
	private static final int BASE_RANGE = 128;

	private final BuildTask build;
	/** Prepared steps to run before the next build batch; empty = try to build. */
	private final Deque<CompanionTask> steps = new ArrayDeque<>();
	private boolean building;
	private int rounds;
	/** Whether this round's base trip was already done. */
	private boolean fetched;
	/** The next planning pass does not count as a new round. */
	private boolean replanning;
	private int checkTimer;
	/** Built count when the current/last batch started - tells whether it placed anything. */
	private int builtAtBatchStart;
	/** Consecutive batches that could not place a single block. */
	private int emptyBatches;
	/** An unload already happened this run - if more unload cannot help, give up. */
	private boolean droppedOff;

	public GatherAndBuildTask(BuildTask build) {
		this.build = build;
		// The wrapped build reports running out of materials instead of finishing.
		build.fetchMoreWhenOut();
	}

	@Override
	public class_2561 describe() {
		if (this.building) return this.build.describe();
		CompanionTask step = this.steps.peek();
		return Lang.t("task.gather.describe", step != null ? step.describe() : class_2561.method_43470("..."));
	}

	@Override
	public boolean tick(CompanionEntity c) {
		if (this.building) {
			if (!this.build.tick(c)) return false;
			if (!this.build.takeRanOut()) return true;
			return afterBatch(c);
		}
		if (!this.steps.isEmpty()) {
			// A full bag: unload unused items at the base once, otherwise build with what is carried.
			if (c.freeSlots() < MIN_FREE_SLOTS && !(this.steps.peek() instanceof BaseTask)) {
				this.steps.clear();
				c.stopBreaking();
				c.method_5942().method_6340();
				// droppedOff allows one unload between productive batches. afterBatch clears it
				// once a batch places a block.
				if (!this.droppedOff && baseNearby(c) && carriesUnused(c)) {
					this.droppedOff = true;
					this.steps.add(new BaseTask(true).keeping(this.build::uses));
					// the planning pass after the unload does not count as a new round
					this.replanning = true;
					c.tellOwner(Lang.t("task.gather.bag_full_to_base"));
					return false;
				}
				// No base, or nothing left in the bag to drop off, or already unloaded:
				// what is in the bag is all there is - build with it.
				this.build.prepare(c);
				startBatch();
				c.tellOwner(Lang.t("task.gather.bag_full_build_now"));
				return false;
			}
			if (checkBaseWhileGathering(c)) return false;
			if (this.steps.peek().tick(c)) {
				this.steps.poll();
				c.stopBreaking();
			}
			return false;
		}
		// Make room in the bag before planning.
		c.makeRoom();
		this.build.clearTrees(c.method_37908());
		Map<BuildPiece.Requirement, Integer> missing = this.build.prepare(c);
		missing.keySet().removeIf(BuildTask::isOptional); // optional parts never block the build
		if (missing.isEmpty()) {
			startBatch();
			c.tellOwner(Lang.t("task.gather.have_everything"));
			return false;
		}
		// Switch to fallback materials: in the first round only when no matching
		// tree is nearby, in later rounds always.
		boolean triedOnce = this.rounds >= 1 && !this.replanning;
		boolean substituted = false;
		for (BuildPiece.Requirement req : missing.keySet()) {
			if (req.fallback() != null && (triedOnce || GatherPlanner.woodMissingNearby(c, req))) {
				this.build.substitute(req, req.fallback());
				// remembered on the companion as well
				c.rememberHouseSubstitute(req.key());
				c.tellOwner(Lang.t("task.gather.substitute", req.name(), req.fallback().name()));
				substituted = true;
			}
		}
		// Return without planning, so the next tick calls prepare again and recomputes missing for
		// the substituted materials.
		if (substituted) return false;
		// Try the base chests before mining.
		if (!this.fetched && baseNearby(c)) {
			this.fetched = true;
			this.steps.add(new FetchFromBaseTask(c.method_37908(), missing));
			return false;
		}
		// Cleared so that every counted round begins with its own base trip before mining.
		this.fetched = false;
		boolean wasReplanning = this.replanning;
		this.replanning = false;
		// a replan does not count as a round
		if (!wasReplanning && ++this.rounds > MAX_ROUNDS) {
			c.tellOwner(Lang.t("task.gather.not_found", BuildTask.missingList(missing)));
			return true;
		}
		List<BuildPiece.Requirement> cannotGet = new ArrayList<>();
		List<CompanionTask> plan = GatherPlanner.plan(c, missing, cannotGet, this.build::uses);
		// An empty plan while requirements are still missing means mining would produce nothing
		// new, so stop instead of looping. With nothing in cannotGet, the whole missing map is
		// reported.
		if (!cannotGet.isEmpty() || plan.isEmpty()) {
			Map<BuildPiece.Requirement, Integer> unobtainable = new LinkedHashMap<>(missing);
			unobtainable.keySet().retainAll(cannotGet);
			c.tellOwner(Lang.t("task.gather.cannot_get", BuildTask.missingList(unobtainable.isEmpty() ? missing : unobtainable)));
			return true;
		}
		c.tellOwner(Lang.t("task.gather.plan", GatherPlanner.summary(plan)));
		this.steps.addAll(plan);
		return false;
	}

	/**
	 * Does the bag hold at least three stackable stacks the build does not use
	 * ({@link BuildTask#uses}) - worth carting away to the base.
	 */
	private boolean carriesUnused(CompanionEntity c) {
		int unused = 0;
		for (int i = 0; i < c.getInventory().method_5439(); i++) {
			class_1799 s = c.getInventory().method_5438(i);
			if (!s.method_7960() && s.method_7946() && !this.build.uses(s)) unused++;
		}
		return unused >= 3;
	}

	private boolean baseNearby(CompanionEntity c) {
		class_2338 base = c.getBasePos();
		// Distance is measured from the build's stand position, not from the companion.
		return base != null && base.method_19771(this.build.standPos(), BASE_RANGE);
	}

	/** Start (or continue) a build batch, remembering what was built so far. */
	private void startBatch() {
		this.building = true;
		// afterBatch compares against this to tell whether the batch placed any block.
		this.builtAtBatchStart = this.build.built();
	}

	/** A batch ran out of materials: decide between more gathering and giving up. */
	private boolean afterBatch(CompanionEntity c) {
		// Per-batch state is reset so the next gathering starts at round zero with a fresh base
		// trip.
		this.building = false;
		this.rounds = 0;
		this.fetched = false;
		this.replanning = false;
		if (this.build.built() <= this.builtAtBatchStart) {
			// Nothing placed: unload the bag once if that can help, give up after a
			// second empty batch in a row.
			if (++this.emptyBatches == 1 && baseNearby(c) && c.freeSlots() < MIN_FREE_SLOTS) {
				this.steps.add(new BaseTask(true).keeping(this.build::uses));
				c.tellOwner(Lang.t("task.gather.bag_full_unused"));
				return false;
			}
			if (this.emptyBatches >= 2) {
				c.tellOwner(Lang.t("task.gather.stuck", this.build.describe()));
				return true;
			}
			// A first empty batch that an unload cannot help leads to one more gathering pass.
			return false;
		}
		this.emptyBatches = 0;
		this.droppedOff = false;
		c.tellOwner(Lang.t("task.gather.need_more"));
		return false; // gather again for the next batch
	}

	/**
	 * While gathering, others may have filled the base with the needed materials -
	 * if the base holds useful amounts, switch back to fetching from it.
	 * Returns whether the gather steps were replaced.
	 */
	private boolean checkBaseWhileGathering(CompanionEntity c) {
		// checkTimer is reset only after every guard passes. Once it reaches CHECK_TICKS, the
		// check is retried each tick until the base is near, no fetch is running and the bag has
		// room.
		if (++this.checkTimer < CHECK_TICKS || !baseNearby(c)) return false;
		if (this.steps.peek() instanceof FetchFromBaseTask) return false; // fetching right now
		if (c.freeSlots() < MIN_FREE_SLOTS) return false; // no room for fetched items anyway
		this.checkTimer = 0;
		Map<BuildPiece.Requirement, Integer> missing = this.build.prepare(c);
		missing.keySet().removeIf(BuildTask::isOptional);
		if (missing.isEmpty()) {
			// the bag already holds everything - build without another base round trip
			this.steps.clear();
			c.stopBreaking();
			return true;
		}
		FetchFromBaseTask fetch = new FetchFromBaseTask(c.method_37908(), missing);
		// Too little in the base to be worth the walk.
		if (fetch.usefulInBase(c) < MIN_USEFUL) return false;
		// Drop the pending gather steps and the current path.
		this.steps.clear();
		c.stopBreaking();
		c.method_5942().method_6340();
		this.steps.add(fetch);
		// Marks the base trip as done, so the replan after it goes on to mining instead of
		// fetching again.
		this.fetched = true;
		this.replanning = true; // the following replan is not a new round
		c.tellOwner(Lang.t("task.gather.others_filled_chests"));
		return true;
	}
}
