/*
 * Shows and edits the signed-in user's profile: nickname, gender, address, birthday, ID number,
 * phone, PSA value, disease and allergy history, height, weight and portrait. onCreate binds the
 * rows and requests the stored profile; on success the result replaces the placeholder in myInfo
 * and a clone is kept in originalInfo. Each row then opens an editor activity, a picker dialog or
 * a wheel dialog, and the chosen value is written into both its TextView and myInfo. Saving
 * uploads a pending portrait file at portraitPath first, then sends myInfo. Leaving with changes,
 * detected by comparing myInfo with originalInfo, asks for confirmation.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.userinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.belvimex.localaltum.ui.LocalAlbumDetail;
import com.belvimex.plugin.engine.util.DateFormatHelper;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.personal.PersonalRequests;
import com.belvimex.xy.common.engine.personal.callback.AvatarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.userinfo.CellBindPhone;
import com.belvimex.xy.common.ui.cell.userinfo.CellUserInfoEdit;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog;
import com.belvimex.xy.common.ui.compont.SingleStringPickerDialog;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.bean.MyInfo;
import com.belvimex.xy.patient.engine.personal.callback.MyInfoCallback;
import com.belvimex.xy.patient.engine.personal.callback.RequestResultCallback;
import com.belvimex.xy.patient.ui.cell.wheel.StringWheelAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
* 修改个人信息
*/

public class CellUserInfo extends CellXiaojingBase implements OnClickListener, OnWheelChangedListener {

	/**
	 * Clickable only while no PSA value is stored; the profile-load callback sets this.
	 */
	RelativeLayout psaRow;
	private RelativeLayout sexRow, birthdayRow, diseaseRow, allergyRow, visitRow;
	private RelativeLayout nickNameRow, phoneRow, idNumberRow, addressRow;

	TextView psaText;
	TextView diseaseText;
	TextView allergyText;

	TextView nicknameText;
	TextView sexText;
	TextView addressView;
	TextView addressText;

	TextView heightText;
	TextView weightText;
	TextView birthdayText;

	TextView idNumberText;
	TextView phoneNumberText;

	CircleImageView portraitView;

	/**
	 * Local file where the album screen (request 102) writes a newly chosen portrait; while the
	 * file exists it counts as a pending upload for saveInfo and is displayed by onResume.
	 */
	String portraitPath = ExStorageFileConfig.getTempImageSdcardappDir() + "/portrait";

	private RelativeLayout heightRow, weightRow;

	/**
	 * Clone of the profile as loaded, taken before any edit; the back key and the title back
	 * button compare myInfo against it with equals.
	 */
	MyInfo originalInfo;

