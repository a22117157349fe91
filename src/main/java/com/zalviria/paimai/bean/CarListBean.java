/*
 * Carries one car row between the network layer and the list screens, and lets Android pass that
 * row between components as a Parcel. The public getters and setters read and write sixteen string
 * fields. A Parcel round trip is writeToParcel followed by the protected Parcel constructor, which
 * CREATOR calls. The two must walk the fields in the same order, or every value after the first
 * mismatch lands in the wrong field.
 */
package com.zalviria.paimai.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One car of a car list (city cars, followed or viewed cars, cart rows, recommendations), with the
 * fields the lists show.
 */
public class CarListBean implements Parcelable {
    /**
     * Every field is a String, even the price, date, mileage and flag-like ones, so callers parse
     * or compare them as text and must allow for null.
     */
    private String car_id;
    /**
     * Set only for cart rows; for other lists it can be null, and a null String survives the
     * Parcel round trip as null.
     */
    private String shopping_cart_id;
    private String vin;
    private String plate_number;
    private String location;
    private String type_name;
    private String add_type;
    private String sales_guidance_price;
    private String license_reg_date;
    private String kilometre;
    private String usage;
    private String environmental_standards;
    private String pic_surface_1;
    private String pre_sale;
    private String car_sell_type;
    /**
     * Kept as raw text, so a check must compare strings, for example
     * "1".equals(getIs_same_city()), which also copes with null.
     */
    private String is_same_city;

    /**
     * The empty constructor lets code create a blank row and fill it through the setters.
     */
    public CarListBean() {
    }

    /**
     * Reads the sixteen strings in exactly the order writeToParcel writes them. A new field must
     * be added at the same position in both methods, or it will read a neighbour's value.
     */
    protected CarListBean(Parcel in) {
        car_id = in.readString();
        shopping_cart_id = in.readString();
        vin = in.readString();
        plate_number = in.readString();
        location = in.readString();
        type_name = in.readString();
        add_type = in.readString();
        sales_guidance_price = in.readString();
        license_reg_date = in.readString();
        kilometre = in.readString();
        usage = in.readString();
        environmental_standards = in.readString();
        pic_surface_1 = in.readString();
        pre_sale = in.readString();
        car_sell_type = in.readString();
        is_same_city = in.readString();
    }

    /**
     * Android finds this public static field by name to rebuild rows from a Parcel. newArray
     * returns an array of the requested size whose slots are all null.
     */
    public static final Creator<CarListBean> CREATOR = new Creator<CarListBean>() {
        @Override
        public CarListBean createFromParcel(Parcel in) {
            return new CarListBean(in);
        }

        @Override
        public CarListBean[] newArray(int size) {
            return new CarListBean[size];
        }
    };

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getShopping_cart_id() {
        return shopping_cart_id;
    }

    public void setShopping_cart_id(String shopping_cart_id) {
        this.shopping_cart_id = shopping_cart_id;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getAdd_type() {
        return add_type;
    }

    public void setAdd_type(String add_type) {
        this.add_type = add_type;
    }

    public String getSales_guidance_price() {
        return sales_guidance_price;
    }

    public void setSales_guidance_price(String sales_guidance_price) {
        this.sales_guidance_price = sales_guidance_price;
    }

    public String getLicense_reg_date() {
        return license_reg_date;
    }

    public void setLicense_reg_date(String license_reg_date) {
        this.license_reg_date = license_reg_date;
    }

    public String getKilometre() {
        return kilometre;
    }

    public void setKilometre(String kilometre) {
        this.kilometre = kilometre;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getEnvironmental_standards() {
        return environmental_standards;
    }

    public void setEnvironmental_standards(String environmental_standards) {
        this.environmental_standards = environmental_standards;
    }

    public String getPic_surface_1() {
        return pic_surface_1;
    }

    public void setPic_surface_1(String pic_surface_1) {
        this.pic_surface_1 = pic_surface_1;
    }

    public String getPre_sale() {
        return pre_sale;
    }

    public void setPre_sale(String pre_sale) {
        this.pre_sale = pre_sale;
    }

    public String getCar_sell_type() {
        return car_sell_type;
    }

    public void setCar_sell_type(String car_sell_type) {
        this.car_sell_type = car_sell_type;
    }

    public String getIs_same_city() {
        return is_same_city;
    }

    public void setIs_same_city(String is_same_city) {
        this.is_same_city = is_same_city;
    }

    /**
     * Returns 0 because the row holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them back: car_id first,
     * is_same_city last. Reordering either method breaks existing Parcels. The flags argument is
     * ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(car_id);
        dest.writeString(shopping_cart_id);
        dest.writeString(vin);
        dest.writeString(plate_number);
        dest.writeString(location);
        dest.writeString(type_name);
        dest.writeString(add_type);
        dest.writeString(sales_guidance_price);
        dest.writeString(license_reg_date);
        dest.writeString(kilometre);
        dest.writeString(usage);
        dest.writeString(environmental_standards);
        dest.writeString(pic_surface_1);
        dest.writeString(pre_sale);
        dest.writeString(car_sell_type);
        dest.writeString(is_same_city);
    }
}
