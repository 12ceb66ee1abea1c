/*
 * Registers the replacement server's handlers for logging in and for setting up a kindergarten:
 * its record and admin, classes, teachers, post users and children, plus the reference lists. Each
 * handler reads the request as a JsonObject, reads or changes the shared Store's tables and
 * returns a JSON object or array as the reply. Failures come back as ordinary replies with
 * HasError "true" and a Message, except on /Login, which uses Success and Msg. The static helpers
 * below build the joined rows that several routes return.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stub.Store.list;
import static stub.Store.obj;
import static stub.Store.pick;
import static stub.Store.str;

/**
 * Routes of the replacement server for logging in, registering a kindergarten, and setting it up:
 * classes, teachers, staff posts, children; and the reference lists (areas, school years, posts, items).
 */
class Admin {
    /**
     * Columns copied into each row of teachers(); KindName and ClassName are then set from the
     * kinds and classes tables.
     */
    static final String TEACHER_FIELDS[] = {"UserCode", "UserName", "LoginCode", "DutyCode", "KindCode", "KindName", "ClassCode", "ClassName"};
    /**
     * Columns of each row of classes(); KindName, YearName and GradeName are then set from
     * lookups.
     */
    static final String CLASS_FIELDS[] = {"ClassCode", "ClassName", "GradeCode", "KindCode", "YearCode", "KindName", "YearName", "GradeName"};