	/**
	 * Confirm runs the same save as the title's right button; cancel throws away every unsaved
	 * edit and closes the screen.
	 */
	void confirmSave() {
		final ConfirmDialog2 dialog = new ConfirmDialog2(this, "您确定要保存个人信息吗？", "", "确定", "取消");
		dialog.setCancelable(true);
		dialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
			@Override
			public void onConfirm() {
				dialog.dismiss();
				saveInfo();
			}

			@Override
			public void onCancel() {
				dialog.dismiss();

				// Removes the unsaved portrait so it is neither displayed nor uploaded.
				new File(portraitPath).delete();
				finish();
			}
		});
		dialog.show();
	}

	String educationValue;
	StringWheelAdapter educationWheel;
	private Display display;
	Dialog dialog;
	AbstractWheel yearWheel, monthWheel, dayWheel;
	int year = 1989, month = 12, day = 12;

	/**
	 * Height in cm as currently shown on the wheel; onChanged updates it while scrolling and the
	 * dialog's OK button copies it into myInfo.
	 */
	int height;
	AbstractWheel heightWheel;

	/**
	 * Whole kilograms and the tenths digit, kept apart because each has its own wheel; OK joins
	 * them as "whole.tenths".
	 */
	int weightInt, weightDecimal;
	AbstractWheel weightWheel, weightDecimalWheel;

	/**
	 * Splits the number at its dot and uses the whole part as an item index into the 10..200
	 * adapter, so callers pass weight minus 10. For 65.5 kg the caller passes 55.5: index 55 shows
	 * 65, and tenths index 5 shows 5. For 40.0, index 40 shows 50.
	 */
	private void initWeightWheels(double weight, int offset) {
		String[] at = String.valueOf(weight).split("\\.");
		int wDec2 = 0;
		int wDec1 = 0;
		if (at.length > 1) {
			wDec1 = Integer.parseInt(at[0]);
			wDec2 = Integer.parseInt(at[1]);
		} else {
			wDec1 = Integer.parseInt(at[0]);
		}

		// Whole-kilogram wheel covering 10 to 200; the item at index i is 10 + i.
		NumericWheelAdapter adapter = new NumericWheelAdapter(this, 10, 200, "%02d");
		adapter.setItemResource(R.layout.wheel_text_centered);
		adapter.setItemTextResource(R.id.text);
		weightWheel.setViewAdapter(adapter);
		weightWheel.setCurrentItem(wDec1);

		NumericWheelAdapter adapter1 = new NumericWheelAdapter(this, 0, 9, "%01d");
		adapter1.setItemResource(R.layout.wheel_text_centered);
		adapter1.setItemTextResource(R.id.text);
		weightDecimalWheel.setViewAdapter(adapter1);
		weightDecimalWheel.setCurrentItem(wDec2);
	}

	/**
	 * current is an item index into the 50..300 adapter, so index = cm − 50; for example index 118
	 * shows 168 cm and 115 shows 165 cm.
	 */
	private void initHeightWheel(int current, int offset) {

		NumericWheelAdapter adapter = new NumericWheelAdapter(this, 50, 300, "%02d");
		adapter.setItemResource(R.layout.wheel_text_centered);
		adapter.setItemTextResource(R.id.text);
		heightWheel.setViewAdapter(adapter);
		heightWheel.setCurrentItem(current);
	}

	/**
	 * Empty placeholder until the profile request succeeds; every editor callback writes into
	 * whichever object this field holds at the time.
	 */
	MyInfo myInfo = new MyInfo();

	/** Set once the stored profile has been loaded; until then myInfo is only the empty placeholder. */
	boolean myInfoLoaded;

	DisplayImageOptions imageOptions;

	/**
	 * Only whether newInfo is null picks the branch; the URL is always read from the myInfo field.
	 */
	void showPortrait(MyInfo newInfo) {
		if (newInfo == null) {
			if (myInfo != null && myInfo.getIcon() != null && !TextUtils.isEmpty(myInfo.getIcon().getImage_url_10()))
				ImageLoader.getInstance().displayImage(myInfo.getIcon().getImage_url_10(), portraitView, imageOptions,
						null);
			return;
		}

		if(myInfo!= null && myInfo.getIcon() != null && !TextUtils.isEmpty(myInfo.getIcon().getImage_url_10())){
			HeadIcon h1 = myInfo.getIcon();
			HeadIcon h2 = myInfo.getIcon();
			
			if(h1 == null && h2 == null){
				
			} else if (h1 != null && h2 == null){
				if(!TextUtils.isEmpty(h1.getImage_url_10())){
					
				}
			} else if(h2 != null && h1 == null){
				if(!TextUtils.isEmpty(h2.getImage_url_10())){
					
				}
			} else if(h2.getImage_url_10() == null && h1.getImage_url_10() == null){
				
			} else {
				if(h2.getImage_url_10() != null)
				{
					if(!h2.getImage_url_10().equals(h1.getImage_url_10())){
					}
				}else if(h1.getImage_url_10() != null){
					if(!h1.getImage_url_10().equals(h2.getImage_url_10())){
					}
				}
			}
			
			ImageLoader.getInstance().displayImage(myInfo.getIcon().getImage_url_10(), portraitView, imageOptions,
					null);
		} else {
			// Reached when myInfo, its icon or the URL is missing; the catch absorbs the exception
			// a null icon raises, and an empty URL gets the image set by showImageForEmptyUri.
			try {
				ImageLoader.getInstance().displayImage(myInfo.getIcon().getImage_url_10(), portraitView, imageOptions,
						null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Uploads a pending portrait first, then the profile, and refuses to send anything until the
	 * real profile has loaded. The loading dialog cannot be cancelled, and each branch dismisses
	 * it once its request finishes or is refused.
	 */
	private void saveInfo() {
		final LoadingDialog loadingDialog = new LoadingDialog(this,
				this.getResources().getString(R.string.progress_wait), false, null);
		loadingDialog.show();

		final File file = new File(portraitPath);
		if (file.exists()) {
			// 先上传头像，再上传其他信息
			PersonalRequests.getInstance().uploadAvatar(portraitPath, new AvatarCallback() {

				@Override
				public void onResult(final RequestResult avatarResult) {
					// The request callback may arrive off the main thread, so toasts, dialog
					// dismissal and finish run through runOnUiThread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (avatarResult.getResultCode().isSuccess()) {
								// Deleting the file after a successful upload stops onResume from
								// showing it again and stops a retry from uploading it twice.
								file.delete();

								// Keeps the empty placeholder from being sent as the profile when
								// the initial load failed or has not finished.
								if (myInfo == null || !myInfoLoaded) {
									PluginBaseActivity.showToast("获取用户信息失败");
									loadingDialog.dismiss();
								} else {
									PersonalTaskLauncher.getInstance().updateMyInfo(myInfo, new RequestResultCallback() {
										@Override
										public void onResult(final RequestResult result) {
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if (result.getResultCode().isSuccess()) {
														PluginBaseActivity.showToast("修改成功");
														// Only this path, with a new portrait, calls
														// setResult(RESULT_OK) before finishing.
														setResult(RESULT_OK);
														finish();
													} else {
														PluginBaseActivity.showToast(ResultMessages.getMessage(result));
													}
													loadingDialog.dismiss();
												}
											});
										}
									});
								}
							} else {
								PluginBaseActivity.showToast(ResultMessages.getMessage(avatarResult));
								loadingDialog.dismiss();
							}
						}
					});
				}
			});
		} else {
			if (myInfo == null || !myInfoLoaded) {
				PluginBaseActivity.showToast("获取用户信息失败");
				loadingDialog.dismiss();
			} else {
				PersonalTaskLauncher.getInstance().updateMyInfo(myInfo, new RequestResultCallback() {
					@Override
					public void onResult(final RequestResult result) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (result.getResultCode().isSuccess()) {
									PluginBaseActivity.showToast("修改成功");
									// Finishes without calling setResult, so the caller receives
									// the activity's default result.
									finish();
								} else {
									PluginBaseActivity.showToast(ResultMessages.getMessage(result));
								}
								loadingDialog.dismiss();
							}
						});
					}
				});
			}
		}
	}

	/**
	 * Request codes match those set in onClick: 0 nickname, 1 phone, 2 address, 4 ID number, 5
	 * disease, 6 allergy, 7 PSA. The portrait request 102 falls to default, because onResume picks
	 * up the new file. Edits are applied only on RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Stays "" when the editor returns no Intent.
		String content = "";
		if (data != null) {
			content = data.getStringExtra("content");
		}

		switch (requestCode) {
		case 0:// 昵称
			if (resultCode == RESULT_OK) {
				nicknameText.setText(content);
				myInfo.setName(content);
			}
			break;
		case 1:// 手机
			if (resultCode == RESULT_OK) {
				String ph = data.getStringExtra("content");
				phoneNumberText.setText(ph);
				myInfo.setMobile(ph);
			}
			break;
		case 2:// 地址
			if (resultCode == RESULT_OK) {
				addressText.setText(content);
				myInfo.setDetailed_address(content);
			}
			break;
		case 3:// 姓名
			if (resultCode == RESULT_OK) {
				nameText.setText(content);
				myInfo.setName(content);
			}
			break;
		case 4:// 身份证
			if (resultCode == RESULT_OK) {
				String id = data.getStringExtra("content");
				idNumberText.setText(id);
				myInfo.setIdcard_number(id);
			}
			break;
		case 5:// 患者病史
			if (resultCode == RESULT_OK) {
				diseaseText.setText(content);
				myInfo.setDisease_his(content);
			}
			break;
		case 6:// 药物过敏史
			if (resultCode == RESULT_OK) {
				allergyText.setText(content);
				myInfo.setAllergy_his(content);
			}
			break;
		case 7:// PSA
			if (resultCode == RESULT_OK) {
				String psaVal = data.getStringExtra("content");
				psaText.setText(psaVal);
				myInfo.setItem_value(psaVal);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * One listener serves every wheel and dispatches on the view id. Numeric cases read the
	 * adapter's raw value at the current item rather than newValue, so the field holds the real
	 * number; for example height index 118 gives 168.
	 */
	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		switch (wheel.getId()) {
		case R.id.np_height:
			height = ((NumericWheelAdapter) heightWheel.getViewAdapter()).getItemTextRaw(heightWheel.getCurrentItem());
			break;
		case R.id.np_year:
			year = ((NumericWheelAdapter) yearWheel.getViewAdapter()).getItemTextRaw(yearWheel.getCurrentItem());
			break;
		case R.id.np_month:
			month = ((NumericWheelAdapter) monthWheel.getViewAdapter()).getItemTextRaw(monthWheel.getCurrentItem());
			break;
		case R.id.np_day:
			day = ((NumericWheelAdapter) dayWheel.getViewAdapter()).getItemTextRaw(dayWheel.getCurrentItem());
			break;
		case R.id.np_edu:
			// The education wheel is string-based, so its text is read by the new index.
			educationValue = educationWheel.getItemText(newValue).toString();
			break;
		case R.id.np_weight:
			weightInt = ((NumericWheelAdapter) weightWheel.getViewAdapter()).getItemTextRaw(weightWheel
					.getCurrentItem());
			break;
		case R.id.np_weight_point:
			weightDecimal = ((NumericWheelAdapter) weightDecimalWheel.getViewAdapter()).getItemTextRaw(weightDecimalWheel
					.getCurrentItem());
			break;
		default:
			break;
		}
	}

	/**
	 * A row either starts an editor activity for a result, carrying its text and length limits, or
	 * opens a dialog whose callback writes straight into the TextView and myInfo.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.portrait_imageview:
			Intent intent = new Intent(this, LocalAlbumDetail.class);
			intent.putExtra("local_folder_name", "所有图片");
			intent.putExtra("type", "modify_icon");
			intent.putExtra("path_modify", portraitPath);
			// The album screen saves the cropped image to path_modify; onResume then finds and
			// displays that file.
			startActivityForResult(intent, 102);
			break;
		// 昵称
		case R.id.rl_nick_name:
			Intent nickIntent = new Intent(this, CellUserInfoEdit.class);
			nickIntent.putExtra("content", myInfo == null ? "" : myInfo.getName());
			// The editor enforces the nickname length between these bounds, 2 to 15 characters.
			nickIntent.putExtra("max_limit", 15);
			nickIntent.putExtra("min_limit", 2);
			startActivityForResult(nickIntent, 0);
			break;
		case R.id.rl_sex:
			List<String> choiceList = new ArrayList<String>();
			choiceList.add("男");
			choiceList.add("女");
			// Gender 0 preselects "男" at index 0; any other value preselects index 1.
			int checkedItem = 0;
			if (myInfo.getGender() != 0)
				checkedItem = 1;
			new SingleStringPickerDialog(this, R.style.ActionSheetDialogStyle, choiceList,
					new SingleStringPickerDialog.OnStringPickedListener() {
						@Override
						public void onStringPicked(String option, int which) {
							sexText.setText(option);
							// Stores 0 for "男" and 1 for "女", the same mapping the load callback
							// uses when it shows gender 1 as "女" and anything else as "男".
							if (option.equals("男")) {
								myInfo.setGender(0);
							} else if (option.equals("女")) {
								myInfo.setGender(1);
							}
						}
					}, checkedItem).show();
			break;
		// 生日
		case R.id.rl_birthday:

			// Opens on the stored birthday only when year, month and day are all nonzero;
			// otherwise it opens on a fixed default date.
			String curDate = myInfo == null ? DateFormatHelper.format(1980, 1, 1)
					: (myInfo.getByear() != 0 && myInfo.getBmonth() != 0 && myInfo.getBday() != 0 ? DateFormatHelper
							.format(myInfo.getByear(), myInfo.getBmonth(), myInfo.getBday()) : DateFormatHelper.format(1980, 1,
							1));
			// One pattern both parses the picked string and formats today as the picker's upper
			// bound.
			final SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
			new BirthdayPickerDialog(this, R.style.ActionSheetDialogStyle, new BirthdayPickerDialog.OnBirthdayPickedListener() {
				@Override
				public void onBirthdayPicked(String datetString) {
					String currentDate = DateFormatHelper.getCurrentDate();
					Date cDate = null;
					Date nDate = null;
					try {
						cDate = formatDate.parse(currentDate);
						nDate = formatDate.parse(datetString);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					// Only dates after today are rejected; today itself is accepted.
					if (nDate.getTime() > cDate.getTime()) {
						PluginBaseActivity.showToast("请选择今天或更早日期");
					} else {
						birthdayText.setText(datetString);
						// The picked string is split on '-' into year, month and day;
						// Integer.valueOf drops leading zeros, so "07" becomes 7.
						String[] spl = datetString.split("-");
						myInfo.setByear(Integer.valueOf(spl[0]));
						myInfo.setBmonth(Integer.valueOf(spl[1]));
						myInfo.setBday(Integer.valueOf(spl[2]));
					}
				}
			}, curDate, null, formatDate.format(new Date())).show();
			break;
		// 手机
		case R.id.rl_phone_number:
			Intent phoneIntent = new Intent(this, CellBindPhone.class);
			phoneIntent.putExtra("content", myInfo == null ? "" : myInfo.getMobile());
			startActivityForResult(phoneIntent, 1);
			break;
		// 疾病历史
		case R.id.rl_disease:
			Intent diseaseIntent = new Intent(this, CellUserInfoEdit.class);
			diseaseIntent.putExtra("content", myInfo == null ? "" : myInfo.getDisease_his());
			diseaseIntent.putExtra("min_limit", 1);
			diseaseIntent.putExtra("max_limit", 200);
			startActivityForResult(diseaseIntent, 5);
			break;
		// 过敏史
		case R.id.rl_allergy:
			Intent allergyIntent = new Intent(this, CellUserInfoEdit.class);
			allergyIntent.putExtra("content", myInfo == null ? "" : myInfo.getAllergy_his());
			allergyIntent.putExtra("min_limit", 1);
			allergyIntent.putExtra("max_limit", 200);
			startActivityForResult(allergyIntent, 6);
			break;
		// 现在地址
		case R.id.rl_address:
			Intent addressIntent = new Intent(this, CellUserInfoEdit.class);
			addressIntent.putExtra("content", myInfo == null ? "" : myInfo.getDetailed_address());
			addressIntent.putExtra("min_limit", 1);
			addressIntent.putExtra("max_limit", 200);
			startActivityForResult(addressIntent, 2);
			break;
		// 身份证
		case R.id.rl_id_number:
			Intent idNumbeIntent = new Intent(this, CellUserInfoEdit.class);
			// The ID number must be exactly 18 characters, because the minimum and maximum are
			// equal.
			idNumbeIntent.putExtra("max_limit", 18);
			idNumbeIntent.putExtra("min_limit", 18);
			idNumbeIntent.putExtra("content", myInfo == null ? "" : myInfo.getIdcard_number());
			startActivityForResult(idNumbeIntent, 4);
			break;
		case R.id.rl_psa:
			Intent psaIntent = new Intent(this, CellUserInfoEdit.class);
			// PSA is limited to 1 to 5 characters; input_type is passed to the editor as given.
			psaIntent.putExtra("max_limit", 5);
			psaIntent.putExtra("min_limit", 1);
			psaIntent.putExtra("input_type", 3);
			psaIntent.putExtra("content", myInfo == null ? "" : myInfo.getItem_value());
			startActivityForResult(psaIntent, 7);
			break;
		// 就诊卡
		case R.id.rl_visit:
			// Opens a page with startActivity, not for a result, so nothing in myInfo changes.
			Intent visitIntent = new Intent(this, CellVisitDetial.class);
			String url = "https://api.service.example/xy/index.php" + "?m=app&app=app&c=medicalcard&a=getusermedicalcard";
			visitIntent.putExtra("url", url);
			startActivity(visitIntent);
			break;
		// 身高
		case R.id.rl_height:
			// Giving the content the full screen width makes the bottom sheet span the screen.
			display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			View heightView = LayoutInflater.from(this).inflate(R.layout.dialog_height_edit, null);
			heightView.setMinimumWidth(display.getWidth());

			TextView cancel = (TextView) heightView.findViewById(R.id.cancel);
			TextView success = (TextView) heightView.findViewById(R.id.ok);

			// Cancel leaves heightText and myInfo untouched; the next open reads height again from
			// heightText, so a scrolled but cancelled value is dropped.
			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			success.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The "cm" suffix written here is the two characters the next open strips with
					// length − 2.
					heightText.setText(height + "cm");
					myInfo.setHeight(height);
					dialog.dismiss();
				}
			});

			heightWheel = (AbstractWheel) heightView.findViewById(R.id.np_height);
			heightWheel.setVisibleItems(5);

			// An empty field means no stored height, so the wheel starts at 168 cm for gender 0
			// and 165 cm otherwise (index = cm − 50). Otherwise "172cm" becomes 172, which opens
			// at index 122.
			if (!StringUtils2.isNotEmpty(heightText.getText().toString())) {
				if (myInfo.getGender() == 0) {
					height = 168;
					initHeightWheel(118, 50);
				} else {
					height = 165;
					initHeightWheel(115, 50);
				}
			} else {
				// If parsing fails, height keeps its previous value.
				try {
					height = Integer.valueOf(heightText.getText().toString()
							.substring(0, heightText.getText().toString().length() - 2));
				} catch (Exception e) {
				}
				initHeightWheel((int) Double.parseDouble(heightText.getText().toString()
						.substring(0, heightText.getText().toString().length() - 2))
						- 50, 50);
			}
			// Scrolling the wheel calls onChanged, which keeps height in step with the wheel.
			heightWheel.addChangingListener(this);

			// The dialog field is replaced on each open; the cancel and OK listeners read the
			// field, so they dismiss the newest dialog.
			dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
			dialog.setContentView(heightView);
			Window heightWindow = dialog.getWindow();
			// Bottom-left gravity with x = y = 0 pins the sheet to the screen's lower edge.
			heightWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			WindowManager.LayoutParams lp = heightWindow.getAttributes();
			lp.x = 0;
			lp.y = 0;
			heightWindow.setAttributes(lp);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();

			break;
		// 体重
		case R.id.rl_weight:

			display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			View weightView = LayoutInflater.from(this).inflate(R.layout.dialog_weight_edit, null);
			weightView.setMinimumWidth(display.getWidth());

			TextView cancel2 = (TextView) weightView.findViewById(R.id.cancel);
			TextView success2 = (TextView) weightView.findViewById(R.id.ok);

			cancel2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});

			success2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Joins the two wheel values: 65 and 5 give "65.5", which becomes 65.5. A
					// tenths value of 0 gives "65.0", shown as "65.0kg".
					String value = String.valueOf(weightInt + "." + weightDecimal);
					weightText.setText(Double.parseDouble(value) + "kg");
					myInfo.setWeight(Double.parseDouble(value));
					dialog.dismiss();
				}
			});

			weightWheel = (AbstractWheel) weightView.findViewById(R.id.np_weight);
			weightWheel.setVisibleItems(5);

			weightDecimalWheel = (AbstractWheel) weightView.findViewById(R.id.np_weight_point);
			weightDecimalWheel.setVisibleItems(5);

			// With no stored weight, the wheels default to 60.0 kg for gender 0 and 50.0 kg
			// otherwise. The values passed are 10 less because the whole-kilogram wheel starts at
			// 10.
			if (!StringUtils2.isNotEmpty(weightText.getText().toString())) {
				if (myInfo.getGender() == 0) {
					weightInt = 60;
					weightDecimal = 0;
					initWeightWheels(50.0, 10);
				} else {
					weightInt = 50;
					weightDecimal = 0;
					initWeightWheels(40.0, 10);
				}
			} else {
				try {
					// Strips "kg" and splits on the dot: "65.5kg" gives ["65", "5"]. Text without
					// a dot throws here, and the fields keep their previous values.
					String[] weighAr = weightText.getText().toString()
							.substring(0, weightText.getText().toString().length() - 2).split("\\.");
					weightInt = Integer.valueOf(weighAr[0]);
					weightDecimal = Integer.valueOf(weighAr[1]);
				} catch (Exception e) {
				}

				String weigh = weightText.getText().toString()
						.substring(0, weightText.getText().toString().length() - 2);
				// Subtracts 10 in decimal arithmetic, so 65.5 becomes 55.5. initWeightWheels then
				// splits that into index 55 (shows 65) and tenths 5.
				BigDecimal bWeigh = new BigDecimal(weigh);
				double dWeigh = bWeigh.subtract(new BigDecimal(10)).doubleValue();

				initWeightWheels(dWeigh, 10);
			}

			// Both wheels report to onChanged, which keeps weightInt and weightDecimal current for
			// the OK button.
			weightWheel.addChangingListener(this);
			weightDecimalWheel.addChangingListener(this);

			dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
			dialog.setContentView(weightView);
			Window weightWindow = dialog.getWindow();
			weightWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			WindowManager.LayoutParams lp2 = weightWindow.getAttributes();
			lp2.x = 0;
			lp2.y = 0;
			weightWindow.setAttributes(lp2);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();

			break;
		default:
			break;
		}
	}

	// 真实姓名（不用）
	TextView nameText;

	/**
	 * Binds rows and texts and wires their clicks to onClick. It sets up the title bar and image
	 * options, then requests the profile behind a cancelable loading dialog. The success callback
	 * fills every text.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_user_info);

		this.getIntent();
		nickNameRow = (RelativeLayout) this.findViewById(R.id.rl_nick_name);
		sexRow = (RelativeLayout) this.findViewById(R.id.rl_sex);
		addressRow = (RelativeLayout) this.findViewById(R.id.rl_address);
		birthdayRow = (RelativeLayout) this.findViewById(R.id.rl_birthday);
		idNumberRow = (RelativeLayout) this.findViewById(R.id.rl_id_number);
		phoneRow = (RelativeLayout) this.findViewById(R.id.rl_phone_number);
		psaRow = (RelativeLayout) this.findViewById(R.id.rl_psa);
		diseaseRow = (RelativeLayout) this.findViewById(R.id.rl_disease);
		allergyRow = (RelativeLayout) this.findViewById(R.id.rl_allergy);
		visitRow = (RelativeLayout) this.findViewById(R.id.rl_visit);

		psaText = (TextView) this.findViewById(R.id.psa_text);
		diseaseText = (TextView) this.findViewById(R.id.disease_text);
		allergyText = (TextView) this.findViewById(R.id.allergy_text);

		nicknameText = (TextView) this.findViewById(R.id.nickname);
		sexText = (TextView) this.findViewById(R.id.sex_text);

		addressView = (TextView) this.findViewById(R.id.address);
		addressText = (TextView) this.findViewById(R.id.address_text);
		birthdayText = (TextView) this.findViewById(R.id.birthday_text);
		idNumberText = (TextView) this.findViewById(R.id.id_number_text);
		phoneNumberText = (TextView) this.findViewById(R.id.phone_number_text);
		portraitView = (CircleImageView) this.findViewById(R.id.portrait_imageview);
		heightText = (TextView) this.findViewById(R.id.height_text);
		weightText = (TextView) this.findViewById(R.id.weight_text);

		nickNameRow.setOnClickListener(this);
		sexRow.setOnClickListener(this);
		addressRow.setOnClickListener(this);
		birthdayRow.setOnClickListener(this);
		idNumberRow.setOnClickListener(this);
		phoneRow.setOnClickListener(this);
		psaRow.setOnClickListener(this);
		visitRow.setOnClickListener(this);
		diseaseRow.setOnClickListener(this);
		allergyRow.setOnClickListener(this);
		portraitView.setOnClickListener(this);

		showPortrait(myInfo);
		MyInfo original = myInfo;
		myInfo = original;
		if (myInfo.getIcon() != null && !TextUtils.isEmpty(myInfo.getIcon().getImage_url_10()))
			ImageLoader.getInstance().displayImage(myInfo.getIcon().getImage_url_10(), portraitView, imageOptions,
					null);
		
		EmptyViewHelper.setRetryListener(this, new OnClickListener() {
			@Override
			public void onClick(View v) {}
		});

		// The right button saves without asking. Back asks for confirmation only when myInfo no
		// longer equals the loaded clone.
		TitleBarHelper.setupTitleWithRight(this, "个人信息", "保存", new TitleBar.TitleBarClickListener() {
			@Override
			protected void onClickRight() {
				saveInfo();
			}

			@Override
			protected void onClickBack(Activity ctx) {
				if (myInfo != null && !myInfo.equals(originalInfo)) {
					confirmSave();
				} else {
					finish();
				}
			}
		});

		heightRow = (RelativeLayout) this.findViewById(R.id.rl_height);
		weightRow = (RelativeLayout) this.findViewById(R.id.rl_weight);
		heightText = (TextView) this.findViewById(R.id.height_text);
		weightText = (TextView) this.findViewById(R.id.weight_text);
		
		heightRow.setOnClickListener(this);
		weightRow.setOnClickListener(this);
		// Memory and disk caching are off, so each displayImage call loads its image again instead
		// of reusing a cached copy.
		imageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(false)
		.cacheOnDisk(false)
		.showImageForEmptyUri(R.drawable.normal_list_bg)
		.showImageOnFail(R.drawable.normal_list_bg)
		.showImageOnLoading(R.drawable.normal_list_bg)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new SimpleBitmapDisplayer())
		.build();

		// Passing true makes this loading dialog cancelable, with FinishOnCancelListener given
		// this activity.
		final LoadingDialog dialog = new LoadingDialog(this, this.getResources().getString(R.string.progress_wait),
				true, new LoadingDialogBase.FinishOnCancelListener(this));
		dialog.show();
		
		//删除之前由本地内容生成的头像内容
		File file = new File(portraitPath);
		// Clearing a leftover file before loading means neither onResume nor saveInfo treats it as
		// a new portrait.
		if(file.exists()){
			file.delete();
		}
		PersonalTaskLauncher.getInstance().requestMyInfo(new MyInfoCallback() {
			@Override
			public void onResult(final RequestContentResult<MyInfo> result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							// From here on, every editor writes into the loaded object, and
							// saveInfo is allowed to send it.
							myInfo = result.getContent();
							myInfoLoaded = true;

							try {
								// The baseline is taken before any edit can happen; if cloning
								// throws, originalInfo stays null.
								originalInfo = (MyInfo) myInfo.clone();
							} catch (CloneNotSupportedException e) {
								e.printStackTrace();
							}
							showPortrait(myInfo);
							if(myInfo.getIcon()!=null){
								String url = myInfo.getIcon().getImage_url_10();
								ImageLoader.getInstance().displayImage(url, portraitView, imageOptions,
										null);
							}
							
							nicknameText.setText(myInfo == null || myInfo.getName() == null ? "" : myInfo.getName());
							sexText.setText(myInfo == null || myInfo.getGender() == 1 ? "女" : "男");

							addressText.setText(myInfo == null || myInfo.getDetailed_address() == null ? "" : myInfo
									.getDetailed_address());
							// Month and day are zero-padded to two digits, so 3 becomes "03" and
							// 12 stays "12". They are built only when the year is nonzero,
							// matching the empty birthday text when the year is 0.
							String month = null;
							String day = null;
							if (myInfo.getByear() != 0) {
								if (myInfo.getBmonth() <= 9) {
									month = "0" + myInfo.getBmonth();
								} else {
									month = String.valueOf(myInfo.getBmonth());
								}

								if (myInfo.getBday() <= 9) {
									day = "0" + myInfo.getBday();
								} else {
									day = String.valueOf(myInfo.getBday());
								}
							}
							birthdayText.setText(myInfo == null || myInfo.getByear() == 0 ? "" : String.valueOf(myInfo
									.getByear()) + "-" + month + "-" + day);

							psaText.setText(myInfo == null || myInfo.getItem_value() == null
									|| myInfo.getItem_value().equals("") ? "" : myInfo.getItem_value());

							// Once a PSA value is stored, its row stops responding to clicks.
							if (myInfo == null || myInfo.getItem_value() == null || myInfo.getItem_value().equals("")) {
								psaRow.setClickable(true);
							} else {
								psaRow.setClickable(false);
							}

							idNumberText.setText(myInfo == null || myInfo.getIdcard_number() == null ? "" : myInfo
									.getIdcard_number());
							phoneNumberText.setText(myInfo == null || myInfo.getMobile() == null ? "" : myInfo
									.getMobile());

							diseaseText.setEllipsize(TextUtils.TruncateAt.END);
							diseaseText.setText(myInfo == null || myInfo.getDisease_his() == null ? "" : myInfo
									.getDisease_his());

							allergyText.setEllipsize(TextUtils.TruncateAt.END);
							allergyText.setText(myInfo == null || myInfo.getAllergy_his() == null ? "" : myInfo
									.getAllergy_his());

							// A height of 0 or a weight of 0.0 means the value is unset and leaves
							// the text empty, which sends the wheel dialogs to their gender
							// defaults. The "cm" and "kg" suffixes are what those dialogs strip
							// off.
							heightText.setText(myInfo == null || myInfo.getHeight() == 0 ? "" : String.valueOf(myInfo
									.getHeight())
									+ "cm");
							weightText.setText(myInfo == null || myInfo.getWeight() == 0.0 ? "" : String.valueOf(myInfo
									.getWeight())
									+ "kg");
						} else {
							PluginBaseActivity.showToast(ResultMessages.getMessage(result));
						}
						// Dismissed whether the request succeeded or failed.
						dialog.dismiss();
					}
				});
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back with unsaved changes opens the confirmation and consumes the key; otherwise the default
	 * back handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && myInfo != null && !myInfo.equals(originalInfo)) {
			confirmSave();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		File file = new File(portraitPath);
		if (file.exists()) {
			if(myInfo!=null)
				myInfo.setIcon(null);
			ImageLoader.getInstance().displayImage("file://" + portraitPath, portraitView,
					imageOptions, null);
		}
	}
}
