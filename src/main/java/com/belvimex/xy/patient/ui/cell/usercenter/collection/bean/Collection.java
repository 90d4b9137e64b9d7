/*
 * Holds one collection record as a user id, an int category and two optional payloads, one
 * information-style and one text-style, read from and written to JSON by Jackson. Unknown JSON
 * fields are skipped on read, and null payloads are left out on write.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.collection.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Collection extends JacksonBeanBase implements Serializable {

	private int uid;
	/**
	 * Reads as 0 when the JSON lacks it, as an int field.
	 */
	private int type; // (int)类别
	private CollectionInformation collectionInformation;
	private CollectionText collectionText;
	

	public CollectionInformation getCollectionInformation() {
		return collectionInformation;
	}

	public CollectionText getCollectionText() {
		return collectionText;
	}

	public int getType() {
		return type;
	}

	public int getUid() {
		return uid;
	}

	public void setCollectionInformation(CollectionInformation collectionInformation) {
		this.collectionInformation = collectionInformation;
	}

	public void setCollectionText(CollectionText collectionText) {
		this.collectionText = collectionText;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

}
