/*
 * Immutable set of six flags, fixed at construction; a page is named for reload when its flag is
 * true.
 */
package com.zalviria.paimai.bean;

/**
 * Bus event naming the "my inspections" pages to reload: pending review, cancelled bookings,
 * cancelled checks, awaiting check, checking, finished.
 */
public class YoucheckTypeBean {
    private final boolean waitAudit;
    private final boolean cancelAppoint;
    private final boolean cancelCheck;
    private final boolean waitCheck;
    private final boolean checking;
    private final boolean checkFinish;

    /**
     * All six parameters are booleans taken by position, so their order must match waitAudit,
     * cancelAppoint, cancelCheck, waitCheck, checking, checkFinish, and swapping two still
     * compiles. Example: new YoucheckTypeBean(true, false, false, true, false, false) names
     * pending review and awaiting check.
     */
    public YoucheckTypeBean(boolean waitAudit, boolean cancelAppoint, boolean cancelCheck, boolean waitCheck,
                            boolean checking, boolean checkFinish) {
        this.waitAudit = waitAudit;
        this.cancelAppoint = cancelAppoint;
        this.cancelCheck = cancelCheck;
        this.waitCheck = waitCheck;
        this.checking = checking;
        this.checkFinish = checkFinish;
    }

    public boolean isWaitAudit() {
        return waitAudit;
    }

    public boolean isCancelAppoint() {
        return cancelAppoint;
    }

    public boolean isCancelCheck() {
        return cancelCheck;
    }

    public boolean isWaitCheck() {
        return waitCheck;
    }

    public boolean isChecking() {
        return checking;
    }

    public boolean isCheckFinish() {
        return checkFinish;
    }
}
