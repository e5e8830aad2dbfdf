package com.calmerel;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_7923;
import net.minecraft.class_2960;
import org.junit.jupiter.api.Test;
import standin.Main;

class StartTest extends GameTest {
    @Test
    void loadRegistersTheModsEntriesAndEvents() {
        assertSame(CalmeRel.COMPANION, class_7923.field_41177.method_10223(class_2960.method_60655("calmerel", "companion")));
        assertTrue(play("creative").contains("calmerel:companion_spawn_egg"));
        assertTrue(play("/companion help").contains("Companion commands"));
    }

    @Test
    void starterKitIsGivenOnlyOnTheFirstJoin() throws Exception {
        String inv = play("inv");
        assertTrue(inv.contains("calmerel:companion_spawn_egg") && inv.contains("minecraft:written_book"), inv);
        host.server.save();
        Main again = Main.start(runDir, "Player");
        int books = 0;
        for (int i = 0; i < again.player.method_31548().method_5439(); i++)
            if (again.player.method_31548().method_5438(i).method_31574(class_1802.field_8360)) books++;
        assertEquals(1, books);
    }
}
