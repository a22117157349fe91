/*
 * Wraps one page of inspection bookings as data, then list, then ListBean. Only ListBean is
 * Parcelable, so one booking can go to another screen in an Intent without the rest of the page.
 * Its Parcel constructor must read the fields in the same order writeToParcel writes them, with
 * the location list last.
 */
package com.zalviria.paimai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Detection/myAppointdetect: one page of the user's inspection bookings.
 */
public class CheckBean {
    /**
     * Null when the answer has no data object, so getData().getList() needs a null check at each
     * step.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /** One booking; handed to AddCheckActivity ("listBean") to edit it. */
        public static class ListBean implements Parcelable {
            private String appoint_id;
            private String car_id;
            private String title;
            private String detect_type_id;
            private String contact;
            private String tel;
            private String province_id;
            private String province;
            private String city_id;
            private String city;
            private String appoint_date;
            private String address;
            private String car_model;
            /** "lng,lat" of the inspection centres, shown on the map. */
            private ArrayList<String> list_city;

            /**
             * The empty constructor leaves every field null. It exists so instances can be created
             * before their fields are filled.
             */
            public ListBean() {
            }

            /**
             * Reads thirteen strings and then the list, in the same order as writeToParcel. A
             * field moved in one method must move in the other.
             */
            protected ListBean(Parcel in) {
                appoint_id = in.readString();
                car_id = in.readString();
                title = in.readString();
                detect_type_id = in.readString();
                contact = in.readString();
                tel = in.readString();
                province_id = in.readString();
                province = in.readString();
                city_id = in.readString();
                city = in.readString();
                appoint_date = in.readString();
                address = in.readString();
                car_model = in.readString();
                // Comes back as null if a null list was written, so screens must check it before
                // drawing markers.
                list_city = in.createStringArrayList();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(appoint_id);
                dest.writeString(car_id);
                dest.writeString(title);
                dest.writeString(detect_type_id);
                dest.writeString(contact);
                dest.writeString(tel);
                dest.writeString(province_id);
                dest.writeString(province);
                dest.writeString(city_id);
                dest.writeString(city);
                dest.writeString(appoint_date);
                dest.writeString(address);
                dest.writeString(car_model);
                // Written last, after car_model. This matches the read order in the Parcel
                // constructor.
                dest.writeStringList(list_city);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android looks up this field by name when it unpacks a booking from an Intent or
             * Bundle.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            public String getAppoint_id() {
                return appoint_id;
            }

            public String getCar_id() {
                return car_id;
            }

            public String getTitle() {
                return title;
            }

            public String getDetect_type_id() {
                return detect_type_id;
            }

            public String getContact() {
                return contact;
            }

            public String getTel() {
                return tel;
            }

            public String getProvince_id() {
                return province_id;
            }

            public String getProvince() {
                return province;
            }

            public String getCity_id() {
                return city_id;
            }

            public String getCity() {
                return city;
            }

            public String getAppoint_date() {
                return appoint_date;
            }

            public String getAddress() {
                return address;
            }

            public String getCar_model() {
                return car_model;
            }

            /**
             * Returns the stored list itself, so changes a caller makes to it change this booking.
             */
            public ArrayList<String> getList_city() {
                return list_city;
            }
        }
    }
}
