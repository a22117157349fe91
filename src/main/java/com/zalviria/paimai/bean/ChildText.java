/*
 * Holds one configuration row, a title and a value, plus two flags that tell a screen how to draw
 * the value. It is Parcelable, so rows can travel in an Intent. The two flags go into the Parcel
 * as one byte each, after the two strings.
 */
package com.zalviria.paimai.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a car configuration group: a title and its value; pair marks a "front#rear" double
 * value, image marks a value that is a picture path.
 */
public class ChildText implements Parcelable {
    private String title;
    private String value;
    private boolean pair;
    private boolean image;

    public ChildText() {
    }

    /**
     * Leaves pair and image false, so the value is drawn as plain text.
     */
    public ChildText(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public ChildText(String title, String value, boolean pair, boolean image) {
        this.title = title;
        this.value = value;
        this.pair = pair;
        this.image = image;
    }

    /**
     * Reads title and value, then turns each flag byte back into a boolean: any non-zero byte is
     * true.
     */
    protected ChildText(Parcel in) {
        title = in.readString();
        value = in.readString();
        pair = in.readByte() != 0;
        image = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(value);
        // Writes true as 1 and false as 0. The Parcel constructor reads the bytes back in this
        // same order, pair before image.
        dest.writeByte((byte) (pair ? 1 : 0));
        dest.writeByte((byte) (image ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChildText> CREATOR = new Creator<ChildText>() {
        @Override
        public ChildText createFromParcel(Parcel in) {
            return new ChildText(in);
        }

        @Override
        public ChildText[] newArray(int size) {
            return new ChildText[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isPair() {
        return pair;
    }

    public void setPair(boolean pair) {
        this.pair = pair;
    }

    public boolean isImage() {
        return image;
    }

    public void setImage(boolean image) {
        this.image = image;
    }
}
