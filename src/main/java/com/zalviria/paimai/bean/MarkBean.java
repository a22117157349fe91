/*
 * One mutable string holding the row's index letter, null until set.
 */
package com.zalviria.paimai.bean;

/**
 * The index letter of one row of the city list, for its section headers.
 */
public class MarkBean {
    private String mark;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
