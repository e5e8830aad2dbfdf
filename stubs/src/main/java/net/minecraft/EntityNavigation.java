// Stand-in for Minecraft's EntityNavigation: plain rule instead of A*: a breadth-first search over standable spots (a step to a side, one block up or a drop of up to 3, or diagonally on level ground; wading when allowed), at most 4000 spots, ending at the closest spot found when the target is out of reach; 30 ticks without passing a spot mean one sidestep, then the navigation gives up (idle).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityNavigation {
    protected final class_1308 mob;
    private class_11 path;
    private double speed;
    private boolean canSwim;
    private int stuckTicks, detours, detourTicks;
    private double detourX, detourZ;

    public EntityNavigation(class_1308 mob) { this.mob = mob; }

    public void method_6354(boolean canSwim) { this.canSwim = canSwim; }
    public boolean method_6357() { return path == null; }
    public void method_6340() { path = null; mob.method_5962().stop(); }

    public boolean method_6337(double x, double y, double z, double speed) {
        return method_6334(method_6349(class_2338.method_49637(x, y, z), 1), speed);
    }
    public boolean method_6335(class_1297 entity, double speed) {
        return method_6334(method_6349(entity.method_24515(), 1), speed);
    }

    public boolean method_6334(class_11 path, double speed) {
        if (path == null || path.getNodes().isEmpty()) { this.path = null; return false; }
        this.path = path; this.speed = speed;
        stuckTicks = 0; detours = 0; detourTicks = 0;
        return true;
    }

    private boolean isSolid(class_2338 pos) {
        class_1937 w = mob.method_37908();
        class_2680 s = w.method_8320(pos);
        if (s.method_26204() instanceof class_2323) return !(this instanceof class_1409 n && n.canPathThroughDoors());
        return !s.method_26220(w, pos).method_1110();
    }
    private boolean isWater(class_2338 pos) { return mob.method_37908().method_8316(pos).method_15767(class_3486.field_15517); }
    private boolean standable(class_2338 feet) {
        if (isSolid(feet) || isSolid(feet.method_10084())) return false;
        class_2338 below = feet.method_10074();
        return isSolid(below) || (canSwim && (isWater(feet) || isWater(below)));
    }

    public class_11 method_6349(class_1297 entity, int distance) { return method_6349(entity.method_24515(), distance); }

    private static final int[] DX = {1, 0, -1, 0, 1, -1, -1, 1}, DZ = {0, -1, 0, 1, -1, -1, 1, 1};

    /** Breadth-first over standable spots (the four sides first, diagonals only on level ground between two free sides) until pos, or two steps past the first spot within distance (+1) of it, at most 4000 spots; the path ends at the closest spot found and "reaches" when that is within distance (+1) of pos. */
    public class_11 method_6349(class_2338 pos, int distance) {
        class_2338 from = mob.method_24515(), best = from;
        Map<class_2338, class_2338> cameFrom = new HashMap<>(Map.of(from, from));
        ArrayDeque<class_2338> queue = new ArrayDeque<>(List.of(from));
        search:
        for (int steps = 0, last = Integer.MAX_VALUE; steps <= last && !queue.isEmpty() && cameFrom.size() < 4000; steps++)
            for (int k = queue.size(); k > 0; k--) {
                class_2338 cur = queue.poll();
                if (cur.method_10262(pos) < best.method_10262(pos)) best = cur;
                if (cur.equals(pos)) break search;
                if (near(cur, pos, distance)) last = Math.min(last, steps + 2);
                for (int i = 0; i < 8; i++) {
                    class_2338 next = i < 4 ? step(cur, DX[i], DZ[i]) : cur.method_10069(DX[i], 0, DZ[i]);
                    if (i >= 4 && !(standable(next) && standable(cur.method_10069(DX[i], 0, 0)) && standable(cur.method_10069(0, 0, DZ[i])))) continue;
                    if (next != null && cameFrom.putIfAbsent(next, cur) == null) queue.add(next);
                }
            }
        List<class_2338> nodes = new ArrayList<>();
        for (class_2338 n = best; !n.equals(from); n = cameFrom.get(n)) nodes.add(0, n);
        if (nodes.isEmpty() && !near(from, pos, distance)) return null;
        if (nodes.isEmpty()) nodes.add(from);
        return new class_11(nodes, near(best, pos, distance));
    }

    private static boolean near(class_2338 a, class_2338 b, int distance) { return Math.sqrt(a.method_10262(b)) <= distance + 1; }

    /** The standable spot in the column beside cur: level, one up (with head room), or a drop of up to 3; null if none. */
    private class_2338 step(class_2338 cur, int dx, int dz) {
        class_2338 col = cur.method_10069(dx, 0, dz);
        if (standable(col)) return col;
        if (!isSolid(cur.method_10086(2)) && standable(col.method_10084())) return col.method_10084();
        if (isSolid(col.method_10084())) return null;
        for (int k = 1; k <= 3 && !isSolid(col.method_10087(k - 1)); k++) if (standable(col.method_10087(k))) return col.method_10087(k);
        return null;
    }

    public void tick() {
        if (path == null) return;
        while (!path.isFinished()) {
            class_2338 n = path.currentNode();
            double dx = n.method_10263() + 0.5 - mob.method_23317(), dz = n.method_10260() + 0.5 - mob.method_23321();
            if (dx * dx + dz * dz < 0.36 && Math.abs(n.method_10264() - mob.method_23318()) < 1.2) { path.next(); stuckTicks = 0; } else break;
        }
        if (path.isFinished()) { method_6340(); return; }
        class_2338 n = path.currentNode();
        if (++stuckTicks > 30) {
            if (detours++ >= 1) { method_6340(); return; }
            stuckTicks = 0; detourTicks = 15;
            class_2338 end = path.getEnd();
            double ex = end.method_10263() - mob.method_23317(), ez = end.method_10260() - mob.method_23321();
            double side = mob.method_59922().method_43057() < 0.5 ? 1 : -1;
            detourX = mob.method_23317() - ez * side; detourZ = mob.method_23321() + ex * side;
        }
        if (detourTicks > 0) { detourTicks--; mob.method_5962().method_6239(detourX, mob.method_23318(), detourZ, speed); return; }
        mob.method_5962().method_6239(n.method_10263() + 0.5, n.method_10264(), n.method_10260() + 0.5, speed);
    }
}
