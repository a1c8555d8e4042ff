/*
 * Stand-in office server: weekly work plans and the duty roster.
 * A work plan (table workPlans): KeyID, InfoContent, StartDate, EndDate (as the app sends them,
 * "yyyy/MM/dd"), DepmentID, DepmentName, UrgentLevel (重要/一般/普通), RateProgress (0..100),
 * WriteName (who wrote it). The list is newest first.
 * The duty rota (table dutyRota) is weekly: one entry a weekday (Weekday 1 = Monday .. 7 = Sunday)
 * with the leader's UserID and the Members' user ids; names and phones come from the users table.
 * A duty record (table dutyRecords): KeyId, DutyRecord, UserID, UserName, RecordTime
 * ("yyyy-MM-dd HH:mm:ss"); it belongs to the day of its RecordTime. Only someone on duty today
 * can write one, and it is written for today.
 */
package officeserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;

class WeekDutyApi {
    private static final String[] PLAN_FIELDS = {"InfoContent", "StartDate", "EndDate", "DepmentID", "DepmentName",
            "UrgentLevel", "RateProgress"};

    static void register(final OfficeServer s) {
        s.register("GetWorkPlanList", p -> {
            String words = p.get("Keywords").trim();
            JSONArray list = new JSONArray();
            for (Object o : s.table("workPlans")) {
                JSONObject plan = (JSONObject) o;
                if (plan.getString("InfoContent").contains(words) || plan.getString("DepmentName").contains(words)) {
                    list.add(0, plan);
                }
            }
            return OfficeServer.reply("GetWorkPlanList", list);
        });
        s.register("SubmitWorkPlan", p -> {
            JSONObject user = s.find("users", "UserId", p.get("UserID"));
            JSONArray plans = JSON.parseArray(p.get("JsonStr"));
            if (user == null || plans == null || plans.isEmpty()) {
                return "false";
            }
            for (Object o : plans) {
                JSONObject plan = OfficeServer.reply("KeyID", "w" + next(s, "workPlans", "KeyID"));
                copy((JSONObject) o, plan);
                plan.put("WriteName", user.getString("RealName"));
                s.table("workPlans").add(plan);
            }
            return "true";
        });
        s.register("UpdateWorkPlan", p -> {
            JSONObject plan = s.find("workPlans", "KeyID", p.get("KeyId"));
            JSONArray plans = JSON.parseArray(p.get("JsonStr"));
            if (plan == null || plans == null || plans.size() != 1) {
                return "false";
            }
            copy(plans.getJSONObject(0), plan);
            return "true";
        });
        s.register("DeleteWorkPlan", p -> String.valueOf(s.table("workPlans").removeIf(o ->
                p.get("KeyId") != null && p.get("KeyId").equals(((JSONObject) o).getString("KeyID")))));

        s.register("GetBeOnDutyInfor", p -> {
            JSONArray list = new JSONArray();
            JSONObject rota = rota(s, LocalDate.parse(p.get("NowDate")));
            JSONObject leader = rota == null ? null : s.find("users", "UserId", rota.getString("UserID"));
            if (leader != null) {
                JSONArray members = new JSONArray();
                for (Object id : rota.getJSONArray("Members")) {
                    JSONObject member = s.find("users", "UserId", (String) id);
                    members.add(OfficeServer.reply("CUserID", id, "CRealName", member.getString("RealName"),
                            "CTelephone", member.getString("Mobile")));
                }
                list.add(OfficeServer.reply("UserID", leader.getString("UserId"), "RealName", leader.getString("RealName"),
                        "Telephone", leader.getString("Mobile"), "MemberList", members));
            }
            return OfficeServer.reply("OnDutyList", list);
        });
        // A top-level array, in the order written.
        s.register("GetDutyRecordList", p -> {
            JSONArray list = new JSONArray();
            for (Object o : s.table("dutyRecords")) {
                if (((JSONObject) o).getString("RecordTime").startsWith(p.get("NowDate") + " ")) {
                    list.add(o);
                }
            }
            return list;
        });
        s.register("SubmitDutyRecord", p -> {
            JSONObject user = s.find("users", "UserId", p.get("UserID"));
            if (user == null || blank(p.get("DutyRecord")) || !onDuty(rota(s, LocalDate.now()), user.getString("UserId"))) {
                return "false";
            }
            s.table("dutyRecords").add(OfficeServer.reply("KeyId", "r" + next(s, "dutyRecords", "KeyId"),
                    "DutyRecord", p.get("DutyRecord"), "UserID", user.getString("UserId"),
                    "UserName", user.getString("RealName"),
                    "RecordTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            return "true";
        });
        s.register("UpdateDutyRecord", p -> {
            JSONObject record = s.find("dutyRecords", "KeyId", p.get("KeyID"));
            if (record == null || blank(p.get("DutyRecord"))) {
                return "false";
            }
            record.put("DutyRecord", p.get("DutyRecord"));
            return "true";
        });
        s.register("DeleteDutyRecord", p -> String.valueOf(s.table("dutyRecords").removeIf(o ->
                p.get("KeyId") != null && p.get("KeyId").equals(((JSONObject) o).getString("KeyId")))));
    }

    private static void copy(JSONObject from, JSONObject to) {
        for (String field : PLAN_FIELDS) {
            to.put(field, from.getString(field) == null ? "" : from.getString(field));
        }
    }

    /** One more than the highest number among the keys (a letter and a number). */
    private static int next(OfficeServer s, String table, String key) {
        int next = 1;
        for (Object o : s.table(table)) {
            next = Math.max(next, Integer.parseInt(((JSONObject) o).getString(key).substring(1)) + 1);
        }
        return next;
    }

    /** The rota entry of the day's weekday, or null. */
    private static JSONObject rota(OfficeServer s, LocalDate day) {
        return s.find("dutyRota", "Weekday", String.valueOf(day.getDayOfWeek().getValue()));
    }

    private static boolean onDuty(JSONObject rota, String userId) {
        return rota != null && (userId.equals(rota.getString("UserID")) || rota.getJSONArray("Members").contains(userId));
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
