/*
 * Holds one car's details as a mutable bean: mostly String fields, some int flags, picture and tag
 * lists, and small nested holder types for policy commission terms, pictures, tags and battery
 * level. Many fields have a twin ending in _old_data with its own getter and setter, and no method
 * copies or compares a field and its twin. Most getters return fields as stored, but several
 * display getters turn null into "--" (getTransfer_time uses "- -"), and the two validity-date
 * getters also map "0000-00-00" to a fixed label. The ownership place is kept under two field
 * names that its getter reconciles, and no method depends on call order.
 */
package com.zalviria.paimai.bean;

import java.util.List;

public class CarInfoBean {

    /**
     * Plain identifier string with no parsing or validation here. CarTagsBean.car_id is a separate
     * field, and nothing in this class ties the two together.
     */
    private String id;
    /**
     * Read through getAppearance_color, which turns null into "--". appearance_color_offical below
     * is a separate field with the same null rule, and neither getter falls back to the other
     * field.
     */
    private String appearance_color;
    private String appearance_color_offical;
    /**
     * Each *_old_data field is an independent slot with plain accessors. None of the old-data
     * getters substitute "--" or any other placeholder, so a missing old value reads as null, or
     * as 0 for the int twins, even where the current-value getter shows a placeholder.
     */
    private String appearance_color_offical_old_data;
    private String belong_nature;
    private String belong_nature_old_data;
    private String brand;
    private String brand_old_data;
    private String engine_number;
    private String engine_number_old_data;
    /**
     * Mileage and kilometre (further down) are stored separately as strings. The class never
     * converts units, parses numbers or keeps the two in step, so they can disagree.
     */
    private String mileage;
    private String mileage_old_data;
    /**
     * Independent of CommissionBean.is_warranty inside policy_data: setting one leaves the other
     * unchanged. Its twin, is_warranty_old_data, is declared near the end of the class.
     */
    private String is_warranty;
    private String seat_number;
    private String seat_number_old_data;
    private String type_name;
    private String engine_type;
    private String vin_show;
    private String vin_show_old_data;
    /**
     * One of two backing fields for a single value. setOwnership_place writes its argument to
     * both, and getOwnership_place reads owenership_place first, falling back to this field only
     * when that one is null.
     */
    private String ownership_place;
    /**
     * Read first by getOwnership_place. If this stays null while ownership_place holds a value,
     * for example when only that field was filled without going through the setter, the getter
     * still returns the ownership_place value.
     */
    private String owenership_place;
    private String vin;
    private String vin_old_data;
    private String location;
    private String location_old_data;
    private String pm_transfer;
    private String pm_transfer_old_data;
    /**
     * Backs two accessor pairs, getCertification_pdf/setCertification_pdf and
     * getPdf_certification/setPdf_certification. Both pairs read and write this one field, so the
     * last write through either name is what both getters return.
     */
    private String certification_pdf;
    private String transfer_times;
    private String transfer_times_old_data;
    /**
     * Its getter's null placeholder is "- -" with an inner space, not the "--" that the other
     * display getters return.
     */
    private String transfer_time;
    private String transfer_time_old_data;
    private String sale_type_name;
    /**
     * Price-like fields here (sales_guidance_price, pre_price, lower_price,
     * batch_preferential_price, price) are kept as strings. The class does no parsing, rounding or
     * arithmetic on them, so callers must turn them into numbers themselves and handle text that
     * does not parse.
     */
    private String sales_guidance_price;
    private String sales_guidance_price_old_data;
    private String plate_number;
    private String plate_number_old_data;
    private String is_register_license;
    private String is_register_license_old_data;
    private String is_mortgage;
    private String is_mortgage_old_data;
    private String warehouse_type_name;
    private String warehouse_type_name_old_data;
    private String belong_project;
    private String belong_project_name;
    private String belong_project_name_old_data;
    private String register_status;
    private String register_status_old_data;
    private String environmental_standards;
    private String environmental_standards_old_data;
    private String violation_status;
    private String violation_status_old_data;
    private String is_sold;
    private String is_sold_old_data;
    private String driving_license_status;
    private String driving_license_status_old_data;
    /**
     * Kept as the raw string. getInsurance_valid_date interprets it on every read (null becomes
     * "--", the all-zero date becomes a fixed label), so the stored value is never rewritten and
     * the setter accepts any text.
     */
    private String insurance_valid_date;
    private String insurance_valid_date_old_data;
    private String inspection_valid_date;
    private String inspection_valid_date_old_data;
    private String register_license_status;
    private String register_license_status_old_data;
    private String detection_type;
    private String detection_type_old_data;
    private String re_detection_result;
    private String scrap_type;
    private String scrap_type_old_data;
    private String pre_price;
    private String pre_price_old_data;
    private String ownership_transfer_deposit;
    private String ownership_transfer_deposit_old_data;
    private String agree_time_sign_red;
    private String agree_time_sign_red_old_data;
    private String business_policy;
    private String business_policy_old_data;
    private String introduction;
    private String description;
    private String description_old_data;
    private String sale_type;
    private String sale_type_old_data;
    private String sale_type_name_old_data;
    private String yck_id;
    /**
     * An int, so Java sets it to 0 in a fresh instance. A bean where it was never set reads 0 from
     * the getter, and that cannot be told apart from an explicit 0.
     */
    private int is_prepare;
    private String prepare_name;
    private String prepare_name_old_data;
    private String is_confirm;
    private String is_confirm_old_data;
    private String prepare;
    private String prepare_old_data;
    private String expect_time;
    private String expect_time_old_data;
    private String agree_data;
    private String agree_data_old_data;
    private String agree_time;
    /**
     * A string id. Nothing in this class resolves it to car_config_info or carBasicConig, so those
     * objects and this id are set independently.
     */
    private String config_id;
    private String detection_level;
    private String detection_level_old_data;
    private String re_detection_remark;
    private String report_remark;
    private String report_remark_old_data;
    private String report_url;
    private String report_url_old_data;
    private String emission;
    private String emission_old_data;
    /**
     * An int kept apart from the String usage and usage_name fields that follow. The class does
     * not derive any of the three from another, and this one has no _old_data twin.
     */
    private int use_type;
    private String usage;
    private String usage_old_data;
    private String usage_name;
    private String usage_name_old_data;
    /**
     * Plain counts with no checks. batch_cur_num is not required to be above or below
     * batch_min_num, negative values are kept as given, and both read 0 when never set.
     */
    private int batch_min_num;
    private int batch_cur_num;
    private String batch_preferential_price;
    private String batch_preferential_price_old_data;
    /**
     * Range bounds stored as strings. Nothing orders or validates them, so a "from" larger than
     * "to", or a non-numeric bound, is stored and returned unchanged.
     */
    private String batch_kilometer_from;
    private String batch_kilometer_to;
    private String batch_license_reg_date;
    private String batch_location;
    private String warehouse_id;
    private String warehouse_id_old_data;
    private String company_type;
    private String company_type_old_data;
    /**
     * Has no _old_data twin, unlike company_type. Its getter returns the stored value with no
     * placeholder, so an unset value reads as null.
     */
    private String company_type_show;
    private String lower_price;
    private String lower_price_old_data;
    private String registration_desc;
    private String registration_desc_old_data;
    private String quality_introduction_url;
    private String quality_introduction_url_old_data;
    private String production_date;
    private String production_date_old_data;
    private String video;
    private String video_old_data;
    private String kilometre;
    private String kilometre_old_data;
    private String is_green_str;
    private String is_green_str_old_data;
    private String price;
    /**
     * The list getters return these references themselves. Adding to or removing from a returned
     * list changes this bean's contents, and an unset list reads as null, not as an empty list.
     */
    private List<PicBean> pic;
    private List<PicBean> pic_paper;
    /**
     * Holds PicTllBean entries (picName, url), while pic and pic_paper hold PicBean entries (name,
     * thumb, src). The three lists are independent, and none is built from another.
     */
    private List<PicTllBean> pics;
    private ReportSummaryBean car_summary;
    private String is_mileage_show;

