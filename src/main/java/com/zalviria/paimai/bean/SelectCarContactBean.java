/*
 * A mutable row filled field by field through setters. Rows that share the same indexTag fall
 * under one letter heading of the picker.
 */
package com.zalviria.paimai.bean;

/**
 * One row of the brand picker: brand name, id, logo and its initial-letter group.
 */
public class SelectCarContactBean {
    private String name;
    private String id;
    private String imgPath;
    /**
     * Set separately from name; nothing here derives it from the name, so callers must fill it
     * themselves.
     */
    private String indexTag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getIndexTag() {
        return indexTag;
    }

    public void setIndexTag(String indexTag) {
        this.indexTag = indexTag;
    }
}
