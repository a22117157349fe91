/*
 * Two mutable strings, a name and a picture reference, set and read independently; both start
 * null.
 */
package com.zalviria.paimai.bean;

/**
 * One highlight of a car (hl_config_arr): its name and picture.
 */
public class LightSpotBean {
    private String name;
    private String pic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
