/*
 * Holds one car model's configuration as a flat, mutable record. The getters and setters only
 * return or assign a field, and the class defines no other behaviour. Most attributes are kept as
 * Strings exactly as supplied, including measurements such as length and weight and the price, so
 * any parsing or comparison is left to callers. Only five fields are ints: autohome_id, brandid,
 * id, is_green and series_id, and each reads 0 until it is set. No constructor is declared, so the
 * implicit no-argument one gives an instance whose Strings are all null, ready to be filled field
 * by field.
 */
package com.zalviria.paimai.bean;

/**
 * No equals, hashCode or toString is overridden. Two instances holding identical values are
 * therefore equal only when they are the same object, and printing one shows the default Object
 * form instead of its contents. Nothing is synchronized, so sharing an instance across threads
 * while setters run needs coordination outside this class.
 */
public class CarConfigInfo {
    /**
     * Getters hand back the stored reference directly, so a String field that was never set reads
     * as null, and callers must check for null before calling methods on the result.
     */
    public String getAbs() {
        return abs;
    }

    public String getAdmission_gear() {
        return admission_gear;
    }

    public String getAir_conditioning_control_mode() {
        return air_conditioning_control_mode;
    }

    /**
     * Returns 0 when setAutohome_id was never called, which cannot be told apart from an explicit
     * 0; a caller that treats 0 as no id relies on that convention, since this class keeps no
     * separate flag.
     */
    public int getAutohome_id() {
        return autohome_id;
    }

    public String getAutomatic_headlights() {
        return automatic_headlights;
    }

    public String getBody_structure() {
        return body_structure;
    }

    public String getBrake_assist() {
        return brake_assist;
    }

    public String getBrand() {
        return brand;
    }

    /**
     * brandid is an int and brand is a separate String, and nothing links the two, so updating one
     * leaves the other as it was.
     */
    public int getBrandid() {
        return brandid;
    }

    public String getCar_boty_type() {
        return car_boty_type;
    }

    public String getCar_internal_lock() {
        return car_internal_lock;
    }

    /**
     * color_outside and color_outside_code are independent Strings: setting the code does not
     * change the name, and setting the name does not change the code.
     */
    public String getColor_outside() {
        return color_outside;
    }

    public String getColor_outside_code() {
        return color_outside_code;
    }

    public String getCruise() {
        return cruise;
    }

    public String getCylinder_arrangement() {
        return cylinder_arrangement;
    }

    /**
     * cylinders is a String, so arithmetic needs parsing first; Integer.parseInt("4") gives 4,
     * while any non-numeric text makes parseInt throw NumberFormatException.
     */
    public String getCylinders() {
        return cylinders;
    }

    public String getDaytime_running_light() {
        return daytime_running_light;
    }

    public String getDrive_mode() {
        return drive_mode;
    }

    public String getElectric_roof() {
        return electric_roof;
    }

    public String getElectric_seat_memory() {
        return electric_seat_memory;
    }

    public String getEmission() {
        return emission;
    }

    public String getEngine() {
        return engine;
    }

    public String getEnvironmental_standards() {
        return environmental_standards;
    }

    public String getEnvironmental_standards_org() {
        return environmental_standards_org;
    }

    public String getFactory_name() {
        return factory_name;
    }

    public String getFront_brake_type() {
        return front_brake_type;
    }

    public String getFront_electric_window() {
        return front_electric_window;
    }

    public String getFront_fog_lamp() {
        return front_fog_lamp;
    }

    public String getFront_head_air_bag() {
        return front_head_air_bag;
    }

    public String getFront_parking_radar() {
        return front_parking_radar;
    }

    public String getFront_seat_heating() {
        return front_seat_heating;
    }

    public String getFront_seat_ventilation() {
        return front_seat_ventilation;
    }

    public String getFront_side_air_bag() {
        return front_side_air_bag;
    }

    public String getFront_suspension_type() {
        return front_suspension_type;
    }

    public String getFront_tire_specifications() {
        return front_tire_specifications;
    }

    /**
     * fuel, fuel_grade and fuel_supply_system are three separate Strings with no cross-check, so
     * any combination of values can be stored together.
     */
    public String getFuel() {
        return fuel;
    }

    public String getFuel_grade() {
        return fuel_grade;
    }

    public String getFuel_supply_system() {
        return fuel_supply_system;
    }

