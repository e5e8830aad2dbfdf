/*
 * Builds a tabbed control panel for one companion from an OpenMenuPayload snapshot and turns
 * button presses into CompanionActionPayload messages, closing the screen after each send. Each
 * setup pass clears the recorded section headers and text-field references, lays out the tab row,
 * then lets the selected tab's init method place its widgets while recording each section header
 * with its y position. Rendering draws the header line (name, level, status, health bar) from the
 * payload, then the recorded section labels, the craft hints and any error left by a failed text
 * lookup. The selected tab and the gather amount are static, so they survive closing and reopening
 * the screen.
 */
package com.calmerel.client;

import com.calmerel.CompanionActions;
import com.calmerel.Lang;
import com.calmerel.entity.CompanionEntity;
import com.calmerel.network.CompanionActionPayload;
import com.calmerel.network.OpenMenuPayload;
import com.calmerel.task.Job;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_5348;
import net.minecraft.class_7923;
import org.lwjgl.glfw.GLFW;

/**
 * The companion control screen: tabs of icon buttons, each grouped under a
 * section header, that send actions to one companion.
 */
@Environment(EnvType.CLIENT)
public class CompanionScreen extends PanelScreen {

	//#region tabs
	@Environment(EnvType.CLIENT)
	private enum Tab {
		/**
		 * Declaration order is the left-to-right order of the tab buttons, since setup iterates
		 * values().
		 */
		FOLLOW("follow", class_1802.field_8719),
		GATHER("gather", class_1802.field_8403),
		BUILD("build", class_1802.field_20390),
		BASE("base", class_1802.field_8106),
		CRAFT("craft", class_1802.field_8465);

		final String key;
		final class_1792 icon;

		Tab(final String key, final class_1792 icon) {
			this.key = key;
			this.icon = icon;
		}

		class_2561 label() {
			return Lang.t("gui.companion.tab." + this.key);
		}
	}

	/**
	 * A "gather N" target; the action id is sent to the server as the action name.
	 */
	@Environment(EnvType.CLIENT)
	private record Resource(String action, class_1935 icon) {
		class_2561 label() {
			return Lang.t("gui.companion.resource." + this.action);
		}
	}
	//#endregion

	private static final List<Resource> RESOURCES = List.of(
		new Resource("wood", class_1802.field_8583),
		new Resource("stone", class_1802.field_20412),
		new Resource("sand", class_1802.field_8858),
		new Resource("dirt", class_1802.field_8831),
		new Resource("gravel", class_1802.field_8110),
		new Resource("coal", class_1802.field_8713),
		new Resource("iron", class_1802.field_33400),
		new Resource("copper", class_1802.field_33401),
		new Resource("gold", class_1802.field_33402),
		new Resource("diamond", class_1802.field_8477),
		new Resource("redstone", class_1802.field_8725),
		new Resource("lapis", class_1802.field_8759),
		new Resource("emerald", class_1802.field_8687),
		new Resource("obsidian", class_1802.field_8281),
		new Resource("ores", class_1802.field_8403),
		new Resource("charcoal", class_1802.field_8665)
	);
	/**
	 * Upper clamp shared by setAmount and parseAmount; the field accepts at most three digits, so
	 * typing 999 yields 640.
	 */
	private static final int MAX_AMOUNT = 640;
	/**
	 * Step for the minus and plus buttons; from 5, minus gives -3, which setAmount clamps to 1.
	 */
	private static final int AMOUNT_STEP = 8;
	/**
	 * Vertical pixels reserved under a section header before its first row; render reuses it to
	 * place the craft hints.
	 */
	private static final int SECTION_SPACE = 11;
	/** Button row height including the gap between rows. */
	private static final int ROW = 22;

	/** Kept across re-opens so the panel reopens on the tab you were using. */
	private static Tab tab = Tab.FOLLOW;
	/** The gather amount, shared across targets. */
	private static int amount = CompanionActions.DEFAULT_AMOUNT;

