/*
 * Plain holder that pairs one SchoolDetail with a list of SchoolNotice entries; each setter stores
 * the reference it is given, without checks or copies.
 */
package com.example.lemitiyu.bean;

import java.util.List;

public class SchoolHelper {

    private SchoolDetail schoolinfo;

    private List<SchoolNotice> stadiumnotice;

    public List<SchoolNotice> getStadiumnotice() {
        return stadiumnotice;
    }

    public void setStadiumnotice(List<SchoolNotice> stadiumnotice) {
        this.stadiumnotice = stadiumnotice;
    }

    public SchoolDetail getSchoolinfo() {
        return schoolinfo;
    }

    public void setSchoolinfo(SchoolDetail schoolinfo) {
        this.schoolinfo = schoolinfo;
    }
}
