package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.Store.obj;
import static stub.Store.pick;
import static stub.Store.str;

/**
 * Routes of the replacement server for leave requests, medicine plans, children of a class, reading records, home-study tasks and indicator assessments.
 * Leave requests, medicine plans, reading records and home-study tasks come from the parents' side (the seed); what the app saves about them is stored here.
 */
class Focus {
    static final String[] LEAVE_TYPES = {"病假", "事假", "晚送", "早接"};
    static final String[] LEAVE_STATES = {"待批", "批准"};
    static final String[] MEDICINE_STATES = {"未服药", "已服药", "无需服药"};
    static final String[] KINSHIP = {"爸爸", "妈妈", "爷爷", "奶奶", "外公", "外婆", "其他"};

    static void register(StubServer server) {
        Store db = server.store;

        // 班级的宝贝
        server.route("/Bas/GetChild", r -> obj("ChildList", Store.list(db.user(str(r, "UserCode"), str(r, "PassWord")) == null ? List.of()
                : db.rows("children", "ClassCode", str(r, "ClassCode")), "ChildCode", "ClassCode", "ChildName", "PhoneNumber", "Gender", "Remark")));

        // 请假: 某班某天的请假单，批准状态由老师保存
        server.route("/Concern/GetLeave", r -> {
            if (db.user(str(r, "UserCode"), str(r, "PassWord")) == null) return refused();
            JsonArray leaves = new JsonArray();
            for (JsonObject l : ofClass(db, "leaves", str(r, "ClassCode"), "LeaveDate", str(r, "LeaveDate"))) {
                JsonObject o = pick(l, "ChildCode", "LeaveType", "LeaveState");
                o.addProperty("ChildName", str(db.one("children", "ChildCode", str(l, "ChildCode")), "ChildName"));
                o.addProperty("LeaveTypeName", LEAVE_TYPES[Integer.parseInt(str(l, "LeaveType"))]);
                o.addProperty("LeaveStateName", LEAVE_STATES[Integer.parseInt(str(l, "LeaveState"))]);
                leaves.add(o);
            }
            return obj("Return", ok(leaves.size()), "Leave", leaves);
        });
        server.route("/Concern/SetLeave", r -> {
            if (db.user(str(r, "UserCode"), str(r, "PassWord")) == null) return refused().get("Return");
            int count = 0;
            for (JsonElement e : r.getAsJsonArray("Childs")) {
                JsonObject c = e.getAsJsonObject();
                for (JsonObject l : db.rows("leaves", l -> str(l, "ChildCode").equals(str(c, "ChildCode"))
                        && str(l, "LeaveDate").equals(str(r, "LeaveDate")) && str(l, "LeaveType").equals(str(c, "LeaveType")))) {
                    l.addProperty("LeaveState", str(c, "LeaveState"));
                    count++;
                }
            }
            return ok(count);
        });

        // 服药: 某班某天的服药单，服药情况由老师保存
        server.route("/Concern/GetMedicine", r -> {
            if (db.user(str(r, "UserCode"), str(r, "PassWord")) == null) return refused();
            JsonArray medicines = new JsonArray();
            for (JsonObject m : ofClass(db, "medicines", str(r, "ClassCode"), "MedicineDate", str(r, "MedicineDate"))) {
                JsonObject o = pick(m, "MedicineID", "ChildCode", "Explain", "Parent", "MedicineState");
                o.addProperty("ChildName", str(db.one("children", "ChildCode", str(m, "ChildCode")), "ChildName"));
                o.addProperty("MedicineStateName", MEDICINE_STATES[Integer.parseInt(str(m, "MedicineState"))]);
                medicines.add(o);
            }
            return obj("Return", ok(medicines.size()), "Medicine", medicines);
        });
        server.route("/Concern/SetMedicine", r -> {
            if (db.user(str(r, "UserCode"), str(r, "PassWord")) == null) return refused().get("Return");
            int count = 0;
            for (JsonElement e : r.getAsJsonArray("Medicine")) {
                JsonObject m = db.one("medicines", "MedicineID", str(e.getAsJsonObject(), "MedicineID"));
                if (m == null) continue;
                m.addProperty("MedicineState", str(e.getAsJsonObject(), "MedicineState"));
                count++;
            }
            return ok(count);
        });

        // 宝贝阅读: 按天分组，新的在前
        server.route("/Study/GetReadList", r -> {
            JsonArray periods = new JsonArray();
            for (Map.Entry<String, JsonArray> p : byDay(db, childRows(db, r, "reads"), "ReadDateTime").entrySet()) {
                periods.add(obj("ReadPeriod", p.getKey(), "ReadList", p.getValue()));
            }
            return obj("PeriodList", periods);
        });
        server.route("/Study/GetReadOne", r -> {
            JsonObject read = db.user(str(r, "UserCode"), str(r, "PassWord")) == null ? null : db.one("reads", "StudyReadID", str(r, "StudyReadID"));
            return obj("study_Read", read == null ? null : withChild(db, read));
        });

        // 家庭学习任务
        server.route("/Study/GetStudyList", r -> {
            JsonArray periods = new JsonArray();
            for (Map.Entry<String, JsonArray> p : byDay(db, childRows(db, r, "studies"), "StudyTime").entrySet()) {
                periods.add(obj("StudyPeriod", p.getKey(), "StudyList", p.getValue()));
            }
            return obj("PeriodList", periods);
        });
        server.route("/Study/GetStudyOne", r -> {
            JsonObject study = db.user(str(r, "UserCode"), str(r, "PassWord")) == null ? null : db.one("studies", "StudyStudyID", str(r, "StudyStudyID"));
            if (study == null) return obj("Study_One", null);
            JsonObject one = pick(study, "FamilyLList", "ActivityTitle", "BeginTime", "FStudyContent", "KinshipName", "IsBack", "CreatePerson", "StudyTime");
            one.addProperty("CreatePersonName", str(db.one("users", "UserCode", str(study, "CreatePerson")), "UserName"));
            return obj("Study_One", one, "ATarget", study.get("ATarget"));
        });

        // 指标评价: 幼儿被评价过的课程
        server.route("/Study/GetAssList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : childRows(db, r, "assessments")) {
                JsonObject o = withChild(db, a);
                o.addProperty("ClassName", str(db.one("classes", "ClassCode", str(o, "ClassCode")), "ClassName"));
                o.addProperty("CreatePName", str(db.one("users", "UserCode", str(a, "CreatePerson")), "UserName"));
                list.add(o);
            }
            return obj("HPageList", list);
        });
    }

    static JsonObject ok(int count) {
        return obj("Success", "1", "Message", "", "Count", count);
    }

    static JsonObject refused() {
        return obj("Return", obj("Success", "0", "Message", "用户名或密码错误", "Count", 0));
    }

    /** The rows of the class's children on that day. */
    static List<JsonObject> ofClass(Store db, String table, String classCode, String dateField, String date) {
        return db.rows(table, row -> str(row, dateField).equals(date)
                && str(db.one("children", "ChildCode", str(row, "ChildCode")), "ClassCode").equals(classCode));
    }

    /** A child's rows (ChildCode), or else a class's (ClassCode); none for a wrong password. */
    static List<JsonObject> childRows(Store db, JsonObject r, String table) {
        if (db.user(str(r, "UserCode"), str(r, "PassWord")) == null) return new ArrayList<>();
        String child = str(r, "ChildCode"), classCode = str(r, "ClassCode");
        return db.rows(table, row -> child != null ? child.equals(str(row, "ChildCode"))
                : classCode != null && classCode.equals(str(db.one("children", "ChildCode", str(row, "ChildCode")), "ClassCode")));
    }

    /** A copy of the row with its child's name and class, and the name of the kinship term. */
    static JsonObject withChild(Store db, JsonObject row) {
        JsonObject o = row.deepCopy();
        JsonObject child = db.one("children", "ChildCode", str(row, "ChildCode"));
        o.addProperty("ChildName", str(child, "ChildName"));
        o.addProperty("ClassCode", str(child, "ClassCode"));
        if (row.has("KinshipTerms")) o.addProperty("KinshipTermsName", KINSHIP[Integer.parseInt(str(row, "KinshipTerms"))]);
        return o;
    }

    /** The rows grouped by the day of a time field, newest day first. */
    static Map<String, JsonArray> byDay(Store db, List<JsonObject> rows, String timeField) {
        rows.sort(Comparator.comparing((JsonObject row) -> str(row, timeField)).reversed());
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            days.computeIfAbsent(str(row, timeField).substring(0, 10), d -> new JsonArray()).add(withChild(db, row));
        }
        return days;
    }
}
