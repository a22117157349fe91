package com.zalviria.paimai.bean;

import java.util.List;

/**
 * Answers of several server paths, one nested class per answer shape; fields are named after the
 * JSON keys and read directly by the callers.
 */
public class HttpResponse {
    /** Status and message of the envelope, read on any answer. */
    public int status;
    public String msg;

    /** AuctionAPI/auction_refresh: whether a special session moved on to its next car. */
    public static class AuctionRefreshData extends HttpResponse {
        public int is_refresh;
        public Data data;

        public static class Data {
            public NextAuction next_auction;
        }

        public static class NextAuction {
            public String auction_id;
        }
    }

    /** NewCarAPI/new_car_list: one page of in-stock new cars. */
    public static class InGarageCarSourceListResponseData extends HttpResponse {
        public Data data;

        public static class Data {
            public List<CarListBean> data;
        }
    }

    /** One in-stock new car row. */
    public static class CarListBean {
        public String car_id;
        public String pic;
        public String type_name;
        public String location;
        public String environmental_standards;
        public String car_color;
        public String emission;
        public String set_price;
    }

    /** Inspection report of one car (the report screens). */
    public static class ReportDetailData extends HttpResponse {
        public Data data;

        public static class Data {
            public String report_name;
            public String detection_level;
            public List<CarDetailBeanType5.DetectionReport> detection_report;
        }
    }

    /** PersonalAPI/carSoldPage: one store car (confirming a peer order, selling a store car). */
    public static class AcompanySellData extends HttpResponse {
        public Data data;

        public static class Data {
            public AccompanySell store_cars;
        }
    }

    /** One store car. */
    public static class AccompanySell {
        public String car_pic_url;
        public String plate_number;
        public String location;
        public String type_name;
        public String kilometre;
        public String license_reg_date;
        public String environmental_standards;
        public String car_price;
        public String inventory_status;
        public String length_time;
        public String mobile;
        public String realname;
        public String sales_time;
    }
}
