// Stand-in for Minecraft's BipedEntityModel (class_572): a humanoid model whose arms take a pose (empty, item, bow).
package net.minecraft;

public class class_572<T extends class_1309> extends EntityModel<T> {
    public enum class_573 {
        field_3409("empty", 0f), field_3410("item", -18f), field_3403("bow_and_arrow", -90f);

        final String label;
        final float armPitch;

        class_573(String label, float armPitch) {
            this.label = label;
            this.armPitch = armPitch;
        }
    }

    public final class_630 rightArm, leftArm;
    public class_573 field_3395 = class_573.field_3409;
    public class_573 field_3399 = class_573.field_3409;

    public class_572(class_630 root) {
        this.rightArm = root.child("right_arm");
        this.leftArm = root.child("left_arm");
    }

    /** Plain rule: each arm is raised by its pose's angle (Minecraft also swings them with the walk and the aim). */
    @Override
    public void method_17086(T entity, float limbAngle, float limbDistance, float tickDelta) {
        rightArm.pitch = field_3395.armPitch;
        leftArm.pitch = field_3399.armPitch;
    }

    @Override
    public String describe() {
        return "arms right " + field_3395.label + " (" + rightArm.pitch + "°) left " + field_3399.label + " (" + leftArm.pitch + "°)";
    }
}
