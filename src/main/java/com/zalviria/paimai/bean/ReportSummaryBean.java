/*
 * Holds one summary entry of an inspection report as a type label, an integer state and a text
 * description, with plain getters and setters.
 */
package com.zalviria.paimai.bean;

/**
 * Summary of a car's inspection report (car_summary).
 */
public class ReportSummaryBean {
    private String summary_type;
    /**
     * An int, so a missing state reads as 0.
     */
    private int summary_state;
    private String describe;

    public String getSummary_type() {
        return summary_type;
    }

    public void setSummary_type(String summary_type) {
        this.summary_type = summary_type;
    }

    public int getSummary_state() {
        return summary_state;
    }

    public void setSummary_state(int summary_state) {
        this.summary_state = summary_state;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
