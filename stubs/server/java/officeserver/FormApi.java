/*
 * Stand-in office server: application forms. A form ("forms": scheme KeyID, form FrmID, name,
 * its rows FormSetMainItems and the approvers CheckUsers) is handed out as the three definition
 * requests the form screen makes; dictionaries ("dictionaries") fill its select rows; pictures
 * are stored by UploadFormImg; GetCreateProcess stores a filled form as an application in
 * "processes", waiting for its first approver.
 */
package officeserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

class FormApi {
    /** Where uploaded form pictures are served; the form's image value is the rest of the path. */
    static final String PICTURE_DIR = "/Resource/FormFilePath/";
    private static final String[] LEVELS = {"", "重要", "普通", "一般"};

    static void register(final OfficeServer s) {
        // The app writes the title, description and level into entry 0 and sends it back.
        s.register("GetCreateFormDetialJson", p -> {
            JSONArray list = new JSONArray();
            list.add(new JSONObject());
            return OfficeServer.reply("CreateFormDetial", list);
        });
        // The template the app fills in: one entry per row, keyed by its field.
        s.register("SaveGetBaseFormField", p -> {
            JSONArray list = new JSONArray();
            for (Object o : items(s, p.get("keyID"))) {
                JSONObject item = (JSONObject) o;
                list.add(OfficeServer.reply("field", item.getString("field"), "label", item.getString("label"),
                        "type", item.getString("type"), "sortCode", item.getString("sortCode"), "value", "", "realValue", ""));
            }
            return OfficeServer.reply("SaveGetBaseFormField", list);
        });
        s.register("GetFormFlow", p -> OfficeServer.reply("FormSetMainItems", items(s, p.get("keyID"))));
        s.register("GetBaseFormField", p -> {
            JSONArray list = new JSONArray();
            for (Object o : s.table("dictionaries")) {
                JSONObject entry = (JSONObject) o;
                if (entry.getString("DicType").equals(p.get("DicType"))) {
                    list.add(OfficeServer.reply("KeyID", entry.getString("KeyID"), "Value", entry.getString("Value")));
                }
            }
            return OfficeServer.reply("BaseFormField", list);
        });
        // An application's own chain (ID = its Id), or the chain a new one of the form would get.
        s.register("GetFormCheckList", p -> {
            JSONObject process = s.find("processes", "Id", p.get("ID"));
            if (process != null) {
                return OfficeServer.reply("GetFormCheckListDetial", process.getJSONArray("Checks"));
            }
            JSONObject form = s.find("forms", "KeyID", p.get("ProcessSchemeid"));
            return OfficeServer.reply("GetFormCheckListDetial", chain(s, form, p.get("UserId")));
        });
        s.register("UploadFormImg", p -> {
            s.files.put(PICTURE_DIR + p.get("UserId") + "/" + today("yyyyMMdd") + "/" + p.get("saveName"),
                    Base64.getDecoder().decode(p.get("Base64Str")));
            return "true";
        });
        s.register("GetCreateProcess", p -> {
            JSONObject user = s.find("users", "UserId", p.get("UserID"));
            JSONObject form = s.find("forms", "KeyID", p.get("wfSchemeInfoId"));
            JSONObject instance = JSON.parseObject(p.get("wfProcessInstanceJson"));
            JSONArray checks = chain(s, form, user.getString("UserId"));
            String id = newId(s);
            for (int i = 0; i < checks.size(); i++) {
                checks.getJSONObject(i).put("ID", id + "-" + (i + 1));
            }
            String level = instance.getString("wfLevel");
            JSONObject first = checks.getJSONObject(0);
            s.table("processes").add(OfficeServer.reply(
                    "Id", id, "PID", id, "ProcessSchemeId", id, "KeyID", form.getString("KeyID"),
                    "FrmID", form.getString("FrmID"), "Code", form.getString("SchemeName"),
                    "SchemeName", form.getString("SchemeName"), "CustomName", instance.getString("CustomName"),
                    "wfLevel", level, "wfLevelName", LEVELS[Integer.parseInt(level)],
                    "CreateDate", today("yyyy-MM-dd HH:mm:ss"), "CreateUserId", user.getString("UserId"),
                    "CreateUserName", user.getString("RealName"), "RealName", user.getString("RealName"),
                    "HeadIcon", user.getString("HeadIcon"),
                    "ActivityId", first.getString("ID"), "ActivityName", first.getString("DepmentName"),
                    "NowCreateUserId", first.getString("ManagerId"),
                    "isFinish", "0", "isFinishName", "审批中", "FinishName", "", "ISreadNum", "0",
                    "FormData", JSON.parseArray(p.get("frmData")), "Commodity", JSON.parseArray(p.get("CommodityInfo")),
                    "Checks", checks));
            return OfficeServer.reply("Status", true, "prompt", "提交成功");
        });
    }

    private static JSONArray items(OfficeServer s, String frmId) {
        return s.find("forms", "FrmID", frmId).getJSONArray("FormSetMainItems");
    }

    /** The form's approvers in order, less the applicant, as check list entries not yet handled. */
    private static JSONArray chain(OfficeServer s, JSONObject form, String applicant) {
        JSONArray list = new JSONArray();
        for (Object o : form.getJSONArray("CheckUsers")) {
            JSONObject user = s.find("users", "UserId", (String) o);
            if (user != null && !user.getString("UserId").equals(applicant)) {
                list.add(OfficeServer.reply("ID", "", "ManagerId", user.getString("UserId"),
                        "CreateUserName", user.getString("RealName"), "HeadIcon", user.getString("HeadIcon"),
                        "DepmentName", user.getString("DepartmentName"), "Content", "", "CreateDate", "",
                        "CheckState", "0", "HandSignImg", ""));
            }
        }
        return list;
    }

    private static String newId(OfficeServer s) {
        int n = s.table("processes").size() + 1;
        while (s.find("processes", "Id", "p" + n) != null) {
            n++;
        }
        return "p" + n;
    }

    private static String today(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
