/*
 * Models the JSON answers of many server calls as plain public-field classes nested in one outer
 * type. Each answer class extends HttpResponse, so one parse fills the shared status and msg
 * together with its own payload. Row classes such as CarListBean or CarArr do not extend it,
 * because they only appear inside an answer's lists or objects. Nested Data classes mirror nested
 * JSON objects, giving paths like data.data or data.store_cars. Nothing validates input: every
 * field stays null, 0 or false until the JSON supplies it.
 */
package com.zalviria.paimai.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers of several server paths, one nested class per answer shape; fields are named after the
 * JSON keys and read directly by the callers.
 */
public class HttpResponse {
    /** Status and message of the envelope, read on any answer. */
    public int status;
    /**
     * An absent key leaves status at 0 and msg null, so a caller cannot tell a missing status from
     * a sent 0.
     */
    public String msg;

    /** AuctionAPI/auction_refresh: whether a special session moved on to its next car. */
    public static class AuctionRefreshData extends HttpResponse {
        /**
         * is_refresh is an int, so a missing key reads as 0. The next car's id sits three levels
         * down, at data.next_auction.auction_id, and any level is null when the answer leaves it
         * out.
         */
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
        /**
         * The page's rows sit at data.data: the outer data is this wrapper object and the inner
         * one is the list.
         */
        public Data data;

        public static class Data {
            public List<CarListBean> data;
        }
    }

