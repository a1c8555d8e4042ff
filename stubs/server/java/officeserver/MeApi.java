/*
 * Stand-in office server: one's own profile (EditUser), head picture (UploadUserPic, served at
 * /Resource/PhotoFile/<saveName>) and feedback (FeedbackInfor, kept in "feedbacks").
 */
package officeserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

class MeApi {
    /** Where head pictures are served; MyDataActivity sets this plus the picture's name as HeadIcon. */
    static final String PHOTO_DIR = "/Resource/PhotoFile/";
    /** The profile fields a user may change. */
    private static final String[] EDITABLE = {"RealName", "NickName", "Gender", "Mobile", "Email", "Birthday",
            "Address", "DepartmentName", "DepartmentId"};

    static void register(final OfficeServer s) {
        // json holds the edited fields; names are matched as the app writes them (DepartmentID).
        s.register("EditUser", p -> {
            JSONObject user = s.find("users", "UserId", p.get("UserId"));
            JSONObject json = JSON.parseObject(p.get("json"));
            for (String field : EDITABLE) {
                for (String key : json.keySet()) {
                    if (key.equalsIgnoreCase(field)) {
                        user.put(field, json.getString(key));
                    }
                }
            }
            return "true";
        });
        // The app sends this one's user as "userId".
        s.register("UploadUserPic", p -> {
            String name = p.get("saveName");
            s.files.put(PHOTO_DIR + name, Base64.getDecoder().decode(p.get("Base64Str")));
            s.find("users", "UserId", p.get("userId")).put("HeadIcon", PHOTO_DIR + name);
            return "true";
        });
        s.register("FeedbackInfor", p -> {
            s.table("feedbacks").add(OfficeServer.reply("UserId", p.get("UserId"), "ContentInfor", p.get("ContentInfor")));
            return "true";
        });
    }
}
