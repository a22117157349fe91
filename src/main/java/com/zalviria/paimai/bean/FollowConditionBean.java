package com.zalviria.paimai.bean;

/** The filter counts of the followed-car list; the screen takes it and shows nothing of it. */
public class FollowConditionBean {
}
