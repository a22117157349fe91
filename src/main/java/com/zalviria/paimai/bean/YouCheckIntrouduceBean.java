/*
 * Nested response shape data → list → ListBean, with each package reduced to an id and a title.
 * Both levels can be null, so callers check getData() and getList() before iterating.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/**
 * Detection/detectType: the inspection packages.
 */
public class YouCheckIntrouduceBean {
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
}
