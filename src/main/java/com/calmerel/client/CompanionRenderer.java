/*
 * Draws companions with a player-shaped model and a wide player skin chosen by the entity's skin
 * index. It also adds a feature layer built from two further player-shaped models, and appends a
 * job tag to the nameplate. The texture table is built once in a static block in the same order as
 * CompanionEntity.SKINS, so getSkin indexes both. The nested model sets the arm poses from the
 * held item and the main hand before the base animation runs.
 */
package com.calmerel.client;

import com.calmerel.Lang;
import com.calmerel.entity.CompanionEntity;
import com.calmerel.task.Job;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1306;
import net.minecraft.class_1753;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_630;
import net.minecraft.class_909;
import net.minecraft.class_970;

/** Companions render with the player model and the wide (classic) player skins. */
@Environment(EnvType.CLIENT)
public class CompanionRenderer extends class_909<CompanionEntity, class_572<CompanionEntity>> {

    /**
     * Holds one texture per skin name. getSkin must return an index from 0 to SKINS.length - 1.
     */
    private static final class_2960[] TEXTURES = new class_2960[CompanionEntity.SKINS.length];
    static {
        for (int i = 0; i < TEXTURES.length; i++) {
            TEXTURES[i] = class_2960.method_60656(
                    "textures/entity/player/wide/" + CompanionEntity.SKINS[i] + ".png");
        }
    }

    public CompanionRenderer(class_5617.class_5618 ctx) {
        super(ctx, new CompanionModel(ctx.method_32167(class_5602.field_27577)), 0.5f);
        this.method_4046(new class_970(this,
                new class_572(ctx.method_32167(class_5602.field_27579)),
                new class_572(ctx.method_32167(class_5602.field_27580)),
                ctx.method_48481()));
    }

    @Override
    public class_2960 method_3931(CompanionEntity entity) {
        return TEXTURES[entity.getSkin()];
    }

    @Override
    protected boolean method_4071(CompanionEntity entity) {
        // Both checks must pass for the label to be drawn.
        return !entity.method_5767() && entity.method_16914();
    }

    /** Base nameplate plus a job tag (a paused variant when the job is paused) when it has work assigned. */
    @Override
    protected void method_3926(CompanionEntity entity, class_2561 text, class_4587 matrices,
            class_4597 vertexConsumers, int light, float tickDelta) {
        Job job = entity.getJob();
        if (job != Job.NONE) {
            // The tag uses the paused key while the job is paused. The incoming text is copied
            // before the tag is appended, so the caller's component is not modified.
            class_2561 suffix = Lang.t(entity.isJobPaused() ? "gui.job_tag_paused" : "gui.job_tag", job.title())
                    .method_27692(class_124.field_1065);
            text = text.method_27661().method_10852(suffix);
        }
        super.method_3926(entity, text, matrices, vertexConsumers, light, tickDelta);
    }

    @Environment(EnvType.CLIENT)
    private static class CompanionModel extends class_572<CompanionEntity> {
        CompanionModel(class_630 root) {
            super(root);
        }

        @Override
        public void method_17086(CompanionEntity entity, float limbAngle, float limbDistance, float tickDelta) {
            class_1799 held = entity.method_6047();
            class_572.class_573 pose;
            // The item-in-use pose applies only while the entity is using an item and that held
            // item is a class_1753. Otherwise an empty hand gets one pose and any held item gets
            // the other.
            if (entity.method_6115() && held.method_7909() instanceof class_1753) {
                pose = class_572.class_573.field_3403;
            } else {
                pose = held.method_7960() ? class_572.class_573.field_3409 : class_572.class_573.field_3410;
            }
            // The chosen pose goes to the main-hand arm and the other arm gets the empty-hand
            // pose. A left-handed companion mirrors this.
            boolean rightHanded = entity.method_6068() == class_1306.field_6183;
            field_3395 = rightHanded ? pose : class_572.class_573.field_3409;
            field_3399 = rightHanded ? class_572.class_573.field_3409 : pose;
            // The poses are set before the base call so that its animation uses them.
            super.method_17086(entity, limbAngle, limbDistance, tickDelta);
        }
    }
}
