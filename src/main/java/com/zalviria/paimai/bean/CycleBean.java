/*
 * Carries one media item as four strings, fixed at construction because there are no setters. It
 * flattens itself into a Parcel so lists of items can pass between activities. writeToParcel and
 * the Parcel constructor are a pair: they write and read the same four strings in the same order.
 */
package com.zalviria.paimai.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture or video of the viewer (VideoPlayActivity): its url, its name, the server field it
 * is stored under (picField, sent back to delete it) and the field's display name.
 */
public class CycleBean implements Parcelable {
    private String url;
    private String picName;
    private String picField;
    private String pic;

    public CycleBean(String url, String picName, String picField, String pic) {
        this.url = url;
        this.picName = picName;
        this.picField = picField;
        this.pic = pic;
    }

    /**
     * Reads back in exactly the order writeToParcel writes: url, picName, picField, pic.
     * Reordering either side alone would shift every value into the wrong field.
     */
    protected CycleBean(Parcel in) {
        url = in.readString();
        picName = in.readString();
        picField = in.readString();
        pic = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild items from a Parcel, so unparcelling
     * fails at run time without it.
     */
    public static final Creator<CycleBean> CREATOR = new Creator<CycleBean>() {
        @Override
        public CycleBean createFromParcel(Parcel in) {
            return new CycleBean(in);
        }

        @Override
        public CycleBean[] newArray(int size) {
            return new CycleBean[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public String getPicName() {
        return picName;
    }

    public String getPicField() {
        return picField;
    }

    public String getPic() {
        return pic;
    }

    /**
     * Zero says the item holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(picName);
        dest.writeString(picField);
        dest.writeString(pic);
    }
}
