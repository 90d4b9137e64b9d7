/*
 * Activity screen that collects a patient's name, age, gender, disease and check sheets, then
 * sends them as a report-reading request for the doctor whose id arrives in the launch intent.
 * onCreate injects views, reads the intent extras and calls loadReport. loadReport either fills
 * and locks the form from an existing record (loadState 2) or prefills it from personal info
 * (loadState 1). Pickers and child screens feed values back through onActivityResult; each
 * replaces checkInfos and rebuilds the list through refreshCheckList. The submit click validates
 * the form and calls submitUpdate or submitNew, which flatten photo sheets into image URL arrays
 * before sending and then open the next-step screen.
 */
package com.belvimex.xy.patient.ui.cell.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.hospital.HospitalTasks;
import com.belvimex.xy.common.engine.hospital.bean.Disease;
import com.belvimex.xy.common.engine.hospital.callback.DiseaseListCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.compont.SingleStringPickerDialog;
import com.belvimex.xy.common.ui.compont.TimeLineListView;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.engine.docmanage.callback.ProblemInfoCallback;
import com.belvimex.xy.patient.engine.docmanage.callback.ReportReadCallback;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.bean.MyInfo;
import com.belvimex.xy.patient.engine.personal.callback.MyInfoCallback;
import com.belvimex.xy.patient.ui.cell.doctor.adapter.CheckListAdapter;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckBaseInfo;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckElectronic;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckInfo;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckPaperEdit;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckPaperinfo;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckSaveInfo;
import com.belvimex.xy.patient.ui.cell.doctor.bean.HosCheckList;
import com.belvimex.xy.patient.ui.cell.doctor.bean.ProblemInfo;
import com.belvimex.xy.patient.ui.cell.doctor.bean.ReportRead;
import com.belvimex.xy.patient.ui.cell.doctor.callback.ClickCallback;
import com.belvimex.xy.patient.ui.cell.doctor.callback.StepProgressStyler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description: 医报解读信息填写页.<br/>
 */
