/*
 * Bridges Cordova web-page actions to native Android screens: execute matches the action name,
 * parses the JSON object in args, copies its fields into Intent extras under the names the target
 * activity reads, and starts that activity from cordova.getActivity(). The pay, order-pay and
 * re-booking actions start it for a result with one of the three request codes, so the reply goes
 * to the host activity's onActivityResult; the other actions start it plainly. Most branches also
 * store the order code in the static CellMyOrder.pendingRefreshType, shared state that the last
 * such action overwrites. No branch uses callbackContext, so the page gets no reply.
 */
package com.belvimex.xy.patient.engine.cordova;

import android.content.Intent;

import com.belvimex.xy.common.ui.cell.test.CaldroidSampleActivity;
import com.belvimex.xy.patient.ui.cell.doctor.CellCallPhoneAndOnLineAskConsult;
import com.belvimex.xy.patient.ui.cell.doctor.CellReportConsult;
import com.belvimex.xy.patient.ui.cell.doctor.CellReportReadInfo;
import com.belvimex.xy.patient.ui.cell.order.CellCallPhoneReSubscribeOrderSubmit;
import com.belvimex.xy.patient.ui.cell.order.CellMyOrder;
import com.belvimex.xy.patient.ui.cell.pay.CellPayCheck;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientPlugin extends CordovaPlugin {

    /**
     * Request codes passed to startActivityForResult; a result handler can tell the payment,
     * order-payment and re-booking screens apart only while these three values stay distinct.
     */
    public final static int REQUEST_CODE_PAY = 1;
    public final static int REQUEST_CODE_ORDER = 2;
    public final static int REQUEST_CODE_PHONE_SUBSCRIB = 3;

    /**
     * JSON keys read from args; out_trade_no arrives under this name but is forwarded as the
     * gorder_code, raw_order_code or order_id extra, depending on the branch.
     */
    public final static String SATATE = "state";//状态
    public final static String PARAM_ID = "id";
    public final static String ORDER_NO = "out_trade_no";
    public final static String DOCTOR_ID = "doctor_id";
    public final static String EVALUATE_TYPE = "evaluate_type";
    // 报告评价
    public final static int EVALUATION_REPORT = 19;
    //电话咨询
    public final static int EVALUATION_TELEPHONE = 16;
    //询问医生
    public final static int EVALUATION_ASKING_DOCTOR = 25;

    /**
     * Returns true for every recognised action even when parsing or starting the activity fails,
     * because each branch prints and swallows the exception; only an unknown action returns false,
     * which Cordova reports to the page as an invalid action.
     */
    @Override
    public boolean execute(String action, String args, CallbackContext callbackContext) throws JSONException {
        // 跳转到报告解读页面
        if (action.equals("reportExplain")) {
            // The outer try catches a malformed args string thrown by the JSONObject constructor;
            // the inner one catches a missing or non-numeric key; in either case no screen opens.
            try {
                Intent intent = new Intent();
                JSONObject jo = new JSONObject(args);
                try {
                    // Worked case: {"doctor_id":7,"out_trade_no":"A1","id":3,"state":2} opens
                    // CellReportReadInfo with extras id=3, gorder_code=A1, doctorId=7 and state=2;
                    // the doctor id travels in the local named evaluateType.
                    int evaluateType = jo.getInt(DOCTOR_ID);
                    String out_trade_no = jo.getString(ORDER_NO);
                    int consultId = jo.getInt(PARAM_ID);
                    int state = jo.getInt(SATATE);

                    intent.putExtra(PARAM_ID, consultId);
                    intent.putExtra("gorder_code", out_trade_no);
                    intent.putExtra("doctorId", evaluateType);
                    intent.putExtra(SATATE, state);
                    intent.setClass(cordova.getActivity(), CellReportReadInfo.class);
                    cordova.getActivity().startActivity(intent);
                    // Set only after startActivity returns, so a launch that throws leaves the
                    // previous pending order code in place.
                    CellMyOrder.pendingRefreshType = out_trade_no;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (action.equals("evaluation")) {// 跳转到评价
            try {
                Intent intent = new Intent();
                JSONObject jo = new JSONObject(args);
                try {
                    // 获取医生id
                    int doctorId = jo.getInt(DOCTOR_ID);
                    int consultId = jo.getInt(PARAM_ID);
                    String goodOrderCode = jo.getString(ORDER_NO);
                    // The type field picks the screen: 19 opens CellReportConsult, 16 and 25 both
                    // open CellCallPhoneAndOnLineAskConsult with consult_type 1 or 2, and any
                    // other value opens nothing.
                    int evaluateType = jo.getInt("type");
                    if (EVALUATION_REPORT == evaluateType) {
                        // 跳转到医学报告详情的评价页面
                        intent.putExtra(PARAM_ID, consultId);
                        intent.putExtra("gorder_code", goodOrderCode);
                        intent.putExtra("doctorId", doctorId);
                        intent.setClass(cordova.getActivity(), CellReportConsult.class);
                        cordova.getActivity().startActivity(intent);
                    } else if (EVALUATION_TELEPHONE == evaluateType) {
                        // 跳转到电话咨询的评价页面
                        intent.setClass(cordova.getActivity(), CellCallPhoneAndOnLineAskConsult.class);
                        intent.putExtra("consult_type", 1);
                        intent.putExtra(PARAM_ID, consultId);
                        intent.putExtra("gorder_code", goodOrderCode);
                        intent.putExtra("doctorId", doctorId);
                        cordova.getActivity().startActivity(intent);
                    } else if (EVALUATION_ASKING_DOCTOR == evaluateType) {
                        // 跳转到询问医生的评价页面
                        intent.setClass(cordova.getActivity(), CellCallPhoneAndOnLineAskConsult.class);
                        intent.putExtra("consult_type", 2);
                        intent.putExtra(PARAM_ID, consultId);
                        intent.putExtra("gorder_code", goodOrderCode);
                        intent.putExtra("doctorId", doctorId);
                        cordova.getActivity().startActivity(intent);
                    }
                    // Runs whether or not a type matched, so an unknown type still records
                    // goodOrderCode as the pending order.
                    CellMyOrder.pendingRefreshType = goodOrderCode;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (action.equals("phoneAppointment")) {
            // 重新预约
            try {
                Intent intent = new Intent();
                JSONObject jo = new JSONObject(args);
                try {
                    String rawOrderCode = jo.getString(ORDER_NO);
                    int doctorId = jo.getInt(DOCTOR_ID);
                    String goodCode = jo.getString("good_code");
                    intent.putExtra("raw_order_code", rawOrderCode);
                    // Unlike the other branches, the doctor id goes out under the doctor_id key
                    // rather than doctorId.
                    intent.putExtra(DOCTOR_ID, doctorId);
                    intent.putExtra("good_code", goodCode);

                    intent.setClass(cordova.getActivity(), CellCallPhoneReSubscribeOrderSubmit.class);
                    // Started for a result with REQUEST_CODE_PHONE_SUBSCRIB (3);
                    // pendingRefreshType then takes the original order code.
                    cordova.getActivity().startActivityForResult(intent, REQUEST_CODE_PHONE_SUBSCRIB);
                    CellMyOrder.pendingRefreshType = rawOrderCode;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (action.equals("pay")) {
            // 订单支付
            try {
                Intent intent = new Intent();
                // pay_type 2 is a payment that carries no order id; args is not parsed at all in
                // this branch.
                intent.putExtra("pay_type", 2);
                intent.setClass(cordova.getActivity(), CellPayCheck.class);
                cordova.getActivity().startActivityForResult(intent, REQUEST_CODE_PAY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (action.equals("orderPay")) {
            // 从订单支付
            try {
                Intent intent = new Intent();
                JSONObject jo = new JSONObject(args);
                String orderId = jo.getString(ORDER_NO);

                // pay_type 1 with order_id pays an existing order; a single try covers the
                // parsing, so a missing out_trade_no skips both the launch and the pending-order
                // update.
                intent.putExtra("pay_type", 1);
                intent.putExtra("order_id", orderId);
                intent.setClass(cordova.getActivity(), CellPayCheck.class);
                cordova.getActivity().startActivityForResult(intent, REQUEST_CODE_ORDER);
                CellMyOrder.pendingRefreshType = orderId;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (action.equals("watchMedicineUse")) {
            // 看看药怎么用
            try {
                Intent intent = new Intent();
                intent.setClass(cordova.getActivity(), CaldroidSampleActivity.class);
                cordova.getActivity().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }
}
