/*
 * Launch screen that runs startup work and then hands control to CellMain. onCreate sets global UI
 * settings and checks the storage state. States 0 and 1 lead to a dialog that ends the process.
 * Any other state starts two threads: InitThread puts step bytes into stepQueue, and
 * StepWaiterThread takes them and posts STATE_DONE once STEP_FINISHED arrives. On STATE_DONE the
 * handler opens CellMain, routes push or reminder extras to a target screen, registers the update
 * and login callbacks, starts a push-check timer and asks for a version check. activityListener
 * routes navigation events from other screens, and onDestroy unregisters the listeners and cancels
 * the timer.
 */
package com.belvimex.xy.patient.ui.cell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;
import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.engine.dao.FileUtil;
import com.belvimex.plugin.engine.dao.PrintLog;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.serialize.JacksonObjectMaper;
import com.belvimex.plugin.engine.telephone.TelePhonyManager;
import com.belvimex.plugin.ui.broadcast.BroadcastManager;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.view.display.ScreenSize;
import com.belvimex.plugin.ui.base.GlobalApplication;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.belvimex.xy.common.engine.account.callback.TokenRefreshCallback;
import com.belvimex.xy.common.engine.version.VersionManager;
import com.belvimex.xy.common.engine.version.bean.PwEyAndroidVersion;
import com.belvimex.xy.common.engine.version.callback.VersionCallback;
import com.belvimex.xy.common.ui.LayWelcome;
import com.belvimex.xy.common.ui.UiSettings;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;
import com.belvimex.xy.common.ui.cell.extension.config.CellConfig;
import com.belvimex.xy.common.ui.cell.account.CellForgetPasswd;
import com.belvimex.xy.common.ui.cell.account.CellRegist;
import com.belvimex.xy.common.ui.cell.community.CellCommunitiyDetail;
import com.belvimex.xy.common.ui.cell.community.CellCommunityCollectTopic;
import com.belvimex.xy.common.ui.cell.community.CellCommunityMangement;
import com.belvimex.xy.common.ui.cell.community.CellCommunityMessage;
import com.belvimex.xy.common.ui.cell.community.CellCommunityMyTopic;
import com.belvimex.xy.common.ui.cell.community.CellCommunityTopicDetail;
import com.belvimex.xy.common.ui.cell.community.CellCommunityTopicReplyDetail;
import com.belvimex.xy.common.ui.cell.community.config.CommunityConfig;
import com.belvimex.xy.common.ui.cell.setting.CellSetting;
import com.belvimex.xy.common.ui.dialog.YesNoDialog;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.cell.PatientCellAdapter;
import com.belvimex.xy.patient.engine.cell.PatientCellFactory;
import com.belvimex.xy.patient.engine.docmanage.bean.AddHealthyPathPushParam;
import com.belvimex.xy.patient.engine.docmanage.bean.ReportReadPushParam;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.bean.PatientCommonPushParam;
import com.belvimex.xy.patient.engine.push.bean.AlarmPushParam;
import com.belvimex.xy.patient.engine.push.bean.PlatQuestionPushParam;
import com.belvimex.xy.patient.engine.push.bean.PushBean;
import com.belvimex.xy.patient.engine.push.bean.PushParamBase;
import com.belvimex.xy.patient.engine.push.bean.QuestionPushParam;
import com.belvimex.xy.patient.engine.question.bean.CallMobileFailedPushParam;
import com.belvimex.xy.patient.engine.service.GettuiIntentService;
import com.belvimex.xy.patient.engine.service.GettuiService;
import com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail;
import com.belvimex.xy.patient.ui.cell.doctor.CellDoctorTeamDetail;
import com.belvimex.xy.patient.ui.cell.doctor.CellMyDoctor;
import com.belvimex.xy.patient.ui.cell.setting.CellVersionUpgrade;
import com.belvimex.xy.patient.ui.update.UpdateManager;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;

public class CellBoot extends CellXiaojingBase {
	/**
	 * Static, so it is shared by every CellBoot instance and the timer thread. It is true only
	 * after bindAlias has reported success. The login callback, the STATE_DONE branch and the
	 * timer task each call bindAlias only while it is false. A token refresh start, or a missing
	 * user, resets it to false.
	 */
	private static boolean aliasBound = false;

