/*
 * Holds an outside inspection report's name, link and picture as plain strings with getters and
 * setters. It does no validation, so whoever opens the report must handle an empty or null
 * report_url.
 */
package com.zalviria.paimai.bean;

/**
 * Report of an outside inspection, shown when the car has no full report of its own.
 */
public class ThirdPartyReport {
    private String report_name;
    private String report_url;
    private String pic;

    public String getReport_name() {
        return report_name;
    }

    public void setReport_name(String report_name) {
        this.report_name = report_name;
    }

    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
