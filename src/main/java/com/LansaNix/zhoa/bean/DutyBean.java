/*
 * Plain holder for one duty record from the duty-record list: its key, the text written, the
 * writer's ID and name, and the record time. Every field is a String and nothing is parsed here.
 */
package com.LansaNix.zhoa.bean;

/**
 * One duty record of a day (GetDutyRecordList): what was written, by whom and when
 * (RecordTime, "yyyy-MM-dd HH:mm:ss").
 */
public class DutyBean {

    private String KeyId;
    private String DutyRecord;
    private String UserID;
    private String UserName;
    /**
     * Kept as the server's text; in the fixed-width "yyyy-MM-dd HH:mm:ss" form, string order
     * matches time order.
     */
    private String RecordTime;

    public String getKeyId() {
        return KeyId;
    }

    public void setKeyId(String KeyId) {
        this.KeyId = KeyId;
    }

    public String getDutyRecord() {
        return DutyRecord;
    }

    public void setDutyRecord(String DutyRecord) {
        this.DutyRecord = DutyRecord;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getRecordTime() {
        return RecordTime;
    }

    public void setRecordTime(String RecordTime) {
        this.RecordTime = RecordTime;
    }
}
