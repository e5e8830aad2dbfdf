package com.calmerel.client;

import com.calmerel.Lang;
import com.calmerel.network.CompanionActionPayload;
import com.calmerel.task.Job;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1802;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * The menu for choosing what a companion spends its time on. Each job gets a
 * button and a one-line description.
 */
@Environment(EnvType.CLIENT)
public class JobScreen extends PanelScreen {

    private static final int BUTTON_WIDTH = 120;
    /** Vertical pitch of one job row, in pixels. */
    private static final int ROW = 24;

    private final class_437 parent;
    private final int entityId;
    /**
     * A current that matches no job leaves every button selectable.
     */
    private final Job current;

    public JobScreen(class_437 parent, int entityId, Job current) {
        // 38 pixels above the rows, 24 per job, and 18 below for the hint. Five jobs would give 38
        // + 120 + 18 = 176.
        super(Lang.t("gui.job.title"), 340, 38 + Job.values().length * ROW + 18);
        this.parent = parent;
        this.entityId = entityId;
        this.current = current;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        iconButton(panelLeft + panelWidth - 68, panelTop + 3, 60, Lang.t("gui.back"), class_1802.field_8107,
            () -> field_22787.method_1507(parent));

        // Picking a job sends its name to the server and closes the menu.
        Job[] jobs = Job.values();
        for (int i = 0; i < jobs.length; i++) {
            Job job = jobs[i];
            IconButton button = iconButton(contentLeft(), rowY(i), BUTTON_WIDTH, job.title(), job.icon,
                () -> {
                    // The server receives the enum constant's name, so renaming a constant changes
                    // what is sent.
                    ClientPlayNetworking.send(
                        new CompanionActionPayload(entityId, "job", job.name()));
                    field_22787.method_1507(null);
                });
            // The companion's current job is shown but not selectable.
            button.field_22763 = job != current;
        }
    }

    private int rowY(int row) {
        // With a 26-pixel header and GAP 4, the first row sits 34 pixels below the panel top.
        return panelTop + HEADER_HEIGHT + GAP * 2 + row * ROW;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27535(field_22793, field_22785, panelLeft + GAP * 2, panelTop + 9, 0xFFFFFF);

        // What each job actually does, rather than only its name.
        Job[] jobs = Job.values();
        for (int i = 0; i < jobs.length; i++) {
            // Placed right of the button, and 6 pixels down so the text lines up with the 20-pixel
            // button.
            context.method_27535(field_22793, jobs[i].description(),
                contentLeft() + BUTTON_WIDTH + GAP * 2, rowY(i) + GAP + 2, 0xB8C4D8);
        }

        // Drawn 13 pixels above the bottom, inside the 18 pixels the panel height reserves for it.
        context.method_27535(field_22793, Lang.t("gui.job.hint"),
            contentLeft(), panelTop + panelHeight - 13, 0x9AA4B5);
    }
}
