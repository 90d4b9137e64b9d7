package com.belvimex.xy.patient.ui.cell;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.telephone.PhoneStateCallback;
import com.belvimex.plugin.engine.telephone.TelePhonyManager;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.bean.AddressInfo;
import com.belvimex.xy.common.engine.hospital.HospitalTasks;
import com.belvimex.xy.common.engine.hospital.bean.HospitalInfo;
import com.belvimex.xy.common.engine.hospital.callback.HospitalInfoListCallback;
import com.belvimex.xy.common.engine.medicine.bean.MedicineInfo;
import com.belvimex.xy.common.engine.message.MessageManager;
import com.belvimex.xy.common.engine.message.bean.MessageCount;
import com.belvimex.xy.common.engine.message.b.MessageCountCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.account.CellRegist;
import com.belvimex.xy.common.ui.cell.community.CellCommunitySearchTopic;
import com.belvimex.xy.common.ui.cell.userinfo.AreaManager;
import com.belvimex.xy.common.ui.common.LoginRefreshable;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctornameCallback;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.callback.MedicineInfoCallback;
import com.belvimex.xy.patient.engine.push.PushDispatcher;
import com.belvimex.xy.patient.engine.push.callback.PushListener;
import com.belvimex.xy.patient.engine.push.bean.AlarmPushParam;
import com.belvimex.xy.patient.engine.push.bean.PlatQuestionPushParam;
import com.belvimex.xy.patient.engine.push.bean.PushBean;
import com.belvimex.xy.patient.engine.push.bean.PushParamBase;
import com.belvimex.xy.patient.engine.scancode.ScanCodeManager;
import com.belvimex.xy.patient.engine.scancode.bean.ScanResult;
import com.belvimex.xy.patient.engine.scancode.callback.ScanCallback;
import com.belvimex.xy.patient.ui.cell.assist.LayLifeAssistMain;
import com.belvimex.xy.patient.ui.cell.assist.LayLifeAssistRecommend;
import com.belvimex.xy.patient.ui.cell.doctor.bean.Doctorname;
import com.belvimex.xy.patient.ui.cell.hospital.CellHospital;
import com.belvimex.xy.patient.ui.cell.locationcity.CellLocationCity;
import com.belvimex.xy.patient.ui.cell.main.LayMain;
import com.belvimex.xy.patient.ui.cell.message.CellMessageMy;
import com.belvimex.xy.patient.ui.cell.question.CellPhysicianVisit;
import com.belvimex.xy.patient.ui.cell.question.CellQuestionAsk;
import com.belvimex.xy.patient.ui.cell.question.view.LayQuestion;
import com.belvimex.xy.patient.ui.cell.usercenter.mycase.CellAddCaseByID;
import com.belvimex.xy.patient.ui.cell.usercenter.mycase.CellMedicineDetail;
import com.belvimex.xy.patient.ui.cell.usercenter.userinfo.CellUserCenter;
import com.igexin.sdk.PushManager;
import com.mining.app.zxing.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class CellMain extends CellXiaojingBase implements CellPhysicianVisit.OnTabSelectedListener {
	TextView physicianUnreadText;
	ImageView lifeUnreadBadge;
	private View messageView;
	private ImageView messageBadge;
	private TextView messageCountText;
	private RelativeLayout searchLayout;
	private TextView askText;
	private ImageView logoView;
	private TextView titleText;
	private TextView homeText;
	private int screenWidth;
	private List<View> pages;
	private ImageView tabHomeIcon;
	private ImageView tabVisitIcon;
	private ImageView tabLifeIcon;
	private ImageView tabPersonalIcon;
	private RelativeLayout homeTab;
	private RelativeLayout questionTab;
	private RelativeLayout communityTab;
	private RelativeLayout userCenterTab;
	private int spareCounter = 0;
	private int spareIndex = 0;

	private long lastBackPressTime = 0;

	private CellPhysicianVisit visitPage;
	private LayLifeAssistMain lifeAssistPage;
	private CellUserCenter userCenterPage;
	private int refreshFlag;

	private View titleBar;
	private View mainTitleBar;

	View locationView;

	public static String city;
	LayMain mainPage;

	private boolean freshFlag = false;
	int cityCode = 2101;
	String cityName = "";
	private PhoneStateCallback telephoneListener;
	private LocationClient locationClient;
	private LocationReceiver locationListener;

	String medicineName;
	MedicineInfo medicine;

	View hospitalSelector;
	ImageView addButton;
	TextView hospitalNameText;
	TextView locationText;
	View hospitalLayout;
	View hospitalBottom;
	View addMenu;
	View scanDoctorItem;
	View scanMedicineItem;
	View scanCaseItem;
	View addCaseItem;
	View addBackground;

	SimpleModeAdapter hospitalAdapter;

	ListView hospitalList;

	List<AdapterRow> hospitalItems = new ArrayList<AdapterRow>();
	List<HospitalInfo> hospitals = new ArrayList<HospitalInfo>();

	static {
		TokenRefreshRequest.addListener(new TokenRefreshRequest.TokenRefreshListener() {
			@Override
			public void onResult(final RequestResult result) {
				AccountManager.getInstance().logout();
				CellMain.ExitToActivity(CellBoot.class);
				Intent intent = new Intent(CellMain.gCurrentActivity, CellRegist.class);
				gCurrentActivity.startActivity(intent);
				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						String s = "";
						if (result.getResultCode().getCode() == 1103) {
							s = result.getMsg();
							if (!StringUtils2.isValid(s)) {
								s = "";
							}
						}
						showToast(s);
					}
				});

			}
		});
	}

	private void setCityAndLoad(String cityName, int cityCode) {
		this.cityCode = cityCode;
		this.cityName = cityName;
		locationText.setText(cityName);

		HospitalTasks.getInstance().queueHospitalInfoByEid(cityCode, new HospitalInfoListCallback() {
			@Override
			public void onHospitalInfoListResult(final RequestContentResult<List<HospitalInfo>> result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							boolean needReset = selectedHospital == null || !StringUtils2.isValid(selectedHospital.getDep_code());
							HospitalInfo info = new HospitalInfo();
							info.setDep_name("");
							hospitals = result.getContent();
							hospitals.add(0, info);
							if (needReset) {
								selectedHospital = info;
								hospitalNameText.setText(selectedHospital.getDep_name());
								mainPage.setHospitalInfo(selectedHospital);
							}
							hospitalItems.clear();
							for (int i = 0; i < hospitals.size(); i++) {
								HospitalInfo hospitalInfo = hospitals.get(i);
								AdapterRow row = new AdapterRow();
								row.setLayoutId(R.layout.item_recent_hospital);
								List<AdapterItem> items = new ArrayList<AdapterItem>();
								TextItem item = new TextItem();
								item.setViewId(R.id.tv_hospital_info);
								item.setText(hospitalInfo.getDep_name());
								items.add(item);
								row.setItems(items);
								hospitalItems.add(row);
							}
							if (hospitalAdapter == null) {
								AdapterBuilder builder = new AdapterBuilder();
								builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
									@Override
									public void onClick(View view, View layout, ViewGroup parent, int position) {
										selectedHospital = hospitals.get(position);
										hospitalNameText.setText(selectedHospital.getDep_name());
										mainPage.setHospitalInfo(selectedHospital);
										hideHospitalPanel();

										if (selectedHospital != null && StringUtils2.isValid(selectedHospital.getDep_code())) {
											Intent intent = new Intent();
											intent.setClass(CellMain.this, CellHospital.class);
											intent.putExtra("dep_code", selectedHospital.getDep_code());
											startActivity(intent);
										}
									}
								});

								hospitalAdapter = new SimpleModeAdapter(CellMain.this, hospitalItems, builder);
								hospitalList.setAdapter(hospitalAdapter);
							} else {
								hospitalAdapter.notifyDataSetChanged();
							}
						}
					}
				});
			}
		});
		mainPage.setHospitalId(cityCode);
	}

	HospitalInfo selectedHospital;

	public final void hideHospitalPanel() {
		hospitalLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onTabSelected(int index) {
		if (index == 0) {
			askText.setVisibility(View.GONE);
		} else if (index == 1) {
			askText.setVisibility(View.VISIBLE);
		}
	}

	final public class TabClickListener implements OnClickListener {
		private int tabIndex = 0;

		public TabClickListener(int tabIndex_) {
			tabIndex = tabIndex_;
		}

		@Override
		public void onClick(View v) {
			if (tabIndex == 1) {
				// 如果没有登陆，跳转去登陆
				if (CellRegist.redirectIfNotLoggedIn(CellMain.this)) {
					return;
				}
			}
			pager.setCurrentItem(tabIndex);
		}
	}

	public final void showAddMenu() {
		addMenu.setVisibility(View.VISIBLE);
	}

	public final void hideAddMenu() {
		addMenu.setVisibility(View.GONE);
	}

	@Override
	protected void initSliding() {
	}

	public final class PageAdapter extends PagerAdapter {
		public List<View> pages;

		public PageAdapter(List<View> pages_) {
			pages = pages_;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pages.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(pages.get(arg1), 0);
			return pages.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	public final class PageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			tabHomeIcon.setBackgroundResource(R.drawable.tab01_home_normal);
			tabVisitIcon.setBackgroundResource(R.drawable.tab02_visit_normal);
			tabLifeIcon.setBackgroundResource(R.drawable.tab03_life_normal);
			tabPersonalIcon.setBackgroundResource(R.drawable.tab05_personal_normal);
			if (arg0 == 0) {
				tabHomeIcon.setBackgroundResource(R.drawable.tab01_home_selected);
			} else if (arg0 == 1) {
				tabVisitIcon.setBackgroundResource(R.drawable.tab02_visit_selected);
			} else if (arg0 == 2) {
				tabLifeIcon.setBackgroundResource(R.drawable.tab03_life_selected);
			} else if (arg0 == 3) {
				tabPersonalIcon.setBackgroundResource(R.drawable.tab05_personal_selected);
			}

			// 导航栏按钮变化
			switch (arg0) {
			case 0:
				logoView.setVisibility(View.VISIBLE);
				messageView.setVisibility(View.VISIBLE);
				searchLayout.setVisibility(View.GONE);
				askText.setVisibility(View.GONE);
				titleText.setVisibility(View.GONE);
				homeText.setVisibility(View.GONE);
				mainTitleBar.setVisibility(View.VISIBLE);
				titleBar.setVisibility(View.GONE);
				break;
			case 1:
				logoView.setVisibility(View.GONE);
				messageView.setVisibility(View.GONE);
				searchLayout.setVisibility(View.GONE);
				titleText.setVisibility(View.VISIBLE);
				titleText.setText("");
				visitPage.resumeCurrentQuestion();
				if (visitPage.getCurrentPage() == 0) {
					askText.setVisibility(View.GONE);
				} else if (visitPage.getCurrentPage() == 1) {
					askText.setVisibility(View.VISIBLE);
				}
				homeText.setVisibility(View.GONE);
				mainTitleBar.setVisibility(View.GONE);
				titleBar.setVisibility(View.VISIBLE);
				break;
			case 2:
				logoView.setVisibility(View.GONE);
				messageView.setVisibility(View.GONE);
				searchLayout.setVisibility(View.GONE);
				askText.setVisibility(View.GONE);
				titleText.setVisibility(View.VISIBLE);
				titleText.setText("");
				lifeAssistPage.refresh();
				homeText.setVisibility(View.GONE);
				mainTitleBar.setVisibility(View.GONE);
				titleBar.setVisibility(View.VISIBLE);
				break;
			case 3:
				logoView.setVisibility(View.GONE);
				messageView.setVisibility(View.GONE);
				searchLayout.setVisibility(View.GONE);
				askText.setVisibility(View.GONE);
				titleText.setVisibility(View.VISIBLE);
				titleText.setText("");
				userCenterPage.reload();
				homeText.setVisibility(View.GONE);
				mainTitleBar.setVisibility(View.GONE);
				titleBar.setVisibility(View.VISIBLE);
				break;
			}

			tabHomeIcon = (ImageView) findViewById(R.id.tab1);
			tabVisitIcon = (ImageView) findViewById(R.id.tab2);
			tabLifeIcon = (ImageView) findViewById(R.id.tab3);
			tabPersonalIcon = (ImageView) findViewById(R.id.tab5);

			// 页面转变
			View page = pages.get(arg0);
		}
	}

	public final class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				try {
					// 获取定位结果
					String provice = location.getAddress().province;
					city = location.getAddress().city;
					location.getAddress();
					AddressInfo info = AreaManager.getInstance().findArea(provice, city, null);

					if (info != null && info.getCityCode() != 0) {
						int code = info.getCityCode();
						setCityAndLoad(city, code);
					}
				} finally { // 马上停止掉，不再接收。只取第一次的值
					locationClient.stop();
				}
			}

		}
	}

	PushListener pushListener = new PushListener() {
		@Override
		public void onPush(PushBean bean) {
			PushParamBase pushParams = bean.getParams();
			if (pushParams instanceof PlatQuestionPushParam) {
				// 平台问答
				loadUnreadMessageCount();
			} else if (pushParams instanceof AlarmPushParam) {
				// 闹钟
				loadUnreadMessageCount();
			}
		}
	};

	public final int requestCodeTwo = 2;
	public final int requestCodeEight = 8;
	public final int requestCodeCity = 9;
	public final int requestCodeScanDoctor = 10;
	public final int requestCodeScanMedicine = 11;
	public final int requestCodeScanCase = 12;
	ViewPager pager;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 4:
			userCenterPage.loadUserInfo();
			break;
		case requestCodeCity:
			if (resultCode == RESULT_OK) {
				String cityName = data.getStringExtra("cityName");
				int cityCode = data.getIntExtra("cityCode", 0);
				setCityAndLoad(cityName, cityCode);
			}
			break;
		case requestCodeScanDoctor:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				// 获取二维码解析结果
				String result = bundle.getString("result");
				ScanCodeManager.getInstance().submitScanCode(result, new ScanCallback() {
					@Override
					public void onResult(final RequestContentResult<ScanResult> result) {
						CellMain.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (result.getResultCode().isSuccess()) {
									final ScanResult scanResult = result.getContent();
									switch (scanResult.getType()) {
									case 2:
										if (requestCode != requestCodeScanDoctor) {
											showToast("");
											break;
										}
										ConfirmDialog2 dialog;
										if (scanResult.getValue().getNickname() == null) {
											showToast("该医生不存在");
											break;
										}
										String content = "" + (scanResult.getValue().getNickname()) + "医生为主治医生吗？";
										dialog = new ConfirmDialog2(CellMain.this, content, "", "", "");
										dialog.setCancelable(true);
										dialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {

											@Override
											public void onConfirm() {
												dialog.dismiss();
												DocManager.getInstance().fetchDocAttachment(Integer.valueOf(scanResult.getValue().getCode()), new DoctornameCallback() {
													@Override
													public void onResult(final RequestContentResult<Doctorname> result) {
														CellMain.this.runOnUiThread(new Runnable() {
															@Override
															public void run() {
																if (result.getResultCode().isSuccess()) {
																	String doctor_name = result.getContent().getDoctor_name();
																	if (!doctor_name.equals("") && !doctor_name.equals("null")) {
																		showToast("小主您已成功添加" + doctor_name + "医生为您的主治医生");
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
											public void onCancel() {
												dialog.dismiss();
											}
										});
										dialog.show();
										break;

									default:
										showToast("");
										break;
									}

								} else {
									showToast(ResultMessages.getMessage(result));
								}
							}
						});
					}
				});
			}
			break;

		case requestCodeScanMedicine:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				// 获取二维码解析结果
				final String result = bundle.getString("result");
				final LoadingDialog h1 = new LoadingDialog(this, getResources().getString(R.string.progress_wait), false, null);
				h1.show();
				ScanCodeManager.getInstance().submitScanCode(result, new ScanCallback() {
					@Override
					public void onResult(final RequestContentResult<ScanResult> result) {
						CellMain.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								h1.dismiss();
								if (result.getResultCode().isSuccess()) {
									final ScanResult scanResult = result.getContent();
									switch (scanResult.getType()) {
									case 3:
										if (requestCode != requestCodeScanMedicine) {
											showToast("");
											break;
										}
										final String medicineCode = scanResult.getValue().getCode();
										PersonalTaskLauncher.getInstance().queryMedicineInfo(medicineCode, new MedicineInfoCallback() {
											@Override
											public void onResult(final RequestContentResult<MedicineInfo> result) {
												CellMain.this.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														if (result.getResultCode().isSuccess()) {
															if (result.getResultCode().isSuccess() && result.getContent() != null) {
																medicine = result.getContent();
																medicineName = medicine.getMedicine_name();

																Intent intent = new Intent();
																intent.putExtra("medicine_code", medicineCode);
																intent.putExtra("title", medicineName);
																intent.putExtra("url", "https://api.health-portal.example/xy/index.php?m=app&app=app&c=personal&a=getmedicineinfotpl&code="
																		+ medicineCode);
																intent.setClass(CellMain.this, CellMedicineDetail.class);
																startActivity(intent);
															} else {
																showToast("");
															}
														} else {
															showToast(ResultMessages.getMessage(result));
														}
													}
												});
											}
										});
										break;

									default:
										showToast("");
										break;
									}

								} else {
									showToast(ResultMessages.getMessage(result));
								}
							}
						});
					}
				});

			}
			break;
		case requestCodeScanCase:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				final String result = bundle.getString("result");
				ScanCodeManager.getInstance().submitScanCode(result, new ScanCallback() {
					@Override
					public void onResult(final RequestContentResult<ScanResult> result) {
						CellMain.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (result.getResultCode().isSuccess()) {
									final ScanResult scanResult = result.getContent();
									switch (scanResult.getType()) {
									case 4:
										if (requestCode != requestCodeScanCase) {
											showToast("");
											break;
										}

										Intent intent = new Intent();
										intent.putExtra("case_id", scanResult.getValue().getCode());
										intent.setClass(CellMain.this, CellAddCaseByID.class);
										startActivity(intent);
										break;

									default:
										showToast("");
										break;
									}

								} else {
									showToast(ResultMessages.getMessage(result));
								}
							}
						});
					}
				});
			}
			break;
		case 13:
			if (resultCode == RESULT_OK) {
				refreshFlag = data.getIntExtra("flag", -1);
			}
			break;
		case 14:
			if (resultCode == RESULT_OK) {
				refreshFlag = data.getIntExtra("flag", -1);
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_main);
		x.view().inject(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		PushDispatcher.getInstance().addListener(pushListener);

		physicianUnreadText = (TextView) findViewById(R.id.physician_unread_num);
		lifeUnreadBadge = (ImageView) findViewById(R.id.life_unread);

		messageView = findViewById(R.id.rl_message);
		messageView.setVisibility(View.VISIBLE);
		messageBadge = (ImageView) findViewById(R.id.iv_messageCount);
		messageCountText = (TextView) findViewById(R.id.messageCount);

		searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
		searchLayout.setVisibility(View.GONE);
		askText = (TextView) findViewById(R.id.tv_ask);
		askText.setVisibility(View.GONE);
		logoView = (ImageView) findViewById(R.id.iv_logo);
		logoView.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setVisibility(View.GONE);
		homeText = (TextView) findViewById(R.id.tv_home);
		homeText.setVisibility(View.GONE);
		titleBar = (View) findViewById(R.id.include_title);
		titleBar.setVisibility(View.GONE);
		mainTitleBar = (View) findViewById(R.id.include_title_main);
		mainTitleBar.setVisibility(View.VISIBLE);

		locationText = (TextView) findViewById(R.id.tv_location);
		hospitalLayout = (View) findViewById(R.id.ll_hospital);
		hospitalNameText = (TextView) findViewById(R.id.hospital_name);
		locationView = (View) findViewById(R.id.rl_location);
		hospitalBottom = (View) findViewById(R.id.hospital_bottom);
		hospitalBottom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideHospitalPanel();
			}
		});

		hospitalSelector = (View) findViewById(R.id.select_hospital);
		hospitalList = (ListView) findViewById(R.id.lv_hostipal);
		addButton = (ImageView) findViewById(R.id.add);
		addMenu = (View) findViewById(R.id.ll_add);
		scanDoctorItem = (View) findViewById(R.id.ll_scan_doctor);
		scanMedicineItem = (View) findViewById(R.id.ll_scan_medicine);
		scanCaseItem = (View) findViewById(R.id.ll_scan_illcase);
		addCaseItem = (View) findViewById(R.id.ll_add_illcase);
		addBackground = (View) findViewById(R.id.v_add_backgrounhd);

		tabHomeIcon = (ImageView) findViewById(R.id.tab1);
		tabVisitIcon = (ImageView) findViewById(R.id.tab2);
		tabLifeIcon = (ImageView) findViewById(R.id.tab3);
		tabPersonalIcon = (ImageView) findViewById(R.id.tab5);

		homeTab = (RelativeLayout) findViewById(R.id.rl_home);
		questionTab = (RelativeLayout) findViewById(R.id.rl_question);
		communityTab = (RelativeLayout) findViewById(R.id.rl_community);
		userCenterTab = (RelativeLayout) findViewById(R.id.rl_user_center);

		homeText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pager.setCurrentItem(0);
			}

		});

		homeTab.setOnClickListener(new TabClickListener(0));
		questionTab.setOnClickListener(new TabClickListener(1));
		communityTab.setOnClickListener(new TabClickListener(2));
		userCenterTab.setOnClickListener(new TabClickListener(3));

		tabHomeIcon.setBackgroundResource(R.drawable.tab01_home_selected);

		// 消息处理
		messageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CellRegist.redirectIfNotLoggedIn(CellMain.this)) {
					return;
				}
				Intent intent = new Intent(CellMain.this, CellMessageMy.class);
				startActivity(intent);
			}
		});

		searchLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CellMain.this, CellCommunitySearchTopic.class);
				startActivity(intent);
			}
		});
		askText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CellMain.this, CellQuestionAsk.class);
				startActivity(intent);
			}
		});

		addButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (CellRegist.redirectIfNotLoggedIn(CellMain.this)) {
					return;
				}
				showAddMenu();
			}
		});

		hospitalSelector.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				boolean show = (hospitalLayout.getVisibility() == View.VISIBLE);
				if (show) {
					hideHospitalPanel();
				} else {
					hospitalLayout.setVisibility(View.VISIBLE);
				}
			}
		});

		locationView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(CellMain.this, CellLocationCity.class);
				intent.putExtra("cityName", cityName);
				intent.putExtra("cityCode", cityCode);
				startActivityForResult(intent, requestCodeCity);
			}
		});

		addCaseItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (CellRegist.redirectIfNotLoggedIn(CellMain.this)) {
					return;
				}
				if (selectedHospital == null || !StringUtils2.isValid(selectedHospital.getDep_code())) {
					showToast("您还没有选择医院");
					hideAddMenu();

				} else {
					hideAddMenu();
					Intent intent = new Intent();
					intent.setClass(CellMain.this, CellAddCaseByID.class);
					intent.putExtra("city_id", cityCode);
					intent.putExtra("", selectedHospital.getDep_code());
					startActivity(intent);
				}
			}
		});
		addMenu.setOnClickListener(new OnClickListener() { // 防止背景被点击事件
			@Override
			public void onClick(View v) {
				if (CellRegist.redirectIfNotLoggedIn(CellMain.this)) {
					return;
				}
				showAddMenu();
			}
		});

		scanDoctorItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				hideAddMenu();
				Intent intent = new Intent();
				intent.setClass(CellMain.this, MipcaActivityCapture.class);
				intent.putExtra("titleName", "");
				intent.putExtra("scanContent", "");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, requestCodeScanDoctor);
			}
		});
		scanMedicineItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				hideAddMenu();
				Intent intent = new Intent();
				intent.setClass(CellMain.this, MipcaActivityCapture.class);
				intent.putExtra("titleName", "");
				intent.putExtra("scanContent", "");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, requestCodeScanMedicine);
			}
		});

		scanCaseItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				hideAddMenu();
				Intent intent = new Intent();
				intent.setClass(CellMain.this, MipcaActivityCapture.class);
				intent.putExtra("titleName", "");
				intent.putExtra("scanContent", "");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, requestCodeScanCase);
			}
		});

		addBackground.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				boolean show = (addMenu.getVisibility() == View.VISIBLE);
				if (show) {
					hideAddMenu();
				} else {
					showAddMenu();
				}
			}
		});

		pager = (ViewPager) findViewById(R.id.vPager);

		// 这里所有的PAGE都要初始化

		pages = new ArrayList<View>();
		mainPage = new LayMain(this, pager, screenWidth);
		pages.add(mainPage);

		visitPage = new CellPhysicianVisit(this, pager, new LayQuestion.CountListener() {
			@Override
			public void onCountChanged(int count) {
				if (count == 0) {
					physicianUnreadText.setVisibility(View.GONE);
				} else {
					physicianUnreadText.setText("" + count);
					physicianUnreadText.setVisibility(View.VISIBLE);
				}
			}
		});
		visitPage.setTabListener(this);
		pages.add(visitPage);

		lifeAssistPage = new LayLifeAssistMain(this, pager, new LayLifeAssistRecommend.UnreadListener() {
			@Override
			public void onUnreadChanged(boolean hasUnread) {
				if (hasUnread) {
					lifeUnreadBadge.setVisibility(View.VISIBLE);
				} else {
					lifeUnreadBadge.setVisibility(View.GONE);
				}
			}
		});
		lifeAssistPage.refresh();
		pages.add(lifeAssistPage);

		userCenterPage = new CellUserCenter(this);
		pages.add(userCenterPage);
		pager.setAdapter(new PageAdapter(pages));
		// The tabs look up their views through the activity, so all four stay attached.
		pager.setOffscreenPageLimit(pages.size() - 1);
		pager.setOnPageChangeListener(new PageChangeListener());
		pager.setCurrentItem(0);
		userCenterPage.reload();

		startLocating();

		telephoneListener = new PhoneStateCallback() {
			@Override
			public void onCallStateChanged(int arg1) {
				if (TelephonyManager.CALL_STATE_OFFHOOK == arg1) {
					if (AccountManager.getInstance().getUserToken() != null && AccountManager.getInstance().getUserToken().getUid() != 0) {
						String cid = PushManager.getInstance().getClientid(CellMain.this);
						if (cid != null && !CellBoot.isAliasBound()) {
							CellBoot.setAliasBound(PushManager.getInstance().bindAlias(CellMain.this, "" + AccountManager.getInstance().getUserToken().getUid()));
						}
					}
					startLocating();
					// 获取未读消息
					loadUnreadMessageCount();
				}
			}
		};
		TelePhonyManager.getInstance().addListener(telephoneListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (View view : pages) {
			if (view instanceof LoginRefreshable) {
				((LoginRefreshable) view).detach();
			}
		}
		TelePhonyManager.getInstance().removeListener(telephoneListener);
		PushDispatcher.getInstance().removeListener(pushListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 连按两次返回键退出程序
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			if ((currentTime - lastBackPressTime) > 3000) {
				PluginBaseActivity.showToast("再按一次，退出程序");
				lastBackPressTime = currentTime;
				return true;
			} else {
				ExitProgram();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (View view : pages) {
			if (view instanceof LoginRefreshable) {
				((LoginRefreshable) view).refreshIfPending();
			}
		}
		loadUnreadMessageCount();
		visitPage.refresh();
		userCenterPage.loadUserInfo();
		mainPage.loadHealthElements();
		loadUnreadMessageCount();

		if (refreshFlag == 1) {
			lifeAssistPage.viewPager.setAdapter(null);
			lifeAssistPage.loadDiseases(true);
			refreshFlag = 0;
		}

		if (isNeedFreshFromServerAndSetFalse()) {
			startLocating();
		}
	}

	final void startLocating() {
		setCityAndLoad(cityName, cityCode);

		if (locationClient == null || !locationClient.isStarted()) {
			locationClient = new LocationClient(this);
			locationListener = new LocationReceiver();
			locationClient.registerLocationListener(locationListener);
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
			option.setCoorType("");
			option.setScanSpan(10000);
			option.setIsNeedAddress(true);
			locationClient.setLocOption(option);
			locationClient.start();
		}
	}

	final void loadUnreadMessageCount() {
		MessageManager.getInstance().loadMessageCount(new MessageCountCallback() {
			@Override
			public void onResult(final RequestContentResult<MessageCount> result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							MessageCount count = result.getContent();
							if (count != null && count.getCount() > 0) {
								messageBadge.setVisibility(View.VISIBLE);
							} else {
								messageBadge.setVisibility(View.GONE);
							}
						}
					}
				});
			}
		});
	}
}
