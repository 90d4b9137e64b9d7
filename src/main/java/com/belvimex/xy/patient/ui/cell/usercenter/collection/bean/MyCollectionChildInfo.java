/*
 * Holds one entry of the collection list that the adapter draws: the publisher's id, icon and
 * nickname, the collecting user's id, a creation time, a timestamp and a polymorphic data payload.
 * Jackson picks the payload's concrete class from a sibling type property in the same JSON object.
 * That type property is not a field of this class, and when it is missing Jackson falls back to
 * TimelinesItemDefault. The adapter's getItemViewType then reads the payload's class back into one
 * of the three category constants below.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.collection.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.personal.bean.DefaultCollectionBaseInfo;
import com.belvimex.xy.patient.engine.life.bean.TimelinesItemDefault;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MyCollectionChildInfo extends JacksonBeanBase implements Serializable {

	private int id; // (Integer) 收藏ID

	/** 按外部属性 type 解析的数据类型 */
	@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, defaultImpl = TimelinesItemDefault.class, include = JsonTypeInfo.As.EXTERNAL_PROPERTY, property = "type")
	private DefaultCollectionBaseInfo data; // 相应类型的数据

	private int release_uid; // (Integer) 发表人UID

	/**
	 * The adapter reads getImage_url_10 from this object for every row, so each listed entry needs
	 * it set.
	 */
	private HeadIcon release_icon; // 发表人头像url对象

	private String release_nickname; // (String) 发表人昵称

	private int uid; // (Integer) 收藏者用户id

	private String created_time; // (String) 创建时间

	private double timestamp; // 时间戳

	/**
	 * 类别：活动
	 */
	public static final int MYCOLLECTION_EVENT = 1;

	/**
	 * 类别：热门问题
	 */
	public static final int MYCOLLECTION_QUESTION = 2;

	/**
	 * 类别：文章
	 */
	public static final int MYCOLLECTION_ARTICLE = 3;

	public String getCreated_time() {
		return created_time;
	}

	/**
	 * Returns the class Jackson chose, or null when the JSON had no data. The adapter's instanceof
	 * tests send null, and any class other than its three, to view type 0.
	 */
	public DefaultCollectionBaseInfo getData() {
		return data;
	}

	public int getId() {
		return id;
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

	public int getUid() {
		return uid;
	}

	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}

	public void setData(DefaultCollectionBaseInfo data) {
		this.data = data;
	}

	public void setId(int id) {
		this.id = id;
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

	public void setUid(int uid) {
		this.uid = uid;
	}
}
