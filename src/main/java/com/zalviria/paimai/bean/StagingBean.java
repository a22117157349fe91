/*
 * Holds one page of loan clues: a status and a message plus a list of DataBean rows. Each row is a
 * clue with its customer, a status description and the time it was added. The class has getters
 * only.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/**
 * PonyFinance/clue_list: one page of loan clues ("车商贷" applications).
 */
public class StagingBean {
    private int status;
    private String msg;
    /**
     * Null until filled; a page with no rows may be either null or empty.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String clue_id;
        private String customer_name;
        private String customer_tel;
        /**
         * Ready-to-show text; the row keeps no numeric status.
         */
        private String status_desc;
        private String add_time;

        public String getClue_id() {
            return clue_id;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getCustomer_tel() {
            return customer_tel;
        }

        public String getStatus_desc() {
            return status_desc;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
