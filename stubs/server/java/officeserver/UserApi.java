/*
 * Stand-in office server: accounts (login and the push channel of each user).
 */
package officeserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Random;

class UserApi {
    /** Fields of a user record that never leave the server. */
    private static final String[] SECRET = {"Password", "Locked", "Code"};
    private static final Random RANDOM = new Random();

    static void register(final OfficeServer s) {
        // Passwords are kept as the md5 of the text; Login gets the text, EditPassword its md5.
        s.register("Login", p -> {
            JSONObject user = s.find("users", "Account", p.get("Account"));
            if (user == null) {
                return OfficeServer.reply("Status", false, "flag", 1);
            }
            if (user.getBooleanValue("Locked")) {
                return OfficeServer.reply("Status", false, "flag", 2);
            }
            if (!md5(p.get("Password")).equals(user.getString("Password"))) {
                return OfficeServer.reply("Status", false, "flag", 3);
            }
            JSONArray list = new JSONArray();
            list.add(publicView(user));
            return OfficeServer.reply("Base_User", list);
        });
        // Sends a new code to a known phone number (the stand-in hands it back in the reply).
        s.register("SendPhoneNumber", p -> {
            JSONObject user = s.find("users", "Mobile", p.get("PhoneNumber"));
            if (user == null) {
                return OfficeServer.reply("Status", false, "Causation", "该手机号未注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            user.put("Code", code);
            return OfficeServer.reply("Status", true, "Code", code, "userID", user.getString("UserId"));
        });
        s.register("EditPassword", p -> {
            s.find("users", "UserId", p.get("UserId")).put("Password", p.get("Password"));
            return "true";
        });
        s.register("InsertUnicast", p -> {
            s.table("unicasts").removeIf(o -> p.get("UserId").equals(((JSONObject) o).getString("UserId")));
            s.table("unicasts").add(OfficeServer.reply("UserId", p.get("UserId"), "ChannelId", p.get("ChannelId"),
                    "UID", p.get("UID")));
            return "true";
        });
        s.register("DeleteUnicastByUserId", p -> {
            s.table("unicasts").removeIf(o -> p.get("UserId").equals(((JSONObject) o).getString("UserId")));
            return "true";
        });
    }

    /** The user record as the app sees it. */
    static JSONObject publicView(JSONObject user) {
        JSONObject view = (JSONObject) user.clone();
        for (String key : SECRET) {
            view.remove(key);
        }
        return view;
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
