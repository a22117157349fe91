/*
 * Holds a voucher-details response: an outer int status and msg, plus a DataBean payload that
 * getData() hands out. Every value inside DataBean, including its own status, is kept as a String,
 * so callers compare or parse text rather than numbers.
 */
package com.zalviria.paimai.bean;

import java.io.Serializable;

/**
 * Answer of PersonalAPI/get_voucher_details: one payment voucher (status 1 待审核, 2 驳回 with a
 * reason, 3 已审核), how it was paid, and its receipt image. DataBean travels to the resubmit form.
 */
public class VoucherDetailBean {
    private int status;
    private String msg;
    private DataBean data;

    /**
     * Nothing in this class assigns data, so this returns null unless it was filled from outside;
     * check it before reading DataBean fields.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * All fields are Strings, so Java serialization writes the record whole; a new field whose
     * type is not Serializable would make writing it throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String id;
        /**
         * Kept as text, unlike the outer int status, so state checks compare strings with equals
         * rather than numbers with ==.
         */
        private String status;
        private String reason;
        private String pay_payment_method;
        private String pay_bank_name;
        private String pay_payment_method_card;
        private String pay_payment_people;
        private String pay_payment_money;
        private String pay_payment_time;
        private String collect_payment_method;
        private String img_url;
        private String remark;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }

        public String getPay_payment_method() {
            return pay_payment_method;
        }

        public String getPay_bank_name() {
            return pay_bank_name;
        }

        public String getPay_payment_method_card() {
            return pay_payment_method_card;
        }

        public String getPay_payment_people() {
            return pay_payment_people;
        }

        public String getPay_payment_money() {
            return pay_payment_money;
        }

        public String getPay_payment_time() {
            return pay_payment_time;
        }

        public String getCollect_payment_method() {
            return collect_payment_method;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getRemark() {
            return remark;
        }
    }
}
