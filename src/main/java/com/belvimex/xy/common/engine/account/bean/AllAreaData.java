/*
 * Root of the area data: the province list that Jackson fills from JSON, plus a lookup that finds
 * a province by a fragment of its name and reports where that province sits in the list.
 */
package com.belvimex.xy.common.engine.account.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 全国省市区数据(assets 中的 area.js)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AllAreaData extends JacksonBeanBase {

	private List<Province> province;

	public List<Province> getProvince() {
		return province;
	}

	public void setProvince(List<Province> province) {
		this.province = province;
	}

	/**
	 * 名称包含 match 的第一个省, 没有时返回 null。
	 */
	public ProvinceInfo isExsitProvince(String match) {
		// Scans in list order and stops at the first name that contains match, so with names
		// ["AB", "BC"] and match "B" the result is index 0; nothing is searched when the list
		// fails StringUtils2.isNotEmpty.
		if (StringUtils2.isNotEmpty(province)) {
			for (int i = 0; i < province.size(); i++) {
				Province p = province.get(i);
				if (p.getName().contains(match)) {
					ProvinceInfo info = new ProvinceInfo();
					info.setIndex(i);
					info.setProvince(p);
					return info;
				}
			}
		}
		return null;
	}
}
