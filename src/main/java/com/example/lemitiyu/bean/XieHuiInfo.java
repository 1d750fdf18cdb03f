/*
 * Data holder with six string fields and bean accessors; it has no validation, and values are null
 * until set.
 */
package com.example.lemitiyu.bean;

public class XieHuiInfo {
    private String id;
    private String name;
    private String address;
    private String imgpath;
    /**
     * concerndegree and membercount are strings, so comparing them as text would order "10" before
     * "9".
     */
    private String concerndegree;
    private String membercount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getConcerndegree() {
        return concerndegree;
    }

    public void setConcerndegree(String concerndegree) {
        this.concerndegree = concerndegree;
    }

    public String getMembercount() {
        return membercount;
    }

    public void setMembercount(String membercount) {
        this.membercount = membercount;
    }
}
