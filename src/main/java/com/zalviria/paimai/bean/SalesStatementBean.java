/*
 * Wraps a statement response as a status code, a message and a Data payload. There are only
 * getters, so the fields keep their defaults unless something fills them by reflection.
 */
package com.zalviria.paimai.bean;

/** HighQualityAPI/getStatementByMsgId: the sales statement a message names. */
public class SalesStatementBean {
    private int status;
    private String msg;
    /**
     * Stays null until filled, so read getData() and check it before reading any Data field.
     */
    private Data data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /** contract_status "1" = to sign; sign_type "1" web signing, "2" SMS signing. */
    public static class Data {
        private String contract_number;
        /**
         * Both codes are kept as text, so compare with "1" as a string, not as a number.
         */
        private String contract_status;
        private String sign_type;
        private String pdf_url;

        public String getContract_number() {
            return contract_number;
        }

        public String getContract_status() {
            return contract_status;
        }

        public String getSign_type() {
            return sign_type;
        }

        public String getPdf_url() {
            return pdf_url;
        }
    }
}
