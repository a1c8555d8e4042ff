/*
 * Stand-in office server: my work (tasks) and documents. Both are records of "processes" (see
 * FormApi; CommisionBean's fields, the form in FormData for GetProcessSchemeEntityDetial) told
 * apart by a kind field:
 * - kind "task": work given to one user (MakerList); isFinish "0" while it waits for them, then
 *   the handler's decision, "1" passed or "2" rejected (isFinishName/FinishName 已通过/已驳回).
 *   NowCreateUserId stays empty: a task is no application waiting for an approver.
 * - kind "document": a document issued by CreateUserId to the users in Readers; ReadBy holds the
 *   readers who have opened it. Type "0" lists the documents a user received, "1" those they issued;
 *   ISreadNum is "1" once the user has read it (an issuer has read their own).
 */
package officeserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Comparator;

class TaskApi {

    static void register(final OfficeServer s) {
        s.register("GetMyTaskList", p -> {
            String user = p.get("UserId");
            JSONArray list = new JSONArray();
            for (Object o : s.table("processes")) {
                JSONObject task = (JSONObject) o;
                if ("task".equals(task.getString("kind"))
                        && Arrays.asList(task.getString("MakerList").split(",")).contains(user)
                        && ("0".equals(p.get("IsFlag")) ? "0".equals(task.getString("isFinish"))
                        : "1".equals(p.get("IsFlag")) && !"0".equals(task.getString("isFinish")))) {
                    list.add(row(task));
                }
            }
            return OfficeServer.reply("GetMyTaskList", newestFirst(list));
        });
        s.register("UpdateMyTask", p -> {
            JSONObject task = s.find("processes", "Id", p.get("FormID"));
            String flag = p.get("IsFlag");
            if (!"0".equals(task.getString("isFinish"))) {
                return OfficeServer.reply("Status", false, "prompt", "该任务已处理");
            }
            String result = "1".equals(flag) ? "已通过" : "已驳回";
            task.put("isFinish", flag);
            task.put("isFinishName", result);
            task.put("FinishName", result);
            return OfficeServer.reply("Status", true, "prompt", "任务" + result);
        });
        s.register("DocumentList", p -> {
            String user = p.get("UserID");
            JSONArray list = new JSONArray();
            for (Object o : s.table("processes")) {
                JSONObject document = (JSONObject) o;
                if ("document".equals(document.getString("kind"))
                        && ("1".equals(p.get("Type")) ? user.equals(document.getString("CreateUserId"))
                        : "0".equals(p.get("Type")) && document.getJSONArray("Readers").contains(user))) {
                    JSONObject row = row(document);
                    row.put("ISreadNum", hasRead(document, user) ? "1" : "0");
                    list.add(row);
                }
            }
            return OfficeServer.reply("MyCommissionListForm", newestFirst(list));
        });
        // Opening a received document marks it read by this user.
        s.register("ReadProcessInstance", p -> {
            String user = p.get("UserID");
            JSONObject document = s.find("processes", "ProcessSchemeId", p.get("ProcessInstanceID"));
            if (!hasRead(document, user)) {
                document.getJSONArray("ReadBy").add(user);
            }
            return "true";
        });
    }

    private static boolean hasRead(JSONObject document, String user) {
        return user.equals(document.getString("CreateUserId")) || document.getJSONArray("ReadBy").contains(user);
    }

    /** The record as a list row: without its lists (form, products, chain, readers). */
    private static JSONObject row(JSONObject record) {
        JSONObject row = new JSONObject(true);
        row.putAll(record);
        row.values().removeIf(v -> v instanceof JSONArray);
        return row;
    }

    private static JSONArray newestFirst(JSONArray list) {
        list.sort(Comparator.comparing((Object o) -> ((JSONObject) o).getString("CreateDate")).reversed());
        return list;
    }
}
