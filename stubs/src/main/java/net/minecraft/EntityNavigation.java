// Stand-in for Minecraft's EntityNavigation: plain rule instead of A*: a straight line of standable spots (one block up or down per step, drops up to 3, wading when allowed), else a two-leg detour by a side point; 30 ticks without progress mean one sidestep, then the navigation gives up (idle).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class EntityNavigation {
    protected final class_1308 mob;
    private class_11 path;
    private double speed;
    private boolean canSwim;
    private double bestDistance;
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
        bestDistance = Double.MAX_VALUE; stuckTicks = 0; detours = 0; detourTicks = 0;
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

    /** The straight line, else a two-leg detour by a side point up to 8 blocks off the line; it "reaches" when its end is within distance (+1) of pos. */
    public class_11 method_6349(class_2338 pos, int distance) {
        class_2338 from = mob.method_24515();
        double sx = mob.method_23317(), sz = mob.method_23321();
        List<class_2338> nodes = line(from, sx, sz, pos);
        class_2338 end = nodes.isEmpty() ? from : nodes.get(nodes.size() - 1);
        if (!near(end, pos, distance)) {
            double dx = pos.method_10263() - from.method_10263(), dz = pos.method_10260() - from.method_10260(), len = Math.max(1, Math.sqrt(dx * dx + dz * dz));
            search:
            for (int k = 2; k <= 8; k += 2) for (int side = -1; side <= 1; side += 2) {
                class_2338 way = end.method_10069((int) Math.round(-dz / len * k * side - dx / len), 0, (int) Math.round(dx / len * k * side - dz / len));
                List<class_2338> leg1 = line(from, sx, sz, way);
                class_2338 mid = leg1.isEmpty() ? from : leg1.get(leg1.size() - 1);
                if (!near(mid, way, 1)) continue;
                List<class_2338> leg2 = line(mid, mid.method_10263() + 0.5, mid.method_10260() + 0.5, pos);
                if (!leg2.isEmpty() && near(leg2.get(leg2.size() - 1), pos, distance)) {
                    nodes = new ArrayList<>(leg1); nodes.addAll(leg2);
                    end = leg2.get(leg2.size() - 1);
                    break search;
                }
            }
        }
        if (nodes.isEmpty() && !near(end, pos, distance)) return null;
        if (nodes.isEmpty()) nodes.add(end);
        return new class_11(nodes, near(end, pos, distance));
    }

    private static boolean near(class_2338 a, class_2338 b, int distance) { return Math.sqrt(a.method_10262(b)) <= distance + 1; }

    /** Standable spots along the straight line from (sx, sz) at cur's height toward pos, one block up or down (or a drop of up to 3) per step. */
    private List<class_2338> line(class_2338 cur, double sx, double sz, class_2338 pos) {
        List<class_2338> nodes = new ArrayList<>();
        double tx = pos.method_10263() + 0.5, tz = pos.method_10260() + 0.5;
        double len = Math.sqrt((tx - sx) * (tx - sx) + (tz - sz) * (tz - sz));
        int steps = (int) Math.ceil(len / 0.5);
        for (int i = 1; i <= steps && nodes.size() < 400; i++) {
            double f = (double) i / steps;
            class_2338 col = class_2338.method_49637(sx + (tx - sx) * f, cur.method_10264(), sz + (tz - sz) * f);
            if (col.method_10263() == cur.method_10263() && col.method_10260() == cur.method_10260()) continue;
            class_2338 next = null;
            int prefer = Integer.compare(pos.method_10264(), cur.method_10264());
            int[] dys = prefer > 0 ? new int[]{1, 0, -1} : prefer < 0 ? new int[]{-1, 0, 1} : new int[]{0, 1, -1};
            for (int dy : dys) {
                class_2338 c = col.method_10069(0, dy, 0);
                if (dy == 1 && isSolid(cur.method_10086(2))) continue; // no head room to step up
                if (standable(c)) { next = c; break; }
            }
            if (next == null) { // a drop: fall to the ground below, up to 3 blocks
                for (int dy = -2; dy >= -4 && next == null; dy--) {
                    class_2338 c = col.method_10069(0, dy, 0);
                    if (standable(c) && !isSolid(col) && !isSolid(col.method_10069(0, -1, 0))) next = c;
                }
            }
            if (next == null) break;
            nodes.add(next);
            cur = next;
        }
        return nodes;
    }

    public void tick() {
        if (path == null) return;
        while (!path.isFinished()) {
            class_2338 n = path.currentNode();
            double dx = n.method_10263() + 0.5 - mob.method_23317(), dz = n.method_10260() + 0.5 - mob.method_23321();
            if (dx * dx + dz * dz < 0.36 && Math.abs(n.method_10264() - mob.method_23318()) < 1.2) path.next(); else break;
        }
        if (path.isFinished()) { method_6340(); return; }
        class_2338 n = path.currentNode();
        class_2338 end = path.getEnd();
        double dist = Math.sqrt(mob.method_24515().method_10262(end));
        if (dist < bestDistance - 0.1) { bestDistance = dist; stuckTicks = 0; }
        else if (++stuckTicks > 30) {
            if (detours++ >= 1) { method_6340(); return; }
            stuckTicks = 0; detourTicks = 15;
            double ex = end.method_10263() - mob.method_23317(), ez = end.method_10260() - mob.method_23321();
            double side = mob.method_59922().method_43057() < 0.5 ? 1 : -1;
            detourX = mob.method_23317() - ez * side; detourZ = mob.method_23321() + ex * side;
        }
        if (detourTicks > 0) { detourTicks--; mob.method_5962().method_6239(detourX, mob.method_23318(), detourZ, speed); return; }
        mob.method_5962().method_6239(n.method_10263() + 0.5, n.method_10264(), n.method_10260() + 0.5, speed);
    }
}
