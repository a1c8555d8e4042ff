/*
 * Holds one generic drop-down entry as three String properties, ID, KeyID and Value, each stored
 * and returned unchanged and null until set.
 */
package com.LansaNix.zhoa.bean;

/**
 * describe :通用下拉列表实体
 */

public class SelectBean {

	//主键
	private String ID;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	//关键选项id
	private String KeyID;

	public String getKeyID() {
		return KeyID;
	}

	public void setKeyID(String KeyID) {
		this.KeyID = KeyID;
	}

	private String Value;

	public String getValue() {
		return Value;
	}

	public void setValue(String Value) {
		this.Value = Value;
	}
}
