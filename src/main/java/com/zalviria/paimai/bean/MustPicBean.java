/*
 * Holds the picture-name answer read-only: nothing in the class writes its fields, so each list
 * holds only what parsing put there. A list stays null when its key is absent.
 */
package com.zalviria.paimai.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * PersonalAPI/get_pic_arr_name data: the emission standards to pick from and the named picture
 * slots of the car and papers pages.
 */
public class MustPicBean {
    private List<String> environmental;
    private PicArrNameBean pic_arr_name;

    public List<String> getEnvironmental() {
        return environmental;
    }

    public PicArrNameBean getPic_arr_name() {
        return pic_arr_name;
    }

    public static class PicArrNameBean {
        private ArrayList<UploadBean> car_pic;
        private ArrayList<UploadBean> credentials_pic;

        /**
         * Both getters return the stored lists themselves, so a screen that edits a slot list
         * edits this bean.
         */
        public ArrayList<UploadBean> getCar_pic() {
            return car_pic;
        }

        public ArrayList<UploadBean> getCredentials_pic() {
            return credentials_pic;
        }
    }
}
