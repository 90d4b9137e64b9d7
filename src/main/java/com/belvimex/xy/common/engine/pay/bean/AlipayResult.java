package com.belvimex.xy.common.engine.pay.bean;

import java.util.Map;

/**
 * 支付宝支付结果: 由 payV2 返回的 Map 读出 resultStatus
 */
public final class AlipayResult {

	private String resultStatus;

	public AlipayResult(Map<String, String> rawResult) {
		resultStatus = rawResult.get("resultStatus");
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
