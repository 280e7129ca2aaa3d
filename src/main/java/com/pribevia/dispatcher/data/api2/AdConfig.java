/*
 * Ad configuration holding a single AdInfo in init_ad.
 */
package com.pribevia.dispatcher.data.api2;

public class AdConfig {
    public AdInfo init_ad;
}
