// RouteEngine.java: executes the routes of routes/*.json (signin, save, update, get, list, delete, stats, seed) over the record store.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Runs one request through its route; the route's fields are described in README.md. */
final class RouteEngine {
    /** Transport params of the app's signed requests; they are not stored in records. */
    static final Set<String> TRANSPORT = new HashSet<>(Arrays.asList("n", "sign", "timeStamp", "nonceStr"));

    private final RecordStore store;
    private final JsonObject seed;
    private final Map<String, JsonObject> routes;
    private final JsonObject uses;

    RouteEngine(RecordStore store, JsonObject seed, Map<String, JsonObject> routes, JsonObject uses) {
        this.store = store;
        this.seed = seed;
        this.routes = routes;
        this.uses = uses;
    }

    /** The route for a path: exact (or without ".action"), else the longest tail of the path that has a route. */
    JsonObject find(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        while (true) {
            JsonObject r = routes.get(p);
            // the backend maps a path with or without its ".action" suffix alike
            if (r == null && p.endsWith(".action")) r = routes.get(p.substring(0, p.length() - 7));
            if (r != null) return r;
            int slash = p.indexOf('/');
            if (slash < 0) return null;
            p = p.substring(slash + 1);
        }
    }

    /** The answer's JSON for a request to a routed path. */
    JsonElement run(JsonObject route, Map<String, String> params) {
        synchronized (store) {
            return new Call(route, params).run();
        }
    }

    /** One request: its params, its scope and the selected records. */
    private final class Call {
        final JsonObject route;
        final Map<String, String> params;
        final Template.Scope scope = new Template.Scope(store, uses);
        final String table;
        final String key;
        final String keyParam;

        Call(JsonObject route, Map<String, String> params) {
            this.route = route;
            this.params = params;
            this.key = text("key", "id");
            this.keyParam = text("keyParam", key);
            JsonObject p = new JsonObject();
            for (Map.Entry<String, String> e : params.entrySet()) p.addProperty(e.getKey(), e.getValue());
            Date now = new Date();
            scope.put("param", p)
                    .put("seed", seed)
                    .put("now", new JsonPrimitive(now.getTime()))
                    .put("today", new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd").format(now)))
                    .put("time", new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now)))
                    .put("clock", new JsonPrimitive(new SimpleDateFormat("HH:mm").format(now)))
                    .put("week", new JsonPrimitive(new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"}[java.time.LocalDate.now().getDayOfWeek().getValue() % 7]))
                    .put("count", new JsonPrimitive(0));
            this.table = route.has("table") ? Query.str(Template.render(route.get("table"), scope)) : null;
        }

        String text(String name, String dflt) {
            JsonElement e = route.get(name);
            return e == null || e.isJsonNull() ? dflt : e.getAsString();
        }

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        JsonElement run() {
            String op = text("op", "");
            JsonElement req = route.get("require");
            if (req != null) {
                for (JsonElement r : req.getAsJsonArray()) {
                    if (param(r.getAsString()).isEmpty()) return fail("require", "missing " + r.getAsString());
                }
            }
            // "refuse": [{"when": template, "error": kind}]: a truthy "when" fails the call first
            JsonElement refuse = route.get("refuse");
            if (refuse != null) {
                for (JsonElement r : refuse.getAsJsonArray()) {
                    JsonObject ro = r.getAsJsonObject();
                    if (Template.truthy(Template.render(ro.get("when"), scope))) {
                        return fail(ro.get("error").getAsString(), "refused");
                    }
                }
            }
            if (!op.equals("seed") && !op.equals("signin") && table == null) {
                throw new IllegalStateException("route with op " + op + " names no table");
            }
            switch (op) {
                case "signin": return signin();
                case "save": return save();
                case "update": return update();
                case "get": return get();
                case "list": return list();
                case "delete": return delete();
                case "stats": return stats();
                case "seed": return answer("{}");
                default: throw new IllegalStateException("unknown op '" + op + "'");
            }
        }

        /** Renders "with" then "answer" (or the op's default answer). */
        JsonElement answer(String dflt) {
            JsonElement with = route.get("with");
            if (with != null && with.isJsonObject()) {
                for (Map.Entry<String, JsonElement> w : with.getAsJsonObject().entrySet()) {
                    scope.put(w.getKey(), Template.render(w.getValue(), scope));
                }
            }
            JsonElement t = route.has("answer") ? route.get("answer") : JsonParser.parseString(dflt);
            return Template.render(t, scope);
        }

        JsonElement fail(String kind, String dflt) {
            JsonElement errors = route.get("errors");
            String msg = dflt;
            if (errors != null && errors.isJsonObject() && errors.getAsJsonObject().has(kind)) {
                msg = errors.getAsJsonObject().get(kind).getAsString();
            }
            scope.put("error", new JsonPrimitive(msg));
            JsonElement t = route.has("fail") ? route.get("fail") : JsonParser.parseString("{\"status\":1,\"msg\":\"$error\"}");
            return Template.render(t, scope);
        }

        /** Records of the table that meet the key param (if sent), "filter" and "where". */
        List<JsonObject> select(boolean useKey) {
            List<JsonObject> rows = new ArrayList<>(store.live(table));
            if (useKey && !param(keyParam).isEmpty()) {
                JsonObject byKey = new JsonObject();
                byKey.addProperty(key, param(keyParam));
                rows = Template.where(rows, byKey, scope);
            }
            JsonObject f = filterConditions();
            rows = Template.where(rows, f, scope);
            rows = Template.where(rows, route.get("where"), scope);
            return rows;
        }

        /**
         * The "filter" entries whose param was sent non-empty, as literal conditions; an entry
         * {"param": p, "value": template} wants the rendered template when p is sent.
         */
        JsonObject filterConditions() {
            JsonObject out = new JsonObject();
            JsonElement f = route.get("filter");
            if (f != null && f.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : f.getAsJsonObject().entrySet()) {
                    JsonElement c = e.getValue();
                    String v = param(c.isJsonObject() ? c.getAsJsonObject().get("param").getAsString() : c.getAsString());
                    if (v.isEmpty()) continue;
                    out.add(e.getKey(), c.isJsonObject() ? Template.render(c.getAsJsonObject().get("value"), scope) : new JsonPrimitive(v));
                }
            }
            return out;
        }

