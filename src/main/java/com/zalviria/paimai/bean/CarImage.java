/*
 * Carries one image's title, name, src and thumb strings and lets it cross Android component
 * boundaries as a Parcelable: writeToParcel writes the four strings in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.zalviria.paimai.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CarImage implements Parcelable {

    private String title;
    private String name;
    private String src;
    private String thumb;


    /**
     * Sets only title; name, src and thumb stay null until their setters run.
     */
    public CarImage(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getSrc() {
        return src;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order title, name, src, thumb must match the Parcel constructor exactly, since a
        // Parcel stores values by position, not by name.
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(src);
        dest.writeString(thumb);
    }

    public CarImage(String title, String name, String src, String thumb) {
        this.title = title;
        this.name = name;
        this.src = src;
        this.thumb = thumb;
    }
    /**
     * Android looks up this public static final field by its exact name to rebuild CarImage
     * objects from a Parcel.
     */
    public static final Parcelable.Creator<CarImage> CREATOR = new Creator<CarImage>() {
        @Override
        public CarImage createFromParcel(Parcel source) {
            return new CarImage(source);
        }

        @Override
        public CarImage[] newArray(int size) {
            return new CarImage[size];
        }
    };

    public CarImage(Parcel in) {
        title=in.readString();
        name = in.readString();
        src = in.readString();
        thumb = in.readString();
    }
}
