/*
 * Stand-in office server: the messages tab, news and process look-up.
 * A news record ("news") has NewsBean's fields (NewsId, TypeId, CategoryID, FullHead, NewsContent
 * as HTML, ReleaseTime "yyyy-MM-dd HH:mm:ss", ...) and ReadBy, the ids of the users who have read
 * it; every user is a reader. A message ("messages") has MessageBean's fields for one user (UserID):
 * Type (1-3 news, 4 meeting, 5 schedule, 6/8/9 approval, 10 task) and KeyID route it; a processId
 * marks a process the user follows. An approval or task message's KeyID is the Id of a process
 * ("processes": applications as GetCreateProcess stores them, with CommisionBean's fields and lists
 * not handed out here), handed back by GetProcessUID as gmid. Each application waiting on a user
 * (NowCreateUserId, isFinish "0") is also one of that user's messages.
 */
package officeserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class NewsApi {

    static void register(final OfficeServer s) {
        s.register("HomeMessageList", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : s.table("messages")) {
                JSONObject m = (JSONObject) o;
                if (m.getString("UserID").equals(p.get("UserID"))) {
                    JSONObject view = (JSONObject) m.clone();
                    view.remove("UserID");
                    list.add(view);
                }
            }
            // An application waiting on this user is a message to approve it.
            for (Object o : s.table("processes")) {
                JSONObject process = (JSONObject) o;
                if ("0".equals(process.getString("isFinish")) && p.get("UserID").equals(process.getString("NowCreateUserId"))) {
                    list.add(OfficeServer.reply("Type", "6", "KeyID", process.getString("Id"), "TypeName", "待审批",
                            "MessageInfor", process.getString("CreateUserName") + "的" + process.getString("SchemeName")
                                    + "：" + process.getString("CustomName"),
                            "MTime", process.getString("CreateDate"), "CustomName", process.getString("CreateUserName")));
                }
            }
            list.sort(Comparator.comparing((JSONObject m) -> m.getString("MTime")).reversed());
            return OfficeServer.reply("MessageList", list);
        });
        s.register("AbolishConcern", p -> {
            String process = p.get("ProcessId");
            boolean removed = s.table("messages").removeIf(o ->
                    process.equals(((JSONObject) o).getString("processId"))
                            && ((JSONObject) o).getString("UserID").equals(p.get("UserID")));
            return removed ? "true" : "false";
        });
        s.register("GetNewsList", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : s.table("news")) {
                JSONObject news = (JSONObject) o;
                if (matches(news, "TypeId", p.get("TypeId")) && matches(news, "CategoryID", p.get("CategoryID"))) {
                    list.add(view(news, p.get("UserID")));
                }
            }
            list.sort(Comparator.comparing((JSONObject n) -> n.getString("ReleaseTime")).reversed());
            return OfficeServer.reply("Base_News", list);
        });
        // Reading the details marks the item read by this user.
        s.register("GetNewsDetails", p -> {
            JSONArray list = new JSONArray();
            JSONObject news = s.find("news", "NewsId", p.get("NewsID"));
            String user = p.get("UserId");
            if (!readers(news).contains(user)) {
                news.getJSONArray("ReadBy").add(user);
            }
            list.add(view(news, user));
            return OfficeServer.reply("NewsDetails", list);
        });
        // Two entries: one holding ReadList, one NoReadList (the app reads one list per entry).
        s.register("GetNewsIsRead", p -> {
            JSONArray infor = new JSONArray();
            JSONObject news = s.find("news", "NewsId", p.get("NewsID"));
            JSONArray read = new JSONArray(), unread = new JSONArray();
            for (Object o : s.table("users")) {
                JSONObject user = (JSONObject) o;
                JSONObject reader = OfficeServer.reply("RealName", user.getString("RealName"));
                (readers(news).contains(user.getString("UserId")) ? read : unread).add(reader);
            }
            infor.add(OfficeServer.reply("ReadList", read));
            infor.add(OfficeServer.reply("NoReadList", unread));
            return OfficeServer.reply("NewsInfor", infor);
        });
        s.register("GetProcessUID", p -> {
            JSONArray list = new JSONArray();
            JSONObject view = (JSONObject) s.find("processes", "Id", p.get("KeyId")).clone();
            view.values().removeIf(v -> v instanceof JSONArray);
            view.put("gmid", view.get("Id"));
            list.add(view);
            return OfficeServer.reply("GetProcessUID", list);
        });
    }

    /** An empty or missing filter lets every item through. */
    private static boolean matches(JSONObject record, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(record.getString(field));
    }

    private static List<String> readers(JSONObject news) {
        if (news.getJSONArray("ReadBy") == null) {
            news.put("ReadBy", new JSONArray());
        }
        return news.getJSONArray("ReadBy").toJavaList(String.class);
    }

    /** The item as NewsBean reads it, with IsRead ("1" / "0") for this user. */
    private static JSONObject view(JSONObject news, String user) {
        JSONObject view = (JSONObject) news.clone();
        view.remove("ReadBy");
        view.put("IsRead", readers(news).contains(user) ? "1" : "0");
        return view;
    }
}
