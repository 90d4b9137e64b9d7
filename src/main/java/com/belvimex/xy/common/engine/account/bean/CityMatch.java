/*
 * Pairs a City with its position in the province list, as built and returned by
 * Province.isExsitCity when a name lookup succeeds.
 */
package com.belvimex.xy.common.engine.account.bean;

/**
 * 城市匹配
 */
public final class CityMatch {
    private City city;
    private int index;

    public final City getCity() {
        return city;
    }

    public final void setCity(City city) {
        this.city = city;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

}
