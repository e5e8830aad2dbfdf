/*
 * Builds the builders' menu in method_25426 from static option fields, and rebuilds it through
 * method_41843 after any change, so labels and the bill of materials (recomputed once per build)
 * stay current. Rendering reads the sections list and the needed map that the build filled, so a
 * build must run before the first render. Action buttons send a CompanionActionPayload with an
 * action name and either the encoded options or an empty string, then close the screen.
 * Demolishing takes two presses, and any option change disarms it.
 */
package com.calmerel.client;

import com.calmerel.Lang;
import com.calmerel.network.CompanionActionPayload;
import com.calmerel.task.BuildPiece;
import com.calmerel.task.HousePlan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_5481;

/**
 * The builders' menu, a single structured page: house type as a choice,
 * materials as cycle-buttons, options as toggles, then the total bill of
 * materials and all actions, in labelled sections.
 *
 * <p>The selected options live as statics, so the menu reopens exactly how the
 * player left it, and the same options drive the cost shown here and the
 * build or blueprint request sent to the companion.
 */
@Environment(EnvType.CLIENT)
public class HouseScreen extends PanelScreen {

    /**
     * Row pitch: one BUTTON_HEIGHT of 20 plus a 2-pixel gap.
     */
    private static final int ROW = 22;
    /** Vertical space a section header occupies above its first row. */
    private static final int SECTION_SPACE = 11;
    /**
     * Lines of 10 pixels reserved for the bill, so the next header sits 3 * 10 + 4 = 34 pixels
     * below costY.
     */
    private static final int COST_LINES = 3;

    /**
     * Static, so these choices are shared by every HouseScreen instance and outlive the screen.
     */
    private static HousePlan.HouseType type = HousePlan.HouseType.HYTTE;
    /** Wall, roof and floor materials, as indexes into {@code HousePlan.MATERIALS}. */
    private static int wall = 0, roof = 0, floor = 4;
    private static boolean bed = true;
    private static int chests = 1;
    private static boolean craftingAndFurnaces = true, lightAndDoor = true, windows = false;

    private final class_437 parent;
    private final int entityId;

    /**
     * Header positions recorded during a build and drawn by render; cleared at each build so
     * rebuilds don't stack duplicates.
     */
    private final List<Section> sections = new ArrayList<>();
    /**
     * Null until the first build.
     */
    private Map<BuildPiece.Requirement, Integer> needed;
    /**
     * Per instance, so a freshly opened menu is never armed.
     */
    private boolean confirmDemolish;
    /** Top of the bill-of-materials area. */
    private int costY;

    @Environment(EnvType.CLIENT)
    private record Section(class_2561 label, int y) {}

