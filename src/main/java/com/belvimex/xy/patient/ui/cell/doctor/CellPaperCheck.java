/*
 * Lets the user attach photos of a paper examination report, choose a hospital from a
 * server-fetched list and an examination date, then uploads the photos and returns the record to
 * the calling screen. Photos live in a shared album helper keyed "case". refreshPhotos moves that
 * helper's checked items into its submit list each time the screen is created or resumed, and
 * every save path reads that submit list. onCreate takes the caller's list of CheckInfo records
 * from the intent; a successful save appends one record, returns the list with RESULT_OK under the
 * same key, clears the "case" helper and finishes. Leaving with any input asks for confirmation:
 * confirming runs the same validation and upload as the save button, and cancelling discards the
 * photos.
 */
package com.belvimex.xy.patient.ui.cell.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belvimex.localaltum.common.LocalAlbumImageHelperManager;
import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.localaltum.ui.PhotoSelectView;
import com.belvimex.plugin.engine.util.DateFormatHelper;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.hospital.bean.MyHospital;
import com.belvimex.xy.common.engine.hospital.callback.MyHospitalListReceiver;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog;
import com.belvimex.xy.common.ui.compont.SingleStringPickerDialog;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.engine.task.PatientTasks;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckBaseInfo;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckInfo;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckPaperinfo;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 上传纸质检查报告
 */
@ContentView(R.layout.cell_paper_hoscheck)
public class CellPaperCheck extends CellXiaojingBase {

    /**
     * Shows the chosen hospital's name. Empty text means no hospital has been chosen, and the
     * saved record takes the hospital from this text rather than from selectedHospital.
     */
    @ViewInject(R.id.et_hosname)
    TextView hospitalNameView;
    /**
     * Shows the chosen examination date as yyyy-MM-dd. Empty text blocks saving, and it is the
     * first thing the back handler checks.
     */
    @ViewInject(R.id.et_checktime)
    TextView checkTimeView;
    /**
     * Photo grid that refreshPhotos binds to the "case" helper's submit list; onCreate caps it at
     * five photos.
     */
    @ViewInject(R.id.select_photo_view)
    private PhotoSelectView photoSelectView;

    /**
     * The one record every save path fills. It is filled only after a successful upload and is
     * then appended to checkInfoList.
     */
    CheckInfo checkInfo = new CheckInfo();
    /**
     * Set when a hospital is picked; only its name is copied into hospitalNameView.
     */
    MyHospital selectedHospital;
    /**
     * Read by refreshPhotos. A value of 2 passes false to setData and hides the delete buttons.
     * Any other value, including the default -1, passes true and shows them.
     */
    public int mode = -1; //模式设置

    /**
     * Replaced in onCreate by the list the caller passes in, so this empty list only exists until
     * then.
     */
    List<CheckInfo> checkInfoList = new ArrayList<>();//传递给上一级的list

