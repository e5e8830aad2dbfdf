// Stand-in for Minecraft's ArmorFeatureRenderer (class_970): draws the worn armour with inner (legs) and outer models.
package net.minecraft;

public class class_970<T extends class_1309, M extends class_572<T>, A extends class_572<T>> extends FeatureRenderer<T, M> {
    private final A innerModel, outerModel;

    public class_970(LivingEntityRenderer<T, M> context, A innerModel, A outerModel, BakedModelManager models) {
        super(context);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
    }

    @Override
    public String describe(T entity) {
        StringBuilder sb = new StringBuilder();
        for (class_1304 slot : new class_1304[] {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166}) {
            class_1799 worn = entity.method_6118(slot);
            if (worn.method_7960()) continue;
            // Leggings use the inner model, the other pieces the outer one, as in Minecraft.
            A model = slot == class_1304.field_6172 ? innerModel : outerModel;
            sb.append(sb.length() == 0 ? "armour " : " ").append(class_7923.field_41178.method_10221(worn.method_7909()))
              .append(model == innerModel ? "(inner)" : "");
        }
        return sb.toString();
    }
}
