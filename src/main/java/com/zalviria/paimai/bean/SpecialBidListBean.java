/*
 * Carries one special session's car list and can travel inside an Intent or a Bundle through
 * Parcelable. writeToParcel and the Parcel constructor must write and read the same fields in the
 * same order: status, msg, type, title, total_count, then the car list. CREATOR rebuilds the
 * object through that constructor. The list is written with writeTypedList and read back with
 * createTypedArrayList, so BidCarBean must itself be Parcelable and expose a CREATOR.
 */
package com.zalviria.paimai.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Socket answer of one special session's car list (special_auction_list); passed to the poster screen.
 */
public class SpecialBidListBean implements Parcelable {
    private int status;
    private String msg;
    private String type;
    private String title;
    private String total_count;
    private List<BidCarBean> data;

    /**
     * No-argument constructor for building the bean empty and then filling it with setters.
     */
    public SpecialBidListBean() {
    }

    /**
     * Reads values back in the exact order that writeToParcel wrote them. Adding a field means
     * adding it at the same position in both methods; otherwise every later value is misread.
     */
    protected SpecialBidListBean(Parcel in) {
        status = in.readInt();
        msg = in.readString();
        type = in.readString();
        title = in.readString();
        total_count = in.readString();
        // A null list was written as a length of -1 and reads back as null; any other list comes
        // back as a new ArrayList.
        data = in.createTypedArrayList(BidCarBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(msg);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(total_count);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<SpecialBidListBean> CREATOR = new Creator<SpecialBidListBean>() {
        @Override
        public SpecialBidListBean createFromParcel(Parcel in) {
            return new SpecialBidListBean(in);
        }

        @Override
        public SpecialBidListBean[] newArray(int size) {
            return new SpecialBidListBean[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public List<BidCarBean> getData() {
        return data;
    }

    public void setData(List<BidCarBean> data) {
        this.data = data;
    }
}
