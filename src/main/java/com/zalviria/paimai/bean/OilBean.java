/*
 * Wraps the fuel-page answer, with the page address in data.url. data is null when its key is
 * missing, so check data before reading the url.
 */
package com.zalviria.paimai.bean;

/**
 * PersonalAPI/getBrightOilUrl: the fuel page's url.
 */
public class OilBean {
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
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
