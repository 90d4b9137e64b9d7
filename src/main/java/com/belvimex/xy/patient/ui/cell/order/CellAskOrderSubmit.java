/*
 * Runs the screen where a patient picks a priced option for an online consultation with a doctor
 * and pays for it. onCreate starts two independent loads, each behind its own loading dialog: the
 * ask info supplies the balance and the option list, and the doctor record fills the header.
 * Choosing an option, either by default in the adapter or by a click, sets selectedIndex and
 * selectedPrice, relabels the pay button and calls refreshPaymentChecks, which keeps payMethod in
 * step with whether the balance covers the price. A balance payment reports through its own
 * callback. The "wxp" and "alp" payments report through payListener, which is registered in
 * onCreate and removed in onDestroy, and any success opens CellPayResult.
 */
package com.belvimex.xy.patient.ui.cell.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.compont.MyListView;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase.FinishOnCancelListener;
import com.belvimex.xy.common.engine.doctor.bean.Doctor;
import com.belvimex.xy.common.engine.pay.PayManager;
import com.belvimex.xy.common.engine.pay.bean.OrderInfo;
import com.belvimex.xy.common.engine.pay.bean.PayResultState;
import com.belvimex.xy.common.engine.pay.callback.OrderInfoCallback;
import com.belvimex.xy.common.engine.pay.callback.PayResultStateCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorCallback;
import com.belvimex.xy.patient.engine.question.QuestionTasks;
import com.belvimex.xy.patient.engine.question.listener.OnLineAskListener;
import com.belvimex.xy.patient.engine.question.bean.OnLineAskBean;
import com.belvimex.xy.patient.engine.question.bean.OnLineAskUseMethodBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CellAskOrderSubmit extends CellXiaojingBase implements
		View.OnClickListener {
	private MyListView detailList;
	private MyListView methodList;
	/**
	 * Filled once from the ask info's goods_pro list; its indexes are shared by the adapter rows,
	 * selectedIndex and every payment request.
	 */
	List<OnLineAskUseMethodBean> methods = new ArrayList<OnLineAskUseMethodBean>();
	CircleImageView doctorHead;
	TextView doctorName;
	TextView doctorOffice;
	TextView hospitalName;
	private TextView payButton;
	TextView leaveMoney;
	/**
	 * Stays null until the ask load succeeds, and the pay button ignores clicks while it is null.
	 */
	OnLineAskBean askInfo;
	Doctor doctor;
	private int doctorId;
	private RelativeLayout balanceLayout;
	private RelativeLayout wechatLayout;
	private RelativeLayout alipayLayout;
	private ImageView balanceCheck;
	private ImageView wechatCheck;
	private ImageView alipayCheck;
	private ImageView balanceIcon;
	/**
	 * 0 until refreshPaymentChecks first runs, then 1 for balance, 2 for the "wxp" channel or 3
	 * for the "alp" channel; a pay click with 0 starts nothing.
	 */
	private int payMethod;
	/**
	 * Optional "type" extra; when present, the option whose uu_code equals it is preselected
	 * instead of the first one.
	 */
	private String type;
	private int selectedIndex;
	double selectedPrice;
	double balance;
	/**
	 * While false, refreshPaymentChecks picks the payment method itself; any click on an option or
	 * a payment row sets it to true for good.
	 */
	private boolean userSelected = false;
	private OrderMethodAdapter adapter;
	private final class OrderMethodAdapter extends BaseAdapter {
		final class OrderMethodHolder {
			TextView nameView;
			TextView priceView;
			ImageView checkView;
		}

		/**
		 * -1 matches no row, so no row is marked from this field until a click sets it.
		 */
		private int selectedPosition = -1;
		/**
		 * While false, getView applies the default selection, so the default is chosen during
		 * rendering rather than in initOrderList.
		 */
		private boolean hasSelection = false;
		public void setSelectedPosition(int position) {
			selectedPosition = position;
			hasSelection = true;
		}

		@Override
		public int getCount() {
			return methods.size();
		}

		@Override
		public Object getItem(int position) {
			return methods.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			OrderMethodHolder holder = null;
			if (convertView == null) {
				holder = new OrderMethodHolder();
				convertView = LayoutInflater.from(CellAskOrderSubmit.this)
						.inflate(R.layout.item_order_content, parent, false);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_content_name);
				holder.priceView = (TextView) convertView
						.findViewById(R.id.tv_price);
				holder.checkView = (ImageView) convertView
						.findViewById(R.id.img_check_content);
				convertView.setTag(holder);
			} else {
				holder = (OrderMethodHolder) convertView.getTag();
			}
			// Reset first, because a recycled row may still show the mark of the row it last
			// displayed.
			holder.checkView.setImageResource(R.drawable.repeatno);
			if(selectedPosition == position)
				holder.checkView.setImageResource(R.drawable.repeatok);
			// 默认选择前
			if (!hasSelection) {
				// With no type, every rendered row resets selectedIndex to 0, but only row 0
				// updates the price and the checks. If a type is given and no uu_code matches,
				// selectedIndex stays 0 and payMethod stays 0, so the pay button does nothing
				// until the user picks.
				if (type == null) {
					selectedIndex = 0;
					selectedPrice = methods.get(selectedIndex).getPrice();
					if (position == 0) {
						updatePrice(selectedIndex);
						refreshPaymentChecks();
						holder.checkView.setImageResource(R.drawable.repeatok);
					}
				}
				else {
					if(type.equals(methods.get(position).getUu_code()))
					{
						selectedIndex = position;
						updatePrice(selectedIndex);
						refreshPaymentChecks();
						holder.checkView.setImageResource(R.drawable.repeatok);
					}
				}
			}
			holder.nameView.setText(methods.get(position).getUu_name());
			holder.priceView
					.setText(""
							+ CommonUtil.formatNumber(methods.get(position)
									.getPrice()));

			return convertView;
		}
	}

	/**
	 * Called only after methods is non-empty, because the default selection in getView reads
	 * methods.get(0).
	 */
	final void initOrderList() {
		adapter = new OrderMethodAdapter();
		detailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Shows the balance mark again, since an earlier refresh may have hidden it for a
				// price the balance could not cover.
				balanceCheck.setVisibility(View.VISIBLE);
				// Set before refreshPaymentChecks so that it takes the branch that keeps the
				// user's choice.
				userSelected = true;
				selectedIndex = position;
				updatePrice(position);
				refreshPaymentChecks();
				// Also ends the adapter's default selection, so redrawing the list cannot move the
				// choice back.
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();
			}
		});
		detailList.setAdapter(adapter);
	}

	/**
	 * Takes the price from the option at the given index and puts it in the pay button label;
	 * refreshPaymentChecks reads the selectedPrice set here.
	 */
	public void updatePrice(int selected) {
		selectedPrice = methods.get(selected).getPrice();

		if (balance < selectedPrice) {
			payButton.setText("立即支付"
					+ CommonUtil.formatNumber(selectedPrice) + "元");
		} else {
			payButton.setText("立即支付" + CommonUtil.formatNumber(selectedPrice)
					+ "元");
		}

	}

	/**
	 * Orders the selected option's aux_id against the account balance; the callback hops to the UI
	 * thread before it dismisses the dialog or shows the result.
	 */
	public void payWithBalance() {
		final LoadingDialog loading = new LoadingDialog(
				CellAskOrderSubmit.this, getResources().getString(
						R.string.progress_wait), true,
				new FinishOnCancelListener(CellAskOrderSubmit.this));
		loading.show();
		PayManager.getInstance().queueSimplePayOrder(askInfo.getGoods_code(),
				methods.get(selectedIndex).getAux_id(), 1,
				1, new OrderInfoCallback() {

					@Override
					public void onResult(
							final RequestContentResult<OrderInfo> result) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								loading.dismiss();
								if (result.getResultCode().isSuccess()) {
									gotoPayResult();
								} else {
									showToast(ResultMessages.getMessage(result));
								}
							}
						});
					}
				});
	}

	/**
	 * Example without a user choice: balance 50 and price 50 selects balance (payMethod 1);
	 * balance 30 and price 50 disables the balance row and selects payMethod 2.
	 */
	public void refreshPaymentChecks() {
		if (!userSelected) {
			if (balance >= selectedPrice) {
				payMethod = 1;
				balanceCheck.setImageResource(R.drawable.repeatok);
			} else {
				// 不能选余额
				balanceLayout.setClickable(false);
				balanceIcon.setImageResource(R.drawable.balancepay_no);
				balanceCheck.setVisibility(View.GONE);
				payMethod = 2;
				wechatCheck.setImageResource(R.drawable.repeatok);
			}
		} else {
			// Clears all three marks and re-enables the balance row, so that only the state worked
			// out below is shown.
			balanceCheck.setImageResource(R.drawable.repeatno);
			wechatCheck.setImageResource(R.drawable.repeatno);
			alipayCheck.setImageResource(R.drawable.repeatno);

			balanceLayout.setClickable(true);
			balanceIcon.setImageResource(R.drawable.balancepay);

			// Example: balance 30, price 50 and payMethod 1 becomes 2, while a choice of 2 or 3 is
			// kept; clicking the disabled balance row cannot select it again.
			if (balance < selectedPrice) {
				// 不能选余额
				balanceLayout.setClickable(false);
				balanceIcon.setImageResource(R.drawable.balancepay_no);
				balanceCheck.setVisibility(View.GONE);
				if (payMethod == 1) {
					payMethod = 2;
				}

			}

			if (payMethod == 1) {
				balanceCheck.setImageResource(R.drawable.repeatok);
			} else if (payMethod == 2) {
				wechatCheck.setImageResource(R.drawable.repeatok);
			} else if (payMethod == 3) {
				alipayCheck.setImageResource(R.drawable.repeatok);
			}
		}
	}

	/**
	 * finish() removes this screen, so going back from the result page does not return to a paid
	 * order.
	 */
	public void gotoPayResult() {
		Intent i = new Intent();
		i.setClass(CellAskOrderSubmit.this, CellPayResult.class);
		i.putExtra("jump_state", 1);
		i.putExtra("subtitle_one", "");
		i.putExtra("subtitle_two", "支付成功");
		i.putExtra("notice_text_two", "聊天界面");
		i.putExtra("button_text", "返回订单");
		i.putExtra("pay_result", 1);
		startActivity(i);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// On return from request 1 the ask info is fetched again for the current balance.
			// Balance payment starts when it covers the price, including a balance equal to it.
			if (requestCode == 1) {
				// -1 when the extra is absent; only 1 triggers the toast below.
				int pay = data.getIntExtra("pay_status", -1);
				final LoadingDialog askDialog = new LoadingDialog(
						CellAskOrderSubmit.this, getResources().getString(
								R.string.progress_wait), true,
						new FinishOnCancelListener(CellAskOrderSubmit.this));
				askDialog.show();
				QuestionTasks.getInstance().loadOnlineAsk(doctorId,
						new OnLineAskListener() {
							@Override
							public void onResult(
									final RequestContentResult<OnLineAskBean> result) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										askDialog.dismiss();
										if (result.getResultCode().isSuccess()) {
											balance = result.getContent().getBalance();
											leaveMoney.setText(CommonUtil
													.formatNumber(balance) + "元");
											if (balance >= selectedPrice) {
												// 余额充值成功
												payWithBalance();
											}
										} else {
											showToast(ResultMessages
													.getMessage(result));
										}
									}
								});
							}
						});

				// Shown at once, while the reload started above is still pending, whatever that
				// reload returns.
				if (pay == 1) {
					showToast("充值失败，请重新充值");
				}

			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pay:
			// Guards against a click that comes before the ask info loads or with an index outside
			// the option list.
			if (askInfo == null || selectedIndex >= methods.size()) {
				break;
			}
			if (payMethod == 1) {
				payWithBalance();
			} else if (payMethod == 2) {
				// 微信
				dialog = new LoadingDialog(CellAskOrderSubmit.this,
						getResources().getString(R.string.progress_wait), true,
						new FinishOnCancelListener(CellAskOrderSubmit.this));
				dialog.show();
				// The outcome arrives later through payListener, which dismisses the dialog field
				// set just above.
				PayManager
						.getInstance()
						.queueRecharge(
								CellAskOrderSubmit.this,
								askInfo.getGoods_code(),
								methods.get(selectedIndex)
										.getAux_id(),
								1,
								1, "wxp");
			} else if (payMethod == 3) {
				// 支付宝
				dialog = new LoadingDialog(CellAskOrderSubmit.this,
						getResources().getString(R.string.progress_wait), true,
						new FinishOnCancelListener(CellAskOrderSubmit.this));
				dialog.show();
				PayManager
						.getInstance()
						.queueRecharge(
								CellAskOrderSubmit.this,
								askInfo.getGoods_code(),
								methods.get(selectedIndex)
										.getAux_id(),
								1,
								1, "alp");
			}
			break;
		case R.id.rl_ask_balance:
			userSelected = true;
			payMethod = 1;
			refreshPaymentChecks();
			break;
		case R.id.rl_ask_weichat:
			userSelected = true;
			payMethod = 2;
			refreshPaymentChecks();
			break;
		case R.id.rl_ask_alipay:
			userSelected = true;
			payMethod = 3;
			refreshPaymentChecks();
			break;
		default:
			break;
		}
	}

	/**
	 * Assigned only for "wxp" and "alp" payments; payListener dismisses whichever dialog was
	 * stored last.
	 */
	private LoadingDialog dialog;
	/**
	 * Status 0 opens the result page; statuses 1 to 4 each show the matching pay_* string; any
	 * other value only dismisses the dialog.
	 */
	PayResultStateCallback payListener = new PayResultStateCallback() {

		@Override
		public void onResult(final PayResultState state) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					dialog.dismiss();
					if (state.getStatus() == 0) {
						gotoPayResult();
					} else if (state.getStatus() == 1) {
						showToast(R.string.pay_faile);
					} else if (state.getStatus() == 2) {
						showToast(R.string.pay_cancle);
					} else if (state.getStatus() == 3) {
						showToast(R.string.pay_exception);
					} else if (state.getStatus() == 4) {
						showToast(R.string.pay_wx_not_install);
					}

					state.getPayType();
				}
			});
		}
	};

	/**
	 * The two requests below are independent, so they may finish in either order: one fills the
	 * balance and the options, the other fills the doctor header.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_ask_order_submit);
		doctorId = getIntent().getIntExtra("docId", 0);
		 type=getIntent().getStringExtra("type");
		TitleBarHelper.setupTitleWithRight(CellAskOrderSubmit.this, "提交订单",
				"", null);
		doctorHead = (CircleImageView) findViewById(R.id.img_doc_head);
		doctorName = (TextView) findViewById(R.id.tv_doc_name);
		doctorOffice = (TextView) findViewById(R.id.tv_doc_office);
		hospitalName = (TextView) findViewById(R.id.tv_hospttal_name);
		detailList = (MyListView) findViewById(R.id.lv_order_detail);
		methodList = (MyListView) findViewById(R.id.lv_order_method);
		payButton = (TextView) findViewById(R.id.tv_pay);
		payButton.setOnClickListener(this);
		leaveMoney = (TextView) findViewById(R.id.tv_leave_money);
		balanceLayout = (RelativeLayout) findViewById(R.id.rl_ask_balance);
		wechatLayout = (RelativeLayout) findViewById(R.id.rl_ask_weichat);
		alipayLayout = (RelativeLayout) findViewById(R.id.rl_ask_alipay);
		balanceLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		balanceCheck = (ImageView) findViewById(R.id.iv_ask_balance_check);
		wechatCheck = (ImageView) findViewById(R.id.iv_we_chat_check);
		alipayCheck = (ImageView) findViewById(R.id.iv_ali_check);
		balanceIcon = (ImageView) findViewById(R.id.balance_icon);
		// Registered before any "wxp" or "alp" payment can start, so no result is missed.
		PayManager.getInstance().addListener(payListener);
		final LoadingDialog askDialog = new LoadingDialog(
				CellAskOrderSubmit.this, getResources().getString(
						R.string.progress_wait), true,
				new FinishOnCancelListener(CellAskOrderSubmit.this));
		askDialog.show();
		QuestionTasks.getInstance().loadOnlineAsk(doctorId, new OnLineAskListener() {
			@Override
			public void onResult(
					final RequestContentResult<OnLineAskBean> result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						askDialog.dismiss();
						if (result.getResultCode().isSuccess()) {
							askInfo = result.getContent();
							if (askInfo != null) {
								balance = askInfo.getBalance();
								leaveMoney.setText(CommonUtil
										.formatNumber(balance) + "元");
								// Appends rather than replaces, so the list holds only this single
								// load's options.
								methods.addAll(askInfo.getGoods_pro());
								if (StringUtils2.isNotEmpty(methods)) {
									initOrderList();
								}
							}
						} else {
							showToast(ResultMessages.getMessage(result));
						}
					}
				});
			}
		});
		final LoadingDialog doctorDialog = new LoadingDialog(
				CellAskOrderSubmit.this, getResources().getString(
						R.string.progress_wait), true,
				new FinishOnCancelListener(CellAskOrderSubmit.this));
		doctorDialog.show();
		DocManager.getInstance().fetchDocRecord(doctorId,
				new DoctorCallback() {
					@Override
					public void onResult(
							final RequestContentResult<Doctor> result) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								doctorDialog.dismiss();
								if (result.getResultCode().isSuccess()) {
									doctor = result.getContent();
									if (doctor != null) {
										ImageLoader
												.getInstance()
												.displayImage(
														doctor.getDoctor_icon()
																.getImage_url_10(),
														doctorHead);
										doctorName
												.setText(doctor
														.getDoctor_name());
										doctorOffice
												.setText(doctor.getDepartment()
														.getDep_name());
										hospitalName.setText(doctor
												.getHospital());
									}
								} else {
									showToast(ResultMessages.getMessage(result));
								}
							}
						});
					}
				});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the addListener in onCreate; without it, the shared manager would keep
		// calling into a destroyed screen.
		PayManager.getInstance().removeListener(payListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.gc();
	}
}
