package com.calmerel.task;

import com.calmerel.Lang;
import com.calmerel.task.BuildPiece.Requirement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2281;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2399;
import net.minecraft.class_2555;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
import net.minecraft.class_2745;
import net.minecraft.class_2756;
import net.minecraft.class_3481;
import net.minecraft.class_3489;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

/** Pure calculation that turns house {@linkplain Options options} into the placement plan, anchored
 *  two blocks in front of the player: walls, roof and floor take the chosen materials. The shape
 *  covers storeys (floors and ladder), windows, the door opening, built-in furniture and torches,
 *  and either a pyramid or a flat roof.
 *  Clearing comes first, then the structure, then the furniture. */
public final class HousePlan {

    /**
     * Every size is odd, so the footprint spans -half..half laterally around the center line; size
     * 7 gives -3..3.
     */
    public enum HouseType {
        HYTTE(5, 1, 3, false, false),
        GAARD(5, 1, 3, true, false),
        MELLEM(7, 1, 4, true, false),
        STORT(9, 2, 3, true, true),
        TAARN(5, 1, 9, false, true),
        KAEMPE(11, 2, 4, true, true),
        HERREGAARD(15, 3, 4, true, true),
        SLOT(21, 4, 4, false, true);

        public final int size;
        /** Storeys, counting the ground floor. */
        final int floors, wallHeight;
        final boolean pyramidRoof;
        final boolean ladder;
        HouseType(int size, int floors, int wallHeight, boolean pyramidRoof, boolean ladder) {
            this.size = size; this.floors = floors; this.wallHeight = wallHeight;
            this.pyramidRoof = pyramidRoof; this.ladder = ladder;
        }
        private String key() { return "house." + name().toLowerCase(Locale.ROOT); }
        public class_5250 title() { return Lang.t(key()); }
        public class_5250 inSentence() { return Lang.t(key() + ".in_sentence"); }

        /** The next size up, null for the castle. */
        public HouseType bigger() {
            return switch (this) {
                case HYTTE, GAARD -> MELLEM;
                case MELLEM, TAARN -> STORT;
                case STORT -> KAEMPE;
                case KAEMPE -> HERREGAARD;
                case HERREGAARD -> SLOT;
                case SLOT -> null;
            };
        }
    }

    /** Wall/roof/floor block choices, by index. */
    public static final List<class_2248> MATERIALS = List.of(
            class_2246.field_10161, class_2246.field_9975, class_2246.field_10148,
            class_2246.field_10075, class_2246.field_10445, class_2246.field_10340,
            class_2246.field_10056, class_2246.field_10104, class_2246.field_9979, class_2246.field_29031);

    public static final int MAX_CHESTS = 50;

    /** Materials and options a house is built from; {@link #encode()} gives a compact text form.
     *  The chest count is absolute (0 = none). */
    public record Options(HouseType type, int wall, int roof, int floor, boolean bed,
                          int chests, boolean craftingAndFurnaces, boolean lightAndDoor, boolean windows) {

        /** &lt;type&gt;;&lt;wall&gt;;&lt;roof&gt;;&lt;floor&gt;;&lt;bclw letters&gt;;&lt;chests&gt;. */
        public String encode() {
            // Flag letters always come in the order b, c, l, w and the segment is empty when all
            // four are off; for example "MELLEM;0;1;2;bw;4".
            return type.name() + ";" + wall + ';' + roof + ';' + floor + ';'
                    + (bed ? "b" : "") + (craftingAndFurnaces ? "c" : "") + (lightAndDoor ? "l" : "")
                    + (windows ? "w" : "") + ';' + chests;
        }

        /** Parses {@link #encode()}; null when malformed. The chest segment is optional. */
        public static Options decode(String text) {
            // A null text, a missing segment, a bad number, an unknown type name or a material
            // index out of range all end as a RuntimeException, so every malformed input yields
            // null.
            try {
                // The limit -1 keeps trailing empty segments, so a text ending in an empty flag
                // segment still has p[4].
                String[] p = text.split(";", -1);
                HouseType type = HouseType.valueOf(p[0]);
                int wall = checkMaterial(Integer.parseInt(p[1]));
                int roof = checkMaterial(Integer.parseInt(p[2]));
                int floor = checkMaterial(Integer.parseInt(p[3]));
                // Letters are matched anywhere in the segment, so their order does not matter and
                // unknown letters are ignored.
                String flags = p[4];
                boolean bed = flags.contains("b");
                // Without a count: the default chests with a bed, none without.
                int chests = p.length > 5 ? Math.clamp(Integer.parseInt(p[5]), 0, MAX_CHESTS)
                        : bed ? defaultChests(type) : 0;
                return new Options(type, wall, roof, floor, bed, chests,
                        flags.contains("c"), flags.contains("l"), flags.contains("w"));
            } catch (RuntimeException ignored) {
                return null;
            }
        }

        private static int checkMaterial(int index) {
            if (index < 0 || index >= MATERIALS.size()) throw new IllegalArgumentException("Unknown material " + index);
            return index;
        }
    }

