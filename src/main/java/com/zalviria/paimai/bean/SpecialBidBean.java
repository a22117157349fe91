/*
 * Mirrors one socket answer for the special-session tab: an int status, a message and a list of
 * DataBean rows, each row describing one session. Every field has a getter and a setter, so the
 * bean can be filled by a parser or built by hand. Row values, even counts and times, stay
 * strings, so a screen must parse start_time, duration and car_count itself before doing any
 * arithmetic.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/**
 * Socket answer of the special-session tab (auction_special): one row per session.
 */
public class SpecialBidBean {
    /**
     * An int, so an absent status reads as 0.
     */
    private int status;
    private String msg;
    /**
     * Null until set; a null list and an empty list are different states for a caller.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String pic_cover;
        private String start_time;
        /**
         * The length is kept as text; nothing here states its unit, so parse it where it is shown.
         */
        private String duration;
        private String car_count;
        /**
         * The row status is a String while the outer status is an int, so compare each in its own
         * form.
         */
        private String status;
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic_cover() {
            return pic_cover;
        }

        public void setPic_cover(String pic_cover) {
            this.pic_cover = pic_cover;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getCar_count() {
            return car_count;
        }

        public void setCar_count(String car_count) {
            this.car_count = car_count;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
