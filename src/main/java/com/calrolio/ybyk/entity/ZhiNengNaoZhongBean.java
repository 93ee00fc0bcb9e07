/*
 * Holds a reminder's values, every one a string with no parsing or range checks; SavedBean
 * supplies the rest, and ZhiNengNaoZhongBackUpBean reuses these fields unchanged.
 */
package com.calrolio.ybyk.entity;

/**
 * A medicine reminder, kept on the device.
 */
public class ZhiNengNaoZhongBean extends SavedBean {

    private String yaoName;
    /**
     * A string like the others; nothing here turns it into a number.
     */
    private String cishu;
    private String time;
    private String comment;
    /**
     * Both dates are plain text, and nothing here checks that the start comes before the end.
     */
    private String startDate;
    private String endDate;

    public String getYaoName() {
        return yaoName;
    }

    public void setYaoName(String yaoName) {
        this.yaoName = yaoName;
    }

    public String getCishu() {
        return cishu;
    }

    public void setCishu(String cishu) {
        this.cishu = cishu;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
