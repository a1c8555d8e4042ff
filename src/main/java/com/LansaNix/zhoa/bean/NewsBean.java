/*
 * Holds one news item as 28 String properties covering content, authorship, category, audit marks
 * and a locally kept read flag, with no behaviour beyond storing and returning values. Because the
 * class is Serializable, Java serialization writes every field by name, so renaming or retyping a
 * field changes the serialized form. Counts, dates, sort codes and marks are all text, and nothing
 * here parses, compares or validates them.
 */
package com.LansaNix.zhoa.bean;

import java.io.Serializable;

/**
 * describe :新闻实体
 */

public class NewsBean implements Serializable {

    /**
     * 作者名称
     */
    private String AuthorName;

    public String getAuthorName() {
        return AuthorName;
    }

    /**
     * The field is assigned without this., which works only because the parameter's lowercase
     * first letter makes it a different name. Renaming the parameter to AuthorName would turn this
     * into a self-assignment and leave the field null. Every setter in this class except setIsRead
     * follows the same pattern.
     */
    public void setAuthorName(String authorName) {
        AuthorName = authorName;
    }

    /**
     * 摘要头
     */
    private String BriefHead;

    public String getBriefHead() {
        return BriefHead;
    }

    public void setBriefHead(String briefHead) {
        BriefHead = briefHead;
    }

    /**
     * 分类
     */
    private String Category;

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    /**
     * 分类ID
     */
    private String CategoryID;

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String categoryID) {
        CategoryID = categoryID;
    }

    /**
     * 稿件编写
     */
    private String CompileName;

    public String getCompileName() {
        return CompileName;
    }

    public void setCompileName(String compileName) {
        CompileName = compileName;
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
     * 创建人ID
     */
    private String CreateUserId;

    public String getCreateUserId() {
        return CreateUserId;
    }

    public void setCreateUserId(String createUserId) {
        CreateUserId = createUserId;
    }

    /**
     * 创建人名称
     */
    private String CreateUserName;

    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String createUserName) {
        CreateUserName = createUserName;
    }

    /**
     * 删除标记
     */
    private String DeleteMark;

    /**
     * DeleteMark and EnabledMark are strings, not booleans, so null, empty text and any flag text
     * are all accepted. No value is treated as true here.
     */
    public String getDeleteMark() {
        return DeleteMark;
    }

    public void setDeleteMark(String deleteMark) {
        DeleteMark = deleteMark;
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
     * 使用标记
     */
    private String EnabledMark;

    public String getEnabledMark() {
        return EnabledMark;
    }

    public void setEnabledMark(String enabledMark) {
        EnabledMark = enabledMark;
    }

    /**
     * 完整的头部
     */
    private String FullHead;

    public String getFullHead() {
        return FullHead;
    }

    public void setFullHead(String fullHead) {
        FullHead = fullHead;
    }

    /**
     * 完整头部颜色
     */
    private String FullHeadColor;

    public String getFullHeadColor() {
        return FullHeadColor;
    }

    public void setFullHeadColor(String fullHeadColor) {
        FullHeadColor = fullHeadColor;
    }

    /**
     * 关键字
     */
    private String Keyword;

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    /**
     * 修改日期
     */
    private String ModifyDate;

    public String getModifyDate() {
        return ModifyDate;
    }

    public void setModifyDate(String modifyDate) {
        ModifyDate = modifyDate;
    }

    /**
     * 修改人ID
     */
    private String ModifyUserId;

    public String getModifyUserId() {
        return ModifyUserId;
    }

    public void setModifyUserId(String modifyUserId) {
        ModifyUserId = modifyUserId;
    }

    /**
     * 修改人名称
     */
    private String ModifyUserName;

    public String getModifyUserName() {
        return ModifyUserName;
    }

    public void setModifyUserName(String modifyUserName) {
        ModifyUserName = modifyUserName;
    }

    /**
     * 稿件内容
     */
    private String NewsContent;

    public String getNewsContent() {
        return NewsContent;
    }

    public void setNewsContent(String newsContent) {
        NewsContent = newsContent;
    }

    /**
     * 稿件ID
     */
    private String NewsId;

    public String getNewsId() {
        return NewsId;
    }

    public void setNewsId(String newsId) {
        NewsId = newsId;
    }

    /**
     * 上级稿件
     */
    private String ParentId;

    /**
     * ParentId is only a stored string; this class neither looks up the parent item nor checks
     * that it exists.
     */
    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    /**
     * 浏览次数
     */
    private String PV;

    /**
     * PV holds a count as text, so a value of 12 is the string "12" and must be parsed before
     * arithmetic. Adding 1 to it directly gives "121".
     */
    public String getPV() {
        return PV;
    }

    public void setPV(String pV) {
        PV = pV;
    }

    /**
     * 发布时间
     */
    private String ReleaseTime;

    /**
     * CreateDate, ModifyDate and ReleaseTime have no enforced format, so comparing them as strings
     * orders them by time only if every value uses the same zero-padded layout.
     */
    public String getReleaseTime() {
        return ReleaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        ReleaseTime = releaseTime;
    }

    /**
     * 排序号
     */
    private String SortCode;

    /**
     * SortCode is a String, so ordering by it is lexicographic unless converted: "10" sorts before
     * "9".
     */
    public String getSortCode() {
        return SortCode;
    }

    public void setSortCode(String sortCode) {
        SortCode = sortCode;
    }

    /**
     * 来源地址
     */
    private String SourceAddress;

    public String getSourceAddress() {
        return SourceAddress;
    }

    public void setSourceAddress(String sourceAddress) {
        SourceAddress = sourceAddress;
    }

    /**
     * 来源名称
     */
    private String SourceName;

    public String getSourceName() {
        return SourceName;
    }

    public void setSourceName(String sourceName) {
        SourceName = sourceName;
    }

    /**
     * 标签
     */
    private String TagWord;

    public String getTagWord() {
        return TagWord;
    }

    public void setTagWord(String tagWord) {
        TagWord = tagWord;
    }

    /**
     * 类别ID
     */
    private String TypeId;

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String typeId) {
        TypeId = typeId;
    }

    /**
     * 本地字段(是否已经阅读)
     */
    private String IsRead;

    public String getIsRead() {
        return IsRead;
    }

    /**
     * This is the only setter here that needs this., because its parameter has the field's exact
     * name.
     */
    public void setIsRead(String IsRead) {
        this.IsRead = IsRead;
    }
}
