/*
 * Carries an auction's figures between screens as a Parcelable. writeToParcel writes the
 * twenty-two fields in one fixed order, and the Parcel constructor reads them back in exactly that
 * order, so the two lists must always change together. Every field except show_time_desc is a
 * string kept as sent, so prices and times travel without parsing. The setters let a screen adjust
 * its copy before handing it on.
 */
package com.zalviria.paimai.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Auction part of an auction-car detail (auction_info): times, prices, fees and state. Passed to the
 * bid dialog in an Intent. show_time_desc is seconds left as sent, later turned into an end time in ms.
 */
public class AcutionBean implements Parcelable {
    private String type;
    private String status;
    /**
     * The one primitive field: it travels with writeLong/readLong and is 0 when absent rather than
     * null.
     */
    private long show_time_desc;
    private String start_time;
    private String end_time;
    private String type_name;
    private String charge_free;
    private String starting_price;
    private String max_price;
    private String my_price;
    private String open_reserve_price;
    private String reserve_price;
    private String service_type;
    private String charge_type;
    private String service_fee;
    private String lower_limit;
    private String upper_limit;
    private String hand_price;
    private String resave_price;
    private String plate_number;
    private String car_id;
    private String min_add_price;

    /**
     * Declaring the Parcel constructor removes the implicit no-argument one, so this constructor
     * keeps new AcutionBean() available for building a bean with the setters.
     */
    public AcutionBean() {
    }

    /**
     * Parcel has no keys, so the fields must be read in the order writeToParcel wrote them. One
     * field out of place shifts every later value: swapping the reads of type and status would put
     * each value into the other field.
     */
    protected AcutionBean(Parcel in) {
        type = in.readString();
        status = in.readString();
        show_time_desc = in.readLong();
        start_time = in.readString();
        end_time = in.readString();
        type_name = in.readString();
        charge_free = in.readString();
        starting_price = in.readString();
        max_price = in.readString();
        my_price = in.readString();
        open_reserve_price = in.readString();
        reserve_price = in.readString();
        service_type = in.readString();
        charge_type = in.readString();
        service_fee = in.readString();
        lower_limit = in.readString();
        upper_limit = in.readString();
        hand_price = in.readString();
        resave_price = in.readString();
        plate_number = in.readString();
        car_id = in.readString();
        // This is the last field read. Any new field must be appended after it here and after
        // min_add_price in writeToParcel, at the same position in both.
        min_add_price = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(status);
        // show_time_desc must stay third here and third in the Parcel constructor. Reading it with
        // readString instead would misalign every later field.
        dest.writeLong(show_time_desc);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(type_name);
        dest.writeString(charge_free);
        dest.writeString(starting_price);
        dest.writeString(max_price);
        dest.writeString(my_price);
        dest.writeString(open_reserve_price);
        dest.writeString(reserve_price);
        dest.writeString(service_type);
        dest.writeString(charge_type);
        dest.writeString(service_fee);
        dest.writeString(lower_limit);
        dest.writeString(upper_limit);
        dest.writeString(hand_price);
        dest.writeString(resave_price);
        dest.writeString(plate_number);
        dest.writeString(car_id);
        dest.writeString(min_add_price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR field; Android looks it up by name when an
     * Intent extra is unparcelled.
     */
    public static final Creator<AcutionBean> CREATOR = new Creator<AcutionBean>() {
        @Override
        public AcutionBean createFromParcel(Parcel in) {
            // Delegates to the protected constructor so that the read order lives in one place.
            return new AcutionBean(in);
        }

        @Override
        public AcutionBean[] newArray(int size) {
            // Used when an array of beans is unparcelled; its slots start as null.
            return new AcutionBean[size];
        }
    };

    /**
     * Getters return the fields as held, which is null for any key missing from the JSON or the
     * Parcel.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getShow_time_desc() {
        return show_time_desc;
    }

    /**
     * Stores whatever long the caller passes, so the field holds seconds left or an end time in
     * milliseconds depending on which step last set it.
     */
    public void setShow_time_desc(long show_time_desc) {
        this.show_time_desc = show_time_desc;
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

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getCharge_free() {
        return charge_free;
    }

    public void setCharge_free(String charge_free) {
        this.charge_free = charge_free;
    }

    public String getStarting_price() {
        return starting_price;
    }

    public void setStarting_price(String starting_price) {
        this.starting_price = starting_price;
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

    public String getOpen_reserve_price() {
        return open_reserve_price;
    }

    public void setOpen_reserve_price(String open_reserve_price) {
        this.open_reserve_price = open_reserve_price;
    }

    public String getReserve_price() {
        return reserve_price;
    }

    public void setReserve_price(String reserve_price) {
        this.reserve_price = reserve_price;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getCharge_type() {
        return charge_type;
    }

    public void setCharge_type(String charge_type) {
        this.charge_type = charge_type;
    }

    public String getService_fee() {
        return service_fee;
    }

    public void setService_fee(String service_fee) {
        this.service_fee = service_fee;
    }

    public String getLower_limit() {
        return lower_limit;
    }

    public void setLower_limit(String lower_limit) {
        this.lower_limit = lower_limit;
    }

    public String getUpper_limit() {
        return upper_limit;
    }

    public void setUpper_limit(String upper_limit) {
        this.upper_limit = upper_limit;
    }

    public String getHand_price() {
        return hand_price;
    }

    public void setHand_price(String hand_price) {
        this.hand_price = hand_price;
    }

    public String getResave_price() {
        return resave_price;
    }

    public void setResave_price(String resave_price) {
        this.resave_price = resave_price;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getMin_add_price() {
        return min_add_price;
    }

    public void setMin_add_price(String min_add_price) {
        this.min_add_price = min_add_price;
    }
}