	/**
	 * The header text, toggle labels, disabled states and entity id are all read from this
	 * payload.
	 */
	private final OpenMenuPayload state;
	/**
	 * Refilled on every setup pass and drawn by render; the craft hint reads index 0, which on
	 * that tab is the section added first by initCraft.
	 */
	private final List<Section> sections = new ArrayList<>();
	/**
	 * The three text fields are non-null only while their tab is shown, which is why setAmount and
	 * the key handler null-check them.
	 */
	private class_342 amountField;
	private class_342 blockField;
	private class_342 craftField;
	/**
	 * Set by a failed ask, cleared on a tab switch, drawn at the bottom of the panel.
	 */
	private class_2561 error;

	@Environment(EnvType.CLIENT)
	private record Section(class_2561 label, int y) {}

	public CompanionScreen(final OpenMenuPayload state) {
		// The title is fixed when the screen is built, from the companion's own name when
		// available.
		super(titleFor(state.entityId()), 340, 246);
		this.state = state;
	}

	private static class_2561 titleFor(final int entityId) {
		final class_310 client = class_310.method_1551();
		// Uses the entity's name only if the client world exists, the id resolves to a
		// CompanionEntity and its name check passes; otherwise the translated default title.
		if (client.field_1687 != null && client.field_1687.method_8469(entityId) instanceof CompanionEntity companion && companion.method_16914()) {
			return companion.method_5797();
		}
		return Lang.t("gui.companion.default_title");
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		// Setup can run more than once per screen, so stale sections would be drawn twice and old
		// field references could make Enter act for a tab that is no longer shown.
		this.sections.clear();
		this.amountField = null;
		this.blockField = null;
		this.craftField = null;

		final Tab[] tabs = Tab.values();
		final int tabY = this.panelTop + HEADER_HEIGHT + 5;
		for (int i = 0; i < tabs.length; i++) {
			final Tab t = tabs[i];
			// The lambda captures t; a click stores it in the static tab, drops any error and
			// rebuilds the widgets for that tab.
			final IconButton button = this.iconButton(columnX(i, tabs.length), tabY, columnWidth(tabs.length), t.label(), t.icon, () -> {
				tab = t;
				this.error = null;
				this.method_41843();
			});
			// The current tab's button is disabled, marking it and making a second click do
			// nothing.
			button.field_22763 = t != tab;
		}

		// Tab content starts 8 px below the tab row.
		final int y = tabY + BUTTON_HEIGHT + 8;
		switch (tab) {
			case FOLLOW -> this.initFollow(y);
			case GATHER -> this.initGather(y);
			case BUILD -> this.initBuild(y);
			case BASE -> this.initBase(y);
			case CRAFT -> this.initCraft(y);
		}
	}

	// ------------------------------------------------------------------
	// Tabs
	// ------------------------------------------------------------------

	private void initFollow(int y) {
		y = this.section(Lang.t("gui.companion.movement"), y);
		// Four movement actions in four equal columns, each sent with an empty argument.
		this.actionRow(y, new class_2561[]{Lang.t("gui.companion.follow_me"), Lang.t("gui.companion.stay_here"), Lang.t("gui.companion.work"), Lang.t("gui.companion.stop_task")}, new String[]{"follow", "stay", "work", "stop"}, new class_1935[]{class_1802.field_8719, class_1802.field_8789, class_1802.field_8403, class_1802.field_8077});

		y = this.section(Lang.t("gui.companion.combat"), y + ROW + 4);
		final String mode = this.state.combatMode();
		final IconButton aggressive = this.action(0, 3, y, Lang.t("gui.companion.aggressive"), "aggressive", class_1802.field_8371);
		final IconButton defensive = this.action(1, 3, y, Lang.t("gui.companion.defensive"), "defensive", class_1802.field_8255);
		final IconButton passive = this.action(2, 3, y, Lang.t("gui.companion.passive"), "passive", class_1802.field_8880);
		// The payload's mode is compared with upper-case names; the button for the active mode is
		// disabled.
		aggressive.field_22763 = !mode.equals("AGGRESSIVE");
		defensive.field_22763 = !mode.equals("DEFENSIVE");
		passive.field_22763 = !mode.equals("PASSIVE");

		y = this.section(Lang.t("gui.companion.other"), y + ROW + 4);
		this.action(0, 3, y, Lang.t("gui.companion.heal"), "heal", class_1802.field_8463);
		this.action(1, 3, y, Lang.t("gui.companion.status"), "status", class_1802.field_8407);
		// Opens SkinScreen with this screen as parent instead of sending an action.
		this.iconButton(columnX(2, 3), y, columnWidth(3), Lang.t("gui.companion.skin"), class_1802.field_8575, () -> this.field_22787.method_1507(new SkinScreen(this, this.state.entityId())));

		y = this.section(Lang.t("gui.companion.job_section"), y + ROW + 4);
		// The job is read live from the client entity and falls back to Job.NONE when the entity
		// is not loaded.
		final Job job = this.field_22787.field_1687 != null && this.field_22787.field_1687.method_8469(this.state.entityId()) instanceof CompanionEntity c ? c.getJob() : Job.NONE;
		// Spans two columns plus the gap between them and opens JobScreen for the current job.
		this.iconButton(columnX(0, 3), y, 2 * columnWidth(3) + GAP, Lang.t("gui.companion.job", job.title()), job.icon, () -> this.field_22787.method_1507(new JobScreen(this, this.state.entityId(), job)));
	}

