/*
 * Serializable with public fields, so a whole car can be passed between screens as one object;
 * every value, prices included, stays text.
 */
package com.zalviria.paimai.bean;

import java.io.Serializable;

/** A new car handed from the shopping cart to the order screen. */
public class NewCarOrderDetailBean implements Serializable {
    public String car_id;
    public String base_price;
    public String vin;
    public String type_name;
    public String pic;
    public String car_color;
    public String environmental_standards;
    public String location;
}
