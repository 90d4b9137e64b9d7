/*
 * Result pair from AllAreaData.isExsitProvince: the matched province and its index in the province
 * list.
 */
package com.belvimex.xy.common.engine.account.bean;

/**
 * 省份匹配结果
 */
public final class ProvinceInfo {
    private Province province;
    private int index;

    public final Province getProvince() {
        return province;
    }

    public final void setProvince(Province province) {
        this.province = province;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}
