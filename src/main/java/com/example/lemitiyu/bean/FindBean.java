/*
 * Holds five string fields with bean accessors and no logic; all are null until set.
 */
package com.example.lemitiyu.bean;

public class FindBean {
    private String id;
    private String title;
    private String content;
    /**
     * createtime is kept as a raw string and never parsed into a date here.
     */
    private String createtime;
    private String imgpath;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }
}
