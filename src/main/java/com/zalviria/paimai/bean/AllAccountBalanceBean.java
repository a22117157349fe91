/*
 * Holds the total balance and a list with one entry per account, told apart by the int
 * account_type; amounts stay strings as sent. Nothing here indexes the list, so finding one
 * account means scanning account_data for its type.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/**
 * data of PersonalAPI/account_balance: the total balance and each account's figures
 * (account_type 1 used car, 2 auction, 3 new car).
 */
public class AllAccountBalanceBean {
    private String all_balance;
    /**
     * Null when the key is missing, so check it before iterating.
     */
    private List<AccountDataBean> account_data;

    public String getAll_balance() {
        return all_balance;
    }

    public List<AccountDataBean> getAccount_data() {
        return account_data;
    }

    public static class AccountDataBean {
        private int account_type;
        private String balance;
        private String frozen_balance;
        private String customer_paid_total_amount;
        private String customer_paid_car_total_amount;

        public int getAccount_type() {
            return account_type;
        }

        public String getBalance() {
            return balance;
        }

        public String getFrozen_balance() {
            return frozen_balance;
        }

        public String getCustomer_paid_total_amount() {
            return customer_paid_total_amount;
        }

        public String getCustomer_paid_car_total_amount() {
            return customer_paid_car_total_amount;
        }
    }
}
