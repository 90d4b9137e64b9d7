/*
 * Holds string keys, each an upper-case area prefix and a colon followed by a dotted path, for
 * subscription and inquiry cases. The last two are final constants and the first four are plain
 * static fields.
 */
package com.belvimex.xy.patient.engine;

public final class MessageKeys {
	
	/**
	 * 用户疾病-为空
	 */
	public static String diseaseEmptyKey = "SUBSCRIPTION:user_disease.empty";
	
	/**
	 * 新建问诊-添加医生关键词-失败
	 */
	public static String addDocQuestWordsFailedKey = "INQUIRY:adddocquestwordsys.failed";
	
	/**
	 * 新建问诊-用户下单-医生问诊信息为null
	 */
	public static String docConsultNullKey = "INQUIRY:usercostverification.doc_consult.null";
	
	/**
	 * 新建问诊-用户下单-商品信息为null
	 */
	public static String goodsInfoNullKey = "INQUIRY:usercostverification.goods_info.null";

	/**
	 * 问诊发消息-未购买服务
	 */
	public static final String ERROR_NO_SERVICE = "INQUIRY:addexchange.service.null";

	/**
	 * 问诊发消息-无权限
	 */
	public static final String ERROR_NO_PERMISSION = "INQUIRY:addexchange.permission.denied";
	
}
