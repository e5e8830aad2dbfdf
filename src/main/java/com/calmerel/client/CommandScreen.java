/*
 * Shows a command panel built from a RosterPayload snapshot and turns button clicks into
 * CommandPayload packets. setRoster resolves the roster's stored item ids into stacks, clamps the
 * page, and calls method_41843 to refresh buttons when a resync arrives while the screen is open.
 * method_25426 lays out the tab row, the Call button, the active tab's buttons and the paging
 * buttons. It also records contentTop, allY and listY, which the render pass reuses to place text
 * beside those buttons. The selected tab is static while page belongs to the instance, and both
 * drive layout and drawing.
 */
package com.calmerel.client;

import com.calmerel.Lang;
import com.calmerel.network.CommandPayload;
import com.calmerel.network.RosterPayload;
import com.calmerel.task.Job;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_5348;
import net.minecraft.class_7923;

/**
 * The command panel: a Companions tab for giving orders and a Storage tab listing stored items.
 * The selected tab is remembered across openings.
 */
@Environment(EnvType.CLIENT)
public class CommandScreen extends PanelScreen {
    /**
     * Companion rows per page. The storage tab sizes its pages from the item grid instead.
     */
    private static final int ROWS_PER_PAGE = 5;
    /**
     * Vertical pitch of a companion row in pixels. The name is drawn at y+1 and the status line at
     * y+11 within it.
     */
    private static final int ROW = 24;
    /**
     * Width of each per-companion button. Three of them sit right-aligned in every row.
     */
    private static final int SMALL_BUTTON = 52;
    private static final int SECTION_SPACE = 11;
    private static final int TAB_WIDTH = 110;
    /**
     * Side of a square storage grid cell in pixels. The item icon is drawn one pixel inside it.
     */
    private static final int CELL = 18;

    @Environment(EnvType.CLIENT)
    private enum Tab { COMPANIONS, STORAGE }

    /**
     * Because this is static, every CommandScreen shares it. page is an instance field, so each
     * new screen starts on page 0.
     */
    private static Tab tab = Tab.COMPANIONS; // remember the last tab across screens

    private RosterPayload roster;
    private final List<class_1799> storedItems = new ArrayList<>(); // resolved from the roster's (id, count)
    /**
     * Parallel to storedItems: index i holds the count for storedItems.get(i). Both lists are
     * filled together, and only for ids that resolve.
     */
    private final List<Integer> storedCounts = new ArrayList<>();
    private int page;
    /**
     * Top of the area below the tab row. It is set in method_25426 and read by gridRows and
     * renderStorage.
     */
    private int contentTop;
    /**
     * Y of the all-at-once button row. renderCompanions draws the section title SECTION_SPACE
     * above it.
     */
    private int allY;
    private int listY;

    public CommandScreen(RosterPayload roster) {
        super(Lang.t("gui.command.title"), 340, 252);
        setRoster(roster);
    }

    public void setRoster(RosterPayload roster) {
        this.roster = roster;
        storedItems.clear();
        storedCounts.clear();
        for (RosterPayload.Stored s : roster.storage()) {
            // An id that fails to parse or is not in the registry is dropped together with its
            // count, so the storage tab can list fewer entries than the roster carries.
            class_2960 id = class_2960.method_12829(s.item());
            if (id != null && class_7923.field_41178.method_10250(id)) {
                storedItems.add(new class_1799(class_7923.field_41178.method_10223(id)));
                storedCounts.add(s.count());
            }
        }
        // Clamps the page after the list shrinks. Since pageCount is at least 1, a non-negative
        // page stays non-negative.
        page = Math.min(page, pageCount() - 1);
        if (field_22787 != null) method_41843(); // re-synced while open: refresh button states
    }

    private int itemsPerPage() { return gridColumns() * gridRows(); }

    /**
     * Counts the whole cells that fit across the content width. Any leftover pixels stay empty.
     */
    private int gridColumns() { return contentWidth() / CELL; }

