/*
 * Only data has a getter; the name list is null when its key is missing.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/**
 * Answer of PersonalAPI/get_province: the province names.
 */
public class Province {
    private int status;
    private String msg;
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
