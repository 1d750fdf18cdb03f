/*
 * Holds one descs string; it is the element type of BiSaiIntr's list.
 */
package com.example.lemitiyu.bean;

public class BiSaiMatchIntr {
    private String descs;

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }
}
