/*
 * Holds one user account record as 53 String properties, from identity and contact details to
 * login windows, lock dates, visit times and organisational links, with no behaviour beyond
 * storing and returning values. Unlike NewsBean and WeekBean it does not implement Serializable,
 * so Java serialization rejects it as it stands. Every value, including dates, counts and on/off
 * flags, is text that nothing here parses or validates. Every field stays null until its setter
 * runs.
 */
package com.LansaNix.zhoa.bean;

/**
 * describe :用户实体
 */

public class UserDetailBean {

	/**
	 * 账户
	 */
	private String Account;

	public String getAccount() {
		return Account;
	}

	public void setAccount(String account) {
		Account = account;
	}

	/**
	 * 允许登录结束时间
	 */
	private String AllowEndTime;

	public String getAllowEndTime() {
		return AllowEndTime;
	}

	public void setAllowEndTime(String allowEndTime) {
		AllowEndTime = allowEndTime;
	}

	/**
	 * 允许登录开始时间
	 */
	private String AllowStartTime;

	public String getAllowStartTime() {
		return AllowStartTime;
	}

	/**
	 * AllowStartTime and AllowEndTime are two independent strings. Nothing here checks that either
	 * is set or that the start comes before the end, so a start later than its end is stored
	 * exactly as given.
	 */
	public void setAllowStartTime(String allowStartTime) {
		AllowStartTime = allowStartTime;
	}

	/**
	 * 密码提问答案
	 */
	private String AnswerQuestion;

	public String getAnswerQuestion() {
		return AnswerQuestion;
	}

	public void setAnswerQuestion(String answerQuestion) {
		AnswerQuestion = answerQuestion;
	}

	/**
	 * 出生日期
	 */
	private String Birthday;

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	/**
	 * 是否验证在线状态
	 */
	private String CheckOnLine;

	public String getCheckOnLine() {
		return CheckOnLine;
	}

	public void setCheckOnLine(String checkOnLine) {
		CheckOnLine = checkOnLine;
	}

	/**
	 * 创建日期
	 */
	private String CreateDate;

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	/**
	 * 创建人
	 */
	private String CreateUserId;

	public String getCreateUserId() {
		return CreateUserId;
	}

	public void setCreateUserId(String createUserId) {
		CreateUserId = createUserId;
	}

	/**
	 * 创建人员
	 */
	private String CreateUserName;

	public String getCreateUserName() {
		return CreateUserName;
	}

	public void setCreateUserName(String createUserName) {
		CreateUserName = createUserName;
	}

	/**
	 * 删除标志
	 */
	private String DeleteMark;

	public String getDeleteMark() {
		return DeleteMark;
	}

	public void setDeleteMark(String deleteMark) {
		DeleteMark = deleteMark;
	}

	/**
	 * 部门
	 */
	private String DepartmentId;

	public String getDepartmentId() {
		return DepartmentId;
	}

	public void setDepartmentId(String departmentId) {
		DepartmentId = departmentId;
	}

	/**
	 * 备注
	 */
	private String Description;

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	/**
	 * 职务编号
	 */
	private String DutyId;

	public String getDutyId() {
		return DutyId;
	}

	/**
	 * DutyId and DutyName are set independently, as are PostId with PostName and ManagerId with
	 * Manager. Nothing keeps a name in step with its id when one of them changes.
	 */
	public void setDutyId(String dutyId) {
		DutyId = dutyId;
	}

	/**
	 * 职务名称
	 */
	private String DutyName;

	public String getDutyName() {
		return DutyName;
	}

	public void setDutyName(String dutyName) {
		DutyName = dutyName;
	}

	/**
	 * 邮箱
	 */
	private String Email;

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	/**
	 * 启用标志
	 */
	private String EnabledMark;

	public String getEnabledMark() {
		return EnabledMark;
	}

	public void setEnabledMark(String enabledMark) {
		EnabledMark = enabledMark;
	}

	/**
	 * 编号
	 */
	private String EnCode;

	public String getEnCode() {
		return EnCode;
	}

