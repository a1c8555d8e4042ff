/*
 * Stand-in office server: meetings (the list of one's meetings, a meeting's details with who has
 * signed in, and sign-in by the meeting's QR code).
 * A meeting record: MeetingID, MeetingTitle, StartDate, EndDate ("yyyy-MM-dd HH:mm:ss"), Mstate
 * ("0" = held, history; "1" = upcoming), Ads (place), Guest, ScheduleContent (what it is about),
 * Participants (user ids, in order) and SignTimes (user id -> sign-in time). Participants' names,
 * heads and accounts come from the users table.
 */
package officeserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class MeetingApi {
    private static final String[] SHOWN = {"MeetingID", "MeetingTitle", "StartDate", "EndDate", "Mstate", "Ads",
            "Guest", "ScheduleContent"};

    static void register(final OfficeServer s) {
        s.register("MeetingList", p -> {
            JSONArray list = new JSONArray();
            for (Object o : s.table("meetings")) {
                JSONObject meeting = (JSONObject) o;
                if (participants(meeting).contains(p.get("UserID"))) {
                    list.add(view(s, meeting));
                }
            }
            return OfficeServer.reply("MeetingList", list);
        });
        s.register("GetMeetingDetails", p -> {
            JSONArray list = new JSONArray();
            list.add(view(s, s.find("meetings", "MeetingID", p.get("MeetingID"))));
            return OfficeServer.reply("MeetingDetails", list);
        });
        // The scanned code is the meeting's id.
        s.register("SignMeeting", p -> {
            JSONObject meeting = s.find("meetings", "MeetingID", p.get("MeetingID"));
            String user = p.get("UserID");
            if (meeting == null) {
                return OfficeServer.reply("Status", false, "prompt", "无效的会议签到码");
            }
            if (!participants(meeting).contains(user)) {
                return OfficeServer.reply("Status", false, "prompt", "您不是该会议的参会人员，签到失败");
            }
            JSONObject times = meeting.getJSONObject("SignTimes");
            if (times == null) {
                times = new JSONObject(true);
                meeting.put("SignTimes", times);
            }
            if (times.containsKey(user)) {
                return OfficeServer.reply("Status", false, "prompt", "您已签到，请勿重复签到");
            }
            times.put(user, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return OfficeServer.reply("Status", true, "prompt", "签到成功");
        });
    }

    private static List<String> participants(JSONObject meeting) {
        JSONArray ids = meeting.getJSONArray("Participants");
        return ids == null ? new ArrayList<>() : ids.toJavaList(String.class);
    }

    /**
     * The meeting as the app parses it: lists are comma-joined strings in participant order; Yqd
     * (signed, with YqdTime) and Wqd (not signed) split them; mdate is the time shown.
     */
    private static JSONObject view(OfficeServer s, JSONObject meeting) {
        JSONObject view = new JSONObject(true);
        for (String key : SHOWN) {
            view.put(key, meeting.getString(key));
        }
        String start = meeting.getString("StartDate");
        String end = meeting.getString("EndDate");
        view.put("mdate", start.substring(0, 16) + " - " + end.substring(11, 16));
        JSONObject times = meeting.getJSONObject("SignTimes");
        List<String> names = new ArrayList<>(), heads = new ArrayList<>(), accounts = new ArrayList<>();
        List<String> yNames = new ArrayList<>(), yHeads = new ArrayList<>(), yTimes = new ArrayList<>();
        List<String> wNames = new ArrayList<>(), wHeads = new ArrayList<>();
        for (String id : participants(meeting)) {
            JSONObject user = s.find("users", "UserId", id);
            if (user == null) {
                continue;
            }
            String name = user.getString("RealName");
            String head = user.getString("HeadIcon") == null ? "" : user.getString("HeadIcon");
            names.add(name);
            heads.add(head);
            accounts.add(user.getString("Account"));
            if (times != null && times.containsKey(id)) {
                yNames.add(name);
                yHeads.add(head);
                yTimes.add(times.getString(id));
            } else {
                wNames.add(name);
                wHeads.add(head);
            }
        }
        view.put("Participant", String.join(",", names));
        view.put("HeadIconList", String.join(",", heads));
        view.put("AccountList", String.join(",", accounts));
        view.put("YqdParticipant", String.join(",", yNames));
        view.put("YqdHeadIconList", String.join(",", yHeads));
        view.put("YqdTime", String.join(",", yTimes));
        view.put("WqdParticipant", String.join(",", wNames));
        view.put("WqdHeadIconList", String.join(",", wHeads));
        return view;
    }
}
