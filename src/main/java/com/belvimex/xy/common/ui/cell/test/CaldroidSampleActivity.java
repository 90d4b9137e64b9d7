/*
 * Shows a month calendar of medication warnings and, below it, the medication list and taken
 * counts for one selected day. onCreate wires the views, resolves the user id from the role, and
 * attaches a CaldroidFragment whose listener drives everything else. A month change fetches that
 * month's warnings into warningDateToPiId, and the first successful fetch also loads today's
 * drugs. A day choice through the listener's a(Date) loads that day's drugs, passing the day's
 * warning id from the map, and repaints warning and selection backgrounds. Every drug query result
 * replaces drugInfoList, which DrugInfoAdapter reads directly, and also resets the two status
 * lines.
 */
package com.belvimex.xy.common.ui.cell.test;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.DateFormatHelper;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.MyListView;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.hospital.HospitalTasks;
import com.belvimex.xy.common.engine.hospital.bean.UseDrugWarningBean;
import com.belvimex.xy.common.engine.hospital.callback.UseDrugWarningListCallback;
import com.belvimex.xy.common.engine.patient.PatientEngine;
import com.belvimex.xy.common.engine.patient.bean.DrugInfo;
import com.belvimex.xy.common.engine.patient.callback.DrugQueryListener;
import com.belvimex.xy.common.ui.AppRole;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.DrugListPopupWindow;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Sample Caldroid Activity
 *
 */
