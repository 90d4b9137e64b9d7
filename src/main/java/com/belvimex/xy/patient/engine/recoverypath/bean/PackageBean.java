/*
 * One good in a package response, mapped field for field from snake_case JSON keys, with its
 * project list of PackageDetialBean items and a boolean flag set only in code. Unknown keys are
 * skipped on reading, and null fields are left out on writing.
 */
package com.belvimex.xy.patient.engine.recoverypath.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PackageBean extends JacksonBeanBase {
	/**
	 * ggift_price, goods_price and price are all kept as raw strings, so any arithmetic or
	 * comparison needs parsing by the caller. Any of them may be null if its key was missing from
	 * the response.
	 */
	private String ggift_price;
	/**
	 * 商品编号
	 */
	private String goods_code;
	/**
	 * 商品id
	 */
	private String goods_id;
	/**
	 * 商品级别
	 */
	private String goods_levels;
	private String goods_minimg;
	private String goods_name;
	private String goods_price;
	/**
	 * 商品类型
	 */
	private String goods_type;
	/**
	 * 商品详情
	 */
	private String goods_url;
	private String price;
	private String pro_code;
	/**
	 * 内容列表
	 */
	private List<PackageDetialBean> project;
	/**
	 * isCheck starts false for every new bean. It is exposed through isCheck() and setCheck(), so
	 * default Jackson naming sees a property called check rather than isCheck.
	 */
	private boolean isCheck;

	public String getGgift_price() {
		return ggift_price;
	}

	public String getGoods_code() {
		return goods_code;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_levels() {
		return goods_levels;
	}

	public String getGoods_minimg() {
		return goods_minimg;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public String getGoods_type() {
		return goods_type;
	}

	public String getGoods_url() {
		return goods_url;
	}

	public String getPrice() {
		return price;
	}

	public String getPro_code() {
		return pro_code;
	}

	/**
	 * Returns the bound list itself. It is null when the response had no project key, so check it
	 * before iterating.
	 */
	public List<PackageDetialBean> getProject() {
		return project;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setGgift_price(String ggift_price) {
		this.ggift_price = ggift_price;
	}

	public void setGoods_code(String goods_code) {
		this.goods_code = goods_code;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public void setGoods_levels(String goods_levels) {
		this.goods_levels = goods_levels;
	}

	public void setGoods_minimg(String goods_minimg) {
		this.goods_minimg = goods_minimg;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public void setGoods_url(String goods_url) {
		this.goods_url = goods_url;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPro_code(String pro_code) {
		this.pro_code = pro_code;
	}

	public void setProject(List<PackageDetialBean> project) {
		this.project = project;
	}

}
