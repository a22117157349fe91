/*
 * Holds empty marker classes whose type alone carries the event; posting one tells the matching
 * screen that the socket connected again.
 */
package com.zalviria.paimai.bean;

/**
 * Socket (re)connected events, one per listening screen.
 */
public class SocketConnectBean {

    public static class BidBean {
    }

    public static class NorBidBean {
    }

    public static class SpecialBidBean {
    }

    public static class PackingBidBean {
    }
}
