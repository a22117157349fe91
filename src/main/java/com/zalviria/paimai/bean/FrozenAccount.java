/*
 * Read-only answer that Gson fills from JSON keys named like the fields. The outer object carries
 * the unfreeze flag and message, and each nested DataBean is one record of the page.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/**
 * Answer of PersonalAPI/frozen_account_log: a page of frozen-amount records and whether the
 * deposit can be unfrozen (is_unfreeze 1).
 */
public class FrozenAccount {
    private int status;
    private String msg;
    /**
     * Being an int, a missing key leaves this at 0, which reads the same as any value other than
     * 1.
     */
    private int is_unfreeze;
    private List<DataBean> data;

    public int getIs_unfreeze() {
        return is_unfreeze;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Null when the answer has no data key, so callers check it before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    /** One frozen amount: how much, why, and when. */
    public static class DataBean {
        private String amount;
        private String remark;
        private String create_time;

        public String getAmount() {
            return amount;
        }

        public String getRemark() {
            return remark;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
