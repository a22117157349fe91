/*
 * A Serializable form holding a stock date, a car detail text and two flags, passed by value
 * between screens.
 */
package com.zalviria.paimai.bean;

/**
 * The Youcku sync form of a car not yet stored (stock date as epoch ms text), handed back on the bus.
 */
public class TogetherYoucku implements java.io.Serializable {
    /**
     * Epoch milliseconds kept as text, so parse it with Long.parseLong before building a date.
     */
    private String toSocktdate;
    private String carDetail;
    private boolean togetherYoucku;
    /**
     * Written only through setChange; there is no getter, but the value is serialized with the
     * rest.
     */
    private boolean change;

    public String getToSocktdate() {
        return toSocktdate;
    }

    public void setToSocktdate(String toSocktdate) {
        this.toSocktdate = toSocktdate;
    }

    public String getCarDetail() {
        return carDetail;
    }

    public void setCarDetail(String carDetail) {
        this.carDetail = carDetail;
    }

    public boolean isTogetherYoucku() {
        return togetherYoucku;
    }

    public void setTogetherYoucku(boolean togetherYoucku) {
        this.togetherYoucku = togetherYoucku;
    }

    public void setChange(boolean change) {
        this.change = change;
    }
}
