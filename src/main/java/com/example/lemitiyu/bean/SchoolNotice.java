/*
 * Holds a single content string with bean accessors; null until set.
 */
package com.example.lemitiyu.bean;

public class SchoolNotice {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
