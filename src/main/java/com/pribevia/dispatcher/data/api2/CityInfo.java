package com.pribevia.dispatcher.data.api2;

/**
 * 省份下所有城市列表
 * city_id: 市id,用于提交门店信息
 * name: 市名称
 */
public class CityInfo {
    public int city_id;
    public String name;

    /**
     * The text form is the city name alone; city_id has to be read from the field.
     */
    @Override
    public String toString() {
        return name;
    }
}