	private void initGather(int y) {
		y = this.section(Lang.t("gui.companion.how_many"), y);
		final int w = columnWidth(5);
		// Five equal columns: minus, amount field, plus, and the 32 and 64 presets.
		this.method_37063(class_4185.method_46430(class_2561.method_43470("\u2212"), b -> this.setAmount(amount - AMOUNT_STEP))
			.method_46434(columnX(0, 5), y, w, BUTTON_HEIGHT).method_46431());
		// Inset 1 px and 2 px narrower than its column so it lines up with the buttons beside it.
		this.amountField = new class_342(this.field_22793, columnX(1, 5) + 1, y + 1, w - 2, 18, Lang.t("gui.companion.amount"));
		// Allows up to three digits, including empty text.
		this.amountField.method_1890(text -> text.matches("\\d{0,3}"));
		this.amountField.method_1852(String.valueOf(amount));
		// Every edit updates the static amount; empty text or "0" both give 1 through parseAmount.
		this.amountField.method_1863(text -> amount = parseAmount(text));
		this.method_37063(this.amountField);
		this.method_37063(class_4185.method_46430(class_2561.method_43470("+"), b -> this.setAmount(amount + AMOUNT_STEP))
			.method_46434(columnX(2, 5), y, w, BUTTON_HEIGHT).method_46431());
		this.method_37063(class_4185.method_46430(class_2561.method_43470("32"), b -> this.setAmount(32))
			.method_46434(columnX(3, 5), y, w, BUTTON_HEIGHT).method_46431());
		this.method_37063(class_4185.method_46430(class_2561.method_43470("64"), b -> this.setAmount(64))
			.method_46434(columnX(4, 5), y, w, BUTTON_HEIGHT).method_46431());

		y = this.section(Lang.t("gui.companion.resources"), y + ROW + 4);
		for (int i = 0; i < RESOURCES.size(); i++) {
			final Resource r = RESOURCES.get(i);
			// Sixteen resources in four columns fill four rows; index 9 lands in column 1, row 2.
			final int column = i % 4;
			final int row = i / 4;
			// The amount is read when the button is clicked, not when it is laid out.
			this.iconButton(columnX(column, 4), y + row * ROW, columnWidth(4), r.label(), r.icon(), () -> this.send(r.action(), String.valueOf(amount)));
		}

		// Skips the four resource rows plus 2 px before the next header.
		y = this.section(Lang.t("gui.companion.mine_block"), y + 4 * ROW + 2);
		// Takes three columns' width plus 8 px, less the 2 px inset; the fetch button sits in the
		// fourth column.
		this.blockField = new class_342(this.field_22793, columnX(0, 4) + 1, y + 1, 3 * columnWidth(4) + 8 - 2, 18, Lang.t("gui.companion.which_block"));
		this.blockField.method_47404(Lang.t("gui.companion.block_placeholder"));
		this.blockField.method_1880(64);
		this.method_37063(this.blockField);
		this.iconButton(columnX(3, 4), y, columnWidth(4), Lang.t("gui.companion.fetch"), class_1802.field_8239, this::askMine);
	}

