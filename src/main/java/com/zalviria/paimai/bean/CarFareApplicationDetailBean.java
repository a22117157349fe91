/*
 * Holds one fare application's detail as an int type plus two nested records: CarDataBean, with
 * display text and an amount, and CarOrderBean, with order, vehicle and fee fields and a list of
 * intention details. Every class here only stores values through matching getter and setter pairs,
 * with no checks, defaults or conversions, so a field stays null or 0 until something sets it.
 * Amounts, fees and times are kept as raw strings, so any caller that adds, compares or formats
 * them must parse them itself and handle null or non-numeric text.
 */
package com.zalviria.paimai.bean;

import java.util.List;

public class CarFareApplicationDetailBean {

    /**
     * Null until set; getCar_data returns it unchanged, so callers that read its fields must check
     * for null first.
     */
    private CarDataBean car_data;
    private CarOrderBean car_order;
    /**
     * Defaults to 0 when never set, so a 0 here cannot be told apart from a missing value.
     */
    private int type;

    public CarDataBean getCar_data() {
        return car_data;
    }

    public CarOrderBean getCar_order() {
        return car_order;
    }

    public int getType() {
        return type;
    }

    public void setCar_data(CarDataBean car_data) {
        this.car_data = car_data;
    }

    public void setCar_order(CarOrderBean car_order) {
        this.car_order = car_order;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Every field is a string, including amount; nothing here parses amount or ties it to
     * amount_desc, so the two can disagree if set separately.
     */
    public static class CarDataBean {

        private String amount;
        private String amount_desc;
        private String content;
        private String member_info;
        /**
         * status is text here, unlike the int type on the outer class, so checks against it need
         * string equality rather than ==.
         */
        private String status;
        private String title;

        public String getAmount() {
            return amount;
        }

        public String getAmount_desc() {
            return amount_desc;
        }

        public String getContent() {
            return content;
        }

        public String getMember_info() {
            return member_info;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setAmount_desc(String amount_desc) {
            this.amount_desc = amount_desc;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setMember_info(String member_info) {
            this.member_info = member_info;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Every field is a string except intention_details, so ids such as car_id and order_id are
     * compared as text, not numbers.
     */
    public static class CarOrderBean {

        private String add_time;
        private String amount_paid;
        private String car_color;
        private String car_id;
        private String car_order_id;
        /**
         * deal_price, delivery_fee, hand_price, mention_fee, other_fee and service_charge are
         * separate strings; no total is computed here, so any sum must parse each one and decide
         * what null or empty counts as.
         */
        private String deal_price;
        private String delivery_fee;
        private String hand_price;
        private String mention_fee;
        private String order_id;
        private String order_no;
        private String order_type;
        private String organ_id;
        private String other_fee;
        private String pic_main;
        private String plate_number;
        /**
         * Stored as given and never recomputed when amount_paid or the fee fields change, so
         * keeping it consistent is up to whoever sets the values.
         */
        private String remaining_allocation_amount;
        private String service_charge;
        private String sign_status;
        /**
         * A separate String field from the int type on the outer class; setting one never changes
         * the other.
         */
        private String type;
        private String type_name;
        private String vin;
        /**
         * Null until set, and an empty list is a different state from null for callers that test
         * both.
         */
        private List<CarFareAppNoCarBean> intention_details;

        public String getAdd_time() {
            return add_time;
        }

        public String getAmount_paid() {
            return amount_paid;
        }

        public String getCar_color() {
            return car_color;
        }

        public String getCar_id() {
            return car_id;
        }

        public String getCar_order_id() {
            return car_order_id;
        }

        public String getDeal_price() {
            return deal_price;
        }

        public String getDelivery_fee() {
            return delivery_fee;
        }

        public String getHand_price() {
            return hand_price;
        }

        public String getMention_fee() {
            return mention_fee;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getOrgan_id() {
            return organ_id;
        }

        public String getOther_fee() {
            return other_fee;
        }

        public String getPic_main() {
            return pic_main;
        }

        public String getPlate_number() {
            return plate_number;
        }

        public String getRemaining_allocation_amount() {
            return remaining_allocation_amount;
        }

        public String getService_charge() {
            return service_charge;
        }

        public String getSign_status() {
            return sign_status;
        }

        public String getType() {
            return type;
        }

        public String getType_name() {
            return type_name;
        }

        public String getVin() {
            return vin;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that adds or removes entries
         * changes this bean's list.
         */
        public List<CarFareAppNoCarBean> getIntention_details() {
            return intention_details;
        }

        /**
         * Keeps the caller's list reference, so later changes made through that reference show up
         * in getIntention_details.
         */
        public void setIntention_details(List<CarFareAppNoCarBean> intention_details) {
            this.intention_details = intention_details;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setAmount_paid(String amount_paid) {
            this.amount_paid = amount_paid;
        }

        public void setCar_color(String car_color) {
            this.car_color = car_color;
        }

        public void setCar_id(String car_id) {
            this.car_id = car_id;
        }

        public void setCar_order_id(String car_order_id) {
            this.car_order_id = car_order_id;
        }

        public void setDeal_price(String deal_price) {
            this.deal_price = deal_price;
        }

        public void setDelivery_fee(String delivery_fee) {
            this.delivery_fee = delivery_fee;
        }

        public void setHand_price(String hand_price) {
            this.hand_price = hand_price;
        }

        public void setMention_fee(String mention_fee) {
            this.mention_fee = mention_fee;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public void setOrgan_id(String organ_id) {
            this.organ_id = organ_id;
        }

        public void setOther_fee(String other_fee) {
            this.other_fee = other_fee;
        }

        public void setPic_main(String pic_main) {
            this.pic_main = pic_main;
        }

        public void setPlate_number(String plate_number) {
            this.plate_number = plate_number;
        }

        public void setRemaining_allocation_amount(String remaining_allocation_amount) {
            this.remaining_allocation_amount = remaining_allocation_amount;
        }

        public void setService_charge(String service_charge) {
            this.service_charge = service_charge;
        }

        public void setSign_status(String sign_status) {
            this.sign_status = sign_status;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }
    }
}
