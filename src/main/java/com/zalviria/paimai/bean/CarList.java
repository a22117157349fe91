/*
 * One class serves several answers. The home page fills the banner, message, carousel, activity,
 * car section, pre-sale and launch fields, while the search and hot car answers fill mainly
 * car_list. Whatever an answer lacks stays null, or 0 for an int, so callers must check each value
 * before use. There are only getters, so every value comes from parsing. CarListBean fills both
 * car_list and the auction section's list.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/**
 * A car list answer: HighQualityAPI/index_list (the home page: banners, latest message, auction
 * carousel, activities, car sections, launch advert), search_cars_data and hot_cars_data (car_list).
 */
public class CarList {
    /**
     * These three are passed through as sent. total_count is a string and must be parsed before it
     * is used as a number, and is_have_data reads 0 when absent.
     */
    private String linkage_id;
    private String total_count;
    private int is_have_data;
    private List<ActivityBean> activity_data;
    private List<BannerInfoBean> banner_info;
    private LastestMsg lastest_msg;
    private AuctionRotationData auction_rotation_data;
    /**
     * Null, not empty, when the answer has no car_list key; the home page answer may leave it
     * unset.
     */
    private List<CarListBean> car_list;
    /**
     * May be null when the answer has no auction section. When present, its list uses the same
     * CarListBean shape as car_list.
     */
    private AuctionDataBean auction_data;
    private List<NewCarListBean> new_car_list;
    private List<PreSaleConfigData> pre_sale_config_data;
    private LaunchBean launch;

    public String getLinkage_id() {
        return linkage_id;
    }

    public String getTotal_count() {
        return total_count;
    }

    public int getIs_have_data() {
        return is_have_data;
    }

    public List<ActivityBean> getActivity_data() {
        return activity_data;
    }

    public List<BannerInfoBean> getBanner_info() {
        return banner_info;
    }

    public LastestMsg getLastest_msg() {
        return lastest_msg;
    }

    public AuctionRotationData getAuction_rotation_data() {
        return auction_rotation_data;
    }

    public List<CarListBean> getCar_list() {
        return car_list;
    }

    public AuctionDataBean getAuction_data() {
        return auction_data;
    }

    public List<NewCarListBean> getNew_car_list() {
        return new_car_list;
    }

    public List<PreSaleConfigData> getPre_sale_config_data() {
        return pre_sale_config_data;
    }

    public LaunchBean getLaunch() {
        return launch;
    }

    /** One used car of a list. */
    public static class CarListBean {
        /**
         * Both id and car_id are kept as separate strings, so pass whichever one the next call
         * expects.
         */
        private String id;
        private String car_id;
        private String yck_id;
        private String city_id;
        private String vin;
        private String plate_number;
        private String location;
        private String type_name;
        private String license_reg_date;
        private String kilometre;
        private String usage;
        private String environmental_standards;
        private String engine_type;
        private String is_warranty;
        /**
         * All four prices are strings as sent, for example "12.5". Parse them before comparing,
         * because string order puts "9" after "12".
         */
        private String price;
        private String lower_price;
        private String pre_price;
        private String sales_guidance_price;
        private String pic_surface_1;
        /**
         * batch_cur_num is a string, while show_batch_info is an int that reads 0 when the key is
         * absent.
         */
        private String batch_cur_num;
        /**
         * The tag lists are null when absent, not empty, so check them before iterating.
         */
        private List<String> car_tags;
        private List<String> sale_tags;
        /**
         * Refers to the top-level CarInfoBean's nested PicTllBean, because CarList declares no
         * CarInfoBean of its own.
         */
        private List<CarInfoBean.PicTllBean> pics;
        private int show_batch_info;

        public String getId() {
            return id;
        }

        public String getCar_id() {
            return car_id;
        }

