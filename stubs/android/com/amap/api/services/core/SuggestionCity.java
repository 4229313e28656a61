// Stand-in for AMap search SDK's SuggestionCity: a city the search suggests (the stand-in suggests none).
package com.amap.api.services.core;

public class SuggestionCity {
    private String cityName, cityCode, adCode;

    public String getCityName() { return cityName; }
    public String getCityCode() { return cityCode; }
    public String getAdCode() { return adCode; }
}
