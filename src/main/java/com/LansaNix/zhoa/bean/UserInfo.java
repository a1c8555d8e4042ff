/*
 * Holds the logged-in user's profile as Strings, plus one static shared instance that the app
 * reads through getInstance. getInstance creates an empty UserInfo on its first call, so before
 * login callers get an object whose fields are null rather than a null reference. setInstance
 * replaces the whole object, so references taken earlier keep pointing at the old one and do not
 * see the new user.
 */
package com.LansaNix.zhoa.bean;

import java.io.Serializable;

/**
 * The logged-in user, parsed from a Login reply's Base_User entry.
 */
public class UserInfo implements Serializable {

    /**
     * Created lazily; as a static field it lasts as long as the process, until setInstance
     * replaces it.
     */
    private static UserInfo mInstance;

    private String UserId;
    private String Account;
    private String RealName;
    private String NickName;
    private String HeadIcon;
    private String Mobile;
    private String Email;
    private String Gender;
    private String Birthday;
    private String Address;
    private String DepartmentId;
    private String DepartmentName;

    /** Never null: an empty user stands in until login. */
    public static UserInfo getInstance() {
        if (mInstance == null) {
            mInstance = new UserInfo();
        }
        return mInstance;
    }

    public static void setInstance(UserInfo info) {
        // Null is accepted here; the next getInstance call then makes a fresh empty user.
        mInstance = info;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getHeadIcon() {
        return HeadIcon;
    }

    public void setHeadIcon(String headIcon) {
        HeadIcon = headIcon;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getDepartmentId() {
        return DepartmentId;
    }

    public void setDepartmentId(String departmentId) {
        DepartmentId = departmentId;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }
}
