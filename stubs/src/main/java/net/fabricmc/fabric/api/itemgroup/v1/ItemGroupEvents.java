// Stand-in for Fabric API's ItemGroupEvents: one modify-entries event per creative tab key, fired when the tab is built.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.ItemGroup;
import net.minecraft.class_1799;
import net.minecraft.class_5321;

public final class ItemGroupEvents {
    private static final Map<class_5321<?>, Event<ModifyEntries>> EVENTS = new HashMap<>();

    private static final Event<ModifyEntries> EMPTY = Event.create(list -> entries -> { });

    private ItemGroupEvents() {
    }

    public interface ModifyEntries {
        void modifyEntries(FabricItemGroupEntries entries);
    }

    public static Event<ModifyEntries> modifyEntriesEvent(class_5321<ItemGroup> group) {
        return EVENTS.computeIfAbsent(group, k -> Event.create(list -> entries -> {
            for (ModifyEntries m : list) m.modifyEntries(entries);
        }));
    }

    /** Builds the tab: the stand-in has no vanilla tab contents, so it holds what the listeners add. */
    public static List<class_1799> collectEntries(class_5321<?> group) {
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        EVENTS.getOrDefault(group, EMPTY).invoker().modifyEntries(entries);
        return entries.stacks;
    }
}