    /**
     * Takes server.store once, so every route works on that one Store object even if server.store
     * is later reassigned.
     */
    static void register(StubServer server) {
        Store db = server.store;

        server.route("/Login", r -> login(db, str(r, "LoginCode"), str(r, "PassWord")));

        // 账号是否已被使用: HasError "true" 即重复
        server.route("/UserManager/PostVerification", r -> {
            boolean taken = db.one("users", "LoginCode", str(r, "LoginCode")) != null;
            return obj("HasError", taken, "Message", taken ? "总共存在1个重名项目" : "");
        });

        // Matching both Type and ParentID lists the areas under one parent; the same ParentID
        // chain is what /BasKind/PostQuery climbs from district to province.
        server.route("/Area/PostGet", r -> list(db.rows("areas", a -> str(a, "Type").equals(str(r, "Type"))
                && str(a, "ParentID").equals(str(r, "ParentID")))));

        server.route("/BasKind/PostAdd", r -> {
            // The account check comes first, so nothing is inserted when the LoginCode is already
            // used.
            if (db.one("users", "LoginCode", str(r, "LoginCode")) != null) {
                return obj("HasError", "true", "Message", "存在重复的管理员账号");
            }
            JsonObject kind = db.insert("kinds", obj("KindCode", db.code("K"), "KindName", str(r, "KindName"),
                    "IsChain", isChain(r), "DistrictID", str(r, "DistrictID"), "KindAddress", str(r, "KindAddress")));
            // The admin's UserName starts as its LoginCode, and only IsAdmin is "true", so login()
            // gives it AdminInfo but no TeacherInfo or PostInfo.
            JsonObject admin = db.insert("users", obj("UserCode", db.code("U"), "LoginCode", str(r, "LoginCode"),
                    "PassWord", str(r, "PassWord"), "UserName", str(r, "LoginCode"), "KindCode", str(kind, "KindCode"),
                    "IsAdmin", "true", "IsTeacher", "false", "IsPost", "false"));
            JsonObject reply = pick(admin, "UserCode", "LoginCode", "UserName", "PassWord", "KindCode");
            reply.addProperty("KindName", str(kind, "KindName"));
            reply.addProperty("HasError", "false");
            return reply;
        });

        server.route("/BasKind/PostQuery", r -> {
            JsonObject u = db.user(str(r, "UserCode"), str(r, "PassWord"));
            if (u == null) return obj("HasError", "true", "Message", "用户名或密码错误");
            JsonObject kind = db.one("kinds", "KindCode", str(u, "KindCode"));
            JsonObject reply = pick(kind, "KindCode", "KindName", "IsChain", "DistrictID", "KindAddress");
            // Climbs ParentID from the kindergarten's district to its city and then its province;
            // e.g. DistrictID D gives D, then D's parent, then that area's parent, and a level
            // that is not found leaves every level above it null.
            JsonObject district = db.one("areas", "AreaID", str(kind, "DistrictID"));
            JsonObject city = district == null ? null : db.one("areas", "AreaID", str(district, "ParentID"));
            JsonObject province = city == null ? null : db.one("areas", "AreaID", str(city, "ParentID"));
            reply.addProperty("DisName", str(district, "AreaName"));
            reply.addProperty("CityID", str(city, "AreaID"));
            reply.addProperty("CityName", str(city, "AreaName"));
            reply.addProperty("ProID", str(province, "AreaID"));
            reply.addProperty("ProName", str(province, "AreaName"));
            // Copies the stored elements; with Gson a field the user lacks is added as JSON null.
            for (String f : new String[]{"UserCode", "UserName", "LoginCode", "PassWord"}) reply.add(f, u.get(f));
            return reply;
        });

        server.route("/BasKind/PostUpd", r -> {
            JsonObject u = db.user(str(r, "UserCode"), str(r, "PassWord"));
            if (u == null) return obj("HasError", "true", "Message", "用户名或密码错误");
            JsonObject kind = db.one("kinds", "KindCode", str(u, "KindCode"));
            // The kind row from db.one is changed in place, with no separate save call.
            kind.addProperty("KindName", str(r, "KindName"));
            kind.addProperty("IsChain", isChain(r));
            kind.addProperty("KindAddress", str(r, "KindAddress"));
            if (!"-1".equals(str(r, "DistrictID"))) kind.addProperty("DistrictID", str(r, "DistrictID")); // -1: 未选区县
            JsonObject reply = pick(u, "UserCode", "LoginCode", "UserName", "PassWord", "KindCode");
            reply.addProperty("KindName", str(kind, "KindName"));
            reply.addProperty("HasError", "false");
            return reply;
        });

        // 班级
        server.route("/BasClass/PostQuery", r -> classes(db, kindOf(db, r)));
        server.route("/BasClass/PostIns", r -> {
            String kind = kindOf(db, r);
            boolean taken = db.rows("classes", c -> str(c, "KindCode").equals(kind) && str(c, "ClassName").equals(str(r, "ClassName"))).size() > 0;
            // When kindOf finds no kindergarten, kind is null, the filter above matches nothing,
            // and this line still refuses with the duplicate-class message.
            if (kind == null || taken) return obj("HasError", "true", "Message", "存在重复的班级");
            JsonObject c = db.insert("classes", obj("ClassCode", db.code(""), "ClassName", str(r, "ClassName"),
                    "GradeCode", str(r, "GradeCode"), "YearCode", str(r, "YearCode"), "KindCode", kind));
            return obj("HasError", "false", "Message", "", "ClassCode", str(c, "ClassCode"), "ClassName", str(c, "ClassName"));
        });
        server.route("/BasClass/PostDel", r -> {
            // The delete result is ignored: the reply is the same whether or not a class matched,
            // and teachers and children with this ClassCode are left as they are.
            db.delete("classes", "ClassCode", str(r, "ClassCode"));
            return obj("HasError", "false", "Message", "", "ClassCode", str(r, "ClassCode"));
        });
        server.route("/SchoolYear/PostGet", r -> list(db.rows("years", y -> true)));

        // 条目库: 某类型(TypeCode)的条目
        server.route("/Item/GetItem", r -> {
            JsonArray items = list(db.rows("items", "TypeCode", str(r, "TypeCode")), "ItemCode", "ItemContent", "ItemIndex", "ItemOrder");
            // Items come back in this route's own shape, a Return object with Success "1" and
            // Count, next to the List of items.
            return obj("Return", obj("Success", "1", "Message", "", "Count", items.size()), "List", items);
        });

        // 教师
        server.route("/UserInfo/PostQuery", r -> teachers(db, str(r, "KindCode")));
        server.route("/UserInfo/PostIns", r -> {
            JsonObject c = db.one("classes", "ClassCode", str(r, "ClassCode"));
            // An unknown ClassCode gets the same duplicate-account message as a LoginCode already
            // in use.
            if (c == null || db.one("users", "LoginCode", str(r, "LoginCode")) != null) {
                return obj("HasError", "true", "Message", "存在重复的教师账号");
            }
            // The password is the store's newUserPassWord entry, not one from the request;
            // KindCode comes from the class, and IsPost "false" keeps the teacher in teachers().
            JsonObject t = db.insert("users", obj("UserCode", db.code("U"), "LoginCode", str(r, "LoginCode"),
                    "PassWord", db.tables.get("newUserPassWord").getAsString(), "UserName", str(r, "UserName"),
                    "KindCode", str(c, "KindCode"), "ClassCode", str(c, "ClassCode"), "DutyCode", str(r, "DutyCode"),
                    "IsAdmin", "false", "IsTeacher", "true", "IsPost", "false"));
            return obj("HasError", "false", "Message", "", "UserCode", str(t, "UserCode"), "UserName", str(t, "UserName"));
        });
        server.route("/UserInfo/PostDel", r -> deleteUser(db, str(r, "UserCode")));

        // 岗位人员
        server.route("/Post/PostGet", r -> list(db.rows("posts", p -> true)));
        server.route("/UserInfo/PostQueryPostUser", r -> {
            JsonArray a = new JsonArray();
            // A kind's post users, teaching or not, each with its kindergarten and post names
            // looked up.
            for (JsonObject u : db.rows("users", u -> str(u, "KindCode").equals(str(r, "KindCode")) && "true".equals(str(u, "IsPost")))) {
                JsonObject o = pick(u, "KindCode", "UserCode", "UserName", "LoginCode", "IsTeacher", "PostCode");
                o.addProperty("KindName", str(db.one("kinds", "KindCode", str(u, "KindCode")), "KindName"));
                o.addProperty("PostName", str(db.one("posts", "PostCode", str(u, "PostCode")), "PostName"));
                a.add(o);
            }
            return a;
        });
        server.route("/UserInfo/PostInsPostUser", r -> {
            // Post users have no class, so the kindergarten is checked directly by KindCode.
            if (db.one("kinds", "KindCode", str(r, "KindCode")) == null || db.one("users", "LoginCode", str(r, "LoginCode")) != null) {
                return obj("HasError", "true", "Message", "存在重复的岗位账号");
            }
            // IsTeacher is "true" only for the exact string "true". Such a user stays out of
            // teachers(), which drops IsPost users, yet login() gives it both TeacherInfo and
            // PostInfo.
            JsonObject u = db.insert("users", obj("UserCode", db.code("U"), "LoginCode", str(r, "LoginCode"),
                    "PassWord", db.tables.get("newUserPassWord").getAsString(), "UserName", str(r, "UserName"),
                    "KindCode", str(r, "KindCode"), "PostCode", str(r, "PostCode"), "IsAdmin", "false",
                    "IsTeacher", "true".equals(str(r, "IsTeacher")) ? "true" : "false", "IsPost", "true"));
            return obj("HasError", "false", "Message", "", "UserCode", str(u, "UserCode"));
        });
        server.route("/UserInfo/PostDelPostUser", r -> deleteUser(db, str(r, "UserCode")));

        // 幼儿
        server.route("/Child/PostQuery", r -> list(db.rows("children", "ClassCode", str(r, "ClassCode")),
                "ChildCode", "ClassCode", "ChildName", "PhoneNumber", "Gender", "Remark"));
        server.route("/Child/PostIns", r -> {
            // Phone numbers must be unique over all children in the store, not only the class; an
            // unknown ClassCode gets the same phone-number message.
            if (db.one("classes", "ClassCode", str(r, "ClassCode")) == null
                    || db.one("children", "PhoneNumber", str(r, "PhoneNumber")) != null) {
                return obj("HasError", "true", "Message", "存在重复的手机号");
            }
            // Gender and Remark are not stored here, though /Child/PostQuery lists them among its
            // columns.
            JsonObject c = db.insert("children", obj("ChildCode", db.code("CH"), "ClassCode", str(r, "ClassCode"),
                    "ChildName", str(r, "ChildName"), "PhoneNumber", str(r, "PhoneNumber")));
            return obj("HasError", "false", "Message", "", "ChildName", str(c, "ChildName"), "ChildCode", str(c, "ChildCode"));
        });
        server.route("/Child/PostDel", r -> {
            db.delete("children", "ChildCode", str(r, "ChildCode"));
            return obj("HasError", "false", "Message", "");
        });
    }

