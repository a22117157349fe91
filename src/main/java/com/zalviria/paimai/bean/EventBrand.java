/*
 * Carries a brand and series choice as four strings set one by one, keeping each id apart from its
 * name. Nothing ties a pair together, so the sender must set both halves or readers get a null
 * name or id.
 */
package com.zalviria.paimai.bean;

/**
 * Event carrying the brand and series chosen in the car-type list.
 */
public class EventBrand {
    private String brandId;
    private String seriesId;
    private String brandName;
    private String seriesName;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }
}
