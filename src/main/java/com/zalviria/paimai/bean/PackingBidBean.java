/*
 * Parses one baling_list socket message: status and msg cover the whole answer, and data holds
 * DataDTO rows, one per bundle. Every field has a getter and a setter, so a holder can patch
 * single rows, such as status or my_price, without parsing again. Only the row status is an int;
 * times, prices and counts are text.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/**
 * Socket answer of the bundle-auction tab (baling_list).
 */
public class PackingBidBean {
    /**
     * This status belongs to the whole answer; each DataDTO carries its own status for its bundle.
     */
    private int status;
    private String msg;
    private List<DataDTO> data;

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

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * One bundle row of the list, holding what the tab shows without the cars, which come with the
     * bundle detail.
     */
    public static class DataDTO {
        private String id;
        private String title;
        private String remark;
        /**
         * pic_surface is a list of picture strings, so a bundle can have several covers; it is
         * null when the key is absent.
         */
        private List<String> pic_surface;
        private String type;
        /**
         * my_price and max_price are text, so compare them only after parsing. String order
         * differs from numeric order: "900" sorts after "1000".
         */
        private String my_price;
        private String max_price;
        /**
         * The row status is an int, so a missing key reads as 0, while status_desc carries its
         * text form.
         */
        private int status;
        /**
         * start_time and end_time stay strings, so any countdown has to parse them first.
         */
        private String start_time;
        private String end_time;
        private String car_count;
        private String notice;
        private String status_desc;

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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<String> getPic_surface() {
            return pic_surface;
        }

        public void setPic_surface(List<String> pic_surface) {
            this.pic_surface = pic_surface;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMy_price() {
            return my_price;
        }

        public void setMy_price(String my_price) {
            this.my_price = my_price;
        }

        public String getMax_price() {
            return max_price;
        }

        public void setMax_price(String max_price) {
            this.max_price = max_price;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public String getCar_count() {
            return car_count;
        }

        public void setCar_count(String car_count) {
            this.car_count = car_count;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getStatus_desc() {
            return status_desc;
        }

        public void setStatus_desc(String status_desc) {
            this.status_desc = status_desc;
        }
    }
}
