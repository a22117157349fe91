/*
 * Immutable value holder for one grid entry: its fields are set once in a constructor and only
 * read back through getters, so changing an entry means building a new one.
 */
package com.zalviria.paimai.bean;

/**
 * One service entrance of a grid (home page, mine page): its name, icon and corner tip (0 none,
 * 1 and 2 the two tip marks).
 */
public class UserServiceBean {
    private final String name;
    private final int imgSourceId;
    private final int tipsType;

    /**
     * Delegates to the three-argument constructor with tipsType 0, giving an entry without a
     * corner tip.
     */
    public UserServiceBean(String name, int imgSourceId) {
        this(name, imgSourceId, 0);
    }

    public UserServiceBean(String name, int imgSourceId, int tipsType) {
        this.name = name;
        this.imgSourceId = imgSourceId;
        this.tipsType = tipsType;
    }

    public String getName() {
        return name;
    }

    public int getImgSourceId() {
        return imgSourceId;
    }

    public int getTipsType() {
        return tipsType;
    }
}
