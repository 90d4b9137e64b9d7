/*
 * Describes one saved item as a flat JSON record: the collection id, a type code, the id of the
 * saved content, the publisher's id, icon and nickname, a title, an image URL, the collecting
 * user's id, a creation-time string and a numeric timestamp. Jackson fills it and skips unknown
 * properties, and it leaves null fields out when writing. The type codes share their values with
 * MyCollectionChildInfo's constants.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.collection.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)

public class MyCollection extends JacksonBeanBase implements Serializable {

	private int id ; //  (Integer) 收藏ID
	/**
	 * Should hold one of the three constants below. Nothing here checks it, and an absent value
	 * reads as 0, which matches none of them.
	 */
	private int type;// (Integer) 类型  1:活动 2:热门问答 3:文章
	private int content_id; // (Integer) 所属信息ID
	private int release_uid; // (Integer) 发表人UID
	private HeadIcon  release_icon; // 发表人头像url对象
	private String release_nickname; // (String) 发表人昵称
	private String title; // (String)标题
	private String img_url; //(String) 图片url
	private int uid; // (Integer) 收藏者用户id
	private String created_time; // (String) 创建时间
	private double timestamp; // 时间戳
	
	/**
	 * These values match MyCollectionChildInfo's constants, which the adapter returns as view
	 * types 1 to 3.
	 */
	public static final int MYCOLLECTION_EVENT = 1;

	public static final int MYCOLLECTION_QUESTION = 2;

	public static final int MYCOLLECTION_ARTICLE = 3;
	
	public  int getContent_id() {
		return content_id;
	}

	public  String getCreated_time() {
		return created_time;
	}

	public  int getId() {
		return id;
	}

	public String getImg_url() {
		return img_url;
	}

	public HeadIcon getRelease_icon() {
		return release_icon;
	}

	public String getRelease_nickname() {
		return release_nickname;
	}

	public int getRelease_uid() {
		return release_uid;
	}

	public double getTimestamp() {
		return timestamp;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public int getUid() {
		return uid;
	}

	public void setContent_id(int content_id) {
		this.content_id = content_id;
	}

	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public void setRelease_icon(HeadIcon release_icon) {
		this.release_icon = release_icon;
	}

	public void setRelease_nickname(String release_nickname) {
		this.release_nickname = release_nickname;
	}

	public void setRelease_uid(int release_uid) {
		this.release_uid = release_uid;
	}

	public void setTimestamp(double timestamp) {
		this.timestamp = timestamp;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