    /** One in-stock new car row. */
    public static class CarListBean {
        /**
         * A list row, not an answer, so it has no status or msg. set_price and the other values
         * are text and need parsing before any sorting or arithmetic.
         */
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
            /**
             * DetectionReport is shared with CarDetailBeanType5, so both reports parse into one
             * type with one set of field names.
             */
            public List<CarDetailBeanType5.DetectionReport> detection_report;
        }
    }

    /** PersonalAPI/carSoldPage: one store car (confirming a peer order, selling a store car). */
    public static class AcompanySellData extends HttpResponse {
        public Data data;

        public static class Data {
            /**
             * The single car sits under data.store_cars, as an object rather than a list.
             */
            public AccompanySell store_cars;
        }
    }

    /** One store car. */
    public static class AccompanySell {
        /**
         * Dates, prices and kilometres are all strings. A value the server sends as a JSON number
         * is still read in its text form.
         */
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
        public String store_management_id;
    }

    /** Sync record of a store car on a partner platform: whether it is synced and its audit state. */
    public static class Totegether implements java.io.Serializable {
        /**
         * Serializable, so a sync record can go alone into an Intent extra; the UploadCarDetail
         * that holds it is not Serializable.
         */
        public String is_synchro;
        public String audit_status;
    }

    /** PersonalAPI/carModifyPricePage: the prices of a store car. */
    public static class AccompanyPriceData extends HttpResponse {
        public Data data;

        public static class Data {
            /**
             * The prices come under data.cars_price.
             */
            public AccompanyPrice cars_price;
        }
    }

    public static class AccompanyPrice {
        public String price;
        public String cost;
        public String prepare_pay;
        public String other_pay;
    }

    /** One body colour; isSelect is the screen's own mark. */
    public static class CarColor {
        /**
         * isSelect is not filled from the server here, so it starts false after parsing and only
         * the screen sets it. A fresh parse yields new objects with every colour unselected.
         */
        public String id;
        public String name;
        public String color_code;
        public boolean isSelect;
    }

    /** PersonalAPI/screen_cars: the colours to pick from. */
    public static class SelectSee extends HttpResponse {
        /**
         * The list sits directly on the answer, not under a data object as in most classes here.
         */
        public List<CarColor> appearance_color_list;
    }

    /** HighQualityAPI/get_city_data: provinces with their cities. */
    public static class CityData extends HttpResponse {
        /**
         * data is the province list itself. Each Province carries its cities in child, which gives
         * a two-level choice.
         */
        public java.util.ArrayList<Province> data;
    }

    /**
     * toString returns only the name, so two entries with the same name look alike in a picker;
     * the code is kept alongside.
     */
    public static class Province {
        public String code;
        public String name;
        public java.util.ArrayList<City> child;

        /** The picker shows this text. */
        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Same shape as Province but without children; a null name makes toString return null.
     */
    public static class City {
        public String code;
        public String name;

        /** The picker shows this text. */
        @Override
        public String toString() {
            return name;
        }
    }

    /** PersonalAPI/carEditPage: a store car as its upload form shows it. */
    public static class UploadCarDetailData extends HttpResponse {
        public Data data;

        public static class Data {
            /**
             * Same data.store_cars path as AcompanySellData, but it holds the fuller
             * UploadCarDetail.
             */
            public UploadCarDetail store_cars;
        }
    }

    /**
     * Media comes as three UploadBean lists plus video_url, and you_synchro nests the sync record.
     * Field names, including owenership_place, must match the JSON keys letter for letter, or the
     * value stays null.
     */
    public static class UploadCarDetail {
        public String vin;
        public String config_id;
        public String type_name;
        public String kilometre;
        public String license_reg_date;
        public String appearance_color_id;
        public String appearance_color;
        public String certificate;
        public String driving_license;
        public String transfer_num;
        public String environmental_standards;
        public String preparedness;
        public String use_nature;
        public String inventory_status;
        public String is_shift;
        public String plate_number;
        public String owenership_place;
        public String location;
        public String inspection_valid_date;
        public String insurance_valid_date;
        public String description;
        public String recommend_price;
        public String price;
        public String cost;
        public String prepare_pay;
        public String other_pay;
        public String video_url;
        public java.util.ArrayList<UploadBean> car_pic_url;
        public java.util.ArrayList<UploadBean> credentials_pic_url;
        public java.util.ArrayList<UploadBean> other_pic_url;
        public Totegether you_synchro;
    }

    /** PersonalAPI/uploadCars: the id of the stored car. */
    public static class UploadCarSourceData extends HttpResponse {
        public Data data;

        public static class Data {
            /**
             * The stored car's id comes as text under data.id.
             */
            public String id;
        }
    }

    /** PersonalAPI/postScan: what the licence scan read. */
    public static class ScanData {
        /**
         * Does not extend HttpResponse, so it carries no status or msg.
         */
        public String register_date;
        public String vin;
        public String plate_num;
        public String engine_num;
    }

    /** HighQualityAPI/get_suning_info: the Suning form of a store car. */
    public static class SuningDetailData extends HttpResponse {
        /**
         * data is the form object itself here, not a wrapper.
         */
        public SuningDetail data;
    }

    public static class SuningDetail {
        /**
         * Each place is kept as a name and a code, for the car's city and province and for the
         * sale city and province. The pairs are independent fields, and nothing keeps them
         * consistent.
         */
        public String city_name;
        public String city_code;
        public String pro_name;
        public String pro_code;
        public String sale_city_name;
        public String sale_city_code;
        public String sale_pro_name;
        public String sale_pro_code;
        public String year_limit;
        public String car_price;
        public String sell_time;
        public String sale_point;
    }

    /** PersonalAPI/synchronizationPage: the Youcku form of a store car. */
    public static class YouckuDetailData extends HttpResponse {
        public Data data;

        public static class Data {
            /**
             * Same data.store_cars path, this time holding the YouckuDetail form.
             */
            public YouckuDetail store_cars;
        }
    }

    public static class YouckuDetail {
        public String audit_status;
        /**
         * warehousing_time and warehousing_time_stamp are separate strings; nothing here derives
         * one from the other.
         */
        public String warehousing_time;
        public String warehousing_time_stamp;
        public String description;
        public String is_synchro;
    }

    /** PersonalAPI/logisticsInquiry: the logistics inquiry page. */
    public static class InquireLogisticsData extends HttpResponse {
        public Data data;

        public static class Data {
            /**
             * city_name_arr lists the selectable cities as PlaceOriginId rows; the counts and
             * phone numbers are text as received.
             */
            public String little_red;
            public String consulting_telephone;
            public String show_num;
            public String mobile;
            public java.util.ArrayList<PlaceOriginId> city_name_arr;
        }
    }

    /** A city logistics can leave from or go to. */
    public static class PlaceOriginId implements java.io.Serializable {
        /**
         * Serializable, so the whole city list can pass through an Intent extra as one ArrayList.
         */
        public String id;
        public String city_name;
    }

    /** PersonalAPI/logisticsQuery: the quoted price of a transport. */
    public static class LogisticsQueryData extends HttpResponse {
        /**
         * data is the quote object itself; the prices and log_id are text as received.
         */
        public LogisticsQuery data;
    }

    public static class LogisticsQuery {
        public String consulting_telephone;
        public String estimated_price;
        public String car_insurance;
        public String log_id;
    }

    /** PersonalAPI/violationInquiry: the violations of a car. */
    public static class CarViolationData extends HttpResponse {
        public CarViolation data;
    }

    /**
     * CarViolation, BreakRules and HandleRecord are all Serializable and hold only strings and
     * ArrayLists. The whole result can therefore be put in one Intent extra.
     */
    public static class CarViolation implements java.io.Serializable {
        public BreakRules break_rules_list;
    }

    public static class BreakRules implements java.io.Serializable {
        public String plate_number;
        public String unhandle_count;
        public String unhandle_fen;
        public String unhandle_money;
        /**
         * Unhandled and handled violations arrive as two lists of the same record type, so one row
         * binding can show both. The counts and totals above are server text, not sums taken here.
         */
        public java.util.ArrayList<HandleRecord> unhandle_record;
        public java.util.ArrayList<HandleRecord> handle_record;
    }

    /** One violation; handled "0" = not yet dealt with. */
    public static class HandleRecord implements java.io.Serializable {
        public String handled;
        /**
         * Location and Reason keep their capitals to match the JSON keys exactly; renaming them
         * would leave them null.
         */
        public String Location;
        public String Reason;
        public String fen;
        public String money;
        public String date;
    }

    /** PersonalAPI/get_last_complain: the member's latest complaint (data empty when none). */
    public static class LastComplainData extends HttpResponse {
        public LastComplain data;
    }

    /** One complaint as the complaint form's card shows it. */
    public static class LastComplain {
        public String id;
        /**
         * status is text, so comparing it needs equals, not ==.
         */
        public String status;
        public String description;
        public String order_no;
        public String plate_number;
    }

    // ---- mine-orders area: orders, transfer documents, followed items ----

    /** NewCarAPI/add_order: the new order's id. */
    public static class NewCarOrder extends HttpResponse {
        /**
         * order_id sits on the answer itself, not under data.
         */
        public String order_id;
    }

    /** NewCarAPI/recommend_car: new cars recommended after an order. */
    public static class NewCarRecommend extends HttpResponse {
        /**
         * The recommended rows are data itself.
         */
        public List<RecommendCarDetail> data;
    }

    public static class RecommendCarDetail {
        public String car_id;
        public String type_name;
        public String pic;
        public String price;
    }

    /** NewCarAPI/new_car_order_list: one page of new-car orders. */
    public static class NewCarOrderListData extends HttpResponse {
        public Data data;

        public static class Data {
            /**
             * The order rows sit at data.order_data.
             */
            public List<NewCarOrderDetail> order_data;
        }
    }

    /** One new-car order of the list; end_time is seconds left (the list turns it into a deadline). */
    public static class NewCarOrderDetail {
        public String order_id;
        public String order_no;
        /**
         * status and order_status are two separate text fields kept as sent. The money and count
         * fields are also text and need parsing before any sum.
         */
        public String status;
        public String order_status;
        public String end_time;
        public String payment_amount_confirmed;
        public String num_deposit_fo_licensing;
        public String order_remaining_payment_amount;
        public String num_amount_paid;
        public String order_total_price;
        public List<CarArr> car_arr;
    }

    /** A car of a new-car order, as the allocation screen needs it. */
    public static class CarArr {
        /**
         * Car_detail extends this row type, so a field added here also appears on every
         * order-detail car.
         */
        public String car_id;
        public String order_id;
        public String order_cars_id;
        public String remaining_payment_amount;
        public String amount_paid;
        public String pic;
        public String vin;
        public String appearance_color;
        public String type_name;
        public String deal_price;
        public String other_fee;
    }

    /** NewCarAPI/order_confirm: confirming (paying) or rejecting an order. */
    public static class RejectNewCarOrder extends HttpResponse {
    }

    /** NewCarAPI/order_details. */
    public static class NewCarOrderDetailDefiniteData extends HttpResponse {
        public Data data;

        public static class Data {
            /**
             * orderDetails is camel-cased and car_details is snake-cased, each matching its own
             * JSON key.
             */
            public OrderDetails orderDetails;
            public List<Car_detail> car_details;
        }
    }

    public static class OrderDetails {
        public String order_id;
        public String status;
        public String sign_type;
        public String contract_no;
        public String contract_type;
        public String realname;
        public String tel;
        public String this_payment;
        public String amount_paid_desc;
        public String end_time;
        public String payment_amount_confirmed;
        public String num_deposit_fo_licensing;
        public String deposit_fo_licensing;
        public String deposit_fo_licensing_desc;
        public String order_no;
        public String add_time;
        public String order_type;
        public String payment_method;
        public String order_status;
        public String other_fee_total;
        public String car_total_price;
        public String count_car_num;
        public String order_total_price;
        public String amount_paid;
        public String order_remaining_payment_amount;
        /** 1: the order's cars are in-stock cars. */
        public int distribution;
    }

    /** A car of the order detail: distribution 1 = in-stock car (car_id), else a configured new car (n_c_id). */
    public static class Car_detail extends CarArr {
        /**
         * This distribution is separate from OrderDetails.distribution. A missing key leaves it at
         * 0, which falls in the configured-new-car case.
         */
        public int distribution;
        public String n_c_id;
    }

    /** NewCarAPI|PersonalAPI/get_transfer_voucher. */
    public static class NewCarTransferInforDetailData extends HttpResponse {
        /**
         * data is the detail object itself.
         */
        public NewCarTransferInforDetail data;
    }

    /**
     * The record, its picture groups and both choice lists arrive in one answer.
     */
    public static class NewCarTransferInforDetail {
        public NewCarTransferInfor info;
        public List<NewCarTransferPics> pic;
        public List<BusinessType> business_type_arr;
        public List<TransferType> transfer_type_arr;
    }

    /** The transfer record: audit status 1 pending / 2 passed / 3 refused; form "5" = fixed choices. */
    public static class NewCarTransferInfor {
        public String id;
        public String status;
        public String audit_remark;
        public String form;
        public String business_type;
        public String transfer_type;
        public String province;
        public String province_id;
        public String city;
        public String city_id;
    }

    /** One picture slot group of the transfer documents. */
    public static class NewCarTransferPics {
        public String pic_name;
        public String pic_field;
        /**
         * These four are ints, so a missing key reads as 0; pic_url holds this group's pictures.
         */
        public int underlay;
        public int min_num;
        public int max_num;
        public int is_need;
        public ArrayList<NewCarTransferPicInfo> pic_url;
    }

    public static class NewCarTransferPicInfo {
        public String pic;
        public String pic_value;
        public String lock;
    }

    public static class BusinessType {
        /**
         * Each choice pairs a value with its display name, under the same key name as
         * NewCarTransferInfor.business_type.
         */
        public String business_type;
        public String business_type_name;
    }

    public static class TransferType {
        public String transfer_type;
        public String transfer_type_name;
    }

    /** NewCarAPI/del_transfer_pic: data = the slot group's new underlay count. */
    public static class RemoveAuctionCarTransferPic extends HttpResponse {
        /**
         * The count is a String here, while NewCarTransferPics.underlay is an int. Updating a
         * group from this answer therefore needs parsing, with a guard for null or non-numeric
         * text.
         */
        public String data;
    }

    /** HighQualityAPI/follow_store_car_list. */
    public static class AccompanyCollectData extends HttpResponse {
        /**
         * The rows sit at data.data.
         */
        public AccompnayCollect data;
    }

    /**
     * Only field names are matched when parsing, so this class's spelling has no effect on the
     * JSON.
     */
    public static class AccompnayCollect {
        public ArrayList<AccompanyCollectDetail> data;
    }

    /** A followed store car; id is the car id. */
    public static class AccompanyCollectDetail {
        public String id;
        public String type_name;
        public String pic;
        public String price;
        public String location;
    }

    /** NewCarAPI/my_concerns_list. */
    public static class NewCarCollectionData extends HttpResponse {
        /**
         * The rows again sit at data.data.
         */
        public NewCarCollection data;
    }

    public static class NewCarCollection {
        public ArrayList<NewCarCollectionDetail> data;
    }

    /** A followed new car: type "1" an in-stock car (car_id), else a car configuration (car_config_id). */
    public static class NewCarCollectionDetail {
        /**
         * type is text, so the check for "1" needs equals, not ==.
         */
        public String type;
        public String car_id;
        public String car_config_id;
        public String type_name;
        public String pic;
        public String price;
    }

    /** NewCarAPI/unfollow. */
    public static class NewCarNoFollow extends HttpResponse {
    }

    /** NewCarAPI/shopping_cart_list: the new cars in the cart and the ones no longer on sale. */
    public static class NewCarShoppingCartListData extends HttpResponse {
        public NewCarShoppingCartList data;
    }

    public static class NewCarShoppingCartList {
        /**
         * data and invalid_data share one row type, so the same binding code can show both. Either
         * list is null when its key is absent.
         */
        public List<NewCarShoppingCartDetail> data;
        public List<NewCarShoppingCartDetail> invalid_data;
    }

    /** One new car in the cart. */
    public static class NewCarShoppingCartDetail {
        public String car_id;
        public String vin;
        public String type_name;
        public String pic;
        public String base_price;
        public String car_color;
        public String environmental_standards;
        public String location;
    }

    /** NewCarAPI/remove_cart: status and message only. */
    public static class RemoveShoppingCart extends HttpResponse {
    }
}
