/*
 * Jackson-bound result of the package request: a list of PackageBean goods plus a surplus value
 * kept as text.
 */
package com.belvimex.xy.patient.engine.recoverypath.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 套餐
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Package extends JacksonBeanBase {
    /**
     * 套餐列表
     */
    private List<PackageBean> goods;
    /**
     * surplus stays a String exactly as the server sent it. No number parsing happens here, and it
     * is null when the key is absent from the response.
     */
    private String surplus;

    public List<PackageBean> getGoods() {
        return goods;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setGoods(List<PackageBean> goods) {
        this.goods = goods;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

}
