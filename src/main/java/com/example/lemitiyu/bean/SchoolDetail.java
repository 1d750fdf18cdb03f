/*
 * Data holder with seven string fields and bean-style accessors; it has no logic, and each field
 * is null until set.
 */
package com.example.lemitiyu.bean;

public class SchoolDetail {
    /**
     * Every value here, including ones that could be numeric such as popularity, is held as a
     * string, so sorting or maths needs parsing first.
     */
    private String connectcode;
    private String address;
    private String stadiumdesc;
    private String busroute;
    private String periphery;
    private String popularity;
    /**
     * imgpath is stored as given; nothing here joins it with a base URL.
     */
    private String imgpath;

    public String getConnectcode() {
        return connectcode;
    }

    public void setConnectcode(String connectcode) {
        this.connectcode = connectcode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStadiumdesc() {
        return stadiumdesc;
    }

    public void setStadiumdesc(String stadiumdesc) {
        this.stadiumdesc = stadiumdesc;
    }

    public String getBusroute() {
        return busroute;
    }

    public void setBusroute(String busroute) {
        this.busroute = busroute;
    }

    public String getPeriphery() {
        return periphery;
    }

    public void setPeriphery(String periphery) {
        this.periphery = periphery;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }
}
