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
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

class FormApi {
    /** Where uploaded form pictures are served; the form's image value is the rest of the path. */
    static final String PICTURE_DIR = "/Resource/FormFilePath/";
    private static final String[] LEVELS = {"", "重要", "普通", "一般"};

    static void register(final OfficeServer s) {
        s.register("GetCreateFormDetialJson", p -> {
            JSONArray list = new JSONArray();
            JSONObject form = s.find("forms", "FrmID", p.get("keyID"));
            if (form != null) {
                list.add(OfficeServer.reply("SchemeName", form.getString("SchemeName"), "FrmID", form.getString("FrmID"),
                        "CreateUserId", p.get("UserId"), "CustomName", "", "Description", "", "wfLevel", "3"));
            }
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
            return OfficeServer.reply("GetFormCheckListDetial", form == null ? new JSONArray() : chain(s, form, p.get("UserId")));
        });
        s.register("UploadFormImg", p -> {
            String name = p.get("saveName");
            if (s.find("users", "UserId", p.get("UserId")) == null || name == null || name.isEmpty()
                    || name.contains("/")) {
                return "false";
            }
            byte[] picture = Base64.getDecoder().decode(p.get("Base64Str"));
            if (picture.length == 0) {
                return "false";
            }
            s.files.put(PICTURE_DIR + p.get("UserId") + "/" + today("yyyyMMdd") + "/" + name, picture);
            return "true";
        });
        s.register("GetCreateProcess", p -> {
            JSONObject user = s.find("users", "UserId", p.get("UserID"));
            JSONObject form = s.find("forms", "KeyID", p.get("wfSchemeInfoId"));
            if (user == null || form == null) {
                return OfficeServer.reply("Status", false, "prompt", "表单不存在");
            }
            JSONObject instance;
            JSONArray fields;
            JSONArray lines;
            try {
                instance = JSON.parseObject(p.get("wfProcessInstanceJson"));
                fields = JSON.parseArray(p.get("frmData"));
                lines = JSON.parseArray(p.get("CommodityInfo"));
            } catch (RuntimeException e) {
                instance = null;
                fields = null;
                lines = null;
            }
            if (instance == null || fields == null || instance.getString("CustomName") == null) {
                return OfficeServer.reply("Status", false, "prompt", "申请内容有误");
            }
            JSONArray checks = chain(s, form, user.getString("UserId"));
            if (checks.isEmpty()) {
                return OfficeServer.reply("Status", false, "prompt", "该表单没有审批人");
            }
            String id = newId(s);
            List<String> makers = new ArrayList<>();
            for (int i = 0; i < checks.size(); i++) {
                checks.getJSONObject(i).put("ID", id + "-" + (i + 1));
                makers.add(checks.getJSONObject(i).getString("ManagerId"));
            }
            JSONArray images = new JSONArray();
            for (Object o : fields) {
                JSONObject field = (JSONObject) o;
                if ("image".equals(field.getString("type")) && field.getString("realValue") != null) {
                    for (String name : field.getString("realValue").split(",")) {
                        if (!name.isEmpty()) {
                            images.add(PICTURE_DIR + name);
                        }
                    }
                }
            }
            String level = instance.getString("wfLevel");
            String levelName = level != null && level.matches("[123]") ? LEVELS[Integer.parseInt(level)] : LEVELS[3];
            JSONObject first = checks.getJSONObject(0);
            s.table("processes").add(OfficeServer.reply(
                    "Id", id, "PID", id, "ProcessSchemeId", id, "KeyID", form.getString("KeyID"),
                    "FrmID", form.getString("FrmID"), "Code", form.getString("SchemeName"),
                    "SchemeName", form.getString("SchemeName"), "CoverPicUrl", form.getString("CoverPicUrl"),
                    "CustomName", instance.getString("CustomName"), "Description", instance.getString("Description"),
                    "wfLevel", level, "wfLevelName", levelName, "fLevelName", levelName,
                    "CreateDate", today("yyyy-MM-dd HH:mm:ss"), "CreateUserId", user.getString("UserId"),
                    "CreateUserName", user.getString("RealName"), "RealName", user.getString("RealName"),
                    "HeadIcon", user.getString("HeadIcon"),
                    "ActivityId", first.getString("ID"), "ActivityName", first.getString("DepmentName"),
                    "NowCreateUserId", first.getString("ManagerId"), "MakerList", String.join(",", makers),
                    "isFinish", "0", "isFinishName", "审批中", "FinishName", "", "EnabledMark", "0",
                    "SchemeType", "0", "ISreadNum", "0", "MessageInfor", "",
                    "FormData", fields, "Commodity", lines == null ? new JSONArray() : lines, "Images", images,
                    "Checks", checks));
            return OfficeServer.reply("Status", true, "prompt", "提交成功");
        });
    }

    private static JSONArray items(OfficeServer s, String frmId) {
        JSONObject form = s.find("forms", "FrmID", frmId);
        return form == null ? new JSONArray() : form.getJSONArray("FormSetMainItems");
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
