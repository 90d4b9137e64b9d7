/*
 * Builds and runs the client calls to the server's pay actions: recharge, order status and detail
 * lookups, goods orders and balance pay. Every method takes the builder from
 * RequestHeaders.getAuthedRequest(). It sets the shared index path with an a= action value, the
 * HTTP method and any params, then executes the builder through TokenRefreshRequest. The anonymous
 * ResponseParser tells that step which ServerData payload type to read, and the typed
 * RequestContentResult is returned to the caller. The class has no fields, so calls share no state
 * here, and the out_trade_no from a create call is what the lookups take.
 */
package com.belvimex.xy.common.engine.pay.api;

import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.pay.bean.OrderInfo;
import com.belvimex.xy.common.engine.pay.bean.PayOrderState;
import com.belvimex.xy.common.engine.pay.bean.PayRecharge;
import com.belvimex.xy.common.engine.pay.bean.PayRechargeResult;
import com.belvimex.xy.common.engine.pay.bean.PayRechargeResultWithInfo;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own, so one instance can serve any number of calls; each call fills its
 * own builder and returns its own result.
 */
public final class PayApi {

	/**
	 * 添加充值订单
	 */
	public final RequestContentResult<PayRechargeResult> requestRecharge(PayRecharge payRecharge) {
		// The URL, method and params set below are applied to the builder returned by
		// RequestHeaders.getAuthedRequest().
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		// The a= query value picks the server action; all methods use the same base path and
		// differ only in this value and their params.
		builder.setUrl("https://api.payment-host.example/xy/index.php" + "?m=app&app=app&c=pay&a=addrechargeorder");
		builder.setMethod(RequestBuilder.METHOD_POST);

		// A new list is installed before the adds below, so this request's params hold only what
		// this method adds.
		builder.setParams(new ArrayList<RequestParam>());
		// cost is a double turned into text by string concatenation, so 12.5 is sent as "12.5" and
		// 10 as "10.0"; a null pay_from would be sent as the text "null".
		builder.getParams().add(new RequestParam("cost", payRecharge.getCost() + ""));
		builder.getParams().add(new RequestParam("pay_from", payRecharge.getPay_from() + ""));

		// execute runs the built request and hands the response to the parser below; its
		// RequestContentResult is returned straight to the caller.
		return new TokenRefreshRequest(builder).execute(new ResponseParser<PayRechargeResult>() {
			@Override
			public final TypeReference prase(int httpCode, String defindCode) throws Exception {
				// The anonymous subclass keeps the generic type, so the reply is read as a
				// ServerData envelope with a PayRechargeResult payload; httpCode and defindCode
				// are not consulted, so the same type is used for every status.
				return new TypeReference<ServerData<PayRechargeResult>>() {
				};
			}
		});
	}

	/**
	 * Queries the status action for one order; out_trade_no is appended to the query string as
	 * given, and the payload is read into a PayOrderState.
	 */
	public final RequestContentResult<PayOrderState> getOrderStatus(String out_trade_no) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		builder.setUrl("https://api.payment-host.example/xy/index.php?m=app&app=app&c=pay&a=getorderstatusbyouttradeno"+"&out_trade_no="+out_trade_no);
		builder.setMethod(RequestBuilder.METHOD_GET);

