package com.LansaNix.zhoa.bean;

/**
 * One entry of the user's schedule, as GetScheduleDetail lists it (fastjson). Times are the
 * server's "yyyy-MM-dd HH:mm:ss" text; IsMobileAlert is "1" when a phone reminder was asked for.
 */
public class ScheduleDetail {

    private String SID;
    private String StartTime;
    private String EndTime;
    private String Sinfor;
    private String IsMobileAlert;

    public String getSID() {
        return SID;
    }

    public void setSID(String SID) {
        this.SID = SID;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getSinfor() {
        return Sinfor;
    }

    public void setSinfor(String Sinfor) {
        this.Sinfor = Sinfor;
    }

    public String getIsMobileAlert() {
        return IsMobileAlert;
    }

    public void setIsMobileAlert(String IsMobileAlert) {
        this.IsMobileAlert = IsMobileAlert;
    }
}
