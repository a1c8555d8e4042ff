/*
 * Plain data holder for one department of the contacts list, with its name and people; UserList
 * starts as an empty list and is null only if setUserList is given null.
 */
package com.LansaNix.zhoa.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * describe :通讯录部门（DepartmentList 的一项），含部门人员
 */
public class DepartmentInfo {

	/**
	 * 部门名称
	 */
	private String FullName;

	/**
	 * 部门人员
	 */
	private List<UserList> UserList = new ArrayList<UserList>();

	public DepartmentInfo() {
	}

	/**
	 * 复制部门信息，人员列表为新的空列表（搜索结果只放入匹配的人员）
	 */
	public DepartmentInfo(DepartmentInfo info) {
		// Only the name is copied; UserList keeps the new empty list from its field initializer,
		// so adding to it never changes the source's list.
		FullName = info.getFullName();
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public List<UserList> getUserList() {
		return UserList;
	}

	public void setUserList(List<UserList> userList) {
		UserList = userList;
	}
}
