// Stand-in for Minecraft's GoalSelector: each tick stops goals that should not continue, starts goals by priority (a goal may take a control from a running goal of a later priority), then ticks the running goals.
package net.minecraft;

import java.util.*;

public class GoalSelector {
    private static final class Entry {
        final int priority; final class_1352 goal; boolean running;
        Entry(int priority, class_1352 goal) { this.priority = priority; this.goal = goal; }
    }
    private final List<Entry> entries = new ArrayList<>();

    public void method_6277(int priority, class_1352 goal) {
        entries.add(new Entry(priority, goal));
        entries.sort(Comparator.comparingInt(e -> e.priority)); // stable: same priority keeps insertion order
    }

    /** Plain rule: every running goal ticks every tick (Minecraft ticks those whose shouldRunEveryTick, method_38846, is false only every other tick), so that flag needs no reading. */
    public void tick() {
        for (Entry e : entries) if (e.running && !e.goal.method_6266()) stop(e);
        for (Entry e : new ArrayList<>(entries)) {
            if (e.running) continue;
            List<Entry> blockers = new ArrayList<>();
            boolean free = true;
            for (Entry other : entries) {
                if (other == e || !other.running || Collections.disjoint(other.goal.getControls(), e.goal.getControls())) continue;
                if (other.priority > e.priority && other.goal.canStop()) blockers.add(other); else { free = false; break; }
            }
            if (!free || !e.goal.method_6264()) continue;
            for (Entry b : blockers) stop(b);
            e.running = true;
            e.goal.method_6269();
        }
        for (Entry e : entries) if (e.running) e.goal.method_6268();
    }

    private static void stop(Entry e) { e.running = false; e.goal.method_6270(); }
}
