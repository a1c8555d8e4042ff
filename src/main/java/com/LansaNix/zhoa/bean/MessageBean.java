/*
 * Holds one pushed message as plain String properties with no logic. Each setter stores its
 * argument as given, null included, and each getter returns it unchanged, so every field stays
 * null until set. Nothing checks or parses the values, so times, types and the finish marker are
 * whatever text the caller supplies.
 */
package com.LansaNix.zhoa.bean;

/**
 * describe :信息推送javabean
 */

public class MessageBean {

	private String processId;
	private String isFinish;
	private String PID;//微信推送时,该字段为微信号


	//发送者
	private String CustomName;
	public String getCustomName() {
		return CustomName;
	}

	public void setCustomName(String customName) {
		this.CustomName = customName;
	}

	//信息来源应用
	private String TypeName;

	public String getTypeName() {
		return TypeName;
	}

	/**
	 * The parameter has the same name as the field, so the this. prefix is what makes the
	 * assignment reach the field. Without it the parameter would be assigned to itself and
	 * TypeName would stay null.
	 */
	public void setTypeName(String TypeName) {
		this.TypeName = TypeName;
	}

	//信息详情
	private String MessageInfor;

	public String getMessageInfor() {
		return MessageInfor;
	}

	public void setMessageInfor(String MessageInfor) {
		this.MessageInfor = MessageInfor;
	}

	//推送时间
	private String MTime;

	/**
	 * Under JavaBeans naming, getMTime maps to the property MTime, not mTime, because its first
	 * two letters are both capitals. getPID likewise maps to PID.
	 */
	public String getMTime() {
		return MTime;
	}

	public void setMTime(String MTime) {
		this.MTime = MTime;
	}
	
	//信息类型
	private String Type;

	public String getType() {
		return Type;
	}

	public void setType(String Type) {
		this.Type = Type;
	}

	//信息KeyID
	private String KeyID;

	public String getKeyID() {
		return KeyID;
	}

	public void setKeyID(String KeyID) {
		this.KeyID = KeyID;
	}

	//封面图片
	private String CoverPicUrl;


	public String getCoverPicUrl() {
		return CoverPicUrl;
	}

	public void setCoverPicUrl(String CoverPicUrl) {
		this.CoverPicUrl = CoverPicUrl;
	}

	//活动Id
	private String ActivityID;
	public String getActivityID() {
		return ActivityID;
	}

	public void setActivityID(String ActivityID) {
		this.ActivityID = ActivityID;
	}

	//推送的是什么,公文或当前用户流程用到
	private String ProcessSchemeid;

	public String getProcessSchemeid() {
		return ProcessSchemeid;
	}

	public void setProcessSchemeid(String ProcessSchemeid) {
		this.ProcessSchemeid = ProcessSchemeid;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getIsFinish() {
		return isFinish;
	}

	public void setIsFinish(String isFinish) {
		this.isFinish = isFinish;
	}

	public String getPID() {
		return PID;
	}

	public void setPID(String PID) {
		this.PID = PID;
	}
	/**
	 * 流程人员名称
	 */
	private String CreateUserName;

	public String getCreateUserName() {
		return CreateUserName;
	}

	public void setCreateUserName(String CreateUserName) {
		this.CreateUserName = CreateUserName;
	}
}
