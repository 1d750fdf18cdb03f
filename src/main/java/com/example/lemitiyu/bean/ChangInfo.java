/*
 * Data holder for one list entry with six string fields and one float score, exposed through
 * bean-style getters and setters without validation.
 */
package com.example.lemitiyu.bean;

public class ChangInfo {
    private String id;
    private String name;
    private String address;
    private String stadiumfacepath;
    /**
     * score is the only numeric field. As a primitive float it reads 0.0 when never set, while the
     * string fields read null.
     */
    private float score;
    /**
     * percost is text, not a number, so any formatting or currency is whatever string was
     * assigned.
     */
    private String percost;
    private String sportname;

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

    public String getStadiumfacepath() {
        return stadiumfacepath;
    }

    public void setStadiumfacepath(String stadiumfacepath) {
        this.stadiumfacepath = stadiumfacepath;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getPercost() {
        return percost;
    }

    public void setPercost(String percost) {
        this.percost = percost;
    }

    public String getSportname() {
        return sportname;
    }

    public void setSportname(String sportname) {
        this.sportname = sportname;
    }
}
