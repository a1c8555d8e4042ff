/*
 * Stand-in office server: the address book (departments with their people) and a person's details.
 */
package officeserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class ContactsApi {
    static void register(final OfficeServer s) {
        // Every department, in seed order, with the users whose DepartmentId is its id.
        s.register("GetAddressList", p -> {
            JSONArray departments = new JSONArray();
            for (Object d : s.table("departments")) {
                JSONObject department = (JSONObject) d;
                JSONArray people = new JSONArray();
                for (Object u : s.table("users")) {
                    JSONObject user = (JSONObject) u;
                    if (department.getString("DepartmentId").equals(user.getString("DepartmentId"))) {
                        people.add(OfficeServer.reply("UserId", user.get("UserId"), "RealName", user.get("RealName"),
                                "HeadIcon", user.get("HeadIcon")));
                    }
                }
                departments.add(OfficeServer.reply("FullName", department.get("FullName"), "UserList", people));
            }
            return OfficeServer.reply("DepartmentList", departments);
        });
        // The user with that UserID (none for an unknown id), with the name of the department.
        s.register("GetUserDetails", p -> {
            JSONArray list = new JSONArray();
            JSONObject user = s.find("users", "UserId", p.get("UserID"));
            if (user != null) {
                JSONObject department = s.find("departments", "DepartmentId", user.getString("DepartmentId"));
                list.add(OfficeServer.reply("Account", user.get("Account"),
                        "RealName", user.get("RealName"), "HeadIcon", user.get("HeadIcon"),
                        "PostName", user.get("PostName"), "Mobile", user.get("Mobile"), "Email", user.get("Email"),
                        "Gender", user.get("Gender"), "OICQ", user.get("OICQ"),
                        "FullName", department == null ? null : department.get("FullName")));
            }
            return OfficeServer.reply("UserList", list);
        });
    }
}
