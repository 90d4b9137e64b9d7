/*
 * Front door for payments and order queries. Most methods wrap their arguments in a task on
 * PayTaskQueue and report through the caller's callback. The recharge-style instance methods
 * instead pass a PayCallback, which on success starts Alipay or WeChat payment from the server's
 * config and reports through notifyListeners. For Alipay, SDK codes 9000 and 6001 trigger a server
 * order-state check through queryPayOrder before the final status reaches every registered
 * PayResultStateCallback. The listener list is the shared state.
 */
package com.belvimex.xy.common.engine.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.xy.common.engine.pay.bean.AlipayResult;
import com.belvimex.xy.common.engine.pay.bean.PayOrderState;
import com.belvimex.xy.common.engine.pay.bean.PayRecharge;
import com.belvimex.xy.common.engine.pay.bean.PayRechargeResult;
import com.belvimex.xy.common.engine.pay.bean.PayResultState;
import com.belvimex.xy.common.engine.pay.callback.MapCallback;
import com.belvimex.xy.common.engine.pay.callback.OrderInfoCallback;
import com.belvimex.xy.common.engine.pay.callback.PayOrderStateCallback;
import com.belvimex.xy.common.engine.pay.callback.PayRechargeCallback;
import com.belvimex.xy.common.engine.pay.callback.PayRechargeWithInfoCallback;
import com.belvimex.xy.common.engine.pay.callback.PayResultStateCallback;
import com.belvimex.xy.common.engine.pay.callback.RequestResultCallback;
import com.belvimex.xy.common.engine.pay.config.PayConfig;
import com.belvimex.xy.common.engine.pay.task.AlipayTask;
import com.belvimex.xy.common.engine.pay.task.BuyOrderTask;
import com.belvimex.xy.common.engine.pay.task.BuyRechargeTask;
import com.belvimex.xy.common.engine.pay.task.OrderCreateTask;
import com.belvimex.xy.common.engine.pay.task.OrderInfoTask;
import com.belvimex.xy.common.engine.pay.task.OrderListTask;
import com.belvimex.xy.common.engine.pay.task.OrderSubmitTask;
import com.belvimex.xy.common.engine.pay.task.PayStatusPollTask;
import com.belvimex.xy.common.engine.pay.task.RechargeInfoQueryTask;
import com.belvimex.xy.common.engine.pay.task.RechargeInfoTask;
import com.belvimex.xy.common.engine.pay.task.RechargeListTask;
import com.belvimex.xy.common.engine.pay.task.RechargeRequestTask;
import com.belvimex.xy.common.engine.pay.task.RechargeTask;
import com.belvimex.xy.common.engine.pay.task.SimpleOrderTask;
import com.belvimex.xy.common.engine.pay.task.UsePackageSurplusTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PayManager {
    private static PayManager instance = new PayManager();
    /**
     * A copy-on-write list lets notifyListeners iterate a snapshot, so a listener may add or
     * remove listeners inside onResult without a ConcurrentModificationException. Duplicates are
     * allowed.
     */
    private List<PayResultStateCallback> listeners = new CopyOnWriteArrayList<>();

    /**
     * Inner class so it can reach this PayManager's payment methods and listeners. payType picks
     * the branch, "alp" or "wxp"; on success, any other value starts nothing and notifies no one.
     */
    final class PayCallback implements PayRechargeCallback {
        private Context context;
        private String payType;

        public PayCallback(Context context, String payType) {
            this.context = context;
            this.payType = payType;
        }

        @Override
        public final void onResult(RequestContentResult<PayRechargeResult> requestContentResult) {
            if (requestContentResult.getResultCode().isSuccess()) {
                PayRechargeResult payRechargeResult = requestContentResult.getContent();
                final String out_trade_no = payRechargeResult.getOut_trade_no();
                // The type of config depends on payType: it is cast to String for Alipay and to
                // Map for WeChat, so a different type throws ClassCastException inside this
                // callback.
                Object config = payRechargeResult.getConfig();
                System.gc();
                if ("alp".equals(this.payType)) {
                    // For Alipay, context must be an Activity because of the cast.
                    PayManager.this.payWithAlipay((String) config, (Activity) this.context, new MapCallback() {
                        @Override
                        public final void onResult(Map<String, String> map) {
                            // Trace: SDK code 9000 or 6001 leads to a server check. A paid or
                            // finished order gives status 0; otherwise 6001 gives 2 and 9000 gives
                            // 3. Any other code, including null, gives status 1 without asking the
                            // server.
                            final String resultStatus = new AlipayResult(map).getResultStatus();
                            final PayResultState payResultState = new PayResultState();
                            payResultState.setPayType("alp");
                            payResultState.setTrade_no(out_trade_no);
                            if (TextUtils.equals(resultStatus, "6001") || TextUtils.equals(resultStatus, "9000")) {
                                // Confirm the order state with the server before reporting the result
                                queryPayOrder(out_trade_no, new PayOrderStateCallback() {
                                    @Override
                                    public final void onResult(RequestContentResult<PayOrderState> requestContentResult) {
                                        // The server state wins over the SDK code, so even after
                                        // 6001 a paid or finished order reports 0. A failed query
                                        // or null content falls through to the code-based
                                        // branches.
                                        if (requestContentResult.getResultCode().isSuccess() && requestContentResult.getContent() != null && requestContentResult.getContent().isPayedOrFinished()) {
                                            payResultState.setStatus(0);
                                            PayManager.this.notifyListeners(payResultState);
                                        } else if (TextUtils.equals(resultStatus, "6001")) {
                                            payResultState.setStatus(2);
                                            PayManager.this.notifyListeners(payResultState);
                                        } else {
                                            payResultState.setStatus(3);
                                            PayManager.this.notifyListeners(payResultState);
                                        }
                                    }
                                });
                                // Returning skips the status-1 report below; the listeners are
                                // notified later, from the order-state callback.
                                return;
                            }
                            payResultState.setStatus(1);
                            PayManager.this.notifyListeners(payResultState);
                        }
                    });
                } else if ("wxp".equals(this.payType)) {
                    // The WeChat branch notifies listeners only if WeChat is missing. Otherwise
                    // payWithWechat just sends the request.
                    PayManager.this.payWithWechat(out_trade_no, (Map) config, this.context);
                }
            } else {
                // A failed recharge request never starts a payment. Listeners get status 1 with
                // the server message and no trade number.
                PayResultState payResultState = new PayResultState();
                payResultState.setErrMsg(requestContentResult.getMsg());
                payResultState.setStatus(1);
                payResultState.setPayType(this.payType);
                PayManager.this.notifyListeners(payResultState);
            }
        }
    }

    public static PayManager getInstance() {
        return instance;
    }

    /**
     * Returns at once. The OrderInfoTask's result reaches orderInfoCallback when PayTaskQueue runs
     * it.
     */
    public static void queueBalanceQuery(String id, OrderInfoCallback orderInfoCallback) {
        PayTaskQueue.getInstance().addTask(new OrderInfoTask(id, orderInfoCallback));
    }

    /**
     * Queues a RechargeInfoTask for id and type, reporting through a PayRechargeWithInfoCallback.
     */
    public static void queueCancelOrder(String id, String type, PayRechargeWithInfoCallback payRechargeWithInfoCallback) {
        PayTaskQueue.getInstance().addTask(new RechargeInfoTask(id, type, payRechargeWithInfoCallback));
    }

    /**
     * Passes every filter argument on to OrderListTask, unlike queuePayOrder and
     * queueSimplePayOrder, which use other OrderListTask constructors.
     */
    public static void queueDetailedPayOrder(String id, int type, int page, int pageSize, String startDate, String endDate, int status, String keyword, OrderInfoCallback orderInfoCallback) {
        PayTaskQueue.getInstance().addTask(new OrderListTask(id, type, page, pageSize, startDate, endDate, status, keyword, orderInfoCallback));
    }

    /**
     * Queues a BuyOrderTask for the goods item; the result comes back through orderInfoCallback.
     */
    public static void queueGoodsPayOrder(String id, String goodsId, int page, int pageSize, OrderInfoCallback orderInfoCallback) {
        PayTaskQueue.getInstance().addTask(new BuyOrderTask(id, goodsId, 0, 1, orderInfoCallback));
    }

    /**
     * Queues a SimpleOrderTask for id, reporting through orderInfoCallback.
     */
    public static void queueOrderStatus(String id, int page, int pageSize, OrderInfoCallback orderInfoCallback) {
        PayTaskQueue.getInstance().addTask(new SimpleOrderTask(id, 1, 0, orderInfoCallback));
    }

    /**
     * Queues an OrderCreateTask carrying the date range, status, keyword and category filters.
     */
    public static void queueOrderWithParams(String id, int type, String startDate, String endDate, int status, String keyword, String category, OrderInfoCallback orderInfoCallback) {
        PayTaskQueue.getInstance().addTask(new OrderCreateTask(id, type, startDate, endDate, status, keyword, category, orderInfoCallback));
    }

    /**
     * Queues an OrderListTask with id, type and status.
     */
    public static void queuePayOrder(String id, int type, int page, int pageSize, int status, OrderInfoCallback orderInfoCallback) {
        PayTaskQueue.getInstance().addTask(new OrderListTask(id, type, 1, 1, status, orderInfoCallback));
    }

    /**
     * Recharge methods are instance methods because PayCallback needs this PayManager. The caller
     * gets nothing back directly; the payment outcome arrives only through registered listeners,
     * so add a listener first.
     */
    public void queueRecharge(Context context, String id, int type, int page, int pageSize, String payType) {
        PayTaskQueue.getInstance().addTask(new RechargeListTask(id, type, 1, 1, payType, new PayCallback(context, payType)));
    }

    /**
     * Same flow as queueRecharge, with a status value also passed to RechargeListTask.
     */
    public void queueRechargeWithCallback(Context context, String id, int type, int page, int pageSize, int status, String payType) {
        PayTaskQueue.getInstance().addTask(new RechargeListTask(id, type, 1, 1, status, payType, new PayCallback(context, payType)));
    }

    /**
     * Passes the paging and filter arguments to RechargeListTask; the outcome again goes only to
     * the listeners.
     */
    public void queueDetailedRecharge(Context context, String id, int type, int page, int pageSize, String startDate, String endDate, int status, String keyword, String category, String payType) {
        PayTaskQueue.getInstance().addTask(new RechargeListTask(id, type, page, pageSize, startDate, endDate, status, keyword, category, payType, new PayCallback(context, payType)));
    }

    /**
     * Buys a goods item through BuyRechargeTask, with payment started by PayCallback on success.
     */
    public void queueGoodsRecharge(Context context, String id, String goodsId, int page, int pageSize, String payType) {
        PayTaskQueue.getInstance().addTask(new BuyRechargeTask(id, goodsId, 0, 1, payType, new PayCallback(context, payType)));
    }

    /**
     * Queues an OrderSubmitTask for id and type, reporting through orderInfoCallback.
     */
    public static void queueRefund(String id, int type, int page, int pageSize, OrderInfoCallback orderInfoCallback) {
        PayTaskQueue.getInstance().addTask(new OrderSubmitTask(id, type, 1, 1, orderInfoCallback));
    }

    /**
     * Queues an OrderCreateTask with id, reason and pageSize.
     */
    public static void queueRefundWithReason(String id, String reason, int page, int pageSize, OrderInfoCallback orderInfoCallback) {
        PayTaskQueue.getInstance().addTask(new OrderCreateTask(id, reason, 1, pageSize, orderInfoCallback));
    }

    /**
     * Uses the caller's own PayRechargeCallback, so unlike the queueRecharge methods it starts no
     * payment and notifies no listeners by itself.
     */
    public static void recharge(PayRecharge payRecharge, PayRechargeCallback payRechargeCallback) {
        PayTaskQueue.getInstance().addTask(new RechargeRequestTask(payRecharge, payRechargeCallback));
    }

    /**
     * Also used by PayCallback to confirm an Alipay result against the server; the state arrives
     * in payOrderStateCallback.
     */
    public static void queryPayOrder(String tradeNo, PayOrderStateCallback payOrderStateCallback) {
        PayTaskQueue.getInstance().addTask(new PayStatusPollTask(tradeNo, payOrderStateCallback));
    }

    /**
     * Queues a RechargeInfoQueryTask for id; the result goes to the given callback.
     */
    public static void queryRechargeResult(String id, PayRechargeWithInfoCallback payRechargeWithInfoCallback) {
        PayTaskQueue.getInstance().addTask(new RechargeInfoQueryTask(id, payRechargeWithInfoCallback));
    }

    /**
     * Queues a UsePackageSurplusTask for packageId; the result goes to requestResultCallback.
     */
    public static void requestPayment(int packageId, RequestResultCallback requestResultCallback) {
        PayTaskQueue.getInstance().addTask(new UsePackageSurplusTask(packageId, requestResultCallback));
    }

    /**
     * Queues an OrderListTask with only id and type.
     */
    public static void queueSimplePayOrder(String id, int type, int page, int pageSize, OrderInfoCallback orderInfoCallback) {
        PayTaskQueue.getInstance().addTask(new OrderListTask(id, type, 1, 1, orderInfoCallback));
    }

    /**
     * The Alipay SDK call is queued too. The Activity and mapCallback are handed to AlipayTask,
     * which is given mapCallback for the SDK result map.
     */
    public static void payWithAlipay(final String orderInfo, final Activity activity, final MapCallback mapCallback) {
        PayTaskQueue.getInstance().addTask(new AlipayTask(orderInfo, activity, mapCallback));
    }

    /**
     * A registered listener receives every result reported through notifyListeners until it is
     * removed. Adding one twice makes it fire twice.
     */
    public void addListener(PayResultStateCallback payResultStateCallback) {
        this.listeners.add(payResultStateCallback);
    }

    /**
     * Removes only the first matching occurrence.
     */
    public void removeListener(PayResultStateCallback payResultStateCallback) {
        this.listeners.remove(payResultStateCallback);
    }

    /**
     * Queues a RechargeTask with a PayCallback, so the outcome reaches listeners like the other
     * recharge methods.
     */
    public void queueWithdrawWithCallback(Context context, String id, int type, int page, int pageSize, String payType) {
        PayTaskQueue.getInstance().addTask(new RechargeTask(id, type, 1, 1, payType, new PayCallback(context, payType)));
    }

    /**
     * Calls listeners in registration order on the reporting thread. A listener that throws stops
     * delivery to the listeners after it.
     */
    public void notifyListeners(PayResultState payResultState) {
        if (StringUtils2.isNotEmpty(this.listeners)) {
            for (PayResultStateCallback listener : this.listeners) {
                listener.onResult(payResultState);
            }
        }
    }

    /**
     * Checks only whether WeChat is installed before sending. Each PayReq field is copied from the
     * server map with String.valueOf, so a missing key becomes the text null.
     */
    public void payWithWechat(final String tradeNo, Map map, Context context) {
        PayReq payReq = new PayReq();
        IWXAPI createWXAPI = WXAPIFactory.createWXAPI(context, payReq.appId, false);
        createWXAPI.registerApp(payReq.appId);
        if (createWXAPI.isWXAppInstalled()) {
            // The trade number goes into the static PayConfig.payValue before sending, so a later
            // WeChat payment overwrites it.
            PayConfig.payValue = tradeNo;
            payReq.appId = String.valueOf(map.get("appid"));
            payReq.partnerId = String.valueOf(map.get("partnerid"));
            payReq.prepayId = String.valueOf(map.get("prepayid"));
            payReq.nonceStr = String.valueOf(map.get("noncestr"));
            payReq.timeStamp = String.valueOf(map.get("timestamp"));
            payReq.packageValue = String.valueOf(map.get("package"));
            payReq.sign = String.valueOf(map.get("sign"));
            // A successful send reports nothing to listeners from this class.
            createWXAPI.sendReq(payReq);
            return;
        }
        // WeChat is not installed
        PayResultState payResultState = new PayResultState();
        payResultState.setPayType("alp");
        payResultState.setTrade_no(tradeNo);
        // Status 4 comes only from this not-installed path, and listeners hear of it at once.
        payResultState.setStatus(4);
        notifyListeners(payResultState);
    }
}
