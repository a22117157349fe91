/*
 * Holds the series answer for one brand as status, message and a list of id and name pairs. Every
 * level has setters, so a list can also be built by hand.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/**
 * Car series of a brand (carInfo/series).
 */
public class CarModelSeriesBean {
    private int status;
    private String msg;
    /**
     * Null when the server sends no data, and getData returns that null unchanged.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One series. The id is kept as a string and is not parsed.
     */
    public static class DataBean {
        private String series_id;
        private String series_name;

        public String getSeries_id() {
            return series_id;
        }

        public void setSeries_id(String series_id) {
            this.series_id = series_id;
        }

        public String getSeries_name() {
            return series_name;
        }

        public void setSeries_name(String series_name) {
            this.series_name = series_name;
        }
    }
}
