// Template.java: renders the answer templates of the route files: "$path" placeholders, "${path}" in text, and $each/$group/$query/$merge/$if objects.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Template form (see README.md):
 * <ul>
 * <li>A string that is exactly "$expr" becomes the value of expr (any JSON); "$expr|text" gives
 * "text" when the value is missing, null or "". "$$x" is the literal "$x".</li>
 * <li>"${expr}" inside a longer string is replaced by the value's text.</li>
 * <li>expr is a path: a variable, then ".member" or ".index" steps (param, row, rows, count,
 * page, pages, size, id, error, seed, now, today, time, it, index, the route's "with" names,
 * table.NAME = the stored records of a table), or a function: len(x), sum(x,field),
 * max(x,field), min(x,field), num(x), str(x), md5(x).</li>
 * <li>{"$each": expr, "as": template, "var": "it", "where": {..}, "sort": ..} maps an array.</li>
 * <li>{"$group": expr, "by": "field", "as": template} makes an object: field value to array.</li>
 * <li>{"$query": "table", "where": {..}, "sort": .., "one": false} reads stored records.</li>
 * <li>{"$if": expr, "then": template, "else": template}.</li>
 * <li>{"$merge": expr, "k": template, ..}: the fields of expr's object, then the other keys.</li>
 * </ul>
 */
final class Template {
    private static final Pattern INLINE = Pattern.compile("\\$\\{([^}]*)\\}");
    private static final Pattern CALL = Pattern.compile("^([a-zA-Z]+)\\((.*)\\)$");

    /** Variables visible while rendering; inner scopes (an $each item) see the outer ones. */
    static final class Scope {
        final Scope parent;
        final RecordStore store;
        final Map<String, JsonElement> vars = new HashMap<>();

        Scope(RecordStore store) {
            this.parent = null;
            this.store = store;
        }

        Scope(Scope parent) {
            this.parent = parent;
            this.store = parent.store;
        }

        Scope put(String name, JsonElement value) {
            vars.put(name, value == null ? JsonNull.INSTANCE : value);
            return this;
        }

        JsonElement get(String name) {
            for (Scope s = this; s != null; s = s.parent) {
                if (s.vars.containsKey(name)) return s.vars.get(name);
            }
            return null;
        }
    }

    private Template() {}

