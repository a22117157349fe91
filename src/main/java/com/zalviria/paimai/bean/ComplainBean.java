/*
 * Holds one complaint. getPics never returns null, so screens can loop over the screenshots
 * without a check.
 */
package com.zalviria.paimai.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One complaint of the progress lists (PersonalAPI/getComplainList data[]): its text, order, the
 * handling reply and its screenshots.
 */
public class ComplainBean {
    private String id;
    private String description;
    private String order_no;
    private String plate_number;
    private String create_time;
    /**
     * Null or empty while there is no reply yet. Callers check it before showing a reply.
     */
    private String reply;
    private List<String> pics;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getReply() {
        return reply;
    }

    public List<String> getPics() {
        // When no list came from the server, returns a new empty list each call. Items added to
        // that list are not kept.
        return pics == null ? new ArrayList<>() : pics;
    }
}
