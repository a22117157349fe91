/*
 * Serializable holder of the poster contact, so it can be passed between screens as one object. It
 * is filled through its setters, and every field is null until set.
 */
package com.zalviria.paimai.bean;

import java.io.Serializable;

/**
 * The contact printed on the posters (the first row of the local qr_code_img_table): company,
 * mobile and contact person.
 */
public class PosterBean implements Serializable {
    /**
     * Getter and setter names follow the field names exactly, so callers use getCompaynName and
     * setCompaynName.
     */
    private String compaynName;
    private String mobile;
    private String contactPerson;

    public String getCompaynName() {
        return compaynName;
    }

    public void setCompaynName(String compaynName) {
        this.compaynName = compaynName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }
}
