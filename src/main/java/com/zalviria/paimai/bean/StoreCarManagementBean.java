/*
 * Wraps one page of store cars: the root DataBean holds store_cars, a list of StoreCarsBean rows
 * with each car's picture, type, plate, location, registration date and price. All values are text
 * and only getters exist. Both data and store_cars stay null unless filled.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/**
 * PersonalAPI/carManagementList: one page of the store's cars.
 */
public class StoreCarManagementBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<StoreCarsBean> store_cars;

        public List<StoreCarsBean> getStore_cars() {
            return store_cars;
        }

        public static class StoreCarsBean {
            /**
             * id and store_management_id are separate values, so keep them apart when passing a
             * car on to another call.
             */
            private String id;
            private String car_pic_url;
            private String type_name;
            private String plate_number;
            private String location;
            private String license_reg_date;
            /**
             * The price is text; parse it before comparing or sorting.
             */
            private String price;
            private String store_management_id;

            public String getId() {
                return id;
            }

            public String getStore_management_id() {
                return store_management_id;
            }

            public String getCar_pic_url() {
                return car_pic_url;
            }

            public String getType_name() {
                return type_name;
            }

            public String getPlate_number() {
                return plate_number;
            }

            public String getLocation() {
                return location;
            }

            public String getLicense_reg_date() {
                return license_reg_date;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
