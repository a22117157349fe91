package com.zalviria.paimai.bean;

/**
 * One row of CarFareApplicationDetailBean.CarOrderBean.intention_details (the intention entries of
 * a fare application that carry no car). The code reads none of its values, so it holds none.
 */
public class CarFareAppNoCarBean {
}
