/*
 * Profile panel view that shows the user's avatar, name and phone and turns taps on its rows into
 * navigation to other screens. The constructor inflates the layout into this view, wires click
 * listeners and builds the image options. onRefresh and reload both go through loadUserInfo, which
 * requests the profile asynchronously; on the UI thread it stores the profile in myInfo and
 * redraws the header, and onClick later reads myInfo when opening the profile editor. The context
 * passed in must be an Activity, because it is cast to one for runOnUiThread and
 * startActivityForResult.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.userinfo;

import com.belvimex.xy.patient.ui.cell.brand.CellMyBrand;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.util.DensityUtils;
import com.belvimex.plugin.ui.view.display.ScreenSize;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.ui.cell.account.CellRegist;
import com.belvimex.xy.common.ui.cell.setting.CellSetting;
import com.belvimex.xy.common.ui.common.RefreshingLoginStatusLinearLayout;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.bean.MyInfo;
import com.belvimex.xy.patient.engine.personal.callback.MyInfoCallback;
import com.belvimex.xy.patient.ui.cell.order.CellMyOrder;
import com.belvimex.xy.patient.ui.cell.usercenter.CellMyBalance;
import com.belvimex.xy.patient.ui.cell.usercenter.collection.CellMycollection;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import de.hdodenhof.circleimageview.CircleImageView;

public class CellUserCenter extends RefreshingLoginStatusLinearLayout implements View.OnClickListener {

	/**
	 * Shared by every avatar load: memory and disk caching are off, and the same placeholder
	 * drawable stands in while loading, for an empty URI and on failure.
	 */
	DisplayImageOptions displayOptions;
	private CircleImageView headImage;// 头像
	private TextView nameText;// 姓名
	private TextView phoneText;// 电话号码
	private RelativeLayout loginLayout;
	private RelativeLayout headerLayout;
	private RelativeLayout medicalLayout;
	private RelativeLayout collectionLayout;
	private RelativeLayout orderLayout;
	private RelativeLayout balanceLayout;
	private RelativeLayout eventLayout;
	private RelativeLayout traceLayout;
	private RelativeLayout settingsLayout;
	private ImageView qrcodeImage;
	private ImageView editImage;
	private int status = 0;
	/**
	 * Kept for later casts to Activity and for starting screens, so it must be the hosting
	 * activity, not an application context.
	 */
	private Context context;
	/**
	 * Last profile received with a success code and non-null content; it stays null until the
	 * first such response and is shared by showHeadImage, setUserInfo and onClick.
	 */
	private MyInfo myInfo;

	public CellUserCenter(Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout's views to this view, which is why
		// the findViewById calls below can find them.
		inflater.inflate(R.layout.cell_user_center, this);
		loginLayout = (RelativeLayout) findViewById(R.id.rl_use_login);
		headerLayout = (RelativeLayout) findViewById(R.id.rl_user_header);
		headerLayout.setOnClickListener(this);
		headImage = (CircleImageView) findViewById(R.id.user_header);
		nameText = (TextView) findViewById(R.id.header_name);
		phoneText = (TextView) findViewById(R.id.user_phonenum);
		medicalLayout = (RelativeLayout) findViewById(R.id.rl_user_medical);
		collectionLayout = (RelativeLayout) findViewById(R.id.rl_user_collection);
		orderLayout = (RelativeLayout) findViewById(R.id.rl_user_order);
		balanceLayout = (RelativeLayout) findViewById(R.id.rl_user_balance);
		eventLayout = (RelativeLayout) findViewById(R.id.rl_user_event);
		traceLayout = (RelativeLayout) findViewById(R.id.rl_user_trace);
		settingsLayout = (RelativeLayout) findViewById(R.id.rl_settings);
		qrcodeImage = (ImageView) findViewById(R.id.user_qrcode);
		editImage = (ImageView) findViewById(R.id.user_edit);

		loginLayout.setOnClickListener(this);
		medicalLayout.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		balanceLayout.setOnClickListener(this);
		eventLayout.setOnClickListener(this);
		traceLayout.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);
		qrcodeImage.setOnClickListener(this);

		// RGB_565 stores two bytes per pixel instead of four for ARGB_8888, halving the avatar
		// bitmap's memory at the cost of alpha.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisk(false).showImageForEmptyUri(R.drawable.normal_list_bg)
				.showImageOnFail(R.drawable.normal_list_bg)
				.showImageOnLoading(R.drawable.normal_list_bg)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
	}

	@Override
	public final void detach() {
		super.detach();
	}

	@Override
	public final void onRefresh() {
		super.onRefresh();
		// The request is asynchronous, so the header is shown on the next lines before any answer
		// arrives and still holds whatever text it had.
		loadUserInfo();
		loginLayout.setVisibility(View.GONE);
		headerLayout.setVisibility(View.VISIBLE);
	}

	public final void loadUserInfo() {
		// The callback moves to the UI thread through runOnUiThread before touching any view; on a
		// failed code or null content nothing changes, so the previous profile and views stay as
		// they were.
		PersonalTaskLauncher.getInstance().requestMyInfo(
				new MyInfoCallback() {
					@Override
					public void onResult(final RequestContentResult<MyInfo> result) {
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (result.getResultCode().isSuccess()
										&& result.getContent() != null) {
									myInfo = result.getContent();
									showHeadImage(myInfo);
									setUserInfo(myInfo, true);
									loginLayout.setVisibility(View.GONE);
									headerLayout.setVisibility(View.VISIBLE);
									// This runs after setUserInfo, so its 185-dip margin replaces
									// the 170-dip one set there; for example, with
									// ScreenSize.width at 1080 and dipToPx returning 555, the cap
									// is 525.
									nameText.setMaxWidth(ScreenSize.width
											- DensityUtils.dipToPx(context, 185.0F));
								}
							}

						});
					}
				});
	}

	// Shows the head image, keeping the current one when the new icon has the same url
	private void showHeadImage(MyInfo info) {
		// With no new profile, the stored avatar is redrawn when myInfo has an icon with a
		// non-empty URL; otherwise the image is left alone.
		if (info == null) {
			if (null != myInfo
					&& null != myInfo.getIcon()
					&& !TextUtils
							.isEmpty(myInfo.getIcon()
									.getImage_url_10())) {
				ImageLoader.getInstance()
						.displayImage(
								myInfo.getIcon()
										.getImage_url_10(),
								headImage,
								displayOptions, null);
			}
		} else if (null != myInfo
				&& null != myInfo.getIcon()
				&& !TextUtils.isEmpty(myInfo.getIcon().getImage_url_10())) {
			
			HeadIcon myInfoIcon = myInfo.getIcon();
			HeadIcon tempIcon = info.getIcon();
			
			// True when both icons are null, when one is null and the other's URL is empty, or
			// when both URLs are null or equal strings; for example, a stored "a.jpg" against a
			// new "a.jpg" gives true, and against "b.jpg" gives false.
			boolean isEquals = ((myInfoIcon == null && tempIcon == null) ? true
					// 两个都是null
					: ((myInfoIcon != null && tempIcon == null) ? android.text.TextUtils
							.isEmpty(myInfoIcon
									.getImage_url_10()) // 一个是null且另一个"",返回true
							: ((tempIcon != null && myInfoIcon == null) ? android.text.TextUtils
									.isEmpty(tempIcon
											.getImage_url_10()) // 一个是null且另一个"",返回true
									: ((tempIcon.getImage_url_10() == null && myInfoIcon.getImage_url_10() == null) ? true
											: (tempIcon.getImage_url_10() != null ? tempIcon
													.getImage_url_10()
													.equals(myInfoIcon.getImage_url_10())
													: (myInfoIcon.getImage_url_10() == null ? true
															: myInfoIcon.getImage_url_10().equals(
																	tempIcon.getImage_url_10())))))));
			// A match keeps drawing the stored URL; a difference draws the new profile's URL.
			if (isEquals) {
				ImageLoader.getInstance().displayImage(myInfo.getIcon().getImage_url_10(), headImage, displayOptions, null);
			} else {
				ImageLoader.getInstance().displayImage(info.getIcon().getImage_url_10(), headImage, displayOptions, null);
			}
		} else {
			// Reached when the stored profile has no usable icon URL. An empty new URL shows the
			// placeholder set by showImageForEmptyUri, and the NullPointerException thrown when
			// info.getIcon() is null is caught and printed, leaving the image unchanged.
			try{
				ImageLoader.getInstance().displayImage(info.getIcon().getImage_url_10(), headImage, displayOptions, null);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Requires a non-null info, which it also stores in myInfo; the avatar is redrawn only for a
	 * non-empty icon URL, so a profile without one keeps the current image.
	 */
	private void setUserInfo(MyInfo info, boolean loaded) {
		myInfo = info;

		if (null != info.getIcon()
				&& !TextUtils
						.isEmpty(info.getIcon()
								.getImage_url_10())) {
			// 加载图片
			ImageLoader.getInstance()
					.displayImage(
							info.getIcon()
									.getImage_url_10(),
							headImage,
							displayOptions, null);
		}

		nameText.setText(info.getName() == null ? "" : info.getName()); 
		// Capped here at the screen width less 170 dip; loadUserInfo then narrows it with a
		// 185-dip margin.
		nameText.setMaxWidth(ScreenSize.width
				- DensityUtils.dipToPx(context, 170.0F));
		phoneText.setText(info.getMobile() == null ? ""
				: info.getMobile());
	}

	/**
	 * Re-requests the profile without the layout switch that onRefresh performs.
	 */
	public final void reload() {
		loadUserInfo();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		Bundle bundle;
		switch (v.getId()) {
		// The login row and the header row behave the same. After the login check they open
		// CellUserInfo with myInfo under the "user" key, which is null if no profile has loaded
		// yet. Request code 4 lets the hosting activity recognise the answer in onActivityResult.
		case R.id.rl_use_login:
			if(!CellRegist.redirectIfNotLoggedIn(context)) {
				intent = new Intent(context, CellUserInfo.class);
				bundle = new Bundle();
				bundle.putSerializable("user", myInfo);
				intent.putExtras(bundle);
				((Activity) context).startActivityForResult(intent, 4);
			}
			break;
		//个人信息
		case R.id.rl_user_header:
			if(!CellRegist.redirectIfNotLoggedIn(context)) {
				intent = new Intent(context, CellUserInfo.class);
				bundle = new Bundle();
				bundle.putSerializable("user", myInfo);
				intent.putExtras(bundle);
				((Activity) context).startActivityForResult(intent, 4);
			}
			break;
		//我的医疗
		case R.id.rl_user_medical:
			// Opened without a login check; CellMedical checks login per row instead.
			intent = new Intent(context, CellMedical.class);
			context.startActivity(intent);
			break;
		//我的收藏
		case R.id.rl_user_collection:
			if(!CellRegist.redirectIfNotLoggedIn(context)) {
				intent = new Intent(context, CellMycollection.class);
				context.startActivity(intent);
			}
			break;
		//消费记录
		case R.id.rl_user_order:
			if(!CellRegist.redirectIfNotLoggedIn(context)) {
				intent = new Intent(context, CellMyOrder.class);
				// The order and balance screens both receive a full URL in the "url" extra, built
				// from the same base with a different action in the query.
				String url = new StringBuilder("https://api.clinic.example/xy/index.php")
					.append("?m=app&c=pay&a=getmyorderlistbyuid&app=app").toString();
				intent.putExtra("url", url);
				context.startActivity(intent);
			}
			break;
		//我的余额
		case R.id.rl_user_balance:
			if(!CellRegist.redirectIfNotLoggedIn(context)) {
				intent = new Intent(context, CellMyBalance.class);
				String url1 = new StringBuilder("https://api.clinic.example/xy/index.php")
					.append("?m=app&c=pay&a=getmybalancelistbyuid&app=app").toString();
				intent.putExtra("url", url1);
				intent.putExtra("title", "我的余额");
				context.startActivity(intent);
			}
			break;
			
		case R.id.rl_user_event:
			if(!CellRegist.redirectIfNotLoggedIn(context)) {
				context.startActivity(new Intent(context, CellMyBrand.class));
			}
			break;
		//系统设置
		case R.id.rl_settings:
			// Settings also opens without a login check.
			intent = new Intent(context, CellSetting.class);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
