/*
 * Server stand-in (stubs/): the in-memory state of the stand-in server, seeded from
 * stubs/seed/*.json. Each table is a list of JSON records; the *Routes classes read and change it.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

public final class State {

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();
    /** Uploaded or served files by path below "files/". */
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> fileTypes = new HashMap<>();

    /** Every stubs/seed/*.json, in name order; a table named in several files gets all their rows. */
    public static State seeded() throws IOException {
        State s = new State();
        List<Path> files = new ArrayList<>();
        try (Stream<Path> list = Files.list(Paths.get("stubs", "seed"))) {
            list.filter(f -> f.toString().endsWith(".json")).sorted().forEach(files::add);
        }
        for (Path p : files) {
            try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                s.load(StubServer.GSON.fromJson(r, JsonObject.class));
            }
        }
        return s;
    }

    public void load(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            for (JsonElement el : e.getValue().getAsJsonArray()) table(e.getKey()).add(el.getAsJsonObject());
        }
    }

    /** The rows of a table (created empty on first use). */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public JsonObject find(String table, Predicate<JsonObject> p) {
        for (JsonObject o : table(table)) if (p.test(o)) return o;
        return null;
    }

    public List<JsonObject> filter(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) if (p.test(o)) out.add(o);
        return out;
    }

    public JsonObject byId(String table, long id) {
        return find(table, o -> o.has("id") && !o.get("id").isJsonNull() && o.get("id").getAsLong() == id);
    }

    /** A new id above every id the table holds. */
    public long nextId(String table) {
        long max = lastIds.getOrDefault(table, 0L);
        for (JsonObject o : table(table)) {
            if (o.has("id") && !o.get("id").isJsonNull()) max = Math.max(max, o.get("id").getAsLong());
        }
        lastIds.put(table, max + 1);
        return max + 1;
    }

    public JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", nextId(table));
        table(table).add(row);
        return row;
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    public static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    public static long num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsLong() : 0L;
    }

    public static boolean flag(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean();
    }
}
