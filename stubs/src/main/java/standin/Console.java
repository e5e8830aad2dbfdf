// Stand-in for the game window: the console lines of stand-in.md that let a player play through the mod.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1308;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import org.lwjgl.glfw.GLFW;

public final class Console {
    private final Main host;
    private final PrintStream out;

    public Console(Main host, PrintStream out) {
        this.host = host;
        this.out = out;
    }

    /** Reads lines until `quit` or the end of input; both save the world. */
    public void run(BufferedReader in) throws IOException {
        out.println("Ready. Type /companion, chat, tick [n], key, click, type, screen, use, interact, attack, face, slot, inv, look, creative or quit.");
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().equals("quit")) break;
            try {
                line(line.trim());
            } catch (RuntimeException e) {
                out.println("! " + e);
            }
        }
        host.server.save();
        out.println("World saved.");
    }

    public void line(String line) {
        if (line.isEmpty()) return;
        class_3222 player = host.player;
        if (line.startsWith("/")) {
            class_2170.runLine(player, line.substring(1));
            return;
        }
        String[] w = line.split("\\s+");
        class_310 client = class_310.method_1551();
        switch (w[0]) {
            case "tick" -> {
                int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                for (int i = 0; i < n; i++) host.tick();
            }
            case "key" -> client.pressKey(keyCode(w[1]));
            case "click" -> client.click(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
            case "type" -> client.typeText(line.substring(line.indexOf(' ') + 1));
            case "screen" -> {
                out.println(client.describeScreen());
                if (w.length > 1) client.paintScreen(Path.of(w[1]));
            }
            case "use" -> use(player, w);
            case "interact" -> {
                player.method_5660(w.length > 2 && w[2].equals("sneak"));
                out.println("-> " + player.interactWith(entity(w[1]), class_1268.field_5808));
                player.method_5660(false);
            }
            case "attack" -> player.attackEntity(entity(w[1]));
            case "face" -> {
                class_243 eye = player.method_33571();
                double dx = Integer.parseInt(w[1]) + 0.5 - eye.field_1352, dy = Integer.parseInt(w[2]) + 0.5 - eye.field_1351,
                        dz = Integer.parseInt(w[3]) + 0.5 - eye.field_1350;
                player.setYawPitch((float) Math.toDegrees(Math.atan2(-dx, dz)),
                        (float) Math.toDegrees(-Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
            }
            case "slot" -> player.setSelectedSlot(Integer.parseInt(w[1]));
            case "inv" -> inventory(w.length > 1 ? entity(w[1]) : player);
            case "look" -> look(player, w.length > 1 ? Double.parseDouble(w[1]) : 16);
            case "creative" -> ItemGroupEvents.collectEntries(class_7706.field_40205).forEach(s -> out.println("  " + s));
            default -> ServerMessageEvents.fireChat(player, line);
        }
    }

    private void use(class_3222 player, String[] w) {
        class_1799 held = player.method_6047();
        class_3965 hit;
        if (w.length > 3) {
            class_2338 pos = new class_2338(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
            hit = new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5), class_2350.field_11036, pos, false);
        } else if (class_310.method_1551().field_1765 instanceof class_3965 aimed) {
            hit = aimed; // in the air: the block under the crosshair, if any
        } else {
            out.println("-> nothing to use it on (no item of the mod acts in the air)");
            return;
        }
        out.println("-> " + held.method_7909().method_7884(new class_1838(player, class_1268.field_5808, hit)));
    }

    private class_1297 entity(String id) {
        class_1297 e = host.player.method_37908().method_8469(Integer.parseInt(id));
        if (e == null) throw new IllegalArgumentException("no entity with id " + id);
        return e;
    }

    private void inventory(class_1297 entity) {
        out.println(entity.method_5477().getString() + " #" + entity.method_5628());
        class_1263 inv = entity instanceof class_3222 p ? p.method_31548()
                : entity instanceof com.calmerel.entity.CompanionEntity c ? c.getInventory() : null;
        if (inv != null) for (int i = 0; i < inv.method_5439(); i++)
            if (!inv.method_5438(i).method_7960()) out.println("  [" + i + "] " + inv.method_5438(i));
        if (entity instanceof class_1309 living) {
            for (class_1304 slot : class_1304.values()) {
                class_1799 s = living.method_6118(slot);
                if (!s.method_7960()) out.println("  " + slot + ": " + s);
            }
            class_1799 held = living.method_6047();
            if (!held.method_7960()) {
                List<class_2561> tooltip = new ArrayList<>();
                held.method_7909().method_7851(held, class_1792.class_9635.DEFAULT, tooltip, class_1836.BASIC);
                tooltip.forEach(t -> out.println("  | " + t.getString()));
                out.println("  tint: " + Integer.toHexString(class_310.method_1551().getItemTint(held, 0))
                        + " " + Integer.toHexString(class_310.method_1551().getItemTint(held, 1)));
            }
        }
    }

    private void look(class_3222 player, double radius) {
        for (class_1297 e : ((class_3218) player.method_37908()).getEntityList()) {
            if (e.method_5739(player) > radius || e == player) continue;
            class_2338 p = e.method_24515();
            StringBuilder line = new StringBuilder("#" + e.method_5628() + " " + class_7923.field_41177.method_10221(e.method_5864())
                    + " '" + e.method_5477().getString() + "' at " + p.method_10263() + " " + p.method_10264() + " " + p.method_10260());
            if (e instanceof class_1309 living) line.append(" health ").append(living.method_6032());
            if (e instanceof class_1308 mob && mob.method_5968() != null) line.append(" target #").append(mob.method_5968().method_5628());
            String drawn = class_310.method_1551().describeEntity(e);
            if (drawn != null) line.append(" | ").append(drawn);
            out.println(line);
        }
        int r = (int) radius;
        for (class_2338 pos : class_2338.method_10097(player.method_24515().method_10069(-r, -r, -r), player.method_24515().method_10069(r, r, r)))
            if (player.method_37908().method_8321(pos) instanceof class_2595 chest) {
                StringBuilder line = new StringBuilder("chest at " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260() + ":");
                for (int i = 0; i < chest.method_5439(); i++)
                    if (!chest.method_5438(i).method_7960()) line.append(" ").append(chest.method_5438(i));
                out.println(line);
            }
        List<String> particles = class_310.method_1551().field_1687.getParticles();
        particles.subList(Math.max(0, particles.size() - 16), particles.size()).forEach(p -> out.println("particle " + p));
    }

    /** A key by GLFW code, by single letter or digit, or by name (escape, enter, tab, backspace, space, shift, left, right, up, down). */
    static int keyCode(String name) {
        // A lone digit is not taken as a key code: it falls through to the next line, so "7"
        // becomes 55, which is GLFW_KEY_7. Only strings of two or more digits are passed on as raw
        // GLFW codes, so "65" gives 65, GLFW_KEY_A. Upper-casing a single letter works because
        // GLFW numbers its letter keys with their upper-case ASCII values, so "a" and "A" both
        // give 65.
        if (name.matches("\\d{2,}")) return Integer.parseInt(name);
        if (name.length() == 1) return Character.toUpperCase(name.charAt(0));
        return switch (name.toLowerCase(Locale.ROOT)) {
            case "escape", "esc" -> GLFW.GLFW_KEY_ESCAPE;
            case "enter" -> GLFW.GLFW_KEY_ENTER;
            case "tab" -> GLFW.GLFW_KEY_TAB;
            case "backspace" -> GLFW.GLFW_KEY_BACKSPACE;
            case "space" -> GLFW.GLFW_KEY_SPACE;
            case "shift" -> GLFW.GLFW_KEY_LEFT_SHIFT;
            case "left" -> GLFW.GLFW_KEY_LEFT;
            case "right" -> GLFW.GLFW_KEY_RIGHT;
            case "up" -> GLFW.GLFW_KEY_UP;
            case "down" -> GLFW.GLFW_KEY_DOWN;
            default -> throw new IllegalArgumentException("unknown key " + name);
        };
    }
}
