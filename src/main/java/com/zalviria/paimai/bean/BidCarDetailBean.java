/*
 * Holds one auction car detail: the auction info, the member's charge state, a car info object
 * whose class depends on type, and the detection report, report summary and report name. Callers
 * pick the car_info class to match type and then set jsonText by hand, so the raw text can be
 * stored and parsed again later. Only the nested ChargeDataBean is Parcelable, so it alone can be
 * handed to another screen on its own.
 */
package com.zalviria.paimai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Auction car detail (auction_car_detail "data"). car_info is typed by the caller after `type`
 * (CarDetailBeanType2/3/4/5.CarInfoBean); jsonText keeps the raw "data" JSON for the local cache.
 */
public class BidCarDetailBean<T> {
    private AcutionBean auction_info;
    private ChargeDataBean charge_data;
    /**
     * When parsed with Gson, the full parameterised type must be supplied, for example through a
     * TypeToken. Otherwise car_info comes back as a generic map instead of the chosen CarInfoBean
     * subclass.
     */
    private T car_info;
    /**
     * An int, so an answer without type reads 0, which matches none of the detail classes.
     */
    private int type;
    /**
     * Reuses CarDetailBeanType5's element type, so report rows from either bean can be handled by
     * the same code.
     */
    private ArrayList<CarDetailBeanType5.DetectionReport> detection_report;
    private ReportSummaryDescribeBean report_summary;
    private String report_name;
    /**
     * Being transient, Gson neither fills it from the JSON nor writes it out. It stays null until
     * setJsonText is called.
     */
    private transient String jsonText;

    public AcutionBean getAuction_info() {
        return auction_info;
    }

    public void setAuction_info(AcutionBean auction_info) {
        this.auction_info = auction_info;
    }

    public ChargeDataBean getCharge_data() {
        return charge_data;
    }

    public void setCharge_data(ChargeDataBean charge_data) {
        this.charge_data = charge_data;
    }

    public T getCar_info() {
        return car_info;
    }

    public void setCar_info(T car_info) {
        this.car_info = car_info;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<CarDetailBeanType5.DetectionReport> getDetection_report() {
        return detection_report;
    }

    public void setDetection_report(ArrayList<CarDetailBeanType5.DetectionReport> detection_report) {
        this.detection_report = detection_report;
    }

    public ReportSummaryDescribeBean getReport_summary() {
        return report_summary;
    }

    public void setReport_summary(ReportSummaryDescribeBean report_summary) {
        this.report_summary = report_summary;
    }

    public String getReport_name() {
        return report_name;
    }

    public void setReport_name(String report_name) {
        this.report_name = report_name;
    }

    public String getJsonText() {
        return jsonText;
    }

    public void setJsonText(String jsonText) {
        this.jsonText = jsonText;
    }

    /**
     * The member's deposit-free bidding state: is_charge "1" allows it, sy_charge_num is what is
     * left, is_agreement "1" once the terms were accepted.
     */
    public static class ChargeDataBean implements Parcelable {
        /**
         * The flags are strings, so compare them with "1".equals(...) rather than ==, and expect
         * null when a key is missing.
         */
        private String is_charge;
        private String sy_charge_num;
        private String is_agreement;

        /**
         * Lets Gson, or code, create the bean without a Parcel.
         */
        public ChargeDataBean() {
        }

        /**
         * Reads the three strings in the same order writeToParcel writes them; both methods must
         * change together.
         */
        protected ChargeDataBean(Parcel in) {
            is_charge = in.readString();
            sy_charge_num = in.readString();
            is_agreement = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(is_charge);
            dest.writeString(sy_charge_num);
            dest.writeString(is_agreement);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ChargeDataBean> CREATOR = new Creator<ChargeDataBean>() {
            @Override
            public ChargeDataBean createFromParcel(Parcel in) {
                return new ChargeDataBean(in);
            }

            @Override
            public ChargeDataBean[] newArray(int size) {
                return new ChargeDataBean[size];
            }
        };

        public String getIs_charge() {
            return is_charge;
        }

        public void setIs_charge(String is_charge) {
            this.is_charge = is_charge;
        }

        public String getSy_charge_num() {
            return sy_charge_num;
        }

        public void setSy_charge_num(String sy_charge_num) {
            this.sy_charge_num = sy_charge_num;
        }

        public String getIs_agreement() {
            return is_agreement;
        }

        public void setIs_agreement(String is_agreement) {
            this.is_agreement = is_agreement;
        }
    }
}
