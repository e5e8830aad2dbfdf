// Stand-in for Minecraft's ItemStack (class_1799): an item, a count and its components (custom data, book content, food...).
package net.minecraft;

import java.util.*;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);
    private final class_1792 item;
    private int count;
    private final Map<ComponentType<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1935 item) { this(item, 1); }
    public class_1799(class_1935 item, int count) { this.item = item == null ? null : item.method_8389(); this.count = count; }

    public class_1792 method_7909() { return item == null || count <= 0 ? class_1802.AIR : item; }
    public boolean method_7960() { return item == null || item == class_1802.AIR || count <= 0; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void setCount(int count) { if (this != field_8037) this.count = count; }
    public void method_7933(int n) { setCount(count + n); }
    public void method_7934(int n) { setCount(count - n); }
    public int method_7914() { return method_7909().getMaxCount(); }
    public boolean method_7946() { return method_7914() > 1; }

    /**
     * A custom-name component is never consulted, unlike Minecraft, where a custom name comes
     * before the item's own name.
     */
    public class_2561 method_7964() {
        class_9302 book = (class_9302) components.get(class_9334.field_49606); // a written book is named by its title
        return book != null && !book.title().raw().isEmpty() ? class_2561.method_43470(book.title().raw()) : method_7909().method_7848();
    }

    public class_1799 method_7971(int n) {
        int k = Math.min(n, method_7947());
        class_1799 part = method_46651(k);
        method_7934(k);
        return part;
    }
    public class_1799 method_7972() { return method_7960() ? field_8037 : method_46651(count); }
    public class_1799 method_46651(int n) {
        if (method_7960()) return field_8037;
        class_1799 c = new class_1799(item, n);
        c.components.putAll(components);
        return c;
    }

    public boolean method_31573(class_6862<class_1792> tag) { return class_3481.isIn(tag, method_7909()); }
    public boolean method_31574(class_1792 other) { return method_7909() == other; }
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && a.components.equals(b.components);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(ComponentType<? super T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }
    @SuppressWarnings("unchecked")
    public <T> T method_57824(ComponentType<? extends T> type) {
        // Apart from food, the item's default components are not seen here, unlike Minecraft,
        // where the stack also returns the item's defaults, such as its max stack size.
        if (components.containsKey(type)) return (T) components.get(type);
        return type == class_9334.field_50075 ? (T) method_7909().getFood() : null;
    }
    public boolean method_57826(ComponentType<?> type) { return method_57824(type) != null; }

    /** Saves id, count and the components the stand-in knows (custom data, book title/author/pages as plain text). */
    public class_2487 writeStandIn() {
        // Only custom data and book content survive this save. Every other component is dropped,
        // unlike Minecraft's stack encoding, which writes all of them.
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", method_7909().getId().toString());
        nbt.method_10569("count", method_7947());
        class_9279 data = (class_9279) components.get(class_9334.field_49628);
        if (data != null) nbt.method_10566("custom_data", data.method_57461());
        class_9302 book = (class_9302) components.get(class_9334.field_49606);
        if (book != null) {
            class_2487 b = new class_2487();
            b.method_10582("title", book.title().raw());
            b.method_10582("author", book.author());
            b.method_10569("generation", book.generation());
            class_2499 pages = new class_2499();
            for (class_9262<class_2561> page : book.pages()) pages.add(class_2519.method_23256(class_2561.toJson(page.raw())));
            b.method_10566("pages", pages);
            nbt.method_10566("book", b);
        }
        return nbt;
    }

    public static class_1799 readStandIn(class_2487 nbt) {
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(nbt.method_10558("id")));
        class_1799 s = new class_1799(item, nbt.method_10545("count") ? nbt.method_10550("count") : 1);
        if (s.method_7960()) return field_8037;
        if (nbt.method_10545("custom_data")) s.method_57379(class_9334.field_49628, class_9279.method_57456(nbt.method_10562("custom_data")));
        if (nbt.method_10545("book")) {
            class_2487 b = nbt.method_10562("book");
            List<class_9262<class_2561>> pages = new ArrayList<>();
            class_2499 list = b.method_10554("pages", 8);
            for (int i = 0; i < list.size(); i++) pages.add(class_9262.method_57137(class_2561.fromJson(list.getString(i))));
            s.method_57379(class_9334.field_49606, new class_9302(class_9262.method_57137(b.method_10558("title")),
                    b.method_10558("author"), b.method_10550("generation"), pages, true));
        }
        return s;
    }

    @Override public String toString() { return method_7947() + " " + method_7909().getId(); }
}
