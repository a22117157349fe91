/*
 * Holds the poster type list as DataBean rows with only id and title; status and msg have no
 * getters, so only data is readable.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/**
 * Answer of PosterAPI/poster_class_list: the poster types (id, title).
 */
public class PosterTypeChoseBean {
    private int status;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
