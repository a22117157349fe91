/*
 * Mirrors one auction's live state in the status, msg and data shape. The same DataBean is filled
 * whether the state comes from a polled answer or a socket push. Every field has a setter, so an
 * instance can be built or changed in code as well as read from JSON. Only limit_time is numeric;
 * the price and time fields are strings as sent.
 */
package com.zalviria.paimai.bean;

/**
 * Live time and price of one auction (get_time_auction answer, also pushed on the socket).
 */
public class AutoDataBean {
    /**
     * An int, so it is 0 when the key is absent; telling success from failure means comparing it
     * with the codes the server sends.
     */
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The three ids sit side by side, and any id that was not sent stays null, so check which
         * one is set before using it as a key.
         */
        private String auction_id;
        private String baling_id;
        private String special_id;
        private String price;
        private String my_price;
        /**
         * 0 when absent, so a zero means either that nothing was sent or that no time is left; the
         * type alone can't tell the two apart.
         */
        private long limit_time;
        private String start_time;
        private String end_time;
        private String status;
        private String resave_price;
        /**
         * A count kept as a string; parse it before any arithmetic.
         */
        private String view_count;

        public String getAuction_id() {
            return auction_id;
        }

        public void setAuction_id(String auction_id) {
            this.auction_id = auction_id;
        }

        public String getBaling_id() {
            return baling_id;
        }

        public void setBaling_id(String baling_id) {
            this.baling_id = baling_id;
        }

        public String getSpecial_id() {
            return special_id;
        }

        public void setSpecial_id(String special_id) {
            this.special_id = special_id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMy_price() {
            return my_price;
        }

        public void setMy_price(String my_price) {
            this.my_price = my_price;
        }

        public long getLimit_time() {
            return limit_time;
        }

        public void setLimit_time(long limit_time) {
            this.limit_time = limit_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getResave_price() {
            return resave_price;
        }

        public void setResave_price(String resave_price) {
            this.resave_price = resave_price;
        }

        public String getView_count() {
            return view_count;
        }

        public void setView_count(String view_count) {
            this.view_count = view_count;
        }
    }
}
