/*
 * Edits one paper check-sheet entry: the screen is prefilled with the entry's date, hospital and
 * images, the user can change them, and the images are uploaded before the updated entry list goes
 * back to the caller. Photos are kept in the "case" helper of LocalAlbumImageHelperManager.
 * onCreate loads the entry's images into it, syncPhotos moves newly checked photos into it, and
 * leaving or saving through the title bar empties it. The save button and the confirm button of
 * the back-button dialog run the same steps: validate, upload, then return the list with RESULT_OK
 * under "unscramble_interpret".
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
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.userinfo.CellUserInfoEdit;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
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
 * 上传纸质检查单的界面
 *
 */
@ContentView(R.layout.cell_paper_hoscheck)
public class CellEditPaperCheck extends CellXiaojingBase {


    /**
     * Holds the date as the yyyy-MM-dd string returned by the picker; on save it becomes the
     * entry's inspection time, and an empty value blocks saving.
     */
    @ViewInject(R.id.et_checktime)
    TextView checkTimeView;//检查日期


    /**
     * Filled from the caller's entry and from the CellUserInfoEdit result; an empty value blocks
     * saving.
     */
    @ViewInject(R.id.et_hosname)
    TextView hospitalNameView;//就诊单位
    @ViewInject(R.id.select_photo_view)
    private PhotoSelectView photoSelectView;

    /**
     * The one entry that a successful upload fills in and appends to interpretList.
     */
    CheckInfo editedInfo=new CheckInfo();

    /**
     * Read only in onCreate, where each element of its data becomes a starting photo.
     */
    private CheckInfo paperInfo;

    /**
     * Read only by syncPhotos: the value 2 turns off photo editing and the delete icons, and the
     * default -1 leaves both on.
     */
    public int mode = -1;

    /**
     * Replaced in onCreate by the "munscramble_interpret" extra, which supplies the starting date
     * and hospital text.
     */
    private CheckInfo interpretInfo=new CheckInfo();

