package com.calmerel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.calmerel.entity.CompanionEntity;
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
        PrintStream old = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream capture = new PrintStream(buffer, true, StandardCharsets.UTF_8);
        System.setOut(capture);
        try {
            Console console = new Console(host, capture);
            for (String line : lines) console.line(line);
        } finally {
            System.setOut(old);
        }
        String printed = buffer.toString(StandardCharsets.UTF_8);
        old.print(printed);
        return printed;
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
