package com.LansaNix.zhoa.bean;

/**
 * One form module of the office menu (Form_Module): its scheme KeyID, the form FrmID that
 * the definition requests take, name, code and cover picture.
 */
public class FormBean {
    private String KeyID;
    private String FrmID;
    private String SchemeName;
    private String SchemeCode;
    private String CoverPicUrl;

    public String getKeyID() {
        return KeyID;
    }

    public void setKeyID(String KeyID) {
        this.KeyID = KeyID;
    }

    public String getFrmID() {
        return FrmID;
    }

    public void setFrmID(String FrmID) {
        this.FrmID = FrmID;
    }

    public String getSchemeName() {
        return SchemeName;
    }

    public void setSchemeName(String SchemeName) {
        this.SchemeName = SchemeName;
    }

    public String getSchemeCode() {
        return SchemeCode;
    }

    public void setSchemeCode(String SchemeCode) {
        this.SchemeCode = SchemeCode;
    }

    public String getCoverPicUrl() {
        return CoverPicUrl;
    }

    public void setCoverPicUrl(String CoverPicUrl) {
        this.CoverPicUrl = CoverPicUrl;
    }
}