    public String getGear_box() {
        return gear_box;
    }

    public String getGps() {
        return gps;
    }

    /**
     * height, length, width, wheelbase and weight are all Strings with no unit attached here, so
     * any unit or number format is whatever the supplier of the value used.
     */
    public String getHeight() {
        return height;
    }

    public String getHl_configc() {
        return hl_configc;
    }

    public String getHl_configs() {
        return hl_configs;
    }

    /**
     * id is an int kept apart from autohome_id, brandid and series_id; each is set on its own, and
     * none is derived from another.
     */
    public int getId() {
        return id;
    }

    public String getIntake() {
        return intake;
    }

    /**
     * is_green is an int, so it can hold any int value rather than just two states, and callers
     * must choose the value they test it against.
     */
    public int getIs_green() {
        return is_green;
    }

    /**
     * Unlike is_green, is_selling is a String, so a yes/no test is a String comparison; writing it
     * as literal.equals(getIs_selling()) returns false instead of throwing when the field is null.
     */
    public String getIs_selling() {
        return is_selling;
    }

    public String getIsofix_child_seat_interfaces() {
        return isofix_child_seat_interfaces;
    }

    public String getKeyless_start_system() {
        return keyless_start_system;
    }

    public String getLength() {
        return length;
    }

    public String getLevel() {
        return level;
    }

    public String getLow_beam_lamp() {
        return low_beam_lamp;
    }

    public String getMark() {
        return mark;
    }

    public String getMaster_air_bag() {
        return master_air_bag;
    }

    /**
     * max_ps is a String, so comparing two cars needs both values parsed, because text comparison
     * puts "150" before "90" by comparing the first characters '1' and '9'.
     */
    public String getMax_ps() {
        return max_ps;
    }

    public String getMirror_electric_adjustment() {
        return mirror_electric_adjustment;
    }

    public String getMirror_heating() {
        return mirror_heating;
    }

    public String getMultifunction_steering_wheel() {
        return multifunction_steering_wheel;
    }

    public String getPanoramic_roof() {
        return panoramic_roof;
    }

    public String getParking_brake_type() {
        return parking_brake_type;
    }

    public String getPower_type() {
        return power_type;
    }

    public String getProduced_place() {
        return produced_place;
    }

    public String getRear_brake_type() {
        return rear_brake_type;
    }

    public String getRear_electric_window() {
        return rear_electric_window;
    }

    public String getRear_head_air_bag() {
        return rear_head_air_bag;
    }

    public String getRear_parking_radar() {
        return rear_parking_radar;
    }

    public String getRear_seat_heating() {
        return rear_seat_heating;
    }

    public String getRear_seat_ventilation() {
        return rear_seat_ventilation;
    }

    public String getRear_side_air_bag() {
        return rear_side_air_bag;
    }

    public String getRear_suspension_type() {
        return rear_suspension_type;
    }

    public String getRear_tire_specifications() {
        return rear_tire_specifications;
    }

    /**
     * recommend_price is a String, so no currency, rounding or arithmetic happens here. Summing
     * prices requires parsing first; for instance, new BigDecimal("12.5") yields exactly 12.5.
     */
    public String getRecommend_price() {
        return recommend_price;
    }

    public String getReverse_video_image() {
        return reverse_video_image;
    }

    public String getSeat_material() {
        return seat_material;
    }

    /**
     * seat_number is a String: "5" is stored and returned as "5", and Integer.parseInt is needed
     * before any comparison of seat counts.
     */
    public String getSeat_number() {
        return seat_number;
    }

    public String getSeries() {
        return series;
    }

    /**
     * series_id is an int kept apart from the String series, so an instance can hold a series name
     * with id 0 when only setSeries was called.
     */
    public int getSeries_id() {
        return series_id;
    }

    public String getStability_control() {
        return stability_control;
    }

    public String getSub_air_bag() {
        return sub_air_bag;
    }

    public String getTire_pressure_monitoring() {
        return tire_pressure_monitoring;
    }

    public String getTrunk_volume() {
        return trunk_volume;
    }

    public String getType_name() {
        return type_name;
    }

    public String getVariable_suspension() {
        return variable_suspension;
    }

    public String getWeight() {
        return weight;
    }

    public String getWheelbase() {
        return wheelbase;
    }

    public String getWidth() {
        return width;
    }