	private void initBuild(int y) {
		y = this.section(Lang.t("gui.companion.building"), y);
		// House building opens HouseScreen; wall and farm send their actions directly.
		this.iconButton(columnX(0, 3), y, columnWidth(3), Lang.t("gui.companion.build_house"), class_1802.field_8691, () -> this.field_22787.method_1507(new HouseScreen(this, this.state.entityId())));
		this.action(1, 3, y, Lang.t("gui.companion.build_wall"), "build_wall", class_1802.field_8392);

		y = this.section(Lang.t("gui.companion.field"), y + ROW + 4);
		this.action(0, 3, y, Lang.t("gui.companion.farm"), "farm", class_1802.field_8861);
	}

	private void initBase(int y) {
		y = this.section(Lang.t("gui.companion.base"), y);
		this.action(0, 3, y, Lang.t("gui.companion.set_base"), "set_base", class_1802.field_23256);
		final IconButton goBase = this.action(1, 3, y, Lang.t("gui.companion.go_base"), "go_base", class_1802.field_38747);
		// Go-to-base is disabled when the payload reports no base.
		goBase.field_22763 = this.state.hasBase();
		// The label shows the current smelt mode from the payload; the click sends only a toggle
		// with no argument.
		this.action(2, 3, y, Lang.t(this.state.smeltEverything() ? "gui.companion.smelt_all" : "gui.companion.smelt_ores"), "smelt_toggle", class_1802.field_8732);

		y = this.section(Lang.t("gui.companion.inventory_section"), y + ROW + 4);
		this.action(0, 3, y, Lang.t("gui.companion.open_inventory"), "inventory", class_1802.field_8106);
		this.action(1, 3, y, Lang.t("gui.companion.give"), "give", class_1802.field_27023);
		// Same pattern as the smelt button: the label reflects the payload state, the action
		// toggles it.
		this.action(2, 3, y, Lang.t(this.state.collecting() ? "gui.companion.collect_on" : "gui.companion.collect_off"), "collect_toggle", class_1802.field_8239);

		y = this.section(Lang.t("gui.companion.gear"), y + ROW + 4);
		this.action(0, 3, y, Lang.t("gui.companion.armor_off"), "armor_off", class_1802.field_8523);
	}

	private void initCraft(int y) {
		y = this.section(Lang.t("gui.companion.how_to_craft"), y);
		// Spans two columns plus the gap; the ask button takes the third column.
		this.craftField = new class_342(this.field_22793, columnX(0, 3) + 1, y + 1, 2 * columnWidth(3) + GAP - 2, 18, Lang.t("gui.companion.what_to_craft"));
		this.craftField.method_47404(Lang.t("gui.companion.craft_placeholder"));
		this.craftField.method_1880(64);
		this.method_37063(this.craftField);
		this.iconButton(columnX(2, 3), y, columnWidth(3), Lang.t("gui.companion.ask"), class_1802.field_8529, this::askCraft);
		// Second row, same width as the field, for crafting the held item.
		this.iconButton(columnX(0, 3), y + ROW, 2 * columnWidth(3) + GAP, Lang.t("gui.companion.craft_held"), class_1802.field_8143, this::askCraftHeld);
	}

	// ------------------------------------------------------------------
	// Layout helpers
	// ------------------------------------------------------------------

	private int section(final class_2561 label, final int y) {
		// Records the header for render and returns the y where the section's first row starts.
		this.sections.add(new Section(label, y));
		return y + SECTION_SPACE;
	}

	/**
	 * The arrays are parallel; the label count sets the column count, so the other two must be at
	 * least as long.
	 */
	private void actionRow(final int y, final class_2561[] labels, final String[] actions, final class_1935[] icons) {
		for (int i = 0; i < labels.length; i++) {
			this.action(i, labels.length, y, labels[i], actions[i], icons[i]);
		}
	}

	private IconButton action(final int column, final int columns, final int y, final class_2561 label, final String action, final class_1935 icon) {
		// Plain actions always send an empty argument.
		return this.iconButton(columnX(column, columns), y, columnWidth(columns), label, icon, () -> this.send(action, ""));
	}

