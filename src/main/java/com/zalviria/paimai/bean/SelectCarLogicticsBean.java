/*
 * Holds the picked city's name and id, together with a type that tells which end of the route the
 * city is.
 */
package com.zalviria.paimai.bean;

/**
 * A city picked for a logistics inquiry; type 1 = departure, 2 = arrival.
 */
public class SelectCarLogicticsBean {
    /**
     * An int defaulting to 0, which is neither 1 nor 2, so an unset bean matches no end of the
     * route.
     */
    private int type;
    private String cityName;
    private String id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
