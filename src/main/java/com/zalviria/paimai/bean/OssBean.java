/*
 * Fields are public, so AccessKeyId and the rest are read directly; msg is the only field with a
 * getter.
 */
package com.zalviria.paimai.bean;

/**
 * PersonalAPI/uploadRule data: short-lived object-storage credentials (STS) and where the files
 * go (endpoint and bucket).
 */
public class OssBean {
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public String Expiration;
    public String endpoint;
    public String bucket;
    /** The server message when no credentials were given. */
    public String msg;

    public String getMsg() {
        return msg;
    }
}
