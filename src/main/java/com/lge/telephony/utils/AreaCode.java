/*
 * Holds one area code and its city name, set once in the constructor and only read afterwards.
 */
package com.lge.telephony.utils;

public class AreaCode {
    private String areacode;
    private String cityname;

    public String getAreacode() {
        return areacode;
    }

    public String getCityname() {
        return cityname;
    }

    public AreaCode(String areacode, String cityname) {
        this.areacode = areacode;
        this.cityname = cityname;
    }
}
