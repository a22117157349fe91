/*
 * Carries a report summary's title, its descriptive text and a level, all kept as strings with
 * plain accessors.
 */
package com.zalviria.paimai.bean;

/**
 * Written summary of a type-6 report (report_summary).
 */
public class ReportSummaryDescribeBean {
    private String title;
    private String describe;
    /**
     * The level is text, not a number, so compare it as a string.
     */
    private String level;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
