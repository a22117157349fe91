/*
 * Holds the bank list answer. Each DataBean pairs a bank's display name with its type code, and as
 * a Parcelable it can be put into an Intent or Bundle and passed to another screen.
 */
package com.zalviria.paimai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Answer of AuthAPI/getBankList: the banks a card can belong to (name and type code).
 */
public class BankBean {
    private int status;
    private String msg;
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        private String bank_name;
        private String type_code;

        /**
         * Reads the two strings in the same order writeToParcel writes them. A Parcel carries no
         * field names, so changing one order without the other would swap the name and the code.
         */
        protected DataBean(Parcel in) {
            bank_name = in.readString();
            type_code = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bank_name);
            dest.writeString(type_code);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android calls this to rebuild a DataBean, or an array of them, from a Parcel, for
         * example when the receiving screen reads a parcelable extra.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getBank_name() {
            return bank_name;
        }

        public String getType_code() {
            return type_code;
        }
    }
}