    private int gridRows() {
        // Lower limit of the grid. It keeps clear of the paging button row, with 8 and 12 pixels
        // of extra margin.
        int bottom = panelTop + panelHeight - BUTTON_HEIGHT - 8 - 12;
        // The grid starts at contentTop + 14, below the summary line. Example: 100 pixels of space
        // gives 100/18 = 5 rows. At least one row is kept even when the space is zero or negative.
        return Math.max(1, (bottom - (contentTop + 14)) / CELL);
    }

    private int pageCount() {
        int count = tab == Tab.COMPANIONS ? roster.companions().size() : storedItems.size();
        // The floor of 1 prevents a division by zero when the content is narrower than one cell.
        int perPage = tab == Tab.COMPANIONS ? ROWS_PER_PAGE : Math.max(1, itemsPerPage());
        // Ceiling division with at least one page. For example, 11 companions at 5 per page gives
        // (11+4)/5 = 3 pages, and an empty list still gives 1.
        return Math.max(1, (count + perPage - 1) / perPage);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int tabY = panelTop + HEADER_HEIGHT + 6;
        tabButton(0, Lang.t("gui.command.tab.companions"), class_1802.field_8575, Tab.COMPANIONS, tabY);
        tabButton(1, Lang.t("gui.command.tab.storage"), class_1802.field_8106, Tab.STORAGE, tabY);

        // Call button, filling the rest of the tab row.
        int callX = contentLeft() + 2 * TAB_WIDTH + 8;
        iconButton(callX, tabY, panelLeft + panelWidth - 8 - callX, Lang.t("gui.command.call"),
                class_1802.field_39057, () -> send(CommandPayload.ALL, "call"));

        // This must be set before pageCount is used below, because gridRows reads it for the
        // storage tab.
        contentTop = tabY + BUTTON_HEIGHT + 6;
        // Re-clamps the page now that contentTop is known and the tab may have changed.
        page = Math.min(page, pageCount() - 1);

        // The storage tab has no buttons of its own; renderStorage draws its whole grid.
        if (tab == Tab.COMPANIONS) initCompanions();

        // Paging buttons appear only when there is more than one page. Disabling prev on the first
        // page and next on the last keeps page within 0 to pageCount-1.
        if (pageCount() > 1) {
            int by = panelTop + panelHeight - BUTTON_HEIGHT - GAP;
            IconButton prev = iconButton(contentLeft(), by, 80,
                    Lang.t("gui.command.previous"), class_1802.field_8107, () -> { page--; method_41843(); });
            prev.field_22763 = page > 0;
            IconButton next = iconButton(panelLeft + panelWidth - 8 - 80, by, 80,
                    Lang.t("gui.command.next"), class_1802.field_8236, () -> { page++; method_41843(); });
            next.field_22763 = page < pageCount() - 1;
        }
    }

    private void tabButton(int index, class_2561 label, class_1935 icon, Tab target, int y) {
        // Tabs are TAB_WIDTH wide and laid out left to right with GAP between them. Switching tabs
        // goes back to the first page because the two tabs paginate differently.
        IconButton b = iconButton(contentLeft() + index * (TAB_WIDTH + GAP), y, TAB_WIDTH, label, icon, () -> {
            tab = target;
            page = 0;
            method_41843();
        });
        b.field_22763 = tab != target; // the current tab's button is disabled
    }