	private void send(final String action, final String arg) {
		// Sends then closes, so every action button dismisses the screen.
		ClientPlayNetworking.send(new CompanionActionPayload(this.state.entityId(), action, arg));
		this.method_25419();
	}

	private void setAmount(final int value) {
		// Clamps to 1 through 640 and mirrors the result into the field when the gather tab is
		// shown.
		amount = Math.max(1, Math.min(MAX_AMOUNT, value));
		if (this.amountField != null) {
			this.amountField.method_1852(String.valueOf(amount));
		}
	}

	private static int parseAmount(final String text) {
		try {
			// Only digits reach here, and at most three, so parseInt cannot overflow; empty text
			// throws and is mapped to 1.
			return Math.max(1, Math.min(MAX_AMOUNT, Integer.parseInt(text)));
		} catch (final NumberFormatException ignored) {
			return 1;
		}
	}

	// ------------------------------------------------------------------
	// Text-driven asks
	// ------------------------------------------------------------------

	private void askCraft() {
		// Matches the typed text against item ids and display names.
		final class_1792 item = findByName(class_7923.field_41178, this.craftField.method_1882(), i -> i.method_7848().getString());
		if (item == null) {
			this.error = Lang.t("gui.companion.unknown_item", this.craftField.method_1882());
			return;
		}
		// Sends the item's registry id, for example "minecraft:oak_planks", as the argument.
		this.send("craft", class_7923.field_41178.method_10221(item).toString());
	}

	private void askCraftHeld() {
		// The local player's main-hand stack; an empty stack shows an error and sends nothing.
		final class_1799 held = this.field_22787.field_1724.method_6047();
		if (held.method_7960()) {
			this.error = Lang.t("gui.companion.nothing_held");
			return;
		}
		this.send("craft", class_7923.field_41178.method_10221(held.method_7909()).toString());
	}

	private void askMine() {
		final class_2248 block = findByName(class_7923.field_41175, this.blockField.method_1882(), b -> b.method_9518().getString());
		// A block whose default state fails this check is reported as unknown, just like no match.
		if (block == null || block.method_9564().method_26215()) {
			this.error = Lang.t("gui.companion.unknown_block", this.blockField.method_1882());
			return;
		}
		// Argument format is id, semicolon, amount, e.g. "minecraft:iron_ore;64".
		this.send("mine", class_7923.field_41175.method_10221(block) + ";" + amount);
	}

	/**
	 * Resolve a registry entry from free text. Accepts an id ("diamond_ore",
	 * "minecraft:iron_ore") or a localized name ("iron ore"). An exact name
	 * match wins; otherwise the shortest name containing the text.
	 */
	private static <T> T findByName(final class_2378<T> registry, final String query, final Function<T, String> nameOf) {
		// Lower-casing with Locale.ROOT keeps matching independent of the player's locale.
		final String q = query.trim().toLowerCase(Locale.ROOT);
		if (q.isEmpty()) {
			return null;
		}

		// Spaces become underscores, so "Iron Ore" is tried as the id "iron_ore"; text that is not
		// a valid id parses to null and falls through to the name scan.
		final class_2960 id = class_2960.method_12829(q.replace(' ', '_'));
		if (id != null && registry.method_10250(id)) {
			return registry.method_10223(id);
		}

		T best = null;
		int bestLength = Integer.MAX_VALUE;
		// Otherwise scans every entry: an exact name match returns at once, else the shortest name
		// containing the text wins, and on equal lengths the strict comparison keeps the earlier
		// entry.
		for (final T entry : registry) {
			final String name = nameOf.apply(entry).toLowerCase(Locale.ROOT);
			if (name.equals(q)) {
				return entry;
			}
			if (name.contains(q) && name.length() < bestLength) {
				best = entry;
				bestLength = name.length();
			}
		}
		return best;
	}

