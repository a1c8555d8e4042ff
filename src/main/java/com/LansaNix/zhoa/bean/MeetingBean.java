/*
 * Serializable meeting record of nineteen String fields with plain getters and setters and no
 * parsing. Several fields pack multiple values into one string, as the sample shows for mdate, Ads
 * and Participant, so callers must split them and cope with empty or null input. The Yqd and Wqd
 * field groups are kept separately from HeadIconList and Participant, and nothing here keeps them
 * in step.
 */
package com.LansaNix.zhoa.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form depends on the exact field set. Changing
 * fields breaks reading instances serialized before the change.
 */
public  class  MeetingBean  implements Serializable{


    /**
     * MeetingID : e7fc0e35-c33b-4b54-9488-9ffab8342f6f
     * MeetingName : 昵称
     * StartDate : 2017-02-08 13:46:46
     * EndDate : 2017-02-14 13:46:46
     * Mstate : 正在进行
     * mdate : 20/报名中
     * Ads : 夫人:3% |侨务:2%
     * Participant : 87%14%49%
     * Guest : 参会人员
     * ScheduleContent : 张三
     * CreateUserName : 张三
     * HeadIconList :
     * YqdHeadIconList :
     * WqdHeadIconList :
     * YqdParticipant :
     * WqdParticipant :
     * YqdTime :
     */

    private String MeetingID;
    /**
     * MeetingTitle has no key in the sample and is separate from MeetingName; neither getter falls
     * back to the other.
     */
    private String MeetingTitle;
    private String MeetingName;
    /**
     * StartDate and EndDate are unparsed text; nothing checks that the end comes after the start.
     */
    private String StartDate;
    private String EndDate;
    private String Mstate;
    /**
     * mdate starts lower-case, yet its accessors are still getMdate and setMdate.
     */
    private String mdate;
    /**
     * Holds several entries in one string, separated by a vertical bar in the sample; no splitting
     * happens here.
     */
    private String Ads;
    /**
     * In the sample, the percent values are run together with no separator between entries, so a
     * split has to use the percent sign itself.
     */
    private String Participant;
    private String Guest;
    private String ScheduleContent;
    private String CreateUserName;
    /**
     * Icon lists are single strings, empty in the sample; splitting them into items is left to
     * callers.
     */
    private String HeadIconList;
    private String YqdHeadIconList;
    private String WqdHeadIconList;
    private String YqdParticipant;
    private String WqdParticipant;
    private String YqdTime;
    /**
     * AccountList has no key in the sample and is another unparsed String.
     */
    private String AccountList;

    public String getMeetingID() {
        return MeetingID;
    }

    public void setMeetingID(String MeetingID) {
        this.MeetingID = MeetingID;
    }

    public String getMeetingTitle() {
        return MeetingTitle;
    }

    public void setMeetingTitle(String MeetingTitle) {
        this.MeetingTitle = MeetingTitle;
    }

    public String getMeetingName() {
        return MeetingName;
    }

    public void setMeetingName(String MeetingName) {
        this.MeetingName = MeetingName;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getMstate() {
        return Mstate;
    }

    public void setMstate(String Mstate) {
        this.Mstate = Mstate;
    }

    public String getMdate() {
        return mdate;
    }

    public void setMdate(String mdate) {
        this.mdate = mdate;
    }

    public String getAds() {
        return Ads;
    }

    public void setAds(String Ads) {
        this.Ads = Ads;
    }

    public String getParticipant() {
        return Participant;
    }

    public void setParticipant(String Participant) {
        this.Participant = Participant;
    }

    public String getGuest() {
        return Guest;
    }

    public void setGuest(String Guest) {
        this.Guest = Guest;
    }

    public String getScheduleContent() {
        return ScheduleContent;
    }

    public void setScheduleContent(String ScheduleContent) {
        this.ScheduleContent = ScheduleContent;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String CreateUserName) {
        this.CreateUserName = CreateUserName;
    }





    public String getHeadIconList() {
        return HeadIconList;
    }

    public void setHeadIconList(String HeadIconList) {
        this.HeadIconList = HeadIconList;
    }

    public String getYqdHeadIconList() {
        return YqdHeadIconList;
    }

    public void setYqdHeadIconList(String YqdHeadIconList) {
        this.YqdHeadIconList = YqdHeadIconList;
    }

    public String getWqdHeadIconList() {
        return WqdHeadIconList;
    }

    public void setWqdHeadIconList(String WqdHeadIconList) {
        this.WqdHeadIconList = WqdHeadIconList;
    }

    public String getYqdParticipant() {
        return YqdParticipant;
    }

    public void setYqdParticipant(String YqdParticipant) {
        this.YqdParticipant = YqdParticipant;
    }

    public String getWqdParticipant() {
        return WqdParticipant;
    }

    public void setWqdParticipant(String WqdParticipant) {
        this.WqdParticipant = WqdParticipant;
    }

    public String getYqdTime() {
        return YqdTime;
    }

    public void setYqdTime(String YqdTime) {
        this.YqdTime = YqdTime;
    }
    public String getAccountList() {
        return AccountList;
    }

    public void setAccountList(String AccountList) {
        this.AccountList = AccountList;
    }
}
