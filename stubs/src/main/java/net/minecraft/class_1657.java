// Stand-in for Minecraft's PlayerEntity (class_1657): inventory, abilities, chat lines, screens, interacting and attacking.
package net.minecraft;

import java.util.OptionalInt;

public abstract class class_1657 extends class_1309 {
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final PlayerAbilities abilities = new PlayerAbilities();
    private final String name;
    /** The screen handler opened by openHandledScreen (CLIENT shows it), or null. */
    public ScreenHandler currentScreenHandler;
    public class_2561 currentScreenTitle;
    private int nextSyncId = 1;

    protected class_1657(class_1937 world, String name, java.util.UUID uuid) {
        super(class_1299.PLAYER, world);
        this.name = name;
        setUuid(uuid);
    }

    public static class_5132.class_5133 createPlayerAttributes() {
        return method_26827().add(class_5134.field_23721, 1.0).add(class_5134.field_23719, 0.1);
    }

    @Override public double getEyeY() { return method_23318() + 1.62; }
    @Override public class_2561 method_5477() { return class_2561.method_43470(name); }
    public PlayerInventory method_31548() { return inventory; }
    public PlayerAbilities method_31549() { return abilities; }
    /** giveItemStack: into the inventory; the stack passed in keeps what did not fit. */
    public boolean method_7270(class_1799 stack) { return inventory.insertStack(stack); }
    public void setSelectedSlot(int slot) { inventory.selectedSlot = Math.max(0, Math.min(8, slot)); }

    // Equipment lives in the inventory.
    private static int armorIndex(class_1304 slot) {
        return slot == class_1304.field_6166 ? 0 : slot == class_1304.field_6172 ? 1 : slot == class_1304.field_6174 ? 2 : slot == class_1304.field_6169 ? 3 : -1;
    }
    @Override
    public class_1799 method_6118(class_1304 slot) {
        if (slot == class_1304.field_6173) return inventory.main[inventory.selectedSlot];
        int a = armorIndex(slot);
        if (a >= 0) return inventory.armor[a];
        return slot == offHandSlot() ? inventory.offHand[0] : super.method_6118(slot);
    }
    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (stack == null) stack = class_1799.field_8037;
        int a = armorIndex(slot);
        if (slot == class_1304.field_6173) inventory.main[inventory.selectedSlot] = stack;
        else if (a >= 0) inventory.armor[a] = stack;
        else if (slot == offHandSlot()) inventory.offHand[0] = stack;
        else super.method_5673(slot, stack);
    }

    /** Chat (or action-bar) line to this player: printed to the console. */
    public void method_7353(class_2561 text, boolean overlay) {
        System.out.println((overlay ? "[action bar] " : "[chat] ") + text.getString());
    }
    public void method_43496(class_2561 text) { method_7353(text, false); }

    /** Opens a container screen: the handler is kept for the client and the title printed. */
    public OptionalInt method_17355(NamedScreenHandlerFactory factory) {
        if (factory == null) return OptionalInt.empty();
        int syncId = nextSyncId++;
        currentScreenHandler = factory.createMenu(syncId, inventory, this);
        currentScreenTitle = factory.method_5476();
        if (currentScreenHandler != null) currentScreenHandler.title = currentScreenTitle;
        System.out.println("[screen] " + currentScreenTitle.getString());
        return OptionalInt.of(syncId);
    }
    public void closeHandledScreen() { currentScreenHandler = null; currentScreenTitle = null; }

    /** Right-click on an entity: the entity's own interaction, else nothing. */
    public class_1269 interactWith(class_1297 target, class_1268 hand) {
        if (target == null || !target.method_5805()) return class_1269.field_5814;
        class_1269 result = target.interact(this, hand);
        if (result != class_1269.field_5811) method_6104(hand);
        return result;
    }

    /** Melee hit: attack-damage attribute plus a plain bonus for swords (+3..+6) and axes (+5..+8) by material. */
    public void attackEntity(class_1297 target) {
        if (target == null || target == this || !target.method_5805()) return;
        method_6104(class_1268.field_5808);
        float dmg = (float) getAttributeValue(class_5134.field_23721) + weaponBonus(method_6047());
        target.damage(class_1282.playerAttack(this), dmg);
    }
    private static float weaponBonus(class_1799 stack) {
        if (stack.method_7960()) return 0;
        String path = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
        float tier = path.startsWith("netherite") ? 3 : path.startsWith("diamond") ? 2 : path.startsWith("iron") ? 1 : 0;
        return path.endsWith("_sword") ? 3 + tier : path.endsWith("_axe") ? 5 + tier : 0;
    }

    /** Plain rule: a player never stays dead; they get full health back where they stand. */
    @Override
    public void onDeath(class_1282 source) {
        method_43496(class_2561.method_43470("You died"));
        method_6033(method_6063());
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10566("Inventory", inventory.writeNbt(method_56673()));
        nbt.method_10569("SelectedItemSlot", inventory.selectedSlot);
        nbt.method_10556("Creative", abilities.field_7477);
    }
    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        inventory.readNbt(nbt.method_10554("Inventory", 10), method_56673());
        inventory.selectedSlot = nbt.method_10550("SelectedItemSlot");
        abilities.field_7477 = nbt.method_10577("Creative");
    }
}
