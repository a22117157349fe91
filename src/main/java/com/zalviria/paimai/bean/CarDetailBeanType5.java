/*
 * Holds a type 5 or 6 detail: car info, a list of detection reports and a report summary. Each
 * DetectionReport groups DetestionReportSon items under a position and a level, kept in two
 * separate lists, son and son_old_data. BidCarDetailBean uses this same DetectionReport type, so
 * changing it affects both answers.
 */
package com.zalviria.paimai.bean;

import java.util.ArrayList;

/**
 * Auction car detail of types 5 and 6: car info, per-part detection report and report summary.
 */
public class CarDetailBeanType5 {
    /**
     * Inside this class, CarInfoBean names the nested empty subclass. This field therefore gets
     * type 3's car info, including its summary.
     */
    private CarInfoBean car_info;
    private ArrayList<DetectionReport> detection_report;
    private ReportSummaryDescribeBean report_summary;
    private String type;

    public CarInfoBean getCar_info() {
        return car_info;
    }

    public void setCar_info(CarInfoBean car_info) {
        this.car_info = car_info;
    }

    public ArrayList<DetectionReport> getDetection_report() {
        return detection_report;
    }

    public void setDetection_report(ArrayList<DetectionReport> detection_report) {
        this.detection_report = detection_report;
    }

    public ReportSummaryDescribeBean getReport_summary() {
        return report_summary;
    }

    public void setReport_summary(ReportSummaryDescribeBean report_summary) {
        this.report_summary = report_summary;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The same car info (with its inspection summary) as type 3's. */
    public static class CarInfoBean extends CarDetailBeanType3.CarInfoBean {
    }

    public static class DetectionReport {
        private String position;
        /**
         * level is a string as sent. Compare it with equals, not ==, because parsed strings are
         * separate objects.
         */
        private String level;
        /**
         * Both lists hold DetestionReportSon items, so either list can be shown with the same row
         * code. Either may be null when absent.
         */
        private ArrayList<DetestionReportSon> son;
        private ArrayList<DetestionReportSon> son_old_data;

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public ArrayList<DetestionReportSon> getSon() {
            return son;
        }

        public void setSon(ArrayList<DetestionReportSon> son) {
            this.son = son;
        }

        public ArrayList<DetestionReportSon> getSon_old_data() {
            return son_old_data;
        }

        public void setSon_old_data(ArrayList<DetestionReportSon> son_old_data) {
            this.son_old_data = son_old_data;
        }
    }

    /**
     * One item of a report position. All four values are strings and stay null when their key is
     * missing.
     */
    public static class DetestionReportSon {
        private String name;
        private String value;
        private String pic;
        private String describe;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }
}