        public String getYck_id() {
            return yck_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getVin() {
            return vin;
        }

        public String getPlate_number() {
            return plate_number;
        }

        public String getLocation() {
            return location;
        }

        public String getType_name() {
            return type_name;
        }

        public String getLicense_reg_date() {
            return license_reg_date;
        }

        public String getKilometre() {
            return kilometre;
        }

        public String getUsage() {
            return usage;
        }

        public String getEnvironmental_standards() {
            return environmental_standards;
        }

        public String getEngine_type() {
            return engine_type;
        }

        public String getIs_warranty() {
            return is_warranty;
        }

        public String getPrice() {
            return price;
        }

        public String getLower_price() {
            return lower_price;
        }

        public String getPre_price() {
            return pre_price;
        }

        public String getSales_guidance_price() {
            return sales_guidance_price;
        }

        public String getPic_surface_1() {
            return pic_surface_1;
        }

        public String getBatch_cur_num() {
            return batch_cur_num;
        }

        public List<String> getCar_tags() {
            return car_tags;
        }

        public List<String> getSale_tags() {
            return sale_tags;
        }

        public List<CarInfoBean.PicTllBean> getPics() {
            return pics;
        }

        public int getShow_batch_info() {
            return show_batch_info;
        }
    }

    /** One banner: its picture and what a tap opens (action). */
    public static class BannerInfoBean {
        private String file_name;
        private String url;
        /**
         * Kept as a string as sent. A caller switching on it must handle null when the key is
         * absent.
         */
        private String action;
        private String type;

        public String getFile_name() {
            return file_name;
        }

        public String getUrl() {
            return url;
        }

        public String getAction() {
            return action;
        }

        public String getType() {
            return type;
        }
    }

    /** The latest announcement. */
    public static class LastestMsg {
        private String id;
        private String title;
        private String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    /** The auction carousel. */
    public static class AuctionRotationData {
        /**
         * Null when the answer has no carousel list, and the outer auction_rotation_data may
         * itself be null.
         */
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }
        /** One car of the carousel (type 2: bidding now). */
        public static class ListDTO {
            private String auction_id;
            /**
             * type is a string, so the check for the bidding-now case compares against "2", not
             * the int 2.
             */
            private String type;
            private String type_name;
            private String pic;
            /**
             * A string as sent; it must be parsed before any time arithmetic.
             */
            private String start_time;

            public String getAuction_id() {
                return auction_id;
            }

            public String getType() {
                return type;
            }

            public String getType_name() {
                return type_name;
            }

            public String getPic() {
                return pic;
            }

            public String getStart_time() {
                return start_time;
            }
        }
    }

    /** The auction section: its cars. */
    public static class AuctionDataBean {
        /**
         * The title and the cars come together, and the list may be null when the section has no
         * cars.
         */
        private String title;
        private List<CarListBean> list;

        public String getTitle() {
            return title;
        }

        public List<CarListBean> getList() {
            return list;
        }
    }

    /** One new car of the new-car section. */
    public static class NewCarListBean {
        private String n_c_id;
        private String type_name;
        /**
         * Both prices are strings as sent, so parse them before computing a difference between
         * them.
         */
        private String guide_price;
        private String price;
        private String pic;

        public String getN_c_id() {
            return n_c_id;
        }

        public String getType_name() {
            return type_name;
        }

        public String getGuide_price() {
            return guide_price;
        }

        public String getPrice() {
            return price;
        }

        public String getPic() {
            return pic;
        }
    }

    /** One pre-sale car type. */
    public static class PreSaleConfigData {
        private String id;
        private String type_name;
        /**
         * amount is a string as sent, and image_url may be null when absent.
         */
        private String amount;
        private String image_url;

        public String getId() {
            return id;
        }

        public String getType_name() {
            return type_name;
        }

        public String getAmount() {
            return amount;
        }

        public String getImage_url() {
            return image_url;
        }
    }

    /** The launch advert: its picture and what it opens. */
    public static class LaunchBean {
        /**
         * All four fields are strings and are null when absent. Check url before loading the
         * picture, and check action before deciding what to open.
         */
        private String url;
        private String action;
        private String data_id;
        private String web_url;

        public String getUrl() {
            return url;
        }

        public String getAction() {
            return action;
        }

        public String getData_id() {
            return data_id;
        }

        public String getWeb_url() {
            return web_url;
        }
    }
}
