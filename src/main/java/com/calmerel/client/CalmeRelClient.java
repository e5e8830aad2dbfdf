/*
 * Wires the mod's client side: a key binding whose presses ask the server for a roster, and a
 * receiver that turns the returned RosterPayload into a CommandScreen, either a new one or the one
 * already showing. The request and the screen are decoupled: the key handler only sends, and
 * nothing opens until the server answers. It also registers the companion renderer, the spawn egg
 * tint, a receiver that opens CompanionScreen from an OpenMenuPayload, and a per-tick
 * BlueprintPreview hook.
 */
package com.calmerel.client;

import com.calmerel.CalmeRel;
import com.calmerel.network.CommandPayload;
import com.calmerel.network.OpenMenuPayload;
import com.calmerel.network.RosterPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class CalmeRelClient implements ClientModInitializer {

    /**
     * Registered from a static initializer, so the binding exists as soon as the class loads,
     * before onInitializeClient runs.
     */
    private static final class_304 COMMAND_KEY = KeyBindingHelper.registerKeyBinding(
        new class_304("key.calmerel.command", class_3675.class_307.field_1668, GLFW.GLFW_KEY_G, "category.calmerel"));

    @Override
    public void onInitializeClient() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Drains every queued press; each press that passes the check sends its own request,
            // so several presses in one tick send several.
            while (COMMAND_KEY.method_1436()) {
                // Only when no screen is open and field_1724 is set, so pressing the key inside
                // any menu sends nothing.
                if (client.field_1755 == null && client.field_1724 != null) {
                    ClientPlayNetworking.send(new CommandPayload(CommandPayload.ALL, CommandPayload.ROSTER));
                }
            }
        });

        ClientPlayNetworking.registerGlobalReceiver(RosterPayload.ID, (payload, context) -> {
            class_437 current = context.client().field_1755;
            // An open CommandScreen is refreshed in place rather than replaced; if some other
            // screen is open, the roster is dropped.
            if (current instanceof CommandScreen commandScreen) {
                commandScreen.setRoster(payload);
            } else if (current == null) {
                context.client().method_1507(new CommandScreen(payload));
            }
        });

        EntityRendererRegistry.register(CalmeRel.COMPANION, CompanionRenderer::new);

        // Tint the spawn egg with its own colours, fully opaque.
        ColorProviderRegistry.ITEM.register(
            (stack, tintIndex) -> 0xFF000000 | CalmeRel.COMPANION_SPAWN_EGG.method_8016(tintIndex),
            CalmeRel.COMPANION_SPAWN_EGG);

        ClientPlayNetworking.registerGlobalReceiver(OpenMenuPayload.ID,
            (payload, context) -> context.client().method_1507(new CompanionScreen(payload)));

        // Runs at the end of each client tick, after the key handler registered above.
        ClientTickEvents.END_CLIENT_TICK.register(BlueprintPreview::tick);
    }
}
