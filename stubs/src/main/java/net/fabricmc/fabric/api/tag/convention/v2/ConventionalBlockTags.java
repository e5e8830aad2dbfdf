// Stand-in for Fabric's ConventionalBlockTags: the "c:" block tags the mod tests (ores).
package net.fabricmc.fabric.api.tag.convention.v2;

import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_3481;
import net.minecraft.class_6862;

public final class ConventionalBlockTags {
    private ConventionalBlockTags() {}
    public static final class_6862<class_2248> ORES = class_3481.block(class_2960.method_60655("c", "ores"), p -> p.endsWith("_ore") || p.equals("ancient_debris"));
}
