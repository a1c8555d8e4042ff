/*
 * Holds one daily or weekly work report as 15 String properties covering content, period, writer,
 * department, inputter, submit flag, urgency and progress, with no behaviour beyond storing and
 * returning values. It is Serializable, so Java serialization writes each field by name and
 * renaming a field changes the serialized form.
 */
package com.LansaNix.zhoa.bean;

import java.io.Serializable;

/**
 * describe :日报周报
 */

public class WeekBean implements Serializable {

	private String KeyID;

	public String getKeyID() {
		return KeyID;
	}

	public void setKeyID(String KeyID) {
		this.KeyID = KeyID;
	}

	//工作内容
	private String InfoContent;

	public String getInfoContent() {
		return InfoContent;
	}

	public void setInfoContent(String InfoContent) {
		this.InfoContent = InfoContent;
	}

	//开始时间
	private String StartDate;

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String StartDate) {
		this.StartDate = StartDate;
	}

	//结束时间
	private String EndDate;

	public String getEndDate() {
		return EndDate;
	}

	/**
	 * StartDate and EndDate are never compared here, so an end date before the start date is
	 * stored as given.
	 */
	public void setEndDate(String EndDate) {
		this.EndDate = EndDate;
	}

	//计划
	private String Cycles;

	public String getCycles() {
		return Cycles;
	}

	public void setCycles(String Cycles) {
		this.Cycles = Cycles;
	}

	//编写人名称
	private String WriteName;

	public String getWriteName() {
		return WriteName;
	}

	public void setWriteName(String WriteName) {
		this.WriteName = WriteName;
	}

	//编写人Id
	private String WriteID;

	public String getWriteID() {
		return WriteID;
	}

	public void setWriteID(String WriteID) {
		this.WriteID = WriteID;
	}

	//部门名称
	private String DepmentName;

	public String getDepmentName() {
		return DepmentName;
	}

	public void setDepmentName(String DepmentName) {
		this.DepmentName = DepmentName;
	}

	//部门Id
	private String DepmentID;

	public String getDepmentID() {
		return DepmentID;
	}

	public void setDepmentID(String DepmentID) {
		this.DepmentID = DepmentID;
	}

	//录入人ID
	private String InputerID;

	public String getInputerID() {
		return InputerID;
	}

	public void setInputerID(String InputerID) {
		this.InputerID = InputerID;
	}

	//录入人
	private String Inputer;

	public String getInputer() {
		return Inputer;
	}

	public void setInputer(String Inputer) {
		this.Inputer = Inputer;
	}

	//录入日期
	private String InputerDate;

	public String getInputerDate() {
		return InputerDate;
	}

	public void setInputerDate(String InputerDate) {
		this.InputerDate = InputerDate;
	}

	//是否提交
	private String ISFalg;

	public String getISFalg() {
		return ISFalg;
	}

	/**
	 * Under JavaBeans naming this property keeps the name ISFalg because its first two letters are
	 * capitals. The submit state is text, so nothing here limits it to two values.
	 */
	public void setISFalg(String ISFalg) {
		this.ISFalg = ISFalg;
	}

	//紧急程度
	private String UrgentLevel;

	public String getUrgentLevel() {
		return UrgentLevel;
	}

	public void setUrgentLevel(String UrgentLevel) {
		this.UrgentLevel = UrgentLevel;
	}

	//完成进度
	private String RateProgress;

	public String getRateProgress() {
		return RateProgress;
	}

	/**
	 * RateProgress is text with no range check, so a value such as 150 or a non-number is stored
	 * as given. Any percentage arithmetic needs parsing first.
	 */
	public void setRateProgress(String RateProgress) {
		this.RateProgress = RateProgress;
	}
}
