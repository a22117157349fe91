/*
 * Two-level location tree for a car filter: all_city is a list of letter groups, each group is a
 * list of provinces, and each province carries its list of cities. Car counts sit on both levels
 * as strings.
 */
package com.zalviria.paimai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * HighQualityAPI/screen_cars_local_nums (and store_select_citys) data: the provinces grouped by
 * index letter (mark), each with its cities and the number of cars there.
 */
public class WholeCountry {
    /**
     * The outer index picks a letter group and the inner index a province within it; for example,
     * all_city.get(0).get(2) is the third province of the first group.
     */
    private List<List<AllCityBean>> all_city;

    public List<List<AllCityBean>> getAll_city() {
        return all_city;
    }

    /** One province. */
    public static class AllCityBean implements Serializable {
        private String mark;
        private String id;
        private String name;
        /**
         * Car count as text; parse it before summing or comparing.
         */
        private String nums;
        /**
         * CityBean is Serializable too, because serializing a province also writes this list.
         */
        private List<CityBean> city;

        public String getMark() {
            return mark;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNums() {
            return nums;
        }

        public List<CityBean> getCity() {
            return city;
        }
    }

    /** One city of a province. */
    public static class CityBean implements Serializable {
        private String id;
        private String name;
        private String nums;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNums() {
            return nums;
        }
    }
}
