package com.LansaNix.zhoa.bean;

import java.io.Serializable;

/**
 * One line of a purchase, goods, repair or reimbursement list (GetCommodityList, and the
 * CommodityInfo sent with a new application). Every value is text, as the list rows show it.
 */
public class ProductBean implements Serializable {
    private String ComName;
    private String Spec;
    private String Unit;
    private String Qty;
    private String Price;
    private String TotalPrice;
    private String Remarks;

    public String getComName() {
        return ComName;
    }

    public void setComName(String ComName) {
        this.ComName = ComName;
    }

    public String getSpec() {
        return Spec;
    }

    public void setSpec(String Spec) {
        this.Spec = Spec;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String Qty) {
        this.Qty = Qty;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String TotalPrice) {
        this.TotalPrice = TotalPrice;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }
}
