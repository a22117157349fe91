// Stand-in for com.yck.yckanalysis_library.bean.BaseJsonData (the app maker's analytics SDK, not
// published): the user record handed to the analytics upload.
package com.yck.yckanalysis_library.bean;

public class BaseJsonData {
    private String uid;
    private String only_id;
    private String organ_id;
    private String tel;
    private String devicej;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setOnly_id(String only_id) {
        this.only_id = only_id;
    }

    public void setOrgan_id(String organ_id) {
        this.organ_id = organ_id;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setDevicej(String devicej) {
        this.devicej = devicej;
    }
}
