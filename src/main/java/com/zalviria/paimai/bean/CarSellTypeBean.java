/*
 * Models the cart sell-type answer as nested levels: each type holds one data object, that object
 * holds its offers, and each offer holds its payment conditions. Screens walk getData, then
 * getData().getSell_name(), then getCondition_data(). Only check on an offer and choise on a
 * condition have setters, so the client can mark choices on objects it received.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/**
 * ActivityControlAPI/get_cart_sell_type_new: the ways a cart car can be sold (type 批售 / 加盟 /
 * 批盟), each with its offers (sell_name: title, commission) and their payment conditions.
 */
public class CarSellTypeBean {
    private int status;
    private String msg;
    /**
     * Each entry is one sell type. Null when the answer has no data.
     */
    private List<DataBeanX> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    /**
     * Named with an X because the server nests another data object inside each entry, and the
     * inner class takes the name DataBean.
     */
    public static class DataBeanX {
        private String type;
        private DataBean data;

        public String getType() {
            return type;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * The offers of this type. Can be null or empty, so callers check before they index
             * it.
             */
            private List<SellNameBean> sell_name;

            public List<SellNameBean> getSell_name() {
                return sell_name;
            }

            public static class SellNameBean {
                private String condition_name_title;
                private String commission_money;
                private String commission_type_id;
                /**
                 * The only int in the offer and, with setCheck, the one part of it callers change.
                 * It defaults to 0 until it is set or parsed.
                 */
                private int check;
                private List<ConditionDataBean> condition_data;

                public String getCondition_name_title() {
                    return condition_name_title;
                }

                public String getCommission_money() {
                    return commission_money;
                }

                public String getCommission_type_id() {
                    return commission_type_id;
                }

                public int getCheck() {
                    return check;
                }

                public void setCheck(int check) {
                    this.check = check;
                }

                public List<ConditionDataBean> getCondition_data() {
                    return condition_data;
                }

                /** One payment condition: pay type, first payment and rate. */
                public static class ConditionDataBean {
                    private String pay_type;
                    private String pay_name;
                    private String first_amount;
                    private String rate;
                    /**
                     * Kept as a string and writable through setChoise, so a selection can be
                     * stored on the condition itself.
                     */
                    private String choise;

                    public String getPay_type() {
                        return pay_type;
                    }

                    public String getPay_name() {
                        return pay_name;
                    }

                    public String getFirst_amount() {
                        return first_amount;
                    }

                    public String getRate() {
                        return rate;
                    }

                    public String getChoise() {
                        return choise;
                    }

                    public void setChoise(String choise) {
                        this.choise = choise;
                    }
                }
            }
        }
    }
}
