/*
 * Holds a car's listing values (name, image URL, price, mileage, registration date, location,
 * engine type, quantities and batch counts) and flattens them into a Parcel and back.
 * writeToParcel and the Parcel constructor handle the fifteen fields in the same order with
 * matching string or int calls, and CREATOR is how Android rebuilds an instance through that
 * constructor. Only getLocation adds logic, putting a dash in place of empty text; every other
 * accessor stores or returns its field unchanged.
 */
package com.zalviria.paimai.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CarInfoShareBean implements Parcelable {

    private String license_reg_date;
    private String kilometre;
    /**
     * is_prepare and use_type are ints, so an unset value reads as 0 rather than null.
     */
    private int is_prepare;
    private String location;
    private int minWholesaleQuantity;
    private int remainingQuantity;
    private String engine_type;
    private int use_type;
    private String price;
    private String introduction;
    private String imgUrl;
    private String carName;
    private int batch_min_num;//起订套数
    private int batch_cur_num;//已预定套数
    /**
     * An int that defaults to 0 when unset; it is the last value written to and read from the
     * Parcel.
     */
    private int show_batch_info;

    public int getShow_batch_info() {
        return show_batch_info;
    }

    public void setShow_batch_info(int show_batch_info) {
        this.show_batch_info = show_batch_info;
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

    public int getIs_prepare() {
        return is_prepare;
    }

    public void setIs_prepare(int is_prepare) {
        this.is_prepare = is_prepare;
    }

    public String getLocation() {
        // TextUtils.isEmpty is true for both null and "", so either gives "-": location "" returns
        // "-", location "Y" returns "Y". The dash exists only in this getter; the field keeps null
        // or "", and writeToParcel sends that raw value.
        if (TextUtils.isEmpty(location)) {
            return "-";
        }
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getMinWholesaleQuantity() {
        return minWholesaleQuantity;
    }

    public void setMinWholesaleQuantity(int minWholesaleQuantity) {
        this.minWholesaleQuantity = minWholesaleQuantity;
    }

    public int getRemainingQuantity() {
        return remainingQuantity;
    }

    public void setRemainingQuantity(int remainingQuantity) {
        this.remainingQuantity = remainingQuantity;
    }

    public String getEngine_type() {
        return engine_type;
    }

    public void setEngine_type(String engine_type) {
        this.engine_type = engine_type;
    }

    public int getUse_type() {
        return use_type;
    }

    public void setUse_type(int use_type) {
        this.use_type = use_type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }


    /**
     * Needed beside the Parcel constructor, because declaring that one removes Java's implicit
     * no-argument constructor; every field starts as null or 0.
     */
    public CarInfoShareBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write pairs with the read at the same position in the Parcel constructor; adding or
        // moving a field on one side only shifts every later value, for example making an int read
        // consume bytes written by writeString.
        dest.writeString(license_reg_date);
        dest.writeString(kilometre);
        dest.writeInt(is_prepare);
        dest.writeString(location);
        dest.writeInt(minWholesaleQuantity);
        dest.writeInt(remainingQuantity);
        dest.writeString(engine_type);
        dest.writeInt(use_type);
        dest.writeString(price);
        dest.writeString(introduction);
        dest.writeString(imgUrl);
        dest.writeString(carName);
        dest.writeInt(batch_min_num);
        dest.writeInt(batch_cur_num);
        dest.writeInt(show_batch_info);
    }
    /**
     * Public so CREATOR, or any caller holding a Parcel positioned at this bean's data, can
     * rebuild it; the reads consume exactly what writeToParcel produced.
     */
    public CarInfoShareBean(Parcel in) {
        license_reg_date = in.readString();
        kilometre = in.readString();
        is_prepare = in.readInt();
        location = in.readString();
        minWholesaleQuantity=in.readInt();
        remainingQuantity=in.readInt();
        engine_type = in.readString();
        use_type = in.readInt();
        price = in.readString();
        introduction = in.readString();
        imgUrl = in.readString();
        carName = in.readString();
        batch_min_num=in.readInt();
        batch_cur_num=in.readInt();
        show_batch_info=in.readInt();
    }

    /**
     * Android finds this public static final field by name to unparcel the class; newArray only
     * allocates an array whose slots are all null.
     */
    public static final Creator<CarInfoShareBean> CREATOR = new Creator<CarInfoShareBean>() {
        @Override
        public CarInfoShareBean createFromParcel(Parcel source) {
            return new CarInfoShareBean(source);
        }

        @Override
        public CarInfoShareBean[] newArray(int size) {
            return new CarInfoShareBean[size];
        }
    };
}
