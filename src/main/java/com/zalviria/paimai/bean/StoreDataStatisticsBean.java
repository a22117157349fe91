/*
 * Carries the store's counter figures and a breakdown list of TypeStatisticBean entries, each a
 * type name with its count. The counters are strings, so a screen must parse them before summing
 * or comparing.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/**
 * HighQualityAPI/store_data_statistic: the store's counters and cars per type.
 */
public class StoreDataStatisticsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String inventory_num;
        private String sale_num;
        private String long_num;
        private String sold_num;
        private String view_num;
        private String follow_num;
        /**
         * Null until filled. Each entry's sum is text, for example "3", so it must be parsed
         * before entries are added up.
         */
        private List<TypeStatisticBean> type_statistic;

        public String getInventory_num() {
            return inventory_num;
        }

        public String getSale_num() {
            return sale_num;
        }

        public String getLong_num() {
            return long_num;
        }

        public String getSold_num() {
            return sold_num;
        }

        public String getView_num() {
            return view_num;
        }

        public String getFollow_num() {
            return follow_num;
        }

        public List<TypeStatisticBean> getType_statistic() {
            return type_statistic;
        }

        public static class TypeStatisticBean {
            private String type_name;
            private String sum;

            public String getType_name() {
                return type_name;
            }

            public String getSum() {
                return sum;
            }
        }
    }
}
