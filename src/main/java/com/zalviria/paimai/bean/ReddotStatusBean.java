/*
 * Three read-only int flags; a missing key leaves 0, so that tab gets no red dot.
 */
package com.zalviria.paimai.bean;

/**
 * Red-dot flags of the complaint progress tabs (1 = something new under 处理中 / 已处理 / 已忽略).
 */
public class ReddotStatusBean {
    private int processing;
    private int done;
    private int ingore;

    public int getProcessing() {
        return processing;
    }

    public int getDone() {
        return done;
    }

    public int getIngore() {
        return ingore;
    }
}
