/*
 * Holds a statement's page picture URLs together with a status and a message; failed() builds an
 * error result without any network answer.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/** ContractAPI/getStatementPic: the statement's pages as picture URLs. */
public class StatementPicBean {
    private int status;
    private String msg;
    private List<String> data;

    /**
     * Builds a result with status 404 and the given message and leaves data null, so callers must
     * check the status before reading pages.
     */
    public static StatementPicBean failed(String msg) {
        StatementPicBean bean = new StatementPicBean();
        bean.status = 404;
        bean.msg = msg;
        return bean;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
