// Query.java: record selection for the stand-in: condition keys with operators ("field>=", "a|b~"), comparison and sorting.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A condition is a key and a wanted value. The key is a field name, or several joined by "|"
 * (any of them may match), followed by an operator: "=" (default), "!=", "~" (contains,
 * ignoring case), "!~" (does not contain), ">", ">=", "<", "<=". Values compare as numbers when both sides are numbers,
 * else as strings (so "2024-01-31" dates order right). A missing field counts as "". A wanted
 * JSON array means "equals any of these".
 */
final class Query {
    private static final String[] OPS = {">=", "<=", "!=", "!~", ">", "<", "~", "="};

    private Query() {}

    /** Splits "field|other>=" into {fields, op}. */
    static String[] split(String key) {
        for (String op : OPS) {
            if (key.endsWith(op) && key.length() > op.length()) {
                return new String[]{key.substring(0, key.length() - op.length()).trim(), op};
            }
        }
        return new String[]{key.trim(), "="};
    }

    static boolean matches(JsonObject rec, String key, JsonElement wanted) {
        String[] fo = split(key);
        String op = fo[1];
        for (String field : fo[0].split("\\|")) {
            if (test(str(rec.get(field.trim())), op, wanted)) return true;
        }
        return false;
    }

    private static boolean test(String have, String op, JsonElement wanted) {
        if (wanted != null && wanted.isJsonArray()) {
            for (JsonElement w : wanted.getAsJsonArray()) {
                if (test(have, op, w)) return true;
            }
            return false;
        }
        String want = str(wanted);
        switch (op) {
            case "~": return have.toLowerCase().contains(want.toLowerCase());
            case "!~": return !have.toLowerCase().contains(want.toLowerCase());
            case "!=": return compare(have, want) != 0;
            case ">": return compare(have, want) > 0;
            case ">=": return compare(have, want) >= 0;
            case "<": return compare(have, want) < 0;
            case "<=": return compare(have, want) <= 0;
            default: return compare(have, want) == 0;
        }
    }

    /** Numeric when both parse as numbers, else plain string order. */
    static int compare(String a, String b) {
        BigDecimal x = num(a), y = num(b);
        if (x != null && y != null) return x.compareTo(y);
        return a.compareTo(b);
    }

    static BigDecimal num(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The text of a value: a primitive's string, "" for null, else its JSON text. */
    static String str(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive()) return e.getAsString();
        return e.toString();
    }

    /** A number as JSON: integral values without ".0". */
    static JsonPrimitive number(BigDecimal d) {
        BigDecimal s = d.stripTrailingZeros();
        if (s.scale() <= 0) {
            try {
                return new JsonPrimitive(s.longValueExact());
            } catch (ArithmeticException ignored) {
                // falls through to the decimal form
            }
        }
        return new JsonPrimitive(d.doubleValue());
    }

    /**
     * Sorts records by a spec: "field" (ascending), "-field" (descending), or a JSON array of
     * those (later ones break ties).
     */
    static void sort(List<JsonObject> rows, JsonElement spec) {
        if (spec == null || spec.isJsonNull()) return;
        List<String> keys = new ArrayList<>();
        if (spec.isJsonArray()) {
            for (JsonElement k : spec.getAsJsonArray()) keys.add(str(k));
        } else {
            keys.add(str(spec));
        }
        Comparator<JsonObject> cmp = null;
        for (String k : keys) {
            final boolean desc = k.startsWith("-");
            final String f = desc ? k.substring(1) : k;
            Comparator<JsonObject> c = (a, b) -> compare(str(a.get(f)), str(b.get(f)));
            if (desc) c = c.reversed();
            cmp = cmp == null ? c : cmp.thenComparing(c);
        }
        if (cmp != null) rows.sort(cmp);
    }

    static JsonArray toArray(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }
}
