/*
 * Holds a single post image URL read from JSON. Under the non-null rule, an unset URL is omitted
 * when the bean is serialized.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 帖子图片
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Image extends JacksonBeanBase {

	private String image_url_10;

	public String getImage_url_10() {
		return image_url_10;
	}

	public void setImage_url_10(String image_url_10) {
		this.image_url_10 = image_url_10;
	}
}
