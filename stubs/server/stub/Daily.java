package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stub.Store.obj;
import static stub.Store.pick;
import static stub.Store.str;

/**
 * Routes of the replacement server for a class's daily routine and behaviour, one child's routine and indicators, and the daily summary of a child.
 * An observation is a row of the "daily" table: one child, one TypeCode (A..H routine, I..V behaviour) and one day, with the
 * flags Is_1..Is_5 of the option picked. The class lists, one child's list and the summary all read these rows; the names
 * of the types and of their options are in the seed's "dailyTypes".
 */
class Daily {
    static final String[] ROW = {"DailyID", "TypeCode", "KindCode", "ClassCode", "ObservationDay", "ChildCode", "ChildName",
            "Is_1", "Is_2", "Is_3", "Is_4", "Is_5"};

    static void register(StubServer server) {
        Store db = server.store;

        // 全班某一项某一天: 每个孩子一行, 加上各选项的人数和比例(小数)
        for (String path : new String[]{"/Daily/List", "/Daily3/List"}) {
            server.route(path, r -> {
                List<JsonObject> rows = classRows(db, r);
                JsonObject total = obj("Count", rows.size());
                for (int i = 1; i <= 5; i++) {
                    int n = 0;
                    for (JsonObject row : rows) if (row.get("Is_" + i).getAsBoolean()) n++;
                    total.addProperty("Is" + i + "_Count", String.valueOf(n));
                    total.addProperty("Is" + i + "_Percent", rows.isEmpty() ? "0" : String.valueOf((double) n / rows.size()));
                }
                return obj("DailyTotal", total, "DailyList", Store.list(rows));
            });
        }
        // 教室温度: 只有每个孩子的三个选项, 没有统计
        server.route("/Daily3/ListH", r -> obj("DailyList", Store.list(classRows(db, r), "DailyID", "ChildCode", "ChildName", "Is_1", "Is_2", "Is_3")));

        // 保存全班某一项: Parameter 给出类型和日期, DailyList 每个孩子一行
        for (String path : new String[]{"/Daily/Update", "/Daily3/Update"}) {
            server.route(path, r -> {
                JsonObject p = r.getAsJsonObject("Parameter");
                if (db.user(str(p, "UserCode"), str(p, "PassWord")) == null) return obj("Success", "false", "Message", "用户名或密码错误", "Count", 0);
                int n = 0;
                for (JsonElement e : r.getAsJsonArray("DailyList")) {
                    JsonObject d = e.getAsJsonObject();
                    if (save(db, str(d, "ChildCode"), str(p, "TypeCode"), str(p, "ObservationDay"), d)) n++;
                }
                return obj("Success", "true", "Message", "提交成功！", "Count", n);
            });
        }

        // 一个孩子某一天的若干项, TypeCode 形如 "'A','B'"
        server.route("/OneChild/List", r -> {
            List<String> types = types(str(r, "TypeCode"));
            List<JsonObject> rows = db.user(str(r, "UserCode"), str(r, "PassWord")) == null ? new ArrayList<>()
                    : db.rows("daily", o -> str(o, "ChildCode").equals(str(r, "ChildCode"))
                    && str(o, "ObservationDay").equals(str(r, "ObservationDay")) && types.contains(str(o, "TypeCode")));
            return obj("DailyList", Store.list(rows, ROW));
        });
        // 保存一个孩子的若干项: DailyList 每项一行, 各带 TypeCode
        server.route("/OneChild/Update", r -> {
            JsonObject p = r.getAsJsonObject("Parameter");
            if (db.user(str(p, "UserCode"), str(p, "PassWord")) == null) return obj("Success", "false", "Message", "用户名或密码错误", "Count", 0);
            int n = 0;
            for (JsonElement e : r.getAsJsonArray("DailyList")) {
                JsonObject d = e.getAsJsonObject();
                if (save(db, str(p, "ChildCode"), str(d, "TypeCode"), str(p, "ObservationDay"), d)) n++;
            }
            return obj("Success", "true", "Message", "提交成功！", "Count", n);
        });

        // 每日关注: 一个孩子某一天已记录的一日常规(TypeList1)和幼儿表现(TypeList2), 每项一行 "项目：选项"
        server.route("/Concern/Daily", r -> {
            JsonObject child = db.one("children", "ChildCode", str(r, "ChildCode"));
            if (db.user(str(r, "UserCode"), str(r, "PassWord")) == null || child == null) {
                return obj("Return", obj("Success", "0", "Message", "没有该孩子"));
            }
            String day = str(r, "ObservationDay");
            return obj("Return", obj("Success", "1", "Message", ""), "Concern", obj("ChildCode", str(child, "ChildCode"),
                    "ChildName", str(child, "ChildName"), "Title1", "一日常规", "Title2", "幼儿表现",
                    "Daily1", summary(db, child, day, r.getAsJsonArray("TypeList1")),
                    "Daily2", summary(db, child, day, r.getAsJsonArray("TypeList2"))));
        });
    }

