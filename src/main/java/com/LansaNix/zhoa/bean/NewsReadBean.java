/*
 * Holds one reader's name for a news item's read or unread list, nothing else.
 */
package com.LansaNix.zhoa.bean;

/**
 * describe :新闻阅读人员(已读 / 未读名单中的一人)
 */

public class NewsReadBean {

    /**
     * 人员姓名
     */
    private String RealName;

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }
}
