package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static stub.Store.list;
import static stub.Store.obj;
import static stub.Store.str;

/**
 * Routes of the replacement server for daily plans, and the records, tagged children, evaluations and reflections of courses in progress and finished.
 * Tables: dayPlans {PlanID, PlanType, ClassCode, CreatePerson, CreateTime, PlanDate (set by /DPlan/Add2)};
 * dayPlanActivities {DPlanATypeID, PlanID, ActivityType, CurriculumID, IsAM "true"/"false"};
 * records {CurriculumID, ActivityRecord}; reflections {CurriculumID, TReflect};
 * tags {CurriculumID, ClassCode, AssCode, GRCode, ChildCode}: the children tagged for a course (AssCode and GRCode
 * null), or found at a level (GRCode, from the seed's "levels") of one of its indicators, one level per child.
 * The course plans are Course.java's ("plans"); a record's class hours set the IsComplete of the plan's ClassHourList.
 */
class Teaching {
    static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    static void register(StubServer server) {
        Store db = server.store;

        // 日计划列表: 已生成(有日期)的日计划, 日期新的在前
        server.route("/DPlan/HPage", r -> {
            if (db.user(str(r, "UserCode"), str(r, "PassWord")) == null) return obj("Return", fail());
            JsonArray list = new JsonArray();
            List<JsonObject> plans = db.rows("dayPlans", p -> str(p, "PlanDate") != null
                    && str(p, "PlanType").equals(str(r, "PlanType")) && str(p, "ClassCode").equals(str(r, "ClassCode")));
            plans.sort((a, b) -> str(b, "PlanDate").compareTo(str(a, "PlanDate")));
            for (JsonObject p : plans) {
                Calendar day = Calendar.getInstance();
                day.setTime(parse("yyyy-MM-dd", str(p, "PlanDate")));
                list.add(obj("PlanID", str(p, "PlanID"), "PlanDate", str(p, "PlanDate"), "WeekDayName", WEEK[day.get(Calendar.DAY_OF_WEEK) - 1],
                        "CreateTime", str(p, "CreateTime"), "TimeDiff", timeDiff(str(p, "CreateTime")),
                        "ClassCode", str(p, "ClassCode"), "ClassName", className(db, str(p, "ClassCode")),
                        "CreatePersonCode", str(p, "CreatePerson"), "CreatePersonName", userName(db, str(p, "CreatePerson"))));
            }
            return obj("HPageList", list, "Return", ok(list.size()));
        });

        // 新建日计划第一步: 按活动类型勾选的课程
        server.route("/DPlan/Add1", r -> {
            JsonObject u = db.user(str(r, "UserCode"), str(r, "PassWord"));
            if (u == null) return fail();
            String planId = db.code("DP");
            db.insert("dayPlans", obj("PlanID", planId, "PlanType", str(r, "PlanType"), "ClassCode", str(r, "ClassCode"),
                    "CreatePerson", str(u, "UserCode"), "CreateTime", now(), "PlanDate", null));
            for (JsonElement t : r.getAsJsonArray("ListActivityType")) {
                for (JsonElement id : t.getAsJsonObject().getAsJsonArray("ListCurriculumID")) {
                    db.insert("dayPlanActivities", obj("DPlanATypeID", db.code("DA"), "PlanID", planId,
                            "ActivityType", str(t.getAsJsonObject(), "ActivityType"), "CurriculumID", id.getAsString(), "IsAM", "true"));
                }
            }
            return obj("PlanID", planId, "Success", "1", "Message", "添加草稿成功！", "Count", "0");
        });

        // 日计划的活动(上午/下午)
        server.route("/DPlan/List", r -> {
            JsonObject p = db.one("dayPlans", "PlanID", str(r, "PlanID"));
            if (db.user(str(r, "UserCode"), str(r, "PassWord")) == null || p == null) return obj("Return", fail());
            JsonArray list = new JsonArray();
            for (JsonObject a : db.rows("dayPlanActivities", "PlanID", str(p, "PlanID"))) {
                JsonObject course = db.one("plans", "CurriculumID", str(a, "CurriculumID"));
                list.add(obj("DPlanATypeID", str(a, "DPlanATypeID"), "IsAM", str(a, "IsAM"), "ActivityTitle", str(course, "ActivityTitle"),
                        "PlanState", str(course, "PlanState"), "TimeDiff", timeDiff(str(p, "CreateTime")),
                        "CreatePersonCode", str(p, "CreatePerson"), "CreatePersonName", userName(db, str(p, "CreatePerson")),
                        "ClassCode", str(p, "ClassCode"), "ClassName", className(db, str(p, "ClassCode"))));
            }
            return obj("PlanDate", str(p, "PlanDate"), "DPlanCreateList", list, "Return", ok(list.size()));
        });

        // 新建日计划第二步: 日期, 每个活动上午或下午
        server.route("/DPlan/Add2", r -> {
            JsonObject p = db.one("dayPlans", "PlanID", str(r, "PlanID"));
            if (db.user(str(r, "UserCode"), str(r, "PassWord")) == null || p == null) return fail();
            for (JsonElement e : r.getAsJsonArray("ActivityList")) {
                JsonObject a = db.one("dayPlanActivities", "DPlanATypeID", str(e.getAsJsonObject(), "DPlanATypeID"));
                if (a != null && str(a, "PlanID").equals(str(p, "PlanID"))) a.addProperty("IsAM", str(e.getAsJsonObject(), "IsAM"));
            }
            p.addProperty("PlanDate", str(r, "PlanDate"));
            return obj("PlanID", str(p, "PlanID"), "Success", "1", "Message", "生成日计划成功！", "Count", "1");
        });

        // 活动记录: 课时是否完成、记录文字(图片为网址)
        server.route("/NEndC/GetARecord", r -> {
            JsonObject p = course(db, r);
            if (p == null) return obj("Return", fail());
            JsonArray hours = list(rows(p.getAsJsonArray("ClassHourList")), "HourOrder", "IsComplete");
            JsonObject rec = db.one("records", "CurriculumID", str(p, "CurriculumID"));
            return obj("Return", ok(hours.size()), "ActivityRecord", rec == null ? "" : str(rec, "ActivityRecord"), "ClassHourList", hours);
        });
        server.route("/NEndC/SetARecord", r -> {
            JsonObject p = course(db, r);
            if (p == null) return fail();
            for (JsonObject h : rows(r.getAsJsonArray("ClassHourList"))) {
                for (JsonObject ph : rows(p.getAsJsonArray("ClassHourList"))) {
                    if (str(ph, "HourOrder").equals(str(h, "HourOrder"))) ph.addProperty("IsComplete", str(h, "IsComplete"));
                }
            }
            db.delete("records", "CurriculumID", str(p, "CurriculumID"));
            db.insert("records", obj("CurriculumID", str(p, "CurriculumID"), "ActivityRecord", str(r, "ActivityRecord")));
            return ok(1);
        });

        // 标记幼儿: 参加课程的(无 AssCode), 或评量指标某水平的
        server.route("/NEndC/GetTagChildA", r -> {
            JsonObject p = course(db, r);
            if (p == null) return obj("Return", fail());
            JsonArray children = new JsonArray();
            for (JsonObject c : db.rows("children", "ClassCode", str(r, "ClassCode"))) {
                JsonObject o = obj("ChildCode", str(c, "ChildCode"), "ChildName", str(c, "ChildName"));
                o.addProperty("IsTag", !db.rows("tags", t -> sameTag(t, r) && str(t, "ChildCode").equals(str(c, "ChildCode"))).isEmpty());
                children.add(o);
            }
            return obj("Return", ok(children.size()), "ChildList", children);
        });
        server.route("/NEndC/SetTagChildA", r -> {
            JsonObject p = course(db, r);
            if (p == null) return fail();
            db.table("tags").asList().removeIf(e -> sameTag(e.getAsJsonObject(), r) && str(e.getAsJsonObject(), "ClassCode").equals(str(r, "ClassCode")));
            for (JsonElement child : r.getAsJsonArray("ChildCodeList")) {
                if (str(r, "AssCode") != null) { // 一个指标每个幼儿只在一个水平
                    db.table("tags").asList().removeIf(e -> str(p, "CurriculumID").equals(str(e.getAsJsonObject(), "CurriculumID"))
                            && str(r, "AssCode").equals(str(e.getAsJsonObject(), "AssCode")) && child.getAsString().equals(str(e.getAsJsonObject(), "ChildCode")));
                }
                db.insert("tags", obj("CurriculumID", str(p, "CurriculumID"), "ClassCode", str(r, "ClassCode"), "AssCode", str(r, "AssCode"),
                        "GRCode", str(r, "GRCode"), "ChildCode", child.getAsString()));
            }
            return ok(r.getAsJsonArray("ChildCodeList").size());
        });

        // 课程的评量指标及其水平
        server.route("/NEndC/GetCAIndex", r -> {
            JsonObject p = course(db, r);
            if (p == null) return obj("Return", fail());
            JsonArray ass = new JsonArray();
            for (JsonObject t : rows(p.getAsJsonArray("ATarget"))) {
                for (JsonElement code : t.getAsJsonArray("AssCode")) {
                    ass.add(obj("AssCode", code.getAsString(), "AssName", str(db.one("indicators", "AssCode", code.getAsString()), "AssName"),
                            "GR", list(db.rows("levels", l -> true), "GRCode", "GRName")));
                }
            }
            return obj("Return", ok(ass.size()), "ActivityTitle", str(p, "ActivityTitle"), "AssIndex", ass);
        });

        // 一个指标上各幼儿的水平
        server.route("/EndC/GetTagChild", r -> {
            JsonObject p = course(db, r);
            if (p == null) return obj("Return", fail());
            JsonArray children = new JsonArray();
            for (JsonObject t : db.rows("tags", t -> str(p, "CurriculumID").equals(str(t, "CurriculumID")) && str(t, "GRCode") != null
                    && str(t, "AssCode").equals(str(r, "AssCode")))) {
                children.add(obj("AssCode", str(t, "AssCode"), "GRStandard", str(db.one("levels", "GRCode", str(t, "GRCode")), "GRName"),
                        "ChildCode", str(t, "ChildCode"), "GRCode", str(t, "GRCode"),
                        "ChildName", str(db.one("children", "ChildCode", str(t, "ChildCode")), "ChildName")));
            }
            return obj("Return", ok(children.size()), "TagChildList", children);
        });

        // 教学反思
        server.route("/NEndC/GetTReflect", r -> {
            JsonObject p = course(db, r);
            if (p == null) return obj("Return", fail());
            JsonObject rf = db.one("reflections", "CurriculumID", str(p, "CurriculumID"));
            return obj("TReflect", obj("ActivityTitle", str(p, "ActivityTitle"), "TReflect", rf == null ? "" : str(rf, "TReflect")), "Return", ok(1));
        });
        server.route("/NEndC/SetTReflect", r -> {
            JsonObject p = course(db, r);
            if (p == null) return fail();
            db.delete("reflections", "CurriculumID", str(p, "CurriculumID"));
            db.insert("reflections", obj("CurriculumID", str(p, "CurriculumID"), "TReflect", str(r, "TReflect")));
            return ok(1);
        });
    }

