/*
 * Models a three-level response: the root holds a DataBean, its list holds one ListBean per city,
 * and each ListBean holds that city's centers. Every level exposes getters only and stays null
 * unless filled, so callers walk data, then list, then center_list with null checks.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/**
 * Detection/detectCity data: the cities with inspection service (index letter fc), each with its
 * inspection centers.
 */
public class ServiceCity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String fc;
            private String city;
            /**
             * Null until filled; a city entry may come with no center list, so check it before
             * iterating.
             */
            private List<CenterListBean> center_list;

            public String getFc() {
                return fc;
            }

            public String getCity() {
                return city;
            }

            public List<CenterListBean> getCenter_list() {
                return center_list;
            }

            /** One inspection center of the city. */
            public static class CenterListBean {
                private String name;
                private String address;

                public String getName() {
                    return name;
                }

                public String getAddress() {
                    return address;
                }
            }
        }
    }
}
