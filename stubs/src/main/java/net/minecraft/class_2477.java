// Stand-in for Minecraft's Language (class_2477): en_us translations from every assets/*/lang/en_us.json on the class path.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class class_2477 {
    private static final Pattern VANILLA = Pattern.compile("(?:block|item|entity)\\.minecraft\\.(.+)");
    private static final Pattern LANG_PATH = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static class_2477 instance;
    private final Map<String, String> translations = new HashMap<>();

    public static class_2477 method_10517() {
        if (instance == null) instance = new class_2477(true);
        return instance;
    }

    private class_2477(boolean load) { if (load) load(); }

    /** A translation, or for a missing vanilla block/item/entity key its words title-cased, else the key itself. */
    public String get(String key) {
        String v = translations.get(key);
        if (v != null) return v;
        // Minecraft's Language returns the key itself for any missing entry, but here a missing
        // block.minecraft.oak_log becomes Oak Log, with group 1 (oak_log) split on _ and . and
        // each word capitalised.
        Matcher m = VANILLA.matcher(key);
        if (!m.matches()) return key;
        StringBuilder sb = new StringBuilder();
        for (String w : m.group(1).split("[_.]")) {
            if (w.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return sb.toString();
    }


    /** reorder: left-to-right text only, so this just wraps the pieces. */
    public class_5481 method_30934(class_5348 text) { return class_5481.of(text); }

    // Class-path roots (directories and jars) from java.class.path, URL class loaders and resource lookups.
    private void load() {
        Set<Path> roots = new LinkedHashSet<>();
        for (String e : System.getProperty("java.class.path", "").split(File.pathSeparator)) if (!e.isEmpty()) roots.add(Path.of(e));
        List<ClassLoader> loaders = new ArrayList<>();
        for (ClassLoader cl : new ClassLoader[]{Thread.currentThread().getContextClassLoader(), class_2477.class.getClassLoader()})
            for (; cl != null; cl = cl.getParent()) loaders.add(cl);
        for (ClassLoader cl : loaders) {
            if (cl instanceof URLClassLoader u) for (URL url : u.getURLs()) addRoot(roots, url, null);
            for (String probe : new String[]{"assets", "fabric.mod.json", "net/minecraft/class_2477.class"}) {
                try {
                    for (URL url : Collections.list(cl.getResources(probe))) addRoot(roots, url, probe);
                } catch (Exception ignored) { }
            }
        }
        for (Path root : roots) {
            try {
                if (Files.isDirectory(root)) {
                    Path assets = root.resolve("assets");
                    if (!Files.isDirectory(assets)) continue;
                    try (Stream<Path> ns = Files.list(assets)) {
                        for (Path p : (Iterable<Path>) ns::iterator) {
                            Path f = p.resolve("lang/en_us.json");
                            if (Files.isRegularFile(f)) try (InputStream in = Files.newInputStream(f)) { read(in); }
                        }
                    }
                } else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        for (var en : Collections.list(jar.entries()))
                            if (LANG_PATH.matcher(en.getName()).matches())
                                try (InputStream in = jar.getInputStream(en)) { read(in); }
                    }
                }
            } catch (Exception e) {
                System.err.println("[stand-in] could not read lang files under " + root + ": " + e);
            }
        }
    }

    private static void addRoot(Set<Path> roots, URL url, String probe) {
        try {
            String s = url.toString();
            if (s.startsWith("jar:")) s = s.substring(4, s.indexOf("!/"));
            else if (probe != null) s = s.substring(0, s.length() - probe.length());
            if (s.startsWith("file:")) roots.add(Path.of(new java.net.URI(s)));
        } catch (Exception ignored) { }
    }

    private void read(InputStream in) {
        JsonElement root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        if (root.isJsonObject()) for (Map.Entry<String, JsonElement> e : ((JsonObject) root).entrySet())
            if (e.getValue().isJsonPrimitive()) translations.put(e.getKey(), e.getValue().getAsString());
    }
}
