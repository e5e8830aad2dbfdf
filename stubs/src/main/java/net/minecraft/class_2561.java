// Stand-in for Minecraft's Text (class_2561): chat text; every Text here is a class_5250 MutableText.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;
import java.util.function.BiConsumer;

public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String text) { return new class_5250(text, null, null); }
    static class_5250 method_43469(String key, Object... args) { return new class_5250(null, key, args); }
    static class_5250 method_43473() { return new class_5250("", null, null); }

    /** copy: a mutable copy with the same content, style and children. */
    class_5250 method_27661();
    Style getStyle();
    List<class_2561> getSiblings();
    /** Visits the pieces with this text's style laid over the parent's. */
    void visitWith(Style parent, BiConsumer<Style, String> out);

    @Override default void visit(BiConsumer<Style, String> out) { visitWith(Style.EMPTY, out); }

    /** Readable JSON form for the packet codecs: {"text"|"translate","with","color","bold",...,"extra"}. */
    static String toJson(class_2561 text) { return toJsonTree(text).toString(); }
    static class_5250 fromJson(String json) { return fromJsonTree(JsonParser.parseString(json)); }

    static JsonObject toJsonTree(class_2561 text) {
        class_5250 t = (class_5250) text;
        JsonObject o = new JsonObject();
        if (t.translationKey() != null) {
            o.addProperty("translate", t.translationKey());
            JsonArray with = new JsonArray();
            for (Object a : t.args()) {
                if (a instanceof class_2561 at) with.add(toJsonTree(at)); else with.add(String.valueOf(a));
            }
            o.add("with", with);
        } else o.addProperty("text", t.literal());
        Style s = t.getStyle();
        // The colour is written as a number and fromJsonTree reads it back with getAsInt, whereas
        // Minecraft's JSON holds a colour name or a #RRGGBB string, so a name such as red makes
        // getAsInt throw here.
        if (s.color() != null) o.addProperty("color", s.color());
        if (s.bold() != null) o.addProperty("bold", s.bold());
        if (s.italic() != null) o.addProperty("italic", s.italic());
        if (s.underlined() != null) o.addProperty("underlined", s.underlined());
        if (s.strikethrough() != null) o.addProperty("strikethrough", s.strikethrough());
        if (s.obfuscated() != null) o.addProperty("obfuscated", s.obfuscated());
        if (!t.getSiblings().isEmpty()) {
            JsonArray extra = new JsonArray();
            for (class_2561 c : t.getSiblings()) extra.add(toJsonTree(c));
            o.add("extra", extra);
        }
        return o;
    }

    static class_5250 fromJsonTree(JsonElement e) {
        // A JSON array is not read as a list of texts, as Minecraft's codec reads it: getAsString
        // takes the string of a one-element array and throws on a longer one.
        if (!e.isJsonObject()) return method_43470(e.getAsString());
        JsonObject o = e.getAsJsonObject();
        class_5250 t;
        if (o.has("translate")) {
            JsonArray with = o.has("with") ? o.getAsJsonArray("with") : new JsonArray();
            Object[] args = new Object[with.size()];
            for (int i = 0; i < args.length; i++)
                args[i] = with.get(i).isJsonObject() ? fromJsonTree(with.get(i)) : with.get(i).getAsString();
            t = method_43469(o.get("translate").getAsString(), args);
        } else t = method_43470(o.has("text") ? o.get("text").getAsString() : "");
        t.setStyle(new Style(o.has("color") ? o.get("color").getAsInt() : null, bool(o, "bold"), bool(o, "italic"),
                bool(o, "underlined"), bool(o, "strikethrough"), bool(o, "obfuscated")));
        if (o.has("extra")) for (JsonElement c : o.getAsJsonArray("extra")) t.method_10852(fromJsonTree(c));
        return t;
    }

    private static Boolean bool(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsBoolean() : null; }
}
