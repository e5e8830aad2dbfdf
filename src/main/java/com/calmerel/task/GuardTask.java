package com.calmerel.task;

import com.calmerel.Lang;
import com.calmerel.entity.CompanionEntity;

import net.minecraft.class_2338;
import net.minecraft.class_2561;

/**
 * "Guard" job: the companion stays near its post and patrols around it now and then.
 */
public class GuardTask implements CompanionTask {
	/** Farther than this from the post, walk back. */
	private static final int RADIUS = 10;
	private static final int PATROL_RADIUS = 6;
	/** Beyond this distance teleport instead of walking back. */
	private static final double TELEPORT_DISTANCE = 48.0;

	private final class_2338 center;

	public GuardTask(class_2338 center) {
		this.center = center;
	}

	@Override
	public boolean showsProgress() {
		return false;
	}

	@Override
	public class_2561 describe() {
		return Lang.t("task.guard.describe");
	}

	@Override
	public boolean tick(CompanionEntity c) {
		double distance = Math.sqrt(c.method_24515().method_10262(this.center));
		// Beyond 48 blocks from the post, teleport to the centre of its block.
		if (distance > TELEPORT_DISTANCE) {
			c.method_5942().method_6340();
			c.method_6082(this.center.method_10263() + 0.5, this.center.method_10264(), this.center.method_10260() + 0.5, true);
		} else if (distance > RADIUS) {
			// too far from the post
			if (c.method_5942().method_6357()) c.moveNear(this.center);
		} else if (c.method_5942().method_6357() && c.method_59922().method_43048(120) == 0) {
			// stand guard: a small patrol around the post now and then
			class_2338 spot = this.center.method_10069(
					c.method_59922().method_39332(-PATROL_RADIUS, PATROL_RADIUS),
					0,
					c.method_59922().method_39332(-PATROL_RADIUS, PATROL_RADIUS));
			// Offsets of up to 6 on each axis reach at most about 8.5 blocks from the post, inside
			// RADIUS, so a patrol never triggers the walk back. The spot keeps the post's height.
			c.moveNear(spot);
		}
		// A guard task never finishes.
		return false;
	}
}
