// Stand-in for Minecraft's DamageSource (class_1282): a kind of damage, the entity that dealt it and the attacker behind it.
package net.minecraft;

public class class_1282 {
    private final String name;
    private final class_1297 source, attacker;

    public class_1282(String name, class_1297 source, class_1297 attacker) { this.name = name; this.source = source; this.attacker = attacker; }
    public String getName() { return name; }
    public class_1297 getSource() { return source; }
    public class_1297 method_5529() { return attacker; }

    public static class_1282 mobAttack(class_1309 mob) { return new class_1282("mob", mob, mob); }
    public static class_1282 playerAttack(class_1657 player) { return new class_1282("player", player, player); }
    public static class_1282 arrow(class_1297 arrow, class_1297 shooter) { return new class_1282("arrow", arrow, shooter); }
    public static class_1282 explosion(class_1297 by) { return new class_1282("explosion", by, by); }
    public static class_1282 generic() { return new class_1282("generic", null, null); }
}
