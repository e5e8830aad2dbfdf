// Stand-in for Minecraft's ActiveTargetGoal (class_1400): now and then (1 in reciprocalChance) picks the nearest entity of a kind that passes the predicate.
package net.minecraft;

import java.util.Comparator;
import java.util.function.Predicate;

public class class_1400<T extends class_1309> extends TrackTargetGoal {
    private final Class<T> targetClass;
    private final int reciprocalChance;
    private final boolean checkVisibility;
    private final Predicate<class_1309> predicate;

    /** checkCanNavigate is false at every caller (mod and stand-in), so it is not kept. */
    public class_1400(class_1308 mob, Class<T> targetClass, int reciprocalChance, boolean checkVisibility, boolean checkCanNavigate, Predicate<class_1309> predicate) {
        super(mob);
        this.targetClass = targetClass; this.reciprocalChance = reciprocalChance; this.checkVisibility = checkVisibility; this.predicate = predicate;
    }
    @Override public boolean method_6264() {
        if (reciprocalChance > 0 && mob.method_59922().method_43048(reciprocalChance) != 0) return false;
        double r = mob.getAttributeValue(class_5134.field_23717);
        target = mob.method_37908().method_8390(targetClass, mob.method_5829().method_1009(r, 4.0, r),
                        e -> canTrack(e) && (predicate == null || predicate.test(e)) && (!checkVisibility || mob.method_5985().method_6369(e)))
                .stream().min(Comparator.comparingDouble(mob::method_5858)).orElse(null);
        return target != null;
    }
}
