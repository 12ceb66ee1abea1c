package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;

import static stub.Store.obj;
import static stub.Store.str;

/**
 * Routes of the replacement server for learning stories and assigned tasks.
 * A learning story (table "stories": CurriculumID, ChildCode, Story, CreatePersonCode, CreateTime) is what a teacher
 * wrote about one child in one course (Course.java's "plans"); its images are kept as bare URLs in the text.
 * A task (table "tasks") is given by a teacher of a class to some of its children, with a type (an ItemIndex of
 * the items TaskType); a child has at most one task of a type that is not stopped.
 */
class Story {
    static void register(StubServer server) {
        Store db = server.store;

        // 幼儿的学习故事: 每个课程一篇, 列出其课程
        server.route("/Story/GetList", r -> {
            if (!signedIn(db, r)) return obj("Return", fail("用户名或密码错误"), "Storys", new JsonArray());
            JsonArray a = new JsonArray();
            for (JsonObject s : db.rows("stories", "ChildCode", str(r, "ChildCode"))) {
                JsonObject p = db.one("plans", "CurriculumID", str(s, "CurriculumID"));
                JsonObject o = Store.pick(p, "CurriculumID", "ClassCode", "ActivityTitle", "PlanState", "ThemeATitle");
                o.addProperty("ClassName", str(db.one("classes", "ClassCode", str(p, "ClassCode")), "ClassName"));
                o.addProperty("CreatePersonCode", str(s, "CreatePersonCode"));
                o.addProperty("CreatePersonName", str(db.one("users", "UserCode", str(s, "CreatePersonCode")), "UserName"));
                o.addProperty("CreateTime", str(s, "CreateTime"));
                a.add(o);
            }
            return obj("Return", ok(a.size()), "Storys", a);
        });
        server.route("/Story/GetOne", r -> {
            JsonObject s = story(db, str(r, "CurriculumID"), str(r, "ChildCode"));
            if (!signedIn(db, r) || s == null) return obj("Return", fail("没有该学习故事"), "Story", "");
            return obj("Return", ok(1), "Story", str(s, "Story"));
        });
        // 写或改一个幼儿在一个课程里的学习故事
        server.route("/Story/SetOne", r -> {
            JsonObject u = db.user(str(r, "UserCode"), str(r, "PassWord"));
            if (u == null) return fail("用户名或密码错误");
            if (db.one("plans", "CurriculumID", str(r, "CurriculumID")) == null || db.one("children", "ChildCode", str(r, "ChildCode")) == null) {
                return fail("没有该课程或幼儿");
            }
            JsonObject s = story(db, str(r, "CurriculumID"), str(r, "ChildCode"));
            if (s == null) {
                s = db.insert("stories", obj("CurriculumID", str(r, "CurriculumID"), "ChildCode", str(r, "ChildCode"),
                        "CreatePersonCode", str(u, "UserCode"), "CreateTime", Course.now()));
            }
            s.addProperty("Story", str(r, "Story"));
            return ok(1);
        });

        // 班级老师
        server.route("/Bas/GetTeacher", r -> {
            JsonArray a = new JsonArray();
            if (!signedIn(db, r)) return obj("TeacherList", a);
            for (JsonObject u : db.rows("users", u -> "true".equals(str(u, "IsTeacher")) && str(r, "ClassCode") != null
                    && str(r, "ClassCode").equals(str(u, "ClassCode")))) {
                a.add(obj("TeacherCode", str(u, "UserCode"), "TeacherName", str(u, "UserName")));
            }
            return obj("TeacherList", a);
        });

        // 班级任务: 未给班级时为本园所有班级的任务
        server.route("/Task/Hpage", r -> {
            String kind = str(db.one("users", "UserCode", str(r, "UserCode")), "KindCode");
            JsonArray a = new JsonArray();
            if (!signedIn(db, r)) return obj("TaskList", a);
            for (JsonObject t : db.rows("tasks", t -> str(r, "ClassCode") != null ? str(r, "ClassCode").equals(str(t, "ClassCode"))
                    : kind != null && kind.equals(str(db.one("classes", "ClassCode", str(t, "ClassCode")), "KindCode")))) {
                long hours = Math.abs(Duration.between(LocalDate.parse(str(t, "BeginTime")).atStartOfDay(), LocalDateTime.now()).toHours());
                a.add(obj("TaskID", str(t, "TaskID"), "TaskTitle", str(type(db, str(t, "TypeCode")), "ItemContent"),
                        "TimeDiff", hours < 24 ? "h" + hours : "d" + hours / 24,
                        "ClassName", str(db.one("classes", "ClassCode", str(t, "ClassCode")), "ClassName"),
                        "TeacherName", str(db.one("users", "UserCode", str(t, "TeacherCode")), "UserName"),
                        "IsStop", str(t, "IsStop")));
            }
            return obj("TaskList", a);
        });

        server.route("/Task/GetOne", r -> {
            JsonObject t = db.one("tasks", "TaskID", str(r, "TaskID"));
            if (!signedIn(db, r) || t == null) return obj("Task", null);
            JsonArray children = new JsonArray();
            for (JsonElement c : t.getAsJsonArray("ChildCodeList")) {
                children.add(obj("ChildCode", c.getAsString(), "ChildName", str(db.one("children", "ChildCode", c.getAsString()), "ChildName")));
            }
            return obj("Task", obj("TypeName", str(type(db, str(t, "TypeCode")), "ItemContent"),
                    "TeacherName", str(db.one("users", "UserCode", str(t, "TeacherCode")), "UserName"),
                    "ClassName", str(db.one("classes", "ClassCode", str(t, "ClassCode")), "ClassName"),
                    "BeginTime", str(t, "BeginTime"), "ChildList", children));
        });

        server.route("/Task/Stop", r -> {
            JsonObject t = db.one("tasks", "TaskID", str(r, "TaskID"));
            if (!signedIn(db, r) || t == null) return fail("没有该任务");
            t.addProperty("IsStop", "true");
            return ok(1);
        });

        // 可分派该类型任务的孩子: 班级里还没有该类型未停用任务的孩子
        server.route("/Task/GetAssignChild", r -> {
            JsonArray a = new JsonArray();
            if (!signedIn(db, r)) return obj("Return", fail("用户名或密码错误"), "ChildList", a);
            for (JsonObject c : db.rows("children", "ClassCode", str(r, "ClassCode"))) {
                if (assigned(db, str(c, "ChildCode"), str(r, "TypeCode"))) continue;
                a.add(obj("MCode", str(c, "ChildCode"), "MName", str(c, "ChildName")));
            }
            return obj("Return", ok(a.size()), "ChildList", a);
        });

        server.route("/Task/SetOne", r -> {
            JsonObject t = r.getAsJsonObject("Task");
            JsonObject teacher = db.one("users", "UserCode", str(t, "TeacherCode"));
            if (!signedIn(db, r)) return fail("用户名或密码错误");
            if (type(db, str(t, "TypeCode")) == null || teacher == null || !str(teacher, "ClassCode").equals(str(t, "ClassCode"))) {
                return fail("任务类型或老师不正确");
            }
            for (JsonElement c : t.getAsJsonArray("ChildCodeList")) {
                if (assigned(db, c.getAsString(), str(t, "TypeCode"))) return fail("该幼儿已有此类任务");
            }
            db.insert("tasks", obj("TaskID", db.code(""), "TypeCode", str(t, "TypeCode"), "TeacherCode", str(t, "TeacherCode"),
                    "ClassCode", str(t, "ClassCode"), "BeginTime", str(t, "BeginTime"), "ChildCodeList", t.get("ChildCodeList"),
                    "IsStop", "false", "CreatePersonCode", str(r, "UserCode")));
            return ok(1);
        });
    }

