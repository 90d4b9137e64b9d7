/*
 * Lets the user choose how taking a medicine repeats, then returns that choice to the calling
 * activity. There are four modes, stored as useCycle 1 to 4: today, every N days, chosen weekdays,
 * and a cycle of taking for some days and pausing for others. Taps handled in onClick switch modes
 * by swapping the visible panel and the check images. Numbers are typed in a separate
 * CellUserInfoEdit screen launched with request codes 1 to 3, and onActivityResult writes them
 * back. onCreate restores a previous choice from the launching intent, and the title bar's right
 * button checks the active mode and returns use_cycle and use_cycle_value.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.pharmacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.userinfo.CellUserInfoEdit;
import com.belvimex.xy.patient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 重复
 */
public class CellRepeat extends CellXiaojingBase implements
		View.OnClickListener {
	private int spareCounterA = 0;
	private int spareCounterB = 0;
	//已选中的星期数
	private int selectedWeekCount = 0;
	//提醒类型（今天=1，间隔=2，星期=3，周期=4）
	int useCycle;
	//服用天数
	String dayNum;
	//间隔天数
	String interruptNum;
	/**
	 * 用药周期（今天="0"，间隔=间隔天数，星期=选中星期的标记，周期=服用天数,间隔天数）
	 */
	String useCycleValue;

	/**
	 * Interval days entered through request code 3 or restored in onCreate. onClickRight copies it
	 * into useCycleValue when useCycle is 2.
	 */
	String intervalDays;

	/**
	 * Clickable rows. todayRow, weekRow, cycleRow and intervaRow pick a mode, while dayNumRow,
	 * interruptRow and intervalDayRow open the number editor. intervaAltRow is looked up by the
	 * same id as intervaRow.
	 */
	private RelativeLayout todayRow, weekRow, cycleRow, intervaRow, dayNumRow,
			interruptRow, intervaAltRow, intervalDayRow;

	private TextView dayNumText, interruptText, intervalDayText;

	/**
	 * Weekday toggles. onCreate tags week1Text to week6Text with 1 to 6 and week7Text with 0, and
	 * those tags become the comma list returned in weekday mode.
	 */
	TextView week1Text, week2Text, week3Text, week4Text, week5Text, week6Text,
			week7Text;

	private LinearLayout cycleLayout, weekLayout;

	/**
	 * Check marks beside the four mode rows. After each mode change, one of them shows
	 * R.drawable.repeatok and the other three show repeatno.
	 */
	private ImageView todayImage, weekImage, cycleImage, intervaImage;

	/**
	 * Takes the number typed in CellUserInfoEdit from the extra "content" and stores it by request
	 * code: 1 sets the cycle's taking days, 2 its pause days, and 3 the interval days. The result
	 * code is not looked at.
	 */
	@Override
	protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Starts empty, so a result with no Intent reaches the empty-input toast instead of
		// dereferencing null.
		String content = "";
		if (data != null) {
			content = data.getStringExtra("content");
		}
		switch (requestCode) {
			case 1:// 周期 天数
				if (content.equals("")) {
					PluginBaseActivity.showToast("请输入有效时间");
				} else {
					// A value that parses to zero, such as "0" or "00", gets the same toast as an
					// empty one. Only a nonzero count updates the label and field.
					if (Integer.valueOf(content) == 0) {
						PluginBaseActivity.showToast("请输入有效时间");

					} else {
						// 判断输入是否合法
						if (StringUtils2.isNotEmpty(content)) {
							if (Integer.valueOf(content) == 0) {
								PluginBaseActivity.showToast("请输入有效时间");

							} else {
								// The label and the field are set together, so the number shown is
								// the one returned on done.
								dayNumText.setText(content);
								dayNum = content;
							}
						}
					}
				}
				break;
			case 2:// 周期 间隔时间
				if (content.equals("")) {
					PluginBaseActivity.showToast("请输入有效时间");
				} else {
					if (Integer.valueOf(content) == 0) {
						PluginBaseActivity.showToast("请输入有效时间");

					} else {
						// 判断输入是否合法
						if (StringUtils2.isNotEmpty(content)) {
							// Pause days for cycle mode. On done they are joined after dayNum as
							// "days,pause".
							interruptText.setText(content);
							interruptNum = content;
						}
					}
				}
				break;
			case 3:// 间隔
				if (content.equals("")) {
					PluginBaseActivity.showToast("请输入有效时间");
				} else {
					if (Integer.valueOf(content) == 0) {
						PluginBaseActivity.showToast("请输入有效时间");

					} else {
						// 判断输入是否合法
						if (StringUtils2.isNotEmpty(content)) {
							// Only the interval value changes here. useCycle was already set to 2
							// when the row was tapped.
							intervalDayText.setText(content);
							intervalDays = content;
						}
					}
				}
				break;
		}
	}

	/**
	 * 选择星期1
	 */
	private void selectWeek1() {
		// Flips the view's selected state. Selecting a day also switches the check marks and
		// useCycle to weekday mode. Deselecting only lowers selectedWeekCount and leaves the
		// current mode unchanged.
		week1Text.setSelected(!week1Text.isSelected());

		if (week1Text.isSelected()) {
			todayImage.setBackgroundResource(R.drawable.repeatno);
			weekImage.setBackgroundResource(R.drawable.repeatok);
			cycleImage.setBackgroundResource(R.drawable.repeatno);
			intervaImage.setBackgroundResource(R.drawable.repeatno);

			useCycle = 3;
			selectedWeekCount++;
		} else {
	
			selectedWeekCount--;
		}
	}

	/**
	 * 选择星期2
	 */
	private void selectWeek2() {
		// Same toggle as selectWeek1, for the view tagged 2.
		week2Text.setSelected(!week2Text.isSelected());

		if (week2Text.isSelected()) {
			todayImage.setBackgroundResource(R.drawable.repeatno);
			weekImage.setBackgroundResource(R.drawable.repeatok);
			cycleImage.setBackgroundResource(R.drawable.repeatno);
			intervaImage.setBackgroundResource(R.drawable.repeatno);

			useCycle = 3;
			selectedWeekCount++;
		} else {
			selectedWeekCount--;
		}
	}

	/**
	 * 选择星期3
	 */
	private void selectWeek3() {
		// Same toggle, for the view tagged 3.
		week3Text.setSelected(!week3Text.isSelected());

		if (week3Text.isSelected()) {
			todayImage.setBackgroundResource(R.drawable.repeatno);
			weekImage.setBackgroundResource(R.drawable.repeatok);
			cycleImage.setBackgroundResource(R.drawable.repeatno);
			intervaImage.setBackgroundResource(R.drawable.repeatno);

			useCycle = 3;
			selectedWeekCount++;
		} else {

			selectedWeekCount--;
		}
	}

	/**
	 * 选择星期4
	 */
	private void selectWeek4() {
		// Same toggle, for the view tagged 4.
		week4Text.setSelected(!week4Text.isSelected());
		if (week4Text.isSelected()) {
			todayImage.setBackgroundResource(R.drawable.repeatno);
			weekImage.setBackgroundResource(R.drawable.repeatok);
			cycleImage.setBackgroundResource(R.drawable.repeatno);
			intervaImage.setBackgroundResource(R.drawable.repeatno);

			useCycle = 3;
			selectedWeekCount++;
		} else {

			selectedWeekCount--;
		}
	}

	/**
	 * 选择星期5
	 */
	private void selectWeek5() {
		// Same toggle, for the view tagged 5.
		week5Text.setSelected(!week5Text.isSelected());

		if (week5Text.isSelected()) {
			todayImage.setBackgroundResource(R.drawable.repeatno);
			weekImage.setBackgroundResource(R.drawable.repeatok);
			cycleImage.setBackgroundResource(R.drawable.repeatno);
			intervaImage.setBackgroundResource(R.drawable.repeatno);

			useCycle = 3;
			selectedWeekCount++;
		} else {

			selectedWeekCount--;
		}
	}

	/**
	 * 选择星期6
	 */
	private void selectWeek6() {
		// Same toggle, for the view tagged 6.
		week6Text.setSelected(!week6Text.isSelected());

		if (week6Text.isSelected()) {
			todayImage.setBackgroundResource(R.drawable.repeatno);
			weekImage.setBackgroundResource(R.drawable.repeatok);
			cycleImage.setBackgroundResource(R.drawable.repeatno);
			intervaImage.setBackgroundResource(R.drawable.repeatno);

			useCycle = 3;
			selectedWeekCount++;
		} else {
			selectedWeekCount--;
		}
	}

	/**
	 * 选择星期7
	 */
	private void selectWeek7() {
		// Same toggle, for the view tagged 0, which onClickRight puts first in the list.
		week7Text.setSelected(!week7Text.isSelected());

		if (week7Text.isSelected()) {
			todayImage.setBackgroundResource(R.drawable.repeatno);
			weekImage.setBackgroundResource(R.drawable.repeatok);
			cycleImage.setBackgroundResource(R.drawable.repeatno);
			intervaImage.setBackgroundResource(R.drawable.repeatno);

			useCycle = 3;
			selectedWeekCount++;
		} else {
			selectedWeekCount--;
		}
	}

	private void selectIntervalMode() {
		// 间隔模式
		intervalDayRow.setVisibility(View.VISIBLE);
		// Only the interval-days row stays visible. Weekday selections and cycle numbers remain
		// stored but are ignored on done while useCycle is 2.
		cycleLayout.setVisibility(View.GONE);
		weekLayout.setVisibility(View.GONE);

		intervaImage.setBackgroundResource(R.drawable.repeatok);
		cycleImage.setBackgroundResource(R.drawable.repeatno);
		todayImage.setBackgroundResource(R.drawable.repeatno);
		weekImage.setBackgroundResource(R.drawable.repeatno);

		useCycle = 2;
	}

	private void selectCycleMode() {
		// 周期模式
		intervalDayRow.setVisibility(View.GONE);
		// Shows the taking/pause panel and marks cycle mode. The two numbers are only checked when
		// done is pressed.
		cycleLayout.setVisibility(View.VISIBLE);
		weekLayout.setVisibility(View.GONE);

		cycleImage.setBackgroundResource(R.drawable.repeatok);
		todayImage.setBackgroundResource(R.drawable.repeatno);
		weekImage.setBackgroundResource(R.drawable.repeatno);
		intervaImage.setBackgroundResource(R.drawable.repeatno);

		useCycle = 4;
	}

	private void selectWeekMode() {
		// 星期模式
		intervalDayRow.setVisibility(View.GONE);
		cycleLayout.setVisibility(View.GONE);
		// Shows the weekday panel without changing which days are selected. A restored or earlier
		// selection stays in place.
		weekLayout.setVisibility(View.VISIBLE);

		todayImage.setBackgroundResource(R.drawable.repeatno);
		weekImage.setBackgroundResource(R.drawable.repeatok);
		cycleImage.setBackgroundResource(R.drawable.repeatno);
		intervaImage.setBackgroundResource(R.drawable.repeatno);

		useCycle = 3;
	}

	private void selectTodayMode() {
		// 今天模式
		intervalDayRow.setVisibility(View.GONE);
		// Today mode hides all three panels, because it needs no number and returns the fixed
		// value "0".
		cycleLayout.setVisibility(View.GONE);
		weekLayout.setVisibility(View.GONE);

		todayImage.setBackgroundResource(R.drawable.repeatok);
		weekImage.setBackgroundResource(R.drawable.repeatno);
		cycleImage.setBackgroundResource(R.drawable.repeatno);
		intervaImage.setBackgroundResource(R.drawable.repeatno);

		useCycle = 1;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Mode rows call the select*Mode helpers and weekday views toggle. The three number rows
		// both switch mode and open the editor, using the current label as its starting text.
		switch (v.getId()) {
			case R.id.rl_today:
				selectTodayMode();
				break;
			case R.id.rl_week:
				selectWeekMode();
				break;
			case R.id.rl_cycle:
				selectCycleMode();
				break;
			case R.id.rl_interva:
				selectIntervalMode();
				break;
			case R.id.tv_week1:
				selectWeek1();
				break;
			case R.id.tv_week2:
				selectWeek2();
				break;
			case R.id.tv_week3:
				selectWeek3();
				break;
			case R.id.tv_week4:
				selectWeek4();
				break;
			case R.id.tv_week5:
				selectWeek5();
				break;
			case R.id.tv_week6:
				selectWeek6();
				break;
			case R.id.tv_week7:
				selectWeek7();
				break;
			// 周期 服用 N 天
			case R.id.rl_daynum:
				// Tapping the taking-days row forces cycle mode, then opens the editor with
				// request code 1.
				cycleImage.setBackgroundResource(R.drawable.repeatok);
				todayImage.setBackgroundResource(R.drawable.repeatno);
				weekImage.setBackgroundResource(R.drawable.repeatno);
				intervaImage.setBackgroundResource(R.drawable.repeatno);

				useCycle = 4;

				intent = new Intent(this, CellUserInfoEdit.class);
				intent.putExtra("content",
						StringUtils2.isNotEmpty(dayNumText.getText().toString()) ? dayNumText
								.getText().toString() : "");
				// max_limit 2 and input_type 1 are read by CellUserInfoEdit. All three number rows
				// send the same pair.
				intent.putExtra("max_limit", 2);
				intent.putExtra("input_type", 1);
				startActivityForResult(intent, 1);

				break;
			// 间隔 N 天
			case R.id.rl_interrupt:

				// The pause-days row also belongs to cycle mode, so it marks the cycle check. Its
				// request code 2 routes the answer to interruptNum.
				cycleImage.setBackgroundResource(R.drawable.repeatok);
				todayImage.setBackgroundResource(R.drawable.repeatno);
				weekImage.setBackgroundResource(R.drawable.repeatno);
				intervaImage.setBackgroundResource(R.drawable.repeatno);

				useCycle = 4;

				intent = new Intent(this, CellUserInfoEdit.class);
				intent.putExtra("content",
						StringUtils2.isNotEmpty(interruptText.getText().toString()) ? interruptText
								.getText().toString() : "");
				intent.putExtra("max_limit", 2);
				intent.putExtra("input_type", 1);
				startActivityForResult(intent, 2);

				break;
			case R.id.rl_intervalday:
				// 间隔的天数
				intervaImage.setBackgroundResource(R.drawable.repeatok);
				cycleImage.setBackgroundResource(R.drawable.repeatno);
				todayImage.setBackgroundResource(R.drawable.repeatno);
				weekImage.setBackgroundResource(R.drawable.repeatno);
				useCycle = 2;

				intent = new Intent(this, CellUserInfoEdit.class);
				intent.putExtra(
						"content",
						StringUtils2.isNotEmpty(intervalDayText.getText().toString()) ? intervalDayText
								.getText().toString() : "");
				intent.putExtra("max_limit", 2);
				intent.putExtra("input_type", 1);
				startActivityForResult(intent, 3);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_repeat);
		// The right-hand "完成" button checks the active mode and returns the result. The back
		// button keeps the base behaviour.
		TitleBarHelper.setupTitleWithRight(this, "重复", "完成",
				new TitleBar.TitleBarClickListener() {

					@Override
					protected final void onClickBack(Activity activity) {
						super.onClickBack(activity);
					}

					@Override
					protected final void onClickRight() {
						// useCycle is still 0 only when the intent carried no mode and no
						// mode-setting row has been tapped.
						if (useCycle == 0) {
							PluginBaseActivity.showToast("请选择重复类型");
						} else {
							// Weekday tags are collected in every mode but used only in mode 3.
							// week7Text is checked first, so its tag 0 leads: selecting tags 0, 1
							// and 3 builds "0,1,3,".
							List<TextView> selectedViews = new ArrayList<TextView>();
							if (week7Text.isSelected())
								selectedViews.add(week7Text);
							if (week1Text.isSelected())
								selectedViews.add(week1Text);
							if (week2Text.isSelected())
								selectedViews.add(week2Text);
							if (week3Text.isSelected())
								selectedViews.add(week3Text);
							if (week4Text.isSelected())
								selectedViews.add(week4Text);
							if (week5Text.isSelected())
								selectedViews.add(week5Text);
							if (week6Text.isSelected())
								selectedViews.add(week6Text);

							String tags = "";

							for (TextView btn : selectedViews) {
								if (StringUtils2.isNotEmpty(btn.getTag().toString()))
									tags += btn.getTag().toString() + ",";
							}

							if (StringUtils2.isNotEmpty(tags)) {
								// Drops the trailing comma, so "0,1,3," becomes "0,1,3". This is
								// skipped when nothing is selected, so substring never runs on an
								// empty string.
								tags = tags.substring(0, tags.length() - 1);
							}

							// Builds useCycleValue for the active mode: "0" for today, the
							// interval days, the weekday tags, or "days,pause" such as "7,3". If a
							// needed part is missing, a toast is shown and the method returns
							// without finishing.
							if (useCycle == 1) {
								useCycleValue = "0";
							} else if (useCycle == 2) {
								useCycleValue = intervalDays;
								if (!StringUtils2.isNotEmpty(useCycleValue)) {
									PluginBaseActivity.showToast("请输入间隔天数");
									return;
								}

							} else if (useCycle == 3) {

								useCycleValue = tags;
								if (!StringUtils2.isNotEmpty(useCycleValue)) {
									PluginBaseActivity.showToast("请选择每周的日期");
									return;
								}

							} else if (useCycle == 4) {
								if (StringUtils2.isNotEmpty(dayNum) && StringUtils2.isNotEmpty(interruptNum)) {
									useCycleValue = dayNum + "," + interruptNum;
								} else {
									PluginBaseActivity.showToast("请输入服用天数或间隔天数");
									return;
								}

							}
							// The caller reads back the extras use_cycle (an int from 1 to 4) and
							// use_cycle_value (a string).
							Intent t = new Intent();
							t.putExtra("use_cycle", useCycle);
							t.putExtra("use_cycle_value", useCycleValue);
							setResult(RESULT_OK, t);
							finish();
						}
					}
				});

		// Views must be found before the intent is applied at the end of onCreate, because the
		// mode helpers write to them.
		intervalDayRow = (RelativeLayout) findViewById(R.id.rl_intervalday);

		cycleLayout = (LinearLayout) findViewById(R.id.ll_cycle);
		weekLayout = (LinearLayout) findViewById(R.id.ll_week_bg);

		todayRow = (RelativeLayout) findViewById(R.id.rl_today);
		weekRow = (RelativeLayout) findViewById(R.id.rl_week);
		cycleRow = (RelativeLayout) findViewById(R.id.rl_cycle);
		intervaRow = (RelativeLayout) findViewById(R.id.rl_interva);
		dayNumRow = (RelativeLayout) findViewById(R.id.rl_daynum);
		interruptRow = (RelativeLayout) findViewById(R.id.rl_interrupt);
		intervaAltRow = (RelativeLayout) findViewById(R.id.rl_interva);

		dayNumText = (TextView) findViewById(R.id.tv_daynum);
		interruptText = (TextView) findViewById(R.id.tv_interrupt);

		intervalDayText = (TextView) findViewById(R.id.tv_intervalday);

		week1Text = (TextView) findViewById(R.id.tv_week1);
		// These tags are the day codes written into use_cycle_value and parsed from it on restore.
		week1Text.setTag(1);
		week2Text = (TextView) findViewById(R.id.tv_week2);
		week2Text.setTag(2);
		week3Text = (TextView) findViewById(R.id.tv_week3);
		week3Text.setTag(3);
		week4Text = (TextView) findViewById(R.id.tv_week4);
		week4Text.setTag(4);
		week5Text = (TextView) findViewById(R.id.tv_week5);
		week5Text.setTag(5);
		week6Text = (TextView) findViewById(R.id.tv_week6);
		week6Text.setTag(6);
		week7Text = (TextView) findViewById(R.id.tv_week7);
		week7Text.setTag(0);

		todayImage = (ImageView) findViewById(R.id.img_today);
		weekImage = (ImageView) findViewById(R.id.img_week);
		cycleImage = (ImageView) findViewById(R.id.img_cycle);
		intervaImage = (ImageView) findViewById(R.id.img_interva);

		todayRow.setOnClickListener(this);
		weekRow.setOnClickListener(this);
		cycleRow.setOnClickListener(this);
		intervaRow.setOnClickListener(this);
		interruptRow.setOnClickListener(this);
		intervaAltRow.setOnClickListener(this);
		intervalDayRow.setOnClickListener(this);
		week1Text.setOnClickListener(this);
		week2Text.setOnClickListener(this);
		week3Text.setOnClickListener(this);
		week4Text.setOnClickListener(this);
		week5Text.setOnClickListener(this);
		week6Text.setOnClickListener(this);
		week7Text.setOnClickListener(this);
		dayNumRow.setOnClickListener(this);

		// Restores an earlier choice. The mode comes from use_cycle, where the default 0 means
		// none, and its value comes from the extra keyed USE_CYCLE_VALUE.
		useCycle = getIntent().getIntExtra("use_cycle", 0);
		useCycleValue = getIntent().getStringExtra("USE_CYCLE_VALUE");
		if (useCycle == 1) {
			// 今天
			selectTodayMode();

		} else if (useCycle == 2) {
			// 间隔 - 点亮间隔
			selectIntervalMode();
			// The restored interval is shown and stored, so pressing done right away returns it
			// unchanged.
			intervalDayText.setText(useCycleValue);
			intervalDays = useCycleValue;

		} else if (useCycle == 3) {
			// 周
			selectWeekMode();
			// Each listed code toggles its weekday once through the same select methods, so the
			// count and check marks match a manual choice. A code listed twice toggles back off,
			// and codes outside 0 to 6 are ignored.
			String weeks[] = useCycleValue.split(",");
			try {
				for (String week : weeks) {
					if (week.equals("0"))
						selectWeek7();
					if (week.equals("1"))
						selectWeek1();
					if (week.equals("2"))
						selectWeek2();
					if (week.equals("3"))
						selectWeek3();
					if (week.equals("4"))
						selectWeek4();
					if (week.equals("5"))
						selectWeek5();
					if (week.equals("6"))
						selectWeek6();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (useCycle == 4) {
			// 周期
			selectCycleMode();
			try {
				// "7,3" gives dayNum "7" and interruptNum "3". A value without a comma throws at
				// days[1] after dayNum is already set; the exception is caught and printed, and
				// neither label is updated.
				String days[] = useCycleValue.split(",");
				dayNum = days[0];
				interruptNum = days[1];

				dayNumText.setText(dayNum);
				interruptText.setText(interruptNum);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
}
