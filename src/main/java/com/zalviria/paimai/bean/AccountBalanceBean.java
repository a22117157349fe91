/*
 * Holds the account reply: an outer status and msg wrap a DataBean whose amounts all arrive as
 * strings, so callers parse or show them as sent. There are only getters, with no setters or
 * constructors, so the field names must match the JSON keys exactly for the values to be filled.
 */
package com.zalviria.paimai.bean;

/**
 * Answer of PersonalAPI/personal_account: one account's balances and the company account to pay
 * into.
 */
public class AccountBalanceBean {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String balance;
        private String frozen_balance;
        private String organ_account;
        /**
         * is_bold is an int, so it is 0 when the key is absent, while the string fields stay null.
         */
        private int is_bold;
        private String bank_name;
        private String company_account_name;
        private String customer_paid_total_amount;
        private String customer_paid_car_total_amount;

        public String getBalance() {
            return balance;
        }

        public String getFrozen_balance() {
            return frozen_balance;
        }

        public String getOrgan_account() {
            return organ_account;
        }

        public int getIs_bold() {
            return is_bold;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getCompany_account_name() {
            return company_account_name;
        }

        public String getCustomer_paid_total_amount() {
            return customer_paid_total_amount;
        }

        public String getCustomer_paid_car_total_amount() {
            return customer_paid_car_total_amount;
        }
    }
}
