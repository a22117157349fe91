/*
 * Holds the brand list answer: each initial-letter group carries its letter and its brands, and
 * each brand has a name, an id and a logo. Callers go from getData to getBrand of each group.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/**
 * Brands of PersonalAPI/get_car_brand_series_type (action_type=0): groups by initial letter.
 */
public class CarModelBrandBean {
    /**
     * status and msg have no getters, so code can read only data from this class.
     */
    private int status;
    private String msg;
    private List<DataBean> data;

    /**
     * Returns null when the answer has no data, so callers check for null before looping.
     */
    public List<DataBean> getData() {
        return data;
    }

    /** One initial-letter group. */
    public static class DataBean {
        private String mark;
        private List<BrandBean> brand;

        public String getMark() {
            return mark;
        }

        public List<BrandBean> getBrand() {
            return brand;
        }

        public static class BrandBean {
            private String name;
            private String brandid;
            private String logo;

            public String getName() {
                return name;
            }

            public String getBrandid() {
                return brandid;
            }

            public String getLogo() {
                return logo;
            }
        }
    }
}
