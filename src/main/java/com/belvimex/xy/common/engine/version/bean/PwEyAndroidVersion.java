/*
 * Describes an Android release returned by the version check, bound field by field to JSON keys of
 * the same names, and it is Serializable.
 */
package com.belvimex.xy.common.engine.version.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * 安卓版本信息; file_path 为安装包下载地址
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyAndroidVersion extends JacksonBeanBase implements Serializable {

	/**
	 * An int, the same type as the versionCode that checkVersion sends, so the two compare
	 * directly.
	 */
	private int version_code;
	private String version_name;
	private String content;
	private String file_path;
	/**
	 * A long, so sizes above Integer.MAX_VALUE fit; the unit is not defined here.
	 */
	private long attachment_size;
	/**
	 * An int read as given; an absent key yields 0.
	 */
	private int force_update;

	public int getVersion_code() {
		return version_code;
	}

	public void setVersion_code(int version_code) {
		this.version_code = version_code;
	}

	public String getVersion_name() {
		return version_name;
	}

	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFile_path() {
		return file_path;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	public long getAttachment_size() {
		return attachment_size;
	}

	public void setAttachment_size(long attachment_size) {
		this.attachment_size = attachment_size;
	}

	public int getForce_update() {
		return force_update;
	}

	public void setForce_update(int force_update) {
		this.force_update = force_update;
	}
}
