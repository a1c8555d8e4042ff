/*
 * Stand-in office server: each user's schedule. An entry belongs to every day from its start to
 * its end; times are kept as "yyyy-MM-dd HH:mm:ss".
 */
package officeserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

class ScheduleApi {
    private static final DateTimeFormatter STORED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(final OfficeServer s) {
        s.register("ScheduleList", p -> {
            TreeSet<String> days = new TreeSet<>();
            for (JSONObject e : entries(s, p.get("UserID"))) {
                LocalDate end = day(e, "EndTime");
                for (LocalDate d = day(e, "StartTime"); !d.isAfter(end); d = d.plusDays(1)) {
                    days.add(d.toString());
                }
            }
            JSONArray list = new JSONArray();
            for (String day : days) {
                list.add(OfficeServer.reply("times", day));
            }
            return OfficeServer.reply("TimesList", list);
        });
        s.register("GetScheduleDetail", p -> {
            LocalDate day = LocalDate.parse(p.get("Timeday"));
            JSONArray list = new JSONArray();
            for (JSONObject e : entries(s, p.get("UserID"))) {
                if (!day.isBefore(day(e, "StartTime")) && !day.isAfter(day(e, "EndTime"))) {
                    JSONObject view = (JSONObject) e.clone();
                    view.remove("UserID");
                    list.add(view);
                }
            }
            return OfficeServer.reply("ScheduleDetail", list);
        });
        // Only type "1" (new) is sent by the app; an entry has no key an update could name.
        s.register("EditSchedule", p -> {
            LocalDateTime start = time(p.get("strattime"));
            LocalDateTime end = time(p.get("endtime"));
            if (end.isBefore(start)) {
                return "false";
            }
            int next = 1;
            for (Object o : s.table("schedules")) {
                next = Math.max(next, Integer.parseInt(((JSONObject) o).getString("SID").substring(1)) + 1);
            }
            s.table("schedules").add(OfficeServer.reply("SID", "s" + next, "UserID", p.get("UserID"),
                    "StartTime", STORED.format(start), "EndTime", STORED.format(end), "Sinfor", p.get("sinfor"),
                    "IsMobileAlert", "1".equals(p.get("IsMobileAlert")) ? "1" : "0"));
            return "true";
        });
        s.register("DeleteSchedule", p -> String.valueOf(s.table("schedules").removeIf(o ->
                p.get("SID") != null && p.get("SID").equals(((JSONObject) o).getString("SID"))
                        && p.get("UserID") != null && p.get("UserID").equals(((JSONObject) o).getString("UserID")))));
    }

    /** The user's entries, by start time. */
    private static List<JSONObject> entries(OfficeServer s, String userId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : s.table("schedules")) {
            if (((JSONObject) o).getString("UserID").equals(userId)) {
                list.add((JSONObject) o);
            }
        }
        list.sort(Comparator.comparing(e -> e.getString("StartTime")));
        return list;
    }

    private static LocalDate day(JSONObject entry, String field) {
        return LocalDate.parse(entry.getString(field).substring(0, 10));
    }

    /** The app's "yyyy-MM-dd HH:mm" (seconds allowed). */
    private static LocalDateTime time(String text) {
        return LocalDateTime.parse(text.length() == 16 ? text + ":00" : text, STORED);
    }
}