	/**
	 * JavaBeans introspection names this property enCode, lowercasing the first letter because the
	 * second is already lowercase.
	 */
	public void setEnCode(String enCode) {
		EnCode = enCode;
	}

	/**
	 * 第一次访问时间
	 */
	private String FirstVisit;

	public String getFirstVisit() {
		return FirstVisit;
	}

	public void setFirstVisit(String firstVisit) {
		FirstVisit = firstVisit;
	}

	/**
	 * 性别
	 */
	private String Gender;

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	/**
	 * 头像地址
	 */
	private String HeadIcon;

	public String getHeadIcon() {
		return HeadIcon;
	}

	public void setHeadIcon(String headIcon) {
		HeadIcon = headIcon;
	}

	/**
	 * 最后访问时间
	 */
	private String LastVisit;

	public String getLastVisit() {
		return LastVisit;
	}

	/**
	 * FirstVisit, PreviousVisit and LastVisit are separate strings, so setting LastVisit leaves
	 * PreviousVisit untouched. If the older value should move across, the caller has to copy it
	 * before overwriting.
	 */
	public void setLastVisit(String lastVisit) {
		LastVisit = lastVisit;
	}

	/**
	 * 锁定结束日期
	 */
	private String LockEndDate;

	public String getLockEndDate() {
		return LockEndDate;
	}

	public void setLockEndDate(String lockEndDate) {
		LockEndDate = lockEndDate;
	}

	/**
	 * 锁定开始日期
	 */
	private String LockStartDate;

	public String getLockStartDate() {
		return LockStartDate;
	}

	public void setLockStartDate(String lockStartDate) {
		// As with the allowed-login window, LockStartDate and LockEndDate are stored separately
		// and never compared, so a start with a null end is accepted.
		LockStartDate = lockStartDate;
	}

	/**
	 * 登录次数
	 */
	private String LogOnCount;

	public String getLogOnCount() {
		return LogOnCount;
	}

	public void setLogOnCount(String logOnCount) {
		// LogOnCount is a String, so counting needs parsing. "5" + 1 gives "51", while
		// Integer.parseInt("5") + 1 gives 6, and parseInt throws NumberFormatException on null or
		// non-numeric text.
		LogOnCount = logOnCount;
	}

	/**
	 * 经理
	 */
	private String Manager;

	public String getManager() {
		return Manager;
	}

	public void setManager(String manager) {
		Manager = manager;
	}

	/**
	 * 经理ID
	 */
	private String ManagerId;

	public String getManagerId() {
		return ManagerId;
	}

	public void setManagerId(String managerId) {
		ManagerId = managerId;
	}

	/**
	 * 手机
	 */
	private String Mobile;

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	/**
	 * 修改时间
	 */
	private String ModifyDate;

	public String getModifyDate() {
		return ModifyDate;
	}

	public void setModifyDate(String modifyDate) {
		ModifyDate = modifyDate;
	}

	/**
	 * 修改人
	 */
	private String ModifyUserId;

	public String getModifyUserId() {
		return ModifyUserId;
	}

	public void setModifyUserId(String modifyUserId) {
		ModifyUserId = modifyUserId;
	}

	/**
	 * 修改人
	 */
	private String ModifyUserName;

	public String getModifyUserName() {
		return ModifyUserName;
	}

	public void setModifyUserName(String modifyUserName) {
		ModifyUserName = modifyUserName;
	}

	/**
	 * MSN
	 */
	private String MSN;

	public String getMSN() {
		return MSN;
	}

	/**
	 * Because its first two letters are capitals, JavaBeans introspection keeps this property name
	 * as MSN rather than mSN. The parameter name mSN is only local.
	 */
	public void setMSN(String mSN) {
		MSN = mSN;
	}

	/**
	 * 昵称
	 */
	private String NickName;

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	/**
	 * OICQ
	 */
	private String OICQ;

	public String getOICQ() {
		return OICQ;
	}

	public void setOICQ(String oICQ) {
		OICQ = oICQ;
	}

	/**
	 * 微信openid
	 */
	private String OpenId;

	public String getOpenId() {
		return OpenId;
	}

	public void setOpenId(String openId) {
		OpenId = openId;
	}