@SuppressLint("SimpleDateFormat")
public class CaldroidSampleActivity extends CellXiaojingBase implements
		View.OnClickListener {

	/**
	 * Main calendar; created fresh in every onCreate and given either saved state or fresh
	 * arguments before it is attached.
	 */
	CaldroidFragment caldroidFragment;
	/**
	 * Only saved in onSaveInstanceState when non-null; the restore path in onCreate reads the main
	 * calendar's key alone.
	 */
	private CaldroidFragment dialogCaldroidFragment;
    MyListView drugListView;
    DrugInfoAdapter drugAdapter;
    /**
     * True until the first successful warning fetch in onChangeMonth, which uses it to also load
     * today's drugs exactly once.
     */
    boolean firstLoad = true;
    TextView selectDayText;
    TextView dayAlertOneText;	
    TextView dayAlertTwoText;
    private LinearLayout useDrugInfoLayout;
    /**
     * Day whose drugs are shown; starts as now, is read by both popup paths, and is replaced at
     * the end of the listener's a(Date).
     */
    Date selectedDate;
    private View rightBorderView;
    /**
     * Id sent with every query; stays 0 for a doctor whose intent has no pat_id extra, and for any
     * role other than 0 or 1.
     */
    int userId;
    private boolean dataLoaded = false;
	List<UseDrugWarningBean> warningList = new ArrayList<UseDrugWarningBean>();
	/**
	 * Shared with DrugInfoAdapter, which reads this field on every call, so assigning a new list
	 * and then calling notifyDataSetChanged is enough to redraw.
	 */
	List<DrugInfo> drugInfoList = new ArrayList<DrugInfo>();
	/**
	 * Warning date string, as returned by the bean, mapped to its pi_id; rebuilt on each
	 * successful month fetch and looked up by yyyy-MM-dd strings, so a day without a warning
	 * yields null.
	 */
	HashMap<String, String> warningDateToPiId = new HashMap<String, String>();
	HashMap<String, Integer> warningDateToType = new HashMap<String, Integer>();

	/**
	 * Takes a "year-month-..." string with a 1-based month and returns that month's last day as
	 * yyyy-MM-dd. The 1-based month is read by Calendar as the next month, day 1, and one day back
	 * lands on the wanted month's end. Example: "2024-3-01" sets April 1, steps back to March 31,
	 * and returns "2024-03-31". "2023-12-01" rolls over to January 1 2024 and gives "2023-12-31".
	 * parseInt throws NumberFormatException on a non-numeric part, and input with fewer than two
	 * dash-separated parts throws ArrayIndexOutOfBoundsException.
	 */
	public static String getLastDateOfMonth(String yearMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, Integer.parseInt(yearMonth.split("-")[0]));
		calendar.set(Calendar.MONTH, Integer.parseInt(yearMonth.split("-")[1]));
		calendar.set(Calendar.DATE, 1);
		// Steps back from the first of the following month, so the month length never needs to be
		// known here.
		calendar.add(Calendar.DATE, -1);
		calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		
		return format.format(calendar.getTime());
	}
    
    /**
     * Save current states of the Caldroid here
     *
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The superclass must save first; the Caldroid states are added to the same bundle under
        // their own keys.
        super.onSaveInstanceState(outState);

        if (caldroidFragment != null) {
            caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
        }

        if (dialogCaldroidFragment != null) {
            dialogCaldroidFragment.saveStatesToKey(outState,
                    "DIALOG_CALDROID_SAVED_STATE");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Role handling below needs the views from this layout, so setContentView must come before
        // every findViewById call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.caldroid_main);
        selectedDate = new Date();
        TitleBarHelper.setupTitleWithRight(this, "用药情况", "", null);
        drugListView = (MyListView) findViewById(R.id.mlv_use_drug);
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// A list row tap does nothing for the doctor role. For the patient role it opens the drug
		// popup, but only when the day has drugs.
		drugListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int posion,
					long id) {
				switch (AppRole.type) {
				case 1: // doctor

					break;

				case 0: // patient
					if (drugInfoList.size() > 0) {
						final DrugListPopupWindow popWindow = new DrugListPopupWindow(
								CaldroidSampleActivity.this, drugInfoList,
								selectedDate);
						// Centered on the root view; the popup gets the current list and day, not
						// copies made here.
						popWindow.showAtLocation(
								(View) findViewById(R.id.main_view), Gravity.CENTER, 0,
								0);
						
						
						// When the popup closes, the selected day's drugs are fetched again so the
						// list and status lines show the server's counts.
						popWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
							
							@Override
							public void onDismiss() {
								
								SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
								final LoadingDialog loadingDialog = new LoadingDialog(
										CaldroidSampleActivity.this, getResources().getString(R.string.progress_wait),
										true, new LoadingDialogBase.FinishOnCancelListener(CaldroidSampleActivity.this));
								loadingDialog.show();
								// The pi_id argument comes from the warning map for the same day
								// string and is null when that day has no warning.
								PatientEngine.getInstance().queryDrugs("" + userId, format.format(selectedDate),warningDateToPiId.get(format.format(selectedDate)),
										new DrugQueryListener() {

											@Override
											public void onResult(
													final RequestContentResult<List<DrugInfo>> result) {
												// The query listener may be called off the main
												// thread, so all view and list updates are posted
												// back to it.
												runOnUiThread(new Runnable() {

													@Override
													public void run() {
														loadingDialog.dismiss();
														// A result whose first item has no medicine name is
														// treated as a day with no drugs. The list is
														// emptied so the adapter shows no rows, and the
														// normal-status messages are set.
														if (result.getResultCode().isSuccess()) {
															drugInfoList = result.getContent();
															if(drugInfoList.get(0).getMedicine_name() == null){
																dayAlertOneText
																.setText("今日用药情况正常");
																dayAlertTwoText
																.setText("祝您早日康复");
																drugInfoList.clear();
																if (drugAdapter == null) {
																	drugAdapter = new DrugInfoAdapter();
																	drugListView
																			.setAdapter(drugAdapter);
																} else {
																	drugAdapter
																			.notifyDataSetChanged();
																}
															}else{
																// Only the totals are compared: taken 2 of 3 plus 1
																// of 1 gives 3 against 4, which is abnormal. Taken 3
																// of 2 plus 1 of 2 gives 4 against 4, which reads as
																// normal.
																int hasTakeSum = 0;
																int willTakeSum =  0;
																for (int i = 0; i < drugInfoList.size(); i++) {
																	hasTakeSum += drugInfoList.get(i).getMedication_times();
																	willTakeSum += drugInfoList.get(i).getTake_times();
																}
																
																if(hasTakeSum == willTakeSum){
																	dayAlertOneText
																	.setText("今日用药情况正常");
																	dayAlertTwoText
																	.setText("祝您早日康复");
																}else{
																	dayAlertOneText
																	.setText("今日用药情况异常");
																	dayAlertTwoText
																	.setText("请注意身体健康");
																}
																// The adapter is created lazily on the first result;
																// later results only need a redraw because it reads
																// drugInfoList itself.
																if (drugAdapter == null) {
																	drugAdapter = new DrugInfoAdapter();
																	drugListView
																			.setAdapter(drugAdapter);
																} else {
																	drugAdapter
																			.notifyDataSetChanged();
																}
															}
														} else {
															// On failure the old list and status texts stay as
															// they were, and only a toast is shown.
															PluginBaseActivity.showToast(ResultMessages.getMessage(result));
														}
													}
												});
											}
										});
							}
						});
					}
					break;
				}
			}
		});
        useDrugInfoLayout = (LinearLayout) findViewById(R.id.ll_use_drug_info);
        selectDayText= (TextView) findViewById(R.id.tv_select_day);
        rightBorderView = (View) findViewById(R.id.v_right_border);
        // The day label starts as the third dash-separated field of the current date string.
        String[] todayTmep = DateFormatHelper.getCurrentDate().split("-");
        selectDayText.setText(todayTmep[2]);        
        dayAlertOneText = (TextView) findViewById(R.id.tv_day_alert_one);
        dayAlertTwoText = (TextView) findViewById(R.id.tv_day_alert_two);
        switch (AppRole.type) {
		case 1: // doctor
			// Doctors view a patient given by the "pat_id" extra; an empty or missing extra leaves
			// userId at 0.
			if (StringUtils2.isNotEmpty(getIntent().getStringExtra("pat_id"))) {
				userId = Integer.parseInt(getIntent().getStringExtra("pat_id"));
			}
			selectDayText.setBackgroundResource(R.drawable.doctor_date_shape);
			rightBorderView.setBackgroundResource(R.drawable.doctor_data_right_shape);
			break;
		case 0: // patient
			userId = AccountManager.getInstance().getUserToken().getUid();
			selectDayText.setBackgroundResource(R.drawable.patient_date_shape);
			rightBorderView.setBackgroundResource(R.drawable.patient_data_right_shape);
			// Only patients get the info-area click handler; doctors keep a read-only view.
			useDrugInfoLayout.setOnClickListener(this);
			break;
		}
        // Setup caldroid fragment
        caldroidFragment = new CaldroidFragment();

        // If activity is recovered from rotation
        if (savedInstanceState != null) {
            // On recreation the fragment is new, so the saved Caldroid bundle is handed back as
            // its arguments. Without a saved key it starts with no arguments.
            CaldroidFragment fragment = this.caldroidFragment;
            Bundle caldroidSavedState = savedInstanceState;
            if (caldroidSavedState != null
                    && caldroidSavedState.containsKey("CALDROID_SAVED_STATE")) {
                fragment.setArguments(caldroidSavedState.getBundle("CALDROID_SAVED_STATE"));
            }

            // Else if activity is created from fresh
        } else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is 0-based while the fragment's "month" argument is given 1-based,
            // hence the +1.
            args.putInt("month", cal.get(Calendar.MONTH) + 1);
            args.putInt("year", cal.get(Calendar.YEAR));
            args.putBoolean("enableSwipe", true);
            args.putBoolean("sixWeeksInCalendar", true);
            args.putBoolean("squareTextViewCell", true);
            args.putBoolean("showNavigationArrows", true);

            this.caldroidFragment.setArguments(args);
        }

        FragmentTransaction t = getSupportFragmentManager()
                .beginTransaction();
        // commit() only schedules the transaction, so the listener set at the end of onCreate is
        // attached to the same fragment instance before it is shown.
        t.replace(R.id.calendar1, this.caldroidFragment);
        t.commit();

        // Setup listener
        final CaldroidListener listener = new CaldroidListener() {
            @Override
            public void onCaldroidViewCreated() {
                CaldroidSampleActivity.this.caldroidFragment.a();
            }

            @Override
	        public void onChangeMonth(int month, int year) {
			    
				// The month is not zero-padded, so March 2024 gives "2024-3-01". This string is
				// the range start, and getLastDateOfMonth supplies the range end.
				String yearMonth = year + "-" + month + "-01";
		    	final LoadingDialog loadingDialog = new LoadingDialog(
						CaldroidSampleActivity.this, getResources().getString(R.string.progress_wait),
						true, new LoadingDialogBase.FinishOnCancelListener(CaldroidSampleActivity.this));
				loadingDialog.show();
		    	// The warning request is asynchronous. Its result rebuilds the maps and paints
		    	// warning days, while the code after this call runs at once with the map from the
		    	// previous fetch, which is empty on the first call.
		    	HospitalTasks.getInstance().queueUseDrugWarnings(userId, yearMonth, getLastDateOfMonth(yearMonth), new UseDrugWarningListCallback() {
					
					@Override
					public void onUseDrugWarningListResult(
							final RequestContentResult<List<UseDrugWarningBean>> result) {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								loadingDialog.dismiss();
								if (result.getResultCode().isSuccess()) {
								// The list and pi_id map are reset so warnings from the previously
								// shown month do not linger.
								warningList.clear();
								warningList.addAll(result.getContent());
								warningDateToPiId.clear();
								
								if(warningList != null){					
								for (int i = 0; i < warningList.size(); i++) {
									warningDateToPiId.put(warningList.get(i).getDate(), warningList.get(i).getPi_id());
									warningDateToType.put(warningList.get(i).getDate(), warningList.get(i).getType());
								}}
								
								SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		    					// Keys are copied into a list before painting. HashMap gives no
		    					// order, so the painting order is arbitrary.
		    					Set<String> set = warningDateToPiId.keySet();
		    	                Iterator<String> iterator = set.iterator();
		    	                List<String> tmpList = new ArrayList<String>();
		    	                while (iterator.hasNext()) {
		    	                    tmpList.add(iterator.next());
		    	                }
		    	                
		    	                //初始化
		    	                if (selectedDate == null) {
		    	                	Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.today_date_bg);
		    	                	BitmapDrawable bd = new BitmapDrawable(bm);
		    	                	Date date = new Date();
		    	                	caldroidFragment.setBackgroundDrawableForDate(bd, date);
								}
		    	                
		    	                //设置有警告的颜色
		    	                for (int i = 0; i < tmpList.size(); i++) {
				    				Calendar calendar = Calendar.getInstance();
				    				try {
				    					// Converts the warning date into a Date at the current
				    					// time of day. It takes the day difference from today and
				    					// adds it to now. Rounding absorbs a daylight-saving hour.
				    					// Example: warning "2024-03-05" with today "2024-03-02"
				    					// gives 3 days, so now plus 3 days. If parsing fails, the
				    					// offset is skipped and warnDate stays now.
				    					long ms = format.parse(tmpList.get(i)).getTime() - format.parse(DateFormatHelper.getCurrentDate()).getTime();
				                        int days = Integer.parseInt(String.valueOf(Math.round(ms / (1000.0 * 60 * 60 * 24))));
										calendar.add(Calendar.DATE, days);
									} catch (ParseException e) {
										e.printStackTrace();
									}
									Date warnDate = calendar.getTime();
				    				//设置其余有警告的日期背景颜色
									if (!format.format(selectedDate).equals(tmpList.get(i)) && caldroidFragment != null) {
										Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.warning_bg);
										BitmapDrawable bd = new BitmapDrawable(bm);
										
										caldroidFragment.setBackgroundDrawableForDate(bd, warnDate);
										caldroidFragment.a(R.color.white, warnDate);
									}
										
								}
		    	            	caldroidFragment.d();
		    	            	
		    	            	//首次加载
		    	            	if(firstLoad == true){
		    	            		SimpleDateFormat format22 = new SimpleDateFormat("yyyy-MM-dd");
		    	    				Date date  = new Date();
	            		    	    final LoadingDialog loadingDialog = new LoadingDialog(
	            							CaldroidSampleActivity.this, getResources().getString(R.string.progress_wait),
	            							true, new LoadingDialogBase.FinishOnCancelListener(CaldroidSampleActivity.this));
	            					loadingDialog.show();
	            					// Uses the pi_id just stored for today's date string, so the
	            					// warning map must be filled before this call, as it is above.
	            					com.belvimex.xy.common.engine.patient.PatientEngine.getInstance().queryDrugs("" + userId, format22.format(date),warningDateToPiId.get(format22.format(date)),
	            							new DrugQueryListener() {

	            								@Override
	            								public void onResult(
	            										final RequestContentResult<List<DrugInfo>> result) {
	            									runOnUiThread(new Runnable() {

	            										@Override
	            										public void run() {
	            											loadingDialog.dismiss();
	            											if (result.getResultCode().isSuccess()) {
	            							    				drugInfoList = result.getContent();
	            											if(drugInfoList.get(0).getMedicine_name() == null){
	            												dayAlertOneText.setText("今日用药情况正常");
	            												dayAlertTwoText.setText("祝您早日康复");
	            												drugInfoList.clear();
	            												if (drugAdapter == null) {
	            													drugAdapter = new DrugInfoAdapter();
	            													drugListView
	            															.setAdapter(drugAdapter);
	            												} else {
	            													drugAdapter
	            															.notifyDataSetChanged();
	            												}
	            											}else{													
	            												int hasTakeSum = 0;
	            												int willTakeSum =  0;
	            												for (int i = 0; i < drugInfoList.size(); i++) {
	            													hasTakeSum += drugInfoList.get(i).getMedication_times();
	            													willTakeSum += drugInfoList.get(i).getTake_times();
	            												}
	            												if(hasTakeSum == willTakeSum){
	            													dayAlertOneText
	            													.setText("今日用药情况正常");
	            													dayAlertTwoText
	            													.setText("祝您早日康复");
	            												}else{
	            													dayAlertOneText
	            													.setText("今日用药情况异常");
	            													dayAlertTwoText
	            													.setText("请注意身体健康");
	            												}
	            										    
	            												if (drugAdapter == null) {
	            													drugAdapter = new DrugInfoAdapter();
	            													drugListView
	            															.setAdapter(drugAdapter);
	            												} else {
	            													drugAdapter
	            															.notifyDataSetChanged();
	            												}
	            											}
	            											} else {
	            												PluginBaseActivity.showToast(ResultMessages.getMessage(result));
	            											}
	            										}
	            									});
	            								}
	            							});
	            	            	 // Cleared even if the drug query below later fails.
	            	            	 firstLoad=false;
		    	            	}		    	            	
							} else {
								PluginBaseActivity.showToast(ResultMessages.getMessage(result));
							}
							}
						});
					}
				});

                // The current selection is passed here, before painting. This runs synchronously
                // after the warning request was queued.
                caldroidFragment.a(new Date());
                caldroidFragment.a(selectedDate);
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
		    	Set<String> set2 = warningDateToPiId.keySet();
		    	Iterator<String> iterator2 = set2.iterator();
		    	List<String> tmpList2 = new ArrayList<String>();
		    	while (iterator2.hasNext()) {
		    		tmpList2.add(iterator2.next());
		    	}
		    	// Repaints every warning day known from the last completed fetch. Keys are parsed
		    	// to midnight Dates, and a key that fails to parse is skipped after its stack
		    	// trace is printed.
		    	for (int i = 0; i < tmpList2.size(); i++) {
					//设置其余有警告的日期背景颜色
					if (caldroidFragment != null) {
						Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.warning_bg);
						BitmapDrawable bd = new BitmapDrawable(bm);
		    			try {
							caldroidFragment.setBackgroundDrawableForDate(bd, format2.parse(tmpList2.get(i)));
							caldroidFragment.a(R.color.white, format2.parse(tmpList2.get(i)));
		                   
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				}
		    	
		    	Bitmap bitmap;
		    	// A selected day that has a warning gets select_date_bg plus the white color
		    	// argument; any other selected day gets today_date_bg. This drawable is set last
		    	// so it overrides the warning background painted in the loop above.
		    	if (set2.contains(format2.format(selectedDate))) {
		    		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.select_date_bg);
		    		caldroidFragment.a(R.color.white, selectedDate);
				}else{
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.today_date_bg);
				}
		    	BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
		    	caldroidFragment.setBackgroundDrawableForDate(bitmapDrawable, selectedDate);
                caldroidFragment.d();
            }

            @Override
            public void a(Date date) {
                // Cleared at once so the popup paths, which need a non-empty list, stay closed
                // until the new day's result arrives.
                drugInfoList.clear();
				
				// The day label is the third field of the yyyy-MM-dd form, for example
				// "2024-03-07" shows "07".
				selectDayText.setText(format.format(date).split("-")[2]);
                SimpleDateFormat format22 = new SimpleDateFormat("yyyy-MM-dd");
	    	    final LoadingDialog loadingDialog = new LoadingDialog(
							CaldroidSampleActivity.this, getResources().getString(R.string.progress_wait),
							true, new LoadingDialogBase.FinishOnCancelListener(CaldroidSampleActivity.this));
					loadingDialog.show();
					// The pi_id is looked up by the same yyyy-MM-dd string the warning map uses,
					// and is null for a day without a warning.
					PatientEngine.getInstance().queryDrugs("" + userId, format22.format(date),warningDateToPiId.get(format22.format(date)),
							new DrugQueryListener() {

								@Override
								public void onResult(
										final RequestContentResult<List<DrugInfo>> result) {
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											loadingDialog.dismiss();
											if (result.getResultCode().isSuccess()) {
												drugInfoList = result.getContent();
												if(drugInfoList.get(0).getMedicine_name() == null){
													dayAlertOneText
													.setText("今日用药情况正常");
													dayAlertTwoText
													.setText("祝您早日康复");
													drugInfoList.clear();
													if (drugAdapter == null) {
														drugAdapter = new DrugInfoAdapter();
														drugListView
																.setAdapter(drugAdapter);
													} else {
														drugAdapter
																.notifyDataSetChanged();
													}
												}else{													
													int hasTakeSum = 0;
													int willTakeSum =  0;
													for (int i = 0; i < drugInfoList.size(); i++) {
														hasTakeSum += drugInfoList.get(i).getMedication_times();
														willTakeSum += drugInfoList.get(i).getTake_times();
													}
													if(hasTakeSum == willTakeSum){
														dayAlertOneText
														.setText("今日用药情况正常");
														dayAlertTwoText
														.setText("祝您早日康复");
													}else{
														dayAlertOneText
														.setText("今日用药情况异常");
														dayAlertTwoText
														.setText("请注意身体健康");
													}
											    
                                                    if (drugAdapter == null) {
														drugAdapter = new DrugInfoAdapter();
														drugListView
																.setAdapter(drugAdapter);
													} else {
														drugAdapter
																.notifyDataSetChanged();
													}
												}
											} else {
												PluginBaseActivity.showToast(ResultMessages.getMessage(result));
											}
										}
									});
								}
							});
                caldroidFragment.a(new Date());
                // selectedDate still holds the previous selection at this point; the new day is
                // passed below as date.
                caldroidFragment.a(selectedDate);
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
		    	Set<String> set2 = warningDateToPiId.keySet();
		    	Iterator<String> iterator2 = set2.iterator();
		    	List<String> tmpList2 = new ArrayList<String>();
		    	while (iterator2.hasNext()) {
		    		tmpList2.add(iterator2.next());
		    	}
		    	for (int i = 0; i < tmpList2.size(); i++) {
					//设置其余有警告的日期背景颜色
					if (caldroidFragment != null) {
						Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.warning_bg);
						BitmapDrawable bd = new BitmapDrawable(bm);
		    			try {
							caldroidFragment.setBackgroundDrawableForDate(bd, format2.parse(tmpList2.get(i)));
							caldroidFragment.a(R.color.white, format2.parse(tmpList2.get(i)));
		                   
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				}
		    	
		    	Bitmap bitmap;
		    	// The same rule as in onChangeMonth, applied to the newly chosen day instead of
		    	// the stored selection.
		    	if (set2.contains(format2.format(date))) {
		    		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.select_date_bg);
		    		caldroidFragment.a(R.color.white, date);
				}else{
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.today_date_bg);
				}
		    	BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
		    	caldroidFragment.setBackgroundDrawableForDate(bitmapDrawable, date);
                caldroidFragment.d();
                // Must stay last: the earlier calls in this method and any later popup rely on
                // this ordering between the old and new day.
                selectedDate = date;
            }

            @Override
            public void b(Date date) {
                Toast.makeText(getApplicationContext(),
                        "Long click " + format.format(date), Toast.LENGTH_SHORT)
                        .show();
            }
        };
        // Setup Caldroid
        caldroidFragment.setCaldroidListener(listener);

    }

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_use_drug_info) {
			switch (AppRole.type) {
			case 1: // doctor

				break;
			case 0: // patient
				if (drugInfoList.size() > 0) {
					final DrugListPopupWindow popWindow = new DrugListPopupWindow(
							CaldroidSampleActivity.this, drugInfoList,
							selectedDate);
					popWindow.showAtLocation(
							(View) findViewById(R.id.main_view), Gravity.CENTER, 0, 0);
					// Reloading on dismiss keeps the status lines and rows in step with whatever
					// the popup left on the server.
					popWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){

						@Override
						public void onDismiss() {

							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
							final LoadingDialog loadingDialog = new LoadingDialog(
									CaldroidSampleActivity.this, getResources().getString(R.string.progress_wait),
									true, new LoadingDialogBase.FinishOnCancelListener(CaldroidSampleActivity.this));
							loadingDialog.show();
							PatientEngine.getInstance().queryDrugs("" + userId, format.format(selectedDate),warningDateToPiId.get(format.format(selectedDate)),
									new DrugQueryListener() {

										@Override
										public void onResult(
												final RequestContentResult<List<DrugInfo>> result) {
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													loadingDialog.dismiss();
													if (result.getResultCode().isSuccess()) {
														drugInfoList = result.getContent();
														// Same empty-day rule as the other query callbacks:
														// a first item without a medicine name means there
														// are no drugs, so the list is cleared.
														if(drugInfoList.get(0).getMedicine_name() == null){
															dayAlertOneText
															.setText("今日用药情况正常");
															dayAlertTwoText
															.setText("祝您早日康复");
															drugInfoList.clear();
															if (drugAdapter == null) {
																drugAdapter = new DrugInfoAdapter();
																drugListView
																		.setAdapter(drugAdapter);
															} else {
																drugAdapter
																		.notifyDataSetChanged();
															}
														}else{
															int hasTakeSum = 0;
															int willTakeSum =  0;
															for (int i = 0; i < drugInfoList.size(); i++) {
																hasTakeSum += drugInfoList.get(i).getMedication_times();
																willTakeSum += drugInfoList.get(i).getTake_times();
															}

															if(hasTakeSum == willTakeSum){
																dayAlertOneText
																.setText("今日用药情况正常");
																dayAlertTwoText
																.setText("祝您早日康复");
															}else{
																dayAlertOneText
																.setText("今日用药情况异常");
																dayAlertTwoText
																.setText("请注意身体健康");
															}
															if (drugAdapter == null) {
																drugAdapter = new DrugInfoAdapter();
																drugListView
																		.setAdapter(drugAdapter);
															} else {
																drugAdapter
																		.notifyDataSetChanged();
															}
														}
													} else {
														PluginBaseActivity.showToast(ResultMessages.getMessage(result));
													}
												}
											});
										}
									});
						}
					});
				}
				break;
			}
		}
	}

	/**
	 * List adapter over the outer drugInfoList field. It holds no copy, so row count and contents
	 * always follow whatever list the field currently refers to.
	 */
	final class DrugInfoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return drugInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return drugInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id, so ids are not stable across list replacements.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the holder stored as the view tag when a row is recycled, which saves
			// repeating the child lookups on each scroll.
			DrugItemViewHolder drugViewHolder = null;
			final DrugInfo tempInfo = drugInfoList.get(position);
			if (convertView == null) {
				drugViewHolder = new DrugItemViewHolder();
				convertView = LayoutInflater.from(CaldroidSampleActivity.this)
						.inflate(R.layout.item_date_use_drug, parent, false);
				drugViewHolder.dividerView = (View) convertView.findViewById(R.id.v_left_border);
				drugViewHolder.drugNameText = (TextView) convertView
						.findViewById(R.id.tv_drug_name);
				drugViewHolder.hasEatText = (TextView) convertView
						.findViewById(R.id.tv_has_eat);
				drugViewHolder.willEatText = (TextView) convertView
						.findViewById(R.id.tv_will_eat);
				drugViewHolder.doctorProgressBar = (ProgressBar) convertView.findViewById(R.id.pb_progress_doc);
				drugViewHolder.patientProgressBar = (ProgressBar) convertView.findViewById(R.id.pb_progress_patient);
				drugViewHolder.uncompleteLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_eat_uncomplete);
				drugViewHolder.completeLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_eat_complete);
				drugViewHolder.completeText = (TextView) convertView
						.findViewById(R.id.tv_use_complete);
				convertView.setTag(drugViewHolder);
			} else {
				drugViewHolder = (DrugItemViewHolder)convertView.getTag();
			}
			// The role chooses which progress bar is shown and its colors. Max is the prescribed
			// count and progress the taken count. The other bar's visibility is not set here.
			switch (AppRole.type) {
			case 1: // doctor
				drugViewHolder.doctorProgressBar.setVisibility(View.VISIBLE);
				drugViewHolder.doctorProgressBar.setMax(tempInfo.getTake_times());
				drugViewHolder.doctorProgressBar.setProgress(tempInfo.getMedication_times());
				drugViewHolder.dividerView.setBackgroundResource(R.drawable.clander_left_border_doctor_shape);
				drugViewHolder.hasEatText.setTextColor(Color.parseColor("#19a2d7"));
				drugViewHolder.completeText.setTextColor(Color.parseColor("#19a2d7"));
				break;

			case 0: // patient
				drugViewHolder.patientProgressBar.setVisibility(View.VISIBLE);
				drugViewHolder.patientProgressBar.setMax(tempInfo.getTake_times());
				drugViewHolder.patientProgressBar.setProgress(tempInfo.getMedication_times());
				drugViewHolder.dividerView.setBackgroundResource(R.drawable.clander_left_border_patient_shape);
				drugViewHolder.hasEatText.setTextColor(Color.parseColor("#89b26c"));
				drugViewHolder.completeText.setTextColor(Color.parseColor("#89b26c"));
				break;
			}
					
			// A row counts as complete only when remaining doses are exactly zero. Example: take
			// 3, taken 1 shows the incomplete layout with "2" remaining. Take 2, taken 2 shows the
			// complete layout.
			if ((tempInfo.getTake_times() - tempInfo.getMedication_times()) == 0) {
				drugViewHolder.completeLayout.setVisibility(View.VISIBLE);
				drugViewHolder.uncompleteLayout.setVisibility(View.GONE);
			} else {
				drugViewHolder.completeLayout.setVisibility(View.GONE);
				drugViewHolder.uncompleteLayout.setVisibility(View.VISIBLE);
			}
			drugViewHolder.drugNameText
					.setText(tempInfo.getMedicine_name());
			drugViewHolder.hasEatText.setText("已吃"
					+ tempInfo.getMedication_times() + "次");
			drugViewHolder.willEatText.setText("未吃"
					+ (tempInfo.getTake_times() - tempInfo
							.getMedication_times()) + "次");
			return convertView;
		}

		/**
		 * Holds a row's child views, looked up once when the row is inflated and stored as that
		 * view's tag.
		 */
		final class DrugItemViewHolder {
			View dividerView;
			TextView drugNameText;
			TextView hasEatText;
			TextView willEatText;
			ProgressBar doctorProgressBar;
			ProgressBar patientProgressBar;
			RelativeLayout uncompleteLayout;
			RelativeLayout completeLayout;
			TextView completeText;
		}

	}
}
