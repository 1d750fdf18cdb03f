/*
 * Data holder for one record made of string fields and a nested XieHuiHelper. Plain getters and
 * setters store and return references unchanged. getAge is the only member with logic: it builds
 * display text from the helper and never returns null.
 */
package com.example.lemitiyu.bean;

import android.text.TextUtils;

public class XieHuiDetail {

    private String address;
    private String clubnum;
    private String concerndegress;
    private String createtime;
    private String descs;
    private String imgpath;
    private String managername;
    private String name;
    private String peoplenum;
    private String societybegintime;
    private String stadiumnum;


    /**
     * May be null. getAge checks it before reading either of its parts.
     */
    private XieHuiHelper betweenYM;

    /**
     * Joins the helper's time string and unit with one space. For example, time "3" and unit "m"
     * give "3 m". TextUtils.isEmpty treats both null and "" as empty, so a missing helper or
     * either empty part falls through to the fixed text below.
     */
    public String getAge() {
        if (betweenYM != null && !TextUtils.isEmpty(betweenYM.getTimeStr()) && !TextUtils.isEmpty(betweenYM.getUnit())) {
            return betweenYM.getTimeStr() + " " + betweenYM.getUnit();
        }
        // Fallback when any part is missing, so callers can show the result without a null check.
        return "1年";
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getClubnum() {
        return clubnum;
    }

    public void setClubnum(String clubnum) {
        this.clubnum = clubnum;
    }

    public String getConcerndegress() {
        return concerndegress;
    }

    public void setConcerndegress(String concerndegress) {
        this.concerndegress = concerndegress;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getManagername() {
        return managername;
    }

    public void setManagername(String managername) {
        this.managername = managername;
    }

    public String getPeoplenum() {
        return peoplenum;
    }

    public void setPeoplenum(String peoplenum) {
        this.peoplenum = peoplenum;
    }

    public String getSocietybegintime() {
        return societybegintime;
    }

    public void setSocietybegintime(String societybegintime) {
        this.societybegintime = societybegintime;
    }

    public String getStadiumnum() {
        return stadiumnum;
    }

    public void setStadiumnum(String stadiumnum) {
        this.stadiumnum = stadiumnum;
    }

    public XieHuiHelper getBetweenYM() {
        return betweenYM;
    }

    public void setBetweenYM(XieHuiHelper betweenYM) {
        this.betweenYM = betweenYM;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
