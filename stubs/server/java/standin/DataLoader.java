// DataLoader.java: reads the stand-in's data directory: seed.json, templates.json and every routes/*.json.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * seed.json: {"tables": {"name": [records]}, other entries...}; the tables fill the store, the
 * whole object is $seed in templates. routes/*.json: {"path": {route}, ...}; keys starting with
 * "_" are comments. A path is given without a leading "/" and without the query.
 * templates.json: {"name": template, ...}, the templates that routes render by {"$use": "name"}.
 */
final class DataLoader {
    final JsonObject seed;
    final JsonObject templates;
    final Map<String, JsonObject> routes = new LinkedHashMap<>();

    DataLoader(File dataDir) throws IOException {
        File seedFile = new File(dataDir, "seed.json");
        seed = seedFile.isFile() ? parse(seedFile).getAsJsonObject() : new JsonObject();
        File templatesFile = new File(dataDir, "templates.json");
        templates = templatesFile.isFile() ? parse(templatesFile).getAsJsonObject() : new JsonObject();
        File[] files = new File(dataDir, "routes").listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files) {
            JsonElement root = parse(f);
            if (!root.isJsonObject()) throw new IOException(f + ": not a JSON object");
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
                if (e.getKey().startsWith("_")) continue;
                String path = e.getKey().startsWith("/") ? e.getKey().substring(1) : e.getKey();
                if (!e.getValue().isJsonObject() || !e.getValue().getAsJsonObject().has("op")) {
                    throw new IOException(f.getName() + ": route " + path + " is not an object with an \"op\"");
                }
                if (routes.containsKey(path)) {
                    System.err.println("standin: " + f.getName() + " repeats route " + path + "; the first one stays");
                    continue;
                }
                routes.put(path, e.getValue().getAsJsonObject());
            }
        }
    }

    JsonObject seedTables() {
        return seed.has("tables") && seed.get("tables").isJsonObject() ? seed.getAsJsonObject("tables") : new JsonObject();
    }

    private static JsonElement parse(File f) throws IOException {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            throw new IOException(f + ": " + e.getMessage(), e);
        }
    }
}
