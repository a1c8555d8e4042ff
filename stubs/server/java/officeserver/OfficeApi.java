/*
 * Stand-in office server: the my-office tab. The office menu ("officeMenus") holds its modules:
 * a form (its KeyID in "forms") or a module of its own (SchemeName, SchemeCode, FrmID, CoverPicUrl:
 * 票据报销, which opens its own menu). An entry with Departments is on the main menu of those
 * departments (GetFormModuleListNew); one with a Type is on that special menu
 * (GetFormModuleListSpecial). IntegratedOfficeMark counts, per entry of the tab, what waits for
 * the user (Type: see MARKS).
 */
package officeserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

class OfficeApi {
    /**
     * The mark Types, in the tab's order: 1 my applications under approval, 2 applications waiting
     * for the user's approval, 3 tasks waiting for the user, 4 documents the user received and has
     * not read (tasks and documents: processes of that kind, see TaskApi), 5 upcoming meetings the
     * user takes part in, 6 schedule entries of today, 7 the department's work plans of this week,
     * 8 on duty today (1 or 0).
     */
    static final String[] MARKS = {"1", "2", "3", "4", "5", "6", "7", "8"};
    private static final DateTimeFormatter PLAN_DATE = DateTimeFormatter.ofPattern("yyyy/M/d");

    static void register(final OfficeServer s) {
        s.register("GetFormModuleListNew", p -> modules(s, "Departments", p.get("DepartmentId")));
        s.register("GetFormModuleListSpecial", p -> modules(s, "Type", p.get("Type")));
        s.register("IntegratedOfficeMark", p -> {
            JSONArray marks = new JSONArray();
            int[] counts = counts(s, s.find("users", "UserId", p.get("UserID")), LocalDate.now());
            for (int i = 0; i < MARKS.length; i++) {
                marks.add(OfficeServer.reply("Type", MARKS[i], "MarkNum", counts[i]));
            }
            return OfficeServer.reply("MarkList", marks);
        });
    }

    /** The menu entries whose field (a list of departments, or a type) holds the value. */
    private static JSONObject modules(OfficeServer s, String field, String value) {
        JSONArray list = new JSONArray();
        for (Object o : s.table("officeMenus")) {
            JSONObject entry = (JSONObject) o;
            Object where = entry.get(field);
            if (!(where instanceof JSONArray ? ((JSONArray) where).contains(value) : value.equals(where))) {
                continue;
            }
            JSONObject form = s.find("forms", "KeyID", entry.getString("KeyID"));
            JSONObject module = form == null ? entry : form;
            list.add(OfficeServer.reply("KeyID", module.getString("KeyID"), "FrmID", module.getString("FrmID"),
                    "SchemeName", module.getString("SchemeName"), "SchemeCode", module.getString("SchemeCode"),
                    "CoverPicUrl", module.getString("CoverPicUrl")));
        }
        return OfficeServer.reply("Form_Module", list);
    }

    private static int[] counts(OfficeServer s, JSONObject user, LocalDate today) {
        String id = user.getString("UserId");
        int[] counts = new int[MARKS.length];
        for (Object o : s.table("processes")) {
            JSONObject process = (JSONObject) o;
            String kind = process.getString("kind");
            boolean waiting = "0".equals(process.getString("isFinish"));
            if (kind == null && waiting) {
                counts[0] += id.equals(process.getString("CreateUserId")) ? 1 : 0;
                counts[1] += id.equals(process.getString("NowCreateUserId")) ? 1 : 0;
            } else if ("task".equals(kind) && waiting && Arrays.asList(process.getString("MakerList").split(",")).contains(id)) {
                counts[2]++;
            } else if ("document".equals(kind) && process.getJSONArray("Readers").contains(id)
                    && !id.equals(process.getString("CreateUserId")) && !process.getJSONArray("ReadBy").contains(id)) {
                counts[3]++;
            }
        }
        for (Object o : s.table("meetings")) {
            JSONObject meeting = (JSONObject) o;
            if (!"0".equals(meeting.getString("Mstate")) && meeting.getJSONArray("Participants").contains(id)) {
                counts[4]++;
            }
        }
        String day = today.toString();
        for (Object o : s.table("schedules")) {
            JSONObject entry = (JSONObject) o;
            if (id.equals(entry.getString("UserID")) && entry.getString("StartTime").substring(0, 10).compareTo(day) <= 0
                    && entry.getString("EndTime").substring(0, 10).compareTo(day) >= 0) {
                counts[5]++;
            }
        }
        LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        for (Object o : s.table("workPlans")) {
            JSONObject plan = (JSONObject) o;
            LocalDate start = date(plan.getString("StartDate"));
            LocalDate end = date(plan.getString("EndDate"));
            if (plan.getString("DepmentID").equals(user.getString("DepartmentId"))
                    && !start.isAfter(monday.plusDays(6)) && !end.isBefore(monday)) {
                counts[6]++;
            }
        }
        JSONObject rota = s.find("dutyRota", "Weekday", String.valueOf(today.getDayOfWeek().getValue()));
        if (rota != null && (id.equals(rota.getString("UserID")) || rota.getJSONArray("Members").contains(id))) {
            counts[7] = 1;
        }
        return counts;
    }

    /** A work plan's date as the app sends it. */
    private static LocalDate date(String text) {
        return LocalDate.parse(text, PLAN_DATE);
    }
}
