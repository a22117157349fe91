/*
 * Pairs a section title with its list of report items so a list screen can render them as one
 * group. The detection report part is optional: the constructor takes only the title and items, so
 * it stays null until setDetectionReport is called.
 */
package com.zalviria.paimai.bean;

import java.util.ArrayList;

/**
 * One group of report items for the report list: a title, its items and the report part it came from.
 */
public class ReportDetailGroup {
    private String title;
    private ArrayList<CarDetailBeanType5.DetestionReportSon> items;
    /**
     * Not set by the constructor, so it is null until setDetectionReport is called; callers must
     * check it before use.
     */
    private CarDetailBeanType5.DetectionReport detectionReport;

    /**
     * The items list is stored as given, not copied, so later changes made by the caller show up
     * in this group.
     */
    public ReportDetailGroup(String title, ArrayList<CarDetailBeanType5.DetestionReportSon> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<CarDetailBeanType5.DetestionReportSon> getItems() {
        return items;
    }

    public void setItems(ArrayList<CarDetailBeanType5.DetestionReportSon> items) {
        this.items = items;
    }

    public CarDetailBeanType5.DetectionReport getDetectionReport() {
        return detectionReport;
    }

    public void setDetectionReport(CarDetailBeanType5.DetectionReport detectionReport) {
        this.detectionReport = detectionReport;
    }
}