        /** True when the request selects records by something (key param, filter or where). */
        boolean selects() {
            return !param(keyParam).isEmpty() || filterConditions().size() > 0
                    || (route.has("where") && route.getAsJsonObject("where").size() > 0);
        }

        /** The posted params to store: all but transport ones, or only "fields" when given. */
        void copyParams(JsonObject rec) {
            JsonElement fields = route.get("fields");
            Set<String> omit = new HashSet<>(TRANSPORT);
            JsonElement o = route.get("omit");
            if (o != null) for (JsonElement e : o.getAsJsonArray()) omit.add(e.getAsString());
            if (fields != null) {
                for (JsonElement e : fields.getAsJsonArray()) {
                    String n = e.getAsString();
                    if (params.containsKey(n)) rec.addProperty(n, params.get(n));
                }
            } else {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (!omit.contains(e.getKey())) rec.addProperty(e.getKey(), e.getValue());
                }
            }
        }

        void apply(JsonObject rec, String templateField) {
            JsonElement set = route.get(templateField);
            if (set == null || !set.isJsonObject()) return;
            scope.put("row", rec);
            for (Map.Entry<String, JsonElement> e : set.getAsJsonObject().entrySet()) {
                rec.add(e.getKey(), Template.render(e.getValue(), scope));
            }
        }

        JsonElement signin() {
            JsonObject s = route.getAsJsonObject("signin");
            String users = table == null ? "user" : table;
            JsonObject match = s.getAsJsonObject("match");
            JsonObject user = null;
            boolean any = false;
            for (JsonObject r : store.live(users)) {
                boolean ok = true;
                for (Map.Entry<String, JsonElement> m : match.entrySet()) {
                    String v = param(m.getValue().getAsString());
                    any |= !v.isEmpty();
                    if (v.isEmpty() || !v.equals(Query.str(r.get(m.getKey())))) { ok = false; break; }
                }
                if (ok) { user = r; break; }
            }
            if (!any) return fail("require", "missing account");
            if (user == null) return fail("missing", "no such account");
            String stored = Query.str(user.get(s.has("password") ? s.get("password").getAsString() : "password"));
            boolean passed = false;
            boolean sent = false;
            for (JsonElement p : arr(s.get("plain"))) {
                String v = param(p.getAsString());
                if (v.isEmpty()) continue;
                sent = true;
                passed |= Template.md5(v).equalsIgnoreCase(stored) || v.equalsIgnoreCase(stored);
            }
            for (JsonElement p : arr(s.get("md5"))) {
                String v = param(p.getAsString());
                if (v.isEmpty()) continue;
                sent = true;
                passed |= v.equalsIgnoreCase(stored);
            }
            if (!sent || !passed) return fail("password", "wrong password");
            scope.put("row", user.deepCopy());
            scope.put("id", user.get(key));
            return answer("{\"status\":0,\"user\":\"$row\"}");
        }