    private final Options options;
    private final class_2338 origin;
    private final class_2350 facing, side;
    private final int size, half;
    private final Requirement wall, roof, floor, glass;
    /** The chest annex, or null when there are no chests beyond the inside ones. */
    private final @Nullable Storage storage;

    private HousePlan(Options options, class_2338 playerPos, class_2350 facing) {
        this.options = options;
        this.origin = playerPos.method_10079(facing, 2); // footprint starts two ahead and spreads from there
        this.facing = facing;
        this.side = facing.method_10170();
        this.size = options.type().size;
        // With size 9, half is 4, and the walls sit at lateral -4 and 4.
        this.half = size / 2;
        this.wall = material(options.wall());
        this.roof = material(options.roof());
        this.floor = material(options.floor());
        // Glass falls back to the wall block.
        this.glass = Requirement.block(class_2246.field_10033).withFallback(wall);
        // The constructor of chestPlan passes zero chests, so this returns at its first check and
        // never recurses back into chestsInside.
        this.storage = Storage.of(options);
    }

    /** A material slot as a requirement: the chosen block, with the plank tag as fallback when the
     *  block is in the matching block tag. */
    private static Requirement material(int index) {
        class_2248 block = MATERIALS.get(index);
        Requirement req = Requirement.block(block);
        if (block.method_9564().method_26164(class_3481.field_15471)) {
            req = req.withFallback(Requirement.tag("planks", Lang.t("resource.planks"), class_3489.field_15537));
        }
        return req;
    }

    /** The build's ordered piece list: clearing first (top-down), then structure, then furniture. */
    public static List<BuildPiece> plan(Options options, class_2338 playerPos, class_2350 facing) {
        HousePlan plan = new HousePlan(options, playerPos, facing);
        plan.build();
        // List.sort is stable, so clears within one row keep their planning order.
        plan.clears.sort(Comparator.comparingInt((BuildPiece piece) -> piece.pos().method_10264()).reversed());

        List<BuildPiece> pieces = new ArrayList<>(plan.clears);
        pieces.addAll(plan.structure);
        pieces.addAll(plan.furniture);
        return pieces;
    }

    /** The full plan without its clearing, except for the field's clears. */
    public static List<BuildPiece> planFinish(Options options, class_2338 playerPos, class_2350 facing) {
        List<BuildPiece> pieces = plan(options, playerPos, facing);
        // A second instance rebuilds only the field to learn which positions it clears. Clears are
        // the pieces with a null requirement.
        HousePlan field = new HousePlan(options, playerPos, facing);
        field.planField();
        // Drop all clears except the field's.
        pieces.removeIf(piece -> piece.requirement() == null && !field.fieldClears.contains(piece.pos()));
        return pieces;
    }

    /** Footprint width and depth. */
    public static int size(Options options) { return options.type().size; }

    /** Total height including the roof. */
    public static int height(Options options) {
        HouseType type = options.type();
        // Example: for MELLEM (one storey, wall height 4) flatRoof is 4 and the pyramid adds 3 +
        // 1, giving 8. For TAARN, 9 + 1 + 1 gives 11, and the top row holds the battlements.
        int flatRoof = type.floors * (type.wallHeight + 1) - 1;
        return flatRoof + (type.pyramidRoof ? type.size / 2 : 1) + 1;
    }

