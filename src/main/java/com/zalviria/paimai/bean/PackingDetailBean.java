/*
 * Holds the bundle detail answer: baling_data describes the bundle itself, and baling_cars lists
 * its cars as BidCarBean, the same type the hall list uses. Both parts have setters, so the detail
 * screen can swap in fresh data from a later answer. Inside BalingDataDTO almost everything is
 * text. Only limit_time (long) and car_follow (int) are numbers, so those two read as 0 when their
 * keys are missing and the rest read as null.
 */
package com.zalviria.paimai.bean;

import java.util.ArrayList;

/**
 * Bundle auction detail (baling_details): the bundle and its cars.
 */
public class PackingDetailBean {
    private BalingDataDTO baling_data;
    /**
     * ArrayList rather than List, and the getter returns this very list, so changes made through
     * it change the bean.
     */
    private ArrayList<BidCarBean> baling_cars;

    public BalingDataDTO getBaling_data() {
        return baling_data;
    }

    public void setBaling_data(BalingDataDTO baling_data) {
        this.baling_data = baling_data;
    }

    public ArrayList<BidCarBean> getBaling_cars() {
        return baling_cars;
    }

    public void setBaling_cars(ArrayList<BidCarBean> baling_cars) {
        this.baling_cars = baling_cars;
    }

    /**
     * The bundle's own data, each field with a getter and a setter: times, prices, fees, price
     * limits and cover pictures.
     */
    public static class BalingDataDTO {
        private String id;
        private String type;
        /**
         * status here is a String, unlike the int status of the PackingBidBean rows, so compare it
         * as text with equals, not ==.
         */
        private String status;
        private String title;
        private String start_time;
        private String end_time;
        /**
         * limit_time is the only long field, so values above 2147483647 fit where an int would
         * not; a missing key gives 0.
         */
        private long limit_time;
        private String car_count;
        /**
         * min_add_price is text too, so adding it to a price must parse both first: "100" + "50"
         * joins to "10050" rather than 150.
         */
        private String min_add_price;
        private String bond_price_sum;
        private String remark;
        /**
         * car_follow is an int, so a missing key reads as 0, unlike the text fields beside it,
         * which read as null.
         */
        private int car_follow;
        private String price;
        /**
         * price, starting_price, my_price and hs_price sit side by side as separate texts; none is
         * derived from another here.
         */
        private String starting_price;
        private String my_price;
        private String hs_price;
        /**
         * open_reserve_price and reserve_price are kept as two separate texts; this class does not
         * tie one to the other.
         */
        private String open_reserve_price;
        private String reserve_price;
        /**
         * service_type, charge_type, service_fee and service_fee_sum are all text. The sum comes
         * from the server and is not computed here from service_fee and car_count.
         */
        private String service_type;
        private String charge_type;
        private String service_fee;
        private String service_fee_sum;
        /**
         * lower_limit and upper_limit are text, so a range check must parse both; comparing the
         * strings gives "90" > "100", the wrong answer.
         */
        private String lower_limit;
        private String upper_limit;
        private String hand_price_sum;
        /**
         * The getter returns this same list, so edits made through it change the bean.
         */
        private ArrayList<String> pic_surface;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public long getLimit_time() {
            return limit_time;
        }

        public void setLimit_time(long limit_time) {
            this.limit_time = limit_time;
        }

        public String getCar_count() {
            return car_count;
        }

        public void setCar_count(String car_count) {
            this.car_count = car_count;
        }

        public String getMin_add_price() {
            return min_add_price;
        }

        public void setMin_add_price(String min_add_price) {
            this.min_add_price = min_add_price;
        }

        public String getBond_price_sum() {
            return bond_price_sum;
        }

        public void setBond_price_sum(String bond_price_sum) {
            this.bond_price_sum = bond_price_sum;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getCar_follow() {
            return car_follow;
        }

        public void setCar_follow(int car_follow) {
            this.car_follow = car_follow;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getStarting_price() {
            return starting_price;
        }

        public void setStarting_price(String starting_price) {
            this.starting_price = starting_price;
        }

        public String getMy_price() {
            return my_price;
        }

        public void setMy_price(String my_price) {
            this.my_price = my_price;
        }

        public String getHs_price() {
            return hs_price;
        }

        public void setHs_price(String hs_price) {
            this.hs_price = hs_price;
        }

        public String getOpen_reserve_price() {
            return open_reserve_price;
        }

        public void setOpen_reserve_price(String open_reserve_price) {
            this.open_reserve_price = open_reserve_price;
        }

        public String getReserve_price() {
            return reserve_price;
        }

        public void setReserve_price(String reserve_price) {
            this.reserve_price = reserve_price;
        }

        public String getService_type() {
            return service_type;
        }

        public void setService_type(String service_type) {
            this.service_type = service_type;
        }

        public String getCharge_type() {
            return charge_type;
        }

        public void setCharge_type(String charge_type) {
            this.charge_type = charge_type;
        }

        public String getService_fee() {
            return service_fee;
        }

        public void setService_fee(String service_fee) {
            this.service_fee = service_fee;
        }

        public String getService_fee_sum() {
            return service_fee_sum;
        }

        public void setService_fee_sum(String service_fee_sum) {
            this.service_fee_sum = service_fee_sum;
        }

        public String getLower_limit() {
            return lower_limit;
        }

        public void setLower_limit(String lower_limit) {
            this.lower_limit = lower_limit;
        }

        public String getUpper_limit() {
            return upper_limit;
        }

        public void setUpper_limit(String upper_limit) {
            this.upper_limit = upper_limit;
        }

        public String getHand_price_sum() {
            return hand_price_sum;
        }

        public void setHand_price_sum(String hand_price_sum) {
            this.hand_price_sum = hand_price_sum;
        }

        public ArrayList<String> getPic_surface() {
            return pic_surface;
        }

        public void setPic_surface(ArrayList<String> pic_surface) {
            this.pic_surface = pic_surface;
        }
    }
}
