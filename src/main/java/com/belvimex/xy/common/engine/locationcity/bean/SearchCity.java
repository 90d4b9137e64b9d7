/*
 * Wraps a city search response as one lettercity list of Lettercity entries. Jackson skips unknown
 * keys when reading and leaves the list out of the output when it is null.
 */
package com.belvimex.xy.common.engine.locationcity.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 城市搜索结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SearchCity extends JacksonBeanBase {

	private List<Lettercity> lettercity;

	public List<Lettercity> getLettercity() {
		return lettercity;
	}

	public void setLettercity(List<Lettercity> lettercity) {
		this.lettercity = lettercity;
	}
}
