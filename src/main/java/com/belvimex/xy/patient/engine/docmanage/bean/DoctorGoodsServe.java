/*
 * Describes one purchasable doctor service item: category and product codes, names, an image
 * reference, unit data and three price figures. Four int constants name service kinds, but no
 * member here reads them or compares them with gcate_code, pro_code or any other field. Values are
 * set by Jackson through the setters without checks.
 */
package com.belvimex.xy.patient.engine.docmanage.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DoctorGoodsServe extends JacksonBeanBase {
	/**
	 * 恢复计划
	 */
	public final static int RECOVERY_PATH = 2;

	/**
	 * 电话问诊
	 */
	public final static int PHONE_QUESTION = 16;

	/**
	 * 图文问诊
	 */
	public final static int ONLINE_QUESTION = 25;

	/**
	 * 报告解读
	 */
	public final static int REPORT_UNSCRAMBLE = 19;

	/**
	 * gcate_code and pro_code are plain ints that default to 0 when the JSON omits them, and 0 is
	 * then written back out.
	 */
	private int gcate_code;
	/**
	 * Prices are doubles, so a JSON amount such as 19.9 is held as the nearest binary value rather
	 * than exactly.
	 */
	private double ggift_price;
	private String goods_code;
	private int goods_id;
	private int goods_levels;
	/**
	 * Stored as whatever string the JSON holds; nothing here builds or checks it as a URL.
	 */
	private String goods_minimg;
	private String goods_name;
	private double goods_price;
	private String goods_unitname;
	private int goods_useunit;
	private String item_code;
	/**
	 * price sits beside goods_price and ggift_price as a third independent figure; no method
	 * derives one from another.
	 */
	private double price;
	private int pro_code;

	public int getGcate_code() {
		return gcate_code;
	}

	public double getGgift_price() {
		return ggift_price;
	}

	public String getGoods_code() {
		return goods_code;
	}

	public int getGoods_id() {
		return goods_id;
	}

	public int getGoods_levels() {
		return goods_levels;
	}

	public String getGoods_minimg() {
		return goods_minimg;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public double getGoods_price() {
		return goods_price;
	}

	public String getGoods_unitname() {
		return goods_unitname;
	}

	public int getGoods_useunit() {
		return goods_useunit;
	}

	public String getItem_code() {
		return item_code;
	}

	public double getPrice() {
		return price;
	}

	public int getPro_code() {
		return pro_code;
	}

	public void setGcate_code(int gcate_code) {
		this.gcate_code = gcate_code;
	}

	public void setGgift_price(double ggift_price) {
		this.ggift_price = ggift_price;
	}

	public void setGoods_code(String goods_code) {
		this.goods_code = goods_code;
	}

	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}

	public void setGoods_levels(int goods_levels) {
		this.goods_levels = goods_levels;
	}

	public void setGoods_minimg(String goods_minimg) {
		this.goods_minimg = goods_minimg;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public void setGoods_price(double goods_price) {
		this.goods_price = goods_price;
	}

	public void setGoods_unitname(String goods_unitname) {
		this.goods_unitname = goods_unitname;
	}

	public void setGoods_useunit(int goods_useunit) {
		this.goods_useunit = goods_useunit;
	}

	public void setItem_code(String item_code) {
		this.item_code = item_code;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setPro_code(int pro_code) {
		this.pro_code = pro_code;
	}

}
