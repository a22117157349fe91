/*
 * Holds one order's money picture in two parts read from JSON: a single OrderDetailsBean with the
 * car's identity, prices and fees, and a list of MoneyDetailsBean entries, one per payment record.
 * Every amount is a string as sent, so the caller must parse any sum or difference across fees.
 * Nothing here adds them up.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/** order_details_of_amount data: the car's prices and fees (order_details) and its payments (money_details). */
public class AmountDetailBean {
    private OrderDetailsBean order_details;
    /**
     * One element per payment; the list is null rather than empty when the key is absent.
     */
    private List<MoneyDetailsBean> money_details;

    public OrderDetailsBean getOrder_details() {
        return order_details;
    }

    public List<MoneyDetailsBean> getMoney_details() {
        return money_details;
    }

    /**
     * There are only getters, so values are set only by reading JSON whose keys match these
     * snake_case field names.
     */
    public static class OrderDetailsBean {
        private String type_name;
        private String price;
        private String deal_price;
        private String mention_fee;
        private String delivery_fee;
        private String service_charge;
        private String hand_price;
        private String other_fee;
        private String vin;
        private String plate_number;
        private String car_color;
        private String pic_main;
        private String amount_paid;
        /**
         * Sent by the server alongside amount_paid; it is not computed here from price or fees.
         */
        private String remaining_allocation_amount;
        private String status;

        public String getType_name() {
            return type_name;
        }

        public String getPrice() {
            return price;
        }

        public String getDeal_price() {
            return deal_price;
        }

        public String getMention_fee() {
            return mention_fee;
        }

        public String getDelivery_fee() {
            return delivery_fee;
        }

        public String getService_charge() {
            return service_charge;
        }

        public String getHand_price() {
            return hand_price;
        }

        public String getOther_fee() {
            return other_fee;
        }

        public String getVin() {
            return vin;
        }

        public String getPlate_number() {
            return plate_number;
        }

        public String getCar_color() {
            return car_color;
        }

        public String getPic_main() {
            return pic_main;
        }

        public String getAmount_paid() {
            return amount_paid;
        }

        public String getRemaining_allocation_amount() {
            return remaining_allocation_amount;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * One entry of money_details: a titled amount with its time and remark.
     */
    public static class MoneyDetailsBean {
        private String title;
        private String amount;
        /**
         * Kept as the sent text; nothing here parses it or orders records by it.
         */
        private String add_time;
        private String remark;

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getRemark() {
            return remark;
        }
    }
}
