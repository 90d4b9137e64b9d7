package com.belvimex.xy.patient.ui.cell.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.telephone.PhoneStateCallback;
import com.belvimex.plugin.engine.telephone.TelePhonyManager;
import com.belvimex.xy.common.ui.cell.account.CellRegist;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.bean.AddHealthyPathPushParam;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.bean.HealthUnreadTotalBean;
import com.belvimex.xy.patient.engine.life.bean.PatientCommonPushParam;
import com.belvimex.xy.patient.engine.life.callbacks.HealthUnreadTotalCallback;
import com.belvimex.xy.patient.engine.push.PushDispatcher;
import com.belvimex.xy.patient.engine.push.bean.PushBean;
import com.belvimex.xy.patient.engine.push.callback.PushListener;
import com.belvimex.xy.patient.ui.cell.assist.callback.AssistCallback;

/**
 * 生活助手的推荐页：我的记录、心情、饮食、订阅、医生指导、康复路径的入口。康复路径有未读时显示红点，
 * 并通过 UnreadListener 告知主界面。
 */
public class LayLifeAssistRecommend extends LinearLayout implements AssistCallback, View.OnClickListener {

	public interface UnreadListener {
		void onUnreadChanged(boolean hasUnread);
	}

	private Context context;
	private UnreadListener unreadListener;
	private View unreadDot;

	/**
	 * diseaseId is -1 for the recommend page; it is kept for the same shape as LayLifeAssistNews.
	 */
	public LayLifeAssistRecommend(Context context, int diseaseId, UnreadListener listener) {
		super(context);
		this.context = context;
		this.unreadListener = listener;
		LayoutInflater.from(context).inflate(R.layout.lay_life_assist_recommend, this, true);
		findViewById(R.id.my_record_layout).setOnClickListener(this);
		findViewById(R.id.mood_main_layout).setOnClickListener(this);
		findViewById(R.id.diet_main_layout).setOnClickListener(this);
		findViewById(R.id.subscribe_layout).setOnClickListener(this);
		findViewById(R.id.advice_layout).setOnClickListener(this);
		findViewById(R.id.health_path_layout).setOnClickListener(this);
		unreadDot = findViewById(R.id.iv_unread);
		TelePhonyManager.getInstance().addListener(telephonyListener);
		PushDispatcher.getInstance().addListener(pushListener);
	}

	/**
	 * 接通电话后刷新未读
	 */
	public PhoneStateCallback telephonyListener = new PhoneStateCallback() {
		@Override
		public void onCallStateChanged(int state) {
			if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
				reloadUnread();
			}
		}
	};

	/**
	 * 康复路径相关的推送到达时刷新未读
	 */
	public PushListener pushListener = new PushListener() {
		@Override
		public void onPush(PushBean pushBean) {
			if (pushBean.getParams() instanceof AddHealthyPathPushParam
					|| pushBean.getParams() instanceof PatientCommonPushParam) {
				reloadUnread();
			}
		}
	};

	/**
	 * 入口页没有需要加载的列表
	 */
	@Override
	public void onFinished() {
	}

	public void reloadUnread() {
		LifeManager.enqueueHealthUnreadTotal(new HealthUnreadTotalCallback() {
			@Override
			public void onHealthUnreadLoaded(final RequestContentResult<HealthUnreadTotalBean> result) {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							boolean hasUnread = result.getContent().getUnread_count() > 0;
							unreadDot.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
							unreadListener.onUnreadChanged(hasUnread);
						}
					}
				});
			}
		});
	}

	@Override
	public void onClick(View v) {
		// 各入口都需要登录
		if (CellRegist.redirectIfNotLoggedIn(context)) {
			return;
		}
		Class<?> target;
		switch (v.getId()) {
		case R.id.my_record_layout:
			target = CellTimeAxisMain.class;
			break;
		case R.id.mood_main_layout:
			target = CellMoodAddOrModify.class;
			break;
		case R.id.diet_main_layout:
			target = CellDietRecordList.class;
			break;
		case R.id.subscribe_layout:
			target = CellSubscription.class;
			break;
		case R.id.advice_layout:
			target = CellDoctorCare.class;
			break;
		case R.id.health_path_layout:
			target = CellHealthPathMain.class;
			break;
		default:
			return;
		}
		context.startActivity(new Intent(context, target));
	}
}
