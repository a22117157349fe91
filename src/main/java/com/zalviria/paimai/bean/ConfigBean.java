/*
 * Holds the app configuration as read-only strings, one getter per key. It makes no parsing or
 * defaulting decisions, so every caller turns the text into a number or a switch itself and must
 * handle a null key that the server leaves out.
 */
package com.zalviria.paimai.bean;

/**
 * MemberAPI/get_app_config: the app configuration. Values are strings as the server sends them:
 * cache clearing (YCK_CACHE "1" with YCK_CACHE_TIME), the auction tab and home tab to open, the
 * version update (YCK_*), and the switches of the home (F_*) and mine (L_*) entrances ("1" on).
 */
public class ConfigBean {
    /**
     * Top-level status and msg of the answer. data is null when the server sends none.
     */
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
        /**
         * Field names keep the server's upper-case spelling, and the getters repeat it.
         */
        private String YCK_CACHE;
        /**
         * Plain text. It must be parsed before use as a number, and a missing or non-numeric value
         * has to be caught.
         */
        private String YCK_CACHE_TIME;
        private String AUCTION_MODULE_DISPLAY;
        private String TLL_HOMEPAGE;
        /**
         * Version update keys are strings. Compare versions with care, because as text "10" sorts
         * before "9".
         */
        private String YCK_NEW;
        private String YCK_ANDROID_VERSION_REMIND;
        private String YCK_URL_ANDROID;
        private String YCK_ANDROID_VERSION;
        /**
         * Checking a switch with "1".equals(getF_…()) is null-safe and treats a missing key as
         * off.
         */
        private String F_CHERISH_OPEN;
        private String F_CITY_CAR_OPEN;
        private String F_DETECTION_OPEN;
        private String F_ELP_OPEN;
        private String F_LOAN_OPEN;
        private String F_LOGISTICS_OPEN;
        private String F_NEW_OPEN;
        private String F_POSTER_OPEN;
        private String F_PRE_SALE;
        private String F_STORE_CAR_OPEN;
        private String F_STORE_OPEN;
        private String F_VIOLATION_OPEN;
        private String F_YCK_OPEN;
        private String F_YCK_YCX;
        private String F_YCP_OPEN;
        private String F_YOUJIAN_OPEN;
        /**
         * Mine-page switches follow the same "1" rule as the home ones.
         */
        private String L_AUCTION_HIS_OPEN;
        private String L_AUCTION_RULE_OPEN;
        private String L_CAS_OPEN;
        private String L_CITY_WHOLESALE;
        private String L_COMMISSION_OPEN;
        private String L_CONTRACT_OPEN;
        private String L_DETECTION_OPEN;
        private String L_ELP_OPEN;
        private String L_NEW_CAR_MAKE_OPEN;
        private String L_QC_OPEN;
        private String L_STAFF_OPEN;
        private String L_STORE_OPEN;
        private String L_YOUJIAN_OPEN;

        public String getYCK_CACHE() {
            return YCK_CACHE;
        }

        public String getYCK_CACHE_TIME() {
            return YCK_CACHE_TIME;
        }

        public String getAUCTION_MODULE_DISPLAY() {
            return AUCTION_MODULE_DISPLAY;
        }

        public String getTLL_HOMEPAGE() {
            return TLL_HOMEPAGE;
        }

        public String getYCK_NEW() {
            return YCK_NEW;
        }

        public String getYCK_ANDROID_VERSION_REMIND() {
            return YCK_ANDROID_VERSION_REMIND;
        }

        public String getYCK_URL_ANDROID() {
            return YCK_URL_ANDROID;
        }

        public String getYCK_ANDROID_VERSION() {
            return YCK_ANDROID_VERSION;
        }

        public String getF_CHERISH_OPEN() {
            return F_CHERISH_OPEN;
        }

        public String getF_CITY_CAR_OPEN() {
            return F_CITY_CAR_OPEN;
        }

        public String getF_DETECTION_OPEN() {
            return F_DETECTION_OPEN;
        }

        public String getF_ELP_OPEN() {
            return F_ELP_OPEN;
        }

        public String getF_LOAN_OPEN() {
            return F_LOAN_OPEN;
        }

        public String getF_LOGISTICS_OPEN() {
            return F_LOGISTICS_OPEN;
        }

        public String getF_NEW_OPEN() {
            return F_NEW_OPEN;
        }

        public String getF_POSTER_OPEN() {
            return F_POSTER_OPEN;
        }

        public String getF_PRE_SALE() {
            return F_PRE_SALE;
        }

        public String getF_STORE_CAR_OPEN() {
            return F_STORE_CAR_OPEN;
        }

        public String getF_STORE_OPEN() {
            return F_STORE_OPEN;
        }

        public String getF_VIOLATION_OPEN() {
            return F_VIOLATION_OPEN;
        }

        public String getF_YCK_OPEN() {
            return F_YCK_OPEN;
        }

        public String getF_YCK_YCX() {
            return F_YCK_YCX;
        }

        public String getF_YCP_OPEN() {
            return F_YCP_OPEN;
        }

        public String getF_YOUJIAN_OPEN() {
            return F_YOUJIAN_OPEN;
        }

        public String getL_AUCTION_HIS_OPEN() {
            return L_AUCTION_HIS_OPEN;
        }

        public String getL_AUCTION_RULE_OPEN() {
            return L_AUCTION_RULE_OPEN;
        }

        public String getL_CAS_OPEN() {
            return L_CAS_OPEN;
        }

        public String getL_CITY_WHOLESALE() {
            return L_CITY_WHOLESALE;
        }

        public String getL_COMMISSION_OPEN() {
            return L_COMMISSION_OPEN;
        }

        public String getL_CONTRACT_OPEN() {
            return L_CONTRACT_OPEN;
        }

        public String getL_DETECTION_OPEN() {
            return L_DETECTION_OPEN;
        }

        public String getL_ELP_OPEN() {
            return L_ELP_OPEN;
        }

        public String getL_NEW_CAR_MAKE_OPEN() {
            return L_NEW_CAR_MAKE_OPEN;
        }

        public String getL_QC_OPEN() {
            return L_QC_OPEN;
        }

        public String getL_STAFF_OPEN() {
            return L_STAFF_OPEN;
        }

        public String getL_STORE_OPEN() {
            return L_STORE_OPEN;
        }

        public String getL_YOUJIAN_OPEN() {
            return L_YOUJIAN_OPEN;
        }
    }
}
