/*
 * Read-only record of one member application: all ten values are Strings with getters and no
 * setters, so a screen shows the state, rejection text, pictures and contact data exactly as they
 * were filled in.
 */
package com.zalviria.paimai.bean;

/**
 * The member's 优客会员 application (AuthAPI/ykhyApply data): its state (league_status, with a text
 * and a reject reason), the three ID card pictures ("" when none) and the member's name, ID card,
 * mobile and address.
 */
public class YkInfoBean {
    /**
     * Kept as a String, so state checks compare text rather than numbers.
     */
    private String league_status;
    private String league_status_desc;
    private String reject_reason;
    /**
     * A missing picture is an empty string, so test for empty as well as null before loading any
     * of the three.
     */
    private String id_card_pic1;
    private String id_card_pic2;
    private String id_card_pic3;
    private String id_card;
    private String name;
    private String mobile;
    private String address;

    public String getLeague_status() {
        return league_status;
    }

    public String getLeague_status_desc() {
        return league_status_desc;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    public String getId_card_pic1() {
        return id_card_pic1;
    }

    public String getId_card_pic2() {
        return id_card_pic2;
    }

    public String getId_card_pic3() {
        return id_card_pic3;
    }

    public String getId_card() {
        return id_card;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }
}
