/*
 * Holds a city's name and id as two independent strings. Both start null, and each must be set
 * before the receiver has a full pair.
 */
package com.zalviria.paimai.bean;

/**
 * Event carrying the city chosen on the city screen: its name and id.
 */
public class EventLocation {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