	public static void setAliasBound(boolean aliasBound) {
		CellBoot.aliasBound = aliasBound;
	}

	public static boolean isAliasBound() {
		return aliasBound;
	}

	/**
	 * Message codes for handler. IDLE and READY both show the storage dialog, WELCOME_END frees
	 * the welcome images, and DONE enters the app. Each is final and initialised with a literal,
	 * so it counts as a constant and can serve as a case label.
	 */
	public final int STATE_IDLE = 0;
	public final int STATE_READY = 1;
	public final int STATE_ERROR = 2;
	public final int STATE_CHECKED = 3;
	public final int STATE_WELCOME_END = 5;
	public final int STATE_DONE = 6;
	/**
	 * Static flag that onCreate sets when another CellBoot is already open. It makes onCreate skip
	 * the layout, and makes onDestroy skip ExitProgram once and then reset the flag.
	 */
	private static boolean alreadyOpened = false;
	/**
	 * InitThread puts these in the order WAIT, PROGRESS, ACCOUNT_OK, FINISHED. ACCOUNT_OK is left
	 * out when restoreSession throws, and FINISHED is always last.
	 */
	public final byte STEP_WAIT = 1;
	public final byte STEP_PROGRESS = 2;
	public final byte STEP_ACCOUNT_OK = 3;
	public final byte STEP_FINISHED = 4;
	private long startTime;
	/**
	 * One run puts at most four steps, which is below the capacity of 10, so put does not block
	 * for a single InitThread.
	 */
	public ArrayBlockingQueue<Byte> stepQueue = new ArrayBlockingQueue<Byte>(
			10);
	/**
	 * Kept so the same callback object can be removed from AccountManager before a new one
	 * replaces it, and again in onDestroy.
	 */
	private TokenRefreshCallback loginListener;
	/**
	 * Runs the periodic push check that STATE_DONE starts. onDestroy cancels it and sets it to
	 * null.
	 */
	private Timer timer;

	public CellBoot() {
		super();
	}

	private LayWelcome welcomeView;

	private YesNoDialog spaceDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The check for an open CellBoot runs before super.onCreate, so alreadyOpened is decided
		// before any base class setup.
		this.startTime = System.currentTimeMillis();

		// 如果该界面已存在直接退出应用
		if (PluginBaseActivity
				.IsActivityOpened(com.belvimex.xy.patient.ui.cell.CellBoot.class)) {
			alreadyOpened = true;
			PluginBaseActivity
					.ExitToActivity(com.belvimex.xy.patient.ui.cell.CellBoot.class);
		} else {
			alreadyOpened = false;
		}

		super.onCreate(savedInstanceState);

		// When alreadyOpened is true, the layout is never inflated, so welcomeView stays null and
		// only STATE_DONE is posted.
		if (!alreadyOpened) {

			setContentView(R.layout.cell_boot);

			// 设置状态栏高度为0
			UiSettings.statusBarHeight = 0;
			// 获取屏幕的宽高
			int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			int screenHeight = getWindowManager().getDefaultDisplay()
					.getHeight();

			// 设置全局ScreenSize的高宽
			ScreenSize.height = getWindowManager().getDefaultDisplay()
					.getHeight();
			ScreenSize.width = getWindowManager().getDefaultDisplay().getWidth();

			welcomeView = (LayWelcome) findViewById(R.id.uunav_logo);
			welcomeView.showBackgroundImage(R.drawable.background);

			TitleBar.backgroundColor = getResources().getColor(
					R.color.text_shallow_green_color);
			// The cell factory, the cell listener and the community detail class are set globally
			// before any later screen is opened.
			ThemeColors.setCellFactory(new PatientCellFactory());
			CellConfig.setListener(new PatientCellAdapter());
			CommunityConfig.detailCellClass = CellDoctorDetail.class;
			// Storage state 0 or 1 goes straight to the exit dialog. Any other value, for example
			// 2, starts the init and waiter threads.
			if (GlobalApplication.getInstance().getStorageState() == 0) {
				handler.sendEmptyMessage(STATE_READY);
			} else if (GlobalApplication.getInstance().getStorageState() == 1) {
				handler.sendEmptyMessage(STATE_IDLE);
			} else {
				// 延时线程
				InitThread initThread = new InitThread();
				StepWaiterThread stepWaiterThread = new StepWaiterThread();
				initThread.start();
				stepWaiterThread.start();
			}
		} else {
			// A second instance still runs STATE_DONE: it starts CellMain again and registers its
			// own listeners and timer.
			handler.sendEmptyMessage(STATE_DONE);
		}