    /** Material totals for the whole plan, one entry per requirement key; tools count once and
     *  clearing costs nothing. Position-independent, so it runs against a dummy origin. */
    public static Map<Requirement, Integer> materialsNeeded(Options options) {
        Map<String, Requirement> byKey = new LinkedHashMap<>();
        Map<Requirement, Integer> counts = new LinkedHashMap<>();
        for (BuildPiece piece : plan(options, class_2338.field_10980, class_2350.field_11043)) {
            Requirement req = piece.requirement();
            if (req == null) continue;
            // The first requirement seen for a key stands for all later ones with the same key.
            Requirement key = byKey.computeIfAbsent(req.key(), k -> req);
            // For tools the merge keeps the count at 1, however many pieces use them.
            counts.merge(key, 1, req.isTool() ? (current, add) -> 1 : Integer::sum);
        }
        return counts;
    }

    /** The gaard's fenced field: fence border with one gate toward the house, water in the middle,
     *  farmland everywhere else, and the space above cleared. Does nothing for other house types. */
    private void planField() {
        // For the gaard (half 2) this spans forward -1..9 and lateral 4..14. That is 11 by 11 with
        // the fence ring, and 9 by 9 inside it.
        Area area = field(options);
        if (area == null) return;
        int middleF = (area.minForward() + area.maxForward()) / 2;
        int middleL = (area.minLateral() + area.maxLateral()) / 2;
        // The strip between the house and the field.
        for (int f = area.minForward(); f <= area.maxForward(); f++) {
            // The strip is lateral minLateral - 1, the row just outside the house wall at half +
            // 1.
            for (int y = 0; y <= FIELD_CLEAR_HEIGHT; y++) clearField(at(f, area.minLateral() - 1, y));
        }
        for (int f = area.minForward(); f <= area.maxForward(); f++) {
            for (int l = area.minLateral(); l <= area.maxLateral(); l++) {
                boolean border = f == area.minForward() || f == area.maxForward()
                        || l == area.minLateral() || l == area.maxLateral();
                if (border) {
                    // Row 0 of the border holds the fence, so clearing starts one row higher.
                    for (int y = 1; y <= FIELD_CLEAR_HEIGHT; y++) clearField(at(f, l, y));
                }
                if (border && l == area.minLateral() && f == middleF) {
                    // The gate sits in the middle of the border side facing the house, at forward
                    // (min + max) / 2; for the gaard that is 4.
                    furniture(at(f, l, 0), Requirement.gate(), b -> b.method_9564()
                            .method_11657(class_2383.field_11177, side));
                } else if (border) {
                    furniture(at(f, l, 0), Requirement.fence(), class_2248::method_9564);
                } else {
                    for (int y = 0; y <= FIELD_CLEAR_HEIGHT; y++) clearField(at(f, l, y));
                    // Water in the middle, farmland everywhere else.
                    if (f == middleF && l == middleL) {
                        furniture(at(f, l, -1), Requirement.water(), b -> class_2246.field_10382.method_9564());
                    } else {
                        // Farmland is a structure piece, so it is placed before the water, which
                        // comes with the furniture.
                        structure(at(f, l, -1), Requirement.hoe(), b -> class_2246.field_10362.method_9564());
                    }
                }
            }
        }
    }

