/*
 * Data holder for one list entry parsed from a JSON array. fragment_taba3 fills a list of these
 * with fastjson's parseArray, shows getBt as a row title and getRq as its date text, appends
 * getFmtp to an image prefix, and sends getId and getBt on to the detail screen.
 */
package com.example.lemitiyu.bean;

import java.util.List;

public class SuzhouBean {
    private String bt;
    private String fmtp;
    private List<String> fmtps;

    /**
     * Sent as the "uid" extra when the entry is tapped in fragment_taba3.
     */
    private String id;
    private String jy;
    private String rq;
    private String source;

    public String getBt() {
        return bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public String getFmtp() {
        return fmtp;
    }

    public void setFmtp(String fmtp) {
        this.fmtp = fmtp;
    }

    public List<String> getFmtps() {
        return fmtps;
    }

    public void setFmtps(List<String> fmtps) {
        this.fmtps = fmtps;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJy() {
        return jy;
    }

    public void setJy(String jy) {
        this.jy = jy;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
