/*
 * Pairs two strings, timeStr and unit, with plain accessors; both start null.
 */
package com.example.lemitiyu.bean;

public class XieHuiHelper {
    private String timeStr;
    private String unit;

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
