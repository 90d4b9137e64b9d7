/*
 * A city record made of the inherited area fields plus a first_letter string, used for city lists
 * ordered by letter.
 */
package com.belvimex.xy.common.engine.locationcity.bean;

import com.belvimex.xy.common.engine.account.bean.AreaBase;

/**
 * 按首字母排列的城市
 */
public class Lettercity extends AreaBase {

	private String first_letter;

	public String getFirst_letter() {
		return first_letter;
	}

	public void setFirst_letter(String first_letter) {
		this.first_letter = first_letter;
	}
}
