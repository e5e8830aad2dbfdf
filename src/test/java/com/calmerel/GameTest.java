package com.calmerel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.calmerel.entity.CompanionEntity;
import com.calmerel.network.CompanionActionPayload;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import standin.Console;
import standin.Main;

import org.junit.jupiter.api.BeforeEach;

/** Starts the mod the way its users do (the stand-in loader, a new world, one player) and plays console lines. */
public abstract class GameTest {
    protected Main host;
    protected class_3222 player;
    protected Path runDir;

    @BeforeEach
    void startGame() throws Exception {
        runDir = Files.createTempDirectory("calmerel-test");
        host = Main.start(runDir, "Player");
        player = host.player;
    }

    /** Plays console lines and returns what they printed. */
    protected String play(String... lines) {
        return play(() -> {
            Console console = new Console(host, System.out);
            for (String line : lines) console.line(line);
        });
    }

    /** Runs code and returns what it printed (echoed too). */
    protected static String play(Runnable code) {
        PrintStream old = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            code.run();
        } finally {
            System.setOut(old);
        }
        String printed = buffer.toString(StandardCharsets.UTF_8);
        old.print(printed);
        return printed;
    }

    /** The menu's action payload, as the client sends it; returns what it printed. */
    protected String act(CompanionEntity c, String action, String arg) {
        return play(() -> ClientPlayNetworking.send(new CompanionActionPayload(c.method_5628(), action, arg)));
    }

    /** Holds a mob in place (no walking speed), so where it stands is the test's choice, not chance's. */
    protected static void hold(net.minecraft.class_1309 mob) {
        mob.method_5996(net.minecraft.class_5134.field_23719).method_61163(new net.minecraft.class_1322(
                class_2960.method_60655("test", "hold"), -1, net.minecraft.class_1322.class_1323.ADD_MULTIPLIED_TOTAL));
    }

    protected static class_1799 stack(String id, int n) {
        return new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(id)), n);
    }

    protected class_3218 world() {
        return (class_3218) player.method_37908();
    }

    /** The player's nearest companion, or null. */
    protected CompanionEntity companion() {
        CompanionEntity nearest = null;
        for (class_1297 e : world().getEntityList())
            if (e instanceof CompanionEntity c && !c.isRemoved() && (nearest == null || c.method_5739(player) < nearest.method_5739(player)))
                nearest = c;
        return nearest;
    }

    /** Summons an owned companion through the mod's own command. */
    protected CompanionEntity summon() {
        play("/companion summon");
        return companion();
    }
}