        JsonArray arr(JsonElement e) {
            if (e == null || e.isJsonNull()) return new JsonArray();
            if (e.isJsonArray()) return e.getAsJsonArray();
            JsonArray a = new JsonArray();
            a.add(e);
            return a;
        }

        JsonElement save() {
            JsonElement split = route.get("split");
            if (split != null && split.isJsonPrimitive()) return saveSplit(split.getAsString());
            JsonElement failed = saveRecord();
            if (failed != null) return failed;
            return answer("{\"status\":0,\"id\":\"$id\",\"data\":\"$row\"}");
        }

        /**
         * "split": "p": the param p holds a JSON array (e.g. ["a","b"]); one record is saved per
         * element, each with p set to the element's text. $rows = the saved records, $row / $id
         * the last one, $count how many.
         */
        JsonElement saveSplit(String name) {
            JsonArray items;
            try {
                items = JsonParser.parseString(param(name)).getAsJsonArray();
            } catch (RuntimeException e) {
                return fail("require", "missing " + name);
            }
            String sent = params.get(name);
            JsonArray saved = new JsonArray();
            try {
                for (JsonElement item : items) {
                    params.put(name, Query.str(item));
                    JsonElement failed = saveRecord();
                    if (failed != null) return failed;
                    saved.add(scope.get("row"));
                }
            } finally {
                params.put(name, sent);
            }
            scope.put("rows", saved);
            scope.put("count", new JsonPrimitive(saved.size()));
            return answer("{\"status\":0,\"rows\":\"$rows\"}");
        }

        /** Saves one record from the params; a failure answer, or null when saved ($row, $id). */
        JsonElement saveRecord() {
            List<JsonObject> live = store.live(table);
            JsonObject rec = null;
            String id = param(keyParam);
            if (!id.isEmpty()) {
                for (JsonObject r : live) {
                    if (id.equals(Query.str(r.get(key)))) { rec = r; break; }
                }
            }
            JsonObject fresh = new JsonObject();
            copyParams(fresh);
            if (rec == null) {
                fresh.remove(keyParam);
                fresh.addProperty(key, id.isEmpty() ? store.newId(table, key, text("idPrefix", table + "_")) : id);
                apply(fresh, "defaults");
            } else {
                if (!keyParam.equals(key)) fresh.remove(keyParam);
                fresh.remove(key);
            }
            // unique fields: no other record may hold the same value
            for (JsonElement u : arr(route.get("unique"))) {
                String f = u.getAsString();
                String v = fresh.has(f) ? Query.str(fresh.get(f)) : "";
                if (v.isEmpty()) continue;
                for (JsonObject r : live) {
                    if (r != rec && v.equals(Query.str(r.get(f)))) return fail("unique", f + " already exists");
                }
            }
            boolean inserted = rec == null;
            if (rec == null) {
                rec = fresh;
                apply(rec, "set");
                live.add(rec);
            } else {
                for (Map.Entry<String, JsonElement> e : fresh.entrySet()) rec.add(e.getKey(), e.getValue());
                apply(rec, "set");
            }
            scope.put("row", rec.deepCopy());
            scope.put("id", rec.get(key));
            scope.put("count", new JsonPrimitive(1));
            if (inserted) saveAlso();
            return null;
        }