    /**
     * Plain strings, while car_tags below carries structured CarTagsBean entries. The class keeps
     * both lists without deriving either from the other.
     */
    private List<String> sale_tags;
    private List<CarTagsBean> car_tags;

    private String is_new_energy;
    private String is_new_energy_old_data;
    /**
     * Three CarBasicConigBean slots exist: carBasicConig, its _old_data twin and car_config_info.
     * They are separate references, and setting one does not affect the others.
     */
    private CarBasicConigBean carBasicConig;
    private CarBasicConigBean carBasicConig_old_data;
    private CarBasicConigBean car_config_info;
    /**
     * A list of LightSpotBean returned by reference like the other lists. It has no _old_data twin
     * and reads null when never set.
     */
    private List<LightSpotBean> hl_config_arr;
    /**
     * A nested BatteryLevel object rather than a string, so its _old_data twin is an object too.
     * battery_soc and driving_range below are separate strings that this class does not derive
     * from it.
     */
    private BatteryLevel battery_level;
    private BatteryLevel battery_level_old_data;

    private String battery_soc;
    private String battery_soc_old_data;
    /**
     * Has no _old_data twin. getDriving_range returns "--" when this is null, and any other text,
     * including an empty string, as is.
     */
    private String driving_range;
    /**
     * is_follow and car_follow are distinct ints, each with its own _old_data twin. Nothing keeps
     * them equal, and all four read 0 when unset.
     */
    private int is_follow;
    private int is_follow_old_data;
    private int car_follow;
    private int car_follow_old_data;

    /**
     * A nested PolicyDataBean. getPolicy_data returns null when unset, so a caller reaching the
     * commission terms needs two null checks: first policy_data, then getCommission().
     */
    private PolicyDataBean policy_data;
    private PolicyDataBean policy_data_old_data;

    /**
     * Int flags kept next to the validity dates but not derived from them. The date getters never
     * read these flags, and these getters never read the dates, so a flag and its date can
     * disagree.
     */
    private int inspection_sign_red;
    private int inspection_sign_red_old_data;
    private int insurance_sign_red;
    private int insurance_sign_red_old_data;

    /**
     * These four int flags have no _old_data twins and read 0 when never set.
     */
    private int show_certificate_info;
    private int show_batch_info;
    private int has_driving_license;
    private int has_reg_license;

    /**
     * Wraps an is_show string and one CommissionBean. is_show is text, not a boolean, so any test
     * of it must compare strings.
     */
    public static class PolicyDataBean {

        private String is_show;
        private CommissionBean commission;


        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public CommissionBean getCommission() {
            return commission;
        }

        public void setCommission(CommissionBean commission) {
            this.commission = commission;
        }

        /**
         * Flat holder of commission terms. Every field is a string except next_customer_type, an
         * int that reads 0 when unset. Nothing here parses max_money or next_money_desc.
         */
        public static class CommissionBean {

            private String policy_id;
            private String max_money;
            private String is_warranty;
            private String procedures;
            private String transfer_deposit;
            private String time_require;
            private String certificate_require;
            private String logistics_way;
            private String promotion_way;
            private String current_explain;
            private String next_money_desc;
            private int next_customer_type;
            private String next_explain;
            /**
             * The *_explain strings pair by name with logistics_way and promotion_way, but no
             * accessor links them. Each is set and read on its own.
             */
            private String logistics_way_explain;
            private String promotion_way_explain;
            private String user_role;

            public String getPolicy_id() {
                return policy_id;
            }

            public void setPolicy_id(String policy_id) {
                this.policy_id = policy_id;
            }

            public String getMax_money() {
                return max_money;
            }

            public void setMax_money(String max_money) {
                this.max_money = max_money;
            }

            public String getIs_warranty() {
                return is_warranty;
            }

            public void setIs_warranty(String is_warranty) {
                this.is_warranty = is_warranty;
            }

            public String getProcedures() {
                return procedures;
            }

            public void setProcedures(String procedures) {
                this.procedures = procedures;
            }

            public String getTransfer_deposit() {
                return transfer_deposit;
            }

            public void setTransfer_deposit(String transfer_deposit) {
                this.transfer_deposit = transfer_deposit;
            }

            public String getTime_require() {
                return time_require;
            }

            public void setTime_require(String time_require) {
                this.time_require = time_require;
            }

            public String getCertificate_require() {
                return certificate_require;
            }

            public void setCertificate_require(String certificate_require) {
                this.certificate_require = certificate_require;
            }

            public String getLogistics_way() {
                return logistics_way;
            }

            public void setLogistics_way(String logistics_way) {
                this.logistics_way = logistics_way;
            }

            public String getPromotion_way() {
                return promotion_way;
            }

            public void setPromotion_way(String promotion_way) {
                this.promotion_way = promotion_way;
            }

            public String getCurrent_explain() {
                return current_explain;
            }

            public void setCurrent_explain(String current_explain) {
                this.current_explain = current_explain;
            }