	@Override
	public boolean method_25404(final int keyCode, final int scanCode, final int modifiers) {
		// Either Enter key asks for the focused field only; otherwise the key goes to the parent
		// handler.
		if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
			if (this.craftField != null && this.craftField.method_25370()) {
				this.askCraft();
				return true;
			}
			if (this.blockField != null && this.blockField.method_25370()) {
				this.askMine();
				return true;
			}
		}
		return super.method_25404(keyCode, scanCode, modifiers);
	}

	@Override
	public void method_25394(final class_332 context, final int mouseX, final int mouseY, final float delta) {
		super.method_25394(context, mouseX, mouseY, delta);

		final int right = this.panelLeft + this.panelWidth;
		// Title at the top left; the level text starts 8 px past its end (16 = 8 px margin plus 8
		// px gap).
		context.method_27535(this.field_22793, this.field_22785, this.panelLeft + 8, this.panelTop + 4, 0xFFFFFF);

		// An xpNeeded of zero or less is shown as the max-level text.
		final class_2561 levelText =
			this.state.xpNeeded() > 0
				? Lang.t("gui.companion.level", this.state.level(), this.state.xp(), this.state.xpNeeded())
				: Lang.t("gui.companion.level_max", this.state.level());
		context.method_27535(this.field_22793, levelText, this.panelLeft + 16 + this.field_22793.method_27525(this.field_22785), this.panelTop + 4, 0xFFD24A);

		// Status yields room to the health bar and is clipped with "..." when too long.
		final int barWidth = 90;
		class_5348 status = this.state.status();
		// Width left for the status after margins, bar and gap; with a 340 px panel that is 340 -
		// 16 - 90 - 8 = 226 px.
		final int statusRoom = this.panelWidth - 16 - barWidth - 8;
		if (this.field_22793.method_27525(status) > statusRoom) {
			// Trims to the room minus the width of "..." so the appended dots still fit.
			status = class_5348.method_29433(this.field_22793.method_1714(status, statusRoom - this.field_22793.method_1727("...")), class_5348.method_29430("..."));
		}
		context.method_35720(this.field_22793, class_2477.method_10517().method_30934(status), this.panelLeft + 8, this.panelTop + 15, 0xB8C4D8);

		// Health bar: dark background with the filled share of health on top.
		final int barX = right - barWidth - 8;
		final int barY = this.panelTop + 6;
		// Clamped to 0..1; a max health of zero gives an empty bar instead of dividing by it.
		// Health 15 of 20 gives 0.75, so 67 px of 90 are filled.
		final float fraction = this.state.maxHealth() > 0 ? Math.max(0, Math.min(1, this.state.health() / this.state.maxHealth())) : 0;
		// A black outline one pixel wider on each side, then the dark track, then the filled
		// share.
		context.method_25294(barX - 1, barY - 1, barX + barWidth + 1, barY + 6, 0xFF000000);
		context.method_25294(barX, barY, barX + barWidth, barY + 5, 0xFF3A1111);
		context.method_25294(barX, barY, barX + (int) (barWidth * fraction), barY + 5, 0xFFD83A3A);
		// Health values are rounded to whole numbers and the text is right-aligned under the bar.
		final class_2561 hp = Lang.t("gui.companion.health", String.format("%.0f", this.state.health()), String.format("%.0f", this.state.maxHealth()));
		context.method_27535(this.field_22793, hp, right - 8 - this.field_22793.method_27525(hp), barY + 8, 0xFFB0B0);

		for (final Section section : this.sections) {
			this.drawSection(context, section.label(), section.y());
		}

		// The craft tab explains its two ways in below its buttons.
		if (tab == Tab.CRAFT) {
			// Below the field row and the craft-held row: first header y + 11 + 2 × 22 + 6.
			final int y = this.sections.get(0).y() + SECTION_SPACE + 2 * ROW + 6;
			context.method_27535(this.field_22793, Lang.t("gui.companion.craft_hint"), this.contentLeft(), y, 0x9AA4B5);
			context.method_27535(this.field_22793, Lang.t("gui.companion.craft_answer_hint"), this.contentLeft(), y + 11, 0x9AA4B5);
		}

		if (this.error != null) {
			// Centred on the screen width, 12 px above the panel's bottom edge.
			context.method_27534(this.field_22793, this.error, this.field_22789 / 2, this.panelTop + this.panelHeight - 12, 0xFF5555);
		}
	}
}