    private void initCompanions() {
        // ALL AT ONCE
        allY = contentTop + SECTION_SPACE;
        allButton(0, Lang.t("gui.command.follow_me"), "follow", class_1802.field_8719);
        allButton(1, Lang.t("gui.command.stay_here"), "stay", class_1802.field_8789);
        allButton(2, Lang.t("gui.command.work"), "work", class_1802.field_8403);
        allButton(3, Lang.t("gui.command.go_base"), "go_base", class_1802.field_38747);

        // PER COMPANION
        listY = allY + BUTTON_HEIGHT + 8 + SECTION_SPACE;
        int right = panelLeft + panelWidth - 8;
        List<RosterPayload.Entry> companions = roster.companions();
        // This is the same slice renderCompanions draws. Page 1 at 5 per page covers indices 5 to
        // 9, cut off at the list size.
        int start = page * ROWS_PER_PAGE;
        for (int i = start; i < Math.min(companions.size(), start + ROWS_PER_PAGE); i++) {
            RosterPayload.Entry entry = companions.get(i);
            int y = listY + (i - start) * ROW;
            // An entityId of NOT_LOADED disables all of this row's buttons.
            boolean loaded = entry.entityId() != RosterPayload.Entry.NOT_LOADED;
            IconButton follow = rowButton(right - SMALL_BUTTON * 3 - 8, y, Lang.t("gui.command.follow"),
                    "follow", class_1802.field_8719, entry);
            IconButton stay = rowButton(right - SMALL_BUTTON * 2 - GAP, y, Lang.t("gui.command.stay"),
                    "stay", class_1802.field_8789, entry);
            IconButton work = rowButton(right - SMALL_BUTTON, y, Lang.t("gui.command.work"),
                    "work", class_1802.field_8403, entry);
            follow.field_22763 = loaded;
            stay.field_22763 = loaded;
            // Work is also disabled for a companion whose job resolves to Job.NONE.
            work.field_22763 = loaded && !Job.byName(entry.job()).equals(Job.NONE);
        }
    }

    private void allButton(int column, class_2561 label, String action, class_1935 icon) {
        // Places the button in one of four columns using PanelScreen's column helpers. The action
        // is sent for every companion.
        iconButton(columnX(column, 4), allY, columnWidth(4), label, icon, () -> send(CommandPayload.ALL, action));
    }

    private IconButton rowButton(int x, int y, class_2561 label, String action, class_1935 icon, RosterPayload.Entry entry) {
        // The click action captures this entry's entityId at the time the row is built.
        return iconButton(x, y, SMALL_BUTTON, label, icon, () -> send(entry.entityId(), action));
    }

    /**
     * An entityId of CommandPayload.ALL is what the all-at-once buttons and Call send.
     */
    private static void send(int entityId, String action) {
        ClientPlayNetworking.send(new CommandPayload(entityId, action));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27535(field_22793, field_22785, panelLeft + 8, panelTop + 9, 0xFFFFFF);
        int total = roster.companions().size();
        // Uses the singular key for exactly one companion and the counted key for any other total,
        // including zero.
        class_2561 countText = total == 1 ? Lang.t("gui.command.count_one") : Lang.t("gui.command.count", total);
        // Right-aligned by subtracting the text width from the panel's inner right edge.
        context.method_27535(field_22793, countText,
                panelLeft + panelWidth - 8 - field_22793.method_27525(countText), panelTop + 9, 0xB8C4D8);

        if (tab == Tab.COMPANIONS) renderCompanions(context);
        else renderStorage(context, mouseX, mouseY);
    }

