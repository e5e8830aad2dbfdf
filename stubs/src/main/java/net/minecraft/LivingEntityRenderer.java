// Stand-in for Minecraft's LivingEntityRenderer: a renderer with a model that is posed for each frame, plus feature layers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class LivingEntityRenderer<T extends class_1309, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected M model;
    protected final List<FeatureRenderer<T, M>> features = new ArrayList<>();

    protected LivingEntityRenderer(class_5617.class_5618 ctx, M model, float shadowRadius) {
        super(ctx);
        this.model = model;
    }

    protected final boolean method_4046(FeatureRenderer<T, M> feature) {
        return features.add(feature);
    }

    /** Plain rule: the plate shows for custom-named entities (Minecraft also checks the camera and teams). */
    protected boolean method_4071(T entity) {
        return entity.method_16914();
    }

    @Override
    protected boolean shouldLabel(T entity) {
        return method_4071(entity);
    }

    @Override
    public String describe(T entity) {
        model.method_17086(entity, 0f, 0f, 1f);
        StringBuilder sb = new StringBuilder(super.describe(entity)).append(", ").append(model.describe());
        for (FeatureRenderer<T, M> f : features) {
            String drawn = f.describe(entity);
            if (!drawn.isEmpty()) sb.append(", ").append(drawn);
        }
        return sb.toString();
    }
}