    /** /Login: the user's flags and, by role, its teacher, admin and post details. */
    static JsonObject login(Store db, String login, String password) {
        JsonObject u = db.user(login, password);
        // This route reports failure as Success "false" with Msg, not HasError.
        if (u == null) return obj("Success", "false", "Msg", "用户名或密码错误");
        JsonObject reply = obj("Success", "true", "Msg", "", "LoginCode", str(u, "LoginCode"), "PassWord", str(u, "PassWord"),
                "IsTeacher", str(u, "IsTeacher"), "IsAdmin", str(u, "IsAdmin"), "IsPost", str(u, "IsPost"));
        JsonObject kind = db.one("kinds", "KindCode", str(u, "KindCode"));
        // The base (UserCode, UserName, KindCode, KindName) is deep-copied for each role block, so
        // TeacherInfo's class fields and PostInfo's post fields never leak into the others;
        // AdminInfo is the base alone.
        JsonObject info = pick(u, "UserCode", "UserName", "KindCode");
        info.addProperty("KindName", str(kind, "KindName"));
        if ("true".equals(str(u, "IsTeacher"))) {
            JsonObject t = info.deepCopy();
            JsonObject c = db.one("classes", "ClassCode", str(u, "ClassCode"));
            t.addProperty("ClassCode", str(u, "ClassCode"));
            t.addProperty("ClassName", str(c, "ClassName"));
            t.addProperty("YearCode", str(c, "YearCode"));
            t.addProperty("DutyCode", str(u, "DutyCode"));
            reply.add("TeacherInfo", t);
        }
        if ("true".equals(str(u, "IsAdmin"))) reply.add("AdminInfo", info.deepCopy());
        if ("true".equals(str(u, "IsPost"))) {
            JsonObject p = info.deepCopy();
            p.addProperty("PostCode", str(u, "PostCode"));
            p.addProperty("PostName", str(db.one("posts", "PostCode", str(u, "PostCode")), "PostName"));
            reply.add("PostInfo", p);
        }
        return reply;
    }

