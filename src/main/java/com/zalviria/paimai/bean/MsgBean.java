/*
 * is_read is the only field with a setter, so it alone can change after parsing, for example to
 * "1". The other four strings stay exactly as the JSON sent them.
 */
package com.zalviria.paimai.bean;

/**
 * One row of the message center (MemberAPI/message_list data[]); is_read "1" once read.
 */
public class MsgBean {
    private String id;
    private String title;
    private String content;
    private String add_time;
    private String is_read;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }
}
