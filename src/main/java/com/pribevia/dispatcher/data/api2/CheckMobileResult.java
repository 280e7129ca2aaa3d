/*
 * Response saying whether a mobile number is already registered.
 */
package com.pribevia.dispatcher.data.api2;

public class CheckMobileResult {

    public boolean exist;

}
