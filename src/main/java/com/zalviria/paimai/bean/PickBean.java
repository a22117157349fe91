/*
 * Plain name/value pair for a picker. As a PickItem it can be handed to code that takes that type,
 * and both fields stay null until set.
 */
package com.zalviria.paimai.bean;

import unnamed.PickItem;

/**
 * One entry of a picker: the shown name and the value it stands for.
 */
public class PickBean implements PickItem {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
