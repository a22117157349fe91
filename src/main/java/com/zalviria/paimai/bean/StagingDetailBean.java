/*
 * Describes one loan clue in detail. The status and message wrap a DataBean that holds the
 * customer fields, the audit state, the granted amount and a list of ImageFileBean pictures, each
 * tagged by fileType. Every value, including amounts and codes, is text, and the class has only
 * getters.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/**
 * PonyFinance/clue_details: one loan clue with its customer, state, granted amount (audit_status
 * "5") and its pictures (fileType "01" to "05").
 */
public class StagingDetailBean {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Compared as text, so "5" must match exactly, with no padding or numeric form.
         */
        private String audit_status;
        /**
         * The amount is text; parse it before any arithmetic.
         */
        private String fact_make_money;
        private String status_desc;
        private String customer_name;
        private String customer_tel;
        private String customer_cardid;
        private String add_time;
        /**
         * Null until filled. Each entry carries its own kind in fileType, so look up a kind by
         * that code rather than by its index.
         */
        private List<ImageFileBean> imageFile;

        public String getAudit_status() {
            return audit_status;
        }

        public String getFact_make_money() {
            return fact_make_money;
        }

        public String getStatus_desc() {
            return status_desc;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getCustomer_tel() {
            return customer_tel;
        }

        public String getCustomer_cardid() {
            return customer_cardid;
        }

        public String getAdd_time() {
            return add_time;
        }

        public List<ImageFileBean> getImageFile() {
            return imageFile;
        }

        public static class ImageFileBean {
            /**
             * A two-digit text code, so "01" and "1" are different values.
             */
            private String fileType;
            private String url;

            public String getFileType() {
                return fileType;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
