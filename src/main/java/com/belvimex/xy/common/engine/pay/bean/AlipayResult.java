package com.belvimex.xy.common.engine.pay.bean;

import java.util.Map;

/**
 * 支付宝支付结果: 由 payV2 返回的 Map 读出 resultStatus、result 和 memo
 */
public final class AlipayResult {

	private String resultStatus;
	private String result;
	private String memo;

	public AlipayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
		memo = rawResult.get("memo");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}
}