    /** 连锁园所: the app sends the index of its choice, 0 是 (yes) or 1 否 (no); stored as "true"/"false". */
    static String isChain(JsonObject r) {
        // Example: "0" gives "true"; "1", or any other value, gives "false", since only an exact
        // "0" counts.
        return String.valueOf("0".equals(str(r, "IsChain")));
    }

    /** The kindergarten that a request names: its KindCode, or that of the user it names. */
    static String kindOf(Store db, JsonObject r) {
        // KindCode is used only when a kind with that code exists; otherwise the request's
        // UserCode is looked up and that user's KindCode returned.
        if (str(r, "KindCode") != null && db.one("kinds", "KindCode", str(r, "KindCode")) != null) return str(r, "KindCode");
        return str(db.one("users", "UserCode", str(r, "UserCode")), "KindCode");
    }

    /** The kindergarten's classes, with their kindergarten, year and grade names. */
    static JsonArray classes(Store db, String kindCode) {
        JsonArray a = new JsonArray();
        for (JsonObject c : db.rows("classes", "KindCode", kindCode)) {
            JsonObject o = pick(c, CLASS_FIELDS);
            o.addProperty("KindName", str(db.one("kinds", "KindCode", kindCode), "KindName"));
            o.addProperty("YearName", str(db.one("years", "YearCode", str(c, "YearCode")), "YearName"));
            // Grade names are items with TypeCode "Grade" whose ItemCode equals the class's
            // GradeCode; the first match is used.
            JsonObject grade = db.rows("items", i -> "Grade".equals(str(i, "TypeCode")) && str(i, "ItemCode").equals(str(c, "GradeCode")))
                    .stream().findFirst().orElse(null);
            o.addProperty("GradeName", str(grade, "ItemContent"));
            a.add(o);
        }
        return a;
    }

    /**
     * A kindergarten's teachers, leaving out post users even when marked as teaching; a null
     * kindCode matches no user.
     */
    static JsonArray teachers(Store db, String kindCode) {
        JsonArray a = new JsonArray();
        for (JsonObject u : db.rows("users", u -> kindCode != null && kindCode.equals(str(u, "KindCode")) && "true".equals(str(u, "IsTeacher")) && !"true".equals(str(u, "IsPost")))) {
            JsonObject o = pick(u, TEACHER_FIELDS);
            o.addProperty("KindName", str(db.one("kinds", "KindCode", kindCode), "KindName"));
            o.addProperty("ClassName", str(db.one("classes", "ClassCode", str(u, "ClassCode")), "ClassName"));
            a.add(o);
        }
        return a;
    }

    static JsonObject deleteUser(Store db, String userCode) {
        boolean gone = db.delete("users", "UserCode", userCode);
        // HasError is "false" with an empty Message when delete returns true, otherwise "true"
        // with a message.
        return obj("HasError", gone ? "false" : "true", "Message", gone ? "" : "没有该用户", "UserCode", userCode);
    }
}