		// Needed because welcomeView is never assigned when alreadyOpened is true.
		if (null != welcomeView) {
			welcomeView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	/**
	 * Producer side of the startup handshake. It runs off the UI thread and reports progress
	 * through stepQueue.
	 */
	final class InitThread extends Thread {

		@Override
		public void run() {
			try {

				// STEP_WAIT goes first, so the waiter sleeps 2000 ms before it reads any later
				// step. Entry into the app therefore takes at least about two seconds.
				stepQueue.put(STEP_WAIT);

				if (!initTelephony()) {
					handler.sendEmptyMessage(STATE_READY);
					return;
				}

				// 清理储存图片的缓存目录
				FileUtil.delete(ExStorageFileConfig.getTempImageSdcardappDir());

				stepQueue.put(STEP_PROGRESS);

				// restoreSession runs on this background thread. If it throws, the catch logs the
				// error and STEP_ACCOUNT_OK is skipped.
				AccountManager.getInstance().restoreSession();
				stepQueue.put(STEP_ACCOUNT_OK);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// STEP_FINISHED is put even after a failure, so the waiter never waits forever.
				// put can throw InterruptedException, so it needs its own try.
				try {
					stepQueue.put(STEP_FINISHED);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Posts TelePhonyManager initialisation to the UI thread and returns at once without waiting.
	 * The initialisation may therefore finish after the later init steps. The catch covers only
	 * the posting.
	 */
	private boolean initTelephony() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					TelePhonyManager.getInstance().initialize();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * Consumer side of the handshake. It blocks on take until InitThread reports each step.
	 */
	final class StepWaiterThread extends Thread {

		/**
		 * taskDone becomes true on STEP_FINISHED and ends the loop. accountDone records whether
		 * STEP_ACCOUNT_OK was seen.
		 */
		boolean taskDone;
		boolean accountDone;

		@Override
		public void run() {
			super.run();
			try {
				while (true) {
					final byte state = stepQueue.take();
					switch (state) {
					case STEP_WAIT:
						// Sleeping here holds back everything InitThread has already queued, which
						// gives the minimum welcome time.
						Thread.sleep(2000L);
						break;
					case STEP_PROGRESS:

						break;
					case STEP_ACCOUNT_OK:
						accountDone = true;
						break;
					case STEP_FINISHED:
						taskDone = true;
						break;
					}

					// The loop ends once STEP_FINISHED has been seen. STEP_FINISHED is put from
					// the finally block after every other step, while STEP_ACCOUNT_OK is put only
					// after restoreSession returns normally.
					if (taskDone) {
						break;
					}

				}

				// Sent from this background thread. Because handler is bound to the main looper,
				// STATE_DONE is handled on the UI thread.
				handler.sendEmptyMessage(STATE_DONE);
			} catch (Exception e) {
				// An interrupt during take or sleep ends the thread here without posting
				// STATE_DONE.
				e.printStackTrace();
			}

		}

	}

	/**
	 * Created with no arguments while the activity is being built on the main thread, so every
	 * message below is handled on the UI thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case STATE_IDLE:
				showSpaceDialog();
				break;
			case STATE_READY:
				showSpaceDialog();
				break;
			// Posted from onStop. The bitmaps are recycled only when they exist and are not
			// already recycled, so a repeated onStop does no harm.
			case STATE_WELCOME_END:
				// 释放欢迎页的背景和图片
				if (welcomeView != null) {
					try {
						welcomeView.welcomeImage.setBackgroundDrawable(null);
						welcomeView.logoImage.setBackgroundDrawable(null);
						if (welcomeView.welcomeBitmap != null
								&& !welcomeView.welcomeBitmap.isRecycled()) {
							welcomeView.welcomeBitmap.recycle();
						}
						if (welcomeView.logoBitmap != null
								&& !welcomeView.logoBitmap.isRecycled()) {
							welcomeView.logoBitmap.recycle();
						}
						welcomeView.removeAllViews();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case STATE_DONE:
				// 主要业务已经完成，进入应用
				BroadcastManager.getInstance().addListener(activityListener);
				Intent intent = new Intent();
				intent.setClass(CellBoot.this,
						com.belvimex.xy.patient.ui.cell.CellMain.class);
				startActivity(intent);

				// 分析Intent消息
				final String messageStr = getIntent().getStringExtra("message");
				if (!StringUtils.isEmpty(messageStr)) {
					try {
						intent = new Intent();
						JacksonObjectMaper mapper = new JacksonObjectMaper();
						// If parsing fails or the params match no branch, intent stays the empty
						// Intent created above. Any exception from starting it is caught by the
						// outer catch.
						try {
							final PushBean pushBean = mapper.readValue(
									messageStr, PushBean.class);
							final PushParamBase pushParam = pushBean.getParams();
							if (pushParam instanceof PlatQuestionPushParam) {
								intent = new Intent(
										CellBoot.this,
										com.belvimex.xy.patient.ui.cell.question.CellQuestionChatDetail2.class);
								intent.putExtra("questionId",
										((PlatQuestionPushParam) pushParam)
												.getQid());
								intent.putExtra("docId",
										((PlatQuestionPushParam) pushParam)
												.getFrom_uid());
								// Platform questions send question_type 0 along with the question
								// id and message id. QuestionPushParam below sends 1 along with
								// the doctor name.
								intent.putExtra("question_type", 0);
								// 咨询未读设置为已读
								intent.putExtra("is_read", 1);
								// 消息Id传递给咨询界面
								intent.putExtra("messageId",
										pushBean.getNotice_id());
							} else if (pushParam instanceof QuestionPushParam) {
								intent = new Intent(
										CellBoot.this,
										com.belvimex.xy.patient.ui.cell.question.CellQuestionChatDetail2.class);
								intent.putExtra("question_type", 1);
								intent.putExtra("docId",
										((QuestionPushParam) pushParam)
												.getFrom_uid());
								intent.putExtra("docName",
										pushBean.getPush_title());

							} else if (pushParam instanceof AlarmPushParam) {
								intent = new Intent(
										CellBoot.this,
										com.belvimex.xy.patient.ui.cell.message.CellMessageList.class);
								// AlarmPushParam and AddHealthyPathPushParam both open
								// CellMessageList. They differ only in the type extra, 5 here and
								// 2 for AddHealthyPathPushParam.
								intent.putExtra("type", 5);
							} else if (pushParam instanceof PatientCommonPushParam) {
								intent = new Intent(
										CellBoot.this,
										com.belvimex.xy.common.ui.cell.CellWebViewBase.class);
								// The detail address is LifeManager.inspectionItemUrl with the
								// rp_id of the push appended.
								intent.putExtra(
										"url",
										LifeManager.inspectionItemUrl
												+ ((PatientCommonPushParam) pushParam)
														.getRp_id());
								intent.putExtra("title", "康复路径详情");
							} else if (pushParam instanceof CallMobileFailedPushParam) {
								// The order detail address is built by appending gcate_code as
								// type and out_trade_no as out_trade_no to a fixed query string.
								String url = "https://api.health-app.example/xy/index.php"
										+ "?m=app&c=pay&a=getorderdetailbyordertypeandouttradeno&app=app"
										+ "&type="
										+ ((CallMobileFailedPushParam) pushParam)
												.getGcate_code()
										+ "&out_trade_no="
										+ ((CallMobileFailedPushParam) pushParam)
												.getOut_trade_no();
								intent = new Intent(
										CellBoot.this,
										com.belvimex.xy.common.ui.cell.cordova.CellCordovaNewWebView.class);
								intent.putExtra("url", url);
							} else if (pushParam instanceof ReportReadPushParam) {
								intent = new Intent(
										CellBoot.this,
										com.belvimex.xy.patient.ui.cell.order.CellMyOrder.class);
								intent.putExtra("url",
										"https://api.health-app.example/xy/index.php"
												+ "?m=app&c=pay&a=getmyorderlistbyuid&app=app");
							} else if (pushParam instanceof AddHealthyPathPushParam) {
								intent = new Intent(
										CellBoot.this,
										com.belvimex.xy.patient.ui.cell.message.CellMessageList.class);
								intent.putExtra("type", 2);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						// NEW_TASK with CLEAR_TOP is set on whichever intent the parse left,
						// including the empty one.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// A reminder opens only when both plan_date and plan_time are non-empty. Any open
				// CellRemind is closed first, then a new one starts with those two extras.
				if (!StringUtils.isEmpty(getIntent().getStringExtra(
						"plan_date"))
						&& !StringUtils.isEmpty(getIntent().getStringExtra(
								"plan_time"))) {
					intent = new Intent();
					intent.putExtra("plan_date", getIntent()
							.getStringExtra("plan_date"));
					intent.putExtra("plan_time", getIntent()
							.getStringExtra("plan_time"));
					PluginBaseActivity
							.ExitToActivityIncludeCurrent(com.belvimex.xy.patient.ui.cell.usercenter.pharmacy.CellRemind.class);
					intent.setClass(CellBoot.this,
							com.belvimex.xy.patient.ui.cell.usercenter.pharmacy.CellRemind.class);
					startActivity(intent);
				}

				/**
				 * 自动更新版本
				 */

				UpdateManager.getInstance().setListener(
						new UpdateManager.UpdateCallback() {
							@Override
							public void onConfirm() {
								if (UpdateManager.getInstance()
										.isTargetAvailable()) {
									UpdateManager.getInstance()
											.showSettingDialog();
								} else {
									UpdateManager.getInstance()
											.startDownloadWithDialog();
								}
							}

							@Override
							public void onCancel() {
								PluginBaseActivity.showToast("取消下载");
							}

							@Override
							public void onInitiate() {

							}

							@Override
							public void onDownloadStart() {
								PluginBaseActivity.showToast("无法获取应用信息");
							}

							@Override
							public void onStorageUnavailable() {
								PluginBaseActivity.showToast("无sd卡");
							}

							@Override
							public void onDownloadFailed() {
								// The download failure is passed to UpdateManager's own handler as
								// what 1, before the toast is shown.
								Message msg = new Message();
								msg.what = 1;
								UpdateManager.getInstance().handler
										.sendMessage(msg);
								PluginBaseActivity.showToast("下载失败");
							}

							@Override
							public void onDownloadSuccess() {
								PluginBaseActivity.showToast("下载成功");
							}

						});

				// The previous callback is removed first, so a repeated STATE_DONE does not leave
				// two login callbacks registered.
				if (loginListener != null) {
					AccountManager.getInstance().removeListener(loginListener);
					loginListener = null;
				}
				// When a token refresh starts, push is turned off and the alias flag is cleared.
				// On success, push is set up again and the alias is bound to the uid as a string,
				// for example uid 42 becomes "42".
				loginListener = new TokenRefreshCallback() {

					@Override
					public void onStart() {
						PushManager.getInstance().turnOffPush(CellBoot.this);
						setAliasBound(false);
					}

					@Override
					public void onSuccess(PwEyAndroidUsertoken usertoken,
							int eventFlag) {
						PushManager.getInstance().initialize(
								CellBoot.this.getApplicationContext(),
								GettuiService.class);

						PushManager.getInstance()
								.registerPushIntentService(
										CellBoot.this.getApplicationContext(),
										GettuiIntentService.class);
						PushManager.getInstance().turnOnPush(CellBoot.this);

						if (PushManager.getInstance()
								.getClientid(CellBoot.this) != null
								&& !isAliasBound()) {
							setAliasBound(PushManager.getInstance().bindAlias(
									CellBoot.this, usertoken.getUid() + ""));
							PrintLog.printInfoLog("bindAlias  ", isAliasBound()
									+ "");
						}

					}

				};
				AccountManager.getInstance().addListener(loginListener);

				// Push initialisation and service registration run before turnOnPush or
				// turnOffPush, whether or not a user is logged in.
				PushManager.getInstance().initialize(
						CellBoot.this.getApplicationContext(), GettuiService.class);

				PushManager.getInstance().registerPushIntentService(
						CellBoot.this.getApplicationContext(), GettuiIntentService.class);

				// A missing token or a uid of 0 counts as logged out, so push is turned off.
				if (AccountManager.getInstance().getUserToken() == null
						|| AccountManager.getInstance().getUserToken().getUid() == 0) {
					// 没有登录，停止推送
					PushManager.getInstance().turnOffPush(CellBoot.this);
					setAliasBound(false);
				} else {
					PushManager.getInstance().turnOnPush(CellBoot.this);
					if (PushManager.getInstance().getClientid(CellBoot.this) != null
							&& !isAliasBound()) {
						setAliasBound(PushManager.getInstance().bindAlias(
								CellBoot.this,
								AccountManager.getInstance().getUserToken()
										.getUid()
										+ ""));
						PrintLog.printInfoLog("bindAlias  ", isAliasBound()
								+ "");
					}
				}

				// 每5分钟进行一次推送检查
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						// Uses the same logged-in test as above. If push has been turned off, it
						// runs the full initialise, register and turn-on sequence again before
						// trying to bind the alias.
						if (AccountManager.getInstance().getUserToken() != null
								&& AccountManager.getInstance().getUserToken()
										.getUid() != 0) {
							/**
							 * 有用户id，判断推送是否已停止，如果是则重新开启
							 */
							if (!PushManager.getInstance().isPushTurnedOn(
									CellBoot.this)) {
								PushManager
										.getInstance()
										.initialize(
												CellBoot.this
														.getApplicationContext(),
												GettuiService.class);
								PushManager
										.getInstance()
										.registerPushIntentService(
												CellBoot.this
														.getApplicationContext(),
												GettuiIntentService.class);
								PushManager.getInstance().turnOnPush(
										CellBoot.this);
							}

							if (PushManager.getInstance().getClientid(
									CellBoot.this) != null
									&& !isAliasBound()) {
								setAliasBound(PushManager
										.getInstance()
										.bindAlias(
												CellBoot.this,
												AccountManager.getInstance()
														.getUserToken()
														.getUid() + ""));
								PrintLog.printInfoLog("bindAlias  ",
										isAliasBound() + "");
							}
						}

					}
				};
				// The first run is immediate, then it repeats every 1000 * 60 * 5 = 300000 ms,
				// which is five minutes. The task runs on the Timer's own thread, not the UI
				// thread. Each STATE_DONE message cancels the previous Timer and starts another.
				timer.schedule(task, 0, 1000 * 60 * 5);

				PrintLog.printInfoLog("GetuiSdkDemo", "initializing sdk...");

				// 百度地图的SDK初始化
				SDKInitializer.initialize(getApplicationContext());

				// Sends the current version code. The result is handled through runOnUiThread, so
				// the Handler created inside is bound to the main looper.
				VersionManager.getInstance().checkVersion(
						UpdateManager.getInstance().getVersionCode(CellBoot.this),
						new VersionCallback() {
							@Override
							public void onVersionResult(
									final RequestContentResult<PwEyAndroidVersion> androidVersionRequestContentResult) {
								runOnUiThread(new Runnable() {
									public void run() {
										/**
										 * 是否有版本 否: 跳转首页 是:版本号大于当前版本号？
										 * 是:下载更新列表中的内容 否:跳转首页
										 */
										if (!androidVersionRequestContentResult
												.getResultCode().isSuccess()) {
											Message msg = new Message();
											msg.what = 2;
											UpdateManager.getInstance().handler
													.sendMessage(msg);
										} else {
											UpdateManager
													.getInstance()
													.setVersionInfo(
															androidVersionRequestContentResult
																	.getContent());
											if (UpdateManager.getInstance()
													.getVersionInfo() == null) {
												Message msg = new Message();
												msg.what = 0;
												UpdateManager.getInstance().handler
														.sendMessage(msg);
												return;
											}
											if (UpdateManager.getInstance()
													.getVersionInfo()
													.getVersion_code() > UpdateManager
													.getInstance()
													.getVersionCode(CellBoot.this)) {
												// 有新版本需要更新
												ArrayList<String> urls = new ArrayList<String>();
												ArrayList<String> md5s = new ArrayList<String>();
												ArrayList<String> names = new ArrayList<String>();
												UpdateManager
														.getInstance()
														.setCheckTargets(urls,
																md5s, names);

												new Handler()
														.postDelayed(
																new Runnable() {
																	@Override
																	public void run() {
																		Message msg = new Message();
																		msg.what = 1;
																		UpdateManager
																				.getInstance().handler
																				.sendMessage(msg);
																	}
																}, 1000);
											} else {
												Message msg = new Message();
												msg.what = 0;
												UpdateManager.getInstance().handler
														.sendMessage(msg);
											}
										}
									}
								});
							}
						});

				break;
			}
		}
	};