    /**
     * Replaced in onCreate by the "unscramble_interpret" extra; this same list, after changes, is
     * returned to the caller.
     */
    List<CheckInfo> interpretList =new ArrayList<CheckInfo>();
    /**
     * Index of the entry in interpretList that a successful save removes; it defaults to 0 when no
     * "position" extra is passed.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        Bundle bundle = getIntent().getExtras();
        // The extras must include "paper" with non-null data, because the loop below reads it
        // straight away.
        paperInfo = (CheckInfo) bundle.getSerializable("paper");
        interpretInfo= (CheckInfo) bundle.getSerializable("munscramble_interpret");
        interpretList= (List<CheckInfo>) bundle.getSerializable("unscramble_interpret");
        position=getIntent().getIntExtra("position",0);//所编辑项的位置
        CheckPaperinfo checkPaperinfo=new CheckPaperinfo();
        // Each element of the entry's data is cast to CheckPaperinfo, so any other element type
        // throws ClassCastException here.
        for (int i = 0; i < paperInfo.getData().size(); i++) {
            checkPaperinfo=(CheckPaperinfo) paperInfo.getData().get(i);
            paperList.add(checkPaperinfo);
        }
        // The right title button labelled "保存" calls onClickRight; the back button calls
        // onClickBack.
        TitleBarHelper.setupTitleWithRight(this, "上传纸质检查单", "保存", new TitleBar.TitleBarClickListener() {

            // Asks for confirmation only if something was entered. For example, with no date or
            // hospital but one photo, the third branch shows the dialog; with nothing at all, the
            // last branch closes the screen at once.
            @Override
            protected void onClickBack(Activity activity) {

                // Read once before the branches and used only by the third branch's size check.
                List<LocalImageHelper.LocalFile> submitItems = LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("case").getSubmitItems();
                // First branch: a date is filled in, whatever the other fields hold.
                if (!checkTimeView.getText().toString().equals("")) {
                    final ConfirmDialog2 confirmDialog = new ConfirmDialog2(CellEditPaperCheck.this, "是否保存所选内容？", "", "确定", "取消");
                    confirmDialog.setCancelable(true);
                    confirmDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            confirmDialog.dismiss();
                            // The checks run again because the dialog can open with only one field
                            // filled. A failed check shows a toast, and since the dialog is
                            // already dismissed the user stays on the screen to finish.
                            if (checkTimeView.getText().toString().equals("")) {
                                showToast("请选择检查日期");
                            } else if (hospitalNameView.getText().toString().equals("")) {
                                showToast("请填写医院信息");
                            } else {
                                // Reads the helper again instead of the outer submitItems, so
                                // photos changed in between are counted.
                                if (LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("case").getSubmitItems().size() == 0) {
                                    showToast("请上传纸质检查单");

                                } else {
                                    final List<LocalImageHelper.LocalFile> submitItems = LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("case").getSubmitItems();
                                    List<HeadIcon> imageInfos = new ArrayList<HeadIcon>();
                                    for (LocalImageHelper.LocalFile localFile : submitItems) {
                                        HeadIcon imageInfo = new HeadIcon();
                                        imageInfo.setImage_url_10(localFile.getImage_url_10());
                                        imageInfo.setImage_url_20(localFile.getImage_url_20());
                                        imageInfo.setImage_url(localFile.getImage_url());
                                        imageInfos.add(imageInfo);
                                    }
                                    // A new dialog is created for each attempt and dismissed on
                                    // both the success path and the failure path.
                                    final LoadingDialog loadingDialog = new LoadingDialog(CellEditPaperCheck.this, CellEditPaperCheck.this.getResources().getString(R.string.progress_wait), false, null);
                                    loadingDialog.show();
                                    // The same LocalFile objects go to the upload and are read
                                    // again in the callback, so the entry is built from the URL
                                    // fields those objects hold when the callback runs.
                                    DocManager.getInstance().uploadDocImages(submitItems, new RequestCallback() {
                                                @Override
                                                public void onResult(RequestResult result) {
                                                    if (result.getResultCode().isSuccess()) {
                                                        List<CheckBaseInfo> list = new ArrayList<CheckBaseInfo>();
                                                        for (LocalImageHelper.LocalFile localFile : submitItems) {
                                                            // One CheckPaperinfo is made per submitted photo,
                                                            // carrying its three URL fields, so the old images
                                                            // of the entry are replaced, not added to.
                                                            CheckPaperinfo caseEventInfo = new CheckPaperinfo();

                                                            caseEventInfo.setImage_url_10(localFile.getImage_url_10());
                                                            caseEventInfo.setImage_url_20(localFile.getImage_url_20());
                                                            caseEventInfo.setImage_url(localFile.getImage_url());
                                                            list.add(caseEventInfo);
                                                        }
                                                        editedInfo.setData(list);
                                                        editedInfo.setInspection_time(checkTimeView.getText().toString());
                                                        // The entry's type is set to 1 on every save path in
                                                        // this class.
                                                        editedInfo.setType(1);
                                                        editedInfo.setHospital(hospitalNameView.getText().toString());

                                                        Intent intent=new Intent();
                                                        Bundle bundle=new Bundle();
                                                        // Removing and then adding moves the edited entry to
                                                        // the end. For example, [A, B, C] with position 0
                                                        // becomes [B, C, A'].
                                                        interpretList.remove(position);

                                                        interpretList.add(editedInfo);
                                                        bundle.putSerializable("unscramble_interpret", (Serializable) interpretList);
                                                        intent.putExtras(bundle);
                                                        // setResult comes before finish so the caller
                                                        // receives the list; the "case" helper is cleared
                                                        // afterwards so the next editor starts without these
                                                        // photos.
                                                        CellEditPaperCheck.this.setResult(RESULT_OK, intent);
                                                        CellEditPaperCheck.this.finish();
                                                        LocalAlbumImageHelperManager.getInstance().clear("case");
                                                        loadingDialog.dismiss();
                                                    } else {
                                                        // On failure the screen stays open with its fields
                                                        // and photos unchanged; the toast is posted to the
                                                        // UI thread.
                                                        loadingDialog.dismiss();
                                                        CellEditPaperCheck.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                showToast(ResultMessages.getMessage(result));

                                                            }
                                                        });
                                                    }
                                                }

                                            }
                                    );
                                }
                            }
                        }

                        // Cancel drops the edit: the photo helper is cleared and the screen closes
                        // without setResult, so Android gives the caller RESULT_CANCELED.
                        @Override
                        public void onCancel() {
                            confirmDialog.dismiss();
                            LocalAlbumImageHelperManager.getInstance().clear("case");
                            CellEditPaperCheck.this.finish();
                        }
                    });
                    confirmDialog.show();
                } else if (!hospitalNameView.getText().toString().equals("")) {
                    final ConfirmDialog2 confirmDialog = new ConfirmDialog2(CellEditPaperCheck.this, "是否保存所选内容？", "", "确定", "取消");
                    confirmDialog.setCancelable(true);
                    confirmDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            confirmDialog.dismiss();
                            if (checkTimeView.getText().toString().equals("")) {
                                showToast("请选择检查日期");
                            } else if (hospitalNameView.getText().toString().equals("")) {
                                showToast("请填写医院信息");
                            } else {
                                // Same photo-count check as in the first branch, reading the live
                                // helper.
                                if (LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("case").getSubmitItems().size() == 0) {
                                    showToast("请上传纸质检查单");

                                } else {
                                    final List<LocalImageHelper.LocalFile> submitItems = LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("case").getSubmitItems();
                                    List<HeadIcon> imageInfos = new ArrayList<HeadIcon>();
                                    for (LocalImageHelper.LocalFile localFile : submitItems) {
                                        HeadIcon imageInfo = new HeadIcon();
                                        imageInfo.setImage_url_10(localFile.getImage_url_10());
                                        imageInfo.setImage_url_20(localFile.getImage_url_20());
                                        imageInfo.setImage_url(localFile.getImage_url());
                                        imageInfos.add(imageInfo);
                                    }
                                    final LoadingDialog loadingDialog = new LoadingDialog(CellEditPaperCheck.this, CellEditPaperCheck.this.getResources().getString(R.string.progress_wait), false, null);
                                    loadingDialog.show();
                                    // The upload and result handling match the first branch step
                                    // for step.
                                    DocManager.getInstance().uploadDocImages(submitItems, new RequestCallback() {
                                                @Override
                                                public void onResult(RequestResult result) {
                                                    if (result.getResultCode().isSuccess()) {
                                                        List<CheckBaseInfo> list = new ArrayList<CheckBaseInfo>();
                                                        for (LocalImageHelper.LocalFile localFile : submitItems) {
                                                            CheckPaperinfo caseEventInfo = new CheckPaperinfo();

                                                            caseEventInfo.setImage_url_10(localFile.getImage_url_10());
                                                            caseEventInfo.setImage_url_20(localFile.getImage_url_20());
                                                            caseEventInfo.setImage_url(localFile.getImage_url());
                                                            list.add(caseEventInfo);
                                                        }
                                                        editedInfo.setData(list);
                                                        editedInfo.setInspection_time(checkTimeView.getText().toString());
                                                        editedInfo.setType(1);
                                                        editedInfo.setHospital(hospitalNameView.getText().toString());

                                                        Intent intent=new Intent();
                                                        Bundle bundle=new Bundle();
                                                        // As in the other branches, the entry at position is
                                                        // removed and the new entry is added at the end of
                                                        // the list.
                                                        interpretList.remove(position);

                                                        interpretList.add(editedInfo);
                                                        bundle.putSerializable("unscramble_interpret", (Serializable) interpretList);
                                                        intent.putExtras(bundle);
                                                        CellEditPaperCheck.this.setResult(RESULT_OK, intent);
                                                        CellEditPaperCheck.this.finish();
                                                        LocalAlbumImageHelperManager.getInstance().clear("case");
                                                        loadingDialog.dismiss();
                                                    } else {
                                                        loadingDialog.dismiss();
                                                        CellEditPaperCheck.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                showToast(ResultMessages.getMessage(result));

                                                            }
                                                        });
                                                    }
                                                }

                                            }
                                    );
                                }
                            }
                        }

                        @Override
                        public void onCancel() {
                            confirmDialog.dismiss();
                            // Clears the "case" helper before closing so the photos picked here do
                            // not carry over.
                            LocalAlbumImageHelperManager.getInstance().clear("case");
                            CellEditPaperCheck.this.finish();
                        }
                    });
                    confirmDialog.show();
                } else if (submitItems.size() != 0) {
                    final ConfirmDialog2 confirmDialog = new ConfirmDialog2(CellEditPaperCheck.this, "是否保存所选内容？", "", "确定", "取消");
                    confirmDialog.setCancelable(true);
                    confirmDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            confirmDialog.dismiss();
                            if (checkTimeView.getText().toString().equals("")) {
                                showToast("请选择检查日期");
                            } else if (hospitalNameView.getText().toString().equals("")) {
                                showToast("请填写医院信息");
                            } else {
                                if (LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("case").getSubmitItems().size() == 0) {
                                    showToast("请上传纸质检查单");

                                } else {
                                    final List<LocalImageHelper.LocalFile> submitItems = LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("case").getSubmitItems();
                                    List<HeadIcon> imageInfos = new ArrayList<HeadIcon>();
                                    for (LocalImageHelper.LocalFile localFile : submitItems) {
                                        HeadIcon imageInfo = new HeadIcon();
                                        imageInfo.setImage_url_10(localFile.getImage_url_10());
                                        imageInfo.setImage_url_20(localFile.getImage_url_20());
                                        imageInfo.setImage_url(localFile.getImage_url());
                                        imageInfos.add(imageInfo);
                                    }
                                    final LoadingDialog loadingDialog = new LoadingDialog(CellEditPaperCheck.this, CellEditPaperCheck.this.getResources().getString(R.string.progress_wait), false, null);
                                    loadingDialog.show();
                                    // Same upload sequence again; on failure the loading dialog is
                                    // dismissed and the server message is shown as a toast.
                                    DocManager.getInstance().uploadDocImages(submitItems, new RequestCallback() {
                                                @Override
                                                public void onResult(RequestResult result) {
                                                    if (result.getResultCode().isSuccess()) {
                                                        List<CheckBaseInfo> list = new ArrayList<CheckBaseInfo>();
                                                        for (LocalImageHelper.LocalFile localFile : submitItems) {
                                                            CheckPaperinfo caseEventInfo = new CheckPaperinfo();

                                                            caseEventInfo.setImage_url_10(localFile.getImage_url_10());
                                                            caseEventInfo.setImage_url_20(localFile.getImage_url_20());
                                                            caseEventInfo.setImage_url(localFile.getImage_url());
                                                            list.add(caseEventInfo);
                                                        }
                                                        editedInfo.setData(list);
                                                        editedInfo.setInspection_time(checkTimeView.getText().toString());
                                                        editedInfo.setType(1);
                                                        editedInfo.setHospital(hospitalNameView.getText().toString());

                                                        Intent intent=new Intent();
                                                        Bundle bundle=new Bundle();
                                                        // Moves the edited entry to the end of
                                                        // interpretList, in the same way as the branches
                                                        // above.
                                                        interpretList.remove(position);

                                                        interpretList.add(editedInfo);
                                                        bundle.putSerializable("unscramble_interpret", (Serializable) interpretList);
                                                        intent.putExtras(bundle);
                                                        CellEditPaperCheck.this.setResult(RESULT_OK, intent);
                                                        CellEditPaperCheck.this.finish();
                                                        LocalAlbumImageHelperManager.getInstance().clear("case");
                                                        loadingDialog.dismiss();
                                                    } else {
                                                        loadingDialog.dismiss();
                                                        CellEditPaperCheck.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                showToast(ResultMessages.getMessage(result));

                                                            }
                                                        });
                                                    }
                                                }

                                            }
                                    );
                                }
                            }
                        }

                        @Override
                        public void onCancel() {
                            confirmDialog.dismiss();
                            // Cancel throws away the photos and closes without a result, as in the
                            // other branches.
                            LocalAlbumImageHelperManager.getInstance().clear("case");
                            CellEditPaperCheck.this.finish();
                        }
                    });
                    confirmDialog.show();
                } else {
                    // Nothing is entered, so the screen closes at once without asking.
                    CellEditPaperCheck.this.finish();
                }
            }

            @Override
            protected void onClickRight() {
                if (checkTimeView.getText().toString().equals("")) {
                    showToast("请选择检查日期");
                } else if (hospitalNameView.getText().toString().equals("")) {
                    showToast("请填写医院信息");
                } else {
                    if (LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("case").getSubmitItems().size() == 0) {
                        showToast("请上传纸质检查单");

                    } else {
                        final List<LocalImageHelper.LocalFile> submitItems = LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("case").getSubmitItems();
                        List<HeadIcon> imageInfos = new ArrayList<HeadIcon>();
                        for (LocalImageHelper.LocalFile localFile : submitItems) {
                            HeadIcon imageInfo = new HeadIcon();
                            imageInfo.setImage_url_10(localFile.getImage_url_10());
                            imageInfo.setImage_url_20(localFile.getImage_url_20());
                            imageInfo.setImage_url(localFile.getImage_url());
                            imageInfos.add(imageInfo);
                        }
                        final LoadingDialog loadingDialog = new LoadingDialog(CellEditPaperCheck.this, CellEditPaperCheck.this.getResources().getString(R.string.progress_wait), false, null);
                        loadingDialog.show();
                        // The same upload and return sequence that the back-button dialog uses.
                        DocManager.getInstance().uploadDocImages(submitItems, new RequestCallback() {
                                    @Override
                                    public void onResult(RequestResult result) {
                                        if (result.getResultCode().isSuccess()) {
                                            List<CheckBaseInfo> list = new ArrayList<CheckBaseInfo>();
                                            for (LocalImageHelper.LocalFile localFile : submitItems) {
                                                CheckPaperinfo caseEventInfo = new CheckPaperinfo();

                                                caseEventInfo.setImage_url_10(localFile.getImage_url_10());
                                                caseEventInfo.setImage_url_20(localFile.getImage_url_20());
                                                caseEventInfo.setImage_url(localFile.getImage_url());
                                                list.add(caseEventInfo);
                                            }
                                            editedInfo.setData(list);
                                            editedInfo.setInspection_time(checkTimeView.getText().toString());
                                            editedInfo.setType(1);
                                            editedInfo.setHospital(hospitalNameView.getText().toString());

                                            Intent intent=new Intent();
                                            Bundle bundle=new Bundle();
                                            // Replaces the entry at position by taking it out and
                                            // adding the edited one at the end of the list.
                                            interpretList.remove(position);

                                            interpretList.add(editedInfo);
                                            bundle.putSerializable("unscramble_interpret", (Serializable) interpretList);
                                            intent.putExtras(bundle);
                                            CellEditPaperCheck.this.setResult(RESULT_OK, intent);
                                            // The result is set just before finishing; the helper
                                            // is then emptied for the next use.
                                            CellEditPaperCheck.this.finish();
                                            LocalAlbumImageHelperManager.getInstance().clear("case");
                                            loadingDialog.dismiss();
                                        } else {
                                            // On failure only the loading dialog closes; the user
                                            // can change the inputs and save again.
                                            loadingDialog.dismiss();
                                            CellEditPaperCheck.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showToast(ResultMessages.getMessage(result));

                                                }
                                            });
                                        }
                                    }

                                }
                        );
                    }
                }
            }
        });
        // "case" connects the view to the same helper that the save code reads; the view allows at
        // most 5 photos.
        photoSelectView.setType("case");
        photoSelectView.setMaxSize(5);
        // This first call binds the view to the helper's submit list as it is now. setSubmitItems
        // below then puts a new list in its place, and onResume, which runs after onCreate, calls
        // syncPhotos again so the view shows the seeded list.
        syncPhotos();
        List<LocalImageHelper.LocalFile> list=new ArrayList<LocalImageHelper.LocalFile>();
        // paperList is a field with an initializer, so it is already a non-null list here even
        // though it is declared below this method.
        for (CheckPaperinfo paper:paperList) {
            LocalImageHelper.LocalFile localFile=new LocalImageHelper.LocalFile();
            localFile.setImage_url(paper.getImage_url());
            localFile.setImage_url_10(paper.getImage_url_10());
            localFile.setImage_url_20(paper.getImage_url_20());
            list.add(localFile);

        }
        // Replaces the helper's submit list with the entry's own images, so any earlier submit
        // items in "case" are dropped.
        LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("case").setSubmitItems(list);
        // The starting date and hospital come from interpretInfo, not from the "paper" entry.
        checkTimeView.setText(interpretInfo.getInspection_time());
        hospitalNameView.setText(interpretInfo.getHospital());

    }

    private List<CheckPaperinfo> paperList =new ArrayList<CheckPaperinfo>();


    /**
     * Moves the checked photos into the submit list, binds the view to it, and then empties the
     * checked list so the next resume does not add them again. For example, picking 2 photos adds
     * 2 to the submit list on one onResume, and another onResume adds none. The lines after the
     * first call act on getCunrrentTypeHelper(), so they work on the "case" photos only if that
     * helper is the current one.
     */
    private void syncPhotos() {
        LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("case");
        LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getSubmitItems().addAll(LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getCheckedItems());
        List<LocalImageHelper.LocalFile> submitImage = LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getSubmitItems();
        photoSelectView.setData(submitImage,mode != 2);
        photoSelectView.setIsShowDeletePicture(mode != 2);
        LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().setCheckedItems(new ArrayList<LocalImageHelper.LocalFile>());
    }

