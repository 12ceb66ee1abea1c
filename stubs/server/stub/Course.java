package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static stub.Store.list;
import static stub.Store.obj;
import static stub.Store.pick;
import static stub.Store.str;

/**
 * Routes of the replacement server for course plans in nine steps, their audit by the director, theme activities and the reference lists that plans pick from.
 * <p>
 * Table "plans", one row per course plan (others read it): CurriculumID, ClassCode, CreatePerson (UserCode), CreateTime
 * ("yyyy/M/d H:mm:ss"), PlanState ("8" 未完成 while it is written, "9" 待审核 once submitted, "18" 通过, "17" 未通过),
 * step 1: ThemeAID, ThemeATitle, MainConcept, ActivityStage, ActivityOrder, ActivityType (item ItemIndex values);
 * step 2: ActivityTitle, SourceID, ATarget [{CTargetCode, ATargetCode, ATargetName, AssCode [indicator codes]}];
 * steps 3-6: ACTPreparation, ACTProcess, ACTExtend, FamilyLList (rich text); step 7: ClassHourList [{HourOrder,
 * HourContent, IsComplete "true"/"false"}]; step 8: BeginTime, ActivityInP; audit: KindCheck, KindChecker, KindCheckTime.
 * A plan is finished (HPage Type 2) once it has class hours and each is complete; before that a submitted plan is in
 * progress (Type 1). Table "themes": ThemeAID, ThemeATitle, ClassCode, CreatePerson, CreateTime, ThemeState,
 * PlanStandard; a theme's stages are the plans that name its ThemeAID.
 */
class Course {
    static final String[] STEP_TEXT = {"ACTPreparation", "ACTProcess", "ACTExtend", "FamilyLList"};

    static void register(StubServer server) {
        Store db = server.store;

        // 课程列表: Type 0 课程设计(按审核状态、活动类型), 1 未结课程(IsHaveWatch 0: 还没有观摩课的), 2 完结课程
        server.route("/CPlan/HPage", r -> {
            if (user(db, r) == null) return obj("Return", fail("用户名或密码错误"), "HPageList", new JsonArray());
            String type = str(r, "Type"), state = str(r, "PlanState"), activityType = str(r, "ActivityType");
            JsonArray a = new JsonArray();
            for (JsonObject p : db.rows("plans", "ClassCode", str(r, "ClassCode"))) {
                boolean submitted = !"8".equals(str(p, "PlanState"));
                if ("0".equals(type) && (all(state) || state.equals(str(p, "PlanState")))
                        && (all(activityType) || activityType.equals(str(p, "ActivityType")))
                        || "1".equals(type) && submitted && !finished(p)
                        && !("0".equals(str(r, "IsHaveWatch")) && db.one("watchmains", "CurriculumID", str(p, "CurriculumID")) != null)
                        || "2".equals(type) && finished(p)) {
                    JsonObject o = pick(p, "CurriculumID", "ActivityTitle", "BeginTime", "ClassCode", "CreatePerson", "PlanState");
                    o.addProperty("TimeDiff", timeDiff(str(p, "CreateTime")));
                    o.addProperty("ClassName", str(db.one("classes", "ClassCode", str(p, "ClassCode")), "ClassName"));
                    o.addProperty("CreatePName", name(db, str(p, "CreatePerson")));
                    a.add(o);
                }
            }
            return obj("Return", ok(a.size()), "HPageList", a);
        });

        // 课程预览
        server.route("/CPlan/Bill", r -> {
            JsonObject p = db.one("plans", "CurriculumID", str(r, "ID"));
            if (user(db, r) == null || p == null) return obj("Return", fail("没有该课程"));
            JsonObject plan = pick(p, "ThemeATitle", "ActivityTitle", "MainConcept", "CurriculumID", "ActivityOrder", "ActivityStage",
                    "ActivityType", "BeginTime", "CreatePerson", "ACTPreparation", "ACTProcess", "ACTExtend", "FamilyLList");
            plan.addProperty("ActivityStageName", item(db, "ActivityStage", str(p, "ActivityStage")));
            plan.addProperty("ActivityTypeName", item(db, "ActivityType", str(p, "ActivityType")));
            plan.addProperty("CreatePersonName", name(db, str(p, "CreatePerson")));
            JsonArray group = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("ATarget")) {
                JsonObject t = e.getAsJsonObject();
                for (JsonElement ass : t.getAsJsonArray("AssCode")) {
                    JsonObject g = pick(t, "CTargetCode", "ATargetCode", "ATargetName");
                    g.addProperty("CurriculumID", str(p, "CurriculumID"));
                    g.addProperty("CTargetName", str(db.one("targets", "CTargetCode", str(t, "CTargetCode")), "CTargetName"));
                    g.addProperty("AssCode", ass.getAsString());
                    g.addProperty("AssName", str(db.one("indicators", "AssCode", ass.getAsString()), "AssName"));
                    group.add(g);
                }
            }
            return obj("CPlanI", plan, "ATargetGroup", group, "Return", ok(1));
        });

