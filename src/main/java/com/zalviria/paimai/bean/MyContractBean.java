/*
 * Wraps one contract-list page, where only data can be read and its list carries the contracts.
 * Only the two time fields of ListBean have setters, so they are the only values changed after
 * parsing. Once the list's screen has rewritten them, invalid_time and overdue_time no longer hold
 * what the server sent.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/** ContractAPI/new_contract_list: a page of contracts (data.list). */
public class MyContractBean {
    /**
     * status and msg have no getters, so only data is reachable from outside.
     */
    private int status;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total_count is kept as text and has no getter here.
         */
        private String total_count;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A contract: sign_type 1 web signing / 2 SMS signing, operate_type 1 = needs signing;
         * invalid_time is seconds (the list turns it into milliseconds, 0 when past).
         */
        public static class ListBean {
            /**
             * Ids, times and status values are all strings; only sign_type and operate_type are
             * ints. A missing key therefore gives 0 for those two and null for the rest.
             */
            private String invalid_time;
            private String overdue_time;
            private String pdf_url;
            private String contract_status;
            private String id;
            private String contract_number;
            private String contract_id;
            private String contract_type;
            private String contract_name;
            private String add_time;
            private int sign_type;
            private int operate_type;

            public String getInvalid_time() {
                return invalid_time;
            }

            public String getOverdue_time() {
                return overdue_time;
            }

            public String getPdf_url() {
                return pdf_url;
            }

            public String getContract_status() {
                return contract_status;
            }

            public String getId() {
                return id;
            }

            public String getContract_number() {
                return contract_number;
            }

            public String getContract_id() {
                return contract_id;
            }

            public String getContract_type() {
                return contract_type;
            }

            public String getContract_name() {
                return contract_name;
            }

            public String getAdd_time() {
                return add_time;
            }

            /**
             * Overwrites the parsed value in place, so every later reader sees the stored result,
             * not the original text. Convert only once: 1700 seconds becomes 1700000 after one
             * pass, but 1700000000 after a second.
             */
            public void setInvalid_time(String invalid_time) {
                this.invalid_time = invalid_time;
            }

            public void setOverdue_time(String overdue_time) {
                this.overdue_time = overdue_time;
            }

            public int getSign_type() {
                return sign_type;
            }

            public int getOperate_type() {
                return operate_type;
            }
        }
    }
}
