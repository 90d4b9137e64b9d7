/*
 * Data for the city picker page, grouping three city lists: by letter, nearby and recommended.
 * Each list is null until set or read from JSON, and a null list is left out on output. Callers
 * must check for null before iterating.
 */
package com.belvimex.xy.common.engine.locationcity.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 城市选择页的数据
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CityValue extends JacksonBeanBase {

	private List<Lettercity> lettercity;
	private List<Nearcity> nearcity;
	private List<Recommendcity> recommendcity;

	public List<Lettercity> getLettercity() {
		return lettercity;
	}

	public void setLettercity(List<Lettercity> lettercity) {
		this.lettercity = lettercity;
	}

	public List<Nearcity> getNearcity() {
		return nearcity;
	}

	public void setNearcity(List<Nearcity> nearcity) {
		this.nearcity = nearcity;
	}

	public List<Recommendcity> getRecommendcity() {
		return recommendcity;
	}

	public void setRecommendcity(List<Recommendcity> recommendcity) {
		this.recommendcity = recommendcity;
	}
}
