/*
 * Filled field by field by the caller; both values are kept as text.
 */
package com.zalviria.paimai.bean;

/** One entry of NewCarAPI/add_order's order_cars: the car and its price. */
public class OrderCar {
    public String car_id;
    public String price;
}
