/*
 * Carries the organ's bank card list. Each card is a Parcelable DataBean, so a chosen card can be
 * handed to another screen with both its server fields and its local check mark. The status and
 * msg of the reply are exposed through getters, and data holds the cards in the order the server
 * sent them.
 */
package com.zalviria.paimai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Answer of PersonalAPI/organ_bank_list: the organ's bank cards. is_set_common "2" marks the
 * common card, isComplete 1 a card whose details are all filled in; check is the screens' own
 * selection mark.
 */
public class BankCardManageBean {
    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        private String id;
        private String is_set_common;
        private int isComplete;
        private String bank_name;
        private String bank_full_name;
        private String bank_account;
        private String bank_account_name;
        private String bank_code;
        /**
         * Changed only on the client, through setCheck. It is parcelled along with the server
         * fields, so a receiving screen sees the same selection.
         */
        private boolean check;

        /**
         * No-arg constructor for building a card in code or by reflective JSON parsing. Until set,
         * the strings stay null, isComplete stays 0 and check stays false.
         */
        public DataBean() {
        }

        /**
         * The read order must mirror writeToParcel exactly. Any new field has to be added to both
         * methods at the same position, or every field after it shifts.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            is_set_common = in.readString();
            isComplete = in.readInt();
            bank_name = in.readString();
            bank_full_name = in.readString();
            bank_account = in.readString();
            bank_account_name = in.readString();
            bank_code = in.readString();
            // Any non-zero byte reads as true. writeToParcel only ever writes 1 or 0.
            check = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(is_set_common);
            dest.writeInt(isComplete);
            dest.writeString(bank_name);
            dest.writeString(bank_full_name);
            dest.writeString(bank_account);
            dest.writeString(bank_account_name);
            dest.writeString(bank_code);
            dest.writeByte((byte) (check ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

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

        public String getId() {
            return id;
        }

        public String getIs_set_common() {
            return is_set_common;
        }

        public int getIsComplete() {
            return isComplete;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_full_name() {
            return bank_full_name;
        }

        public String getBank_account() {
            return bank_account;
        }

        public String getBank_account_name() {
            return bank_account_name;
        }

        public String getBank_code() {
            return bank_code;
        }

        public boolean getCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
