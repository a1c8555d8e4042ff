/*
 * Stand-in office server: approvals over the applications in "processes" (see FormApi for the
 * record). Each approver finds what waits for them (NowCreateUserId) and what they have handled
 * (their Checks entry no longer "0"); a decision fills the current Checks entry and moves the
 * application on to the next approver, or finishes it ("1" passed, "3" refused). Applicants list
 * their own applications. Signatures are stored as served pictures.
 */
package officeserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;

class ApprovalApi {
    static final String SIGN_DIR = "/Resource/HandSignImg/";
    /** The application's own parts, answered by their own requests, not in list rows. */
    private static final String[] EXTRAS = {"FormData", "Commodity", "Checks"};
    /** The class-swap fields (time, period, teacher) an approver fills in. */
    private static final String[] SWAP_FIELDS = {"893d925a-59f0-3628-0be8-73f95a929131",
            "9b51e71a-7ca6-fb9e-f675-a968add1ca19", "ee9545ee-f460-c51f-77ee-9a5f28dc4bc1"};

    static void register(final OfficeServer s) {
        s.register("GetMyCommissionList", p -> {
            String user = p.get("UserId");
            JSONArray list = new JSONArray();
            for (Object o : s.table("processes")) {
                JSONObject process = (JSONObject) o;
                if ("0".equals(p.get("Type")) ? "0".equals(process.getString("isFinish"))
                        && user.equals(process.getString("NowCreateUserId")) : handledBy(process, user)) {
                    JSONObject row = row(process);
                    if ("1".equals(p.get("Type")) && (row.getString("FinishName") == null || row.getString("FinishName").isEmpty())) {
                        row.put("FinishName", process.getString("isFinishName"));
                    }
                    list.add(row);
                }
            }
            return OfficeServer.reply("MyCommissionListForm", newestFirst(list));
        });
        s.register("GetMyHistoryList", p -> {
            JSONArray list = new JSONArray();
            for (Object o : s.table("processes")) {
                JSONObject process = (JSONObject) o;
                if (process.getString("CreateUserId").equals(p.get("CreateUserId")) && !process.containsKey("kind")) {
                    list.add(row(process));
                }
            }
            return OfficeServer.reply("MyHistoryListForm", newestFirst(list));
        });
        s.register("GetProcessSchemeEntityDetial", p ->
                s.find("processes", "ProcessSchemeId", p.get("ProcessSchemeid")).getJSONArray("FormData"));
        s.register("GetCommodityList", p ->
                OfficeServer.reply("GetCommodityList", s.find("processes", "Id", p.get("KeyId")).getJSONArray("Commodity")));
        s.register("UploadHandSignImg", p -> {
            s.files.put(SIGN_DIR + p.get("UserId") + "/" + p.get("saveName"), Base64.getDecoder().decode(p.get("Base64str")));
            return "true";
        });
        s.register("VerificationProcess", p -> verify(s, p, false));
        s.register("VerificationProcessTiaoke", p -> verify(s, p, true));
    }

    /**
     * type "0": the record of the step waiting for this user (none when nothing waits for them);
     * type "1": the user's decision on that step, sent back as verificationData.
     */
    private static Object verify(OfficeServer s, Map<String, String> p, boolean swap) {
        JSONObject process = s.find("processes", "Id", p.get("processId"));
        String user = p.get("UserId");
        if ("0".equals(p.get("type"))) {
            JSONArray records = new JSONArray();
            if ("0".equals(process.getString("isFinish")) && user.equals(process.getString("NowCreateUserId"))) {
                records.add(OfficeServer.reply("ActivityId", process.getString("ActivityId"), "VerificationOpinion", "",
                        "VerificationFinally", ""));
            }
            return OfficeServer.reply("VerificationProcess", records);
        }
        JSONObject record = JSON.parseObject(p.get("verificationData"));
        String decision = record.getString("VerificationFinally");
        String opinion = record.getString("VerificationOpinion").trim();
        if ("3".equals(decision) && opinion.isEmpty()) {
            return OfficeServer.reply("Status", false, "prompt", "请填写不通过理由");
        }
        if (swap) {
            storeSwapFields(process, p.get("frmData"));
        }
        JSONArray checks = process.getJSONArray("Checks");
        JSONObject next = null;
        for (int i = 0; i < checks.size(); i++) {
            JSONObject check = checks.getJSONObject(i);
            if (check.getString("ID").equals(process.getString("ActivityId"))) {
                String sign = p.get("HandSignImg");
                check.put("CheckState", decision);
                check.put("Content", ("1".equals(decision) ? "同意" : "不同意") + (opinion.isEmpty() ? "" : "：" + opinion));
                check.put("CreateDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                check.put("HandSignImg", sign.isEmpty() ? "" : SIGN_DIR + user + "/" + sign);
                next = "1".equals(decision) && i + 1 < checks.size() ? checks.getJSONObject(i + 1) : null;
            }
        }
        if (next != null) {
            process.put("ActivityId", next.getString("ID"));
            process.put("ActivityName", next.getString("DepmentName"));
            process.put("NowCreateUserId", next.getString("ManagerId"));
        } else {
            String result = "1".equals(decision) ? "已通过" : "未通过";
            process.put("isFinish", decision);
            process.put("isFinishName", result);
            process.put("FinishName", result);
            process.put("ActivityName", "");
            process.put("NowCreateUserId", "");
        }
        return OfficeServer.reply("Status", true, "prompt", "1".equals(decision) ? "审批通过" : "已驳回");
    }

    /** Copies the class-swap fields of the sent form into the application's form. */
    private static void storeSwapFields(JSONObject process, String frmData) {
        for (Object o : JSON.parseArray(frmData)) {
            JSONObject field = (JSONObject) o;
            for (String swapField : SWAP_FIELDS) {
                if (swapField.equals(field.getString("field"))) {
                    for (Object f : process.getJSONArray("FormData")) {
                        JSONObject own = (JSONObject) f;
                        if (swapField.equals(own.getString("field"))) {
                            own.put("value", field.getString("value"));
                            own.put("realValue", field.getString("realValue"));
                        }
                    }
                }
            }
        }
    }

    private static boolean handledBy(JSONObject process, String user) {
        for (Object o : process.getJSONArray("Checks")) {
            JSONObject check = (JSONObject) o;
            if (check.getString("ManagerId").equals(user) && !"0".equals(check.getString("CheckState"))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject row(JSONObject process) {
        JSONObject row = new JSONObject(true);
        row.putAll(process);
        for (String extra : EXTRAS) {
            row.remove(extra);
        }
        return row;
    }

    private static JSONArray newestFirst(JSONArray list) {
        list.sort(Comparator.comparing((Object o) -> ((JSONObject) o).getString("CreateDate")).reversed());
        return list;
    }
}
