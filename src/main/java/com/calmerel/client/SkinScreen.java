package com.calmerel.client;

import com.calmerel.Lang;
import com.calmerel.entity.CompanionEntity;
import com.calmerel.network.CompanionActionPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_490;

/**
 * The companion's appearance menu: one button per skin, next to a live
 * preview of the companion.
 *
 * <p>It opens on the companion's current skin, and picking a skin rebuilds the
 * buttons so the new choice is marked.
 */
@Environment(EnvType.CLIENT)
public class SkinScreen extends PanelScreen {

    private static final int COLUMNS = 3;
    private static final int PREVIEW_WIDTH = 110;

    private final class_437 parent;
    private final int entityId;

    /** The selected skin — starts as the companion's own. */
    private int selected = -1;

    public SkinScreen(class_437 parent, int entityId) {
        super(Lang.t("gui.skin.title"), 340, 130);
        this.parent = parent;
        this.entityId = entityId;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Read the companion's current skin once, so the menu opens on it.
        CompanionEntity companion = companion();
        // Only while unread. Rebuilds after a pick then keep the local choice instead of the
        // entity's value, which may not have updated yet. If the companion is not loaded, it
        // retries on the next rebuild.
        if (selected < 0 && companion != null) selected = companion.getSkin();

        iconButton(panelLeft + panelWidth - 68, panelTop + 3, 60, Lang.t("gui.back"), class_1802.field_8107,
            () -> field_22787.method_1507(parent));

        // The buttons take the width the preview leaves free.
        int buttonsWidth = contentWidth() - PREVIEW_WIDTH - GAP;
        // 324 − 110 − 4 = 210 pixels for the buttons, split into three of (210 − 8) / 3 = 67.
        int w = (buttonsWidth - GAP * 2) / COLUMNS;
        int top = panelTop + HEADER_HEIGHT + GAP * 2;
        for (int i = 0; i < CompanionEntity.SKINS.length; i++) {
            // The lambda needs a copy because i changes.
            int skin = i;
            // Capitalise the first letter of the skin name for the label.
            String name = CompanionEntity.SKINS[i];
            // charAt(0) throws on an empty string, so every skin name must be non-empty.
            String label = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            int x = contentLeft() + (i % COLUMNS) * (w + GAP);
            // Three buttons per row, 22 pixels apart vertically.
            int y = top + (i / COLUMNS) * (BUTTON_HEIGHT + 2);
            // A skin has no item of its own; one shared icon stands in for it.
            IconButton button = iconButton(x, y, w, class_2561.method_43470(label), class_1802.field_8575,
                () -> {
                    // Updated locally before the server applies it, so the marked button changes
                    // at once.
                    selected = skin;
                    ClientPlayNetworking.send(new CompanionActionPayload(entityId, "skin", String.valueOf(skin)));
                    method_41843();
                });
            // The selected skin is not selectable again.
            button.field_22763 = skin != selected;
        }
    }

    private CompanionEntity companion() {
        // Null when no world is loaded, or when the id does not resolve to a CompanionEntity. The
        // preview is then skipped.
        return field_22787.field_1687 != null
            && field_22787.field_1687.method_8469(entityId) instanceof CompanionEntity c ? c : null;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27535(field_22793, field_22785, panelLeft + GAP * 2, panelTop + 9, 0xFFFFFF);

        // A rendered companion that follows the cursor, so it can be seen from
        // every side.
        CompanionEntity companion = companion();
        if (companion != null) {
            int right = panelLeft + panelWidth - GAP * 2;
            class_490.method_2486(context,
                right - PREVIEW_WIDTH, panelTop + HEADER_HEIGHT + GAP,
                right, panelTop + panelHeight - GAP, 40, 0.0625F, mouseX, mouseY, companion);
        }
    }
}