    private void build() {
        HouseType type = options.type();
        // Example: STORT has roofY 7, so rows 0..6 are interior, and row 3 among them is the upper
        // floor.
        int top = roofY() - 1;          // top interior row

        // Furniture and field positions first, so the clearing skips them.
        planFurniture();
        // structure() skips used positions as well as clear(), so furniture planned here takes
        // precedence over walls, floors and roof at the same spot. That is how the ladder passes
        // through the upper floors.
        planField();

        // Interior: clear everything except the storey floor rows.
        for (int f = 1; f < size - 1; f++) {
            for (int l = -half + 1; l <= half - 1; l++) {
                for (int y = 0; y <= top; y++) {
                    // clear() does not mark positions, so without this skip a floor row would get
                    // both a clear and a floor piece.
                    if (isFloorLevel(y)) continue;
                    clear(at(f, l, y));
                }
            }
        }

        // Foundation floor
        for (int f = 0; f < size; f++) {
            for (int l = -half; l <= half; l++) {
                structure(at(f, l, -1), floor);
            }
        }

        // Walls: floor per upper storey, solid ring with windows, door in front
        for (int y = 0; y <= top; y++) {
            for (int f = 0; f < size; f++) {
                for (int l = -half; l <= half; l++) {
                    if (!isEdge(f, l)) {
                        if (isFloorLevel(y)) structure(at(f, l, y), floor);
                        continue;
                    }
                    // When a door has been planned here, the position is already used and no clear
                    // piece is added.
                    if (f == 0 && l == 0 && y <= 1) {
                        clear(at(f, l, y)); // the door: one wide, two tall
                    } else if (options.windows() && isWindow(f, l, y)) {
                        structure(at(f, l, y), glass);
                    } else {
                        structure(at(f, l, y), wall);
                    }
                }
            }
        }

        // Roof: pyramid stepping inward each layer, or a flat roof
        int roofY = roofY();
        if (type.pyramidRoof) {
            // Example: size 7 gives layers k = 0..3 with widths 7, 5, 3 and 1.
            for (int k = 0; size - 2 * k > 0; k++) {
                int inner = half - k;
                for (int f = k; f < size - k; f++) {
                    for (int l = -inner; l <= inner; l++) {
                        boolean ring = f == k || f == size - 1 - k || Math.abs(l) == inner;
                        // Layers of width 3 or less are filled solid, which closes the top of the
                        // roof.
                        if (ring || inner <= 1) structure(at(f, l, roofY + k), roof);
                    }
                }
            }
        } else {
            for (int f = 0; f < size; f++) {
                for (int l = -half; l <= half; l++) {
                    structure(at(f, l, roofY), roof);
                }
            }
            // Checkered battlements on the tower and the castle
            if (type == HouseType.TAARN || type == HouseType.SLOT) {
                for (int f = 0; f < size; f++) {
                    for (int l = -half; l <= half; l++) {
                        // For a negative sum, % can give -1, but it is 0 exactly when the sum is
                        // even, so the checker pattern continues across the center line.
                        if (isEdge(f, l) && (f + l) % 2 == 0) {
                            structure(at(f, l, roofY + 1), wall);
                        }
                    }
                }
            }
        }

        // Annex for the chests that don't fit inside.
        if (storage != null) buildStorage();
    }

    /** Interior rows where an upper storey's floor sits. */
    private boolean isFloorLevel(int y) {
        // Example: STORT (wall height 3) has its single upper floor at row levelBase(1) - 1 = 3.
        for (int level = 1; level < options.type.floors; level++) {
            if (y == levelBase(level) - 1) return true;
        }
        return false;
    }

    private boolean isWindow(int f, int l, int y) {
        HouseType type = options.type;
        boolean windowRow;
        if (type == HouseType.TAARN) {
            // The tower is one storey with a wall height of 9, so it gets two window rows instead
            // of one.
            windowRow = y == 2 || y == 5;
        } else {
            windowRow = false;
            for (int level = 0; level < type.floors; level++) {
                if (y == levelBase(level) + 1) windowRow = true; // one row per storey
            }
        }
        if (!windowRow) return false;

        if (Math.abs(l) == half) {
            // Side walls: one central window on the smallest houses, otherwise a pair.
            return size == 5 ? f == half : (f == 2 || f == size - 3);
        }
        if (f == size - 1) { // back wall
            // Ladder houses leave the center of the back wall without a window. The tower (size 5)
            // gets no back window at all.
            if (type.ladder) return Math.abs(l) == 2 && size > 5;
            return size == 5 ? l == 0 : Math.abs(l) == 2;
        }
        if (f == 0) { // front wall
            // Bigger houses put windows beside the door. The tower only gets one above the door,
            // which takes rows 0 and 1.
            return size > 5 ? Math.abs(l) == 2 : (type == HouseType.TAARN && l == 0 && y > 2);
        }
        return false;
    }

