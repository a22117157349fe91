/*
 * Wraps one message string for the logout event; the no-argument constructor leaves msg null until
 * setMsg runs.
 */
package com.zalviria.paimai.bean;

/**
 * Event posted when the server ends the session (push socket); msg is shown to the user.
 */
public class LogoutBean {
    private String msg;

    public LogoutBean() {
    }

    public LogoutBean(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