    private void renderCompanions(class_332 context) {
        drawSection(context, Lang.t("gui.command.all_at_once"), allY - SECTION_SPACE);
        drawSection(context, Lang.t("gui.command.each"), listY - SECTION_SPACE);

        List<RosterPayload.Entry> companions = roster.companions();
        if (companions.isEmpty()) {
            context.method_27535(field_22793, Lang.t("gui.command.none_nearby"),
                    contentLeft(), listY + 4, 0x9AA4B5);
            return;
        }

        // Status width is the panel width minus both 8-pixel margins and the three row buttons
        // with their gaps, so the status text stops short of the buttons.
        int statusWidth = panelWidth - 8 * 2 - SMALL_BUTTON * 3 - GAP * 3;
        int start = page * ROWS_PER_PAGE;
        for (int i = start; i < Math.min(companions.size(), start + ROWS_PER_PAGE); i++) {
            RosterPayload.Entry entry = companions.get(i);
            int y = listY + (i - start) * ROW;
            Job job = Job.byName(entry.job());
            // Appends a gold job tag only when the companion has a job, using the paused key when
            // the job is paused. With no job, an empty text is appended.
            class_2561 name = class_2561.method_43470(entry.name()).method_10852(job == Job.NONE ? class_2561.method_43473()
                    : Lang.t(entry.jobPaused() ? "gui.job_tag_paused" : "gui.job_tag", job.title())
                    .method_54663(0xFFD24A));
            context.method_27535(field_22793, name, contentLeft(), y + 1, 0xFFFFFF);

            // A negative distance leaves the distance out of the status line.
            class_5348 status = entry.distance() < 0 ? entry.status()
                    : Lang.t("gui.command.status_line", entry.status(), entry.distance());
            // A status line that is too wide is cut so that the kept text plus "..." fits within
            // statusWidth, and then the ellipsis is appended.
            if (field_22793.method_27525(status) > statusWidth) {
                status = class_5348.method_29433(
                        field_22793.method_1714(status, statusWidth - field_22793.method_1727("...")),
                        class_5348.method_29430("..."));
            }
            context.method_35720(field_22793, class_2477.method_10517().method_30934(status),
                    contentLeft(), y + 11, 0x9AA4B5);
        }
    }

    private void renderStorage(class_332 context, int mouseX, int mouseY) {
        // Without a base, the tab shows two hint lines and no grid, even if stored items are
        // listed.
        if (!roster.hasBase()) {
            context.method_27535(field_22793, Lang.t("gui.command.no_base"), contentLeft(), contentTop + 2, 0x9AA4B5);
            context.method_27535(field_22793, Lang.t("gui.command.no_base_hint"), contentLeft(), contentTop + 14, 0x9AA4B5);
            return;
        }
        if (storedItems.isEmpty()) {
            context.method_27535(field_22793, Lang.t("gui.command.storage_empty"), contentLeft(), contentTop + 2, 0x9AA4B5);
            return;
        }

        // The counts are summed as a long so that many large counts cannot overflow an int.
        long total = storedCounts.stream().mapToLong(Integer::longValue).sum();
        context.method_27535(field_22793, Lang.t("gui.command.storage_summary", storedItems.size(), total),
                contentLeft(), contentTop + 2, 0xB8C4D8);

        int gridTop = contentTop + 14;
        int columns = gridColumns();
        int start = page * itemsPerPage();
        class_1799 hovered = null;
        int hoveredCount = 0;
        for (int i = start; i < Math.min(storedItems.size(), start + itemsPerPage()); i++) {
            int index = i - start;
            // Slots fill each row from left to right. With 10 columns, slot index 13 lands in
            // column 3 of row 1.
            int x = contentLeft() + (index % columns) * CELL;
            int y = gridTop + (index / columns) * CELL;
            class_1799 stack = storedItems.get(i);
            int count = storedCounts.get(i);

            context.method_25294(x, y, x + CELL - 1, y + CELL - 1, 0x40FFFFFF);
            context.method_51427(stack, x + 1, y + 1);
            context.method_51432(field_22793, stack, x + 1, y + 1, shortCount(count));
            // Each cell is hit-tested against the mouse. The tooltip is drawn after the loop so it
            // appears above every cell.
            if (mouseX >= x && mouseX < x + CELL && mouseY >= y && mouseY < y + CELL) {
                hovered = stack;
                hoveredCount = count;
            }
        }

        if (hovered != null) {
            context.method_51438(field_22793,
                    hovered.method_7964().method_27661().method_27693(": " + hoveredCount), mouseX, mouseY);
        }
    }

    /** "64", "1.2k", "34k" — keeps the slot corner readable. */
    private static String shortCount(int n) {
        // Counts below 1000 are shown exactly. Larger counts are shown in thousands with one
        // decimal and any trailing .0 dropped, so 1234 becomes 1.2k and 34000 becomes 34k.
        if (n < 1000) return String.valueOf(n);
        return String.format("%.1fk", n / 1000.0).replace(".0k", "k");
    }
}