    private void planFurniture() {
        HouseType type = options.type;
        int inside = half - 1;

        if (type.ladder) {
            class_2350 ladderFacing = facing.method_10153();
            // Example: STORT's ladder ends at row 3, its upper floor row. The tower's ladder ends
            // at roofY, inside the roof.
            int ladderTop = type == HouseType.TAARN ? roofY() : levelBase(type.floors - 1) - 1;
            for (int y = 0; y <= ladderTop; y++) {
                furniture(at(size - 2, 0, y), Requirement.block(class_2246.field_9983),
                        b -> b.method_9564().method_11657(class_2399.field_11253, ladderFacing));
            }
        }

        if (options.bed) {
            class_2338 foot = at(size - 3, -inside, 0);
            class_2338 head = at(size - 2, -inside, 0);
            // placeDouble bypasses furniture(), so both halves are marked used here by hand.
            used.add(foot);
            used.add(head);
            furniture.add(BuildPiece.placeDouble(foot, Requirement.bed(),
                    b -> b.method_9564().method_11657(class_2244.field_11177, facing).method_11657(class_2244.field_9967, class_2742.field_12557),
                    head, b -> b.method_9564().method_11657(class_2244.field_11177, facing).method_11657(class_2244.field_9967, class_2742.field_12560)));
        }
        List<ChestSpot> spots = chestSpots();
        // Spots are taken from the front of the list, so their order decides which get filled
        // first.
        for (ChestSpot spot : spots.subList(0, Math.min(options.chests(), spots.size()))) {
            doubleChest(spot.pos(), spot.toOther(), spot.chestFacing());
        }
        if (storage != null) planStorageFurniture();

        if (options.craftingAndFurnaces) {
            furniture(at(1, inside, 0), Requirement.block(class_2246.field_9980), class_2248::method_9564);
            if (type == HouseType.TAARN) {
                // The tower gets a single furnace
                furniture(at(1, -inside, 0), Requirement.block(class_2246.field_10181),
                        b -> b.method_9564().method_11657(class_2383.field_11177, side));
            } else {
                furniture(at(2, inside, 0), Requirement.block(class_2246.field_10181),
                        b -> b.method_9564().method_11657(class_2383.field_11177, side.method_10153()));
                furniture(at(1, -inside, 0), Requirement.block(class_2246.field_16334),
                        b -> b.method_9564().method_11657(class_2383.field_11177, side));
            }
        }

        if (options.lightAndDoor) {
            class_2338 lower = at(0, 0, 0);
            used.add(lower);
            used.add(lower.method_10084());
            furniture.add(BuildPiece.placeDouble(lower, Requirement.door(),
                    b -> b.method_9564().method_11657(class_2323.field_10938, facing).method_11657(class_2323.field_10946, class_2756.field_12607),
                    lower.method_10084(), b -> b.method_9564().method_11657(class_2323.field_10938, facing).method_11657(class_2323.field_10946, class_2756.field_12609)));

            // Torches on every storey
            List<Integer> torchHeights = new ArrayList<>();
            if (type == HouseType.TAARN) {
                torchHeights.add(2);
                torchHeights.add(6);
            } else {
                for (int level = 0; level < type.floors; level++) {
                    torchHeights.add(levelBase(level) + 2);
                }
            }
            for (int y : torchHeights) {
                torch(at(1, 0, y), facing);
                // Ladder houses skip the back torch, since the ladder column stands at (size - 2,
                // 0).
                if (!type.ladder) torch(at(size - 2, 0, y), facing.method_10153());
                torch(at(half, inside, y), side.method_10153());
                torch(at(half, -inside, y), side);
                // Large houses get an extra pair along each side wall.
                if (size >= 15) {
                    for (int f : new int[] {3, size - 4}) {
                        torch(at(f, inside, y), side.method_10153());
                        torch(at(f, -inside, y), side);
                    }
                }
            }
        }
    }

