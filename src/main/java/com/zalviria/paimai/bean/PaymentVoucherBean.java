/*
 * Holds one page of vouchers as DataBean rows, and only data can be read. All row fields, amount
 * and status included, are text, so a missing key reads as null.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/**
 * A page of PersonalAPI/get_voucher_list: the member's payment vouchers of one review state.
 */
public class PaymentVoucherBean {
    private int status;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One voucher row: its id (receipts_id), amount, time and review state. */
    public static class DataBean {
        private String id;
        private String pay_payment_money;
        private String add_time;
        /**
         * status is text here, so compare it with equals against the expected value, not ==.
         */
        private String status;

        public String getId() {
            return id;
        }

        public String getPay_payment_money() {
            return pay_payment_money;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getStatus() {
            return status;
        }
    }
}
