/*
 * Data holder with four string fields and bean accessors. It is nested inside BiSaiIntr.
 */
package com.example.lemitiyu.bean;

public class BiSaiProjectType {
    private String name;
    /**
     * Counts and cost are stored as strings, so a caller must parse them before any arithmetic;
     * each is null until set.
     */
    private String projectreportnum;
    private String projectminnum;
    private String cost;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProjectreportnum() {
        return projectreportnum;
    }

    public void setProjectreportnum(String projectreportnum) {
        this.projectreportnum = projectreportnum;
    }

    public String getProjectminnum() {
        return projectminnum;
    }

    public void setProjectminnum(String projectminnum) {
        this.projectminnum = projectminnum;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
