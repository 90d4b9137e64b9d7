/*
 * Joins the first candidate word of every ws entry into one string; a word whose cw list is empty
 * adds nothing.
 */
package com.belvimex.iflytek.recognition;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析听写结果 JSON：ws 数组中每个词取第一个候选 cw[0].w，连成文字
 */
public final class ResultParser {

	private ResultParser() {
	}

	public static String parseText(String json) {
		StringBuilder text = new StringBuilder();
		// Any parse failure is printed, and the text gathered up to that point, possibly empty, is
		// returned; the result is never null.
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
				if (candidates.length() > 0) {
					text.append(candidates.getJSONObject(0).getString("w"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text.toString();
	}
}
