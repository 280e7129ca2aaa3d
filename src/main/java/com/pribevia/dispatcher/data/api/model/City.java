package com.pribevia.dispatcher.data.api.model;

import com.pribevia.dispatcher.data.api2.CityInfo;

/**
 * A city of the bank card provinces list (ProvinceCityList.cities), as the bank card form picks
 * it.
 */
public class City extends CityInfo {
}
