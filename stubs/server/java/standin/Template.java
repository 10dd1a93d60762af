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
 * max(x,field), min(x,field), num(x), str(x), md5(x), day(n) (today + n days, yyyy-MM-dd),
 * month(n) (yyyy-MM, n months from now), mon(n) (that month's number, "1".."12"), eq(x,text)
 * (true when x's text is the literal text), days(x) (days from the date x, yyyy-MM-dd..., to today;
 * "" when x is no date), plus(x,m,d) (the date x plus m months then d days, yyyy-MM-dd),
 * months(x,y) (whole months from the date x to the day after the date y), at(x,i) (the item i of
 * the array x), dates(x,y) (each day from the date x to the date y: {day, weekday 1..7}),
 * periods(x,y,m) (those months cut into periods of m months: [{no, start, end, months}]),
 * ym(x) (a month yyyy-M as yyyy-MM).</li>
 * <li>{"$count": x, "where": {..}}, {"$sum": x, "field": "f", "where": {..}}; {"$add"|"$sub"|"$mul"|
 * "$div"|"$pct": [a, b]} (pct = a * 100 / b, quotients to two places or "scale", 0 when b is 0);
 * {"$concat": [x, y, ..]}: the items of the arrays one after another; {"$let": {"v": t, ..},
 * "in": t}: names for inner templates; {"$use": "name", "v": t, ..}: the named template of
 * templates.json rendered with $v bound; {"$tally": x, "by": "f", "where": {..}}: [{name, count}]
 * per value of f, most first.</li>
 * <li>{"$each": expr, "as": template, "var": "it", "where": {..}, "sort": ..} maps an array.</li>
 * <li>{"$group": expr, "by": "field", "as": template} makes an object: field value to array.</li>
 * <li>{"$query": "table", "where": {..}, "sort": .., "one": false} reads stored records;
 * "pick": "field" gives that field of the first one ("" when there is none).</li>
 * <li>{"$if": expr, "then": template, "else": template}.</li>
 * <li>{"$merge": expr, "k": template, ..}: the fields of expr's object, then the other keys.</li>
 * </ul>
 */
final class Template {
    private static final Pattern INLINE = Pattern.compile("\\$\\{([^}]*)\\}");
    private static final Pattern CALL = Pattern.compile("^([a-zA-Z][a-zA-Z0-9]*)\\((.*)\\)$");

    /** Variables visible while rendering; inner scopes (an $each item) see the outer ones. */
    static final class Scope {
        final Scope parent;
        final RecordStore store;
        /** The named templates of templates.json, for $use. */
        final JsonObject uses;
        final Map<String, JsonElement> vars = new HashMap<>();

        Scope(RecordStore store, JsonObject uses) {
            this.parent = null;
            this.store = store;
            this.uses = uses;
        }

        Scope(Scope parent) {
            this.parent = parent;
            this.store = parent.store;
            this.uses = parent.uses;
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
        if (o.has("$count") || o.has("$sum")) return aggregate(o, scope);
        if (o.has("$let")) {
            Scope inner = new Scope(scope);
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("$let").entrySet()) {
                inner.put(e.getKey(), render(e.getValue(), inner));
            }
            return render(o.get("in"), inner);
        }
        if (o.has("$use")) {
            String name = o.get("$use").getAsString();
            if (!scope.uses.has(name)) throw new IllegalArgumentException("no template " + name + " in templates.json");
            Scope inner = new Scope(scope);
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (!e.getKey().equals("$use")) inner.put(e.getKey(), render(e.getValue(), scope));
            }
            return render(scope.uses.get(name), inner);
        }
        if (o.has("$tally")) {
            String by = o.get("by").getAsString();
            Map<String, Integer> counts = new java.util.LinkedHashMap<>();
            for (JsonObject e : where(objects(render(o.get("$tally"), scope)), o.get("where"), scope)) {
                counts.merge(Query.str(e.get(by)), 1, Integer::sum);
            }
            List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
            sorted.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Integer> e : sorted) {
                JsonObject item = new JsonObject();
                item.addProperty("name", e.getKey());
                item.addProperty("count", e.getValue());
                out.add(item);
            }
            return out;
        }
        if (o.has("$concat")) {
            JsonArray out = new JsonArray();
            for (JsonElement part : items(render(o.get("$concat"), scope))) {
                for (JsonElement e : items(part)) out.add(e);
            }
            return out;
        }
        if (o.has("$split")) return split(o, scope);
        if (o.has("$json")) {
            String text = Query.str(render(o.get("$json"), scope));
            try {
                return text.isEmpty() ? JsonNull.INSTANCE : com.google.gson.JsonParser.parseString(text);
            } catch (RuntimeException e) {
                return JsonNull.INSTANCE;
            }
        }
        if (o.has("$join")) {
            StringBuilder out = new StringBuilder();
            String sep = o.has("sep") ? o.get("sep").getAsString() : ",";
            for (JsonElement e : items(render(o.get("$join"), scope))) {
                String v = Query.str(o.has("field") && e.isJsonObject() ? e.getAsJsonObject().get(o.get("field").getAsString()) : e);
                if (v.isEmpty()) continue;
                if (out.length() > 0) out.append(sep);
                out.append(v);
            }
            return new JsonPrimitive(out.toString());
        }
        for (String op : CALC) {
            if (o.has(op)) return calc(op, o, scope);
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
            case "html":
                // html(x): x's text with & < > " ' written as entities, to put in an HTML page
                return new JsonPrimitive(Query.str(x).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                        .replace("\"", "&quot;").replace("'", "&#39;"));
            case "days": {
                String d = Query.str(x);
                if (d.length() < 10) return new JsonPrimitive("");
                try {
                    java.time.LocalDate from = java.time.LocalDate.parse(d.substring(0, 10));
                    return new JsonPrimitive(java.time.temporal.ChronoUnit.DAYS.between(from, java.time.LocalDate.now()));
                } catch (java.time.format.DateTimeParseException e) {
                    return new JsonPrimitive("");
                }
            }
            case "plus":
            case "months": {
                // plus(x,m,d): the date x plus m months, then d days; months(x,y): whole months
                // from the date x to the day after the date y; "" when x (or y) is no date
                java.time.LocalDate from = date(Query.str(x));
                if (name.equals("plus")) {
                    if (from == null) return new JsonPrimitive("");
                    return new JsonPrimitive(from.plusMonths(count(args, 1, scope)).plusDays(count(args, 2, scope)).toString());
                }
                java.time.LocalDate to = field == null ? null : date(Query.str(eval(field, scope)));
                if (from == null || to == null) return new JsonPrimitive("");
                return new JsonPrimitive(java.time.temporal.ChronoUnit.MONTHS.between(from, to.plusDays(1)));
            }
            case "eq":
                return new JsonPrimitive(Query.str(x).equals(field == null ? "" : field));
            case "ms": {
                // a date (yyyy-MM-dd[ HH:mm[:ss]]) as ms since 1970 in the local zone; ms pass as they are; else ""
                String d = Query.str(x).trim();
                if (d.matches("\\d{9,}")) return new JsonPrimitive(d);
                if (!d.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) return new JsonPrimitive("");
                try {
                    java.text.SimpleDateFormat f = new java.text.SimpleDateFormat(d.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : d.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
                    return new JsonPrimitive(String.valueOf(f.parse(d).getTime()));
                } catch (java.text.ParseException e) {
                    return new JsonPrimitive("");
                }
            }
            case "hm": {
                // hm(x): ms since 1970 as yyyy-MM-dd HH:mm in the local zone; other texts as they are
                String d = Query.str(x).trim();
                if (!d.matches("\\d{9,}")) return new JsonPrimitive(d);
                return new JsonPrimitive(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(Long.parseLong(d))));
            }
            case "day":
            case "month":
            case "mon": {
                java.util.Calendar c = java.util.Calendar.getInstance();
                BigDecimal n = args[0].trim().matches("-?\\d+") ? new BigDecimal(args[0].trim()) : Query.num(Query.str(x));
                int k = n == null ? 0 : n.intValue();
                c.add(name.equals("day") ? java.util.Calendar.DAY_OF_MONTH : java.util.Calendar.MONTH, k);
                if (name.equals("mon")) return new JsonPrimitive(String.valueOf(c.get(java.util.Calendar.MONTH) + 1));
                return new JsonPrimitive(new java.text.SimpleDateFormat(name.equals("day") ? "yyyy-MM-dd" : "yyyy-MM").format(c.getTime()));
            }
            case "at": {
                // at(x,i): the item i (from 0) of the array x, i a number or a path; null when none
                List<JsonElement> all = items(x);
                long i = count(args, 1, scope);
                return i >= 0 && i < all.size() ? all.get((int) i) : JsonNull.INSTANCE;
            }
            case "dates": {
                // dates(x,y): each day from the date x to the date y, {day, weekday: 1 Monday .. 7 Sunday}
                java.time.LocalDate from = date(Query.str(x)), to = field == null ? null : date(Query.str(eval(field, scope)));
                JsonArray out = new JsonArray();
                for (java.time.LocalDate d = from; d != null && to != null && !d.isAfter(to); d = d.plusDays(1)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("day", d.toString());
                    o.addProperty("weekday", d.getDayOfWeek().getValue());
                    out.add(o);
                }
                return out;
            }
            case "periods": {
                // periods(x,y,m): the whole months from the date x to the day after the date y
                // (as months(x,y)) cut into periods of m months, the last one shorter:
                // [{"no": 1, "start": x, "end": .., "months": m}, ..]; [] when no date or m < 1
                JsonArray out = new JsonArray();
                java.time.LocalDate from = date(Query.str(x));
                java.time.LocalDate to = field == null ? null : date(Query.str(eval(field, scope)));
                long m = count(args, 2, scope);
                if (from == null || to == null || m < 1) return out;
                long total = java.time.temporal.ChronoUnit.MONTHS.between(from, to.plusDays(1));
                for (long done = 0; done < total; done += m) {
                    long k = Math.min(m, total - done);
                    JsonObject p = new JsonObject();
                    p.addProperty("no", out.size() + 1);
                    p.addProperty("start", from.plusMonths(done).toString());
                    p.addProperty("end", from.plusMonths(done + k).minusDays(1).toString());
                    p.addProperty("months", k);
                    out.add(p);
                }
                return out;
            }
            case "ym": {
                // ym(x): a month yyyy-M (as the month pickers send it) as yyyy-MM; other texts as they are
                String d = Query.str(x).trim();
                return new JsonPrimitive(d.matches("\\d{4}-\\d") ? d.substring(0, 5) + "0" + d.substring(5) : d);
            }
            default:
                throw new IllegalArgumentException("unknown template function " + name);
        }
    }

    /** The date (yyyy-MM-dd...) at the start of a text, or null. */
    private static java.time.LocalDate date(String d) {
        if (d.length() < 10) return null;
        try {
            return java.time.LocalDate.parse(d.substring(0, 10));
        } catch (java.time.format.DateTimeParseException e) {
            return null;
        }
    }

    /** Argument i of a function as a whole number: a literal, else a path's value; 0 when absent. */
    private static long count(String[] args, int i, Scope scope) {
        if (args.length <= i) return 0;
        String a = args[i].trim();
        BigDecimal n = a.matches("-?\\d+") ? new BigDecimal(a) : Query.num(Query.str(eval(a, scope)));
        return n == null ? 0 : n.longValue();
    }

    private static final String[] CALC = {"$add", "$sub", "$mul", "$div", "$pct"};

    /** {"$count": x, "where": {..}} or {"$sum": x, "field": "f", "where": {..}}: over the objects of x. */
    private static JsonElement aggregate(JsonObject o, Scope scope) {
        boolean count = o.has("$count");
        List<JsonObject> rows = where(objects(render(o.get(count ? "$count" : "$sum"), scope)), o.get("where"), scope);
        if (count) return new JsonPrimitive(rows.size());
        String field = o.get("field").getAsString();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject r : rows) {
            BigDecimal d = Query.num(Query.str(r.get(field)));
            if (d != null) total = total.add(d);
        }
        return Query.number(total);
    }

    /**
     * {"$add": [a, b, ..]}, {"$sub": [a, b]}, {"$mul": [a, b]}, {"$div": [a, b]}, {"$pct": [a, b]}
     * (a * 100 / b): the items are templates read as numbers ("" = 0); a quotient is rounded to
     * two places, and 0 when b is 0.
     */
    private static JsonElement calc(String op, JsonObject o, Scope scope) {
        List<BigDecimal> v = new ArrayList<>();
        for (JsonElement e : items(render(o.get(op), scope))) {
            BigDecimal d = Query.num(Query.str(e));
            v.add(d == null ? BigDecimal.ZERO : d);
        }
        int scale = o.has("scale") ? o.get("scale").getAsInt() : 2;
        BigDecimal r = v.isEmpty() ? BigDecimal.ZERO : v.get(0);
        for (int i = 1; i < v.size(); i++) {
            BigDecimal b = v.get(i);
            switch (op) {
                case "$add": r = r.add(b); break;
                case "$sub": r = r.subtract(b); break;
                case "$mul": r = r.multiply(b); break;
                default:
                    r = b.signum() == 0 ? BigDecimal.ZERO
                            : (op.equals("$pct") ? r.multiply(BigDecimal.valueOf(100)) : r).divide(b, scale, java.math.RoundingMode.HALF_UP);
            }
        }
        if (o.has("scale")) r = r.setScale(scale, java.math.RoundingMode.HALF_UP);
        return Query.number(r);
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

    /**
     * {"$split": x, "sep": ",", "match": regex}: the non-empty pieces of x's text between the
     * separators, trimmed; with "match", each piece that matches the regex becomes an object of
     * its named groups (pieces that do not match are left out).
     */
    private static JsonElement split(JsonObject o, Scope scope) {
        String text = Query.str(render(o.get("$split"), scope));
        String sep = o.has("sep") ? o.get("sep").getAsString() : ",";
        java.util.regex.Pattern match = o.has("match") ? java.util.regex.Pattern.compile(o.get("match").getAsString()) : null;
        List<String> names = new ArrayList<>();
        if (match != null) {
            java.util.regex.Matcher n = java.util.regex.Pattern.compile("\\(\\?<([a-zA-Z][a-zA-Z0-9]*)>").matcher(match.pattern());
            while (n.find()) names.add(n.group(1));
        }
        JsonArray out = new JsonArray();
        for (String piece : text.split(java.util.regex.Pattern.quote(sep))) {
            piece = piece.trim();
            if (piece.isEmpty()) continue;
            if (match == null) {
                out.add(piece);
                continue;
            }
            java.util.regex.Matcher m = match.matcher(piece);
            if (!m.matches()) continue;
            JsonObject item = new JsonObject();
            for (String name : names) item.addProperty(name, m.group(name) == null ? "" : m.group(name));
            out.add(item);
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
        if (o.has("pick")) {
            JsonElement v = rows.isEmpty() ? null : rows.get(0).get(o.get("pick").getAsString());
            return v == null || v.isJsonNull() ? new JsonPrimitive("") : v;
        }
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
