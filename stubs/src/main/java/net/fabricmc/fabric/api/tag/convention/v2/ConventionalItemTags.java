// Stand-in for Fabric's ConventionalItemTags: the "c:" item tags the mod tests (ores, raw materials, storage blocks).
package net.fabricmc.fabric.api.tag.convention.v2;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_3481;
import net.minecraft.class_6862;

public final class ConventionalItemTags {
    private ConventionalItemTags() {}
    /**
     * Membership is a fixed test on the item's path here; Fabric fills these tags from data packs.
     */
    public static final class_6862<class_1792> ORES = class_3481.item(class_2960.method_60655("c", "ores"), p -> p.endsWith("_ore") || p.equals("ancient_debris"));
    public static final class_6862<class_1792> RAW_MATERIALS = class_3481.item(class_2960.method_60655("c", "raw_materials"), p -> p.equals("raw_iron") || p.equals("raw_copper") || p.equals("raw_gold"));
    public static final class_6862<class_1792> STORAGE_BLOCKS = class_3481.item(class_2960.method_60655("c", "storage_blocks"),
            p -> p.endsWith("_block") && p.matches("(raw_)?(coal|iron|copper|gold|redstone|lapis|diamond|emerald|netherite)_block|hay_block"));
}