    /**
     * Handles the two picker rows. The hospital row fetches the list before it shows a picker, and
     * the date row opens a date picker whose result is checked against today.
     */
    @Event({R.id.rl_checkdate, R.id.rl_hosname})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_hosname:
                // Shown while the hospital list loads and dismissed in the UI-thread block
                // whatever the outcome.
                final LoadingDialog progressDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, null);
                progressDialog.show();
                // Asks for page 1 with a page size of Integer.MAX_VALUE, so a single page can hold
                // the whole list.
                PatientTasks.getInstance().addHospitalListTask(1, Integer.MAX_VALUE, "", -1, new MyHospitalListReceiver() {
                    @Override
                    public void onMyHospitalListReceived(final RequestContentResult<List<MyHospital>> result) {
                        // The list update, the picker dialog and the dismissal all touch views, so
                        // they are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.getResultCode().isSuccess()) {
                                    hospitalList.clear();
                                    // The picker's index points into this list, so it has to stay
                                    // the same list between showing the picker and the pick.
                                    hospitalList = result.getContent();
                                    List<String> hols = new ArrayList<String>();
                                    // If the result is empty, the picker opens with no entries.
                                    if (StringUtils2.isNotEmpty(hospitalList)) {
                                        for (MyHospital hos : hospitalList) {
                                            hols.add(hos.getDep_name());
                                        }
                                    }
                                    // The names go in the same order as hospitalList, so a picked
                                    // position maps straight back to a hospital.
                                    new SingleStringPickerDialog(CellPaperCheck.this, R.style.ActionSheetDialogStyle, hols, new SingleStringPickerDialog.OnStringPickedListener() {
                                        @Override
                                        public void onStringPicked(String s, int index) {
                                        // With names built in list order, picking the third name
                                        // gives index 2 and selects hospitalList.get(2).
                                        selectedHospital =  hospitalList.get(index);
                                            hospitalNameView.setText(selectedHospital.getDep_name());
                                        }
                                    }).show();
                                } else {
                                    // On failure the picker is not shown; the server's message
                                    // appears as a toast instead.
                                    showToast(ResultMessages.getMessage(result));
                                }
                                progressDialog.dismiss();
                            }
                        });
                    }
                });

                break;
            case R.id.rl_checkdate:
                // Today's date is the picker's starting value.
                String stringData = DateFormatHelper.getCurrentDate();
                new BirthdayPickerDialog(CellPaperCheck.this, R.style.ActionSheetDialogStyle, new BirthdayPickerDialog.OnBirthdayPickedListener() {
                    @Override
                    public void onBirthdayPicked(String str) {
                        // Parses today and the picked date with the same yyyy-MM-dd pattern and
                        // compares their times. For example, picking tomorrow gives the later time
                        // and is rejected with a toast, while picking today gives an equal time
                        // and is accepted.
                        String nowDate = DateFormatHelper.getCurrentDate();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        Date date1 = null;
                        Date date2 = null;
                        try {
                            date1 = format.parse(nowDate);
                            date2 = format.parse(str);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (date2.getTime() > date1.getTime()) {
                            showToast("请选择今天或更早日期");
                        } else {
                            // Only a date that is not after today is written to the view.
                            checkTimeView.setText(str);
                            String[] strs = str.split("-");
                        }
                    }
                }, stringData).show();
                break;
        }
    }

    /**
     * The back icon closes the screen directly and skips the confirmation that the title bar's
     * back handler shows.
     */
    @Event({R.id.iv_back, R.id.iv_phone, R.id.iv_adopt, R.id.rl_phone, R.id.rl_data, R.id.rl_pay, R.id.rl_adopt})
    private void submit(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Handles the screen started with request code 1. When it returns RESULT_OK, its "content"
     * extra becomes the hospital name; with no data, the name is set to empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String result = "";
        if (data != null) {
            result = data.getStringExtra("content");
        }
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    hospitalNameView.setText(result);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Latest hospital list from the server, which the picker's listener indexes into.
     */
    List<MyHospital> hospitalList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Binds the annotated views and click handlers. It must run before the title bar and the
        // photo view are used below.
        x.view().inject(this);
        // The caller must supply extras with its CheckInfo list under "unscramble_interpret". The
        // same list is appended to and sent back under that key.
        checkInfoList = (List<CheckInfo>) this.getIntent().getExtras().getSerializable("unscramble_interpret");
        // The right action saves, and the back handler decides whether to ask before leaving.
        TitleBarHelper.setupTitleWithRight(this, "上传纸质检查单", "保存", new TitleBar.TitleBarClickListener() {
            @Override
            protected void onClickRight() {
                // Checks run in the order date, hospital, photos and stop at the first missing one
                // with a toast, so nothing is uploaded until all three are present.
                if (checkTimeView.getText().toString().equals("")){
                    showToast("请选择检查日期");
                    return;
                }
                if (hospitalNameView.getText().toString().equals("")){
                    showToast("请填写医院信息");
                    return;
                }
                // Photos come from the "case" helper's submit list, which refreshPhotos fills from
                // the picker's checked items.
                int size = LocalAlbumImageHelperManager.getInstance()
                        .createIfNotExsitAndGetHelper("case").getSubmitItems().size();
                if (size == 0){
                    showToast("请上传纸质检查单");
                    return;
                }
                List<LocalImageHelper.LocalFile> checkPapers = LocalAlbumImageHelperManager.getInstance()
                        .createIfNotExsitAndGetHelper("case").getSubmitItems();
                List<HeadIcon> photos = new ArrayList<>();
                for (LocalImageHelper.LocalFile photo : checkPapers) {
                    HeadIcon photo1 = new HeadIcon();
                    photo1.setImage_url_10(photo.getImage_url_10());
                    photo1.setImage_url_20(photo.getImage_url_20());
                    photo1.setImage_url(photo.getImage_url());
                    photos.add(photo1);
                }
                final List<LocalImageHelper.LocalFile> finalCheckPapers = checkPapers;
                // Shown for the whole upload and dismissed in both branches of the callback.
                final LoadingDialog progressDialog = new LoadingDialog(CellPaperCheck.this, getResources().getString(R.string.progress_wait), false, null);
                progressDialog.show();
                //上传图片
                DocManager.getInstance().uploadDocImages(checkPapers, new RequestCallback() {
                    @Override
                    public void onResult(RequestResult result) {
                        // On success, builds one CheckPaperinfo per photo and stores them in
                        // checkInfo with the date, hospital name and type 1, then appends
                        // checkInfo to the caller's list.
                        if (result.getResultCode().isSuccess()) {
                                    List<CheckBaseInfo> checkBaseInfoList = new ArrayList<>();
                                    for (LocalImageHelper.LocalFile photo : finalCheckPapers) {
                                        CheckPaperinfo checkPaperinfo = new CheckPaperinfo();
                                        checkPaperinfo.setImage_url_10(photo.getImage_url_10());
                                        checkPaperinfo.setImage_url_20(photo.getImage_url_20());
                                        checkPaperinfo.setImage_url(photo.getImage_url());
                                        checkBaseInfoList.add(checkPaperinfo);
                                    }
                                    checkInfo.setData(checkBaseInfoList);
                                    // The date and hospital are read from the views when the
                                    // callback runs, not when save was tapped.
                                    checkInfo.setInspection_time(checkTimeView.getText().toString());
                                    checkInfo.setType(1);
                                    checkInfo.setHospital(hospitalNameView.getText().toString());
                                    checkInfoList.add(checkInfo);
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    // Returned under the key the list arrived with, so the caller
                                    // gets back its own records plus the new one.
                                    bundle.putSerializable("unscramble_interpret", (Serializable) checkInfoList);
                                    intent.putExtras(bundle);
                                    setResult(Activity.RESULT_OK, intent);
                                    // Clearing the shared "case" helper after saving stops these
                                    // photos from showing up again the next time this screen
                                    // opens.
                                    LocalAlbumImageHelperManager.getInstance().clear("case");
                                    CellPaperCheck.this.finish();
                                    progressDialog.dismiss();
                        } else {
                            // On failure the screen stays open and keeps the user's input and
                            // photos, so saving can be retried.
                            progressDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(ResultMessages.getMessage(result));
                                }
                            });
                        }
                    }
                });
            }

            @Override
            protected void onClickBack(Activity activity) {
                // Read before the branches so that the third branch can test whether any photo was
                // added.
                final List<LocalImageHelper.LocalFile> checkPapers = LocalAlbumImageHelperManager.getInstance()
                        .createIfNotExsitAndGetHelper("case").getSubmitItems();
                // First branch: a date has been chosen.
                if (!checkTimeView.getText().toString().equals("")){
                    final ConfirmDialog2 confirmDialog = new ConfirmDialog2(CellPaperCheck.this,"是否保存所选内容？","","确定","取消");
                    confirmDialog.setCancelable(true);
                    confirmDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            confirmDialog.dismiss();
                            // Validated again because any single input opens the prompt while the
                            // other inputs may still be missing. The dialog is already dismissed,
                            // so a failed check leaves the user on the form with a toast.
                            if (checkTimeView.getText().toString().equals("")){
                                showToast("请选择检查日期");
                                return;
                            }
                            if (hospitalNameView.getText().toString().equals("")){
                                showToast("请填写医院信息");
                                return;
                            }
                            int size = LocalAlbumImageHelperManager.getInstance()
                                    .createIfNotExsitAndGetHelper("case").getSubmitItems().size();
                            if (size == 0){
                                showToast("请上传纸质检查单");
                                return;
                            }
                            List<LocalImageHelper.LocalFile> checkPapers = LocalAlbumImageHelperManager.getInstance()
                                    .createIfNotExsitAndGetHelper("case").getSubmitItems();
                            List<HeadIcon> photos = new ArrayList<>();
                            for (LocalImageHelper.LocalFile photo : checkPapers) {
                                HeadIcon photo1 = new HeadIcon();
                                photo1.setImage_url_10(photo.getImage_url_10());
                                photo1.setImage_url_20(photo.getImage_url_20());
                                photo1.setImage_url(photo.getImage_url());
                                photos.add(photo1);
                            }
                            final List<LocalImageHelper.LocalFile> finalCheckPapers = checkPapers;
                            // Like the save button's dialog, it stays up until the upload callback
                            // dismisses it.
                            final LoadingDialog progressDialog = new LoadingDialog(CellPaperCheck.this, getResources().getString(R.string.progress_wait), false, null);
                            progressDialog.show();
                            //上传图片
                            DocManager.getInstance().uploadDocImages(checkPapers, new RequestCallback() {
                                @Override
                                public void onResult(RequestResult result) {
                                    if (result.getResultCode().isSuccess()) {
                                        List<CheckBaseInfo> checkBaseInfoList = new ArrayList<>();
                                        for (LocalImageHelper.LocalFile photo : finalCheckPapers) {
                                            CheckPaperinfo checkPaperinfo = new CheckPaperinfo();
                                            checkPaperinfo.setImage_url_10(photo.getImage_url_10());
                                            checkPaperinfo.setImage_url_20(photo.getImage_url_20());
                                            checkPaperinfo.setImage_url(photo.getImage_url());
                                            checkBaseInfoList.add(checkPaperinfo);
                                        }
                                        checkInfo.setData(checkBaseInfoList);
                                        checkInfo.setInspection_time(checkTimeView.getText().toString());
                                        checkInfo.setType(1);
                                        checkInfo.setHospital(hospitalNameView.getText().toString());
                                        // Appends to the caller's list and returns it, the same as
                                        // the save button does.
                                        checkInfoList.add(checkInfo);
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("unscramble_interpret", (Serializable) checkInfoList);
                                        intent.putExtras(bundle);
                                        setResult(Activity.RESULT_OK, intent);
                                        LocalAlbumImageHelperManager.getInstance().clear("case");
                                        CellPaperCheck.this.finish();
                                        progressDialog.dismiss();
                                    } else {
                                        progressDialog.dismiss();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToast(ResultMessages.getMessage(result));
                                            }
                                        });
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                            // Cancel discards the photos in the "case" helper and leaves without
                            // setting a result, so the caller's list is not returned.
                            confirmDialog.dismiss();
                            LocalAlbumImageHelperManager.getInstance().clear("case");
                            CellPaperCheck.this.finish();
                        }
                    });
                    confirmDialog.show();
                } else if (!hospitalNameView.getText().toString().equals("")) {
                    final ConfirmDialog2 confirmDialog = new ConfirmDialog2(CellPaperCheck.this,"是否保存所选内容？","","确定","取消");
                    confirmDialog.setCancelable(true);
                    confirmDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            confirmDialog.dismiss();
                            // Date is checked first, so in this branch the validation ends here.
                            if (checkTimeView.getText().toString().equals("")){
                                showToast("请选择检查日期");
                                return;
                            }
                            if (hospitalNameView.getText().toString().equals("")){
                                showToast("请填写医院信息");
                                return;
                            }
                            int size = LocalAlbumImageHelperManager.getInstance()
                                    .createIfNotExsitAndGetHelper("case").getSubmitItems().size();
                            if (size == 0){
                                showToast("请上传纸质检查单");
                                return;
                            }
                            List<LocalImageHelper.LocalFile> checkPapers = LocalAlbumImageHelperManager.getInstance()
                                    .createIfNotExsitAndGetHelper("case").getSubmitItems();
                            List<HeadIcon> photos = new ArrayList<>();
                            for (LocalImageHelper.LocalFile photo : checkPapers) {
                                HeadIcon photo1 = new HeadIcon();
                                photo1.setImage_url_10(photo.getImage_url_10());
                                photo1.setImage_url_20(photo.getImage_url_20());
                                photo1.setImage_url(photo.getImage_url());
                                photos.add(photo1);
                            }
                            final List<LocalImageHelper.LocalFile> finalCheckPapers = checkPapers;
                            final LoadingDialog progressDialog = new LoadingDialog(CellPaperCheck.this, getResources().getString(R.string.progress_wait), false, null);
                            progressDialog.show();
                            //上传图片
                            DocManager.getInstance().uploadDocImages(checkPapers, new RequestCallback() {
                                @Override
                                public void onResult(RequestResult result) {
                                    if (result.getResultCode().isSuccess()) {
                                        List<CheckBaseInfo> checkBaseInfoList = new ArrayList<>();
                                        for (LocalImageHelper.LocalFile photo : finalCheckPapers) {
                                            CheckPaperinfo checkPaperinfo = new CheckPaperinfo();
                                            checkPaperinfo.setImage_url_10(photo.getImage_url_10());
                                            checkPaperinfo.setImage_url_20(photo.getImage_url_20());
                                            checkPaperinfo.setImage_url(photo.getImage_url());
                                            checkBaseInfoList.add(checkPaperinfo);
                                        }
                                        checkInfo.setData(checkBaseInfoList);
                                        checkInfo.setInspection_time(checkTimeView.getText().toString());
                                        checkInfo.setType(1);
                                        checkInfo.setHospital(hospitalNameView.getText().toString());
                                        checkInfoList.add(checkInfo);
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("unscramble_interpret", (Serializable) checkInfoList);
                                        intent.putExtras(bundle);
                                        setResult(Activity.RESULT_OK, intent);
                                        // Clears the shared photos only after a successful upload,
                                        // just as the other paths do.
                                        LocalAlbumImageHelperManager.getInstance().clear("case");
                                        CellPaperCheck.this.finish();
                                        progressDialog.dismiss();
                                    } else {
                                        progressDialog.dismiss();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToast(ResultMessages.getMessage(result));
                                            }
                                        });
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                            // Discards the photos and closes without a result.
                            confirmDialog.dismiss();
                            LocalAlbumImageHelperManager.getInstance().clear("case");
                            CellPaperCheck.this.finish();
                        }
                    });
                    confirmDialog.show();
                } else if (checkPapers.size() != 0){
                    final ConfirmDialog2 confirmDialog = new ConfirmDialog2(CellPaperCheck.this,"是否保存所选内容？","","确定","取消");
                    confirmDialog.setCancelable(true);
                    confirmDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            confirmDialog.dismiss();
                            // In this branch the date is always empty, so confirming shows the
                            // date toast and goes no further.
                            if (checkTimeView.getText().toString().equals("")){
                                showToast("请选择检查日期");
                                return;
                            }
                            if (hospitalNameView.getText().toString().equals("")){
                                showToast("请填写医院信息");
                                return;
                            }
                            int size = LocalAlbumImageHelperManager.getInstance()
                                    .createIfNotExsitAndGetHelper("case").getSubmitItems().size();
                            if (size == 0){
                                showToast("请上传纸质检查单");
                                return;
                            }
                            List<LocalImageHelper.LocalFile> checkPapers = LocalAlbumImageHelperManager.getInstance()
                                    .createIfNotExsitAndGetHelper("case").getSubmitItems();
                            List<HeadIcon> photos = new ArrayList<>();
                            for (LocalImageHelper.LocalFile photo : checkPapers) {
                                HeadIcon photo1 = new HeadIcon();
                                photo1.setImage_url_10(photo.getImage_url_10());
                                photo1.setImage_url_20(photo.getImage_url_20());
                                photo1.setImage_url(photo.getImage_url());
                                photos.add(photo1);
                            }
                            final List<LocalImageHelper.LocalFile> finalCheckPapers = checkPapers;
                            final LoadingDialog progressDialog = new LoadingDialog(CellPaperCheck.this, getResources().getString(R.string.progress_wait), false, null);
                            progressDialog.show();
                            //上传图片
                            DocManager.getInstance().uploadDocImages(checkPapers, new RequestCallback() {
                                @Override
                                public void onResult(RequestResult result) {
                                    if (result.getResultCode().isSuccess()) {
                                        List<CheckBaseInfo> checkBaseInfoList = new ArrayList<>();
                                        for (LocalImageHelper.LocalFile photo : finalCheckPapers) {
                                            CheckPaperinfo checkPaperinfo = new CheckPaperinfo();
                                            checkPaperinfo.setImage_url_10(photo.getImage_url_10());
                                            checkPaperinfo.setImage_url_20(photo.getImage_url_20());
                                            checkPaperinfo.setImage_url(photo.getImage_url());
                                            checkBaseInfoList.add(checkPaperinfo);
                                        }
                                        checkInfo.setData(checkBaseInfoList);
                                        checkInfo.setInspection_time(checkTimeView.getText().toString());
                                        checkInfo.setType(1);
                                        checkInfo.setHospital(hospitalNameView.getText().toString());
                                        checkInfoList.add(checkInfo);
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("unscramble_interpret", (Serializable) checkInfoList);
                                        intent.putExtras(bundle);
                                        setResult(Activity.RESULT_OK, intent);
                                        LocalAlbumImageHelperManager.getInstance().clear("case");
                                        CellPaperCheck.this.finish();
                                        progressDialog.dismiss();
                                    } else {
                                        progressDialog.dismiss();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToast(ResultMessages.getMessage(result));
                                            }
                                        });
                                    }
                                }
                            });

                        }
                        @Override
                        public void onCancel() {
                            // Discards the photos and closes without a result.
                            confirmDialog.dismiss();
                            LocalAlbumImageHelperManager.getInstance().clear("case");
                            CellPaperCheck.this.finish();
                        }
                    });
                    confirmDialog.show();
                }else {
                    // Nothing was entered, so the screen closes without asking.
                    CellPaperCheck.this.finish();
                }
            }
        });
        // Ties the photo view to the same "case" helper that the save paths read.
        photoSelectView.setType("case");
        photoSelectView.setMaxSize(5);
        // Shows any photos already in the helper as soon as the screen is built.
        refreshPhotos();
    }

    /**
     * Moves the photo picker's checked items into the submit list and binds that list to the view.
     * It then empties the checked list so the next refresh does not add the same photos again. For
     * example, with two photos already submitted and one newly checked, the view shows three and
     * the checked list is left empty.
     */
    private void refreshPhotos()
    {
        // Makes sure the "case" helper exists before the current-type helper is used below.
        LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("case");
        // Appends rather than replaces, so photos from earlier refreshes stay in the submit list.
        LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getSubmitItems().addAll(LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getCheckedItems());
        List<LocalImageHelper.LocalFile> allPhoto = LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getSubmitItems();
        // Mode 2 turns off editing and deleting in the grid.
        if (mode == 2) {
            photoSelectView.setData(allPhoto, false);
            photoSelectView.setIsShowDeletePicture(false);
        }else {
            photoSelectView.setData(allPhoto, true);
            photoSelectView.setIsShowDeletePicture(true);
        }
        // Without this reset, each later refresh, such as the one in onResume, would add the same
        // checked photos to the submit list again.
        LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().setCheckedItems(new ArrayList());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int action = event.getKeyCode();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on return from the photo picker so that newly checked photos appear. Because the
     * checked list is emptied on each refresh, this second call after onCreate adds nothing extra.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshPhotos();
    }
}