        // 第一步: 新建课程(ID为空时)或修改
        server.route("/CPlan/Add1", r -> {
            JsonObject param = r.getAsJsonObject("Parameter"), c = r.getAsJsonObject("CPlan");
            if (user(db, param) == null) return obj("Success", "0", "Message", "用户名或密码错误");
            JsonObject p = db.one("plans", "CurriculumID", str(param, "ID"));
            if (p == null) {
                p = db.insert("plans", obj("CurriculumID", db.code("CP"), "ClassCode", str(c, "ClassCode"),
                        "CreatePerson", str(param, "UserCode"), "CreateTime", now(), "PlanState", "8", "ActivityTitle", "",
                        "SourceID", "", "ATarget", new JsonArray(), "ClassHourList", new JsonArray(), "BeginTime", "", "ActivityInP", "",
                        "KindCheck", "", "KindChecker", "", "KindCheckTime", ""));
                for (String f : STEP_TEXT) p.addProperty(f, "");
            }
            for (String f : new String[]{"ThemeAID", "ThemeATitle", "MainConcept", "ActivityStage", "ActivityOrder", "ActivityType"}) {
                p.addProperty(f, str(c, f));
            }
            return saved(p);
        });
        server.route("/CPlan/R1", r -> {
            JsonObject p = db.one("plans", "CurriculumID", str(r, "ID"));
            if (user(db, r) == null || p == null) return obj("Return", fail("没有该课程"));
            JsonObject plan = pick(p, "CurriculumID", "ClassCode", "CreateTime", "CreatePerson", "PlanState", "ThemeAID",
                    "ThemeATitle", "MainConcept", "ActivityOrder", "ActivityType");
            plan.addProperty("ActivityState", str(p, "ActivityStage"));
            return obj("CPlan", plan, "Return", ok(1));
        });

