/*
 * Stores an image id, an image URL and a type number given to its constructor.
 */
package com.example.lemitiyu.bean;

public class ImageBean {
    private int imgId;
    private String imgUrl;
    private int type;

    public ImageBean(int imgId, String imgUrl, int type) {
        this.imgId = imgId;
        this.imgUrl = imgUrl;
        this.type = type;
    }
}
