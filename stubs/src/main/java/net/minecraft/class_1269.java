// Stand-in for Minecraft's ActionResult (class_1269): the outcome of a use or interaction.
package net.minecraft;

public enum class_1269 {
    field_5812, field_21466, field_5811, field_5814;

    /** success(swingHand): SUCCESS on the client side, CONSUME on the server, as in Minecraft. */
    public static class_1269 method_29236(boolean client) { return client ? field_5812 : field_21466; }
    @Override public String toString() { return new String[]{"SUCCESS", "CONSUME", "PASS", "FAIL"}[ordinal()]; }
}
