/*
 * Holds one check record as String fields with plain getters and setters. Nothing is validated or
 * derived, so each field is null until set. HandSignImg is declared after its accessors, which
 * Java allows, and it behaves like the other fields.
 */
package com.LansaNix.zhoa.bean;

public class FormCheckBean {


    /**
     * ID : ef291369-4da7-470b-ad7e-1acb30a7c92c
     * HeadIcon : /Resource/images/headDefault.png
     * Content :
     * CreateDate : 2016-11-28 17:25:39
     * FinishName : 进一步确认
     * DepmentName : 8b7b8352-02a4-453e-a7b7-9aef1650fb71
     */

    private String ID;
    private String HeadIcon;
    private String Content;
    private String CreateUserName;
    private String CreateDate;
    private String FinishName;
    /**
     * The sample value here is an id-like string, not readable text, so display code should not
     * assume a name.
     */
    private String DepmentName;
    private String ManagerId;

    /**
     * Text only; no code here limits it to particular states or links it to FinishName.
     */
    private String CheckState;

    public String getCheckState() {
        return CheckState;
    }

    /**
     * Assigns without this., relying on the parameter's lower-case first letter; a parameter named
     * CheckState would make this a self-assignment.
     */
    public void setCheckState(String checkState) {
        CheckState = checkState;
    }

    public String getManagerId() {
        return ManagerId;
    }

    public void setManagerId(String managerId) {
        ManagerId = managerId;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getHeadIcon() {
        return HeadIcon;
    }

    public void setHeadIcon(String HeadIcon) {
        this.HeadIcon = HeadIcon;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String CreateUserName) {
        this.CreateUserName = CreateUserName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getFinishName() {
        return FinishName;
    }

    public void setFinishName(String FinishName) {
        this.FinishName = FinishName;
    }

    public String getDepmentName() {
        return DepmentName;
    }

    public void setDepmentName(String DepmentName) {
        this.DepmentName = DepmentName;
    }

    public String getHandSignImg() {
        return HandSignImg;
    }

    public void setHandSignImg(String handSignImg) {
        HandSignImg = handSignImg;
    }

    private String HandSignImg;

}