    /** A double chest position: {@code toOther} points to the second half, {@code chestFacing} is
     *  where the fronts face; extra spots don't count toward the default chest number. */
    private record ChestSpot(class_2338 pos, class_2350 toOther, class_2350 chestFacing, boolean extra) {
        ChestSpot(class_2338 pos, class_2350 toOther, class_2350 chestFacing) {
            this(pos, toOther, chestFacing, false);
        }
    }

    /** The inside chest spots in the order they get filled: the tower has a single spot, the other
     *  houses start at the back corner and continue along the side walls and on upper storeys. */
    private List<ChestSpot> chestSpots() {
        HouseType type = options.type;
        int inside = half - 1;
        List<ChestSpot> spots = new ArrayList<>();
        if (type == HouseType.TAARN) {
            spots.add(new ChestSpot(at(size - 2, inside, 0), facing.method_10153(), side.method_10153()));
            return spots;
        }
        // The back corner chest extends toward the center line, and its fronts face the door wall.
        spots.add(new ChestSpot(at(size - 2, inside, 0), side.method_10153(), facing.method_10153()));
        if (size >= 9) {
            spots.add(new ChestSpot(at(size - 4, inside, 0), facing.method_10153(), side.method_10153()));
        }
        if (size >= 11) {
            // Further chests along the side wall, every second tile
            for (int f = size - 6; f >= 4; f -= 2) {
                // Each spot covers f and f - 1; for size 11, f = 5 gives tiles 5 and 4.
                spots.add(new ChestSpot(at(f, inside, 0), facing.method_10153(), side.method_10153()));
            }
            // Upper storeys: pairs along both side walls
            for (int level = 1; level < type.floors; level++) {
                int y = levelBase(level);
                // Upper-floor pairs cover f and f + 1, which keeps f + 1 at or before size - 3.
                for (int f = 2; f + 1 <= size - 3; f += 2) {
                    spots.add(new ChestSpot(at(f, inside, y), facing, side.method_10153()));
                    spots.add(new ChestSpot(at(f, -inside, y), facing, side));
                }
            }
        }
        if (size >= 7) {
            // Extra spots along the opposite side wall
            for (int f = 3; f <= size - 4; f += 2) {
                // Extra spots come last, so a prefix of defaultChests chests never reaches them.
                spots.add(new ChestSpot(at(f, -inside, 0), facing.method_10153(), side, true));
            }
        }
        return spots;
    }

    /** Number of chest spots inside the house. */
    public static int chestsInside(HouseType type) {
        // Example: MELLEM has 2 spots (1 default). STORT has 4 spots (2 default). HYTTE has 1
        // spot.
        return chestPlan(type).chestSpots().size();
    }

    /** The chest annex beside the house: chest columns in pairs with an aisle between the pairs. */
    private record Storage(int depth, int width, int chests) {

        static Storage of(Options options) {
            if (options.chests <= 0) return null;
            // The extra spots count as inside, so the annex only takes what is left after all of
            // them.
            int chests = Math.min(options.chests, MAX_CHESTS) - chestsInside(options.type);
            if (chests <= 0) return null;
            int depth = Math.max(options.type.size, STORAGE_MIN_DEPTH);
            // Example: MELLEM with 10 chests leaves 8 for the annex. Depth 9 holds 3 per column,
            // which needs 3 columns at steps 2, 3 and 5.
            int columns = (chests + perColumn(depth) - 1) / perColumn(depth);
            int last = column(columns - 1);
            // With an even number of columns, the last one faces outward onto an aisle one step
            // further out, so the width includes that aisle. In the example above (3 columns) the
            // width is 5, with aisles at steps 1 and 4.
            return new Storage(depth, (columns - 1) % 2 == 1 ? last + 1 : last, chests);
        }

        /**
         * Chests start at forward 2 and stop before depth - 2; depth 9 gives 3 double chests, at
         * 2, 4 and 6.
         */
        static int perColumn(int depth) { return (depth - 3) / 2; }
        /** Step of chest column n: 2, 3, 5, 6, 8, 9, … */
        static int column(int n) { return 3 * (n / 2) + 2 + n % 2; }
        /** Every third step, starting at 1, is an aisle. */
        static boolean isAisle(int step) { return step % 3 == 1; }
    }