    /** The course (Course.java's plan) that the request names by CurriculumID, for a user with a right password; else null. */
    static JsonObject course(Store db, JsonObject r) {
        return db.user(str(r, "UserCode"), str(r, "PassWord")) == null ? null : db.one("plans", "CurriculumID", str(r, "CurriculumID"));
    }

    /** A tag row of the course, indicator and level that the request names (both null: the course's own tags). */
    static boolean sameTag(JsonObject t, JsonObject r) {
        return str(r, "CurriculumID").equals(str(t, "CurriculumID")) && java.util.Objects.equals(str(r, "AssCode"), str(t, "AssCode"))
                && java.util.Objects.equals(str(r, "GRCode"), str(t, "GRCode"));
    }

    static List<JsonObject> rows(JsonArray a) {
        List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : a) found.add(e.getAsJsonObject());
        return found;
    }

    static JsonObject ok(int count) {
        return obj("Success", "1", "Message", "", "Count", count);
    }

    static JsonObject fail() {
        return obj("Success", "0", "Message", "用户名或密码错误或没有该课程", "Count", "0");
    }

    static String userName(Store db, String userCode) {
        return str(db.one("users", "UserCode", userCode), "UserName");
    }

    static String className(Store db, String classCode) {
        return str(db.one("classes", "ClassCode", classCode), "ClassName");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Time since then, as the app reads it: "h" and the hours within a day, else "d" and the days. */
    static String timeDiff(String time) {
        long hours = Math.max(0, (System.currentTimeMillis() - parse("yyyy-MM-dd HH:mm:ss", time).getTime()) / 3600000);
        return hours < 24 ? "h" + hours : "d" + hours / 24;
    }

    static Date parse(String format, String s) {
        try {
            return new SimpleDateFormat(format).parse(s);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(s);
        }
    }
}
