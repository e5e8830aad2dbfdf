// Stand-in for Fabric API's ServerLivingEntityEvents: AFTER_DAMAGE fires after a living entity took damage.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

public final class ServerLivingEntityEvents {
    private ServerLivingEntityEvents() {
    }

    public interface AfterDamage {
        void afterDamage(class_1309 entity, class_1282 source, float baseDamageTaken, float damageTaken, boolean blocked);
    }

    public static final Event<AfterDamage> AFTER_DAMAGE = Event.create(list -> (entity, source, base, taken, blocked) -> {
        for (AfterDamage a : list) a.afterDamage(entity, source, base, taken, blocked);
    });
}