    /** Footprint of the chest annex relative to the house, or null when all chests fit inside. */
    public static Area storageArea(Options options) {
        Storage storage = Storage.of(options);
        if (storage == null) return null;
        int half = options.type.size / 2;
        // The outer wall is at step width + 1, and the house wall at -half closes the area; for
        // the example above that is lateral -9..-3.
        return new Area(0, storage.depth() - 1, -half - storage.width() - 1, -half);
    }

    /** Lateral position of a step outward from the house's side wall. */
    private int storageLateral(int step) {
        return -half - step;
    }

    /** Fills the annex column by column; each pair of columns faces its shared aisle. */
    private void planStorageFurniture() {
        int left = storage.chests;
        for (int n = 0; left > 0; n++) {
            int l = storageLateral(Storage.column(n));
            // Even columns face back toward the house and odd columns face outward, so each aisle
            // is faced from both sides.
            class_2350 chestFacing = n % 2 == 0 ? side : side.method_10153();
            // Each double chest covers f and f + 1 along the facing.
            for (int f = 2; f + 1 <= storage.depth() - 2 && left > 0; f += 2, left--) {
                doubleChest(at(f, l, 0), facing, chestFacing);
            }
        }
        if (options.lightAndDoor) {
            // Door into the annex and torches at both ends of each aisle.
            class_2338 lower = at(0, storageLateral(1), 0);
            used.add(lower);
            used.add(lower.method_10084());
            furniture.add(BuildPiece.placeDouble(lower, Requirement.door(),
                    b -> b.method_9564().method_11657(class_2323.field_10938, facing).method_11657(class_2323.field_10946, class_2756.field_12607),
                    lower.method_10084(), b -> b.method_9564().method_11657(class_2323.field_10938, facing).method_11657(class_2323.field_10946, class_2756.field_12609)));
            for (int step = 1; step <= storage.width(); step++) {
                if (!Storage.isAisle(step)) continue;
                for (int f : new int[] {1, storage.depth() - 2}) {
                    furniture(at(f, storageLateral(step), 0), Requirement.block(class_2246.field_10336), class_2248::method_9564);
                }
            }
        }
    }

    /** The annex shell: floor, walls with a doorway, and a roof. Alongside the house the house's
     *  wall serves as the annex wall. */
    private void buildStorage() {
        int depth = storage.depth;
        int outer = storage.width + 1;
        for (int f = 0; f < depth; f++) {
            // Step 0 is built only beyond the house's depth, where there is no house wall to
            // share.
            for (int step = f < size ? 1 : 0; step <= outer; step++) { // house and annex share a wall
                int l = storageLateral(step);
                structure(at(f, l, -1), floor);
                for (int y = 0; y < STORAGE_WALL_HEIGHT; y++) {
                    boolean edge = f == 0 || f == depth - 1 || step == 0 || step == outer;
                    // Used positions such as the annex door are skipped by clear(), so the doorway
                    // only gets a clear when no door is planned.
                    if (!edge || (f == 0 && step == 1 && y <= 1)) {
                        clear(at(f, l, y)); // interior and the doorway
                    } else {
                        structure(at(f, l, y), wall);
                    }
                }
                structure(at(f, l, STORAGE_WALL_HEIGHT), roof);
            }
        }
    }

    /** Chest count used when none is given: the inside spots that aren't extra. */
    public static int defaultChests(HouseType type) {
        return (int) chestPlan(type).chestSpots().stream().filter(spot -> !spot.extra()).count();
    }

    /** Geometry-only model for the chest counts (never built itself). */
    private static HousePlan chestPlan(HouseType type) {
        // The zero chest count keeps Storage.of from calling chestsInside again, which would
        // recurse without end.
        return new HousePlan(new Options(type, 0, 0, 0, true, 0, true, true, false), class_2338.field_10980, class_2350.field_11043);
    }

