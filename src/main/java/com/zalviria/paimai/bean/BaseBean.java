/*
 * Generic envelope shared by the answers: status and msg are fixed fields, and data takes whatever
 * type T the caller names when parsing. The setters let code build or adjust an envelope as well.
 */
package com.zalviria.paimai.bean;

/**
 * The server's answer envelope {"status":..,"msg":..,"data":..}, with data typed by the caller.
 */
public class BaseBean<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
