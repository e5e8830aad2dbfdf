package com.calmerel.task;

import com.calmerel.entity.CompanionEntity;

import net.minecraft.class_2338;

/**
 * Walks a companion back to a position, teleporting it there when it is too far
 * away or makes no progress on its path.
 */
final class GoHome {
	private static final double TELEPORT_DISTANCE = 48.0;
	/** Ticks between progress checks. */
	private static final int PROGRESS_TICKS = 100;

	private int ticks;
	/**
	 * Starts at MAX_VALUE so the first progress check never reports stuck.
	 */
	private double lastDistance = Double.MAX_VALUE;

	/** @return {@code true} once the position is reached */
	boolean tick(CompanionEntity c, class_2338 home, double arriveDistance) {
		double distance = Math.sqrt(c.method_24515().method_10262(home));
		if (distance <= arriveDistance) {
			// Reset so the next trip starts its progress checks afresh.
			this.ticks = 0;
			this.lastDistance = Double.MAX_VALUE;
			return true;
		}
		// Short-circuit: progress ticks only count while the companion is within teleport
		// distance.
		if (distance > TELEPORT_DISTANCE || isStuck(distance)) {
			c.method_5942().method_6340();
			// The 0.5 offsets put the companion at the block centre.
			c.method_6082(home.method_10263() + 0.5, home.method_10264(), home.method_10260() + 0.5, true);
		} else if (c.method_5942().method_6357()) {
			c.moveNear(home);
		}
		return false;
	}

	/** Every {@link #PROGRESS_TICKS} ticks: whether the distance shrank by less than two blocks. */
	private boolean isStuck(double distance) {
		if (++this.ticks < PROGRESS_TICKS) return false;
		this.ticks = 0;
		// Getting less than 2 blocks closer over 100 ticks counts as stuck.
		boolean stuck = this.lastDistance - distance < 2.0;
		this.lastDistance = distance;
		return stuck;
	}
}