    public String getYear() {
        return year;
    }

    /**
     * Setters assign without validation or trimming. Null or whitespace values are stored as given
     * and replace any earlier value, and calling a setter twice keeps only the second value.
     */
    public void setAbs(String abs) {
        this.abs = abs;
    }

    public void setAdmission_gear(String admission_gear) {
        this.admission_gear = admission_gear;
    }

    public void setAir_conditioning_control_mode(String air_conditioning_control_mode) {
        this.air_conditioning_control_mode = air_conditioning_control_mode;
    }

    /**
     * Passing 0 here makes getAutohome_id report the same value as a field that was never set.
     */
    public void setAutohome_id(int autohome_id) {
        this.autohome_id = autohome_id;
    }

    public void setAutomatic_headlights(String automatic_headlights) {
        this.automatic_headlights = automatic_headlights;
    }

    public void setBody_structure(String body_structure) {
        this.body_structure = body_structure;
    }

    public void setBrake_assist(String brake_assist) {
        this.brake_assist = brake_assist;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
    }

    public void setCar_boty_type(String car_boty_type) {
        this.car_boty_type = car_boty_type;
    }

    public void setCar_internal_lock(String car_internal_lock) {
        this.car_internal_lock = car_internal_lock;
    }

    public void setColor_outside(String color_outside) {
        this.color_outside = color_outside;
    }

    public void setColor_outside_code(String color_outside_code) {
        this.color_outside_code = color_outside_code;
    }

    public void setCruise(String cruise) {
        this.cruise = cruise;
    }

    public void setCylinder_arrangement(String cylinder_arrangement) {
        this.cylinder_arrangement = cylinder_arrangement;
    }

    public void setCylinders(String cylinders) {
        this.cylinders = cylinders;
    }

    public void setDaytime_running_light(String daytime_running_light) {
        this.daytime_running_light = daytime_running_light;
    }

    public void setDrive_mode(String drive_mode) {
        this.drive_mode = drive_mode;
    }

    public void setElectric_roof(String electric_roof) {
        this.electric_roof = electric_roof;
    }

    public void setElectric_seat_memory(String electric_seat_memory) {
        this.electric_seat_memory = electric_seat_memory;
    }

