/*
 * Holds one person in a department of the contacts list: user key, real name and head picture, all
 * Strings, with plain getters and setters.
 */
package com.LansaNix.zhoa.bean;

/**
 * describe :通讯录人员（部门 UserList 的一项）
 */
public class UserList {

	/**
	 * 用户主键
	 */
	private String UserId;

	/**
	 * 真实姓名
	 */
	private String RealName;

	/**
	 * 头像
	 */
	private String HeadIcon;

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public String getHeadIcon() {
		return HeadIcon;
	}

	public void setHeadIcon(String headIcon) {
		HeadIcon = headIcon;
	}
}
