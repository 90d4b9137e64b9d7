/*
 * Three image addresses for one picture, read from JSON, cloneable and Java-serializable, with
 * equality taken over all three strings.
 */
package com.belvimex.xy.common.engine.account.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * 头像或图片地址: 原图, 缩略图(image_url_10) 和中图(image_url_20)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HeadIcon extends JacksonBeanBase implements Serializable, Cloneable {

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

	@Override
	public HeadIcon clone() throws CloneNotSupportedException {
		// A shallow copy from Object.clone is enough because all three fields are immutable
		// strings, so the copy and the original share no mutable state.
		return (HeadIcon) super.clone();
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof HeadIcon))
			return false;
		HeadIcon icon = (HeadIcon) o;
		return StringUtils2.isEqual(icon.image_url, image_url)
				&& StringUtils2.isEqual(icon.image_url_10, image_url_10)
				&& StringUtils2.isEqual(icon.image_url_20, image_url_20);
	}

	@Override
	public int hashCode() {
		// Hashing only image_url stays consistent with equals, since equals requires that field to
		// match; icons that differ only in the other two URLs simply collide.
		return image_url == null ? 0 : image_url.hashCode();
	}
}
