package com.pribevia.dispatcher.thirdsdk;

/**
 * The analytics event of Analytics (name plus properties, built with AnalyticsEventBuilder),
 * under the name some screens use.
 */
public class AnalyticsEvent extends Analytics {
}
