/*
 * Holds a sync form as strings plus two flags and travels as a Serializable, so it can be passed
 * by value through events or Intents. The form screen writes every field through setters and the
 * receiver reads them back. Place values come as code and name pairs for two places: pro and city
 * for one, salePro and saleCity for the other. A code and its shown name must therefore be set
 * together.
 */
package com.zalviria.paimai.bean;

/**
 * The Suning sync form of a car not yet stored, handed back to the upload screen on the bus.
 */
public class SuningBean implements java.io.Serializable {
    private String itemName;
    private String itemTitle;
    /**
     * Each code field pairs with the name field that follows it; setting only one of the two
     * leaves them out of step.
     */
    private String proCode;
    private String proName;
    private String cityCode;
    private String cityName;
    private String saleProCode;
    private String saleProName;
    private String saleCityCode;
    private String saleCityName;
    private String nx;
    /**
     * The price is text; parse it before any check on the amount.
     */
    private String itemPrice;
    /**
     * Kept as text; no format is enforced here.
     */
    private String sellTime;
    private String salePoint;
    /**
     * Defaults to false on a new bean until setToSuning is called.
     */
    private boolean toSuning;
    /**
     * change has a setter but no getter, so it can be written but not read through this class; it
     * is still serialized with the bean.
     */
    private boolean change;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSaleProCode() {
        return saleProCode;
    }

    public void setSaleProCode(String saleProCode) {
        this.saleProCode = saleProCode;
    }

    public String getSaleProName() {
        return saleProName;
    }

    public void setSaleProName(String saleProName) {
        this.saleProName = saleProName;
    }

    public String getSaleCityCode() {
        return saleCityCode;
    }

    public void setSaleCityCode(String saleCityCode) {
        this.saleCityCode = saleCityCode;
    }

    public String getSaleCityName() {
        return saleCityName;
    }

    public void setSaleCityName(String saleCityName) {
        this.saleCityName = saleCityName;
    }

    public String getNx() {
        return nx;
    }

    public void setNx(String nx) {
        this.nx = nx;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getSellTime() {
        return sellTime;
    }

    public void setSellTime(String sellTime) {
        this.sellTime = sellTime;
    }

    public String getSalePoint() {
        return salePoint;
    }

    public void setSalePoint(String salePoint) {
        this.salePoint = salePoint;
    }

    public boolean isToSuning() {
        return toSuning;
    }

    public void setToSuning(boolean toSuning) {
        this.toSuning = toSuning;
    }

    public void setChange(boolean change) {
        this.change = change;
    }
}
