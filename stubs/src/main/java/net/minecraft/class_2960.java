// Stand-in for Minecraft's Identifier (class_2960): a "namespace:path" id with Minecraft's character rules.
package net.minecraft;

public final class class_2960 implements Comparable<class_2960> {
    private final String namespace, path;

    private class_2960(String namespace, String path) { this.namespace = namespace; this.path = path; }

    public static class_2960 method_60655(String namespace, String path) {
        // Minecraft throws its InvalidIdentifierException for a bad namespace or path, but this
        // stub throws IllegalArgumentException, so code that catches only the former will not
        // catch these.
        if (!validNamespace(namespace) || !validPath(path))
            throw new IllegalArgumentException("Invalid identifier: " + namespace + ":" + path);
        return new class_2960(namespace, path);
    }

    public static class_2960 method_60656(String path) { return method_60655("minecraft", path); }

    /** of("ns:path") or of("path") (= minecraft:path); throws for a malformed id. */
    public static class_2960 method_60654(String id) {
        class_2960 r = method_12829(id);
        // Like method_60655, this throws IllegalArgumentException instead of Minecraft's
        // InvalidIdentifierException.
        if (r == null) throw new IllegalArgumentException("Invalid identifier: " + id);
        return r;
    }

    /** tryParse: null for a malformed id. */
    public static class_2960 method_12829(String id) {
        if (id == null) return null;
        int c = id.indexOf(':');
        String ns = c < 0 ? "minecraft" : c == 0 ? "minecraft" : id.substring(0, c);
        String p = c < 0 ? id : id.substring(c + 1);
        return validNamespace(ns) && validPath(p) ? new class_2960(ns, p) : null;
    }

    static boolean validNamespace(String s) {
        if (s == null || s.isEmpty()) return false;
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (!(ch >= 'a' && ch <= 'z' || ch >= '0' && ch <= '9' || ch == '_' || ch == '-' || ch == '.')) return false;
        }
        return true;
    }

    static boolean validPath(String s) {
        if (s == null || s.isEmpty()) return false;
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (!(ch >= 'a' && ch <= 'z' || ch >= '0' && ch <= '9' || ch == '_' || ch == '-' || ch == '.' || ch == '/')) return false;
        }
        return true;
    }

    public String method_12836() { return namespace; }
    public String method_12832() { return path; }

    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) {
        return o instanceof class_2960 i && i.namespace.equals(namespace) && i.path.equals(path);
    }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public int compareTo(class_2960 o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }
}