        /**
         * "also": [{"table": t, "record": template, "key": "id", "idPrefix": p}]: after a save that
         * inserted its record (or after each record an update changed), one more record is written
         * to each table t, rendered with $row / $id of the saved record; it gets a generated id
         * (prefix p, default t_) when it has none. "when": template: only when it is truthy;
         * "each": template: one record per element that is not null, rendered with $it / $index;
         * "replace": {conditions}: once the records are rendered, the records of t that meet
         * the conditions are removed before they are written.
         */
        void saveAlso() {
            for (JsonElement a : arr(route.get("also"))) {
                JsonObject ao = a.getAsJsonObject();
                if (ao.has("when") && !Template.truthy(Template.render(ao.get("when"), scope))) continue;
                String t = ao.get("table").getAsString();
                String k = ao.has("key") ? ao.get("key").getAsString() : "id";
                JsonArray items = new JsonArray();
                if (ao.has("each")) items = arr(Template.render(ao.get("each"), scope));
                else items.add(JsonNull.INSTANCE);
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement item : items) {
                    if (ao.has("each") && item.isJsonNull()) continue;
                    Template.Scope inner = new Template.Scope(scope).put("it", item).put("index", new JsonPrimitive(out.size()));
                    JsonElement r = Template.render(ao.get("record"), inner);
                    out.add(r != null && r.isJsonObject() ? r.getAsJsonObject() : new JsonObject());
                }
                if (ao.has("replace")) store.live(t).removeAll(Template.where(new ArrayList<>(store.live(t)), ao.get("replace"), scope));
                for (JsonObject extra : out) {
                    if (Query.str(extra.get(k)).isEmpty()) {
                        extra.addProperty(k, store.newId(t, k, ao.has("idPrefix") ? ao.get("idPrefix").getAsString() : t + "_"));
                    }
                    store.live(t).add(extra);
                }
            }
        }

        JsonElement update() {
            if (!selects()) return fail("missing", "no record selected");
            List<JsonObject> rows = select(true);
            if (rows.isEmpty()) return fail("missing", "no such record");
            for (JsonObject rec : rows) {
                JsonObject fresh = new JsonObject();
                copyParams(fresh);
                fresh.remove(key);
                fresh.remove(keyParam);
                for (Map.Entry<String, JsonElement> e : fresh.entrySet()) rec.add(e.getKey(), e.getValue());
                apply(rec, "set");
                scope.put("row", rec.deepCopy());
                scope.put("id", rec.get(key));
                saveAlso();
            }
            scope.put("rows", copies(rows));
            scope.put("row", rows.get(0).deepCopy());
            scope.put("id", rows.get(0).get(key));
            scope.put("count", new JsonPrimitive(rows.size()));
            return answer("{\"status\":0,\"data\":\"$row\",\"count\":\"$count\"}");
        }

        JsonElement get() {
            List<JsonObject> rows = select(true);
            Query.sort(rows, route.get("sort"));
            if (rows.isEmpty()) {
                if (route.has("allowMissing") && route.get("allowMissing").getAsBoolean()) {
                    scope.put("row", JsonNull.INSTANCE);
                } else {
                    return fail("missing", "no such record");
                }
            } else {
                scope.put("row", rows.get(0).deepCopy());
                scope.put("id", rows.get(0).get(key));
            }
            scope.put("count", new JsonPrimitive(rows.size()));
            return answer("{\"status\":0,\"data\":\"$row\"}");
        }

        JsonElement list() {
            List<JsonObject> rows = select(false);
            Query.sort(rows, route.get("sort"));
            int total = rows.size();
            scope.put("matches", copies(rows));
            int size = total, page = 1, pages = 1;
            JsonElement pg = route.get("page");
            if (pg != null && !(pg.isJsonPrimitive() && pg.getAsJsonPrimitive().isBoolean() && !pg.getAsBoolean())) {
                JsonObject pc = pg.isJsonObject() ? pg.getAsJsonObject() : new JsonObject();
                String pageParam = pc.has("param") ? pc.get("param").getAsString() : "currentPage";
                int base = pc.has("base") ? pc.get("base").getAsInt() : 1;
                size = pc.has("size") ? pc.get("size").getAsInt() : 10;
                if (pc.has("sizeParam")) {
                    BigDecimal s = Query.num(param(pc.get("sizeParam").getAsString()));
                    if (s != null && s.intValue() > 0) size = s.intValue();
                }
                BigDecimal p = Query.num(param(pageParam));
                pages = Math.max(1, (total + size - 1) / size);
                if (p != null) {
                    page = p.intValue() - base + 1;
                    int from = Math.max(0, (page - 1) * size);
                    rows = from >= total ? new ArrayList<>() : rows.subList(from, Math.min(total, from + size));
                } else {
                    size = total;
                }
            }
            scope.put("rows", copies(rows));
            scope.put("row", rows.isEmpty() ? JsonNull.INSTANCE : rows.get(0).deepCopy());
            scope.put("count", new JsonPrimitive(total));
            scope.put("page", new JsonPrimitive(page));
            scope.put("pages", new JsonPrimitive(pages));
            scope.put("size", new JsonPrimitive(size));
            return answer("{\"status\":0,\"data\":\"$rows\",\"total\":\"$count\"}");
        }

        JsonElement delete() {
            if (!selects()) return fail("missing", "no record selected");
            List<JsonObject> rows = select(true);
            if (rows.isEmpty() && !(route.has("allowMissing") && route.get("allowMissing").getAsBoolean())) {
                return fail("missing", "no such record");
            }
            store.live(table).removeAll(rows);
            scope.put("rows", copies(rows));
            scope.put("row", rows.isEmpty() ? JsonNull.INSTANCE : rows.get(0));
            scope.put("count", new JsonPrimitive(rows.size()));
            return answer("{\"status\":0,\"count\":\"$count\"}");
        }

        /**
         * Groups the selected records by "groupBy" (a field, "field:N" = its first N characters,
         * or an array of those) and gives each group its record count (under "count", default
         * "count") and sums ("sum": {"outName": "field"}). $rows = the groups, $row = the totals.
         */
        JsonElement stats() {
            List<JsonObject> rows = select(false);
            String countName = text("count", "count");
            JsonObject sums = route.has("sum") ? route.getAsJsonObject("sum") : new JsonObject();
            List<String> by = new ArrayList<>();
            for (JsonElement g : arr(route.get("groupBy"))) by.add(g.getAsString());
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            JsonObject totals = new JsonObject();
            Map<JsonObject, Map<String, BigDecimal>> acc = new IdentityHashMap<>();
            for (JsonObject r : rows) {
                StringBuilder gk = new StringBuilder();
                JsonObject head = new JsonObject();
                for (String g : by) {
                    String[] fn = g.split(":");
                    String v = Query.str(r.get(fn[0]));
                    if (fn.length > 1) v = v.substring(0, Math.min(v.length(), Integer.parseInt(fn[1])));
                    head.addProperty(fn[0], v);
                    gk.append(v).append('\u0001');
                }
                JsonObject group = groups.computeIfAbsent(gk.toString(), k -> head);
                for (JsonObject target : new JsonObject[]{group, totals}) {
                    Map<String, BigDecimal> a = acc.computeIfAbsent(target, k -> new LinkedHashMap<>());
                    a.merge(countName, BigDecimal.ONE, BigDecimal::add);
                    for (Map.Entry<String, JsonElement> s : sums.entrySet()) {
                        BigDecimal d = Query.num(Query.str(r.get(s.getValue().getAsString())));
                        a.merge(s.getKey(), d == null ? BigDecimal.ZERO : d, BigDecimal::add);
                    }
                }
            }
            List<JsonObject> out = new ArrayList<>(groups.values());
            out.add(totals);
            for (JsonObject target : out) {
                Map<String, BigDecimal> a = acc.getOrDefault(target, new LinkedHashMap<>());
                target.add(countName, Query.number(a.getOrDefault(countName, BigDecimal.ZERO)));
                for (String s : sums.keySet()) target.add(s, Query.number(a.getOrDefault(s, BigDecimal.ZERO)));
            }
            out.remove(out.size() - 1);
            Query.sort(out, route.get("sort"));
            scope.put("rows", Query.toArray(out));
            scope.put("row", totals);
            scope.put("count", new JsonPrimitive(rows.size()));
            return answer("{\"status\":0,\"data\":\"$rows\",\"total\":\"$row\"}");
        }

        JsonArray copies(List<JsonObject> rows) {
            JsonArray a = new JsonArray();
            for (JsonObject r : rows) a.add(r.deepCopy());
            return a;
        }
    }
}
