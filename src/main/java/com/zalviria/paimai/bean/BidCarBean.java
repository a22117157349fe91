/*
 * Holds one auction car row that can be passed between screens as a Parcelable. The same class
 * serves several lists, so a field added here reaches all of them. Rows are filled by Gson from
 * the JSON or built in code through the no-arg constructor and setters. Every field has a setter,
 * so a row already shown can be updated in place without parsing it again. writeToParcel and the
 * Parcel constructor must handle the fields in exactly the same order.
 */
package com.zalviria.paimai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One auction car row (hall, special session, bundle cars, bid history). The JSON "status" is kept
 * as statusX.
 */
public class BidCarBean implements Parcelable {
    private String id;
    private String car_id;
    private String auction_id;
    /**
     * Renaming the Java field is harmless for parsing, but changing the annotation value breaks
     * the mapping. Being an int, the field reads 0 when the JSON has no status.
     */
    @SerializedName("status")
    private int statusX;
    private String type;
    private String type_name;
    private String pic_surface_1;
    private String start_time;
    private String end_time;
    /**
     * The prices are strings as sent. Parse them before comparing, because string order puts "900"
     * after "1000".
     */
    private String max_price;
    private String my_price;
    private String starting_price;
    private String view_num;
    private String location;
    private String license_reg_date;
    private String kilometre;
    private String special_id;
    private String special_title;

    /**
     * Lets Gson, or code using the setters, create a row without a Parcel.
     */
    public BidCarBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them. A Parcel has no field names, so any
     * mismatch silently shifts every later value.
     */
    protected BidCarBean(Parcel in) {
        id = in.readString();
        car_id = in.readString();
        auction_id = in.readString();
        // statusX travels as an int between auction_id and type. Reading it with readString would
        // misalign every field after it.
        statusX = in.readInt();
        type = in.readString();
        type_name = in.readString();
        pic_surface_1 = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        max_price = in.readString();
        my_price = in.readString();
        starting_price = in.readString();
        view_num = in.readString();
        location = in.readString();
        license_reg_date = in.readString();
        kilometre = in.readString();
        special_id = in.readString();
        special_title = in.readString();
    }

    /**
     * Writes the fields in declaration order. A new field must be appended here and in the Parcel
     * constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(car_id);
        dest.writeString(auction_id);
        dest.writeInt(statusX);
        dest.writeString(type);
        dest.writeString(type_name);
        dest.writeString(pic_surface_1);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(max_price);
        dest.writeString(my_price);
        dest.writeString(starting_price);
        dest.writeString(view_num);
        dest.writeString(location);
        dest.writeString(license_reg_date);
        dest.writeString(kilometre);
        dest.writeString(special_id);
        dest.writeString(special_title);
    }

    /**
     * Returns 0 because the row holds only strings and an int, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild a row, or an array of rows, from a Parcel on the receiving
     * side.
     */
    public static final Creator<BidCarBean> CREATOR = new Creator<BidCarBean>() {
        @Override
        public BidCarBean createFromParcel(Parcel in) {
            return new BidCarBean(in);
        }

        @Override
        public BidCarBean[] newArray(int size) {
            return new BidCarBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getAuction_id() {
        return auction_id;
    }

    public void setAuction_id(String auction_id) {
        this.auction_id = auction_id;
    }

    public int getStatusX() {
        return statusX;
    }

    public void setStatusX(int statusX) {
        this.statusX = statusX;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getPic_surface_1() {
        return pic_surface_1;
    }

    public void setPic_surface_1(String pic_surface_1) {
        this.pic_surface_1 = pic_surface_1;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public String getMy_price() {
        return my_price;
    }

    public void setMy_price(String my_price) {
        this.my_price = my_price;
    }

    public String getStarting_price() {
        return starting_price;
    }

    public void setStarting_price(String starting_price) {
        this.starting_price = starting_price;
    }

    public String getView_num() {
        return view_num;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public String getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    public String getSpecial_title() {
        return special_title;
    }

    public void setSpecial_title(String special_title) {
        this.special_title = special_title;
    }
}