    /** One double chest from {@code pos} toward {@code toOther}; the halves' chest types are chosen
     *  so that they connect to each other. */
    private void doubleChest(class_2338 pos, class_2350 toOther, class_2350 chestFacing) {
        class_2338 other = pos.method_10093(toOther);
        class_2680 base = class_2246.field_10034.method_9564().method_11657(class_2281.field_10768, chestFacing);
        // Whichever chest type points toward toOther for this facing goes at pos, and the other
        // half takes its counterpart.
        class_2745 here = class_2281.method_9758(base.method_11657(class_2281.field_10770, class_2745.field_12574)) == toOther
                ? class_2745.field_12574 : class_2745.field_12571;
        furniture(pos, Requirement.block(class_2246.field_10034), b -> base.method_11657(class_2281.field_10770, here));
        furniture(other, Requirement.block(class_2246.field_10034), b -> base.method_11657(class_2281.field_10770, here.method_11824()));
    }

    /** A wall torch pointing the given way. */
    private void torch(class_2338 pos, class_2350 pointing) {
        furniture(pos, Requirement.block(class_2246.field_10336), b -> class_2246.field_10099.method_9564()
                .method_11657(class_2555.field_11731, pointing));
    }

    private void furniture(class_2338 pos, Requirement requirement, Function<class_2248, class_2680> state) {
        // The first piece planned at a position wins, and later furniture or structure there is
        // dropped.
        if (used.add(pos)) furniture.add(BuildPiece.place(pos, requirement, state));
    }

    private void structure(class_2338 pos, Requirement requirement) {
        structure(pos, requirement, class_2248::method_9564);
    }

    private void structure(class_2338 pos, Requirement requirement, Function<class_2248, class_2680> state) {
        if (used.add(pos)) structure.add(BuildPiece.place(pos, requirement, state));
    }

    /** A clear that also belongs to the field. */
    private void clearField(class_2338 pos) {
        clear(pos);
        fieldClears.add(pos);
    }

    private void clear(class_2338 pos) {
        // Clears never mark a position, so a later placement at the same spot still goes through.
        if (!used.contains(pos)) clears.add(BuildPiece.clear(pos));
    }

    private final List<BuildPiece> clears = new ArrayList<>();
    private final List<BuildPiece> structure = new ArrayList<>();
    private final List<BuildPiece> furniture = new ArrayList<>();
    private final Set<class_2338> used = new HashSet<>();
    private final Set<class_2338> fieldClears = new HashSet<>();

    /** Rectangle in house coordinates: forward from the origin, lateral from the house's center line. */
    public record Area(int minForward, int maxForward, int minLateral, int maxLateral) {}

    /** The gaard's field beside the house, or null for other house types. */
    public static Area field(Options options) {
        if (options.type() != HouseType.GAARD) return null;
        int left = options.type().size / 2 + 2;
        // Forward runs from -1 to FIELD_SIZE and lateral over FIELD_SIZE + 2 columns, which leaves
        // a one-column strip to the wall at half.
        return new Area(-1, FIELD_SIZE, left, left + FIELD_SIZE + 1);
    }

    private static final int FIELD_SIZE = 9;
    /** Blocks cleared above the field surface. */
    private static final int FIELD_CLEAR_HEIGHT = 5;
    /** Wall height of the chest annex. */
    private static final int STORAGE_WALL_HEIGHT = 3;
    /** Minimum depth of the chest annex. */
    private static final int STORAGE_MIN_DEPTH = 9;

    /** Absolute position: forward along the facing, lateral as an offset from the house's center
     *  line along {@code side}, and y above the origin. */
    private class_2338 at(int forward, int lateral, int y) {
        return origin.method_10079(facing, forward).method_10079(side, lateral).method_10086(y);
    }

    /** Lowest interior row of a storey. */
    private int levelBase(int level) {
        // Each storey is wallHeight rows plus one floor row; STORT (wall height 3) has storey
        // bases at rows 0 and 4.
        return level * (options.type.wallHeight + 1);
    }

    private int roofY() {
        // The roof sits on the row where another storey's floor would be: 7 for STORT, 9 for
        // TAARN.
        return levelBase(options.type.floors) - 1;
    }

    private boolean isEdge(int f, int l) {
        return f == 0 || f == size - 1 || Math.abs(l) == half;
    }

}