	/**
	 * Both buttons call System.exit(0), so the process ends whichever one is pressed.
	 */
	private void showSpaceDialog() {
		spaceDialog = new YesNoDialog(this, "提示", "SD卡空间不足或异常", "取消", "确定",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						System.exit(0);
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						System.exit(0);
					}
				}, R.style.Dialog);

		spaceDialog.show();
	}

	/**
	 * Routes navigation events from other screens. The two-argument form handles only event 0. The
	 * three-argument form checks the sender's type and then the code, with separate if blocks, so
	 * a sender matching several types runs each matching block.
	 */
	BroadcastManager.BroadcastListener activityListener = new BroadcastManager.BroadcastListener() {
		@Override
		public void onEvent(Context cur, int e) {
			// 退出全部界面并跳转到主界面
			if (e == 0) {
				PluginBaseActivity.exitToActivityIfNotExiOrStartActivity(cur,
						com.belvimex.xy.patient.ui.cell.CellMain.class);
			}
		}

		@Override
		public void onEvent(Context cur, int e, Intent params) {

			// A CellRegist sender reaches CellMain only when CellMain is not already open.
			// CellBoot starts it for a result, with the event code as the request code.
			if (cur instanceof CellRegist
					&& !PluginBaseActivity
							.IsActivityOpened(com.belvimex.xy.patient.ui.cell.CellMain.class)) {
				params.setClass(cur,
						com.belvimex.xy.patient.ui.cell.CellMain.class);
				startActivityForResult(params, e);
			}
			if (cur instanceof CellForgetPasswd) {
				params.setClass(cur,
						com.belvimex.xy.patient.ui.cell.CellMain.class);
				startActivityForResult(params, e);
			}

			if (cur instanceof CellSetting) {
				// From settings, 0 returns to CellBoot, 1 opens the version upgrade screen and 2
				// opens CellMyDoctor with an empty dep_code. Codes 1 and 2 replace params with a
				// new Intent.
				if (e == 0) {
					PluginBaseActivity
							.ExitToActivity(com.belvimex.xy.patient.ui.cell.CellBoot.class);
				} else if (e == 1) {
					// 检测版本更新
					params = new Intent(cur, CellVersionUpgrade.class);
					startActivity(params);

				} else if (e == 2) {
					// 我的御医
					params = new Intent(cur, CellMyDoctor.class).putExtra("dep_code", "");
					startActivity(params);

				}
			}

			if (cur instanceof CellCommunityMessage) {
				// Unlike the other branches, this one starts the screen through the sender with
				// the sender's requestCode, so the result goes back to the message screen.
				if (e == 1) { // 通过该入口进入的是医生用户
					params.setClass(cur,
							com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail.class);
					((Activity) cur).startActivityForResult(params,
							((CellCommunityMessage) cur).requestCode);
				} else if (e == 2) {
					params.setClass(cur,
							com.belvimex.xy.patient.ui.cell.patient.CellPatientDetail.class);
					((Activity) cur).startActivityForResult(params,
							((CellCommunityMessage) cur).requestCode);
				}
			}

			if (cur instanceof CellCommunityMangement) {
				if (e == 1) { // 通过该入口进入的是医生用户
					params.setClass(cur,
							com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail.class);
					startActivity(params);
				} else if (e == 2) {
					params.setClass(cur,
							com.belvimex.xy.patient.ui.cell.patient.CellPatientDetail.class);
					startActivity(params);
				} else if (e == 10) {
					params.setClass(
							cur,
							com.belvimex.xy.patient.ui.cell.community.CellCommunityMyCommunity.class);
					startActivity(params);
				} else if (e == 11) {
					params.setClass(
							cur,
							com.belvimex.xy.patient.ui.cell.community.CellCommunityMyFollows.class);
					startActivity(params);
				} else if (e == 12) {
					params.setClass(
							cur,
							com.belvimex.xy.patient.ui.cell.community.CellCommunityMyFans.class);
					startActivity(params);
				} else if (e == 13) {
					params.setClass(
							cur,
							com.belvimex.xy.patient.ui.cell.community.CellCommunitySearchCommunity.class);
					startActivity(params);
				} else if (e == 14) {
					params.putExtra("type_follows", 1);
					params.putExtra("type_search", 0);
					params.setClass(
							cur,
							com.belvimex.xy.patient.ui.cell.community.CellSearchFollows.class);
					startActivity(params);
				}
			}

			// Inside CellMain, code 10 opens community management. Codes 1 and 2 follow the doctor
			// and patient pattern used by the community screens.
			if (cur instanceof CellMain) {
				if (e == 1) { // 通过该入口进入的是医生用户
					params.setClass(cur,
							com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail.class);
					startActivity(params);
				} else if (e == 2) {
					params.setClass(cur,
							com.belvimex.xy.patient.ui.cell.patient.CellPatientDetail.class);
					startActivity(params);
				} else if (e == 10) {
					params.setClass(
							cur,
							CellCommunityMangement.class);
					startActivity(params);
				}
			}

			if (cur instanceof CellCommunitiyDetail) {
				if (e == 1) { // 通过该入口进入的是医生用户
					params.setClass(cur,
							com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail.class);
					startActivity(params);
				} else if (e == 2) {
					params.setClass(cur,
							com.belvimex.xy.patient.ui.cell.patient.CellPatientDetail.class);
					startActivity(params);
				}
			}
			if (cur instanceof CellCommunityCollectTopic) {
				if (e == 1) { // 通过该入口进入的是医生用户
					params.setClass(cur,
							com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail.class);
					startActivity(params);
				} else if (e == 2) {
					params.setClass(cur,
							com.belvimex.xy.patient.ui.cell.patient.CellPatientDetail.class);
					startActivity(params);
				}
			}
			if (cur instanceof CellCommunityMyTopic) {
				if (e == 1) { // 通过该入口进入的是医生用户
					params.setClass(cur,
							com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail.class);
					startActivity(params);
				} else if (e == 2) {
					params.setClass(cur,
							com.belvimex.xy.patient.ui.cell.patient.CellPatientDetail.class);
					startActivity(params);
				}
			}
			if (cur instanceof CellCommunityTopicDetail) {
				if (e == 1) { // 通过该入口进入的是医生用户
					params.setClass(cur,
							com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail.class);
					startActivity(params);
				} else if (e == 2) {
					params.setClass(cur,
							com.belvimex.xy.patient.ui.cell.patient.CellPatientDetail.class);
					startActivity(params);
				}
			}
			if (cur instanceof CellCommunityTopicReplyDetail) {
				if (e == 1) { // 通过该入口进入的是医生用户
					params.setClass(cur,
							com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail.class);
					startActivity(params);
				} else if (e == 2) {
					params.setClass(cur,
							com.belvimex.xy.patient.ui.cell.patient.CellPatientDetail.class);
					startActivity(params);
				}
			}
			// A doctor team detail sender opens CellDoctorDetail for any event code.
			if (cur instanceof CellDoctorTeamDetail) {
				params.setClass(cur,
						com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail.class);
				startActivity(params);
			}
		}
	};

	/**
	 * Stopping means the boot screen is no longer visible, for example after CellMain starts, so
	 * the welcome images are freed then.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		handler.sendEmptyMessage(STATE_WELCOME_END);
	}

	/**
	 * Back and Menu return true without calling super, so neither can leave the boot screen. All
	 * other keys use the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			break;
		case KeyEvent.KEYCODE_MENU:
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Returns true to mark this activity as the boot screen.
	 */
	@Override
	protected boolean isBootActivity() {
		return true;
	}

	@Override
	protected void initSliding() {

	}

	/**
	 * The whole body is inside a catch of Throwable, so a failure during cleanup is only logged.
	 * The first instance's destroy runs ExitProgram. A duplicate instance only resets
	 * alreadyOpened.
	 */
	@Override
	public void onDestroy() {
		try {
			super.onDestroy();
			if (!alreadyOpened)
				PluginBaseActivity.ExitProgram();
			else
				alreadyOpened = false;
			BroadcastManager.getInstance().removeListener(activityListener);
			if (loginListener != null) {
				AccountManager.getInstance().removeListener(loginListener);
				loginListener = null;
			}
			// The timer is cancelled and set to null, so the push check stops with this activity.
			if (timer != null) {
				timer.cancel();
				timer = null;
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
