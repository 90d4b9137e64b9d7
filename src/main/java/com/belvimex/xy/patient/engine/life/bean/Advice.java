/*
 * Holds one advice record that Jackson reads from and writes to JSON: the text, the creator's id,
 * name, image and time, a data_type string and an id. Unknown incoming properties are ignored and
 * null references are left out on output. The two int fields are always written, because NON_NULL
 * cannot omit a primitive.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Advice extends JacksonBeanBase{

	private String content;
	private int created_id;
	/**
	 * Read as a nested object through the HeadIcon type, while the Pw*Info beans keep their
	 * creator image as a plain string.
	 */
	private HeadIcon created_image;
	private String created_name;
	private String created_time;
	private String data_type;
	private int id;
	public String getContent() {
		return content;
	}

	public int getCreated_id() {
		return created_id;
	}

	public HeadIcon getCreated_image() {
		return created_image;
	}

	public String getCreated_name() {
		return created_name;
	}

	public String getCreated_time() {
		return created_time;
	}

	public String getData_type() {
		return data_type;
	}

	public int getId() {
		return id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreated_id(int created_id) {
		this.created_id = created_id;
	}

	public void setCreated_image(HeadIcon created_image) {
		this.created_image = created_image;
	}

	public void setCreated_name(String created_name) {
		this.created_name = created_name;
	}

	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}

	public void setData_type(String data_type) {
		this.data_type = data_type;
	}

	public void setId(int id) {
		this.id = id;
	}

}
