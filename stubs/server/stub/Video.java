package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import static stub.Store.list;
import static stub.Store.obj;
import static stub.Store.pick;
import static stub.Store.str;

/**
 * Routes of the replacement server for demonstration lessons, their comments, camera recordings and uploaded videos, and the camera cloud's live play.
 * Tables: rooms and cameras (reference data), watchmains (a lesson: WatchMainID, ActivityName, CurriculumID, KindCode,
 * ClassCode, CreaterCode, IsOk "1" when marked good), watchsubs (its recordings and videos), comments, activitychildren.
 */
class Video {
    static void register(StubServer server) {
        Store db = server.store;

        // 观摩课列表: 本园(KindCode)、连锁园所("IsChain " 为 "1")或优质课(IsOk 为 "1")，按年级(GradeCode 为年级的 ItemIndex)
        server.route("/Video/WatchList3", r -> {
            String kind = Admin.kindOf(db, r);
            String grade = str(r, "GradeCode");
            List<JsonObject> found = db.rows("watchmains", w -> {
                JsonObject k = db.one("kinds", "KindCode", str(w, "KindCode"));
                boolean in = "1".equals(str(r, "IsOk")) ? "1".equals(str(w, "IsOk"))
                        : "1".equals(str(r, "IsChain ")) ? "true".equals(str(k, "IsChain"))
                        : str(w, "KindCode").equals(kind);
                return in && (grade == null || grade.isEmpty() || grade.equals(gradeIndex(db, str(w, "ClassCode"))));
            });
            JsonArray a = new JsonArray();
            for (JsonObject w : found) {
                JsonObject o = pick(w, "WatchMainID", "ActivityName");
                o.addProperty("CreaterName", str(db.one("users", "UserCode", str(w, "CreaterCode")), "UserName"));
                o.addProperty("KindName", str(db.one("kinds", "KindCode", str(w, "KindCode")), "KindName"));
                o.addProperty("ClassName", str(db.one("classes", "ClassCode", str(w, "ClassCode")), "ClassName"));
                a.add(o);
            }
            return obj("WatchList", a);
        });

        // 评论
        server.route("/video/PublishedList3", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : db.rows("comments", "WatchMainID", str(r, "WatchMainID"))) {
                JsonObject o = pick(c, "Description", "CreateTime");
                o.addProperty("CreaterName", str(db.one("users", "UserCode", str(c, "CreaterCode")), "UserName"));
                a.add(o);
            }
            return obj("PublishedList", a);
        });
        server.route("/video/SavePublished3", r -> {
            if (db.user(str(r, "UserCode"), str(r, "PassWord")) == null || db.one("watchmains", "WatchMainID", str(r, "WatchMainID")) == null) {
                return obj("Success", "0", "Msg", "用户名或密码错误，或没有该观摩课");
            }
            db.insert("comments", obj("WatchMainID", str(r, "WatchMainID"), "CreaterCode", str(r, "UserCode"),
                    "Description", str(r, "Description"), "CreateTime", now("yyyy-MM-dd HH:mm")));
            return obj("Success", "1", "Msg", "");
        });

        // 教室和摄像头
        // 某类教室(RoomType)；教师只看本班的和公用的
        server.route("/video/RoomList", r -> obj("Data", list(db.rows("rooms", m -> str(m, "KindCode").equals(Admin.kindOf(db, r))
                && str(m, "RoomType").equals(str(r, "RoomType"))
                && (str(r, "ClassCode") == null || str(m, "ClassCode") == null || str(m, "ClassCode").equals(str(r, "ClassCode")))), "RoomID", "RoomName")));
        server.route("/video/RoomKindList", r -> {
            String room = str(r, "RoomID");
            JsonArray a = new JsonArray();
            for (JsonObject m : db.rows("rooms", m -> str(m, "KindCode").equals(Admin.kindOf(db, r))
                    && (room == null || room.isEmpty() || room.equals(str(m, "RoomID"))))) {
                JsonArray cameras = list(db.rows("cameras", "RoomID", str(m, "RoomID")), "CameraID", "DeviceID", "RoomID", "DeviceNo", "CameraName");
                a.add(obj("KindCode", str(m, "KindCode"), "RoomID", str(m, "RoomID"), "CameraCount", cameras.size(), "CameraList", cameras));
            }
            return obj("Success", true, "Msg", "", "Data", a);
        });
        // 教室已安排的录像；没有时 Data 为 null(“该教室未被占用”)
        server.route("/video/RoomResourcesList", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject s : db.rows("watchsubs", "RoomID", str(r, "RoomID"))) {
                JsonObject o = pick(s, "ActivityDate", "StartDate", "EndDate");
                o.addProperty("ActivityName", str(db.one("watchmains", "WatchMainID", str(s, "WatchMainID")), "ActivityName"));
                a.add(o);
            }
            return obj("Data", a.size() == 0 ? null : a);
        });

        // 录像设置: 新建观摩课(WatchMain，每个课程一个)或给已有的观摩课(WatchSub.WatchMainID)加一次录像
        server.route("/video/SaveVide3", r -> {
            if (db.user(str(r, "userCode"), str(r, "PassWord")) == null) return obj("Success", "0", "Msg", "用户名或密码错误");
            JsonObject sub = r.getAsJsonObject("WatchSub");
            String mainId = str(sub, "WatchMainID");
            if (r.has("WatchMain")) {
                JsonObject main = r.getAsJsonObject("WatchMain");
                if (db.one("watchmains", "CurriculumID", str(main, "CurriculumID")) != null) return obj("Success", "0", "Msg", "此课程已有观摩课");
                mainId = str(newMain(db, main, str(r, "userCode")), "WatchMainID");
            } else if (db.one("watchmains", "WatchMainID", mainId) == null) {
                return obj("Success", "0", "Msg", "没有该观摩课");
            }
            db.insert("watchsubs", obj("WatchSubID", db.code("WS"), "WatchMainID", mainId, "ActivityDate", str(sub, "ActivityDate"),
                    "StartDate", str(sub, "StartDate"), "EndDate", str(sub, "EndDate"), "CaremaList", str(sub, "CaremaList"),
                    "RoomID", str(sub, "RoomID")));
            return obj("Success", "1", "Msg", "", "WatchMainID", mainId);
        });

        // 参加活动的孩子
        server.route("/video/SaveChildActivity", r -> {
            if (db.user(str(r, "UserCode"), str(r, "PassWord")) == null) return obj("Success", "0", "Msg", "用户名或密码错误");
            JsonObject row = pick(r, "UserCode", "KindCode", "ClassCode", "RoomID", "DeviceNo", "IsActivity", "ChildCodeList");
            row.addProperty("ActivityDate", now("yyyy-MM-dd"));
            db.insert("activitychildren", row);
            return obj("Success", "1", "Msg", "");
        });

        // 上传的视频: 记在所给的观摩课(WatchSub.WatchMainID)或该课程的观摩课下(没有就新建)
        server.route("/video/SaveVideFile3", r -> {
            JsonObject main = r.getAsJsonObject("WatchMain");
            JsonObject sub = r.getAsJsonObject("WatchSub");
            String mainId = str(sub, "WatchMainID");
            JsonObject w = mainId != null ? db.one("watchmains", "WatchMainID", mainId) : db.one("watchmains", "CurriculumID", str(main, "CurriculumID"));
            if (db.user(str(r, "userCode"), str(r, "PassWord")) == null || mainId != null && w == null) {
                return obj("Success", "0", "Msg", "用户名或密码错误，或没有该观摩课");
            }
            if (w == null) w = newMain(db, main, str(r, "userCode"));
            db.insert("watchsubs", obj("WatchSubID", db.code("WS"), "WatchMainID", str(w, "WatchMainID"),
                    "ActivityDate", str(sub, "ActivityDate"), "Url", str(sub, "Url")));
            return obj("Success", "1", "Msg", "", "WatchMainID", str(w, "WatchMainID"));
        });

        // 摄像头云的直播地址(method=liveplay)
        server.route("/v2/pcs/device", r -> {
            if (!"liveplay".equals(str(r, "method")) || db.one("cameras", "DeviceID", str(r, "deviceid")) == null) {
                return obj("error_code", "31353", "error_msg", "device not exist");
            }
            return obj("url", "rtmp://live.fenvavel.com/live/" + str(r, "deviceid") + "?token=" + str(r, "access_token"));
        });
    }

    static JsonObject newMain(Store db, JsonObject main, String userCode) {
        return db.insert("watchmains", obj("WatchMainID", db.code("W"), "ActivityName", str(main, "ActivityName"),
                "CurriculumID", str(main, "CurriculumID"), "KindCode", str(main, "KindCode"), "ClassCode", str(main, "ClassCode"),
                "CreaterCode", userCode, "IsOk", "0"));
    }

    /** The ItemIndex of the grade of this class (the app sends grades by ItemIndex). */
    static String gradeIndex(Store db, String classCode) {
        JsonObject c = db.one("classes", "ClassCode", classCode);
        for (JsonObject g : db.rows("items", "TypeCode", "Grade")) {
            if (str(g, "ItemCode").equals(str(c, "GradeCode"))) return str(g, "ItemIndex");
        }
        return null;
    }

    static String now(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
    }
}
