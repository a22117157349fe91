/*
 * A plain holder with setters for one display row. All three strings stay null until set, so
 * readers should expect a null oldValue.
 */
package com.zalviria.paimai.bean;

/**
 * One row of the car information block: title, current value and the value before a re-detection.
 */
public class CarDetailInfoItemBean {
    private String title;
    private String value;
    private String oldValue;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOldValue() {
        return oldValue;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }
}