        // 第二步: 活动标题、活动目标及评量指标
        server.route("/CPlan/Add2", r -> {
            JsonObject param = r.getAsJsonObject("Parameter"), c = r.getAsJsonObject("CPlan");
            JsonObject p = db.one("plans", "CurriculumID", str(param, "ID"));
            if (user(db, param) == null || p == null) return obj("Success", "0", "Message", "没有该课程");
            p.addProperty("ActivityTitle", str(c, "ActivityTitle"));
            p.addProperty("SourceID", str(param, "SourceID"));
            JsonArray targets = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("ATarget")) {
                JsonObject t = pick(e.getAsJsonObject(), "CTargetCode", "ATargetCode", "ATargetName");
                JsonArray codes = new JsonArray();
                for (JsonElement code : e.getAsJsonObject().has("AssCode") ? e.getAsJsonObject().getAsJsonArray("AssCode") : new JsonArray()) {
                    if (!code.isJsonNull()) codes.add(code);
                }
                t.add("AssCode", codes);
                targets.add(t);
            }
            p.add("ATarget", targets);
            return saved(p);
        });
        server.route("/CPlan/R2", r -> {
            JsonObject p = db.one("plans", "CurriculumID", str(r, "ID"));
            if (user(db, r) == null || p == null) return obj("CPlan", new JsonObject(), "Return", fail("没有该课程"));
            JsonArray targets = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("ATarget")) {
                JsonObject t = pick(e.getAsJsonObject(), "CTargetCode", "ATargetCode", "ATargetName");
                t.addProperty("CTargetName", str(db.one("targets", "CTargetCode", str(t, "CTargetCode")), "CTargetName"));
                JsonArray ass = new JsonArray();
                for (JsonElement code : e.getAsJsonObject().getAsJsonArray("AssCode")) {
                    ass.add(obj("MCode", code.getAsString(), "MName", str(db.one("indicators", "AssCode", code.getAsString()), "AssName")));
                }
                t.add("AssIndex", ass);
                targets.add(t);
            }
            return obj("CPlan", obj("ActivityTitle", str(p, "ActivityTitle"), "ATarget", targets), "Return", ok(1));
        });

        // 第三到六步: 活动准备、活动过程、活动延伸、家庭学习单(Add3 的 Step 为 2~5, R3 的 Step 为 3~6)
        server.route("/CPlan/Add3", r -> {
            JsonObject param = r.getAsJsonObject("Parameter");
            JsonObject p = db.one("plans", "CurriculumID", str(param, "ID"));
            if (user(db, param) == null || p == null) return obj("Success", "0", "Message", "没有该课程");
            p.addProperty(STEP_TEXT[Integer.parseInt(str(param, "Step")) - 2], str(param, "ItemContent"));
            return saved(p);
        });
        server.route("/CPlan/R3", r -> {
            JsonObject p = db.one("plans", "CurriculumID", str(r, "ID"));
            if (user(db, r) == null || p == null) return obj("ItemContent", null);
            return obj("ItemContent", str(p, STEP_TEXT[Integer.parseInt(str(r, "Step")) - 3]));
        });

        // 第七步: 课时
        server.route("/CPlan/Add7", r -> {
            JsonObject param = r.getAsJsonObject("Parameter");
            JsonObject p = db.one("plans", "CurriculumID", str(param, "ID"));
            if (user(db, param) == null || p == null) return obj("Success", "0", "Message", "没有该课程");
            JsonArray hours = new JsonArray();
            for (JsonElement e : r.getAsJsonArray("ClassHourList")) {
                JsonObject h = pick(e.getAsJsonObject(), "HourOrder", "HourContent");
                h.addProperty("IsComplete", "false");
                hours.add(h);
            }
            p.add("ClassHourList", hours);
            return saved(p);
        });
        server.route("/CPlan/R7", r -> {
            JsonObject p = db.one("plans", "CurriculumID", str(r, "ID"));
            if (user(db, r) == null || p == null) return obj("Return", fail("没有该课程"));
            JsonArray hours = new JsonArray();
            for (JsonElement h : p.getAsJsonArray("ClassHourList")) hours.add(pick(h.getAsJsonObject(), "HourOrder", "HourContent"));
            return obj("ClassHourList", hours, "Return", ok(1));
        });

        // 第八步: 开始时间、参与人员
        server.route("/CPlan/Add8", r -> {
            JsonObject p = db.one("plans", "CurriculumID", str(r, "ID"));
            if (user(db, r) == null || p == null) return obj("Success", "0", "Message", "没有该课程");
            p.addProperty("BeginTime", str(r, "BeginTime"));
            p.addProperty("ActivityInP", str(r, "ActivityInP"));
            return saved(p);
        });
        server.route("/CPlan/R8", r -> {
            JsonObject p = db.one("plans", "CurriculumID", str(r, "ID"));
            if (user(db, r) == null || p == null) return obj("Return", fail("没有该课程"));
            return obj("BeginTime", str(p, "BeginTime"), "ActivityInP", str(p, "ActivityInP"),
                    "ActivityInPName", item(db, "ActivityInP", str(p, "ActivityInP")), "Return", ok(1));
        });

        // 第九步: 提交审核
        server.route("/CPlan/Add9", r -> {
            JsonObject p = db.one("plans", "CurriculumID", str(r, "ID"));
            if (user(db, r) == null || p == null) return obj("Success", "0", "Message", "没有该课程");
            p.addProperty("PlanState", "9");
            return saved(p);
        });

        // 园长审核
        server.route("/EndC/GetKindCheck", r -> {
            JsonObject p = db.one("plans", "CurriculumID", str(r, "CurriculumID"));
            if (user(db, r) == null || p == null) return obj("Return", fail("没有该课程"));
            JsonObject check = pick(p, "KindCheck", "KindChecker", "KindCheckTime", "ActivityTitle", "PlanState");
            check.addProperty("KindCheckerName", str(p, "KindChecker").isEmpty() ? "" : name(db, str(p, "KindChecker")));
            return obj("KindCheck", check, "Return", ok(1));
        });
        server.route("/EndC/SetKindCheck", r -> {
            JsonObject u = user(db, r), p = db.one("plans", "CurriculumID", str(r, "CurriculumID"));
            boolean verdict = "18".equals(str(r, "PlanState")) || "17".equals(str(r, "PlanState"));
            if (u == null || !"true".equals(str(u, "IsPost")) && !"true".equals(str(u, "IsAdmin"))) return obj("Success", "0", "Message", "权限不足");
            if (p == null || !verdict) return obj("Success", "0", "Message", p == null ? "没有该课程" : "请选择审核结果");
            p.addProperty("PlanState", str(r, "PlanState"));
            p.addProperty("KindCheck", str(r, "KindCheck"));
            p.addProperty("KindChecker", str(u, "UserCode"));
            p.addProperty("KindCheckTime", now());
            return obj("Success", "1", "Message", "审核成功", "Count", "1");
        });

        // 主题活动
        server.route("/ThemeA/List", r -> {
            JsonObject u = user(db, r);
            if (u == null) return obj("Return", fail("用户名或密码错误"), "ThemeAList", new JsonArray());
            String classCode = str(r, "ClassCode"), title = str(r, "ThemeATitle");
            JsonArray a = new JsonArray();
            for (JsonObject t : db.rows("themes", t -> (all(classCode) ? str(u, "KindCode").equals(kindOf(db, str(t, "ClassCode")))
                    : classCode.equals(str(t, "ClassCode"))) && (title == null || str(t, "ThemeATitle").contains(title)))) {
                JsonObject o = pick(t, "ThemeAID", "ClassCode", "CreatePerson", "CreateTime", "ThemeState", "PlanStandard", "ThemeATitle");
                o.addProperty("ClassName", str(db.one("classes", "ClassCode", str(t, "ClassCode")), "ClassName"));
                o.addProperty("CreaterPName", name(db, str(t, "CreatePerson")));
                o.addProperty("TimeDiff", timeDiff(str(t, "CreateTime")));
                a.add(o);
            }
            return obj("Return", ok(a.size()), "ThemeAList", a);
        });
        server.route("/ThemeA/StageList", r -> {
            if (user(db, r) == null) return obj("Return", fail("用户名或密码错误"));
            JsonArray a = new JsonArray();
            for (JsonObject p : db.rows("plans", "ThemeAID", str(r, "ID"))) {
                JsonObject o = pick(p, "ThemeAID", "CurriculumID", "ActivityStage");
                o.addProperty("ActivityStageName", item(db, "ActivityStage", str(p, "ActivityStage")));
                o.addProperty("StageTitle", str(p, "ActivityTitle"));
                a.add(o);
            }
            return obj("Return", ok(a.size()), "StageList", a);
        });
        // 新建主题活动(ThemeAID 为空时)并把一个课程放入其某阶段
        server.route("/CPlan/ThemeAdd", r -> {
            JsonObject u = user(db, r), p = db.one("plans", "CurriculumID", str(r, "CurriculumID"));
            if (u == null || p == null) return obj("Success", "0", "Message", "请选择课程");
            JsonObject t = db.one("themes", "ThemeAID", str(r, "ThemeAID"));
            if (t == null) {
                t = db.insert("themes", obj("ThemeAID", db.code("TA"), "ThemeATitle", str(r, "ThemeATitle"), "ClassCode", str(r, "ClassCode"),
                        "CreatePerson", str(u, "UserCode"), "CreateTime", now(), "ThemeState", "1", "PlanStandard", "5"));
            }
            p.addProperty("ThemeAID", str(t, "ThemeAID"));
            p.addProperty("ThemeATitle", str(t, "ThemeATitle"));
            p.addProperty("ActivityStage", str(r, "ActivityStage"));
            p.addProperty("ActivityOrder", str(r, "ActivityOrder"));
            return obj("ThemeAID", str(t, "ThemeAID"), "Success", "1", "Message", "", "Count", "1");
        });

        // 参考资料: 领域、课程目标、评量指标、活动标题资源库
        server.route("/Bas/GetField", r -> {
            JsonArray a = list(db.rows("fields", f -> true));
            return obj("Return", ok(a.size()), "List", a);
        });
        server.route("/Bas/GetCTarget", r -> {
            JsonArray a = list(db.rows("targets", "FieldCode", str(r, "FieldCode")), "CTargetCode", "RECode", "CTargetName", "FieldCapCode", "FieldCapName");
            return obj("Return", ok(a.size()), "List", a);
        });
        server.route("/Bas/GetAssIndex2", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject t : db.rows("targets", "FieldCode", str(r, "FieldCode"))) {
                JsonArray ass = list(db.rows("indicators", i -> str(i, "CTargetCode").equals(str(t, "CTargetCode"))
                        && str(i, "GradeCode").equals(str(r, "GradeCode"))), "AssCode", "AssName", "RECode");
                if (ass.size() > 0) a.add(obj("CTargetCode", str(t, "CTargetCode"), "CTargetName", str(t, "CTargetName"), "AssIndex", ass));
            }
            return obj("Return", ok(a.size()), "AssList", a);
        });
        server.route("/CPlan/ActivityTitle", r -> {
            JsonArray a = list(db.rows("activityTitles", t -> match(r, t, "FieldCode") && match(r, t, "ActivityType") && match(r, t, "GradeCode")
                    && (all(str(r, "ActivityTitle")) || str(t, "ActivityTitle").contains(str(r, "ActivityTitle")))));
            return obj("ATitleList", a, "Return", ok(a.size()));
        });
    }

    /** The user that the request (or its Parameter) names with a right password, or null. */
    static JsonObject user(Store db, JsonObject r) {
        return db.user(str(r, "UserCode"), str(r, "PassWord"));
    }

    /** A filter value that selects everything: absent, empty or -1. */
    static boolean all(String filter) {
        return filter == null || filter.isEmpty() || filter.equals("-1");
    }

    static boolean match(JsonObject r, JsonObject row, String field) {
        return all(str(r, field)) || str(r, field).equals(str(row, field));
    }

    /** A passed plan whose class hours are all complete. */
    static boolean finished(JsonObject p) {
        JsonArray hours = p.getAsJsonArray("ClassHourList");
        for (JsonElement h : hours) {
            if (!"true".equals(str(h.getAsJsonObject(), "IsComplete"))) return false;
        }
        return "18".equals(str(p, "PlanState")) && hours.size() > 0;
    }

    static JsonObject saved(JsonObject p) {
        return obj("ID", str(p, "CurriculumID"), "PlanState", str(p, "PlanState"), "Success", "1", "Message", "保存成功", "Count", "1");
    }

    static JsonObject ok(int count) {
        return obj("Success", "1", "Message", "", "Count", count);
    }

    static JsonObject fail(String message) {
        return obj("Success", "0", "Message", message, "Count", 0);
    }

    static String name(Store db, String userCode) {
        return str(db.one("users", "UserCode", userCode), "UserName");
    }

    static String kindOf(Store db, String classCode) {
        return str(db.one("classes", "ClassCode", classCode), "KindCode");
    }

    /** The text of an item of this type by its ItemIndex. */
    static String item(Store db, String typeCode, String index) {
        List<JsonObject> found = db.rows("items", i -> typeCode.equals(str(i, "TypeCode")) && str(i, "ItemIndex").equals(index));
        return found.isEmpty() ? null : str(found.get(0), "ItemContent");
    }

    static String now() {
        return new SimpleDateFormat("yyyy/M/d H:mm:ss").format(new Date());
    }

    /** How long ago: "h" and the hours within a day, else "d" and the days. */
    static String timeDiff(String time) {
        try {
            long hours = Math.max(0, (System.currentTimeMillis() - new SimpleDateFormat("yyyy/M/d H:mm:ss").parse(time).getTime()) / 3600000);
            return hours < 24 ? "h" + hours : "d" + hours / 24;
        } catch (ParseException e) {
            return "h0";
        }
    }
}