    static JsonElement render(JsonElement t, Scope scope) {
        if (t == null || t.isJsonNull()) return JsonNull.INSTANCE;
        if (t.isJsonPrimitive()) {
            JsonPrimitive p = t.getAsJsonPrimitive();
            return p.isString() ? renderString(p.getAsString(), scope) : p;
        }
        if (t.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : t.getAsJsonArray()) out.add(render(e, scope));
            return out;
        }
        JsonObject o = t.getAsJsonObject();
        if (o.has("$each")) return each(o, scope);
        if (o.has("$group")) return group(o, scope);
        if (o.has("$query")) return query(o, scope);
        if (o.has("$if")) {
            return truthy(render(o.get("$if"), scope)) ? render(o.get("then"), scope) : render(o.get("else"), scope);
        }
        JsonObject out = new JsonObject();
        if (o.has("$merge")) {
            JsonElement m = render(o.get("$merge"), scope);
            if (m.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : m.getAsJsonObject().entrySet()) out.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equals("$merge")) continue;
            out.add(e.getKey(), render(e.getValue(), scope));
        }
        return out;
    }

    private static JsonElement renderString(String s, Scope scope) {
        if (s.startsWith("$$")) return new JsonPrimitive(s.substring(1));
        if (s.startsWith("$") && !s.startsWith("${")) {
            String expr = s.substring(1);
            String fallback = null;
            int bar = expr.indexOf('|');
            if (bar >= 0) {
                fallback = expr.substring(bar + 1);
                expr = expr.substring(0, bar);
            }
            JsonElement v = eval(expr.trim(), scope);
            if (fallback != null && (v == null || v.isJsonNull() || Query.str(v).isEmpty())) {
                return new JsonPrimitive(fallback);
            }
            return v == null ? JsonNull.INSTANCE : v;
        }
        if (!s.contains("${")) return new JsonPrimitive(s);
        Matcher m = INLINE.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(Query.str(eval(m.group(1).trim(), scope))));
        }
        m.appendTail(sb);
        return new JsonPrimitive(sb.toString());
    }

    /** Evaluates a path or a function call; a missing value gives JsonNull. */
    static JsonElement eval(String expr, Scope scope) {
        if (expr.startsWith("$")) expr = expr.substring(1);
        Matcher call = CALL.matcher(expr);
        if (call.matches()) return function(call.group(1), call.group(2).split(","), scope);
        String[] steps = expr.split("\\.");
        JsonElement cur;
        int i = 1;
        if (steps[0].equals("table") && steps.length > 1) {
            cur = scope.store.array(steps[1]);
            i = 2;
        } else {
            cur = scope.get(steps[0]);
        }
        for (; i < steps.length && cur != null && !cur.isJsonNull(); i++) {
            String step = steps[i];
            if (cur.isJsonObject()) {
                cur = cur.getAsJsonObject().get(step);
            } else if (cur.isJsonArray() && step.matches("\\d+")) {
                int n = Integer.parseInt(step);
                JsonArray a = cur.getAsJsonArray();
                cur = n < a.size() ? a.get(n) : null;
            } else {
                cur = null;
            }
        }
        return cur == null ? JsonNull.INSTANCE : cur;
    }

    private static JsonElement function(String name, String[] args, Scope scope) {
        JsonElement x = eval(args[0].trim(), scope);
        String field = args.length > 1 ? args[1].trim() : null;
        switch (name) {
            case "len":
                if (x.isJsonArray()) return new JsonPrimitive(x.getAsJsonArray().size());
                if (x.isJsonObject()) return new JsonPrimitive(x.getAsJsonObject().size());
                return new JsonPrimitive(Query.str(x).length());
            case "sum": {
                BigDecimal total = BigDecimal.ZERO;
                for (JsonElement e : items(x)) {
                    BigDecimal d = Query.num(Query.str(field == null ? e : member(e, field)));
                    if (d != null) total = total.add(d);
                }
                return Query.number(total);
            }
            case "max":
            case "min": {
                String best = null;
                for (JsonElement e : items(x)) {
                    String v = Query.str(field == null ? e : member(e, field));
                    if (v.isEmpty()) continue;
                    int c = best == null ? 0 : Query.compare(v, best);
                    if (best == null || (name.equals("max") ? c > 0 : c < 0)) best = v;
                }
                return best == null ? new JsonPrimitive("") : new JsonPrimitive(best);
            }
            case "num": {
                BigDecimal d = Query.num(Query.str(x));
                return Query.number(d == null ? BigDecimal.ZERO : d);
            }
            case "str":
                return new JsonPrimitive(Query.str(x));
            case "md5":
                return new JsonPrimitive(md5(Query.str(x)));
            default:
                throw new IllegalArgumentException("unknown template function " + name);
        }
    }

    private static JsonElement member(JsonElement e, String field) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject().get(field) : null;
    }

    private static List<JsonElement> items(JsonElement x) {
        List<JsonElement> out = new ArrayList<>();
        if (x != null && x.isJsonArray()) {
            for (JsonElement e : x.getAsJsonArray()) out.add(e);
        } else if (x != null && !x.isJsonNull()) {
            out.add(x);
        }
        return out;
    }

    private static List<JsonObject> objects(JsonElement x) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : items(x)) {
            if (e.isJsonObject()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Keeps the objects that meet every condition of a where object (values are templates). */
    static List<JsonObject> where(List<JsonObject> rows, JsonElement where, Scope scope) {
        if (where == null || !where.isJsonObject()) return rows;
        List<JsonObject> out = new ArrayList<>();
        Map<String, JsonElement> wanted = new HashMap<>();
        for (Map.Entry<String, JsonElement> c : where.getAsJsonObject().entrySet()) {
            wanted.put(c.getKey(), render(c.getValue(), scope));
        }
        for (JsonObject r : rows) {
            boolean ok = true;
            for (Map.Entry<String, JsonElement> c : wanted.entrySet()) {
                if (!Query.matches(r, c.getKey(), c.getValue())) { ok = false; break; }
            }
            if (ok) out.add(r);
        }
        return out;
    }

    private static JsonElement each(JsonObject o, Scope scope) {
        String var = o.has("var") ? o.get("var").getAsString() : "it";
        List<JsonElement> list = items(render(o.get("$each"), scope));
        if (o.has("where") || o.has("sort")) {
            List<JsonObject> objs = new ArrayList<>();
            for (JsonElement e : list) if (e.isJsonObject()) objs.add(e.getAsJsonObject());
            objs = new ArrayList<>(where(objs, o.get("where"), scope));
            Query.sort(objs, o.get("sort"));
            list = new ArrayList<>(objs);
        }
        JsonArray out = new JsonArray();
        int n = 0;
        for (JsonElement e : list) {
            Scope inner = new Scope(scope).put(var, e).put("index", new JsonPrimitive(n++));
            out.add(o.has("as") ? render(o.get("as"), inner) : e);
        }
        return out;
    }

    private static JsonElement group(JsonObject o, Scope scope) {
        String by = o.get("by").getAsString();
        String var = o.has("var") ? o.get("var").getAsString() : "it";
        JsonObject out = new JsonObject();
        for (JsonObject e : objects(render(o.get("$group"), scope))) {
            String k = Query.str(e.get(by));
            if (!out.has(k)) out.add(k, new JsonArray());
            Scope inner = new Scope(scope).put(var, e);
            out.getAsJsonArray(k).add(o.has("as") ? render(o.get("as"), inner) : e);
        }
        return out;
    }

    private static JsonElement query(JsonObject o, Scope scope) {
        String table = Query.str(render(o.get("$query"), scope));
        List<JsonObject> rows = new ArrayList<>(where(objects(scope.store.array(table)), o.get("where"), scope));
        Query.sort(rows, o.get("sort"));
        if (o.has("one") && o.get("one").getAsBoolean()) {
            return rows.isEmpty() ? JsonNull.INSTANCE : rows.get(0);
        }
        return Query.toArray(rows);
    }

    static boolean truthy(JsonElement v) {
        if (v == null || v.isJsonNull()) return false;
        if (v.isJsonArray()) return v.getAsJsonArray().size() > 0;
        if (v.isJsonObject()) return true;
        JsonPrimitive p = v.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) return p.getAsDouble() != 0;
        String s = p.getAsString();
        return !s.isEmpty() && !s.equals("false");
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