	/**
	 * 机构主键
	 */
	private String OrganizeId;

	public String getOrganizeId() {
		return OrganizeId;
	}

	public void setOrganizeId(String organizeId) {
		OrganizeId = organizeId;
	}

	/**
	 * 密码
	 */
	private String Password;

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	/**
	 * 岗位
	 */
	private String PostId;

	public String getPostId() {
		return PostId;
	}

	public void setPostId(String postId) {
		PostId = postId;
	}

	/**
	 * 岗位名称
	 */
	private String PostName;

	public String getPostName() {
		return PostName;
	}

	public void setPostName(String postName) {
		PostName = postName;
	}

	/**
	 * 上次访问时间
	 */
	private String PreviousVisit;

	public String getPreviousVisit() {
		return PreviousVisit;
	}

	public void setPreviousVisit(String previousVisit) {
		PreviousVisit = previousVisit;
	}

	/**
	 * 密码提问问题
	 */
	private String Question;

	public String getQuestion() {
		return Question;
	}

	public void setQuestion(String question) {
		Question = question;
	}

	/**
	 * 快速检索查询
	 */
	private String QuickQuery;

	public String getQuickQuery() {
		return QuickQuery;
	}

	public void setQuickQuery(String quickQuery) {
		QuickQuery = quickQuery;
	}

	/**
	 * 真实的名字
	 */
	private String RealName;

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	/**
	 * 角色
	 */
	private String RoleId;

	public String getRoleId() {
		return RoleId;
	}

	public void setRoleId(String roleId) {
		RoleId = roleId;
	}

	/**
	 * 密钥
	 */
	private String Secretkey;

	public String getSecretkey() {
		return Secretkey;
	}

	public void setSecretkey(String secretkey) {
		Secretkey = secretkey;
	}

	/**
	 * 安全级别
	 */
	private String SecurityLevel;

	public String getSecurityLevel() {
		return SecurityLevel;
	}

	public void setSecurityLevel(String securityLevel) {
		SecurityLevel = securityLevel;
	}

	/**
	 * 简单拼写
	 */
	private String SimpleSpelling;

	public String getSimpleSpelling() {
		return SimpleSpelling;
	}

	public void setSimpleSpelling(String simpleSpelling) {
		SimpleSpelling = simpleSpelling;
	}

	/**
	 * 排序码
	 */
	private String SortCode;

	public String getSortCode() {
		return SortCode;
	}

	public void setSortCode(String sortCode) {
		SortCode = sortCode;
	}

	/**
	 * 电话
	 */
	private String Telephone;

	public String getTelephone() {
		return Telephone;
	}

	public void setTelephone(String telephone) {
		Telephone = telephone;
	}

	/**
	 * 主键
	 */
	private String UserId;

	/**
	 * equals and hashCode are not overridden, so two beans with the same UserId are still distinct
	 * objects to collections such as HashSet.
	 */
	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	/**
	 * 是否在线
	 */
	private String UserOnLine;

	public String getUserOnLine() {
		return UserOnLine;
	}

	/**
	 * CheckOnLine and UserOnLine are flags kept as text, so any value, null included, is accepted
	 * and nothing here treats one as true.
	 */
	public void setUserOnLine(String userOnLine) {
		UserOnLine = userOnLine;
	}

	/**
	 * 微信号
	 */
	private String WeChat;

	public String getWeChat() {
		return WeChat;
	}

	public void setWeChat(String weChat) {
		WeChat = weChat;
	}

	/**
	 * 工作组
	 */
	private String WorkGroupId;

	public String getWorkGroupId() {
		return WorkGroupId;
	}

	public void setWorkGroupId(String workGroupId) {
		WorkGroupId = workGroupId;
	}

	/**
	 * 用户姓名
	 */
	private String FullName;

	public String getFullName() {
		return FullName;
	}

	/**
	 * This is the only setter in the class that uses this., because its parameter has the field's
	 * exact name. Without the prefix the assignment would target the parameter and FullName would
	 * stay null.
	 */
	public void setFullName(String FullName) {
		this.FullName = FullName;
	}
}
