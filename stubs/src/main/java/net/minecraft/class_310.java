// Stand-in for Minecraft's MinecraftClient (class_310): the one client, sharing the process with the server.
package net.minecraft;

import java.nio.file.Path;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

public class class_310 {
    private static class_310 instance;
    /** The scaled window size (a 1920x1080 screen at GUI scale 3), so every screen of the mod fits. */
    public int width = 640, height = 360;
    public final class_327 textRenderer = new class_327();
    public class_437 field_1755;
    public class_1657 field_1724;
    public class_638 field_1687;
    public class_239 field_1765;
    /** Where the mouse was last put (by a click); screens are rendered with it, so hover tooltips show. */
    public double mouseX = -1, mouseY = -1;
    /** Shift is "held" from a shift key press until the next other key or click. */
    boolean shiftHeld;
    private Object shownHandler;

    public static class_310 method_1551() {
        if (instance == null) instance = new class_310();
        return instance;
    }

    /** The player joins: the client shows the player's world (a world change is picked up on each sync). */
    public void joinWorld(class_3222 player) {
        if (player != field_1724) { // a new session: nothing of the last one stays open
            field_1755 = null;
            shownHandler = null;
            mouseX = mouseY = -1;
        }
        field_1724 = player;
        syncWorld();
    }

    private void syncWorld() {
        if (field_1724 == null) { field_1687 = null; return; }
        class_1937 server = field_1724.method_37908();
        if (field_1687 == null || field_1687.server != server) field_1687 = new class_638(server);
        field_1765 = raycast(5.0);
    }

    /** The block under the crosshair: steps along the player's look from the eyes, 1/20 block at a time; null on a miss. */
    private class_239 raycast(double reach) {
        class_243 eye = field_1724.method_33571();
        double yaw = Math.toRadians(field_1724.method_36454()), pitch = Math.toRadians(field_1724.getPitch());
        double dx = -Math.sin(yaw) * Math.cos(pitch), dy = -Math.sin(pitch), dz = Math.cos(yaw) * Math.cos(pitch);
        class_2338 last = null;
        for (double d = 0; d <= reach; d += 0.05) {
            double x = eye.field_1352 + dx * d, y = eye.field_1351 + dy * d, z = eye.field_1350 + dz * d;
            class_2338 pos = new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
            if (pos.equals(last)) continue;
            if (!field_1687.method_8320(pos).method_26215()) {
                class_2350 side = class_2350.field_11036;
                if (last != null) {
                    int ox = last.method_10263() - pos.method_10263(), oy = last.method_10264() - pos.method_10264(), oz = last.method_10260() - pos.method_10260();
                    side = oy < 0 ? class_2350.field_11033 : oy > 0 ? class_2350.field_11036 : ox > 0 ? class_2350.field_11034
                         : ox < 0 ? class_2350.field_11039 : oz > 0 ? class_2350.field_11035 : class_2350.field_11043;
                }
                return new class_3965(new class_243(x, y, z), side, pos, false);
            }
            last = pos;
        }
        return null;
    }

    /** If the server opened a container for the player, show its screen; if it closed it, close the screen. */
    private void syncHandledScreen() {
        Object handler = field_1724 == null ? null : field_1724.currentScreenHandler;
        if (handler == shownHandler) return;
        shownHandler = handler;
        if (handler instanceof class_1707 chest) method_1507(new GenericContainerScreen(chest, chest.title != null ? chest.title : class_2561.method_43470("Container")));
        else if (field_1755 instanceof GenericContainerScreen) method_1507(null);
    }

    private void sync() {
        syncWorld();
        syncHandledScreen();
    }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.removed();
        field_1755 = screen;
        if (screen != null) screen.init(this, width, height);
    }

    /** A window resize: the open screen is laid out again for the new scaled size. */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        if (field_1755 != null) field_1755.init(this, width, height);
    }

    /** One client tick: world view and crosshair, the open screen, then END_CLIENT_TICK (key bindings are drained there). */
    public void tick() {
        sync();
        if (field_1755 != null) field_1755.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** A key press: the open screen gets it first; what it does not use queues for the key bindings. */
    public void pressKey(int key) {
        sync();
        if (key == 340 || key == 344) { shiftHeld = true; return; }
        boolean used = field_1755 != null && field_1755.method_25404(key, 0, 0);
        if (!used) class_304.press(key);
        shiftHeld = false;
    }

    public void click(double x, double y) {
        sync();
        mouseX = x; mouseY = y;
        if (field_1755 != null) field_1755.mouseClicked(x, y, 0);
        shiftHeld = false;
    }

    public void typeText(String text) {
        sync();
        if (field_1755 != null) for (char c : text.toCharArray()) field_1755.charTyped(c);
    }

    private class_332 render() {
        class_332 context = new class_332(width, height);
        field_1755.method_25394(context, (int) mouseX, (int) mouseY, 0f);
        return context;
    }

    /** The open screen: title, what its frame drew, and its widgets with their boxes. */
    public String describeScreen() {
        sync();
        if (field_1755 == null) return "no screen open";
        class_332 frame = render();
        StringBuilder sb = new StringBuilder("screen " + field_1755.getClass().getSimpleName() + " \""
                + field_1755.method_25440().getString() + "\" " + width + "x" + height + (field_1755.method_25421() ? " (pauses)" : ""));
        sb.append("\n drawn:");
        for (class_332.Op op : frame.ops) if (!op.kind().equals("fill")) sb.append("\n  ").append(op);
        sb.append("\n widgets:");
        for (ClickableWidget w : field_1755.children) sb.append("\n  ").append(w.describe());
        return sb.toString();
    }

    /** Paints the open screen's frame into a PNG (twice the GUI scale). */
    public void paintScreen(Path png) {
        sync();
        if (field_1755 == null) return;
        try {
            render().paint(png);
        } catch (java.io.IOException e) {
            System.out.println("could not paint " + png + ": " + e);
        }
    }

    /** What the entity's registered renderer shows, or null when none is registered for its type. */
    public String describeEntity(class_1297 e) {
        return EntityRendererRegistry.describe(e);
    }

    public int getItemTint(class_1799 stack, int layer) {
        return ColorProviderRegistry.getTint(stack, layer);
    }
}
