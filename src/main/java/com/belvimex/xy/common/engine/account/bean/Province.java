/*
 * Jackson bean for a province holding its list of City entries, with a lookup that finds a city by
 * partial name.
 */
package com.belvimex.xy.common.engine.account.bean;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Province extends AreaBase {
    /**
     * Left null when the JSON has no city key; NON_NULL then also omits it on output.
     */
    private List<City> city;

    public List<City> getCity() {
        return city;
    }

    /**
     * Scans the cities in order and returns the first whose name contains match, wrapped with its
     * index; for names North and Northeast, match North gives index 0. Returns null when
     * StringUtils2.isNotEmpty rejects the list or no name matches.
     */
    public CityMatch isExsitCity(String match) {
        List<City> list = city;
        if (StringUtils2.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                City city = list.get(i);
                if (city.getName().contains(match)) {
                    CityMatch cityMatch = new CityMatch();
                    cityMatch.setIndex(i);
                    cityMatch.setCity(city);
                    return cityMatch;
                }
            }
            return null;
        }
        return null;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }
}
