package com.calmerel;

import com.calmerel.entity.CompanionEntity;
import com.calmerel.network.CompanionActionPayload;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import org.junit.jupiter.api.BeforeEach;

/** Helpers of the Companion group's tests: a second companion, menu payloads, items on the ground. */
abstract class CompanionGameTest extends GameTest {
    /** The alarm's message times and chat's open demolish questions are static: each new world starts as after a restart. */
    @BeforeEach
    void clearStaticMaps() throws Exception {
        for (java.lang.reflect.Field f : new java.lang.reflect.Field[] {Alarm.class.getDeclaredField("lastMessage"),
                com.calmerel.chat.CompanionChat.class.getDeclaredField("pendingDemolish")}) {
            f.setAccessible(true);
            ((java.util.Map<?, ?>) f.get(null)).clear();
        }
    }

    /** Spawns a second companion with the starter egg at (x, 65, z) and tames it by right-click. */
    CompanionEntity tameWithEgg(int x, int z) {
        play("slot 0", "use " + x + " 64 " + z);
        for (class_1297 e : world().getEntityList())
            if (e instanceof CompanionEntity c && !c.method_6181()) {
                play("interact " + c.method_5628());
                return c;
            }
        throw new AssertionError("no egg companion");
    }

    /** Sends menu payloads "action arg" for the companion and returns what they printed. */
    String acts(CompanionEntity c, String... actions) {
        return play(() -> {
            for (String a : actions)
                ClientPlayNetworking.send(new CompanionActionPayload(c.method_5628(), a.split(" ")[0], a.contains(" ") ? a.split(" ", 2)[1] : ""));
        });
    }

    void drop(CompanionEntity c, class_1799 stack) {
        world().method_8649(new class_1542(world(), c.method_23317(), c.method_23318(), c.method_23321(), stack));
    }

    /** How often the part occurs in the text. */
    static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }
}