    public void setEmission(String emission) {
        this.emission = emission;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public void setEnvironmental_standards(String environmental_standards) {
        this.environmental_standards = environmental_standards;
    }

    public void setEnvironmental_standards_org(String environmental_standards_org) {
        this.environmental_standards_org = environmental_standards_org;
    }

    public void setFactory_name(String factory_name) {
        this.factory_name = factory_name;
    }

    public void setFront_brake_type(String front_brake_type) {
        this.front_brake_type = front_brake_type;
    }

    public void setFront_electric_window(String front_electric_window) {
        this.front_electric_window = front_electric_window;
    }

    public void setFront_fog_lamp(String front_fog_lamp) {
        this.front_fog_lamp = front_fog_lamp;
    }

    public void setFront_head_air_bag(String front_head_air_bag) {
        this.front_head_air_bag = front_head_air_bag;
    }

    public void setFront_parking_radar(String front_parking_radar) {
        this.front_parking_radar = front_parking_radar;
    }

    public void setFront_seat_heating(String front_seat_heating) {
        this.front_seat_heating = front_seat_heating;
    }

    public void setFront_seat_ventilation(String front_seat_ventilation) {
        this.front_seat_ventilation = front_seat_ventilation;
    }

    public void setFront_side_air_bag(String front_side_air_bag) {
        this.front_side_air_bag = front_side_air_bag;
    }

    public void setFront_suspension_type(String front_suspension_type) {
        this.front_suspension_type = front_suspension_type;
    }

    public void setFront_tire_specifications(String front_tire_specifications) {
        this.front_tire_specifications = front_tire_specifications;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public void setFuel_grade(String fuel_grade) {
        this.fuel_grade = fuel_grade;
    }

    public void setFuel_supply_system(String fuel_supply_system) {
        this.fuel_supply_system = fuel_supply_system;
    }

    public void setGear_box(String gear_box) {
        this.gear_box = gear_box;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * hl_configc and hl_configs are separate fields set independently; writing one leaves the
     * other unchanged.
     */
    public void setHl_configc(String hl_configc) {
        this.hl_configc = hl_configc;
    }

    public void setHl_configs(String hl_configs) {
        this.hl_configs = hl_configs;
    }

    /**
     * setId accepts any int, including negative ones, and nothing enforces uniqueness across
     * instances, so two objects may carry the same id.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setIntake(String intake) {
        this.intake = intake;
    }

    public void setIs_green(int is_green) {
        this.is_green = is_green;
    }

    public void setIs_selling(String is_selling) {
        this.is_selling = is_selling;
    }

    public void setIsofix_child_seat_interfaces(String isofix_child_seat_interfaces) {
        this.isofix_child_seat_interfaces = isofix_child_seat_interfaces;
    }

    public void setKeyless_start_system(String keyless_start_system) {
        this.keyless_start_system = keyless_start_system;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLow_beam_lamp(String low_beam_lamp) {
        this.low_beam_lamp = low_beam_lamp;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setMaster_air_bag(String master_air_bag) {
        this.master_air_bag = master_air_bag;
    }

    public void setMax_ps(String max_ps) {
        this.max_ps = max_ps;
    }

    public void setMirror_electric_adjustment(String mirror_electric_adjustment) {
        this.mirror_electric_adjustment = mirror_electric_adjustment;
    }

    public void setMirror_heating(String mirror_heating) {
        this.mirror_heating = mirror_heating;
    }

    public void setMultifunction_steering_wheel(String multifunction_steering_wheel) {
        this.multifunction_steering_wheel = multifunction_steering_wheel;
    }

    public void setPanoramic_roof(String panoramic_roof) {
        this.panoramic_roof = panoramic_roof;
    }

    public void setParking_brake_type(String parking_brake_type) {
        this.parking_brake_type = parking_brake_type;
    }

    public void setPower_type(String power_type) {
        this.power_type = power_type;
    }

    public void setProduced_place(String produced_place) {
        this.produced_place = produced_place;
    }

    public void setRear_brake_type(String rear_brake_type) {
        this.rear_brake_type = rear_brake_type;
    }

    public void setRear_electric_window(String rear_electric_window) {
        this.rear_electric_window = rear_electric_window;
    }

    public void setRear_head_air_bag(String rear_head_air_bag) {
        this.rear_head_air_bag = rear_head_air_bag;
    }

    public void setRear_parking_radar(String rear_parking_radar) {
        this.rear_parking_radar = rear_parking_radar;
    }

    public void setRear_seat_heating(String rear_seat_heating) {
        this.rear_seat_heating = rear_seat_heating;
    }

    public void setRear_seat_ventilation(String rear_seat_ventilation) {
        this.rear_seat_ventilation = rear_seat_ventilation;
    }

    public void setRear_side_air_bag(String rear_side_air_bag) {
        this.rear_side_air_bag = rear_side_air_bag;
    }

    public void setRear_suspension_type(String rear_suspension_type) {
        this.rear_suspension_type = rear_suspension_type;
    }

    public void setRear_tire_specifications(String rear_tire_specifications) {
        this.rear_tire_specifications = rear_tire_specifications;
    }

    /**
     * The price text is stored verbatim, so separators or currency symbols survive; for example,
     * new BigDecimal("1,000") throws NumberFormatException unless the comma is stripped first.
     */
    public void setRecommend_price(String recommend_price) {
        this.recommend_price = recommend_price;
    }

    public void setReverse_video_image(String reverse_video_image) {
        this.reverse_video_image = reverse_video_image;
    }

    public void setSeat_material(String seat_material) {
        this.seat_material = seat_material;
    }

    public void setSeat_number(String seat_number) {
        this.seat_number = seat_number;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setSeries_id(int series_id) {
        this.series_id = series_id;
    }

    public void setStability_control(String stability_control) {
        this.stability_control = stability_control;
    }

    public void setSub_air_bag(String sub_air_bag) {
        this.sub_air_bag = sub_air_bag;
    }

    public void setTire_pressure_monitoring(String tire_pressure_monitoring) {
        this.tire_pressure_monitoring = tire_pressure_monitoring;
    }

    public void setTrunk_volume(String trunk_volume) {
        this.trunk_volume = trunk_volume;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setVariable_suspension(String variable_suspension) {
        this.variable_suspension = variable_suspension;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWheelbase(String wheelbase) {
        this.wheelbase = wheelbase;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * year is a String, so values compare as text. For values of equal length, text order matches
     * numeric order, but "9" sorts after "10".
     */
    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Field names keep their underscores, and each accessor repeats the field name after get or
     * set with the first letter capitalised; for example, air_conditioning_control_mode pairs with
     * getAir_conditioning_control_mode. Renaming a field without renaming its accessors breaks
     * that pairing.
     */
    private String abs;
    private String admission_gear;
    private String air_conditioning_control_mode;
    //汽车之家id
    private  int autohome_id;
    private  String automatic_headlights;
    //车身形式
    private  String body_structure;
    private  String brake_assist;
    private String brand;
    /**
     * brandid stays 0 until setBrandid runs, even if brand already holds a name.
     */
    private  int brandid;
    private  String car_boty_type;
    private  String car_internal_lock;
    private  String color_outside;
    private  String color_outside_code;
    private  String cruise;
    private  String cylinder_arrangement;
    //汽缸数
    private  String cylinders;
    private  String daytime_running_light;
    private  String drive_mode;
    private  String electric_roof;
    private  String electric_seat_memory;
    private  String emission;
    private  String engine;
    //环保标准
    private  String environmental_standards;
    private  String environmental_standards_org;
    //	生产商
    private  String factory_name;
    private  String front_brake_type;
    //前电动窗
    private  String front_electric_window;
    //前雾灯
    private  String front_fog_lamp;
    //前排头部气囊
    private  String front_head_air_bag;
    //	前雷达
    private  String front_parking_radar;
    //前座椅加热
    private  String front_seat_heating;
    //前排通风
    private  String front_seat_ventilation;
    //前排侧气囊
    private  String front_side_air_bag;
    //前悬架类型
    private  String front_suspension_type;
    //前胎规格
    private  String front_tire_specifications;
    //燃料类型
    private  String fuel;
    //燃料等级
    private  String fuel_grade;
    //燃料供给系统
    private  String fuel_supply_system;
    private  String gear_box;
    private  String gps;
    private  String height;
    //大灯光源
    private  String hl_configc;
    //前大灯
    private  String hl_configs;
    private  int id;
    //进气方式
    private  String intake;
    /**
     * is_green is one of the five int fields; the boolean-looking is_selling next to it is a
     * String, so the two need different checks.
     */
    private  int is_green;
    //是否在售
    private  String is_selling;
    //儿童座椅接口
    private  String isofix_child_seat_interfaces;
    //无钥启动
    private  String keyless_start_system;
    private  String length;
    private  String level;
    private  String low_beam_lamp;
    //	制造商
    private  String mark;
    //主气囊
    private  String master_air_bag;
    //最大马力
    private  String max_ps;
    private  String mirror_electric_adjustment;
    private  String mirror_heating;
    private  String multifunction_steering_wheel;
    private  String panoramic_roof;
    private  String parking_brake_type;
    /**
     * gear_box, drive_mode, power_type and engine are free text held separately, and nothing here
     * derives one from another or checks them for consistency.
     */
    private  String power_type;
    private  String produced_place;
    private  String rear_brake_type;
    private  String rear_electric_window;
    //后排头部气囊
    private  String rear_head_air_bag;
    //后雷达 rear_parking_radar
    private  String rear_parking_radar;
    //后座椅加热
    private  String rear_seat_heating;
    private  String rear_seat_ventilation;
    //rear_side_air_bag后排侧气囊
    private  String rear_side_air_bag;
    //rear_suspension_type后悬架类型
    private  String rear_suspension_type;
    //后胎规格
    private  String rear_tire_specifications;
    //售价
    private  String recommend_price;
    //  倒车影像
    private  String reverse_video_image;
    //座椅材质
    private  String seat_material;
    //座位数
    private  String seat_number;
    private  String series;
    /**
     * series_id defaults to 0, like the other int ids.
     */
    private  int series_id;
    //车身稳定系统
    private  String stability_control;
    //辅气囊
    private  String sub_air_bag;
    private  String tire_pressure_monitoring;
    //行李厢容量
    private  String trunk_volume;
    private  String type_name;
    //可变悬架
    private  String variable_suspension;
    private  String weight;
    private  String wheelbase;
    private  String width;
    /**
     * Code outside this class reaches these private fields only through the accessors, so adding a
     * field means adding its getter and setter as well.
     */
    private  String year;
}
