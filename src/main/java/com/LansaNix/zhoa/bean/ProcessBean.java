package com.LansaNix.zhoa.bean;

/**
 * One filled-in field of an application, as GetProcessSchemeEntityDetial returns it: the
 * field name, its label and control type, its place (sortCode) and its shown and stored values.
 */
public class ProcessBean {
    private String field;
    private String label;
    private String type;
    private String sortCode;
    private String value;
    private String realValue;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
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

    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRealValue() {
        return realValue;
    }

    public void setRealValue(String realValue) {
        this.realValue = realValue;
    }
}
