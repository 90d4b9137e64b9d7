/*
 * A city area that adds a district list to the areaid and name from AreaBase, with a lookup that
 * returns the first district whose name contains a given fragment, together with its list
 * position.
 */
package com.belvimex.xy.common.engine.account.bean;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 城市及其下属区县
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class City extends AreaBase {

	private List<AreaBase> district;

	public List<AreaBase> getDistrict() {
		return district;
	}

	public void setDistrict(List<AreaBase> district) {
		this.district = district;
	}

	/**
	 * 与 Province.isExsitCity 相同: 名称包含 match 的第一个区县, 没有时返回 null。
	 */
	public DistrictInfo isExsitDistrict(String match) {
		// The first match in list order wins; null means either no match or a list that fails
		// StringUtils2.isNotEmpty.
		if (StringUtils2.isNotEmpty(district)) {
			for (int i = 0; i < district.size(); i++) {
				AreaBase area = district.get(i);
				if (area.getName().contains(match)) {
					DistrictInfo info = new DistrictInfo();
					info.setIndex(i);
					info.setDistrict(area);
					return info;
				}
			}
		}
		return null;
	}
}
