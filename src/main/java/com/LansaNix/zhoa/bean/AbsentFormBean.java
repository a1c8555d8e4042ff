/*
 * Plain data holder describing one form control. Every field is a String with a matching getter
 * and setter and no validation, so any field may be null until set. The one-argument constructor
 * presets only the type; the empty constructor leaves all fields null for filling through setters.
 */
package com.LansaNix.zhoa.bean;

public class AbsentFormBean {
    private String ID;
    /**
     * Stored as given; no code here checks it against the type or any other field.
     */
    private String label;  //控件名
    private String type;    //控件类型
    /**
     * Height is kept as text, so callers must parse it and handle null or non-numeric values
     * before using it as a size.
     */
    private String height;
    private String field;   //数据库的name值
    private String verify;
    private String fileformat;
    /**
     * Holds the source choice as text; nothing here restricts it to particular values.
     */
    private String dataSource;  //控件数据来源(自定义数据源,数据字典)
    private String dataItemCode;
    private String dbld;
    private String dbTable;
    private String dbFiledText;
    private String dbFiledValue;
    private String FiledID;  //V_ClassifyFormItem 使用
    private String sortCode;
    private String FrmID;
    private String FrmName;
    private String FormSetMainID;
    /**
     * dataItmeCodeId is independent of dataItemCode; setting one never changes the other.
     */
    private String dataItmeCodeId;
    /**
     * Stored as given; no code here applies it to the control or copies it into another field.
     */
    private String defaultValue; //默认值

    /**
     * Only type is set; every other field stays null.
     */
    public AbsentFormBean(String type) {
        this.type = type;
    }

    /**
     * Leaves every field null, so the object is filled only through setters.
     */
    public AbsentFormBean() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getFileformat() {
        return fileformat;
    }

    public void setFileformat(String fileformat) {
        this.fileformat = fileformat;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getDataItemCode() {
        return dataItemCode;
    }

    public void setDataItemCode(String dataItemCode) {
        this.dataItemCode = dataItemCode;
    }

    public String getDbld() {
        return dbld;
    }

    public void setDbld(String dbld) {
        this.dbld = dbld;
    }

    public String getDbTable() {
        return dbTable;
    }

    public void setDbTable(String dbTable) {
        this.dbTable = dbTable;
    }

    public String getDbFiledText() {
        return dbFiledText;
    }

    public void setDbFiledText(String dbFiledText) {
        this.dbFiledText = dbFiledText;
    }

    public String getDbFiledValue() {
        return dbFiledValue;
    }

    public void setDbFiledValue(String dbFiledValue) {
        this.dbFiledValue = dbFiledValue;
    }

    public String getFiledID() {
        return FiledID;
    }

    /**
     * Assigns without this., which works only because the parameter's lower-case f differs from
     * the field name FiledID.
     */
    public void setFiledID(String filedID) {
        FiledID = filedID;
    }

    public String getDataItmeCodeId() {
        return dataItmeCodeId;
    }

    public void setDataItmeCodeId(String dataItmeCodeId) {
        this.dataItmeCodeId = dataItmeCodeId;
    }

    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public String getFrmID() {
        return FrmID;
    }

    /**
     * Same case-difference assignment as setFiledID; renaming the parameter to FrmID would make it
     * assign to itself.
     */
    public void setFrmID(String frmID) {
        FrmID = frmID;
    }

    public String getFrmName() {
        return FrmName;
    }

    public void setFrmName(String frmName) {
        FrmName = frmName;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getFormSetMainID() {
        return FormSetMainID;
    }

    public void setFormSetMainID(String formSetMainID) {
        FormSetMainID = formSetMainID;
    }
}
