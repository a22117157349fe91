/*
 * Read-only answer filled from JSON keys named like its three fields. sign_type is a string, so
 * comparing it with "0", "1" or "2" needs equals.
 */
package com.zalviria.paimai.bean;

/**
 * Answer to a company verification: how its joining contract is to be handled (sign_type "0"
 * nothing, "1" sign it, "2" view it), the contract number and its PDF.
 */
public class JoinOrganBean {
    private String sign_type;
    private String contract_number;
    private String pdf_Url;

    public String getSign_type() {
        return sign_type;
    }

    public String getContract_number() {
        return contract_number;
    }

    public String getPdf_Url() {
        return pdf_Url;
    }
}
