/*
 * Shows one medication record, held in the static currentMedicine field, and lets the user set how
 * often it is taken: every day, every other day, on chosen weekdays, or on one day of the month.
 * onCreate binds the views, reads the "type" extra, builds the 35-cell month grid, then calls
 * showMedicineInfo to fill the fields and pre-select the saved days, and refreshMonthGrid to
 * attach the grid adapter. Tapping the tip area opens PlanDialog, which writes a cycle code from 1
 * to 4 into currentMedicine and swaps the visible selection area through showCycleLabel. The add
 * button checks the times-per-day input and the selected days, writes them back into
 * currentMedicine, and finishes with RESULT_OK. The caller must set currentMedicine first, because
 * the add path and PlanDialog use it without a null check.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.mycase;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.bean.PwEyIllnessCaseMedicine;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CellPharmacy extends CellXiaojingBase implements View.OnClickListener {
    /**
     * 周一至周六的 tag 为 1-6，周日(weekSeven)的 tag 为 0
     */
    TextView weekOne, weekTwo, weekThree, weekFour, weekFive, weekSix,
            weekSeven;
    /**
     * Grid of month-day cells backed by monthItems; its clicks are handled by the adapter listener
     * built in refreshMonthGrid.
     */
    GridView monthGrid;

    /**
     * Created on the first refreshMonthGrid call; later calls only notify it of changes.
     */
    SimpleModeAdapter adapter;
    /**
     * Shows the name of the current cycle in that cycle's colour; set only through showCycleLabel.
     */
    TextView tipType;
    /**
     * Tapping this area opens PlanDialog, except in read-only mode.
     */
    View tipLayout;

    Button addButton;
    TextView drugNameView, useLevelView, manufacturerView;
    /**
     * Parsed as an int when add is pressed; a stored times_day of -1 is shown as empty.
     */
    EditText timesPerDayInput;

    ImageView photoView;
    ImageView moreView;

    /**
     * Taken from the "type" extra, or -1 if absent; the value 2 means read-only, and then onClick
     * ignores every click and the add button is hidden.
     */
    int pageType;

    //当前处理的用药信息
    public static PwEyIllnessCaseMedicine currentMedicine;


    /**
     * 显示用药信息
     */
    private void showMedicineInfo() {
        // Text fields are filled only when a record exists; showing -1 as an empty field means the
        // user has to type a count before adding.
        if (currentMedicine != null) {
            drugNameView.setText(currentMedicine.getMedicine_name());
            useLevelView.setText(currentMedicine.getUsage_dosage());
            manufacturerView.setText(currentMedicine.getFactory_name());
            timesPerDayInput.setText(currentMedicine.getTimes_day() == -1 ? "" : currentMedicine.getTimes_day() + "");
            // Sets the numeric keyboard, then moves the caret to the end of the pre-filled count.
            timesPerDayInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            Selection.setSelection(timesPerDayInput.getText(),
                    timesPerDayInput.length());
            ImageLoader.getInstance().displayImage(currentMedicine.getPic_url(),
                    photoView);
        }
        // With no record, nothing is pre-selected and the cycle areas stay as the layout defines
        // them.
        if (currentMedicine == null) {
            return;
        }
        // Cycle codes are 1 every day, 2 every other day, 3 weekly, 4 monthly, the same codes
        // PlanDialog writes; any other code leaves the label unchanged.
        if (currentMedicine.getUse_cycle() == 1) {  //每天
            showCycleLabel(getResources().getString(R.string.pharmacy_day), getResources().getColor(R.color.pharmacy_plan_day_color));
        } else if (currentMedicine.getUse_cycle() == 2) {   //每隔一天
            showCycleLabel(getResources().getString(R.string.pharmacy_dieb), getResources().getColor(R.color.pharmacy_plan_dieb_color));

        } else if (currentMedicine.getUse_cycle() == 3) {   //每周

            showCycleLabel(getResources().getString(R.string.pharmacy_week), getResources().getColor(R.color.pharmacy_plan_week_color));
            // Must come after showCycleLabel, which hides all three areas first.
            findViewById(R.id.week_tip_layout).setVisibility(View.VISIBLE);

            // The weekly value is comma-separated day numbers in the tag scheme, 0 for Sunday and
            // 1-6 for Monday-Saturday; for example "0,3" selects weekSeven and weekThree, and an
            // entry that is not an integer throws NumberFormatException.
            String[] days = currentMedicine.getUse_cycle_value().split(",");

            for (String day : days) {
                switch (Integer.valueOf(day)) {
                    case 0: //周日
                        weekSeven.setSelected(true);
                        break;
                    case 1: //周一
                        weekOne.setSelected(true);
                        break;
                    case 2:
                        weekTwo.setSelected(true);
                        break;
                    case 3:
                        weekThree.setSelected(true);
                        break;
                    case 4:
                        weekFour.setSelected(true);
                        break;
                    case 5:
                        weekFive.setSelected(true);
                        break;
                    case 6:
                        weekSix.setSelected(true);
                        break;
                    // Numbers outside 0-6 select nothing.
                    default:
                        break;
                }
            }
        } else if (currentMedicine.getUse_cycle() == 4) {   //每月
            showCycleLabel(getResources().getString(R.string.pharmacy_month), getResources().getColor(R.color.pharmacy_plan_month_color));
            findViewById(R.id.month_tip_layout).setVisibility(View.VISIBLE);
            // The monthly value is one day number, and day d is cell d-1; for example "15" checks
            // monthItems[14]. This depends on onCreate filling monthItems before this method runs.
            int day = Integer.valueOf(currentMedicine.getUse_cycle_value());
            AdapterItem item = (AdapterItem) monthItems.get(day - 1).getItems().get(0);
            item.setChecked(true);
        }

    }

    /**
     * 显示用药周期，并隐藏各周期的选择区域
     */
    private void showCycleLabel(String label, int labelColor) {
        // Sets the label text and colour, then hides all three selection areas; callers make the
        // one they need visible again afterwards.
        tipType.setText(label);
        tipType.setTextColor(labelColor);

        findViewById(R.id.dieb_tip_layout).setVisibility(View.GONE);
        findViewById(R.id.week_tip_layout).setVisibility(View.GONE);
        findViewById(R.id.month_tip_layout).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // In read-only mode, weekday toggles, add and the tip area all do nothing.
        if (pageType == 2) {
            return;
        }
        switch (v.getId()) {
            // Weekday cells only toggle their selected state; the selection is read back only when
            // add is pressed.
            case R.id.week_1:
                weekOne.setSelected(!weekOne.isSelected());
                break;
            case R.id.week_2:
                weekTwo.setSelected(!weekTwo.isSelected());
                break;
            case R.id.week_3:
                weekThree.setSelected(!weekThree.isSelected());
                break;
            case R.id.week_4:
                weekFour.setSelected(!weekFour.isSelected());

                break;
            case R.id.week_5:
                weekFive.setSelected(!weekFive.isSelected());
                break;
            case R.id.week_6:
                weekSix.setSelected(!weekSix.isSelected());
                break;
            case R.id.week_7:
                weekSeven.setSelected(!weekSeven.isSelected());
                break;

            case R.id.add_btn:
                //每日次数
                String times = timesPerDayInput.getText().toString();
                // An empty count stops here, before currentMedicine is changed.
                if (!StringUtils2.isNotEmpty(times)) {
                    PluginBaseActivity.showToast("每日次数不能为空");
                    return;
                }
                // Text that is not an integer, such as "2.5", or a value beyond the int range
                // fails to parse and aborts. times_day is written before the cycle checks, so a
                // later "no date" failure still leaves the new count in currentMedicine.
                try {
                    currentMedicine.setTimes_day(Integer.valueOf(times));
                } catch (Exception e) {
                    PluginBaseActivity.showToast("每日次数格式不正确");
                    return;
                }

                // A code outside 1-4 leaves use_cycle_value untouched and still finishes with
                // RESULT_OK.
                int cycle = currentMedicine.getUse_cycle();

                // The every-day and every-other-day cycles carry no value, so it is cleared to
                // null.
                if (cycle == 1) {   //每天
                    currentMedicine.setUse_cycle_value(null);
                } else if (cycle == 2) {    //每隔一天
                    currentMedicine.setUse_cycle_value(null);
                } else if (cycle == 3) {    //每周
                    // Sunday is collected first, so the days come out in the order 0,1,...,6; for
                    // example Sunday plus Wednesday gives "0,3", the format showMedicineInfo
                    // parses.
                    List<TextView> labels = new ArrayList<>();
                    if (weekSeven.isSelected()) {
                        labels.add(weekSeven);
                    }
                    if (weekOne.isSelected()) {
                        labels.add(weekOne);
                    }
                    if (weekTwo.isSelected()) {
                        labels.add(weekTwo);
                    }
                    if (weekThree.isSelected()) {
                        labels.add(weekThree);
                    }
                    if (weekFour.isSelected()) {
                        labels.add(weekFour);
                    }
                    if (weekFive.isSelected()) {
                        labels.add(weekFive);
                    }
                    if (weekSix.isSelected()) {
                        labels.add(weekSix);
                    }
                    if (labels.size() == 0) {
                        PluginBaseActivity.showToast("没有选择日期");
                        return;
                    }
                    String value = "";
                    for (TextView textView : labels) {
                        // The tags are the Integers set in onCreate, so each selected day adds its
                        // digit followed by a comma.
                        if (StringUtils2.isNotEmpty(textView.getTag().toString())) {
                            value = value + textView.getTag().toString() + ",";
                        }
                    }
                    // Drops the trailing comma; the empty check above guarantees at least one "n,"
                    // so the substring never goes negative.
                    String newValue = value.substring(0, value.length() - 1);
                    currentMedicine.setUse_cycle_value(newValue);
                } else if (cycle == 4) {    //每月
                    // The text of the first checked cell (1-31) becomes the value; the grid click
                    // handler keeps at most one cell checked.
                    String checkedNumber = "";
                    for (AdapterRow ar : monthItems) {
                        List<AdapterItem> items = ar.getItems();
                        TextItem dItem = (TextItem) AdapterItem.findById(items, R.id.pharmacy_month_day);
                        if (dItem.isChecked()) { //选择中
                            checkedNumber = dItem.getText();
                            break;
                        }
                    }
                    if (!StringUtils2.isNotEmpty(checkedNumber)) {
                        PluginBaseActivity.showToast("没有选择日期");
                        return;
                    }

                    currentMedicine.setUse_cycle_value(checkedNumber);
                }

                // The result carries no data; the caller reads the updated values from the static
                // currentMedicine.
                setResult(RESULT_OK);
                finish();

                break;
            case R.id.tip_layout:
                new PlanDialog(this).show();
                break;
            default:
                break;
        }
    }


    /**
     * 每月日期的选择网格
     */
    List<AdapterRow> monthItems = new ArrayList<>();

    /**
     * The first call builds the adapter and its click handler and binds it to monthGrid, so
     * monthGrid and monthItems must already be set; later calls just redraw.
     */
    private void refreshMonthGrid() {
        if (adapter == null) {
            AdapterBuilder ab = new AdapterBuilder();
            ab.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                @Override
                public final void onClick(View v, View v2, ViewGroup p, int pos) {
                    AdapterRow clickedRow = monthItems.get(pos);
                    List<AdapterItem> clickItems = clickedRow.getItems();
                    TextItem clickedItem = (TextItem) AdapterItem.findById(clickItems, R.id.pharmacy_month_day);

                    // Clears every cell, then toggles the tapped one, which is now unchecked, so
                    // it always ends up checked. For example, with day 5 checked, tapping day 5
                    // again leaves it checked and tapping day 9 moves the check to 9.
                    for (AdapterRow ar : monthItems) {
                        List<AdapterItem> items = ar.getItems();
                        TextItem item = (TextItem) AdapterItem.findById(items, R.id.pharmacy_month_day);
                        item.setChecked(false);
                    }
                    clickedItem.setChecked(!clickedItem.isChecked());
                    // The adapter exists by now, so this only calls notifyDataSetChanged to redraw
                    // the check state.
                    refreshMonthGrid();
                }
            });

            adapter = new SimpleModeAdapter(this, monthItems, ab);
            monthGrid.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_pharmacy);
        TitleBarHelper.setupTitleWithRight(this, "添加用药", "", null);

        drugNameView = (TextView) findViewById(R.id.drug_name_content);
        useLevelView = (TextView) findViewById(R.id.use_level_content);
        manufacturerView = (TextView) findViewById(R.id.manufacturers_content);
        timesPerDayInput = (EditText) findViewById(R.id.times_per_day);

        photoView = (ImageView) findViewById(R.id.iv_photo);


        addButton = (Button) findViewById(R.id.add_btn);
        addButton.setOnClickListener(this);

        moreView = (ImageView) findViewById(R.id.more);

        monthGrid = (GridView) findViewById(R.id.month_tip_select_id);

        tipLayout = findViewById(R.id.tip_layout);
        tipLayout.setOnClickListener(this);

        monthGrid = (GridView) findViewById(R.id.month_tip_select_id);
        tipType = (TextView) findViewById(R.id.tip_type_id);

        // Read before the week views are bound, so only views found above this line exist when
        // read-only mode is set up.
        pageType = getIntent().getIntExtra("type", -1);
        if (pageType == 2) {
            //查看模式：隐藏添加按钮，禁止修改
            addButton.setVisibility(View.GONE);
            //不可点击
            if (weekOne != null) {
                weekOne.setClickable(false);
            }
            if (weekTwo != null) {
                weekTwo.setClickable(false);
            }
            if (weekThree != null) {
                weekThree.setClickable(false);
            }
            if (weekFour != null) {
                weekFour.setClickable(false);
            }
            if (weekFive != null) {
                weekFive.setClickable(false);
            }
            if (weekSix != null) {
                weekSix.setClickable(false);
            }
            if (weekSeven != null) {
                weekSeven.setClickable(false);
            }
            if (monthGrid != null) {
                monthGrid.setClickable(false);
            }
            tipLayout.setClickable(false);

            // Disabled and unfocusable so the count cannot be edited in read-only mode.
            timesPerDayInput.setClickable(false);
            timesPerDayInput.setEnabled(false);
            timesPerDayInput.setFocusable(false);

            // The arrow is hidden because the tip area no longer opens the dialog.
            moreView.setVisibility(View.GONE);

        }

        // These tags become the digits that onClick writes into use_cycle_value.
        weekOne = (TextView) findViewById(R.id.week_1);
        weekOne.setTag(1);
        weekTwo = (TextView) findViewById(R.id.week_2);
        weekTwo.setTag(2);
        weekThree = (TextView) findViewById(R.id.week_3);
        weekThree.setTag(3);
        weekFour = (TextView) findViewById(R.id.week_4);
        weekFour.setTag(4);
        weekFive = (TextView) findViewById(R.id.week_5);
        weekFive.setTag(5);
        weekSix = (TextView) findViewById(R.id.week_6);
        weekSix.setTag(6);
        weekSeven = (TextView) findViewById(R.id.week_7);
        weekSeven.setTag(0);

        weekOne.setOnClickListener(this);
        weekTwo.setOnClickListener(this);
        weekThree.setOnClickListener(this);
        weekFour.setOnClickListener(this);
        weekFive.setOnClickListener(this);
        weekSix.setOnClickListener(this);
        weekSeven.setOnClickListener(this);

        //月插入数据到grid
        monthItems.clear();
        for (int i = 0; i < 35; i++) {
            AdapterRow tmp = new AdapterRow();
            tmp.setLayoutId(R.layout.item_pharmacy_month_select);
            List<AdapterItem> items = new ArrayList<>();
            TextItem month_day = new TextItem();
            month_day.setViewId(R.id.pharmacy_month_day);
            month_day.setText(i + 1 + "");
            if (i > 30) {
                month_day.setVisibility(View.INVISIBLE);//隐藏第31天之后的格子
            }
            items.add(month_day);

            tmp.setItems(items);
            monthItems.add(tmp);
        }

        // Runs after the week views and monthItems exist, because it selects among them;
        // refreshMonthGrid follows so the first draw already shows the saved month day.
        showMedicineInfo();
        refreshMonthGrid();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Lists the four cycles and highlights the current one; picking a cycle updates the label,
     * shows the matching area, stores the code in currentMedicine and closes the dialog. The
     * context is the activity itself, so the cast to Activity finds its views.
     */
    final class PlanDialog extends Dialog implements View.OnClickListener {
        protected Context context;

        public PlanDialog(Context context) {
            super(context, R.style.TipPlan);
            this.context = context;
            setCanceledOnTouchOutside(true);
        }

        @Override
        protected final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_select_pharmacy_time);

            TextView day, dieb, week, month;
            day = (TextView) findViewById(R.id.day);
            dieb = (TextView) findViewById(R.id.dieb);
            week = (TextView) findViewById(R.id.week);
            month = (TextView) findViewById(R.id.month);

            day.setOnClickListener(this);
            dieb.setOnClickListener(this);
            week.setOnClickListener(this);
            month.setOnClickListener(this);


            // Only the current code gets the button shape and white text; a code outside 1-4
            // leaves all four options in their layout style.
            int checkNumber = currentMedicine.getUse_cycle();
            if (checkNumber == 1) { //day
                day.setBackgroundResource(R.drawable.common_button_shape_normal);
                day.setTextColor(CellPharmacy.this.getResources().getColor(
                        R.color.white_text_color));
            } else if (checkNumber == 2) {  //dieb
                dieb.setBackgroundResource(R.drawable.common_button_shape_normal);
                dieb.setTextColor(CellPharmacy.this.getResources().getColor(
                        R.color.white_text_color));

            } else if (checkNumber == 3) {  //week
                week.setBackgroundResource(R.drawable.common_button_shape_normal);
                week.setTextColor(CellPharmacy.this.getResources().getColor(
                        R.color.white_text_color));
            } else if (checkNumber == 4) {  //month
                month.setBackgroundResource(R.drawable.common_button_shape_normal);
                month.setTextColor(CellPharmacy.this.getResources().getColor(
                        R.color.white_text_color));
            }
        }

        @Override
        public final void onClick(View v) {
            switch (v.getId()) {
                // Month and week re-show their area after showCycleLabel hides all; day and
                // every-other-day show none. Earlier weekday selections and a checked month day
                // are not cleared, so switching back shows them again and add reads them.
                case R.id.month:
                    showCycleLabel(CellPharmacy.this.getResources().getString(R.string.pharmacy_month), CellPharmacy.this.getResources().getColor(R.color.pharmacy_plan_month_color));
                    ((Activity) context).findViewById(R.id.month_tip_layout)
                            .setVisibility(View.VISIBLE);
                    currentMedicine.setUse_cycle(4);
                    dismiss();
                    break;
                case R.id.dieb:
                    showCycleLabel(CellPharmacy.this.getResources().getString(R.string.pharmacy_dieb), CellPharmacy.this.getResources().getColor(R.color.pharmacy_plan_dieb_color));
                    currentMedicine.setUse_cycle(2);
                    dismiss();
                    break;
                case R.id.week:
                    showCycleLabel(CellPharmacy.this.getResources().getString(R.string.pharmacy_week), CellPharmacy.this.getResources().getColor(R.color.pharmacy_plan_week_color));
                    ((Activity) context).findViewById(R.id.week_tip_layout)
                            .setVisibility(View.VISIBLE);
                    currentMedicine.setUse_cycle(3);
                    dismiss();
                    break;
                case R.id.day:
                    showCycleLabel(CellPharmacy.this.getResources().getString(R.string.pharmacy_day), CellPharmacy.this.getResources().getColor(R.color.pharmacy_plan_day_color));
                    currentMedicine.setUse_cycle(1);
                    dismiss();
                    break;

                default:
                    break;
            }
        }
    }

}
