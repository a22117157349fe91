/*
 * Wraps one claim: data bundles bankInfo, the receipt pictures, the cars as RebateCarBean.DataBean
 * rows, the totals and the state. enableCancel and enableEdit are ints, so missing keys read as 0,
 * which never equals the 1 that marks an allowed action.
 */
package com.zalviria.paimai.bean;

import java.util.ArrayList;

/**
 * Answer of PersonalAPI/rebateDetail | newCarRebateDetail: one commission claim with its bank
 * card, receipt pictures (key = picture name, value = its address or local path), cars, totals,
 * state and whether it can still be cancelled or edited (1).
 */
public class RebateDetailBean {
    private int status;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private BankInfoBean bankInfo;
        /**
         * receiptPics is an ArrayList whose getter returns this list, so a screen that adds the
         * add cell or new pictures changes the bean itself.
         */
        private ArrayList<ReceiptPicsBean> receiptPics;
        private ArrayList<RebateCarBean.DataBean> rebateCarDetails;
        private int enableCancel;
        private int enableEdit;
        private String reamrk;
        private String rebate_number;
        /**
         * totalAmount and totalCarsNum come as text from the server; nothing here counts
         * rebateCarDetails to fill them.
         */
        private String totalAmount;
        private String totalCarsNum;
        /**
         * rebateStatus is text, so state checks must use equals.
         */
        private String rebateStatus;

        public BankInfoBean getBankInfo() {
            return bankInfo;
        }

        public ArrayList<ReceiptPicsBean> getReceiptPics() {
            return receiptPics;
        }

        public ArrayList<RebateCarBean.DataBean> getRebateCarDetails() {
            return rebateCarDetails;
        }

        public int getEnableCancel() {
            return enableCancel;
        }

        public int getEnableEdit() {
            return enableEdit;
        }

        public String getReamrk() {
            return reamrk;
        }

        public String getRebate_number() {
            return rebate_number;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getTotalCarsNum() {
            return totalCarsNum;
        }

        public String getRebateStatus() {
            return rebateStatus;
        }

        public static class BankInfoBean {
            private String bankAccount;
            private String bankName;
            private String bankAccountName;
            /**
             * isCommon is an int, so a missing key reads as 0; organBankId and the account fields
             * stay text and read as null instead.
             */
            private int isCommon;
            private String organBankId;

            public String getBankAccount() {
                return bankAccount;
            }

            public String getBankName() {
                return bankName;
            }

            public String getBankAccountName() {
                return bankAccountName;
            }

            public int getIsCommon() {
                return isCommon;
            }

            public String getOrganBankId() {
                return organBankId;
            }
        }

        /** A receipt picture; an empty one (no key, no value) is the grid's add cell. */
        public static class ReceiptPicsBean {
            /**
             * Both key and value have setters, so a picture picked on the device can fill a row
             * with its local path before upload.
             */
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
