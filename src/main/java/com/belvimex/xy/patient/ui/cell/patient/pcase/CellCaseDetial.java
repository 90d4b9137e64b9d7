/*
 * Shows one illness case read-only. On creation it copies the case held in the static illnessCase
 * field into text views, a medicine list and three photo helpers keyed "case", "checkresult" and
 * "prescription". onResume then moves each helper's submit items, plus any checked items, into the
 * matching PhotoSelectView and empties the checked list. onDestroy clears all three helpers. The
 * key strings tie onCreate, onResume and onDestroy together, so a key changed in one place must
 * change in all of them. The mode field decides whether the photo views allow editing and
 * deleting; at its default of 2 both are off.
 */
package com.belvimex.xy.patient.ui.cell.patient.pcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

import com.belvimex.localaltum.common.LocalAlbumImageHelperManager;
import com.belvimex.localaltum.common.LocalImageHelper.LocalFile;
import com.belvimex.localaltum.ui.PhotoSelectView;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.title.TitleBar.TitleBarClickListener;
import com.belvimex.plugin.ui.compont.MyListView;
import com.belvimex.xy.common.engine.doctor.bean.PwEyDoctorInfo;
import com.belvimex.xy.common.engine.hospital.bean.Disease;
import com.belvimex.xy.common.engine.hospital.bean.PwEyWkDepartment;
import com.belvimex.xy.common.engine.hospital.bean.PwEyWkHospital;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.bean.PwEyIllnessCase;
import com.belvimex.xy.patient.engine.docmanage.bean.PwEyIllnessCaseImage;
import com.belvimex.xy.patient.engine.docmanage.bean.PwEyIllnessCaseMedicine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CellCaseDetial extends CellXiaojingBase implements View.OnClickListener, OnWheelChangedListener {
    /**
     * Input case, set by the caller before this screen starts. It is static, so all instances
     * share it, and the list screen resets it to null. When it is null, onCreate leaves every
     * field, the medicine list and the photo helpers as they are.
     */
    public static PwEyIllnessCase illnessCase = null;
    /**
     * onResume compares this with 2; any other value turns on photo editing and the delete badge
     * on all three photo views.
     */
    public int mode = 2; // 为2时只读查看
    PhotoSelectView casePhotoView;
    PhotoSelectView checkResultPhotoView;
    PhotoSelectView prescriptionPhotoView;
    SimpleModeAdapter adapter;
    private TextView hospitalText;
    private TextView departmentText;
    private TextView doctorText;
    private TextView diseaseText;
    private TextView doctorDepartmentText;
    private TextView currentDiseaseHistoryText;
    private TextView diseaseHistoryText;
    private TextView allergyHistoryText;
    private TextView dateText;
    private PwEyWkHospital hospital;
    private PwEyWkDepartment department;
    private PwEyWkDepartment doctorDepartment;
    private PwEyDoctorInfo doctor;
    private Disease disease;
    /**
     * Rows for the medicine SimpleModeAdapter. The adapter keeps a reference to this same list, so
     * it is cleared and refilled rather than replaced.
     */
    private List<AdapterRow> adapterItems = new ArrayList<AdapterRow>();
    private MyListView medicineList;
    /**
     * Starts empty, so the row loop runs zero times when the case has no medicines. It is replaced
     * by the case's own list only when that list is non-null.
     */
    List<PwEyIllnessCaseMedicine> medicines = new CopyOnWriteArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_case_detial);
        // The right-button handler only defers to the base behaviour, and the right title view is
        // hidden further down.
        TitleBarHelper.setupTitleWithRight(this, "病历详情", "",
                new TitleBarClickListener() {
                    @Override
                    protected void onClickRight() {
                        super.onClickRight();
                    }
                });

        hospitalText = (TextView) findViewById(R.id.hospital_text);
        departmentText = (TextView) findViewById(R.id.department_text);
        doctorText = (TextView) findViewById(R.id.doctor_text);
        dateText = (TextView) findViewById(R.id.date_text);
        diseaseText = (TextView) findViewById(R.id.disease_text);
        doctorDepartmentText = (TextView) findViewById(R.id.doctor_department_text);
        currentDiseaseHistoryText = (TextView) findViewById(R.id.cur_disease_history_text);
        diseaseHistoryText = (TextView) findViewById(R.id.disease_history_text);
        allergyHistoryText = (TextView) findViewById(R.id.allergy_history_text);

        // Listeners are attached before clickability is removed further down. On Android,
        // setOnClickListener makes a view clickable again, so moving these calls after the
        // setClickable(false) calls would re-enable taps.
        hospitalText.setOnClickListener(CellCaseDetial.this);
        departmentText.setOnClickListener(CellCaseDetial.this);
        doctorText.setOnClickListener(CellCaseDetial.this);
        dateText.setOnClickListener(CellCaseDetial.this);
        diseaseText.setOnClickListener(CellCaseDetial.this);
        doctorDepartmentText.setOnClickListener(CellCaseDetial.this);
        currentDiseaseHistoryText.setOnClickListener(CellCaseDetial.this);
        diseaseHistoryText.setOnClickListener(CellCaseDetial.this);
        allergyHistoryText.setOnClickListener(CellCaseDetial.this);

        // Each type string matches the helper key used for the same pictures in onCreate, onResume
        // and onDestroy. Each view is capped at 5 pictures.
        casePhotoView = (PhotoSelectView) findViewById(R.id.select_photo_view);
        casePhotoView.setType("case");
        casePhotoView.setMaxSize(5);
        checkResultPhotoView = (PhotoSelectView) findViewById(R.id.select_photo_view1);
        checkResultPhotoView.setType("checkresult");
        checkResultPhotoView.setMaxSize(5);
        prescriptionPhotoView = (PhotoSelectView) findViewById(R.id.select_photo_view2);
        prescriptionPhotoView.setType("prescription");
        prescriptionPhotoView.setMaxSize(5);

        medicineList = (MyListView) findViewById(R.id.pharmacy_list_id);
        medicineList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Duration 0 is Toast.LENGTH_SHORT. Returning false leaves the long press
                // unconsumed.
                Toast.makeText(CellCaseDetial.this, "长按删除", 0).show();
                return false;
            }
        });

        // Hides the right title slot, so only the title text remains.
        findViewById(R.id.common_title_right_view).setVisibility(View.GONE);

        hospitalText.setClickable(false);
        departmentText.setClickable(false);
        diseaseText.setClickable(false);
        doctorText.setClickable(false);
        doctorDepartmentText.setClickable(false);
        dateText.setClickable(false);
        currentDiseaseHistoryText.setClickable(false);
        diseaseHistoryText.setClickable(false);
        allergyHistoryText.setClickable(false);
        if (illnessCase != null) {

            // Each of these objects pairs an id with a name copied from the case, while the
            // matching text view shows only the name.
            hospital = new PwEyWkHospital();

            hospital.setName(illnessCase.getDoctor_hospital_name());
            hospital.setId(illnessCase.getDoctor_hospital_id());
            hospitalText.setText(illnessCase.getDoctor_hospital_name());
            department = new PwEyWkDepartment();
            departmentText.setText(illnessCase.getDepartment_name());
            department.setName(illnessCase.getDepartment_name());
            department.setId(illnessCase.getDepartment_id());
            disease = new Disease();
            diseaseText.setText(illnessCase.getDisease_name());
            disease.setDisease_id(illnessCase.getDisease_id());
            disease.setDisease_name(illnessCase.getDisease_name());
            doctor = new PwEyDoctorInfo();
            doctorText.setText(illnessCase.getDoctor_name());
            doctor.setId(illnessCase.getDoctor_id());
            doctor.setName(illnessCase.getDoctor_name());
            doctorDepartmentText.setText(illnessCase.getDoctor_department_name());
            doctorDepartment = new PwEyWkDepartment();
            doctorDepartment.setId(illnessCase.getDoctor_department_id());
            doctorDepartment.setName(illnessCase.getDoctor_department_name());
            // The history and date fields are set only when non-null, so the layout's default text
            // stays otherwise. The name fields above are set without this check.
            if (illnessCase.getCase_time() != null) {
                dateText.setText(illnessCase.getCase_time());
            }
            if (illnessCase.getNow_illness() != null) {
                currentDiseaseHistoryText.setText(illnessCase.getNow_illness());
            }
            if (illnessCase.getOld_illness() != null) {
                diseaseHistoryText.setText(illnessCase.getOld_illness());
            }
            if (illnessCase.getAllergic() != null) {
                allergyHistoryText.setText(illnessCase.getAllergic());
            }
            if (illnessCase.getMedicines() != null) {
                medicines = illnessCase.getMedicines();
            }

            // Builds one item_pharmacy_list row per medicine: name, usage dosage, a picture loaded
            // from pic_url, and factory name. The dosage goes through + "", so a null dosage is
            // shown as the text "null".
            adapterItems.clear();
            for (PwEyIllnessCaseMedicine s : medicines) {

                AdapterRow row = new AdapterRow();
                row.setLayoutId(R.layout.item_pharmacy_list);
                List<AdapterItem> items = new ArrayList<AdapterItem>();
                TextItem username = new TextItem();
                username.setViewId(R.id.drug_name_content);
                username.setText(s.getMedicine_name());
                items.add(username);

                TextItem userPhoneNumber = new TextItem();
                userPhoneNumber.setViewId(R.id.use_level_content);
                userPhoneNumber.setText(s.getUsage_dosage() + "");
                items.add(userPhoneNumber);

                ImageItem imageItem = new ImageItem();
                imageItem.setViewId(R.id.iv_photo);

                ImageItem.ImageSource imageSource = imageItem.new ImageSource();
                imageSource.setUrl(s.getPic_url());
                imageItem.setImageSource(imageSource);
                items.add(imageItem);
                TextItem manufacturers = new TextItem();
                manufacturers.setViewId(R.id.manufacturers_content);
                manufacturers.setText(s.getFactory_name());
                items.add(manufacturers);
                row.setItems(items);
                adapterItems.add(row);
            }
            // The adapter is created on the first fill only. Later fills reuse it, and
            // notifyDataSetChanged rebinds the refilled adapterItems.
            if (adapter == null) {
                adapter = new SimpleModeAdapter(this, adapterItems, null);
                medicineList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            //************************************获取病例图片并交给对应的图片助手
            //病情资料
            List<PwEyIllnessCaseImage> image_case = illnessCase.getImage_case();
            // Each server image becomes a LocalFile carrying the full URL and the two sized URLs.
            // The list then becomes the case helper's submit items, which onResume shows; for
            // example, a case with 3 images gives 3 pictures in the case photo view.
            List<LocalFile> cases = new ArrayList<LocalFile>();
            for (PwEyIllnessCaseImage pwEyIllnessCaseImage : image_case) {
                LocalFile localFile = new LocalFile();
                localFile.setImage_url(pwEyIllnessCaseImage.getImage_url());
                localFile.setImage_url_10(pwEyIllnessCaseImage.getImage_url_10());
                localFile.setImage_url_20(pwEyIllnessCaseImage.getImage_url_20());
                cases.add(localFile);
            }
            LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("case").setSubmitItems(cases);

            //检查结果
            List<PwEyIllnessCaseImage> image_res = illnessCase.getImage_result();
            // Same conversion for the check-result images, stored in the checkresult helper.
            List<LocalFile> results = new ArrayList<LocalFile>();
            for (PwEyIllnessCaseImage pwEyIllnessCaseImage : image_res) {
                LocalFile localFile = new LocalFile();
                localFile.setImage_url(pwEyIllnessCaseImage.getImage_url());
                localFile.setImage_url_10(pwEyIllnessCaseImage.getImage_url_10());
                localFile.setImage_url_20(pwEyIllnessCaseImage.getImage_url_20());
                results.add(localFile);
            }
            LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("checkresult").setSubmitItems(results);

            //处方
            List<PwEyIllnessCaseImage> image_presc = illnessCase.getImage_prescription();
            // Same conversion for the prescription images, stored in the prescription helper.
            List<LocalFile> prescriptions = new ArrayList<LocalFile>();
            for (PwEyIllnessCaseImage pwEyIllnessCaseImage : image_presc) {
                LocalFile localFile = new LocalFile();
                localFile.setImage_url(pwEyIllnessCaseImage.getImage_url());
                localFile.setImage_url_10(pwEyIllnessCaseImage.getImage_url_10());
                localFile.setImage_url_20(pwEyIllnessCaseImage.getImage_url_20());
                prescriptions.add(localFile);
            }
            LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("prescription").setSubmitItems(prescriptions);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops all three helpers, so their submit and checked items do not carry over to the next
        // screen that uses these keys.
        LocalAlbumImageHelperManager.getInstance().clear("case", "checkresult", "prescription");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onResume() {
        super.onResume();

        int is;
        // Selects the case helper. The getCunrrentTypeHelper calls that follow depend on this, so
        // in each block the create call must come before the reads.
        LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("case");
        // Appends pictures checked since the last resume to the submit list, and the view shows
        // the combined list. For example, 2 submitted plus 1 checked shows 3.
        LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getSubmitItems().addAll(LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getCheckedItems());
        List<LocalFile> cases = LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getSubmitItems();
        is = mode;
        // With mode 2 both flags are false, so the view only displays pictures.
        casePhotoView.setData(cases, is != 2);
        is = mode;
        casePhotoView.setIsShowDeletePicture(is != 2);
        // Emptying the checked list stops the same pictures from being appended again. Without it,
        // the 3 in the example would become 4 after another pause and resume.
        LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().setCheckedItems(new ArrayList<LocalFile>());

        // Same select, merge, show and reset sequence for the check-result pictures.
        LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("checkresult");
        LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getSubmitItems().addAll(LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getCheckedItems());
        List<LocalFile> Result = LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getSubmitItems();
        is = mode;
        checkResultPhotoView.setData(Result, is != 2);
        is = mode;
        checkResultPhotoView.setIsShowDeletePicture(is != 2);
        LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().setCheckedItems(new ArrayList<LocalFile>());

        // Same sequence for the prescription pictures, after which the current helper is the
        // prescription one.
        LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("prescription");
        LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getSubmitItems().addAll(LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getCheckedItems());
        List<LocalFile> pres = LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getSubmitItems();
        is = mode;
        prescriptionPhotoView.setData(pres, is != 2);
        is = mode;
        prescriptionPhotoView.setIsShowDeletePicture(is != 2);
        LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().setCheckedItems(new ArrayList<LocalFile>());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        switch (wheel.getId()) {
        }
    }
}
