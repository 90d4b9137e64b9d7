/*
 * Result pair from City.isExsitDistrict: the matched district and its index in that city's
 * district list.
 */
package com.belvimex.xy.common.engine.account.bean;

/**
 * 区县匹配结果
 */
public final class DistrictInfo {
    private AreaBase district;
    private int index;

    public final AreaBase getDistrict() {
        return district;
    }

    public final void setDistrict(AreaBase district) {
        this.district = district;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}
