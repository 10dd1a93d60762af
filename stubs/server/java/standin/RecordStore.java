// RecordStore.java: the stand-in's in-memory record store: named tables of JSON objects, seeded from seed.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables of JSON objects, kept in insertion order. Every method locks the store, so a test may
 * read it while the server thread writes. Readers get deep copies.
 */
public final class RecordStore {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private JsonObject seedTables = new JsonObject();
    private long nextId = 1;

    /** Replaces the seed tables ("tables" of seed.json) and reloads the store from them. */
    synchronized void setSeed(JsonObject seedTables) {
        this.seedTables = seedTables == null ? new JsonObject() : seedTables;
        reset();
    }

    /** Drops everything stored and loads the seed tables again. */
    public synchronized void reset() {
        tables.clear();
        nextId = 1;
        for (Map.Entry<String, JsonElement> e : seedTables.entrySet()) {
            List<JsonObject> rows = live(e.getKey());
            if (e.getValue().isJsonArray()) {
                for (JsonElement r : e.getValue().getAsJsonArray()) {
                    if (r.isJsonObject()) rows.add(r.getAsJsonObject().deepCopy());
                }
            }
        }
    }

    /** Copies of the records of a table (empty when the table has none). */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : live(table)) out.add(r.deepCopy());
        return Collections.unmodifiableList(out);
    }

    /** The records of a table as a JSON array (copies). */
    public synchronized JsonArray array(String table) {
        JsonArray a = new JsonArray();
        for (JsonObject r : live(table)) a.add(r.deepCopy());
        return a;
    }

    /** Names of the tables that exist (seeded or written). */
    public synchronized List<String> tables() {
        return new ArrayList<>(tables.keySet());
    }

    /** Adds a record as given (a test's fixture); it gets an "id" when it has none. */
    public synchronized JsonObject insert(String table, JsonObject record) {
        JsonObject r = record.deepCopy();
        if (!r.has("id") || r.get("id").isJsonNull() || r.get("id").getAsString().isEmpty()) {
            r.addProperty("id", newId(table, "id", table + "_"));
        }
        live(table).add(r);
        return r.deepCopy();
    }

    /**
     * Sets fields on the stored records whose fields equal all of {@code match} (a test's stand-in
     * for what a back office does, e.g. approving a registered company); returns how many changed.
     */
    public synchronized int update(String table, JsonObject match, JsonObject changes) {
        int n = 0;
        for (JsonObject r : live(table)) {
            boolean ok = true;
            for (Map.Entry<String, JsonElement> m : match.entrySet()) {
                if (!Query.str(m.getValue()).equals(Query.str(r.get(m.getKey())))) { ok = false; break; }
            }
            if (!ok) continue;
            for (Map.Entry<String, JsonElement> c : changes.entrySet()) r.add(c.getKey(), c.getValue().deepCopy());
            n++;
        }
        return n;
    }

    /** The live list of a table, created on first use. Callers hold the store's lock. */
    List<JsonObject> live(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** A new id (prefix + running number) that no record of the table holds in the key field. */
    String newId(String table, String key, String prefix) {
        while (true) {
            String id = prefix + (nextId++);
            boolean taken = false;
            for (JsonObject r : live(table)) {
                if (id.equals(Query.str(r.get(key)))) { taken = true; break; }
            }
            if (!taken) return id;
        }
    }
}
