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

	private String image_url;
	private String image_url_10;
	private String image_url_20;

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getImage_url_10() {
		return image_url_10;
	}

	public void setImage_url_10(String image_url_10) {
		this.image_url_10 = image_url_10;
	}

	public String getImage_url_20() {
		return image_url_20;
	}

	public void setImage_url_20(String image_url_20) {
		this.image_url_20 = image_url_20;
	}
}
