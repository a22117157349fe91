/*
 * Holds one car's electric-drive values as read-only strings. With no setters or constructor, Gson
 * fills them from JSON keys that match the field names. Every value stays server text and is never
 * parsed here, so a missing key leaves its field null for readers to handle.
 */
package com.zalviria.paimai.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Electric-drive configuration of a car (config_ev): motor, battery, range and charging.
 */
public class EvConfig {
    /**
     * Field names must stay equal to the JSON keys, because Gson matches them by name. Renaming
     * one without a SerializedName annotation would silently leave it null.
     */
    private String ee_after_max_kw;
    private String ee_after_max_nm;
    private String ee_battery_capacity;
    private String ee_battery_quality_assurance;
    private String ee_battery_type;
    private String ee_driving_number;
    private String ee_fast_charging_time;
    private String ee_front_max_kw;
    private String ee_front_max_nm;
    private String ee_layout;
    private String ee_power_consumption;
    private String ee_pure_electric_range;
    private String ee_slow_charging_time;
    private String ee_system_integrated_kw;
    private String ee_system_integrated_nm;
    private String ee_total_power;
    private String ee_total_torque;
    private String ee_type;
    /**
     * The annotation binds the JSON key to this differently named field, so the field can be
     * renamed while the key stays fixed. Removing the annotation would break the match and leave
     * the value null.
     */
    @SerializedName("ee_fast_charge70")
    private String _$Ee_fast_charge70;

    public String getEe_after_max_kw() {
        return ee_after_max_kw;
    }

    public String getEe_after_max_nm() {
        return ee_after_max_nm;
    }

    public String getEe_battery_capacity() {
        return ee_battery_capacity;
    }

    public String getEe_battery_quality_assurance() {
        return ee_battery_quality_assurance;
    }

    public String getEe_battery_type() {
        return ee_battery_type;
    }

    public String getEe_driving_number() {
        return ee_driving_number;
    }

    public String getEe_fast_charging_time() {
        return ee_fast_charging_time;
    }

    public String getEe_front_max_kw() {
        return ee_front_max_kw;
    }

    public String getEe_front_max_nm() {
        return ee_front_max_nm;
    }

    public String getEe_layout() {
        return ee_layout;
    }

    public String getEe_power_consumption() {
        return ee_power_consumption;
    }

    public String getEe_pure_electric_range() {
        return ee_pure_electric_range;
    }

    public String getEe_slow_charging_time() {
        return ee_slow_charging_time;
    }

    public String getEe_system_integrated_kw() {
        return ee_system_integrated_kw;
    }

    public String getEe_system_integrated_nm() {
        return ee_system_integrated_nm;
    }

    public String getEe_total_power() {
        return ee_total_power;
    }

    public String getEe_total_torque() {
        return ee_total_torque;
    }

    public String getEe_type() {
        return ee_type;
    }

    /**
     * The getter follows the field's name, not the key's; callers reach the key's value only
     * through this name.
     */
    public String get_$Ee_fast_charge70() {
        return _$Ee_fast_charge70;
    }
}
