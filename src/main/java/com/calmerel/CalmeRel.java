/*
 * Sets up the companion mod at server start: registers the companion entity type, its spawn egg
 * and the blueprint item, then wires payloads and the tick, join, damage, chat and command events
 * to their handlers. Two client requests arrive here. A per-companion menu action is checked for
 * ownership and range before it reaches CompanionActions. A global order is applied by
 * handleCommand to the sender's companions, which then replies with a roster of every companion
 * and the items stored at the sender's base.
 */
package com.calmerel;

import com.calmerel.chat.CompanionChat;
import com.calmerel.command.CompanionCommand;
import com.calmerel.entity.CompanionEntity;
import com.calmerel.entity.CompanionTracker;
import com.calmerel.entity.SharedBases;
import com.calmerel.item.BlueprintItem;
import com.calmerel.network.CommandPayload;
import com.calmerel.network.CompanionActionPayload;
import com.calmerel.network.OpenMenuPayload;
import com.calmerel.network.RosterPayload;
import com.calmerel.task.BaseTask;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public class CalmeRel implements ModInitializer {

    /**
     * Namespace for every registry id here, and the prefix for translation keys in Lang and for
     * the starter-kit tag, so changing it changes every such id and key.
     */
    public static final String MOD_ID = "calmerel";

    /** Distance within which menu actions aimed at a companion are honoured. */
    private static final double MENU_RANGE = 16.0;

    // --- entity -------------------------------------------------------------------

    public static final class_1299<CompanionEntity> COMPANION =
            class_2378.method_10230(class_7923.field_41177,
                    class_2960.method_60655(MOD_ID, "companion"),
                    class_1299.class_1300.method_5903(CompanionEntity::new, class_1311.field_6294)
                            .method_17687(0.6f, 1.8f)
                            .method_27299(10)
                            .method_5905("companion"));

    /**
     * Built from COMPANION, so this field must stay declared after it: static initializers run in
     * textual order, and with the order reversed a null would be passed.
     */
    public static final class_1826 COMPANION_SPAWN_EGG =
            class_2378.method_10230(class_7923.field_41178,
                    class_2960.method_60655(MOD_ID, "companion_spawn_egg"),
                    new class_1826(COMPANION, 0x3B82F6, 0xFACC15, new class_1792.class_1793()));

    public static final BlueprintItem BLUEPRINT =
            class_2378.method_10230(class_7923.field_41178,
                    class_2960.method_60655(MOD_ID, "blueprint"),
                    new BlueprintItem(new class_1792.class_1793().method_7889(1)));

    /** Orders from the global panel that are passed on to companions. */
    private static final Set<String> COMMAND_ACTIONS = Set.of("follow", "stay", "work", "go_base");

    @Override
    public void onInitialize() {
        // Attaches CompanionEntity's attribute set to the COMPANION type, which Fabric needs for a
        // living entity type before one can be created.
        FabricDefaultAttributeRegistry.register(COMPANION, CompanionEntity.createCompanionAttributes());

        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40205)
                .register(entries -> entries.method_45421(COMPANION_SPAWN_EGG));

        // --- networking: the companion menu ---------------------------------------
        PayloadTypeRegistry.playS2C().register(OpenMenuPayload.ID, OpenMenuPayload.CODEC);
        // Each payload type is registered with its codec before the receiver for the same ID, as
        // Fabric networking requires that order.
        PayloadTypeRegistry.playC2S().register(CompanionActionPayload.ID, CompanionActionPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(CompanionActionPayload.ID, (payload, context) -> {
            // Validate on the server: the entity must exist and be ours and within reach.
            class_1297 entity = context.player().method_37908().method_8469(payload.entityId());
            // Requests that fail any check are dropped without a reply. The range test compares
            // against MENU_RANGE squared, 16 × 16 = 256: a companion 15 blocks away (225)
            // qualifies, and one 17 blocks away (289) does not.
            if (entity instanceof CompanionEntity companion
                    && companion.method_6171(context.player())
                    && companion.method_5858(context.player()) < MENU_RANGE * MENU_RANGE) {
                CompanionActions.perform(context.player(), companion, payload.action(), payload.arg());
            }
        });

        // --- networking: global orders and the roster ------------------------------
        PayloadTypeRegistry.playS2C().register(RosterPayload.ID, RosterPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(CommandPayload.ID, CommandPayload.CODEC);
        // Every order, known or not, ends with a roster sent back to the sender.
        ServerPlayNetworking.registerGlobalReceiver(CommandPayload.ID,
                (payload, context) -> handleCommand(context.player(), payload));

        // The tracker for this server is fetched and ticked at the end of every server tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> CompanionTracker.get(server).tick(server));

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                StarterKit.giveOnce(handler.method_32311()));

        // Only the damaged entity and the source are forwarded to Alarm; the amounts and the
        // blocked flag are ignored.
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamage, damage, blocked) ->
                Alarm.onDamage(entity, source));

        // Chat messages are passed on to the sender's companions.
        ServerMessageEvents.CHAT_MESSAGE.register((message, sender, params) ->
                CompanionChat.onChat(sender, message.method_44862()));

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                CompanionCommand.register(dispatcher, registryAccess));
    }

    /** Applies actions from the global-order panel and answers with a fresh roster. */
    private static void handleCommand(class_3222 player, CommandPayload payload) {
        // Snapshot of the sender's companions in the sender's current world that pass the
        // ownership test. The order loop and the roster both use this one list, so the order and
        // the reply see the same companions.
        List<? extends CompanionEntity> mine = player.method_51469()
                .method_18198(COMPANION, companion -> companion.method_6171(player));

        // A call goes through the tracker rather than this snapshot, and its count picks the
        // reply: 0 gives msg.call.none, and any higher count gives msg.call.coming.
        if (payload.action().equals("call")) {
            int called = CompanionTracker.get(player.method_5682()).callAll(player);
            player.method_43496(called > 0 ? Lang.t("msg.call.coming") : Lang.t("msg.call.none"));
        } else if (COMMAND_ACTIONS.contains(payload.action())) {
            for (CompanionEntity companion : mine) {
                // An entityId of ALL addresses every companion; any other id matches at most one,
                // and an unmatched id does nothing.
                if (payload.entityId() != CommandPayload.ALL && companion.method_5628() != payload.entityId()) {
                    continue;
                }
                // Global orders carry no argument, so an empty string is passed.
                CompanionActions.perform(player, companion, payload.action(), "");
            }
        }

        List<RosterPayload.Entry> entries = new ArrayList<>();
        for (CompanionEntity companion : mine) {
            // The int cast truncates the distance, so 7.9 blocks becomes 7.
            entries.add(new RosterPayload.Entry(companion.method_5628(), companion.method_5476().getString(),
                    companion.getJob().name(), companion.isJobPaused(),
                    CompanionActions.shortStatus(companion), (int) companion.method_5739(player)));
        }
        // Only the loaded entries are sorted; the far-away entries added below follow them in
        // whatever order the tracker returns.
        entries.sort(Comparator.comparingInt(RosterPayload.Entry::distance));

        // Companions in unloaded chunks are not in the snapshot above, but they still exist.
        Set<UUID> loaded = new HashSet<>();
        // The UUIDs of loaded companions let the tracker leave them out, so no companion is listed
        // twice.
        mine.forEach(companion -> loaded.add(companion.method_5667()));
        entries.addAll(CompanionTracker.get(player.method_5682()).farAway(player, loaded));

        // Storage at this player's base, sorted by how much of it there is.
        List<RosterPayload.Stored> storage = new ArrayList<>();
        // The base is looked up by the player's UUID and current world. Null means no base, which
        // gives an empty storage list and a false flag in the payload.
        class_2338 base = SharedBases.get(player.method_5682()).get(player.method_5667(), player.method_51469());
        if (base != null) {
            BaseTask.countItems(player.method_51469(), base).forEach((item, count) -> storage.add(
                    new RosterPayload.Stored(class_7923.field_41178.method_10221(item).toString(), count.intValue())));
            // Largest counts first, so 64 of one item comes before 12 of another.
            storage.sort(Comparator.comparingInt(RosterPayload.Stored::count).reversed());
        }
        ServerPlayNetworking.send(player, new RosterPayload(entries, storage, base != null));
    }
}