            public String getNext_money_desc() {
                return next_money_desc;
            }

            public void setNext_money_desc(String next_money_desc) {
                this.next_money_desc = next_money_desc;
            }

            public int getNext_customer_type() {
                return next_customer_type;
            }

            public void setNext_customer_type(int next_customer_type) {
                this.next_customer_type = next_customer_type;
            }

            public String getNext_explain() {
                return next_explain;
            }

            public void setNext_explain(String next_explain) {
                this.next_explain = next_explain;
            }

            public String getLogistics_way_explain() {
                return logistics_way_explain;
            }

            public void setLogistics_way_explain(String logistics_way_explain) {
                this.logistics_way_explain = logistics_way_explain;
            }

            public String getPromotion_way_explain() {
                return promotion_way_explain;
            }

            public void setPromotion_way_explain(String promotion_way_explain) {
                this.promotion_way_explain = promotion_way_explain;
            }

            public String getUser_role() {
                return user_role;
            }

            public void setUser_role(String user_role) {
                this.user_role = user_role;
            }
        }
    }

    /**
     * Two-string picture entry used by the pics list. Unlike PicBean it has no thumbnail field.
     */
    public static class PicTllBean {

        private String picName;
        private String url;

        public String getPicName() {
            return picName;
        }

        public void setPicName(String picName) {
            this.picName = picName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    /**
     * Entry type for both pic and pic_paper. thumb and src are separate strings, and no getter
     * falls back from one to the other when either is null.
     */
    public static class PicBean {

        private String name;
        private String thumb;
        private String src;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }

    /**
     * Tag entry that carries its own car_id string. The class does not check that it matches the
     * enclosing bean's id.
     */
    public static class CarTagsBean {

        private String id;
        private String name;
        private String paraphrase;
        private String car_id;
        private String tag_show;


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParaphrase() {
            return paraphrase;
        }

        public void setParaphrase(String paraphrase) {
            this.paraphrase = paraphrase;
        }

        public String getCar_id() {
            return car_id;
        }

        public void setCar_id(String car_id) {
            this.car_id = car_id;
        }

        public String getTag_show() {
            return tag_show;
        }

        public void setTag_show(String tag_show) {
            this.tag_show = tag_show;
        }
    }

    // 电池信息
    public static class BatteryLevel {
        /**
         * direction and text are plain strings returned unchanged. The class sets no allowed
         * values for direction.
         */
        private String direction;
        private String text;

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public String getId() {
        return id;
    }

    public String getAppearance_color() {
        // Only null is replaced: an empty string is returned as is, and a stored "--" looks the
        // same as a missing value. Example: unset returns "--", while setAppearance_color("")
        // makes it return "".
        return appearance_color == null ? "--" : appearance_color;
    }

    public String getBelong_nature() {
        return belong_nature;
    }

    public String getBrand() {
        return brand;
    }

    public String getEngine_number() {
        return engine_number;
    }

    public String getMileage() {
        return mileage;
    }

    public String getIs_warranty() {
        return is_warranty;
    }

    public String getSeat_number() {
        return seat_number;
    }

    public String getType_name() {
        return type_name;
    }

    public String getEngine_type() {
        return engine_type;
    }

    public String getVin_show() {
        return vin_show;
    }

    // The misspelled key takes precedence when it is present
    public String getOwnership_place() {
        // Null is the only test, so an empty string in owenership_place still wins over a
        // non-empty ownership_place.
        if (owenership_place != null) {
            return owenership_place;
        }
        // Reached only when owenership_place is null. If ownership_place is also null the method
        // returns null, not "--".
        return ownership_place;
    }

    public String getLocation() {
        return location;
    }

    public String getTransfer_times() {
        // Returns the stored count text unparsed, or "--" for null. A value such as "0" passes
        // through as "0".
        return transfer_times == null ? "--" : transfer_times;
    }

    public String getSale_type_name() {
        // The same null-to-"--" rule applies here and in getPlate_number, getWarehouse_type_name,
        // getPrepare_name and getVin. Each rule is written out separately in its own getter.
        return sale_type_name == null ? "--" : sale_type_name;
    }

    public String getSales_guidance_price() {
        return sales_guidance_price;
    }

    public String getPlate_number() {
        return plate_number == null ? "--" : plate_number;
    }

    public String getIs_register_license() {
        return is_register_license;
    }

    public String getIs_mortgage() {
        return is_mortgage;
    }

    public String getWarehouse_type_name() {
        return warehouse_type_name == null ? "--" : warehouse_type_name;
    }

    public String getBelong_project() {
        return belong_project;
    }

    public String getBelong_project_name() {
        return belong_project_name;
    }

    public String getRegister_status() {
        return register_status;
    }

    public String getEnvironmental_standards() {
        return environmental_standards;
    }

    public String getViolation_status() {
        return violation_status;
    }

    public String getIs_sold() {
        return is_sold;
    }

    public String getDriving_license_status() {
        return driving_license_status;
    }

    public String getInsurance_valid_date() {
        // Checked before the equals test so that null yields "--". Because the equals call has the
        // literal first it would not throw on null, and without this branch the method would
        // return null.
        if (insurance_valid_date == null) {
            return "--";
        }
        // Exact match only: "0000-00-00" becomes the fixed label 已过期, meaning expired, while
        // variants such as "0000-00-00 00:00:00" or a padded string fall through and are returned
        // unchanged, like any ordinary date text.
        if ("0000-00-00".equals(insurance_valid_date)) {
            return "已过期";
        }
        return insurance_valid_date;
    }

    public String getInspection_valid_date() {
        // Follows getInsurance_valid_date step for step on its own field. A change to the
        // placeholder or the all-zero rule has to be made in both methods to keep them alike.
        if (inspection_valid_date == null) {
            return "--";
        }
        if ("0000-00-00".equals(inspection_valid_date)) {
            return "已过期";
        }
        return inspection_valid_date;
    }

    public String getRegister_license_status() {
        return register_license_status;
    }

    public String getDetection_type() {
        return detection_type;
    }

    public String getRe_detection_result() {
        return re_detection_result;
    }

    public String getScrap_type() {
        return scrap_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppearance_color(String appearance_color) {
        this.appearance_color = appearance_color;
    }

    /**
     * Private, so code outside this class cannot set belong_nature through a setter, while
     * getBelong_nature and both belong_nature_old_data accessors are public.
     */
    private void setBelong_nature(String belong_nature) {
        this.belong_nature = belong_nature;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setEngine_number(String engine_number) {
        this.engine_number = engine_number;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setIs_warranty(String is_warranty) {
        this.is_warranty = is_warranty;
    }

    public void setSeat_number(String seat_number) {
        this.seat_number = seat_number;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setEngine_type(String engine_type) {
        this.engine_type = engine_type;
    }

    public void setVin_show(String vin_show) {
        this.vin_show = vin_show;
    }

    // Stores the value under both spellings of the key
    public void setOwnership_place(String owenership_place) {
        // Writing both fields keeps getOwnership_place in line with the last call.
        // setOwnership_place("A") makes both "A", and setOwnership_place(null) makes both null, so
        // the getter then returns null.
        this.owenership_place = owenership_place;
        this.ownership_place = owenership_place;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTransfer_times(String transfer_times) {
        this.transfer_times = transfer_times;
    }

    public void setSale_type_name(String sale_type_name) {
        this.sale_type_name = sale_type_name;
    }

    public void setSales_guidance_price(String sales_guidance_price) {
        this.sales_guidance_price = sales_guidance_price;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public void setIs_register_license(String is_register_license) {
        this.is_register_license = is_register_license;
    }

    public void setIs_mortgage(String is_mortgage) {
        this.is_mortgage = is_mortgage;
    }

    public void setWarehouse_type_name(String warehouse_type_name) {
        this.warehouse_type_name = warehouse_type_name;
    }

    public void setBelong_project(String belong_project) {
        this.belong_project = belong_project;
    }

    public void setBelong_project_name(String belong_project_name) {
        this.belong_project_name = belong_project_name;
    }

    public void setRegister_status(String register_status) {
        this.register_status = register_status;
    }

    public void setEnvironmental_standards(String environmental_standards) {
        this.environmental_standards = environmental_standards;
    }

    public void setViolation_status(String violation_status) {
        this.violation_status = violation_status;
    }

    public void setIs_sold(String is_sold) {
        this.is_sold = is_sold;
    }

    public void setDriving_license_status(String driving_license_status) {
        this.driving_license_status = driving_license_status;
    }

    public void setInsurance_valid_date(String insurance_valid_date) {
        this.insurance_valid_date = insurance_valid_date;
    }

    public void setInspection_valid_date(String inspection_valid_date) {
        this.inspection_valid_date = inspection_valid_date;
    }

    public void setRegister_license_status(String register_license_status) {
        this.register_license_status = register_license_status;
    }

    public void setDetection_type(String detection_type) {
        this.detection_type = detection_type;
    }

    public void setRe_detection_result(String re_detection_result) {
        this.re_detection_result = re_detection_result;
    }

    public void setScrap_type(String scrap_type) {
        this.scrap_type = scrap_type;
    }

    public List<PicBean> getPic() {
        // Returns the stored list itself, or null if never set, so callers iterating it need a
        // null check first.
        return pic;
    }

    public void setPic(List<PicBean> pic) {
        this.pic = pic;
    }

    public String getPrepare() {
        return prepare;
    }

    public void setPrepare(String prepare) {
        this.prepare = prepare;
    }

    public String getPrepare_name() {
        return prepare_name == null ? "--" : prepare_name;
    }

    public void setPrepare_name(String prepare_name) {
        this.prepare_name = prepare_name;
    }

    public String getYck_id() {
        return yck_id;
    }

    public void setYck_id(String yck_id) {
        this.yck_id = yck_id;
    }

    public String getTransfer_time() {
        // Uses "- -" with an inner space, so a caller comparing the result against "--" will not
        // detect a missing transfer time.
        return transfer_time == null ? "- -" : transfer_time;
    }

    public void setTransfer_time(String transfer_time) {
        this.transfer_time = transfer_time;
    }

    public String getExpect_time() {
        return expect_time;
    }

    public void setExpect_time(String expect_time) {
        this.expect_time = expect_time;
    }

    public String getAppearance_color_offical() {
        // The same null rule as getAppearance_color, but on its own field. A null here does not
        // fall back to appearance_color.
        return appearance_color_offical == null ? "--" : appearance_color_offical;
    }

    public void setAppearance_color_offical(String appearance_color_offical) {
        this.appearance_color_offical = appearance_color_offical;
    }

    public String getProduction_date() {
        // Returns the stored text unformatted, or "--" when null. getProduction_date_old_data
        // returns its twin without this substitution.
        return production_date == null ? "--" : production_date;
    }

    public void setProduction_date(String production_date) {
        this.production_date = production_date;
    }

    public String getDriving_range() {
        return driving_range == null ? "--" : driving_range;
    }

    public void setDriving_range(String driving_range) {
        this.driving_range = driving_range;
    }

    public List<PicTllBean> getPics() {
        return pics;
    }

    public void setPics(List<PicTllBean> pics) {
        this.pics = pics;
    }

    public String getPre_price() {
        return pre_price;
    }

    public void setPre_price(String pre_price) {
        this.pre_price = pre_price;
    }

    public String getOwnership_transfer_deposit() {
        return ownership_transfer_deposit;
    }

    public void setOwnership_transfer_deposit(String ownership_transfer_deposit) {
        this.ownership_transfer_deposit = ownership_transfer_deposit;
    }

    public String getAgree_time_sign_red() {
        return agree_time_sign_red;
    }

    /**
     * Private like setAgree_data and setAgree_time. Outside code can read agree_time_sign_red, but
     * can only write its _old_data twin through a public setter.
     */
    private void setAgree_time_sign_red(String agree_time_sign_red) {
        this.agree_time_sign_red = agree_time_sign_red;
    }

    public String getAgree_data() {
        return agree_data;
    }

    private void setAgree_data(String agree_data) {
        this.agree_data = agree_data;
    }

    public String getBusiness_policy() {
        return business_policy;
    }

    public void setBusiness_policy(String business_policy) {
        this.business_policy = business_policy;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the raw int. An unset field and an explicit 0 look the same here.
     */
    public int getIs_prepare() {
        return is_prepare;
    }

    public void setIs_prepare(int is_prepare) {
        this.is_prepare = is_prepare;
    }

    public String getIs_confirm() {
        return is_confirm;
    }

    public void setIs_confirm(String is_confirm) {
        this.is_confirm = is_confirm;
    }

    public String getAgree_time() {
        return agree_time;
    }

    private void setAgree_time(String agree_time) {
        this.agree_time = agree_time;
    }

    public String getConfig_id() {
        return config_id;
    }

    public void setConfig_id(String config_id) {
        this.config_id = config_id;
    }

    public String getDetection_level() {
        return detection_level;
    }

    public void setDetection_level(String detection_level) {
        this.detection_level = detection_level;
    }

    public String getRe_detection_remark() {
        return re_detection_remark;
    }

    public void setRe_detection_remark(String re_detection_remark) {
        this.re_detection_remark = re_detection_remark;
    }

    public String getReport_remark() {
        return report_remark;
    }

    public void setReport_remark(String report_remark) {
        this.report_remark = report_remark;
    }

    public String getEmission() {
        return emission;
    }

    public void setEmission(String emission) {
        this.emission = emission;
    }

    public List<PicBean> getPic_paper() {
        return pic_paper;
    }

    public void setPic_paper(List<PicBean> pic_paper) {
        this.pic_paper = pic_paper;
    }

    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public int getInsurance_sign_red() {
        return insurance_sign_red;
    }

    public void setInsurance_sign_red(int insurance_sign_red) {
        this.insurance_sign_red = insurance_sign_red;
    }

    public int getInsurance_sign_red_old_data() {
        return insurance_sign_red_old_data;
    }

    public void setInsurance_sign_red_old_data(int insurance_sign_red_old_data) {
        this.insurance_sign_red_old_data = insurance_sign_red_old_data;
    }

    public int getInspection_sign_red() {
        return inspection_sign_red;
    }

    public void setInspection_sign_red(int inspection_sign_red) {
        this.inspection_sign_red = inspection_sign_red;
    }

    public int getInspection_sign_red_old_data() {
        return inspection_sign_red_old_data;
    }

    public void setInspection_sign_red_old_data(int inspection_sign_red_old_data) {
        this.inspection_sign_red_old_data = inspection_sign_red_old_data;
    }

    public int getUse_type() {
        return use_type;
    }

    public void setUse_type(int use_type) {
        this.use_type = use_type;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getUsage_name() {
        return usage_name;
    }

    public void setUsage_name(String usage_name) {
        this.usage_name = usage_name;
    }

    public int getBatch_min_num() {
        return batch_min_num;
    }

    public void setBatch_min_num(int batch_min_num) {
        this.batch_min_num = batch_min_num;
    }

    public int getBatch_cur_num() {
        return batch_cur_num;
    }

    public void setBatch_cur_num(int batch_cur_num) {
        this.batch_cur_num = batch_cur_num;
    }

    public String getBatch_preferential_price() {
        return batch_preferential_price;
    }

    public void setBatch_preferential_price(String batch_preferential_price) {
        this.batch_preferential_price = batch_preferential_price;
    }

    public String getBatch_kilometer_from() {
        return batch_kilometer_from;
    }

    public void setBatch_kilometer_from(String batch_kilometer_from) {
        this.batch_kilometer_from = batch_kilometer_from;
    }

    public String getBatch_kilometer_to() {
        return batch_kilometer_to;
    }

    public void setBatch_kilometer_to(String batch_kilometer_to) {
        this.batch_kilometer_to = batch_kilometer_to;
    }

    public String getBatch_license_reg_date() {
        return batch_license_reg_date;
    }

    public void setBatch_license_reg_date(String batch_license_reg_date) {
        this.batch_license_reg_date = batch_license_reg_date;
    }

    public String getBatch_location() {
        return batch_location;
    }

    public void setBatch_location(String batch_location) {
        this.batch_location = batch_location;
    }

    /**
     * Reads is_batch_prepare, which is declared near the end of the class. Java lets methods use
     * fields declared later, so the position changes nothing.
     */
    public int getIs_batch_prepare() {
        return is_batch_prepare;
    }

    public void setIs_batch_prepare(int is_batch_prepare) {
        this.is_batch_prepare = is_batch_prepare;
    }

    public String getWarehouse_id() {
        return warehouse_id;
    }

    public void setWarehouse_id(String warehouse_id) {
        this.warehouse_id = warehouse_id;
    }

    public String getCompany_type() {
        return company_type;
    }

    public void setCompany_type(String company_type) {
        this.company_type = company_type;
    }

    public String getCompany_type_show() {
        return company_type_show;
    }

    public void setCompany_type_show(String company_type_show) {
        this.company_type_show = company_type_show;
    }

    public String getLower_price() {
        return lower_price;
    }

    public void setLower_price(String lower_price) {
        this.lower_price = lower_price;
    }

    public String getRegistration_desc() {
        return registration_desc;
    }

    public void setRegistration_desc(String registration_desc) {
        this.registration_desc = registration_desc;
    }

    public String getQuality_introduction_url() {
        return quality_introduction_url;
    }

    public void setQuality_introduction_url(String quality_introduction_url) {
        this.quality_introduction_url = quality_introduction_url;
    }

    public List<String> getSale_tags() {
        return sale_tags;
    }

    public void setSale_tags(List<String> sale_tags) {
        this.sale_tags = sale_tags;
    }

    public String getSale_type() {
        return sale_type;
    }

    public void setSale_type(String sale_type) {
        this.sale_type = sale_type;
    }

    public List<CarTagsBean> getCar_tags() {
        return car_tags;
    }

    public void setCar_tags(List<CarTagsBean> car_tags) {
        this.car_tags = car_tags;
    }

    public String getIs_mileage_show() {
        return is_mileage_show;
    }

    public void setIs_mileage_show(String is_mileage_show) {
        this.is_mileage_show = is_mileage_show;
    }

    public String getIs_new_energy() {
        return is_new_energy;
    }

    public void setIs_new_energy(String is_new_energy) {
        this.is_new_energy = is_new_energy;
    }

    public CarBasicConigBean getCarBasicConig() {
        return carBasicConig;
    }

    public void setCarBasicConig(CarBasicConigBean carBasicConig) {
        this.carBasicConig = carBasicConig;
    }

    public List<LightSpotBean> getHl_config_arr() {
        return hl_config_arr;
    }

    public void setHl_config_arr(List<LightSpotBean> hl_config_arr) {
        this.hl_config_arr = hl_config_arr;
    }

    public String getCertification_pdf() {
        return certification_pdf;
    }

    public void setCertification_pdf(String certification_pdf) {
        this.certification_pdf = certification_pdf;
    }

    /**
     * A second name for certification_pdf. Reading through this method or through
     * getCertification_pdf gives the same value.
     */
    public String getPdf_certification() {
        return certification_pdf;
    }

    /**
     * Overwrites the same field as setCertification_pdf. For example, setCertification_pdf("a")
     * followed by setPdf_certification("b") leaves both getters returning "b".
     */
    public void setPdf_certification(String certification_pdf) {
        this.certification_pdf = certification_pdf;
    }

    public String getVin() {
        // Null becomes "--", but getVin_show and getVin_old_data return their fields raw, so only
        // this getter of the three hides a missing value.
        return vin == null ? "--" : vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getKilometre() {
        return kilometre;
    }

    public void setKilometre(String kilometre) {
        this.kilometre = kilometre;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBattery_soc() {
        return battery_soc;
    }

    public void setBattery_soc(String battery_soc) {
        this.battery_soc = battery_soc;
    }

    public String getDescription_old_data() {
        return description_old_data;
    }

    public void setDescription_old_data(String description_old_data) {
        this.description_old_data = description_old_data;
    }

    public String getAgree_time_old_data() {
        return agree_time_old_data;
    }

    public void setAgree_time_old_data(String agree_time_old_data) {
        this.agree_time_old_data = agree_time_old_data;
    }

    public String getLocation_old_data() {
        return location_old_data;
    }

    public void setLocation_old_data(String location_old_data) {
        this.location_old_data = location_old_data;
    }

    public String getReport_remark_old_data() {
        return report_remark_old_data;
    }

    public void setReport_remark_old_data(String report_remark_old_data) {
        this.report_remark_old_data = report_remark_old_data;
    }

    public String getCompany_type_old_data() {
        return company_type_old_data;
    }

    public void setCompany_type_old_data(String company_type_old_data) {
        this.company_type_old_data = company_type_old_data;
    }

    public String getQuality_introduction_url_old_data() {
        return quality_introduction_url_old_data;
    }

    public void setQuality_introduction_url_old_data(String quality_introduction_url_old_data) {
        this.quality_introduction_url_old_data = quality_introduction_url_old_data;
    }

    public String getBusiness_policy_old_data() {
        return business_policy_old_data;
    }

    public void setBusiness_policy_old_data(String business_policy_old_data) {
        this.business_policy_old_data = business_policy_old_data;
    }

    public String getBattery_soc_old_data() {
        return battery_soc_old_data;
    }

    public void setBattery_soc_old_data(String battery_soc_old_data) {
        this.battery_soc_old_data = battery_soc_old_data;
    }

    public String getMileage_old_data() {
        return mileage_old_data;
    }

    public void setMileage_old_data(String mileage_old_data) {
        this.mileage_old_data = mileage_old_data;
    }

    public String getKilometre_old_data() {
        return kilometre_old_data;
    }

    public void setKilometre_old_data(String kilometre_old_data) {
        this.kilometre_old_data = kilometre_old_data;
    }

    public String getIs_new_energy_old_data() {
        return is_new_energy_old_data;
    }

    public void setIs_new_energy_old_data(String is_new_energy_old_data) {
        this.is_new_energy_old_data = is_new_energy_old_data;
    }

    public CarBasicConigBean getCarBasicConig_old_data() {
        return carBasicConig_old_data;
    }

    public void setCarBasicConig_old_data(CarBasicConigBean carBasicConig_old_data) {
        this.carBasicConig_old_data = carBasicConig_old_data;
    }

    public CarBasicConigBean getCar_config_info() {
        return car_config_info;
    }

    public void setCar_config_info(CarBasicConigBean car_config_info) {
        this.car_config_info = car_config_info;
    }

    /**
     * The field is declared just below and has only a private setter. Outside code therefore reads
     * either a value that arrived without a public setter or null.
     */
    public String getYear_check_period() {
        return year_check_period;
    }

    private void setYear_check_period(String year_check_period) {
        this.year_check_period = year_check_period;
    }

    /**
     * Declared after its accessors; placement in the class body does not affect them.
     */
    private String year_check_period;

    public BatteryLevel getBattery_level() {
        return battery_level;
    }

    public void setBattery_level(BatteryLevel battery_level) {
        this.battery_level = battery_level;
    }

    public BatteryLevel getBattery_level_old_data() {
        return battery_level_old_data;
    }

    public void setBattery_level_old_data(BatteryLevel battery_level_old_data) {
        this.battery_level_old_data = battery_level_old_data;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_follow_old_data() {
        return is_follow_old_data;
    }

    public void setIs_follow_old_data(int is_follow_old_data) {
        this.is_follow_old_data = is_follow_old_data;
    }

    public int getCar_follow() {
        return car_follow;
    }

    public void setCar_follow(int car_follow) {
        this.car_follow = car_follow;
    }

    public int getCar_follow_old_data() {
        return car_follow_old_data;
    }

    public void setCar_follow_old_data(int car_follow_old_data) {
        this.car_follow_old_data = car_follow_old_data;
    }

    public ReportSummaryBean getCar_summary() {
        return car_summary;
    }

    public void setCar_summary(ReportSummaryBean car_summary) {
        this.car_summary = car_summary;
    }

    public String getBelong_nature_old_data() {
        return belong_nature_old_data;
    }

    public void setBelong_nature_old_data(String belong_nature_old_data) {
        this.belong_nature_old_data = belong_nature_old_data;
    }

    public String getBrand_old_data() {
        return brand_old_data;
    }

    public void setBrand_old_data(String brand_old_data) {
        this.brand_old_data = brand_old_data;
    }

    public String getEngine_number_old_data() {
        return engine_number_old_data;
    }

    public void setEngine_number_old_data(String engine_number_old_data) {
        this.engine_number_old_data = engine_number_old_data;
    }

    /**
     * Reads a field declared near the end of the class. Like every old-data getter it returns the
     * stored value with no placeholder.
     */
    public String getIs_warranty_old_data() {
        return is_warranty_old_data;
    }

    public void setIs_warranty_old_data(String is_warranty_old_data) {
        this.is_warranty_old_data = is_warranty_old_data;
    }

    public String getSeat_number_old_data() {
        return seat_number_old_data;
    }

    public void setSeat_number_old_data(String seat_number_old_data) {
        this.seat_number_old_data = seat_number_old_data;
    }

    public String getType_name_old_data() {
        return type_name_old_data;
    }

    public void setType_name_old_data(String type_name_old_data) {
        this.type_name_old_data = type_name_old_data;
    }

    public String getVin_show_old_data() {
        return vin_show_old_data;
    }

    public void setVin_show_old_data(String vin_show_old_data) {
        this.vin_show_old_data = vin_show_old_data;
    }

    public String getVin_old_data() {
        return vin_old_data;
    }

    public void setVin_old_data(String vin_old_data) {
        this.vin_old_data = vin_old_data;
    }

    public String getPm_transfer_old_data() {
        return pm_transfer_old_data;
    }

    public void setPm_transfer_old_data(String pm_transfer_old_data) {
        this.pm_transfer_old_data = pm_transfer_old_data;
    }

    public String getTransfer_times_old_data() {
        return transfer_times_old_data;
    }

    public void setTransfer_times_old_data(String transfer_times_old_data) {
        this.transfer_times_old_data = transfer_times_old_data;
    }

    public String getTransfer_time_old_data() {
        return transfer_time_old_data;
    }

    public void setTransfer_time_old_data(String transfer_time_old_data) {
        this.transfer_time_old_data = transfer_time_old_data;
    }

    public String getSale_type_name_old_data() {
        return sale_type_name_old_data;
    }

    public void setSale_type_name_old_data(String sale_type_name_old_data) {
        this.sale_type_name_old_data = sale_type_name_old_data;
    }

    public String getSales_guidance_price_old_data() {
        return sales_guidance_price_old_data;
    }

    public void setSales_guidance_price_old_data(String sales_guidance_price_old_data) {
        this.sales_guidance_price_old_data = sales_guidance_price_old_data;
    }

    public String getPlate_number_old_data() {
        return plate_number_old_data;
    }

    public void setPlate_number_old_data(String plate_number_old_data) {
        this.plate_number_old_data = plate_number_old_data;
    }

    public String getIs_register_license_old_data() {
        return is_register_license_old_data;
    }

    public void setIs_register_license_old_data(String is_register_license_old_data) {
        this.is_register_license_old_data = is_register_license_old_data;
    }

    public String getIs_mortgage_old_data() {
        return is_mortgage_old_data;
    }

    public void setIs_mortgage_old_data(String is_mortgage_old_data) {
        this.is_mortgage_old_data = is_mortgage_old_data;
    }

    public String getWarehouse_type_name_old_data() {
        return warehouse_type_name_old_data;
    }

    public void setWarehouse_type_name_old_data(String warehouse_type_name_old_data) {
        this.warehouse_type_name_old_data = warehouse_type_name_old_data;
    }

    public String getBelong_project_name_old_data() {
        return belong_project_name_old_data;
    }

    public void setBelong_project_name_old_data(String belong_project_name_old_data) {
        this.belong_project_name_old_data = belong_project_name_old_data;
    }

    public String getRegister_status_old_data() {
        return register_status_old_data;
    }

    public void setRegister_status_old_data(String register_status_old_data) {
        this.register_status_old_data = register_status_old_data;
    }

    public String getEnvironmental_standards_old_data() {
        return environmental_standards_old_data;
    }

    public void setEnvironmental_standards_old_data(String environmental_standards_old_data) {
        this.environmental_standards_old_data = environmental_standards_old_data;
    }

    public String getViolation_status_old_data() {
        return violation_status_old_data;
    }

    public void setViolation_status_old_data(String violation_status_old_data) {
        this.violation_status_old_data = violation_status_old_data;
    }

    public String getIs_sold_old_data() {
        return is_sold_old_data;
    }

    public void setIs_sold_old_data(String is_sold_old_data) {
        this.is_sold_old_data = is_sold_old_data;
    }

    public String getDriving_license_status_old_data() {
        return driving_license_status_old_data;
    }

    public void setDriving_license_status_old_data(String driving_license_status_old_data) {
        this.driving_license_status_old_data = driving_license_status_old_data;
    }

    /**
     * Returns the raw old value. A "0000-00-00" here is not turned into the expired label, and
     * null stays null, unlike getInsurance_valid_date.
     */
    public String getInsurance_valid_date_old_data() {
        return insurance_valid_date_old_data;
    }

    public void setInsurance_valid_date_old_data(String insurance_valid_date_old_data) {
        this.insurance_valid_date_old_data = insurance_valid_date_old_data;
    }

    /**
     * Raw like its insurance counterpart. Code comparing current and old validity dates must allow
     * for the current getter returning "--" or the label where this one returns null or
     * "0000-00-00".
     */
    public String getInspection_valid_date_old_data() {
        return inspection_valid_date_old_data;
    }

    public void setInspection_valid_date_old_data(String inspection_valid_date_old_data) {
        this.inspection_valid_date_old_data = inspection_valid_date_old_data;
    }

    public String getRegister_license_status_old_data() {
        return register_license_status_old_data;
    }

    public void setRegister_license_status_old_data(String register_license_status_old_data) {
        this.register_license_status_old_data = register_license_status_old_data;
    }

    public String getDetection_type_old_data() {
        return detection_type_old_data;
    }

    public void setDetection_type_old_data(String detection_type_old_data) {
        this.detection_type_old_data = detection_type_old_data;
    }

    public String getScrap_type_old_data() {
        return scrap_type_old_data;
    }

    public void setScrap_type_old_data(String scrap_type_old_data) {
        this.scrap_type_old_data = scrap_type_old_data;
    }

    public String getPre_price_old_data() {
        return pre_price_old_data;
    }

    public void setPre_price_old_data(String pre_price_old_data) {
        this.pre_price_old_data = pre_price_old_data;
    }

    public String getOwnership_transfer_deposit_old_data() {
        return ownership_transfer_deposit_old_data;
    }

    public void setOwnership_transfer_deposit_old_data(String ownership_transfer_deposit_old_data) {
        this.ownership_transfer_deposit_old_data = ownership_transfer_deposit_old_data;
    }

    public String getAgree_time_sign_red_old_data() {
        return agree_time_sign_red_old_data;
    }

    public void setAgree_time_sign_red_old_data(String agree_time_sign_red_old_data) {
        this.agree_time_sign_red_old_data = agree_time_sign_red_old_data;
    }

    public String getEmission_old_data() {
        return emission_old_data;
    }

    public void setEmission_old_data(String emission_old_data) {
        this.emission_old_data = emission_old_data;
    }

    public String getUsage_old_data() {
        return usage_old_data;
    }

    public void setUsage_old_data(String usage_old_data) {
        this.usage_old_data = usage_old_data;
    }

    public String getUsage_name_old_data() {
        return usage_name_old_data;
    }

    public void setUsage_name_old_data(String usage_name_old_data) {
        this.usage_name_old_data = usage_name_old_data;
    }

    public String getBatch_preferential_price_old_data() {
        return batch_preferential_price_old_data;
    }

    public void setBatch_preferential_price_old_data(String batch_preferential_price_old_data) {
        this.batch_preferential_price_old_data = batch_preferential_price_old_data;
    }

    public String getWarehouse_id_old_data() {
        return warehouse_id_old_data;
    }

    public void setWarehouse_id_old_data(String warehouse_id_old_data) {
        this.warehouse_id_old_data = warehouse_id_old_data;
    }

    public String getLower_price_old_data() {
        return lower_price_old_data;
    }

    public void setLower_price_old_data(String lower_price_old_data) {
        this.lower_price_old_data = lower_price_old_data;
    }

    public String getRegistration_desc_old_data() {
        return registration_desc_old_data;
    }

    public void setRegistration_desc_old_data(String registration_desc_old_data) {
        this.registration_desc_old_data = registration_desc_old_data;
    }

    public String getAppearance_color_offical_old_data() {
        return appearance_color_offical_old_data;
    }

    public void setAppearance_color_offical_old_data(String appearance_color_offical_old_data) {
        this.appearance_color_offical_old_data = appearance_color_offical_old_data;
    }

    public String getProduction_date_old_data() {
        return production_date_old_data;
    }

    public void setProduction_date_old_data(String production_date_old_data) {
        this.production_date_old_data = production_date_old_data;
    }

    public String getIs_green_str_old_data() {
        return is_green_str_old_data;
    }

    public void setIs_green_str_old_data(String is_green_str_old_data) {
        this.is_green_str_old_data = is_green_str_old_data;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getIs_green_str() {
        return is_green_str;
    }

    public void setIs_green_str(String is_green_str) {
        this.is_green_str = is_green_str;
    }

    public PolicyDataBean getPolicy_data() {
        return policy_data;
    }

    public void setPolicy_data(PolicyDataBean policy_data) {
        this.policy_data = policy_data;
    }

    /**
     * A separate PolicyDataBean reference. Nothing copies policy_data into it, so it stays null
     * unless set directly.
     */
    public PolicyDataBean getPolicy_data_old_data() {
        return policy_data_old_data;
    }

    public void setPolicy_data_old_data(PolicyDataBean policy_data_old_data) {
        this.policy_data_old_data = policy_data_old_data;
    }

    public String getDetection_level_old_data() {
        return detection_level_old_data;
    }

    public void setDetection_level_old_data(String detection_level_old_data) {
        this.detection_level_old_data = detection_level_old_data;
    }

    /**
     * pm_transfer has an _old_data twin but no placeholder rule. Both of its accessors return the
     * stored string, or null.
     */
    public String getPm_transfer() {
        return pm_transfer;
    }

    public void setPm_transfer(String pm_transfer) {
        this.pm_transfer = pm_transfer;
    }

    public int getShow_batch_info() {
        return show_batch_info;
    }

    public void setShow_batch_info(int show_batch_info) {
        this.show_batch_info = show_batch_info;
    }

    public int getShow_certificate_info() {
        return show_certificate_info;
    }

    public void setShow_certificate_info(int show_certificate_info) {
        this.show_certificate_info = show_certificate_info;
    }

    public int getHas_driving_license() {
        return has_driving_license;
    }

    public void setHas_driving_license(int has_driving_license) {
        this.has_driving_license = has_driving_license;
    }

    public int getHas_reg_license() {
        return has_reg_license;
    }

    public void setHas_reg_license(int has_reg_license) {
        this.has_reg_license = has_reg_license;
    }

    /**
     * An int, so 0 when never set, and it has no _old_data twin.
     */
    private int is_batch_prepare;
    /**
     * Separate from batch_license_reg_date; neither getter falls back to the other when its own
     * field is null.
     */
    private String license_reg_date;
    private String license_reg_date_old_data;

    /**
     * The old-data fields declared here are used by accessors both before and after this point.
     * Their position is not significant.
     */
    private String belong_project_old_data;
    private String is_warranty_old_data;
    private String type_name_old_data;
    private String agree_time_old_data;
    private String year_check_period_old_data;

    public String getBelong_project_old_data() {
        return belong_project_old_data;
    }

    public void setBelong_project_old_data(String belong_project_old_data) {
        this.belong_project_old_data = belong_project_old_data;
    }

    public String getSale_type_old_data() {
        return sale_type_old_data;
    }

    public void setSale_type_old_data(String sale_type_old_data) {
        this.sale_type_old_data = sale_type_old_data;
    }

    public String getAgree_data_old_data() {
        return agree_data_old_data;
    }

    public void setAgree_data_old_data(String agree_data_old_data) {
        this.agree_data_old_data = agree_data_old_data;
    }

    /**
     * Unlike the two validity-date getters, returns the raw string with no null placeholder and no
     * all-zero mapping.
     */
    public String getLicense_reg_date() {
        return license_reg_date;
    }

    public void setLicense_reg_date(String license_reg_date) {
        this.license_reg_date = license_reg_date;
    }

    public String getLicense_reg_date_old_data() {
        return license_reg_date_old_data;
    }

    public void setLicense_reg_date_old_data(String license_reg_date_old_data) {
        this.license_reg_date_old_data = license_reg_date_old_data;
    }

    public String getVideo_old_data() {
        return video_old_data;
    }

    public void setVideo_old_data(String video_old_data) {
        this.video_old_data = video_old_data;
    }

    public String getIs_confirm_old_data() {
        return is_confirm_old_data;
    }

    public void setIs_confirm_old_data(String is_confirm_old_data) {
        this.is_confirm_old_data = is_confirm_old_data;
    }

    public String getPrepare_old_data() {
        return prepare_old_data;
    }

    public void setPrepare_old_data(String prepare_old_data) {
        this.prepare_old_data = prepare_old_data;
    }

    public String getPrepare_name_old_data() {
        return prepare_name_old_data;
    }

    public void setPrepare_name_old_data(String prepare_name_old_data) {
        this.prepare_name_old_data = prepare_name_old_data;
    }

    public String getExpect_time_old_data() {
        return expect_time_old_data;
    }

    public void setExpect_time_old_data(String expect_time_old_data) {
        this.expect_time_old_data = expect_time_old_data;
    }

    public String getReport_url_old_data() {
        return report_url_old_data;
    }

    public void setReport_url_old_data(String report_url_old_data) {
        this.report_url_old_data = report_url_old_data;
    }

    /**
     * Public accessors for the twin, while year_check_period itself can be set only from inside
     * this class.
     */
    public String getYear_check_period_old_data() {
        return year_check_period_old_data;
    }

    public void setYear_check_period_old_data(String year_check_period_old_data) {
        this.year_check_period_old_data = year_check_period_old_data;
    }
}
