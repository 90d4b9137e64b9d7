/*
 * Holds one record read from JSON, built on TimesLinesBase: content text, the creator's id, name,
 * image and time, a disease id, its own id, a user uid, and the int flags is_delete, is_save and
 * status. Its fields match PwEySportsInfo one for one. They also match PwEyMoodInfo, except that
 * PwEyMoodInfo has is_draft and is_valid in place of is_save and status.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyFoodsInfo extends TimesLinesBase {

	 private String content;
	 private int created_id;
	 /**
	  * A plain string here, whereas Advice reads its creator image into a nested HeadIcon object.
	  */
	 private String created_image;
	 private String created_name;
	 private String created_time;
	 private int disease_id;
	 private int id;
	 /**
	  * These flags are ints, so an absent value reads as 0 and every flag is written back, since
	  * NON_NULL cannot omit a primitive.
	  */
	 private int is_delete;
	 private int is_save;
	 private int status;
	 private int uid;
	public String getContent() {
		return content;
	}
	public int getCreated_id() {
		return created_id;
	}
	public String getCreated_image() {
		return created_image;
	}
	public String getCreated_name() {
		return created_name;
	}
	public String getCreated_time() {
		return created_time;
	}
	public int getDisease_id() {
		return disease_id;
	}
	public int getId() {
		return id;
	}
	public int getIs_delete() {
		return is_delete;
	}
	public int getIs_save() {
		return is_save;
	}
	public int getStatus() {
		return status;
	}
	public int getUid() {
		return uid;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreated_id(int created_id) {
		this.created_id = created_id;
	}
	public void setCreated_image(String created_image) {
		this.created_image = created_image;
	}
	public void setCreated_name(String created_name) {
		this.created_name = created_name;
	}
	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}
	public void setDisease_id(int disease_id) {
		this.disease_id = disease_id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIs_delete(int is_delete) {
		this.is_delete = is_delete;
	}
	public void setIs_save(int is_save) {
		this.is_save = is_save;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	 
	
}
