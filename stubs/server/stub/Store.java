package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * The replacement server's data: named tables of JSON rows, in memory, started from stubs/seed/.
 * Field names are the JSON keys of the app's entity classes, so a reply is made of the rows' fields.
 */
public class Store {
    final JsonObject tables;
    /** Uploaded files by name. */
    final Map<String, ByteArrayOutputStream> files = new HashMap<>();
    private int next = 1000;

    Store(JsonObject tables) {
        this.tables = tables;
    }

    /**
     * A new store from the seed files: each stubs/seed/*.json (under the working folder, or -Dstub.seed) holds
     * tables by name; a table that several files hold gets the rows of all of them.
     */
    public static Store seed() throws IOException {
        JsonObject tables = new JsonObject();
        try (Stream<Path> files = Files.list(Paths.get(System.getProperty("stub.seed", "stubs/seed")))) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".json")).sorted()::iterator) {
                JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(f), StandardCharsets.UTF_8)).getAsJsonObject();
                for (String name : part.keySet()) {
                    if (part.get(name).isJsonArray() && tables.has(name)) tables.getAsJsonArray(name).addAll(part.getAsJsonArray(name));
                    else tables.add(name, part.get(name));
                }
            }
        }
        return new Store(tables);
    }

    JsonArray table(String name) {
        if (!tables.has(name)) tables.add(name, new JsonArray());
        return tables.getAsJsonArray(name);
    }

    public List<JsonObject> rows(String table, Predicate<JsonObject> where) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (where.test(e.getAsJsonObject())) found.add(e.getAsJsonObject());
        }
        return found;
    }

    /** The rows whose field equals the value. */
    public List<JsonObject> rows(String table, String field, String value) {
        return rows(table, r -> value != null && value.equals(str(r, field)));
    }

    JsonObject one(String table, String field, String value) {
        List<JsonObject> found = rows(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    JsonObject insert(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    boolean delete(String table, String field, String value) {
        return table(table).asList().removeIf(e -> value != null && value.equals(str(e.getAsJsonObject(), field)));
    }

    /** A new code, unique in this store, such as C1001. */
    String code(String prefix) {
        return prefix + (++next);
    }

    /** The user with this code (or login name) and password, or null. */
    JsonObject user(String userOrLogin, String password) {
        for (JsonObject u : rows("users", r -> userOrLogin != null
                && (userOrLogin.equals(str(r, "UserCode")) || userOrLogin.equals(str(r, "LoginCode"))))) {
            if (u.get("PassWord").getAsString().equals(password)) return u;
        }
        return null;
    }

    /** The field as a string, or null when absent or JSON null. */
    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A copy of the row with only the given fields (absent ones as null). */
    static JsonObject pick(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            JsonElement e = row.get(f);
            o.add(f, e == null ? null : e.deepCopy());
        }
        return o;
    }

    /** A JSON array of the rows, each cut to the given fields. */
    static JsonArray list(List<JsonObject> rows, String... fields) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(fields.length == 0 ? r.deepCopy() : pick(r, fields));
        return a;
    }

    /** An object from alternating keys and values. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else o.addProperty((String) kv[i], v == null ? null : String.valueOf(v));
        }
        return o;
    }
}
