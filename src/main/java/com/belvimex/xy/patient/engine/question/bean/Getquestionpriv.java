/*
 * Carries a question together with what the logged-in user may do with it: ask a follow-up,
 * collect it or review it. It also records whether the question is already collected, the
 * creator's nickname, disease and department names, and the logged-in user's head icon. Each
 * permission is an int that callers compare with the paired *_NO and *_YES constants declared at
 * the top.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.question.bean.PwEyQuestionBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Getquestionpriv extends PwEyQuestionBase {
	/** 不允许评论 **/
	public static final int ALLOW_REVIEW_NO = 0;
	/** 允许评论 **/
	public static final int ALLOW_REVIEW_YES = 1;
	/** 不允许收藏 **/
	public static final int ALLOW_COLLECTION_NO = 0;
	/** 允许收藏 **/
	public static final int ALLOW_COLLECTION_YES = 1;
	/** 不允许追问 **/
	public static final int ALLOW_ASK_NO = 0;
	/** 允许追问 **/
	public static final int ALLOW_ASK_YES = 1;
	/** 未收藏 **/
	public static final int IS_COLLECTED_NO = 0;
	/** 已收藏 **/
	public static final int IS_COLLECTED_YES = 1;

	private String create_nickname;
	private String disease_name;
	private String department_name;
	/**
	 * Each of these int flags defaults to 0, the *_NO value, so a response that omits one reads as
	 * not allowed or not collected rather than failing.
	 */
	private int allow_ask;
	private int allow_collection;
	private int allow_review;
	private int is_collected;
	/**
	 * An object field: it is null when absent and then omitted on writing, unlike the int flags,
	 * which are always written.
	 */
	private HeadIcon loginuser_headicon;

	public int getAllow_ask() {
		return allow_ask;
	}

	public int getAllow_collection() {
		return allow_collection;
	}

	public int getAllow_review() {
		return allow_review;
	}

	public String getCreate_nickname() {
		return create_nickname;
	}

	public String getDepartment_name() {
		return department_name;
	}

	public String getDisease_name() {
		return disease_name;
	}

	public int getIs_collected() {
		return is_collected;
	}

	public HeadIcon getLoginuser_headicon() {
		return loginuser_headicon;
	}

	public void setAllow_ask(int allow_ask) {
		this.allow_ask = allow_ask;
	}

	public void setAllow_collection(int allow_collection) {
		this.allow_collection = allow_collection;
	}

	public void setAllow_review(int allow_review) {
		this.allow_review = allow_review;
	}

	public void setCreate_nickname(String create_nickname) {
		this.create_nickname = create_nickname;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public void setDisease_name(String disease_name) {
		this.disease_name = disease_name;
	}

	public void setIs_collected(int is_collected) {
		this.is_collected = is_collected;
	}

	public void setLoginuser_headicon(HeadIcon loginuser_headicon) {
		this.loginuser_headicon = loginuser_headicon;
	}

}
