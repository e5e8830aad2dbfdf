// Stand-in for Minecraft's world generation: a flat overworld with ores, a pond, a grove and a farm near spawn, and a netherrack nether.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** Plain rule: layers by height, plus a fixed set of features placed from a fixed seed within ~40 blocks of 0,64,0. */
public final class WorldGen {
    public static final long SEED = 20240917L;
    private final boolean nether;
    private final class_2680 air, bedrock, stone, dirt, grass, netherrack;
    private final Map<Long, class_2680> features = new HashMap<>();

    static class_2248 block(String id) { return class_7923.field_41175.method_10223(class_2960.method_60656(id)); }
    static class_2680 state(String id) { return block(id).method_9564(); }

    public WorldGen(boolean nether) {
        this.nether = nether;
        air = state("air"); bedrock = state("bedrock"); stone = state("stone"); dirt = state("dirt");
        grass = state("grass_block"); netherrack = state("netherrack");
        if (!nether) placeFeatures();
    }

    /** The generated block at a position. Overworld: bedrock y=-64, stone to 59, dirt 60-63, grass 64. Nether: bedrock y=0, netherrack 1-64. */
    public class_2680 at(int x, int y, int z) {
        if (nether) return y == 0 ? bedrock : y > 0 && y <= 64 ? netherrack : air;
        class_2680 f = features.get(class_2338.asLong(x, y, z));
        if (f != null) return f;
        if (y < -64 || y > 64) return air;
        return y == -64 ? bedrock : y < 60 ? stone : y < 64 ? dirt : grass;
    }

    private void put(int x, int y, int z, class_2680 s) { features.put(class_2338.asLong(x, y, z), s); }

    private void placeFeatures() {
        Random r = new Random(SEED);
        // Ore veins: small blobs in the stone a few blocks under the grass (rarer ores a little deeper).
        String[] ores = {"coal_ore", "iron_ore", "copper_ore", "gold_ore", "redstone_ore", "lapis_ore", "diamond_ore", "emerald_ore", "obsidian"};
        int[] veins = {8, 7, 5, 4, 3, 3, 3, 2, 2};
        for (int o = 0; o < ores.length; o++) {
            class_2680 ore = state(ores[o]);
            for (int v = 0; v < veins[o]; v++) {
                // within 14 blocks of spawn: the mod's ore searches reach 96 down but only 16 sideways
                int cx = r.nextInt(29) - 14, cz = r.nextInt(29) - 14, cy = o < 4 ? 52 + r.nextInt(7) : 46 + r.nextInt(10);
                for (int i = 0; i < 5 + r.nextInt(4); i++)
                    put(cx + r.nextInt(3) - 1, Math.min(59, cy + r.nextInt(2)), cz + r.nextInt(3) - 1, ore);
            }
        }
        // Pond centred at 10,64,-10: water two deep over clay; a shore of sand (east) and gravel (west), and a clay bank
        // on the north shore set back one block from the water (MineTask leaves blocks that touch water alone).
        class_2680 water = state("water"), sand = state("sand"), gravel = state("gravel"), clay = state("clay");
        for (int dx = -6; dx <= 6; dx++) for (int dz = -6; dz <= 6; dz++) {
            int d = dx * dx + dz * dz, x = 10 + dx, z = -10 + dz;
            if (d <= 9) { put(x, 64, z, water); put(x, 63, z, water); put(x, 62, z, clay); }
            else if (d <= 30) {
                class_2680 shore = d >= 17 && dz <= -3 ? clay : dx >= 0 ? sand : gravel;
                put(x, 64, z, shore);
                put(x, 63, z, shore);
            }
        }
        // A boulder of bare stone on the grass at x 13..19, z -3..3, y 65..67 (as hills show stone in a real world):
        // stone is dug above ground, so a companion stays within the 12-block search height of the trees afterwards.
        for (int x = 13; x <= 19; x++) for (int z = -3; z <= 3; z++) for (int y = 65; y <= 67; y++) put(x, y, z, stone);
        // Farm at x 5..11, z 5..11: farmland with ripe wheat, carrots and potatoes, a water channel at x=8.
        class_2680 farmland = state("farmland");
        String[] crops = {"wheat", "wheat", "carrots", null, "carrots", "potatoes", "potatoes"};
        for (int x = 5; x <= 11; x++) for (int z = 5; z <= 11; z++) {
            String crop = crops[x - 5];
            if (crop == null) { put(x, 64, z, water); continue; }
            put(x, 64, z, farmland);
            class_2248 b = block(crop);
            put(x, 65, z, b instanceof class_2302 c ? c.withAge(c.getMaxAge()) : b.method_9564());
        }
        // A grove of oaks with natural (non-persistent) leaves around -12,65,10 and a few oaks south-east of the farm:
        // 21 trees, about 95 logs (a cabin and its upgrade take some 75 with the tools and furniture).
        class_2680 log = state("oak_log"), leaves = state("oak_leaves");
        int[][] trees = {{-15, 7}, {-11, 6}, {-13, 11}, {-9, 10}, {-16, 14}, {-11, 15}, {-7, 14},
                {-19, 3}, {-15, 2}, {-20, 9}, {-20, 15}, {-17, 19}, {-13, 20}, {-9, 19}, {-5, 19},
                {16, 9}, {20, 12}, {15, 14}, {19, 17}, {14, 19}, {10, 19}};
        for (int[] t : trees) {
            int h = 4 + r.nextInt(2), top = 65 + h;
            for (int y = top - 2; y <= top + 1; y++) {
                int rad = y < top ? 2 : 1;
                for (int dx = -rad; dx <= rad; dx++) for (int dz = -rad; dz <= rad; dz++) {
                    if (rad == 2 && Math.abs(dx) == 2 && Math.abs(dz) == 2) continue;
                    if (y == top + 1 && dx != 0 && dz != 0) continue;
                    features.putIfAbsent(class_2338.asLong(t[0] + dx, y, t[1] + dz), leaves);
                }
            }
            for (int y = 65; y < top; y++) put(t[0], y, t[1], log);
        }
    }
}
