package com.calmerel;

import com.calmerel.entity.CompanionEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1548;
import net.minecraft.class_1569;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * The companion alarm: when a hostile mob (other than a creeper) attacks a player or a companion,
 * that owner's companions nearby go after the attacker. Companions that already have a target,
 * passive companions and staying ones stay put. The owner learns about it in a short chat line,
 * at most once every thirty seconds per owner.
 */
public final class Alarm {

    /** Companions within this range of the attacked one find out. */
    private static final double RANGE = 64.0;
    /** Companions farther than this from the attacked one get teleported next to it. */
    private static final double JUMP_DISTANCE = 20.0;

    /** Thirty seconds between "they're helping" lines per owner. */
    private static final long MESSAGE_COOLDOWN = 20L * 30;

    /** When each owner was last messaged, in game ticks. Not saved, so empty after a restart. */
    private static final Map<UUID, Long> lastMessage = new HashMap<>();

    private Alarm() {
    }

    /** Called when a living entity was hurt by an attack. */
    public static void onDamage(class_1309 victim, class_1282 source) {
        // Nothing happens unless the damage came from a living attacker of the hostile type, not
        // of the excluded type, and still alive. Damage with no attacker stops here too.
        if (!(source.method_5529() instanceof class_1309 attacker)
                || !(attacker instanceof class_1569)
                || attacker instanceof class_1548
                || !attacker.method_5805()) {
            return;
        }
        // The companion search and teleports below need the server level, so other levels are
        // ignored.
        if (!(victim.method_37908() instanceof class_3218 level)) {
            return;
        }
        // The owner whose companions are called: the attacked player, or the attacked companion's owner.
        UUID protectedOwner;
        if (victim instanceof class_3222 player) {
            protectedOwner = player.method_5667();
        } else if (victim instanceof CompanionEntity companion && companion.method_6139() != null) {
            protectedOwner = companion.method_6139();
        } else {
            return;
        }

        int helpers = 0;
        for (CompanionEntity companion : level.method_18198(CalmeRel.COMPANION,
                c -> protectedOwner.equals(c.method_6139()))) {
            // The attacked companion never answers its own alarm, and staying companions keep
            // their post.
            if (companion == victim || companion.method_24345()) {
                continue;
            }
            // A companion in combat already has a target; it'll finish its own fight.
            if (companion.getCombatMode() == CompanionEntity.CombatMode.PASSIVE || companion.method_5968() != null) {
                continue;
            }
            // Out of range: this one isn't called.
            if (companion.method_5858(victim) > RANGE * RANGE) {
                continue;
            }
            // In range but far away: jump there immediately.
            if (companion.method_5739(victim) > JUMP_DISTANCE) {
                companion.teleportNear(victim.method_24515());
            }
            companion.method_5980(attacker);
            helpers++;
        }

        long now = level.method_8510();
        // The default of -600 lets a first alarm at tick 0 through, since 0 - (-600) = 600.
        long last = lastMessage.getOrDefault(protectedOwner, -MESSAGE_COOLDOWN);
        // A stored tick later than now (the game time went back) also allows a message.
        if (helpers > 0 && (last > now || now - last >= MESSAGE_COOLDOWN)) {
            // The cooldown starts even when the owner is offline and gets no line.
            lastMessage.put(protectedOwner, now);
            if (level.method_8503().method_3760().method_14602(protectedOwner) instanceof class_3222 player) {
                class_2561 who = victim instanceof class_3222 ? Lang.t("alarm.you") : victim.method_5476();
                player.method_43496(Lang.t("alarm.title").method_27695(class_124.field_1061, class_124.field_1067)
                        .method_10852(Lang.t(
                                helpers == 1 ? "alarm.helping.one" : "alarm.helping", helpers, who)
                                .method_27692(class_124.field_1068)));
            }
        }
    }
}