		return new TokenRefreshRequest(builder).execute(new ResponseParser<PayOrderState>() {
			@Override
			public final TypeReference prase(int httpCode, String defindCode) throws Exception {
				return new TypeReference<ServerData<PayOrderState>>() {
				};
			}
		});
	}

	public final RequestContentResult<PayRechargeResultWithInfo> getRealPayOrderDetailByPayFrom(String out_trade_no,String payFrom) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		// Same lookup as getRealPayOrderDetail, but pay_from is also appended to the query so the
		// server can match on both values.
		builder.setUrl("https://api.payment-host.example/xy/index.php?m=app&app=app&c=pay&a=getrealpayorderdetailbyouttradenoandpayfrom"+"&out_trade_no="+out_trade_no+"&pay_from="+payFrom);
		builder.setMethod(RequestBuilder.METHOD_GET);

		return new TokenRefreshRequest(builder).execute(new ResponseParser<PayRechargeResultWithInfo>() {
			@Override
			public final TypeReference prase(int httpCode, String defindCode) throws Exception {
				return new TypeReference<ServerData<PayRechargeResultWithInfo>>() {
				};
			}
		});
	}

	/**
	 * The list of maps is sent as one JSON array under goods; for example, a list holding one map
	 * {k=1} becomes [{"k":1}].
	 */
	public final RequestContentResult<OrderInfo> addUseOrder(List<Map> list) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		ObjectMapper mapper = new ObjectMapper();
		//初始化url
		builder.setUrl("https://api.payment-host.example/xy/index.php" + "?m=app&app=app&c=pay&a=adduseorder");
		String json = null;
		try {
			// If serialization throws, the exception is only printed and json stays null, which is
			// the value then passed as goods.
			json = mapper.writeValueAsString(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//初始化参数
		builder.setParams(new ArrayList<RequestParam>());
		builder.getParams().add(new RequestParam("goods", json));
		//初始化方法
		builder.setMethod(RequestBuilder.METHOD_POST);

		// The order-creating actions that take goods, and balance pay, all read their payload as
		// OrderInfo.
		return new TokenRefreshRequest(builder).execute(new ResponseParser<OrderInfo>() {
			@Override
			public final TypeReference prase(int httpCode, String defindCode) throws Exception {
				return new TypeReference<ServerData<OrderInfo>>() {
				};
			}
		});
	}

	/**
	 * Like addPayOrder, but also sends pay_from, and the reply is read as a PayRechargeResult
	 * (out_trade_no plus config) rather than an OrderInfo.
	 */
	public final RequestContentResult<PayRechargeResult> addRealPayOrder(List<Map> list, String pay_from) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		ObjectMapper mapper = new ObjectMapper();
		//初始化url
		builder.setUrl("https://api.payment-host.example/xy/index.php" + "?m=app&app=app&c=pay&a=addrealpayorder");
		String json = null;
		try {
			json = mapper.writeValueAsString(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//初始化参数
		builder.setParams(new ArrayList<RequestParam>());
		builder.getParams().add(new RequestParam("goods", json));
		builder.getParams().add(new RequestParam("pay_from", pay_from));
		//初始化方法
		builder.setMethod(RequestBuilder.METHOD_POST);

		return new TokenRefreshRequest(builder).execute(new ResponseParser<PayRechargeResult>() {
			@Override
			public final TypeReference prase(int httpCode, String defindCode) throws Exception {
				return new TypeReference<ServerData<PayRechargeResult>>() {
				};
			}
		});
	}

	/**
	 * GET lookup of one order's detail by out_trade_no; the payload carries goods name, pay
	 * source, balance and cost.
	 */
	public final RequestContentResult<PayRechargeResultWithInfo> getRealPayOrderDetail(String out_trade_no) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		builder.setUrl("https://api.payment-host.example/xy/index.php?m=app&app=app&c=pay&a=getrealpayorderdetailbyouttradeno"+"&out_trade_no="+out_trade_no);
		builder.setMethod(RequestBuilder.METHOD_GET);

		return new TokenRefreshRequest(builder).execute(new ResponseParser<PayRechargeResultWithInfo>() {
			@Override
			public final TypeReference prase(int httpCode, String defindCode) throws Exception {
				return new TypeReference<ServerData<PayRechargeResultWithInfo>>() {
				};
			}
		});
	}


	/**
	 * Same request shape as addUseOrder: goods JSON in a POST, OrderInfo back; only the action
	 * value differs.
	 */
	public final RequestContentResult<OrderInfo> addPayOrder(List<Map> list) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		ObjectMapper mapper = new ObjectMapper();
		//初始化url
		builder.setUrl("https://api.payment-host.example/xy/index.php" + "?m=app&app=app&c=pay&a=addpayorder");
		String json = null;
		try {
			json = mapper.writeValueAsString(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//初始化参数
		builder.setParams(new ArrayList<RequestParam>());
		builder.getParams().add(new RequestParam("goods", json));
		//初始化方法
		builder.setMethod(RequestBuilder.METHOD_POST);

		return new TokenRefreshRequest(builder).execute(new ResponseParser<OrderInfo>() {
			@Override
			public final TypeReference prase(int httpCode, String defindCode) throws Exception {
				return new TypeReference<ServerData<OrderInfo>>() {
				};
			}
		});
	}

	/**
	 * Posts only the order's out_trade_no to the balance-pay action; no goods JSON is sent with
	 * this request.
	 */
	public final RequestContentResult<OrderInfo> addBalancePay(String outTradeNo) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		ObjectMapper mapper = new ObjectMapper();
		//初始化url
		builder.setUrl("https://api.payment-host.example/xy/index.php" + "?m=app&app=app&c=pay&a=addbalancepaybyouttradeno");
		//初始化参数
		builder.setParams(new ArrayList<RequestParam>());
		builder.getParams().add(new RequestParam("out_trade_no", outTradeNo));
		//初始化方法
		builder.setMethod(RequestBuilder.METHOD_POST);

		return new TokenRefreshRequest(builder).execute(new ResponseParser<OrderInfo>() {
			@Override
			public final TypeReference prase(int httpCode, String defindCode) throws Exception {
				return new TypeReference<ServerData<OrderInfo>>() {
				};
			}
		});
	}

	/**
	 * Same goods-only POST as addPayOrder, with just the action value changed.
	 */
	public final RequestContentResult<OrderInfo> addPayOrderAndUseOrder(List<Map> list) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		ObjectMapper mapper = new ObjectMapper();
		//初始化url
		builder.setUrl("https://api.payment-host.example/xy/index.php" + "?m=app&app=app&c=pay&a=addpayorderanduseorder");
		String json = null;
		try {
			json = mapper.writeValueAsString(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//初始化参数
		builder.setParams(new ArrayList<RequestParam>());
		builder.getParams().add(new RequestParam("goods", json));
		//初始化方法
		builder.setMethod(RequestBuilder.METHOD_POST);

		return new TokenRefreshRequest(builder).execute(new ResponseParser<OrderInfo>() {
			@Override
			public final TypeReference prase(int httpCode, String defindCode) throws Exception {
				return new TypeReference<ServerData<OrderInfo>>() {
				};
			}
		});
	}
}
