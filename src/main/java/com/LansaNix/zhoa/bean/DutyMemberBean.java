/*
 * Two-level data holder: an outer record of a user's id, name, icon, phone and type name, plus a
 * nested list of MemberListBean entries. Each entry repeats the same five facts under C-prefixed
 * names. The getter returns the stored list itself, so changes made through it change this object,
 * and an unset list is null, not empty.
 */
package com.LansaNix.zhoa.bean;

import java.util.List;

public class DutyMemberBean {

    /**
     * UserID : e1e6b8d8-5e7c-4e0a-a2f9-f07b4c27c611
     * HeadIcon : /Resource/images/headDefault.png
     * TypeName : 班长
     */

    private String UserID;
    private String RealName;
    private String HeadIcon;
    private String Telephone;
    /**
     * Free text, a role label in the sample; no allowed values are defined here.
     */
    private String TypeName;

    /**
     * Null until setMemberList is called, so callers iterating it must check for null first.
     */
    private List<MemberListBean> MemberList;

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public String getHeadIcon() {
        return HeadIcon;
    }

    public void setHeadIcon(String HeadIcon) {
        this.HeadIcon = HeadIcon;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String Telephone) {
        this.Telephone = Telephone;
    }

    public List<MemberListBean> getMemberList() {
        return MemberList;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setMemberList(List<MemberListBean> MemberList) {
        this.MemberList = MemberList;
    }

    /**
     * Static nested class, so entries can be created without an outer DutyMemberBean; each field
     * mirrors one outer field with a C prefix.
     */
    public static class MemberListBean {
        private String CUserID;
        private String CRealName;
        private String CHeadIcon;
        private String CTelephone;
        private String CTypeName;

        public String getCTypeName() {
            return CTypeName;
        }

        public void setCTypeName(String CTypeName) {
            this.CTypeName = CTypeName;
        }

        public String getCUserID() {
            return CUserID;
        }

        public void setCUserID(String CUserID) {
            this.CUserID = CUserID;
        }

        public String getCRealName() {
            return CRealName;
        }

        public void setCRealName(String CRealName) {
            this.CRealName = CRealName;
        }

        public String getCHeadIcon() {
            return CHeadIcon;
        }

        public void setCHeadIcon(String CHeadIcon) {
            this.CHeadIcon = CHeadIcon;
        }

        public String getCTelephone() {
            return CTelephone;
        }

        public void setCTelephone(String CTelephone) {
            this.CTelephone = CTelephone;
        }
    }
}
