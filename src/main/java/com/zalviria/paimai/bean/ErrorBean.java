/*
 * Wraps one message string for the error event; the no-argument constructor leaves msg null until
 * setMsg runs.
 */
package com.zalviria.paimai.bean;

/**
 * Event posted when the push socket reports an error; msg is shown as a toast.
 */
public class ErrorBean {
    private String msg;

    public ErrorBean() {
    }

    public ErrorBean(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