    /** Whether the request names a user with the right password. */
    static boolean signedIn(Store db, JsonObject r) {
        return db.user(str(r, "UserCode"), str(r, "PassWord")) != null;
    }

    static JsonObject story(Store db, String curriculumId, String childCode) {
        return db.rows("stories", s -> str(s, "CurriculumID").equals(curriculumId) && str(s, "ChildCode").equals(childCode))
                .stream().findFirst().orElse(null);
    }

    static JsonObject ok(int count) {
        return obj("Success", "1", "Message", "", "Count", count);
    }

    static JsonObject fail(String message) {
        return obj("Success", "0", "Message", message, "Count", 0);
    }

    /** The TaskType item whose ItemIndex is this type code. */
    static JsonObject type(Store db, String typeCode) {
        return db.rows("items", i -> "TaskType".equals(str(i, "TypeCode")) && str(i, "ItemIndex").equals(typeCode))
                .stream().findFirst().orElse(null);
    }

    /** Whether the child has a task of this type that is not stopped. */
    static boolean assigned(Store db, String childCode, String typeCode) {
        return !db.rows("tasks", t -> "false".equals(str(t, "IsStop")) && str(t, "TypeCode").equals(typeCode)
                && t.getAsJsonArray("ChildCodeList").contains(new JsonPrimitive(childCode))).isEmpty();
    }
}
