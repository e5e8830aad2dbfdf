package com.calmerel.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1935;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * The shared shell of the mod's menus: a centred panel with a tinted header
 * bar and a thin border, plus layout helpers for the content inside it.
 */
@Environment(EnvType.CLIENT)
public abstract class PanelScreen extends class_437 {

    protected static final int BUTTON_HEIGHT = 20;
    /** Gap between elements, and between the panel edge and its content. */
    protected static final int GAP = 4;
    /** Height of the tinted header bar at the top of the panel. */
    protected static final int HEADER_HEIGHT = 26;

    /**
     * ARGB. The fill's alpha of 0xE0 lets the world show faintly through the panel.
     */
    private static final int PANEL_COLOR = 0xE0141821;
    private static final int HEADER_COLOR = 0xFF2B3A55;
    private static final int BORDER_COLOR = 0xFF5A78A8;
    private static final int SECTION_COLOR = 0xFFE8C35A;

    protected final int panelWidth;
    protected final int panelHeight;

    /**
     * Recomputed on every init, so the panel recentres after a resize.
     */
    protected int panelLeft;
    protected int panelTop;

    protected PanelScreen(class_2561 title, int panelWidth, int panelHeight) {
        super(title);
        this.panelWidth = panelWidth;
        this.panelHeight = panelHeight;
    }

    @Override
    protected void method_25426() {
        // Centre the panel on whatever size the window happens to be.
        panelLeft = (field_22789 - panelWidth) / 2;
        // Clamped so the header stays visible on windows shorter than the panel. The left edge is
        // not clamped and can go negative.
        panelTop = Math.max(2, (field_22790 - panelHeight) / 2);
    }

    /** Left edge subsequent content is laid out against. */
    protected int contentLeft() {
        return panelLeft + GAP * 2;
    }

    protected int contentWidth() {
        // 8 pixels of margin on each side: a 340-wide panel gives 324.
        return panelWidth - GAP * 2 * 2;
    }

    /** Width of one of {@code columns} equal buttons filling the content area. */
    protected int columnWidth(int columns) {
        // Integer division may drop a pixel. Two columns of 324 give (324 − 4) / 2 = 160.
        return (contentWidth() - GAP * (columns - 1)) / columns;
    }

    /** Left edge of a {@code columns}-wide grid's {@code column}-th cell. */
    protected int columnX(int column, int columns) {
        return contentLeft() + column * (columnWidth(columns) + GAP);
    }

    /** An {@link IconButton} — the face used by every option in the mod's menus. */
    protected IconButton iconButton(int x, int y, int width, class_2561 message,
                                    class_1935 icon, Runnable onPress) {
        return method_37063(new IconButton(x, y, width, BUTTON_HEIGHT, message, icon,
            b -> onPress.run()));
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        // Border, fill, then the header bar and the line below it.
        int right = panelLeft + panelWidth;
        int bottom = panelTop + panelHeight;
        // The border is a rectangle one pixel larger on each side. The fill drawn next covers all
        // but its outline, so this order matters.
        context.method_25294(panelLeft - 1, panelTop - 1, right + 1, bottom + 1, BORDER_COLOR);
        context.method_25294(panelLeft, panelTop, right, bottom, PANEL_COLOR);
        context.method_25294(panelLeft, panelTop, right, panelTop + HEADER_HEIGHT, HEADER_COLOR);
        context.method_25294(panelLeft, panelTop + HEADER_HEIGHT, right, panelTop + HEADER_HEIGHT + 1, BORDER_COLOR);
    }

    /** A section heading in the section colour. */
    protected void drawSection(class_332 context, class_2561 label, int y) {
        context.method_27535(field_22793, label, contentLeft(), y, SECTION_COLOR);
    }

    @Override
    public boolean method_25421() {
        return false; // the world keeps ticking behind a companion menu
    }
}
