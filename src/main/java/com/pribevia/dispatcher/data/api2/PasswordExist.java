/*
 * Here exist is an int flag, unlike the boolean exist in CheckMobileResult.
 */
package com.pribevia.dispatcher.data.api2;

public class PasswordExist {
    public int exist;
}