    public HouseScreen(class_437 parent, int entityId) {
        super(Lang.t("gui.house.title"), 340, 296);
        this.parent = parent;
        this.entityId = entityId;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Without this, every rebuild would append another copy of each header.
        sections.clear();
        needed = HousePlan.materialsNeeded(options());
        // Half the content width: (324 - 4) / 2 = 160 pixels.
        int w = columnWidth(2);

        iconButton(panelLeft + panelWidth - 68, panelTop + 3, 60, Lang.t("gui.back"), class_1802.field_8107,
            () -> field_22787.method_1507(parent));

        // --- House ----------------------------------------------------------
        int y = section(Lang.t("gui.house.house_and_materials"), panelTop + HEADER_HEIGHT + 6);
        choice(0, y, Lang.t("gui.house.type", type.title()), typeIcon(type),
            () -> type = HousePlan.HouseType.values()[(type.ordinal() + 1) % HousePlan.HouseType.values().length]);
        choice(1, y, materialLabel("floor", floor), HousePlan.MATERIALS.get(floor), () -> floor = next(floor));
        choice(0, y + ROW, materialLabel("wall", wall), HousePlan.MATERIALS.get(wall), () -> wall = next(wall));
        choice(1, y + ROW, materialLabel("roof", roof), HousePlan.MATERIALS.get(roof), () -> roof = next(roof));

        // --- Interior -------------------------------------------------------
        y = section(Lang.t("gui.house.interior"), y + 2 * ROW + 4);
        choice(0, y, toggle("bed", bed), class_1802.field_8789, () -> bed = !bed);
        // Depends on the type, so changing the type relabels the chests button on the rebuild.
        int inside = HousePlan.chestsInside(type);
        // Chests beyond what fits inside the house are labelled as extra storage.
        class_2561 chestLabel = chests > inside
            ? Lang.t("gui.house.chests_storage", chests, chests - inside)
            : Lang.t("gui.house.chests", chests);
        choice(1, y, chestLabel, class_1802.field_8106,
            () -> chests = nextChests(chests, method_25442() ? -1 : 1));
        choice(0, y + ROW, toggle("crafting_and_furnaces", craftingAndFurnaces), class_1802.field_8465,
            () -> craftingAndFurnaces = !craftingAndFurnaces);
        choice(1, y + ROW, toggle("light_and_door", lightAndDoor), class_1802.field_8810,
            () -> lightAndDoor = !lightAndDoor);
        choice(0, y + 2 * ROW, toggle("windows", windows), class_1802.field_8280, () -> windows = !windows);

        // --- Cost + actions -------------------------------------------------
        costY = section(Lang.t("gui.house.cost"), y + 3 * ROW + 4);

        y = section(Lang.t("gui.house.what_now"), costY + COST_LINES * 10 + 4);
        iconButton(columnX(0, 2), y, w, Lang.t("gui.house.build_here"), class_1802.field_8475, () -> {
            // Options are read at press time, so the request matches what the labels show.
            ClientPlayNetworking.send(new CompanionActionPayload(entityId, "build_house", options().encode()));
            field_22787.method_1507(null);
        });
        iconButton(columnX(1, 2), y, w, Lang.t("gui.house.blueprint"), class_1802.field_8895, () -> {
            ClientPlayNetworking.send(new CompanionActionPayload(entityId, "blueprint", options().encode()));
            field_22787.method_1507(null);
        });
        iconButton(columnX(0, 2), y + ROW, w, Lang.t("gui.house.finish"), class_1802.field_8691, () -> {
            ClientPlayNetworking.send(new CompanionActionPayload(entityId, "finish_house", ""));
            field_22787.method_1507(null);
        });
        IconButton demolish = iconButton(columnX(1, 2), y + ROW, w,
            Lang.t(confirmDemolish ? "gui.house.demolish_confirm" : "gui.house.demolish"),
            class_1802.field_8626, () -> {
                // The first press only arms the button and rebuilds to relabel it; the second
                // press sends the request.
                if (confirmDemolish) {
                    ClientPlayNetworking.send(new CompanionActionPayload(entityId, "demolish_house", ""));
                    field_22787.method_1507(null);
                } else {
                    confirmDemolish = true;
                    method_41843();
                }
            });
        // Re-sets the same confirm text with a field_1061 colour.
        if (confirmDemolish) demolish.method_25355(Lang.t("gui.house.demolish_confirm").method_27692(class_124.field_1061));
        // Spans both columns: 2 * 160 + 4 = 324, the full content width.
        iconButton(columnX(0, 2), y + 2 * ROW, 2 * w + GAP, Lang.t("gui.house.upgrade"), class_1802.field_8287, () -> {
            ClientPlayNetworking.send(new CompanionActionPayload(entityId, "upgrade_house", ""));
            field_22787.method_1507(null);
        });
    }

    /** Registers a section header at {@code y} and returns the first free y below it. */
    private int section(class_2561 label, int y) {
        sections.add(new Section(label, y));
        return y + SECTION_SPACE;
    }