    @Event({2131559331, 2131559076, 2131559081})
    private void onClick(View view) {
        // The date row opens a date picker and the hospital row opens a text editor; any other
        // clicked id does nothing.
        switch (view.getId()) {
            case R.id.rl_checkdate://检查日期

                // A fixed date is given to the picker as its hint.
                String hintTime = DateFormatHelper.format(1980, 1, 1);
                BirthdayPickerDialog birthdayPickerDialog = new BirthdayPickerDialog(this, R.style.ActionSheetDialogStyle, new BirthdayPickerDialog.OnBirthdayPickedListener() {
                    @Override
                    public void onBirthdayPicked(String birthday) {
                        // Compares the picked date with today, both parsed as yyyy-MM-dd, so the
                        // time of day plays no part. Today is accepted because only a later date
                        // is rejected.
                        String nowDate = DateFormatHelper.getCurrentDate();
                        Date now = null;
                        Date endDate = null;
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            now = sdf.parse(nowDate);
                            endDate = sdf.parse(birthday);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if (endDate.getTime() > now.getTime()) {
                            showToast("请选择今天或更早日期");
                        } else {
                            checkTimeView.setText(birthday);
                            String[] checkTimeStrings = birthday.split("-");

                        }
                    }
                }, hintTime);
                birthdayPickerDialog.show();
                break;

            case R.id.rl_hosname://就诊单位
                // Request code 1 is the one onActivityResult handles to read back the edited
                // hospital name.
                Intent intentup = new Intent(this, CellUserInfoEdit.class);
                intentup.putExtra("content", hospitalNameView.getText().toString());
                intentup.putExtra("max_limit", 15);//设置医院名字最大字数
                intentup.putExtra("min_limit", 2);//设置医院名字最小字数
                startActivityForResult(intentup, 1);
                break;
        }
    }


    /**
     * Of the listed ids only iv_back has a case. It calls finish() directly, so none of
     * onClickBack's prompts or helper clearing run.
     */
    @Event({R.id.iv_back,R.id.iv_xuanguanjian, R.id.iv_qkong,R.id.tv_toptxt_left,R.id.iv_hoscheck,R.id.iv_inspect,R.id.tv_toptxt_right})
    private void submit(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, for example after the photo album
        // closes, and adds any newly checked photos to the list.
        syncPhotos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String content = "";
        // When no data comes back, content stays "" instead of reading extras from a null Intent.
        if (data != null) {
            content = data.getStringExtra("content");
        }
        switch (requestCode) {
            case 1://就诊医院的修改
                // The hospital text changes only when the editor returns RESULT_OK; a cancelled
                // edit keeps the old name.
                if (resultCode ==RESULT_OK) {
                    hospitalNameView.setText(content);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean  onKeyDown(int keyCode, KeyEvent event) {
        // The back-key case does nothing itself, so every key event goes on to the superclass
        // handler.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                break;
        }
        return super.onKeyDown(keyCode,event);
    }

}
