/*
 * Holds the province and city answer as a list of provinces, each with its id and a list of
 * cities. The two toString overrides make the objects show readable text when a picker or adapter
 * calls toString, so no separate label list is needed.
 */
package com.zalviria.paimai.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * MemberAPI/get_city data: provinces, each with its cities.
 */
public class City {
    private int status;
    private String msg;
    /**
     * ArrayList rather than List, so it can be handed to code that needs an ArrayList. Null when
     * absent.
     */
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {
        private String province;
        /**
         * Province id as a string, kept apart from the display name.
         */
        private String parentid;
        private ArrayList<CityBean> city;

        public String getProvince() {
            return province;
        }

        public String getParentid() {
            return parentid;
        }

        public ArrayList<CityBean> getCity() {
            return city;
        }

        /** The picker shows this text. */
        @Override
        public String toString() {
            // Returns null when province is missing, so the picker gets null as its text.
            return province;
        }

        /**
         * One city with its id and name. Callers must read the id from here, because toString
         * gives only the name.
         */
        public static class CityBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /** The picker shows this text. */
            @Override
            public String toString() {
                return name;
            }
        }
    }
}
