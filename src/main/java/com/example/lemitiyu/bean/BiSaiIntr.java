/*
 * Mutable data holder with string fields, a nested BiSaiProjectType and a list of BiSaiMatchIntr
 * elements; it has no logic or validation. Its public getter and setter pairs follow bean naming,
 * which is what JSON binders such as fastjson (used elsewhere here) rely on to map keys to
 * properties. Every field stays null until it is set.
 */
package com.example.lemitiyu.bean;

import java.util.List;

public class BiSaiIntr {
    /**
     * The id is a string, so no numeric parsing or range checks happen.
     */
    private String id;
    private String title;
    private String imgidpath;
    private String address;
    /**
     * This nested object is null unless a value is assigned or bound.
     */
    private BiSaiProjectType projecttype;
    private String organizer;
    private String organizer2;
    private String organizer3;
    private String descs;
    /**
     * The setter stores the list reference it receives and the getter returns that same reference,
     * so edits through either are shared.
     */
    private List<BiSaiMatchIntr> matchiontroducelist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgidpath() {
        return imgidpath;
    }

    public void setImgidpath(String imgidpath) {
        this.imgidpath = imgidpath;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public BiSaiProjectType getProjecttype() {
        return projecttype;
    }

    public void setProjecttype(BiSaiProjectType projecttype) {
        this.projecttype = projecttype;
    }

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public String getOrganizer2() {
        return organizer2;
    }

    public void setOrganizer2(String organizer2) {
        this.organizer2 = organizer2;
    }

    public String getOrganizer3() {
        return organizer3;
    }

    public void setOrganizer3(String organizer3) {
        this.organizer3 = organizer3;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public List<BiSaiMatchIntr> getMatchiontroducelist() {
        return matchiontroducelist;
    }

    public void setMatchiontroducelist(List<BiSaiMatchIntr> matchiontroducelist) {
        this.matchiontroducelist = matchiontroducelist;
    }
}
