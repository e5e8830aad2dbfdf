// Stand-in for Minecraft's DamageSource (class_1282): damage, with the attacker behind it.
package net.minecraft;

public class class_1282 {
    private final class_1297 attacker;

    private class_1282(class_1297 attacker) { this.attacker = attacker; }
    public class_1297 method_5529() { return attacker; }

    public static class_1282 mobAttack(class_1309 mob) { return new class_1282(mob); }
    public static class_1282 playerAttack(class_1657 player) { return new class_1282(player); }
    /** Plain rule: only the shooter is kept (nothing here asks which arrow it was). */
    public static class_1282 arrow(class_1297 arrow, class_1297 shooter) { return new class_1282(shooter); }
    public static class_1282 explosion(class_1297 by) { return new class_1282(by); }
    public static class_1282 generic() { return new class_1282(null); }
}
