/*
 * Every method accepts its arguments and returns at once, so callers can record events and page
 * start and end pairs in any order without any effect.
 */
package unnamed;

/**
 * Facade of the maker's event-analytics SDK, which can't be had: every call is a no-op.
 */
public class AnalyticsUtil {
    public static void onEvent(String event) {
    }

    public static void onEvent(String event, String value) {
    }

    public static void onEventWithValue(String event, String value) {
    }

    public static void logEvent(String event, String value) {
    }

    public static void trackEvent(String event) {
    }

    public static void onPageStart(String page, String id) {
    }

    public static void onPageEnd(String page, String id) {
    }
}
