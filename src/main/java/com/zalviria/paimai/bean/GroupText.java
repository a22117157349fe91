/*
 * Pairs a title with its list of ChildText rows and parcels both, so a whole group can go in an
 * Intent extra. The Parcel constructor reads the title and then the list, in the order
 * writeToParcel writes them.
 */
package com.zalviria.paimai.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * A titled group of configuration rows (basic, engine, chassis, safety...), passed to the
 * configuration detail screen.
 */
public class GroupText implements Parcelable {
    private String title;
    private ArrayList<ChildText> items;

    /**
     * Leaves title and items null until the setters run.
     */
    public GroupText() {
    }

    public GroupText(String title, ArrayList<ChildText> items) {
        this.title = title;
        this.items = items;
    }

    /**
     * Rows are rebuilt through ChildText.CREATOR, so ChildText must itself be Parcelable. A null
     * list written by writeTypedList comes back as null, not as an empty list.
     */
    protected GroupText(Parcel in) {
        title = in.readString();
        items = in.createTypedArrayList(ChildText.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupText> CREATOR = new Creator<GroupText>() {
        @Override
        public GroupText createFromParcel(Parcel in) {
            return new GroupText(in);
        }

        @Override
        public GroupText[] newArray(int size) {
            return new GroupText[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<ChildText> getItems() {
        return items;
    }

    public void setItems(ArrayList<ChildText> items) {
        this.items = items;
    }
}
