/*
 * Serializable record of one workflow entry holding thirty-two String fields, each with a plain
 * getter and setter and no checks, so any of them may be null. Values that look numeric or coded,
 * such as isFinish, wfLevel, SchemeType and ISreadNum, stay as text, so parsing and comparison are
 * left to callers. Because the class is Serializable, an instance can be put whole into a Bundle
 * or Intent extra.
 */
package com.LansaNix.zhoa.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure.
 * Adding, removing or retyping a field makes instances serialized before the change unreadable.
 */
public class CommisionBean implements Serializable {

    /**
     * Id : 0210d2e8-9f69-431a-88f3-47fa6019a1e2
     * Code : 20161117000149
     * ActivityId : 9b8683fb-6b71-46fb-88a3-67d6767e4b5c
     * ActivityName : 123
     * ActivityType : a62c702a-1b5e-46d9-89e5-2d9c57c2e2d7
     * ProcessSchemeId : 9fda5238-55a4-4ac1-a31c-05c98348564a
     * SchemeType : 0
     * SchemeTypeCheck : 0
     * SchemeTypeName : 固定流程
     * MakerList : aa6404ad-7896-4fba-8566-2d979109ce72,95f72661-9722-456c-b3d7-15259acec5fb
     * EnabledMark : 0
     * CreateDate : 2016-11-17 10:04:16
     * CreateUserId : 95f72661-9722-456c-b3d7-15259acec5fb
     * isFinish : -2
     * FinishName :
     * Description :
     * wfLevel : 0
     * fLevelName : 普通
     * NowCreateUserId :
     * HeadIcon : /Resource/images/headDefault.png
     * wfLevelName : 普通
     * KeyID : 5953c22f-52c7-428d-b50b-40d6459acbf3
     * PID :
     * isFinishName : 待提交
     */

    private String Id;
    private String Code;
    /**
     * CustomName, CreateUserName, RealName, SchemeName, CoverPicUrl, ISreadNum and MessageInfor
     * have no key in the sample above. Nothing in this class guarantees they are filled.
     */
    private String CustomName;
    private String ActivityId;
    private String ActivityName;
    private String ActivityType;
    private String ProcessSchemeId;
    private String SchemeType;
    private String SchemeTypeCheck;
    private String SchemeTypeName;
    /**
     * MakerList is a single String that holds comma-separated ids in the sample; this class never
     * splits it into a list.
     */
    private String MakerList;
    private String EnabledMark;
    /**
     * Kept as unparsed text, so sorting or comparing by creation time needs a parse by the caller.
     */
    private String CreateDate;
    private String CreateUserId;
    private String CreateUserName;
    /**
     * isFinish and isFinishName are independent. A caller changing the status must set both to
     * keep them consistent.
     */
    private String isFinish;
    private String FinishName;
    private String Description;
    /**
     * wfLevel, fLevelName and wfLevelName are three separate fields; no code ties either name to
     * the level value.
     */
    private String wfLevel;
    private String fLevelName;
    private String NowCreateUserId;
    private String RealName;
    /**
     * The sample value is a server-relative path; nothing here turns it into a full address.
     */
    private String HeadIcon;
    private String wfLevelName;
    /**
     * KeyID and Id are distinct fields with different sample values, so neither can stand in for
     * the other.
     */
    private String KeyID;
    /**
     * Empty in the sample. An unset PID is null instead, so callers should treat both null and
     * empty.
     */
    private String PID;
    private String isFinishName;
    private String SchemeName;
    private String CoverPicUrl;
    /**
     * Held as text; a caller needing a count must parse it and handle null or non-numeric values.
     */
    private String ISreadNum;

    private String MessageInfor;

    public String getId() {
        return Id;
    }

    /**
     * Setters store the reference they are given, so passing null clears the field.
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getCustomName() {
        return CustomName;
    }

    public void setCustomName(String CustomName) {
        this.CustomName = CustomName;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String ActivityId) {
        this.ActivityId = ActivityId;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String ActivityName) {
        this.ActivityName = ActivityName;
    }

    public String getActivityType() {
        return ActivityType;
    }

    public void setActivityType(String ActivityType) {
        this.ActivityType = ActivityType;
    }

    public String getProcessSchemeId() {
        return ProcessSchemeId;
    }

    public void setProcessSchemeId(String ProcessSchemeId) {
        this.ProcessSchemeId = ProcessSchemeId;
    }

    public String getSchemeType() {
        return SchemeType;
    }

    public void setSchemeType(String SchemeType) {
        this.SchemeType = SchemeType;
    }

    public String getSchemeTypeCheck() {
        return SchemeTypeCheck;
    }

    public void setSchemeTypeCheck(String SchemeTypeCheck) {
        this.SchemeTypeCheck = SchemeTypeCheck;
    }

    public String getSchemeTypeName() {
        return SchemeTypeName;
    }

    public void setSchemeTypeName(String SchemeTypeName) {
        this.SchemeTypeName = SchemeTypeName;
    }

    public String getMakerList() {
        return MakerList;
    }

    public void setMakerList(String MakerList) {
        this.MakerList = MakerList;
    }

    public String getEnabledMark() {
        return EnabledMark;
    }

    public void setEnabledMark(String EnabledMark) {
        this.EnabledMark = EnabledMark;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getCreateUserId() {
        return CreateUserId;
    }

    public void setCreateUserId(String CreateUserId) {
        this.CreateUserId = CreateUserId;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String CreateUserName) {
        this.CreateUserName = CreateUserName;
    }

    /**
     * The accessor for isFinish is getIsFinish, and fLevelName's is getFLevelName, following bean
     * capitalization.
     */
    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public String getFinishName() {
        return FinishName;
    }

    public void setFinishName(String FinishName) {
        this.FinishName = FinishName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getWfLevel() {
        return wfLevel;
    }

    public void setWfLevel(String wfLevel) {
        this.wfLevel = wfLevel;
    }

    public String getFLevelName() {
        return fLevelName;
    }

    public void setFLevelName(String fLevelName) {
        this.fLevelName = fLevelName;
    }

    public String getNowCreateUserId() {
        return NowCreateUserId;
    }

    public void setNowCreateUserId(String NowCreateUserId) {
        this.NowCreateUserId = NowCreateUserId;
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

    public String getWfLevelName() {
        return wfLevelName;
    }

    public void setWfLevelName(String wfLevelName) {
        this.wfLevelName = wfLevelName;
    }

    public String getKeyID() {
        return KeyID;
    }

    public void setKeyID(String KeyID) {
        this.KeyID = KeyID;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getIsFinishName() {
        return isFinishName;
    }

    public void setIsFinishName(String isFinishName) {
        this.isFinishName = isFinishName;
    }
    /**
     * gmid is declared among the methods rather than with the other fields, but it is an ordinary
     * String property like the rest.
     */
    private String gmid;
    public String getGmid() {
        return gmid;
    }

    public void setGmid(String gmid) {
        this.gmid = gmid;
    }

    public String getSchemeName() {
        return SchemeName;
    }

    public void setSchemeName(String SchemeName) {
        this.SchemeName = SchemeName;
    }
    public String getCoverPicUrl() {
        return CoverPicUrl;
    }

    public void setCoverPicUrl(String CoverPicUrl) {
        this.CoverPicUrl = CoverPicUrl;
    }

    public String getMessageInfor() {
        return MessageInfor;
    }

    public void setMessageInfor(String MessageInfor) {
        this.MessageInfor = MessageInfor;
    }

    public String getISreadNum() {
        return ISreadNum;
    }

    public void setISreadNum(String ISreadNum) {
        this.ISreadNum = ISreadNum;
    }
}