    /** A toggle/choice that rebuilds the widgets after it changes, so values restyle. */
    private void choice(int column, int y, class_2561 label, class_1935 icon, Runnable change) {
        // Clearing confirmDemolish here means any option change disarms a pending demolish before
        // the rebuild.
        method_37063(new IconButton(columnX(column, 2), y, columnWidth(2), BUTTON_HEIGHT, label, icon,
            b -> { change.run(); confirmDemolish = false; method_41843(); }));
    }

    private static class_1935 typeIcon(HousePlan.HouseType type) {
        // A switch expression without default, so a new HouseType without a case here fails to
        // compile.
        return switch (type) {
            case HYTTE -> class_1802.field_17346;
            case GAARD -> class_1802.field_8861;
            case MELLEM -> class_1802.field_20390;
            case STORT -> class_1802.field_8212;
            case TAARN -> class_1802.field_8337;
            case KAEMPE -> class_1802.field_8106;
            case HERREGAARD -> class_1802.field_8536;
            case SLOT -> class_1802.field_8494;
        };
    }

    // --- Labels ---------------------------------------------------------------

    private static class_2561 materialLabel(String part, int index) {
        return Lang.t("gui.house." + part, HousePlan.MATERIALS.get(index).method_9518());
    }

    private static class_2561 toggle(String option, boolean on) {
        return Lang.t("gui.house." + option,
            on ? Lang.t("gui.house.yes").method_27692(class_124.field_1060)
               : Lang.t("gui.house.no").method_27692(class_124.field_1080));
    }

    private static final int[] CHEST_STEPS = {0, 1, 2, 3, 4, 5, 6, 8, 10, 12, 15, 20, 25, 30, 40, 50};

    private static int nextChests(int current, int direction) {
        int index = 0;
        while (index < CHEST_STEPS.length - 1 && CHEST_STEPS[index] < current) index++;
        // A count not on the list snaps to the next step up: 7 stops at 8 and steps to 10.
        // floorMod wraps both ends: 50 + 1 gives 0, and 0 - 1 gives 50; counts above 50 stop at
        // the last index and also wrap to 0.
        return CHEST_STEPS[Math.floorMod(index + direction, CHEST_STEPS.length)];
    }

    private static int next(int index) {
        // Wraps the last material back to index 0.
        return (index + 1) % HousePlan.MATERIALS.size();
    }

    private static HousePlan.Options options() {
        // A fresh snapshot of the statics on each call; argument order must match the Options
        // constructor.
        return new HousePlan.Options(type, wall, roof, floor, bed, chests,
            craftingAndFurnaces, lightAndDoor, windows);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27535(field_22793, field_22785, panelLeft + GAP * 2, panelTop + GAP, 0xFFFFFF);
        context.method_27535(field_22793, Lang.t("gui.house.subtitle"), panelLeft + GAP * 2, panelTop + 15, 0xB8C4D8);

        // Headers are drawn at the y values recorded during the last build.
        for (Section section : sections) drawSection(context, section.label(), section.y());

        // The bill of materials as one text, wrapped to the content width and
        // cut off after COST_LINES lines.
        class_5250 cost = class_2561.method_43473();
        boolean first = true;
        // The first flag keeps a separator from leading the text; order follows the map's
        // iteration order.
        for (var entry : needed.entrySet()) {
            if (!first) cost.method_10852(class_2561.method_43470(",  ").method_27692(class_124.field_1063));
            cost.method_10852(class_2561.method_43470(entry.getValue() + " ").method_27692(class_124.field_1068))
                .method_10852(entry.getKey().name());
            first = false;
        }
        List<class_5481> lines = field_22793.method_1728(cost, contentWidth());
        int y = costY;
        // Math.min avoids reading past a short list; lines beyond COST_LINES are silently dropped.
        for (int i = 0; i < Math.min(COST_LINES, lines.size()); i++) {
            context.method_35720(field_22793, lines.get(i), contentLeft(), y + i * 10, 0xD0D0D0);
        }
    }
}
