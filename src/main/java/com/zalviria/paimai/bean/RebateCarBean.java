/*
 * Holds the claimable cars as DataBean rows. The rows are Serializable, so picked cars can be
 * passed to the next screen, and RebateDetailBean reuses this same row type for a claim's cars.
 */
package com.zalviria.paimai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Cars a commission can be claimed for (PersonalAPI/rebateCarList | newCarRebateCarList): each with
 * its commission (rebate_amount) and invoice type; check is the picking screen's mark.
 */
public class RebateCarBean {
    private int status;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        /**
         * rebate_amount and car_price are text, so a total over picked rows must parse each one:
         * "120" and "80" sum to 200.
         */
        private String rebate_amount;
        private String invoice_type;
        private String car_type;
        private String plate_number;
        private String vin;
        private String car_price;
        private String car_pic;
        /**
         * check is the only field with a setter. When its key is absent it stays false, so rows
         * start unpicked until the screen sets them.
         */
        private boolean check;

        public String getId() {
            return id;
        }

        public String getRebate_amount() {
            return rebate_amount;
        }

        public String getInvoice_type() {
            return invoice_type;
        }

        public String getCar_type() {
            return car_type;
        }

        public String getPlate_number() {
            return plate_number;
        }

        public String getVin() {
            return vin;
        }

        public String getCar_price() {
            return car_price;
        }

        public String getCar_pic() {
            return car_pic;
        }

        public boolean getCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
