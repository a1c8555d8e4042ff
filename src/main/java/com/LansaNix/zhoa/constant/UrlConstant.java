/*
 * Lists the names of the server operations the app requests, one public static final String per
 * call. They cover login and password changes, user profile and signature uploads, the address
 * book, form modules and form submission, workflow process execution, notices and news, meetings,
 * duty records, lesson changes, documents and follow marks, schedules and unicast data, work plans
 * and feedback. Each value is only an operation name with no host, path or query, so it must be
 * added to a base address before a request is sent. Because these are compile-time constants,
 * their strings are inlined into any class that reads them.
 */
package com.LansaNix.zhoa.constant;

/**
 * The class has no instances or methods and only carries constants. Adding an endpoint means
 * adding one more field whose value is the exact operation name, keeping the url_ prefix the other
 * fields use.
 */
public class UrlConstant {
    /**
     * 登录
     */
    public static final String url_Login = "Login";
    /**
     * 发送手机验证码验证账号
     */
    public static final String url_SendPhoneNumber = "SendPhoneNumber";
    /**
     * 用户修改密码
     */
    public static final String url_EditPassword = "EditPassword";
    /**
     * 获取表单模块列表
     */
    public static final String url_GetFormModuleList = "GetFormModuleListNew";
    /**
     * The value of url_GetFormModuleList above is GetFormModuleListNew, not its own field-name
     * suffix, while this special variant keeps its name unchanged. Compare these by the string
     * value, not by the field name.
     */
    public static final String url_GetFormModuleListSpecial = "GetFormModuleListSpecial";
    /**
     * 获取我的个人信息接口
     */
    public static final String url_GetUserDetails = "GetUserDetails";
    /**
     * 用户上传用户头像
     */
    public static final String url_UploadUserPic = "UploadUserPic";
    /**
     * 添加用户手写签名
     */
    public static final String url_UploadHandSignImg = "UploadHandSignImg";
    /**
     * 获取通讯录
     */
    public static final String url_GetAddressList = "GetAddressList";
    /**
     * 获取我的委托书
     */
    public static final String url_GetMyCommissionList = "GetMyCommissionList";
    /**
     * 修改我的个人信息接口
     */
    public static final String url_EditUser = "EditUser";
    /**
     * 获取我的历史详情
     */
    public static final String url_GetMyHistoryList = "GetMyHistoryList";
    /**
     * 获取待办事宜列表
     */
    public static final String url_GetMyTaskList = "GetMyTaskList";
    /**
     * 修改待办事宜
     */
    public static final String url_UpdateMyTask = "UpdateMyTask";
    /**
     * 获取表单填写页面内容
     */
    public static final String url_GetBaseFormField = "GetBaseFormField";
    /**
     * 表单提交
     * 保存表单信息
     */
    public static final String url_SaveGetBaseFormField = "SaveGetBaseFormField";

    /**
     * 执行流程
     */
    public static final String url_VerificationProcess = "VerificationProcess";
    /**
     * 获取流程UID
     */
    public static final String url_GetProcessUID = "GetProcessUID";
    /**
     * 获取流程方案详情
     */
    public static final String url_GetProcessSchemeEntityDetial = "GetProcessSchemeEntityDetial";
    /**
     * 读取流程实例
     */
    public static final String url_ReadProcessInstance = "ReadProcessInstance";
    /**
     * 首页消息列表
     */
    public static final String url_HomeMessageList = "HomeMessageList";
    /**
     * 获取首页通知公告数据接口
     */
    public static final String url_GetNewsList = "GetNewsList";
    /**
     * 更新公告详情状态
     */
    public static final String url_GetNewsIsRead = "GetNewsIsRead";
    /**
     * 获取流程记录
     */
    public static final String url_GetFormFlow = "GetFormFlow";
    /**
     * 获取商品列表
     */
    public static final String url_GetCommodityList = "GetCommodityList";
    /**
     * 获取基础模块创建流程包含的表单明细
     */
    public static final String url_GetCreateFormDetialJson = "GetCreateFormDetialJson";
    /**
     * 获取模块创建流程
     */
    public static final String url_GetCreateProcess = "GetCreateProcess";
    /**
     * 上传表单图片
     */
    public static final String url_UploadFormImg = "UploadFormImg";
    /**
     * 会议签到
     */
    public static final String url_SignMeeting = "SignMeeting";
    /**
     * 会议详情
     */
    public static final String url_GetMeetingDetails = "GetMeetingDetails";
    /**
     * 会议列表
     */
    public static final String url_MeetingList = "MeetingList";
    /**
     * 流程检查接口
     */
    public static final String url_GetFormCheckList = "GetFormCheckList";
    /**
     * 获取通知公告详情
     */
    public static final String url_GetNewsDetails = "GetNewsDetails";
    /**
     * 值班日志
     */
    public static final String url_GetDutyRecordList = "GetDutyRecordList";
    /**
     * Delete call for duty records. The list, delete, update and submit values all share the
     * DutyRecord stem: GetDutyRecordList, DeleteDutyRecord, UpdateDutyRecord and SubmitDutyRecord.
     */
    public static final String url_DeleteDutyRecord = "DeleteDutyRecord";
    /**
     * Update call for duty records, paired with the delete and submit names around it.
     */
    public static final String url_UpdateDutyRecord = "UpdateDutyRecord";
    /**
     * Submit call for duty records. Like every value here, it is case-sensitive when compared, so
     * SubmitDutyRecord and submitDutyRecord are different names.
     */
    public static final String url_SubmitDutyRecord = "SubmitDutyRecord";
    /**
     * 获取值班信息
     */
    public static final String url_GetBeOnDutyInfor = "GetBeOnDutyInfor";
    /**
     * 调课验证
     */
    public static final String url_VerificationProcessTiaoke = "VerificationProcessTiaoke";

    /**
     * 获取我的关注以及公文的数据
     */
    public static final String url_DocumentList = "DocumentList";
    /**
     * 一体化办公标记
     */
    public static final String url_IntegratedOfficeMark = "IntegratedOfficeMark";
    /**
     * 取消关注
     */
    public static final String url_AbolishConcern = "AbolishConcern";
    /**
     * 获取日程详情
     */
    public static final String url_GetScheduleDetail = "GetScheduleDetail";
    /**
     * 删除日程提醒
     */
    public static final String url_DeleteSchedule = "DeleteSchedule";
    /**
     * 修改日程提醒
     */
    public static final String url_EditSchedule = "EditSchedule";
    /**
     * 执行单播业务
     */
    public static final String url_InsertUnicast = "InsertUnicast";
    /**
     * 按用户删除单播数据
     */
    public static final String url_DeleteUnicastByUserId = "DeleteUnicastByUserId";
    /**
     * 日程提醒列表
     */
    public static final String url_ScheduleList = "ScheduleList";
    /**
     * 添加工作计划
     */
    public static final String url_SubmitWorkPlan = "SubmitWorkPlan";
    /**
     * 工作计划更新
     */
    public static final String url_UpdateWorkPlan = "UpdateWorkPlan";
    /**
     * 删除工作计划
     */
    public static final String url_DeleteWorkPlan = "DeleteWorkPlan";
    /**
     * 获取工作计划列表
     */
    public static final String url_GetWorkPlanList = "GetWorkPlanList";
    /**
     * 意见反馈接口
     */
    public static final String url_FeedbackInfor = "FeedbackInfor";
}
