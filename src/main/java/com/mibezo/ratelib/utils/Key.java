/*
 * Groups the string keys for the rate feature's config values; each constant holds the literal key
 * text, so changing a value changes which stored entry is read.
 */
package com.mibezo.ratelib.utils;

/**
 * Key of config parameters
 */
public interface Key {

    String RATE_SHOW = "rate_show";
    String RATE_FEEDBACK_VERSION = "rate_feedback_version";
    String RATE_FEEDBACK_TIME = "rate_feedback_time";
    String RATE_FEEDBACK_COUNT = "rate_feedback_count";
    String RATE_CLICKED = "rate_clicked";
    String LAST_IN_APP_SHOWN_TIME = "ls_in_app_shown_time";
    String RATE_TIMESTAMP = "rate_timestamp";

    String RATE_TIME_LAST = "rate_time_last";
}