    /** The class's children, each with its observation of the type and day (all flags false when there is none). */
    static List<JsonObject> classRows(Store db, JsonObject r) {
        List<JsonObject> rows = new ArrayList<>();
        if (db.user(str(r, "UserCode"), str(r, "PassWord")) == null) return rows;
        for (JsonObject c : db.rows("children", "ClassCode", str(r, "ClassCode"))) {
            JsonObject o = find(db, str(c, "ChildCode"), str(r, "TypeCode"), str(r, "ObservationDay"));
            if (o == null) {
                o = obj("TypeCode", str(r, "TypeCode"), "KindCode", str(r, "KindCode"), "ClassCode", str(c, "ClassCode"),
                        "ObservationDay", str(r, "ObservationDay"), "ChildCode", str(c, "ChildCode"));
                for (int i = 1; i <= 5; i++) o.addProperty("Is_" + i, false);
            }
            o = pick(o, ROW);
            o.addProperty("ChildName", str(c, "ChildName"));
            rows.add(o);
        }
        return rows;
    }

    static JsonObject find(Store db, String child, String type, String day) {
        List<JsonObject> found = db.rows("daily", o -> str(o, "ChildCode").equals(child) && str(o, "TypeCode").equals(type)
                && str(o, "ObservationDay").equals(day));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Stores the flags of one child's observation, replacing the one of the same type and day; false for an unknown child. */
    static boolean save(Store db, String childCode, String type, String day, JsonObject flags) {
        JsonObject child = db.one("children", "ChildCode", childCode);
        if (child == null) return false;
        JsonObject o = find(db, childCode, type, day);
        if (o == null) {
            JsonObject c = db.one("classes", "ClassCode", str(child, "ClassCode"));
            o = db.insert("daily", obj("DailyID", db.code("D"), "TypeCode", type, "KindCode", str(c, "KindCode"),
                    "ClassCode", str(child, "ClassCode"), "ObservationDay", day, "ChildCode", childCode, "ChildName", str(child, "ChildName")));
        }
        for (int i = 1; i <= 5; i++) o.addProperty("Is_" + i, "true".equals(str(flags, "Is_" + i)));
        return true;
    }

    /** "'A','B'" as [A, B]. */
    static List<String> types(String typeCodes) {
        List<String> types = new ArrayList<>();
        for (String t : String.valueOf(typeCodes).split(",")) types.add(t.replace("'", "").trim());
        return types;
    }

    /** One line "项目：选项" for each type of the list that the child has a recorded option for that day. */
    static JsonArray summary(Store db, JsonObject child, String day, JsonArray typeCodes) {
        JsonArray lines = new JsonArray();
        for (JsonElement t : typeCodes) {
            JsonObject o = find(db, str(child, "ChildCode"), t.getAsString(), day);
            JsonObject type = db.one("dailyTypes", "TypeCode", t.getAsString());
            for (int i = 1; o != null && type != null && i <= type.getAsJsonArray("Options").size(); i++) {
                if (o.get("Is_" + i).getAsBoolean()) {
                    lines.add(str(type, "TypeName") + "：" + type.getAsJsonArray("Options").get(i - 1).getAsString());
                    break;
                }
            }
        }
        return lines;
    }
}