@ContentView(R.layout.cell_reportread)
public class CellReportRead extends CellXiaojingBase implements
        OnWheelChangedListener, ClickCallback {

    @ViewInject(R.id.imageView1)
    private ImageView imageViewOne;
    @ViewInject(R.id.imageView2)
    private ImageView imageViewTwo;
    @ViewInject(R.id.imageView3)
    private ImageView imageViewThree;
    @ViewInject(R.id.imageView4)
    private ImageView imageViewFour;
    @ViewInject(R.id.editText2)
    private TextView editText2;
    @ViewInject(R.id.editText3)
    private TextView editText3;
    @ViewInject(R.id.editText4)
    private TextView editText4;
    @ViewInject(R.id.editText5)
    private TextView editText5;
    @ViewInject(R.id.editText6)
    private TextView editText6;
    /**
     * Personal info from the new-record path; stays null until that request succeeds.
     */
    MyInfo myInfo;
    /**
     * Disease picked from the list dialog or built from the search result. submitUpdate falls back
     * to the loaded record's disease id while this is null.
     */
    Disease disease;
    private Display display;
    /**
     * Age sheet opened from the age row; its cancel and ok listeners dismiss it through this
     * field, which is assigned before the sheet is shown.
     */
    Dialog dialog;
    /**
     * Age the wheel currently shows: seeded when the sheet opens, updated by onChanged and copied
     * into etAge only when ok is tapped.
     */
    int selectedAge;
    AbstractWheel ageWheel;
    private int doctorId;
    private String reportReadCode;
    /**
     * Record id copied from the loaded report; only submitNew forwards it to the next screen.
     */
    private int unscrambleId;
    private int proCode;
    private String goodsCode;
    private CheckListAdapter adapter;
    @ViewInject(R.id.list_check)
    private TimeLineListView listCheck;
    @ViewInject(R.id.et_name)
    EditText etName;
    @ViewInject(R.id.et_age)
    TextView etAge;
    @ViewInject(R.id.et_gender)
    TextView etGender;
    @ViewInject(R.id.rl_age)
    RelativeLayout rlAge;
    @ViewInject(R.id.rl_gender)
    RelativeLayout rlGender;
    @ViewInject(R.id.et_disease)
    TextView etDisease;
    @ViewInject(R.id.textView1)
    private TextView label1;
    @ViewInject(R.id.textView2)
    private TextView label2;
    @ViewInject(R.id.textView3)
    private TextView label3;
    @ViewInject(R.id.textView4)
    private TextView label4;
    @ViewInject(R.id.textView5)
    private TextView label5;

    /**
     * Check sheets shown in the list, where type 0 is an electronic sheet and type 1 a photo
     * sheet. Child screens replace the whole list object rather than merging into it, so
     * refreshCheckList must run afterwards.
     */
    private List<CheckInfo> checkInfos = new ArrayList<>();
    /**
     * Request payload list, cleared and rebuilt from checkInfos on every submit.
     */
    private List<CheckInfo> selectedCheckInfos = new ArrayList<>();
    /**
     * Electronic report selection returned by the electronic screen and handed back to it the next
     * time it opens.
     */
    private List<HosCheckList> hosCheckLists = new ArrayList<>();
    /**
     * Request body shared by both submit paths. Gender is written as soon as it is known (0 for 男,
     * 1 for 女); the other fields are filled at submit time.
     */
    private CheckSaveInfo saveInfo = new CheckSaveInfo();
    /**
     * Electronic sheet entries, taken from loaded type-0 sheets or from the electronic screen's
     * result. They go to the list adapter and to the electronic screen.
     */
    private List<CheckElectronic> electronics = new ArrayList<>();
    private List<CheckInfo> paperCheckInfos = new ArrayList<>();
    /**
     * 0 until a load succeeds, 1 when no record exists, 2 when a record was loaded. Submit does
     * nothing while this is 0.
     */
    private int loadState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any view field is touched below, or those fields are still
        // null.
        x.view().inject(this);
        // Missing extras leave the ids at 0 and the codes at null; all of them are passed on
        // unchanged to the next-step screen.
        doctorId = getIntent().getIntExtra("doctorId", 0);
        reportReadCode = getIntent().getStringExtra("report_read_code");
        proCode = getIntent().getIntExtra("pro_code", 0);
        goodsCode = getIntent().getStringExtra("goods_code");
        // Only an inserted chunk that is exactly one space is replaced by an empty string.
        // Returning null keeps the input as typed, so pasting "a b" still passes while a lone
        // typed space is dropped.
        etName.setFilters(new InputFilter[]{new InputFilter() {          ///输入内容为空格的话就不显示
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.toString().equals(" ")) {
                    return "";
                }
                return null;
            }
        }});
        //医报解读title样式
        TitleBarHelper.setupTitleWithRight(this,
                "提交资料",
                "", new TitleBar.TitleBarClickListener() {

                    // Back in the title bar just closes this screen; nothing is saved.
                    @Override
                    protected void onClickBack(Activity activity) {
                        finish();
                    }
                });
        StepProgressStyler.applyStage(this,
                label1, label2, label3,label4, label5,
                imageViewOne, imageViewTwo, imageViewThree, imageViewFour,
                editText6, editText5, editText4, editText3, editText2, 1);
        // Loading runs last, after the title and the step styling are in place.
        loadReport();

    }

    private ReportRead reportRead = new ReportRead();

    private void loadReport() {
        // The dialog stays up until the fetch callback dismisses it on either outcome.
        LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(this));
        loadingDialog.show();
        // The result can arrive off the main thread, so all view work is posted with
        // runOnUiThread.
        DocManager.getInstance().fetchDocItem(doctorId, new ReportReadCallback() {
            @Override
            public void onResult(final RequestContentResult<ReportRead> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            reportRead = result.getContent();
                            // Non-null content means the doctor already holds a record for this
                            // patient, so the form becomes an edit of it.
                            if (reportRead != null) {  //非新用户上传解读
                                loadState = 2;
                                etName.setText(reportRead.getPatient_name());
                                etDisease.setText(reportRead.getDisease());
                                // Gender 1 is shown as 女 and any other value as 男, with saveInfo
                                // getting 1 or 0 to match; for example, a stored 2 shows 男 and is
                                // saved as 0.
                                etGender.setText(reportRead != null && reportRead.getGender() != 1 ? "男" : "女");
                                saveInfo.setGender(reportRead.getGender() == 1 ? 1 : 0);
                                etAge.setText("" + reportRead.getAge());
                                // Name, age and gender are locked so the loaded values go back
                                // unchanged on update.
                                etName.setClickable(false);
                                etName.setCursorVisible(false);
                                etName.setFocusable(false);
                                rlAge.setClickable(false);
                                rlGender.setClickable(false);
                                unscrambleId = reportRead.getUnscramble_id(); //旧信息修改时提交的编号
                                if (reportRead.getUnscramble_interpret().size() > 0) { //有提交的资料
                                    checkInfos = reportRead.getUnscramble_interpret();
                                    // For each type-0 sheet, its data entries are cast to
                                    // CheckElectronic and appended to electronics, so the adapter
                                    // and the electronic screen see which electronic sheets are
                                    // already chosen.
                                    for (int i = 0; i < checkInfos.size(); i++) { //为医院定制电子检查单设置赋值
                                        if (checkInfos.get(i).getType() == 0) {
                                            for (int j = 0; j < checkInfos.get(i).getData().size(); j++) {
                                                CheckElectronic electronic = new CheckElectronic();
                                                electronic = (CheckElectronic) checkInfos.get(i).getData().get(j);
                                                electronics.add(electronic);
                                            }
                                        }
                                    }
                                    refreshCheckList();
                                }
                            } else {  //新用户
                                // No record exists yet, so personal info is fetched to prefill the
                                // form.
                                loadState = 1;
                                PersonalTaskLauncher.getInstance().fetchMyInfo(new MyInfoCallback() {  //获取个人信息
                                    @Override
                                    public void onResult(final RequestContentResult<MyInfo> result) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (result.getResultCode().isSuccess()) {
                                                    myInfo = result.getContent();
                                                    // The name row is locked only when the profile holds
                                                    // a non-empty name; otherwise it stays editable.
                                                    if (myInfo != null && !myInfo.getName().equals("")) {                                             //老用户
                                                        etName.setText(myInfo.getName());
                                                        etName.setClickable(false);
                                                        etName.setCursorVisible(false);
                                                        etName.setFocusable(false);
                                                    }
                                                    if (myInfo != null){
                                                        // Same mapping as the loaded path: 1 is 女, anything
                                                        // else 男. Gender is locked whenever a profile came
                                                        // back.
                                                        etGender.setText(myInfo.getGender() == 1 ? "女" : "男");
                                                        saveInfo.setGender(myInfo.getGender() == 1 ? 1 : 0);
                                                        rlGender.setClickable(false);
                                                    }
                                                    // An age of 0 is treated as unknown, which leaves
                                                    // the age row open for the wheel.
                                                    if (myInfo != null && myInfo.getAge() != 0) {
                                                        etAge.setText(myInfo.getAge() + "");
                                                        rlAge.setClickable(false);
                                                    }
                                                } else {
                                                    showToast(ResultMessages.getMessage(result));
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        } else {
                            if (reportRead == null) {
                                // A failed load shows the empty view and toasts the server
                                // message; loadState stays 0, so submit does nothing.
                                EmptyViewHelper.showEmptyView(CellReportRead.this);
                            } else {
                                EmptyViewHelper.showEmptyView(CellReportRead.this);
                            }
                            showToast(ResultMessages.getMessage(result));
                        }
                        // Dismissed after either branch; on the new-user path this happens before
                        // the personal-info request returns.
                        loadingDialog.dismiss();
                    }
                });

            }
        });
    }

    /**
     * The wheel lists ages 1 to 120 as two-digit text, and number is the zero-based index. Age a
     * therefore sits at index a-1; for example, age 35 is index 34 and shows "35".
     */
    private void setupAgeWheel(int number, int age) {

        NumericWheelAdapter adapter1 = new NumericWheelAdapter(
                CellReportRead.this, 1, 120, "%02d");
        adapter1.setItemResource(R.layout.wheel_text_centered);
        adapter1.setItemTextResource(R.id.text);
        ageWheel.setViewAdapter(adapter1);
        ageWheel.setCurrentItem(number);
    }

    /**
     * 刷新检查单列表
     */
    private void refreshCheckList() {
        // Both branches build a fresh adapter because checkInfos and electronics may now be new
        // list objects; an old adapter would keep pointing at the replaced lists. The adapter
        // receives this screen as its ClickCallback.
        if (adapter == null) {
            adapter = new CheckListAdapter(this, checkInfos, checkInfos, this, electronics);
            listCheck.setAdapter(adapter);
        } else {
            adapter = new CheckListAdapter(this, checkInfos, checkInfos, this, electronics);
            listCheck.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * xUtils binds this handler to the listed view ids; the switch then picks the action by
     * resource id.
     */
    @Event(value = {2131559331, 2131559322, 2131559326, 2131559332, 2131559334, 2131558855, 2131559221, 2131559329,
            2131559881})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_age:  //选择年龄
                // The display width is used as the sheet's minimum width, so the age sheet spans
                // the screen.
                display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay();
                LayoutInflater inflater = LayoutInflater.from(this);
                View view = inflater.inflate(R.layout.dialog_age_edit, null);
                view.setMinimumWidth(display.getWidth());
                TextView cancel = (TextView) view.findViewById(R.id.cancel);
                TextView ok = (TextView) view.findViewById(R.id.ok);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        etAge.setText("" + selectedAge);
                        dialog.dismiss();
                    }
                });
                ageWheel = (AbstractWheel) view.findViewById(R.id.np_height);
                ageWheel.setVisibleItems(5);
                // Existing text seeds both the wheel and selectedAge. For example, "42" gives
                // selectedAge 42 and index 41. If the integer parse fails, selectedAge keeps its
                // previous value.
                if (StringUtils2.isNotEmpty(etAge.getText().toString())) {
                    try {
                        selectedAge = Integer.valueOf(etAge.getText().toString());
                    } catch (Exception ignored) {
                        ;
                    }
                    setupAgeWheel((int) Double.parseDouble(etAge.getText().toString()) - 1, 1);
                } else {
                    // Empty age defaults to 35, which is index 34 on the 1-based wheel.
                    selectedAge = 35;
                    setupAgeWheel(34, 1);
                }
                // Wheel changes go to onChanged, which keeps selectedAge in step until ok copies
                // it.
                ageWheel.addChangingListener(this);
                dialog = new Dialog(CellReportRead.this, R.style.ActionSheetDialogStyle);
                dialog.setContentView(view);
                Window dialogWindow = dialog.getWindow();
                // Bottom-left gravity with zero offsets, together with the full-width view, pins
                // the dialog as a bottom sheet.
                dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.x = 0;
                lp.y = 0;
                dialogWindow.setAttributes(lp);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            case R.id.rl_gender: //选择性别
                List<String> strings = new ArrayList<>();
                strings.add("男");
                strings.add("女");
                // Preselects row 0 (男) when the saved gender is 0, otherwise row 1 (女).
                int i = saveInfo.getGender() == 0 ? 0 : 1;
                SingleStringPickerDialog pickerDialog = new SingleStringPickerDialog(this, R.style.ActionSheetDialogStyle, strings, new SingleStringPickerDialog.OnStringPickedListener() {
                    @Override
                    public void onStringPicked(String object, int position) {
                        etGender.setText(object);
                        // Maps the pick back onto the 0/1 code sent in saveInfo.
                        if (object.equals("男")) {
                            saveInfo.setGender(0);
                        } else if (object.equals("女")) {
                            saveInfo.setGender(1);
                        }

                    }
                }, i);
                pickerDialog.show();
                break;
            case R.id.rl_disease:  //从列表中选择疾病
                final LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                        new LoadingDialogBase.FinishOnCancelListener(this));
                loadingDialog.show();
                // The disease list is fetched again each time the row is tapped, behind a loading
                // dialog.
                HospitalTasks.getInstance().queueDiseaseList(new DiseaseListCallback() {
                    @Override
                    public void onDiseaseListResult(final RequestContentResult<List<Disease>> result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.getResultCode().isSuccess()) {
                                    // Names are added in the same order as diseases, so the picker
                                    // position indexes diseases directly; picking position 2
                                    // selects diseases.get(2).
                                    diseases.clear();
                                    diseases = result.getContent();
                                    List<String> disease_names = new ArrayList<String>();
                                    if (StringUtils2.isNotEmpty(diseases)) {
                                        for (Disease medicine : diseases) {
                                            disease_names.add(medicine.getDisease_name());
                                        }
                                    }
                                    SingleStringPickerDialog pickerDialog = new SingleStringPickerDialog(CellReportRead.this, R.style.ActionSheetDialogStyle, disease_names, new SingleStringPickerDialog.OnStringPickedListener() {
                                        @Override
                                        public void onStringPicked(String object, int position) {
                                            disease = diseases.get(position);
                                            etDisease.setText(disease.getDisease_name());
                                        }
                                    }, disease == null ? "" : disease.getDisease_name());
                                    pickerDialog.show();
                                } else {
                                    showToast(ResultMessages.getMessage(result));
                                }
                                loadingDialog.dismiss();
                            }
                        });
                    }
                });
                break;
            case R.id.rl_electronic:
                //跳转到电子报告页
                Intent electronicIntent = new Intent(this, CellSelectElectronic.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ELECTROICNAMES", (Serializable) electronics);   //传递已选择的的电子检查单
                bundle.putSerializable("ELECTROICSELECT", (Serializable) hosCheckLists); //传递电子报告
                bundle.putSerializable("unscramble_interpret", (Serializable) checkInfos);
                electronicIntent.putExtras(bundle);
                startActivityForResult(electronicIntent, 1);
                break;
            case R.id.rl_paper:
                // The photo screen receives the current sheet list and returns under request code
                // 2.
                Intent paperIntent = new Intent(this, CellPaperCheck.class);
                Bundle paperBundle = new Bundle();
                paperBundle.putSerializable("unscramble_interpret", (Serializable) checkInfos);
                paperIntent.putExtras(paperBundle);
                startActivityForResult(paperIntent, 2);
                break;

            case R.id.edit_disease:  //疾病(有搜索功能)
                Intent mIntent = new Intent();
                // The search screen returns under request code 0 with "Medicine_name" and "id"
                // extras.
                mIntent.setClass(this, CellDiseaseSearch.class);
                startActivityForResult(mIntent, 0);
                break;
            case R.id.tv_submit:
                // Checks run in form order, and the first empty field stops with a toast. The name
                // counts as empty only when it is exactly "".
                if (etName.getText().toString().equals("")) {
                    PluginBaseActivity.showToast("请填写就诊人姓名");
                    return;
                }
                if (etAge.getText().toString().equals("")) {
                    PluginBaseActivity.showToast("请填写年龄");
                    return;
                }
                if (etGender.getText().toString().equals("")) {
                    PluginBaseActivity.showToast("请填写性别");
                    return;
                }
                if (etDisease.getText().toString().equals("")) {
                    PluginBaseActivity.showToast("请填写疾病名称");
                    return;
                }
                if (checkInfos.size() == 0) {
                    PluginBaseActivity.showToast("请提交相关检查单");
                    return;
                }
                // Any other state, such as a load that failed or is still pending, submits
                // nothing.
                if (loadState == 1) {       //调用新解读上传
                    submitNew();
                } else if (loadState == 2) {  //调用旧解读修改
                    submitUpdate();
                }
                break;
        }

    }

    private void submitUpdate() {   //旧解读修改上传
        // Update path: the record is resubmitted under its existing unscramble id.
        final LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(this));
        loadingDialog.show();
        saveInfo.setPatient_name(etName.getText().toString());
        saveInfo.setDoctor_id(doctorId);
        saveInfo.setDisease(etDisease.getText().toString());
        // An unchanged disease keeps the loaded record's id; a new pick or search result overrides
        // it.
        if (disease == null) {
            saveInfo.setDisease_id(reportRead.getDisease_id());
        } else {
            saveInfo.setDisease_id(disease.getDisease_id());
        }
        // This id tells the server which existing record to update.
        saveInfo.setUnscramble_id(reportRead.getUnscramble_id());
        selectedCheckInfos.clear();
        saveInfo.setUnscramble_cost(0);
        saveInfo.setAge(Integer.valueOf(etAge.getText().toString()));
        // Type-0 sheets are sent as they are. Type-1 sheets are rebuilt with their time, hospital,
        // department, type and id, and their photo entries collapse into one CheckPaperEdit
        // holding an array of image URLs. For example, a photo sheet with three entries becomes
        // one CheckInfo whose data is a single edit with a 3-element image_url array. Other types
        // are dropped.
        for (int i = 0; i < checkInfos.size(); i++) { //判断类型0为电子检查单，1为拍照检查单
            if (checkInfos.get(i).getType() == 0) {
                selectedCheckInfos.add(checkInfos.get(i));
            } else if (checkInfos.get(i).getType() == 1) {
                CheckInfo checkInfo = new CheckInfo();
                checkInfo.setInspection_time(checkInfos.get(i).getInspection_time());  //检查时间
                checkInfo.setHospital(checkInfos.get(i).getHospital());                 //检查的医院
                checkInfo.setDep_code(checkInfos.get(i).getDep_code());     //检查科室（预留字段）
                checkInfo.setType(checkInfos.get(i).getType());
                checkInfo.setId(checkInfos.get(i).getId());
                CheckPaperinfo checkInfo2 = new CheckPaperinfo();  //选中的检查照片
                List<CheckPaperinfo> checkPaperinfos = new ArrayList<>(); //选中的拍照检查单集合
                for (int j = 0; j < checkInfos.get(i).getData().size(); j++) {
                    checkInfo2 = (CheckPaperinfo) checkInfos.get(i).getData().get(j);
                    checkPaperinfos.add(checkInfo2);
                }
                List<CheckBaseInfo> infos = new ArrayList<>();
                CheckPaperEdit checkPaperEdit = new CheckPaperEdit(); //选中的拍照集合
                String[] image_url = new String[checkPaperinfos.size()];
                for (int w = 0; w < checkPaperinfos.size(); w++) {
                    image_url[w] = checkPaperinfos.get(w).getImage_url();
                }
                checkPaperEdit.setImage_url(image_url);
                infos.add(checkPaperEdit);
                checkInfo.setData(infos);//所选则拍照检查单全部的信息
                selectedCheckInfos.add(checkInfo);
            }
        }
        saveInfo.setUnscramble_interpret(selectedCheckInfos);
        // On success with a non-null problem, it moves to the next step and closes this screen. A
        // null problem leaves the user here with the dialog dismissed.
        DocManager.getInstance().submitCheckInfo(saveInfo, new ProblemInfoCallback() {
            @Override
            public void onResult(final RequestContentResult<ProblemInfo> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            ProblemInfo problemInfo = result.getContent();
                            if (problemInfo.getProblem() != null) {
                                Intent intent = new Intent(CellReportRead.this, CellReportReadNext.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("problems", problemInfo);
                                intent.putExtra("doctorId", doctorId);
                                intent.putExtra("report_read_code", reportReadCode);
                                intent.putExtra("pro_code", proCode);
                                intent.putExtra("goods_code", goodsCode);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            showToast(ResultMessages.getMessage(result));
                        }
                        loadingDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * New-record path: same payload as submitUpdate but sent through saveCheckInfo, with no
     * unscramble id in the body.
     */
    private void submitNew() {     //上传新建解读
        final LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(this));
        loadingDialog.show();
        saveInfo.setPatient_name(etName.getText().toString());  //患者姓名
        saveInfo.setDoctor_id(doctorId);
        saveInfo.setDisease(etDisease.getText().toString());  //疾病名称选择类型
        // There is no fallback id on this path, so disease must already be set by the picker or
        // the search result.
        saveInfo.setDisease_id(disease.getDisease_id());
        selectedCheckInfos.clear();
        saveInfo.setUnscramble_cost(0);
        saveInfo.setAge(Integer.valueOf(etAge.getText().toString()));
        // Flattening is the same as in submitUpdate: electronic sheets pass through, and photo
        // sheets become one edit holding their image URLs.
        for (int i = 0; i < checkInfos.size(); i++) { //判断类型0为电子检查单，1为拍照检查单
            if (checkInfos.get(i).getType() == 0) {
                selectedCheckInfos.add(checkInfos.get(i));
            } else if (checkInfos.get(i).getType() == 1) {
                CheckInfo checkInfo = new CheckInfo();
                checkInfo.setInspection_time(checkInfos.get(i).getInspection_time());  //检查时间
                checkInfo.setHospital(checkInfos.get(i).getHospital());                 //检查的医院
                checkInfo.setDep_code(checkInfos.get(i).getDep_code());     //检查科室（预留字段）
                checkInfo.setType(checkInfos.get(i).getType());
                checkInfo.setId(checkInfos.get(i).getId());
                CheckPaperinfo checkInfo2 = new CheckPaperinfo();  //选中的检查照片
                List<CheckPaperinfo> checkPaperinfos = new ArrayList<>(); //选中的拍照检查单集合
                for (int j = 0; j < checkInfos.get(i).getData().size(); j++) {
                    checkInfo2 = (CheckPaperinfo) checkInfos.get(i).getData().get(j);
                    checkPaperinfos.add(checkInfo2);
                }
                List<CheckBaseInfo> infos = new ArrayList<>();
                CheckPaperEdit checkPaperEdit = new CheckPaperEdit(); //选中的拍照集合
                String[] image_url = new String[checkPaperinfos.size()];
                for (int w = 0; w < checkPaperinfos.size(); w++) {
                    image_url[w] = checkPaperinfos.get(w).getImage_url();
                }
                checkPaperEdit.setImage_url(image_url);
                infos.add(checkPaperEdit);
                checkInfo.setData(infos);//所选则拍照检查单全部的信息
                selectedCheckInfos.add(checkInfo);
            }
        }
        saveInfo.setUnscramble_interpret(selectedCheckInfos);//检查单医院的信息 type=0代表电子报告 type=1代表拍照检查单
        DocManager.getInstance().saveCheckInfo(saveInfo, new ProblemInfoCallback() {
            @Override
            public void onResult(final RequestContentResult<ProblemInfo> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            ProblemInfo problemInfo = result.getContent();
                            if (problemInfo.getProblem() != null) {
                                //验证无误后直接跳转到下一页面进行解读问题填写
                                Intent intent = new Intent(CellReportRead.this, CellReportReadNext.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("problems", problemInfo);
                                intent.putExtra("doctorId", doctorId);
                                intent.putExtra("report_read_code", reportReadCode);
                                intent.putExtra("unscramble_id", unscrambleId);
                                intent.putExtra("pro_code", proCode);
                                intent.putExtra("goods_code", goodsCode);
                                intent.putExtras(bundle);
                                // Forwards unscrambleId, which submitUpdate does not, then closes
                                // this screen right after starting the next one.
                                startActivityForResult(intent, 6);
                                finish();
                            }
                        } else {
                            showToast(ResultMessages.getMessage(result));
                        }
                        loadingDialog.dismiss();
                    }
                });
            }
        });
    }


    /**
     * Last fetched disease list, whose order matches the picker rows built from it.
     */
    List<Disease> diseases = new ArrayList<>();

    /**
     * xUtils routes clicks from the listed ids here; the switch acts only on the back button.
     */
    @Event(value = {R.id.iv_back, R.id.tv_reportread_privacy, R.id.tv_reportread_explain, R.id.tv_reportread_service, R.id.tv_reportread_qus, R.id.bt_confirm})
    private void submit(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    //从电子报告，拍照检查单，疾病，年龄，姓名跳转过来的回调函数
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Defaults to "" when no intent came back; otherwise it holds the "content" extra that the
        // text-returning screens set.
        String content = "";
        if (data != null) {
            content = data.getStringExtra("content");
        }
        switch (requestCode) {
            // Request 7 returns an age as text, applied only on RESULT_OK.
            case 7:
                if (resultCode == RESULT_OK) {
                    etAge.setText(content);
                }
                break;
            // Request 5 replaces the sheet list whenever data is present, whatever the result
            // code.
            case 5:
                if (data != null) {
                    checkInfos.clear();
                    checkInfos = (ArrayList) data.getExtras().getSerializable("unscramble_interpret");
                    refreshCheckList();
                }
                break;
            case 6:
                // Request 6 brings back a doctor id under "docid" and reloads the record for it.
                doctorId = data.getIntExtra("docid", 0);
                loadReport();
                break;

            case 3:
                if (resultCode == RESULT_OK) {
                    etName.setText(content);
                }
                break;
            case 4: //疾病
                if (resultCode == RESULT_OK) {
                    etDisease.setText(content);
                }
                break;
            // Request 0 comes from the disease search. It builds a Disease from the returned name
            // and id, and the id defaults to 0 when missing.
            case 0:
                if (resultCode == RESULT_OK && data != null) {
                    disease = new Disease();
                    etDisease.setText(data.getStringExtra("Medicine_name"));
                    disease.setDisease_name(data.getStringExtra("Medicine_name"));
                    disease.setDisease_id(data.getIntExtra("id", 0));
                }
                break;
            // The returned bundle replaces hosCheckLists, checkInfos and electronics as new
            // objects. Reversing then flips the returned order, so [A, B, C] is shown as [C, B,
            // A].
            case 1:                    //电子检查单返回结果
                if (data != null) {
                    hosCheckLists.clear();
                    checkInfos.clear();
                    Bundle bundle = data.getExtras();
                    hosCheckLists = (ArrayList) bundle.getSerializable("SELECTCHECK"); //电子报告检查单
                    checkInfos = (ArrayList) bundle.getSerializable("unscramble_interpret");
                    electronics = (ArrayList) bundle.getSerializable("ELECTROICNAMES");
                    Collections.reverse(checkInfos);
                }
                // Without data the current list is kept in its order.
                refreshCheckList();
                break;
            case 2:                    //拍照检查单返回结果
                if (data != null) {
                    // Only the sheet list is replaced here; electronics and hosCheckLists keep
                    // their values.
                    checkInfos = (ArrayList) data.getExtras().getSerializable("unscramble_interpret");
                    Collections.reverse(checkInfos);
                }
                // As with the electronic result, the list is reversed only when data came back.
                refreshCheckList();
                break;
        }

    }

    @Override
    public void onChanged(AbstractWheel wheel, int i, int i1) {
        // Only the age wheel is handled. The value is read from the adapter at the wheel's current
        // index rather than from the callback's index arguments.
        switch (wheel.getId()) {
            case R.id.np_height:
                NumericWheelAdapter adapter = (NumericWheelAdapter) this.ageWheel.getViewAdapter();
                selectedAge = adapter.getItemTextRaw(this.ageWheel.getCurrentItem());
                break;

            default:
                break;
        }
    }

    /**
     * Called by the list adapter after a sheet is tapped; it rebuilds the adapter from the current
     * lists.
     */
    @Override
    public void click(View v) {
        refreshCheckList();
    } //点击电子检查单和拍照检查单重绘视图
}
