/*
 * Runs the screen that shows, creates or edits one medical case: patient details, visit details
 * (hospital, department, doctor, date), present and past history, three photo groups and a
 * medicine list. onCreate reads the "type" extra into mode, then fetches the user's profile and,
 * when a case id is present, the case detail, which it loads into the fields and into the shared
 * image helpers keyed "case", "checkresult" and "prescription". Saving gathers the screen into the
 * static caseDetail, uploads the three image lists, then adds the case when caseList is null or
 * edits it otherwise. The title-bar back button and the hardware back key compare the gathered
 * record with originalCaseDetail, or check a new record for input, before offering to save. Other
 * screens report back through onActivityResult by request code, and the image helpers are cleared
 * on destroy and after a successful save.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.mycase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.belvimex.localaltum.common.LocalAlbumImageHelperManager;
import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.localaltum.ui.PhotoSelectView;
import com.belvimex.plugin.engine.util.DateFormatHelper;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.MyListView;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.doctor.bean.PwEyDoctorInfo;
import com.belvimex.xy.common.engine.hospital.HospitalTasks;
import com.belvimex.xy.common.engine.hospital.bean.Disease;
import com.belvimex.xy.common.engine.hospital.bean.HospitalInfo;
import com.belvimex.xy.common.engine.hospital.bean.PwEyWkDepartment;
import com.belvimex.xy.common.engine.hospital.callback.DiseaseListCallback;
import com.belvimex.xy.common.engine.hospital.callback.DiseaseListReceiver;
import com.belvimex.xy.common.engine.hospital.callback.HospitalInfoListCallback;
import com.belvimex.xy.common.engine.hospital.callback.PwEyWkDepartmentListCallback;
import com.belvimex.xy.common.engine.illcase.bean.CaseList;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.userinfo.CellUserInfoEdit;
import com.belvimex.xy.common.ui.compont.AreaPickerDialog;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog;
import com.belvimex.xy.common.ui.compont.SingleStringPickerDialog;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.common.ui.view.RotateTextView;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.bean.Casedetail;
import com.belvimex.xy.patient.engine.personal.bean.MyInfo;
import com.belvimex.xy.patient.engine.personal.bean.PwEyIllnessCaseImage;
import com.belvimex.xy.patient.engine.personal.bean.PwEyIllnessCaseMedicine;
import com.belvimex.xy.patient.engine.personal.callback.CasedetailCallback;
import com.belvimex.xy.patient.engine.personal.callback.IllnessCaseMedicineCallback;
import com.belvimex.xy.patient.engine.personal.callback.IntegerCallback;
import com.belvimex.xy.patient.engine.personal.callback.MyInfoCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 病历详情
 */
public class CellCaseDetial extends CellXiaojingBase implements View.OnClickListener, OnWheelChangedListener {

	//类型：0新增   2浏览
	public int mode = -1;

	// 个人信息
	TextView patientNameText;
	TextView patientSexText;
	TextView patientAddressText;
	/**
	 * The birthday is shown as year-month-day, and each save path splits this text on "-" to
	 * rebuild the record's byear, bmonth and bday.
	 */
	TextView patientBirthdayText;

	//添加病历
	PwEyWkDepartment defaultDepartment = new PwEyWkDepartment();
	/**
	 * The two history texts are filled by the editor screen (request codes 6 and 7) and copied
	 * into caseDetail by each save path.
	 */
	TextView currentHistoryText;
	TextView pastHistoryText;

	//病历就诊信息
	TextView caseDateText, hospitalText, departmentText, doctorText;
	private TextView doctorDepartmentText;
	/**
	 * The chosen hospital comes either from the hospital picker list or is rebuilt from the
	 * fetched case; its dep id and dep name become doctor_hospital_id and doctor_hospital_name.
	 */
	HospitalInfo hospital;
	/**
	 * The department picker sets this field and doctorDepartment to the same entry. Save paths
	 * write department first and doctorDepartment second, so the second write decides the stored
	 * department id and name.
	 */
	PwEyWkDepartment department;
	PwEyWkDepartment doctorDepartment;
	/**
	 * Built from the fetched case, or by hand from the name editor (request 11) with comm user id
	 * "0"; set to null when that editor returns empty text.
	 */
	PwEyDoctorInfo doctor;
	private Disease disease = new Disease();

	//添加病历图片
	PhotoSelectView casePhotoView;
	/**
	 * Each photo view is tied to one helper type through setType and capped at five images in
	 * onCreate; outside new mode it also gets the watermark style.
	 */
	PhotoSelectView checkResultPhotoView;
	PhotoSelectView prescriptionPhotoView;

	/**
	 * These arrows are hidden whenever the matching patient field is locked against editing.
	 */
	ImageView moreNameIcon, moreSexIcon, moreDateIcon;
	private ImageView editDoctorIcon;

	//时间对话框
	AbstractWheel yearWheel, monthWheel, dayWheel;
	/**
	 * Updated by onChanged with the raw numeric value of the wheel item that is now current.
	 */
	int selectedYear = 2015;
	int selectedMonth = 5;
	int selectedDay = 5;

	//药房列表相关
	private SimpleModeAdapter adapter;
	/**
	 * Rows rebuilt by refreshMedicineList from medicines. The adapter keeps this same list
	 * instance, so clearing and refilling it followed by notifyDataSetChanged updates the list
	 * view.
	 */
	private List<AdapterRow> medicineItems = new ArrayList<>();
	private MyListView pharmacyListView;

	/**
	 * Static, so it outlives one screen. The save paths treat null as a new case (add) and
	 * non-null as an existing case (edit). Mode 0 resets it to null, and a successful add sets it
	 * to a new CaseList that holds the returned id.
	 */
	public static CaseList caseList;
	/**
	 * The working record, shared statically. All save paths fill it from the screen before sending
	 * it. The case fetch replaces it, and the name, address and sex editors write into it
	 * directly.
	 */
	public static Casedetail caseDetail;
	/**
	 * A clone of the fetched record. The back handlers compare it with equals against the rebuilt
	 * caseDetail to decide whether to ask about saving.
	 */
	public static Casedetail originalCaseDetail;
	/**
	 * Copy-on-write, so the loop in refreshMedicineList walks a snapshot while long-press removal
	 * and the add/replace results change the list.
	 */
	List<PwEyIllnessCaseMedicine> medicines = new CopyOnWriteArrayList<>();
	public static CaseList caseListCopy;

	/**
	 * The profile from getMyInfo. It supplies the watermark outside new mode, and the patient
	 * defaults in mode 0.
	 */
	MyInfo myInfo;

	/**
	 * Position of the medicine opened for editing. It is set on row click and used when request
	 * code 10 returns so the edited copy goes back into the same slot.
	 */
	int editIndex = 0;

	/**
	 * Read from the "id" extra in modes 2 and -1. A nonzero value starts the case detail fetch at
	 * the end of onCreate.
	 */
	public int caseId;

	/**
	 * Steps run in this order: set the layout, read the mode, install the title-bar handlers, find
	 * views and attach listeners, set up the photo views, run the mode-specific setup, then start
	 * two async requests. Both requests go through runOnUiThread before touching views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cell_case_detial);
		Intent intent = getIntent();
		// 0 means new and 2 means browse (read-only), with -1 when the extra is absent. Any other
		// value reads no case id, so no case is fetched.
		mode = intent.getIntExtra("type", -1);

		// The back handler here makes the same decision as onKeyDown. The right button saves
		// directly, without asking.
		TitleBarHelper.setupTitleWithRight(this, "", "", new TitleBar.TitleBarClickListener() {
			@Override
			protected void onClickBack(Activity context) {
				// hospital and department are set when a fetched case is loaded or when the user
				// picks them. Together with a non-null caseList, they mark an existing case that
				// can be compared with its snapshot.
				if (caseList != null && hospital != null && department != null) {//检查是否编辑过病历
					// 保存数据
					if (caseDetail == null) {
						caseDetail = new Casedetail();
					}
					caseDetail.setDoctor_hospital_id(hospital.getDep_id());
					caseDetail.setDoctor_hospital_name(hospital.getDep_name());

					caseDetail.setDepartment_id(department.getId());
					caseDetail.setDepartment_name(department.getName());

					// This overwrites the department id and name written two lines above, so
					// doctorDepartment's values are the ones kept.
					caseDetail.setDepartment_id(doctorDepartment.getId());
					caseDetail.setDepartment_name(doctorDepartment.getName());
					try {
						// Integer.valueOf parses the stored comm user id. Any exception, such as a
						// non-numeric id, is caught and printed, and the record keeps its previous
						// doctor id.
						caseDetail.setDoctor_id(Integer.valueOf(doctor.getComm_user_id()));
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					caseDetail.setDoctor_name(doctor == null ? "" : doctor.getName());
					caseDetail.setCase_time(caseDateText.getText().toString());
					caseDetail.setHistory_illness(currentHistoryText.getText().toString());
					if (pastHistoryText.getText() != null && pastHistoryText.getText().toString() != null) {
						caseDetail.setOld_illness(pastHistoryText.getText().toString());
					}
					// Example: "1990-03-07" splits into 1990, 3 and 7. Text with fewer than three
					// parts, or with non-digits, throws partway through; the catch leaves the
					// parts already set in place.
					if (patientBirthdayText.getText() != null && StringUtils2.isNotEmpty(patientBirthdayText.getText().toString())) {
						try {
							String[] str = patientBirthdayText.getText().toString().split("-");
							caseDetail.setByear(Integer.valueOf(str[0]));
							caseDetail.setBmonth(Integer.valueOf(str[1]));
							caseDetail.setBday(Integer.valueOf(str[2]));
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
					// The submit list of each typed helper holds that group's current photos. The
					// keys are the same ones the photo views were given with setType.
					List<LocalImageHelper.LocalFile> caseSubmitItems = LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("case")
								.getSubmitItems();
					List<LocalImageHelper.LocalFile> checkResultSubmitItems = LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("checkresult")
								.getSubmitItems();
					List<LocalImageHelper.LocalFile> prescriptionSubmitItems = LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("prescription")
								.getSubmitItems();

					List<PwEyIllnessCaseImage> list;
					list = new ArrayList<>();
					// Each local file becomes a case image carrying its three URL variants. The
					// three lists replace the record's image lists so that equals below also
					// compares photos.
					for (LocalImageHelper.LocalFile localFile : caseSubmitItems) {
						PwEyIllnessCaseImage image = new PwEyIllnessCaseImage();
						image.setImage_url_10(localFile.getImage_url_10());
						image.setImage_url_20(localFile.getImage_url_20());
						image.setImage_url(localFile.getImage_url());
						list.add(image);
					}
					caseDetail.setImage_case(list);
					list = new ArrayList<>();
					for (LocalImageHelper.LocalFile localFile : checkResultSubmitItems) {
						PwEyIllnessCaseImage image = new PwEyIllnessCaseImage();
						image.setImage_url_10(localFile.getImage_url_10());
						image.setImage_url_20(localFile.getImage_url_20());
						image.setImage_url(localFile.getImage_url());
						list.add(image);
					}
					caseDetail.setImage_result(list);
					
					list = new ArrayList<>();
					for (LocalImageHelper.LocalFile localFile : prescriptionSubmitItems) {
						PwEyIllnessCaseImage image = new PwEyIllnessCaseImage();
						image.setImage_url_10(localFile.getImage_url_10());
						image.setImage_url_20(localFile.getImage_url_20());
						image.setImage_url(localFile.getImage_url());
						list.add(image);
					}
					caseDetail.setImage_prescription(list);
					
					// Any difference from the snapshot taken at fetch time, in fields or photos,
					// opens the save prompt; an equal record just closes the screen.
					if (!caseDetail.equals(originalCaseDetail)) {
						showSaveConfirmDialog();
					} else {
						finish();
					}
				} else if (null == caseList) {//检查是否输入过数据
					// This path finishes only when each listed field is still 0 or null. Any value
					// set, including the name and address that the mode-0 profile callback writes
					// into caseDetail, leads to the save prompt.
					if (caseDetail.getBday() == 0 && caseDetail.getBmonth() == 0 && caseDetail.getDepartment_id() == 0 && caseDetail.getAddress() == null
								&& caseDetail.getByear() == 0 && caseDetail.getCase_time() == null && caseDetail.getDepartment_name() == null
								&& caseDetail.getDoctor_hospital_id() == 0 && caseDetail.getDoctor_hospital_name() == null && caseDetail.getDoctor_id() == 0
								&& caseDetail.getDoctor_name() == null && caseDetail.getAddress() == null && caseDetail.getFull_name() == null
								&& caseDetail.getHistory_illness() == null && caseDetail.getImage_case() == null && caseDetail.getImage_result() == null
								&& caseDetail.getName() == null && caseDetail.getOld_illness() == null) {
						finish();
					} else {
						showSaveConfirmDialog();
					}
				} else {
					finish();
				}
			}

			// Saves without asking. It gathers the screen into caseDetail, using 0 or empty text
			// for missing hospital, department and doctor, shows a loading dialog, uploads the
			// three image groups, and then adds or edits the case.
			@Override
			protected void onClickRight() {
				super.onClickRight();

				// 保存数据
				if (null == caseDetail) {
					caseDetail = new Casedetail();
				}
				// Unlike the back handler, each reference here is null-checked, so an unpicked
				// hospital or doctor is saved as id 0 with an empty name.
				caseDetail.setDoctor_hospital_id(hospital == null?0:hospital.getDep_id());
				caseDetail.setDoctor_hospital_name(hospital == null?"":hospital.getDep_name());

				caseDetail.setDepartment_id(department == null?0:department.getId());
				caseDetail.setDepartment_name(department == null?"":department.getName());

				caseDetail.setDepartment_id(doctorDepartment == null?0:doctorDepartment.getId());
				caseDetail.setDepartment_name(doctorDepartment == null?"":doctorDepartment.getName());
				try {
					caseDetail.setDoctor_id(doctor == null?0:Integer.valueOf(doctor.getComm_user_id()));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				caseDetail.setDoctor_name(doctor == null?"":doctor.getName());
				caseDetail.setCase_time(caseDateText.getText().toString());
				caseDetail.setHistory_illness(currentHistoryText.getText().toString());
				if (pastHistoryText.getText() != null && pastHistoryText.getText().toString() != null) {
					caseDetail.setOld_illness(pastHistoryText.getText().toString());
				}
				if (patientBirthdayText.getText() != null && StringUtils2.isNotEmpty(patientBirthdayText.getText().toString())) {
					try {
						String[] str = patientBirthdayText.getText().toString().split("-");
						caseDetail.setByear(Integer.valueOf(str[0]));
						caseDetail.setBmonth(Integer.valueOf(str[1]));
						caseDetail.setBday(Integer.valueOf(str[2]));
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				// These same list objects are read again inside the upload callback, after upload
				// has run, to build the image entries sent with the case.
				List<LocalImageHelper.LocalFile> caseSubmitItems = LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("case")
							.getSubmitItems();
				List<LocalImageHelper.LocalFile> checkResultSubmitItems = LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("checkresult")
							.getSubmitItems();
				List<LocalImageHelper.LocalFile> prescriptionSubmitItems = LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("prescription")
							.getSubmitItems();

				//上传图片
				final LoadingDialog dialog = new LoadingDialog(CellCaseDetial.this, getResources().getString(R.string.progress_wait), false, null);
				dialog.show();
				// The add or edit request goes out only after the upload reports success. On
				// failure the loading dialog is dismissed and the result message is shown on the
				// UI thread.
				PersonalTaskLauncher.getInstance().upload(caseSubmitItems, checkResultSubmitItems, prescriptionSubmitItems, new RequestCallback() {

							@Override
							public void onResult(RequestResult result) {

								if (result.getResultCode().isSuccess()) {
									List<PwEyIllnessCaseImage> list;
									list = new ArrayList<>();
									for (LocalImageHelper.LocalFile localFile : caseSubmitItems) {
										PwEyIllnessCaseImage image = new PwEyIllnessCaseImage();
										image.setImage_url_10(localFile.getImage_url_10());
										image.setImage_url_20(localFile.getImage_url_20());
										image.setImage_url(localFile.getImage_url());
										list.add(image);
									}
									caseDetail.setImage_case(list);
									list = new ArrayList<>();
									for (LocalImageHelper.LocalFile localFile : checkResultSubmitItems) {
										PwEyIllnessCaseImage image = new PwEyIllnessCaseImage();
										image.setImage_url_10(localFile.getImage_url_10());
										image.setImage_url_20(localFile.getImage_url_20());
										image.setImage_url(localFile.getImage_url());
										list.add(image);
									}
									caseDetail.setImage_result(list);
									
									list = new ArrayList<>();
									for (LocalImageHelper.LocalFile localFile : prescriptionSubmitItems) {
										PwEyIllnessCaseImage image = new PwEyIllnessCaseImage();
										image.setImage_url_10(localFile.getImage_url_10());
										image.setImage_url_20(localFile.getImage_url_20());
										image.setImage_url(localFile.getImage_url());
										list.add(image);
									}
									caseDetail.setImage_prescription(list);
									// A null caseList selects the add request; a non-null one
									// selects the edit request.
									if (null == caseList) {
										// 新增病历
										PersonalTaskLauncher.getInstance().addIllnessCase(caseDetail, new IntegerCallback() {

													@Override
													public void onResult(final RequestContentResult<Integer> result) {
														// The result is handled on the UI thread because it
														// shows toasts, sets the activity result, finishes
														// and dismisses the dialog.
														runOnUiThread(new Runnable() {

																	@Override
																	public void run() {
																		if (result.getResultCode().isSuccess()) {
																			// Storing the returned id makes caseList non-null,
																			// so any later save from this state takes the edit
																			// branch instead of adding again.
																			caseList = new CaseList();
																			caseList.setId(result.getContent());
																			PluginBaseActivity.showToast("上传病历成功");
																			// RESULT_OK tells the caller a case was saved so it
																			// can reload; this is set before finish so it is
																			// delivered.
																			CellCaseDetial.this.setResult(RESULT_OK);
																			finish();
																			// Clearing the three shared helpers after success
																			// keeps the photos of this case from appearing in
																			// the next case screen.
																			LocalAlbumImageHelperManager.getInstance().clear("case", "checkresult", "prescription");
																		} else {
																			PluginBaseActivity.showToast(ResultMessages.getMessage(result));
																		}
																		dialog.dismiss();
																	}
																});

													}
												});
									} else {
										// 修改病历
										PersonalTaskLauncher.getInstance().editIllnessCase(caseDetail, new RequestCallback() {

													@Override
													public void onResult(RequestResult result) {
														runOnUiThread(new Runnable() {

																	@Override
																	public void run() {
																		// On failure the screen stays open with its data so
																		// the user can retry; the loading dialog is
																		// dismissed in both outcomes.
																		if (result.getResultCode().isSuccess()) {
																			PluginBaseActivity.showToast("修改病历成功");
																			CellCaseDetial.this.setResult(RESULT_OK);
																			finish();

																			LocalAlbumImageHelperManager.getInstance().clear("case", "checkresult", "prescription");
																		} else {
																			PluginBaseActivity.showToast(ResultMessages.getMessage(result));
																		}
																		dialog.dismiss();
																	}
																});

													}
												});
									}
								} else {
									dialog.dismiss();
									runOnUiThread(new Runnable() {

												@Override
												public void run() {
													PluginBaseActivity.showToast(ResultMessages.getMessage(result));

												}
											});
								}

							}
						});
			}
		});
		// 个人信息
		moreNameIcon = (ImageView) findViewById(R.id.more_name);
		// These arrows beside name, sex and birthday are hidden once the related field is filled
		// and locked.
		moreSexIcon = (ImageView) findViewById(R.id.more_sex);
		moreDateIcon = (ImageView) findViewById(R.id.more_dates);
		// 病历就诊信息
		hospitalText = (TextView) findViewById(R.id.hospital_text);
		departmentText = (TextView) findViewById(R.id.department_text);
		doctorText = (TextView) findViewById(R.id.doctor_text);
		caseDateText = (TextView) findViewById(R.id.date_text);

		// 病历详情基本信息
		patientAddressText = (TextView) findViewById(R.id.tv_case_patient_adress_text);
		patientNameText = (TextView) findViewById(R.id.tv_case_patient_name_text);
		patientBirthdayText = (TextView) findViewById(R.id.tv_case_patient_brithday_text);
		currentHistoryText = (TextView) findViewById(R.id.cur_disease_history_text);
		patientSexText = (TextView) findViewById(R.id.tv_case_patient_sex_text);// 性别
		pastHistoryText = (TextView) findViewById(R.id.disease_history_text);
		editDoctorIcon = (ImageView) findViewById(R.id.edit_doctor_id);

		// Each patient and visit view routes to onClick, which branches on the view id.
		patientBirthdayText.setOnClickListener(this);
		patientAddressText.setOnClickListener(this);
		patientSexText.setOnClickListener(this);
		patientNameText.setOnClickListener(this);
		// 病历详情就诊信息
		hospitalText.setOnClickListener(this);
		departmentText.setOnClickListener(this);
		doctorText.setOnClickListener(this);
		caseDateText.setOnClickListener(this);
		departmentText.setOnClickListener(this);
		currentHistoryText.setOnClickListener(this);
		pastHistoryText.setOnClickListener(this);
		editDoctorIcon.setOnClickListener(this);

		// This entry is put at position 0 of every department list shown by the department picker.
		defaultDepartment.setName("");
		disease.setDisease_name("");

		// The type keys given here must match the helper keys used by the save paths, the case
		// fetch and refreshCaseImages.
		casePhotoView = (PhotoSelectView) findViewById(R.id.select_photo_view);
		casePhotoView.setType("case");
		casePhotoView.setMaxSize(5);

		checkResultPhotoView = (PhotoSelectView) findViewById(R.id.select_photo_view1);
		checkResultPhotoView.setType("checkresult");
		checkResultPhotoView.setMaxSize(5);
		
		prescriptionPhotoView = (PhotoSelectView) findViewById(R.id.select_photo_view2);
		prescriptionPhotoView.setType("prescription");
		prescriptionPhotoView.setMaxSize(5);
		
		pharmacyListView = (MyListView) findViewById(R.id.pharmacy_list_id);
		// Outside browse mode, a long press asks for confirmation and then removes that medicine
		// by position before rebuilding the rows. Returning false reports the long click as not
		// consumed.
		pharmacyListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				if (mode != 2) {
					final ConfirmDialog2 dialog = new ConfirmDialog2(CellCaseDetial.this, "", "", "", "");
					dialog.setCancelable(true);
					dialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {

								@Override
								public void onConfirm() {
									dialog.dismiss();
									// 从medicines中移除

									medicines.remove(position);
									// 刷新缓存的数据
									refreshMedicineList();

								}

								@Override
								public void onCancel() {
									dialog.dismiss();

								}
							});
					dialog.show();
				}
				return false;
			}
		});

		// 初始化数据
		if (mode == 0) {
			// New mode drops any static case left from an earlier screen and starts from an empty
			// record. An empty record is what the back handler's field check compares against.
			caseList = null;
			caseDetail = new Casedetail();
		} else if (mode == 2) {
			// Browse mode hides the save button and makes the visit and history fields
			// unclickable. The patient fields are locked later, when the case data arrives.
			findViewById(R.id.common_title_right_view).setVisibility(View.GONE);
			hospitalText.setClickable(false);
			departmentText.setClickable(false);
			doctorText.setClickable(false);
			caseDateText.setClickable(false);
			currentHistoryText.setClickable(false);
			pastHistoryText.setClickable(false);
			editDoctorIcon.setVisibility(View.GONE);
			// Reads the "id" extra, falling back to the extra under the key "" and then to 0.
			caseId = getIntent().getIntExtra("id", getIntent().getIntExtra("", 0));
		} else if (mode == -1) {
			caseId = getIntent().getIntExtra("id", getIntent().getIntExtra("", 0)); // callers pass the case under "id"
		}
		
		// The profile request runs in every mode. Its use depends on mode: the watermark outside
		// new mode, the patient defaults in new mode.
		PersonalTaskLauncher.getInstance().getMyInfo(new MyInfoCallback() {

					@Override
					public void onResult(RequestContentResult<MyInfo> result) {
						final RequestContentResult<MyInfo> fResult = result;
						runOnUiThread(new Runnable() {

									@Override
									public void run() {
										if (fResult.getResultCode().isSuccess()) {
											myInfo = fResult.getContent();
											String watermark = myInfo.getWatermark();
											// Outside new mode, a rotated watermark layer is
											// styled with angle 50, size 30 and the watermark
											// color, inflated and added to the container. The same
											// text and style are passed to the three photo views.
											if (mode != 0) {
												RotateTextView.applyStyle(50, getResources().getColor(R.color.water_mark_color), 30, watermark);
												ViewGroup parent = (ViewGroup) findViewById(R.id.container);
												LayoutInflater inflater = LayoutInflater.from(CellCaseDetial.this);
												View view = inflater.inflate(R.layout.water_mark_fragment_layout, null);
												parent.addView(view);
												casePhotoView.setColor(getResources().getColor(R.color.water_mark_color));
												casePhotoView.setTextSize(30);
												casePhotoView.setContent(watermark);
												casePhotoView.setDegress(50);
												checkResultPhotoView.setColor(getResources().getColor(R.color.water_mark_color));
												checkResultPhotoView.setTextSize(30);
												checkResultPhotoView.setContent(watermark);
												checkResultPhotoView.setDegress(50);
												prescriptionPhotoView.setColor(getResources().getColor(R.color.water_mark_color));
												prescriptionPhotoView.setTextSize(30);
												prescriptionPhotoView.setContent(watermark);
												prescriptionPhotoView.setDegress(50);
												
											} else {
												MyInfo myInfo = fResult.getContent();
												// Each patient field that the profile fills is made
												// unclickable and its arrow hidden, so a known name,
												// sex or birthday cannot be changed here.
												patientNameText.setText(myInfo != null && myInfo.getName() != null ? myInfo.getName() : "");

												if (myInfo != null && myInfo.getName() != null) {
													patientNameText.setClickable(false);
													moreNameIcon.setVisibility(View.GONE);
												}

												patientSexText.setText(myInfo != null && myInfo.getGender() != 1 ? "" : "");

												if (myInfo != null) {

													patientSexText.setClickable(false);
													moreSexIcon.setVisibility(View.GONE);
												}

												patientAddressText.setText(myInfo != null && myInfo.getDetailed_address() != null ? myInfo.getDetailed_address() : "");
												String bmonth = null;
												String bday = null;
												// Month and day are zero-padded to two digits. For
												// example, 1990, 3 and 7 give "1990-03-07", the form
												// that the save paths split on "-". A byear of 0
												// leaves the birthday blank and editable.
												if (myInfo.getByear() != 0) {
													if (myInfo.getBmonth() <= 9) {
														bmonth = "0" + myInfo.getBmonth();
													} else {
														bmonth = String.valueOf(myInfo.getBmonth());
													}
													if (myInfo.getBday() <= 9) {
														bday = "0" + myInfo.getBday();
													} else {
														bday = String.valueOf(myInfo.getBday());
													}
												}
												patientBirthdayText.setText(myInfo != null && myInfo.getByear() != 0 ? myInfo.getByear() + "-" + bmonth + "-" + bday : "");

												if (myInfo != null && myInfo.getByear() != 0) {
													patientBirthdayText.setClickable(false);
													moreDateIcon.setVisibility(View.GONE);
												}
												// The record copies the profile name and address, or
												// empty text when either is missing. Sex is copied
												// only for gender 0 or 1; any other value leaves the
												// record's sex unchanged.
												if (null != caseDetail) {
													caseDetail.setName(myInfo != null && myInfo.getName() != null ? myInfo.getName() : "");
													caseDetail.setAddress(myInfo != null && myInfo.getDetailed_address() != null ? myInfo.getDetailed_address() : "");
													int gender = myInfo.getGender();
													if (gender == 0) {
														caseDetail.setSex(0);
													} else if (gender == 1) {
														caseDetail.setSex(1);
													}
												}
											}

										} else {
											PluginBaseActivity.showToast(ResultMessages.getMessage(result));
										}
									}
								});
					}
				});

		
		// The loading dialog here is built with a FinishOnCancelListener for this activity, unlike
		// the save dialog.
		if (caseId != 0) {
			final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
			dialog.show();
			PersonalTaskLauncher.getInstance().getIllnessCaseDetial(caseId, new CasedetailCallback() {

						@Override
						public void onResult(RequestContentResult<Casedetail> result) {
							final RequestContentResult<Casedetail> fResult = result;
							runOnUiThread(new Runnable() {

										@Override
										public void run() {
											if (fResult.getResultCode().isSuccess() && fResult.getContent() != null) {
												// The fetched record replaces the static caseDetail.
												// Its clone becomes the snapshot that the back
												// handlers compare against, and a failed clone
												// leaves the old snapshot.
												caseDetail = fResult.getContent();
												try {
													originalCaseDetail = caseDetail.clone();
												} catch (CloneNotSupportedException e) {
													e.printStackTrace();
												}
												// 查看病历要显示的内容
												if (caseList != null && caseDetail != null) {
													patientNameText.setText(caseDetail.getName());
													patientNameText.setClickable(false);
													moreNameIcon.setVisibility(View.GONE);

													patientSexText.setText(caseDetail.getSex() == 0 ? "" : "");
													patientSexText.setClickable(false);
													moreSexIcon.setVisibility(View.GONE);

													patientAddressText.setText(caseDetail.getAddress());
													String bmonth;
													// Same zero-padding as the profile path. For
													// example, byear 1985, bmonth 11, bday 4 shows as
													// "1985-11-04".
													if (caseDetail.getBmonth() <= 9) {
														bmonth = "0" + caseDetail.getBmonth();
													} else {
														bmonth = String.valueOf(caseDetail.getBmonth());
													}
													String bday;
													if (caseDetail.getBday() <= 9) {
														bday = "0" + caseDetail.getBday();
													} else {
														bday = String.valueOf(caseDetail.getBday());
													}
													patientBirthdayText.setText(caseDetail.getByear() + "-" + bmonth + "-" + bday);
													patientBirthdayText.setClickable(false);
													moreDateIcon.setVisibility(View.GONE);

													// 病历就诊信息显示
													hospital = new HospitalInfo();
													hospital.setDep_name(caseDetail.getDoctor_hospital_name());
													hospital.setDep_id(caseDetail.getDoctor_hospital_id());
													hospitalText.setText(caseDetail.getDoctor_hospital_name());

													department = new PwEyWkDepartment();
													departmentText.setText(caseDetail.getDepartment_name());
													department.setName(caseDetail.getDepartment_name());
													department.setId(caseDetail.getDepartment_id());

													doctor = new PwEyDoctorInfo();
													doctorText.setText(caseDetail.getDoctor_name());
													// The doctor id is kept as a string; the save paths
													// turn it back into a number with Integer.valueOf.
													doctor.setComm_user_id(String.valueOf(caseDetail.getDoctor_id()));
													doctor.setName(caseDetail.getDoctor_name());

													departmentText.setText(caseDetail.getDepartment_name());
													doctorDepartment = new PwEyWkDepartment();
													doctorDepartment.setId(caseDetail.getDepartment_id());
													doctorDepartment.setName(caseDetail.getDepartment_name());
													if (caseDetail.getCase_time() != null) {
														caseDateText.setText(caseDetail.getCase_time());
													}
													if (caseDetail.getHistory_illness() != null) {
														currentHistoryText.setText(caseDetail.getHistory_illness());
													}
													if (caseDetail.getOld_illness() != null) {
														pastHistoryText.setText(caseDetail.getOld_illness());
													}

													refreshMedicineList();

													// Each image group is converted to local files and
													// set as the submit list of its helper, which
													// refreshCaseImages then binds to the photo views.
													// The prescription group is skipped when the record
													// has none.
													List<PwEyIllnessCaseImage> images = caseDetail.getImage_case();
													List<LocalImageHelper.LocalFile> files = new ArrayList<>();
													for (PwEyIllnessCaseImage image : images) {
														LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile();
														file.setImage_url(image.getImage_url());
														file.setImage_url_10(image.getImage_url_10());
														file.setImage_url_20(image.getImage_url_20());
														files.add(file);
													}
													LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("case").setSubmitItems(files);

													images = caseDetail.getImage_result();
													files = new ArrayList<>();
													for (PwEyIllnessCaseImage image : images) {
														LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile();
														file.setImage_url(image.getImage_url());
														file.setImage_url_10(image.getImage_url_10());
														file.setImage_url_20(image.getImage_url_20());
														files.add(file);
													}
													LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("checkresult").setSubmitItems(files);

													images = caseDetail.getImage_prescription();
													files = new ArrayList<>();
													if(images!=null){
														for (PwEyIllnessCaseImage image : images) {
															LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile();
															file.setImage_url(image.getImage_url());
															file.setImage_url_10(image.getImage_url_10());
															file.setImage_url_20(image.getImage_url_20());
															files.add(file);
														}
														LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("prescription").setSubmitItems(files);
													}
													refreshCaseImages();
												}
											} else {
												PluginBaseActivity.showToast(ResultMessages.getMessage(fResult));
											}
											// The dismiss runs after both success and failure, so
											// the loading dialog closes whichever way the fetch
											// ends.
											dialog.dismiss();
										}
									});
						}
					});
		}
	}

	/**
	 * Clears the three shared image helpers so their photos do not carry over to the next use of
	 * this screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalAlbumImageHelperManager.getInstance().clear("case", "checkresult", "prescription");
	}

	/**
	 * Only the back key is handled here, with the same logic as the title-bar back button.
	 * Returning true consumes the key so the default handling does not also close the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (caseList != null && hospital != null && department != null) {//检查是否编辑过病历
				// 保存数据
				if (null == caseDetail) {
					caseDetail = new Casedetail();
				}
				caseDetail.setDoctor_hospital_id(hospital.getDep_id());
				caseDetail.setDoctor_hospital_name(hospital.getDep_name());

				caseDetail.setDepartment_id(department.getId());
				caseDetail.setDepartment_name(department.getName());

				caseDetail.setDepartment_id(doctorDepartment.getId());
				caseDetail.setDepartment_name(doctorDepartment.getName());
				try {
					caseDetail.setDoctor_id(Integer.valueOf(doctor.getComm_user_id()));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				caseDetail.setDoctor_name(doctor == null ? "" : doctor.getName());
				caseDetail.setCase_time(caseDateText.getText().toString());
				caseDetail.setHistory_illness(currentHistoryText.getText().toString());
				if (pastHistoryText.getText() != null && pastHistoryText.getText().toString() != null) {
					caseDetail.setOld_illness(pastHistoryText.getText().toString());
				}
				if (patientBirthdayText.getText() != null && StringUtils2.isNotEmpty(patientBirthdayText.getText().toString())) {
					try {
						String[] str = patientBirthdayText.getText().toString().split("-");
						caseDetail.setByear(Integer.valueOf(str[0]));
						caseDetail.setBmonth(Integer.valueOf(str[1]));
						caseDetail.setBday(Integer.valueOf(str[2]));
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				// These lists are the photo groups as they are now, including pictures added in
				// the album since the case was loaded.
				List<LocalImageHelper.LocalFile> caseSubmitItems = LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("case")
							.getSubmitItems();
				List<LocalImageHelper.LocalFile> checkResultSubmitItems = LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("checkresult")
							.getSubmitItems();
				List<LocalImageHelper.LocalFile> prescriptionSubmitItems = LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("prescription")
						.getSubmitItems();
				List<PwEyIllnessCaseImage> list = new ArrayList<>();
				for (LocalImageHelper.LocalFile localFile : caseSubmitItems) {
					PwEyIllnessCaseImage image = new PwEyIllnessCaseImage();
					image.setImage_url_10(localFile.getImage_url_10());
					image.setImage_url_20(localFile.getImage_url_20());
					image.setImage_url(localFile.getImage_url());
					list.add(image);
				}
				caseDetail.setImage_case(list);
				list = new ArrayList<>();
				for (LocalImageHelper.LocalFile localFile : checkResultSubmitItems) {
					PwEyIllnessCaseImage image = new PwEyIllnessCaseImage();
					image.setImage_url_10(localFile.getImage_url_10());
					image.setImage_url_20(localFile.getImage_url_20());
					image.setImage_url(localFile.getImage_url());
					list.add(image);
				}
				caseDetail.setImage_result(list);
				
				list = new ArrayList<>();
				for (LocalImageHelper.LocalFile localFile : prescriptionSubmitItems) {
					PwEyIllnessCaseImage image = new PwEyIllnessCaseImage();
					image.setImage_url_10(localFile.getImage_url_10());
					image.setImage_url_20(localFile.getImage_url_20());
					image.setImage_url(localFile.getImage_url());
					list.add(image);
				}
				caseDetail.setImage_prescription(list);
				
				// A changed record opens the save prompt, whose cancel button also finishes the
				// screen.
				if (!caseDetail.equals(originalCaseDetail)) {
					showSaveConfirmDialog();
				} else {
					finish();
				}
			} else if (null == caseList) {//检查是否输入过数据
				if (caseDetail.getBday() == 0 && caseDetail.getBmonth() == 0 && caseDetail.getDepartment_id() == 0 && caseDetail.getAddress() == null
							&& caseDetail.getByear() == 0 && caseDetail.getCase_time() == null && caseDetail.getDepartment_name() == null
							&& caseDetail.getDoctor_hospital_id() == 0 && caseDetail.getDoctor_hospital_name() == null && caseDetail.getDoctor_id() == 0
							&& caseDetail.getDoctor_name() == null && caseDetail.getAddress() == null && caseDetail.getFull_name() == null
							&& caseDetail.getHistory_illness() == null && caseDetail.getImage_case() == null && caseDetail.getImage_result() == null
							&& caseDetail.getName() == null && caseDetail.getOld_illness() == null) {
					finish();
				} else {
					showSaveConfirmDialog();
				}
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Confirm repeats the right button's save flow with the same null-safe defaults; cancel closes
	 * the screen without saving. Back handlers call this only after they have rebuilt or checked
	 * caseDetail.
	 */
	final void showSaveConfirmDialog() {
		final ConfirmDialog2 dialog = new ConfirmDialog2(this, "", "", "", "");
		dialog.setCancelable(true);
		dialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {

					@Override
					public void onConfirm() {
						dialog.dismiss();
						// 保存数据
						if (null == caseDetail) {
							caseDetail = new Casedetail();
						}
						caseDetail.setDoctor_hospital_id(hospital == null?0:hospital.getDep_id());
						caseDetail.setDoctor_hospital_name(hospital == null?"":hospital.getDep_name());

						caseDetail.setDepartment_id(department == null?0:department.getId());
						caseDetail.setDepartment_name(department == null?"":department.getName());

						caseDetail.setDepartment_id(doctorDepartment == null?0:doctorDepartment.getId());
						caseDetail.setDepartment_name(doctorDepartment == null?"":doctorDepartment.getName());
						try {
							caseDetail.setDoctor_id(doctor == null?0:Integer.valueOf(doctor.getComm_user_id()));
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						caseDetail.setDoctor_name(doctor == null?"":doctor.getName());
						caseDetail.setCase_time(caseDateText.getText().toString());
						caseDetail.setHistory_illness(currentHistoryText.getText().toString());
						if (pastHistoryText.getText() != null && pastHistoryText.getText().toString() != null) {
							caseDetail.setOld_illness(pastHistoryText.getText().toString());
						}
						if (patientBirthdayText.getText() != null && StringUtils2.isNotEmpty(patientBirthdayText.getText().toString())) {
							try {
								String[] str = patientBirthdayText.getText().toString().split("-");
								caseDetail.setByear(Integer.valueOf(str[0]));
								caseDetail.setBmonth(Integer.valueOf(str[1]));
								caseDetail.setBday(Integer.valueOf(str[2]));
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
						final List<LocalImageHelper.LocalFile> caseSubmitItems = LocalAlbumImageHelperManager.getInstance()
									.createIfNotExsitAndGetHelper("case").getSubmitItems();
						final List<LocalImageHelper.LocalFile> checkResultSubmitItems = LocalAlbumImageHelperManager.getInstance()
									.createIfNotExsitAndGetHelper("checkresult").getSubmitItems();
						final List<LocalImageHelper.LocalFile> prescriptionSubmitItems = LocalAlbumImageHelperManager.getInstance()
								.createIfNotExsitAndGetHelper("prescription").getSubmitItems();

						//上传图片
						final LoadingDialog dialog = new LoadingDialog(CellCaseDetial.this, getResources().getString(R.string.progress_wait), false, null);
						dialog.show();
						PersonalTaskLauncher.getInstance().upload(caseSubmitItems, checkResultSubmitItems, prescriptionSubmitItems, new RequestCallback() {

									@Override
									public void onResult(RequestResult result) {
										if (result.getResultCode().isSuccess()) {
											List<PwEyIllnessCaseImage> list;
											list = new ArrayList<>();
											for (LocalImageHelper.LocalFile localFile : caseSubmitItems) {
												PwEyIllnessCaseImage image = new PwEyIllnessCaseImage();
												image.setImage_url_10(localFile.getImage_url_10());
												image.setImage_url_20(localFile.getImage_url_20());
												image.setImage_url(localFile.getImage_url());
												list.add(image);
											}
											caseDetail.setImage_case(list);
											list = new ArrayList<>();
											for (LocalImageHelper.LocalFile localFile : checkResultSubmitItems) {
												PwEyIllnessCaseImage image = new PwEyIllnessCaseImage();
												image.setImage_url_10(localFile.getImage_url_10());
												image.setImage_url_20(localFile.getImage_url_20());
												image.setImage_url(localFile.getImage_url());
												list.add(image);
											}
											caseDetail.setImage_result(list);
											
											list = new ArrayList<>();
											for (LocalImageHelper.LocalFile localFile : prescriptionSubmitItems) {
												PwEyIllnessCaseImage image = new PwEyIllnessCaseImage();
												image.setImage_url_10(localFile.getImage_url_10());
												image.setImage_url_20(localFile.getImage_url_20());
												image.setImage_url(localFile.getImage_url());
												list.add(image);
											}
											caseDetail.setImage_prescription(list);
											
											// The add/edit choice, the success handling and the
											// helper clearing mirror onClickRight.
											if (null == caseList) {
												// 新增病历
												PersonalTaskLauncher.getInstance().addIllnessCase(caseDetail, new IntegerCallback() {

															@Override
															public void onResult(final RequestContentResult<Integer> result) {
																runOnUiThread(new Runnable() {

																			@Override
																			public void run() {
																				if (result.getResultCode().isSuccess()) {
																					caseList = new CaseList();
																					caseList.setId(result.getContent());
																					PluginBaseActivity.showToast("上传病历成功");
																					CellCaseDetial.this.setResult(RESULT_OK);
																					finish();

																					LocalAlbumImageHelperManager.getInstance().clear("case", "checkresult", "prescription");
																				} else {
																					PluginBaseActivity.showToast(ResultMessages.getMessage(result));
																				}
																				dialog.dismiss();
																			}
																		});

															}
														});
											} else {
												// 修改病历
												PersonalTaskLauncher.getInstance().editIllnessCase(caseDetail, new RequestCallback() {

															@Override
															public void onResult(RequestResult result) {
																runOnUiThread(new Runnable() {

																			@Override
																			public void run() {
																				if (result.getResultCode().isSuccess()) {
																					PluginBaseActivity.showToast("修改病历成功");
																					CellCaseDetial.this.setResult(RESULT_OK);
																					finish();
																					LocalAlbumImageHelperManager.getInstance().clear("case", "checkresult", "prescription");
																				} else {
																					PluginBaseActivity.showToast(ResultMessages.getMessage(result));
																				}
																				dialog.dismiss();
																			}
																		});

															}
														});
											}
										} else {
											dialog.dismiss();
											runOnUiThread(new Runnable() {

														@Override
														public void run() {
															PluginBaseActivity.showToast(ResultMessages.getMessage(result));

														}
													});
										}

									}
								});
					}

					@Override
					public void onCancel() {
						// Discards unsaved changes: the screen finishes, and onDestroy then clears
						// the image helpers.
						dialog.dismiss();
						finish();

					}
				});
		dialog.show();
	}

	/**
	 * 刷新药房列表缓存数据
	 */
	void refreshMedicineList() {

		medicineItems.clear();
		for (PwEyIllnessCaseMedicine medicine : medicines) {
			AdapterRow row = new AdapterRow();
			row.setLayoutId(R.layout.item_pharmacy_list);
			List<AdapterItem> items = new ArrayList<>();
			TextItem drugNameItem = new TextItem();
			drugNameItem.setViewId(R.id.drug_name_content);
			drugNameItem.setText(medicine.getMedicine_name());
			items.add(drugNameItem);

			TextItem useLevelItem = new TextItem();
			useLevelItem.setViewId(R.id.use_level_content);
			// Concatenating with "" turns the dosage value into text whatever its type.
			useLevelItem.setText("" + medicine.getUsage_dosage());
			items.add(useLevelItem);

			ImageItem photoItem = new ImageItem();
			photoItem.setViewId(R.id.iv_photo);
			// ImageSource is an inner class, so it is created through the photoItem it belongs to.
			ImageItem.ImageSource urlBinder = photoItem.new ImageSource();
			urlBinder.setUrl(medicine.getPic_url());
			photoItem.setImageSource(urlBinder);
			items.add(photoItem);

			TextItem manufacturersContent = new TextItem();
			manufacturersContent.setViewId(R.id.manufacturers_content);
			manufacturersContent.setText(medicine.getFactory_name());
			items.add(manufacturersContent);
			row.setItems(items);
			medicineItems.add(row);
		}
		if (null == adapter) {
			AdapterBuilder bdr = new AdapterBuilder();
			bdr.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {

						@Override
						public void onClick(View row, View view, ViewGroup container, int position) {
							// The tapped medicine is handed to CellPharmacy as a clone through its
							// static field, so edits there do not change the list until request
							// code 10 returns.
							CellPharmacy.currentMedicine = (PwEyIllnessCaseMedicine) medicines.get(position).clone();
							editIndex = position;
							Intent intent = new Intent(CellCaseDetial.this, CellPharmacy.class);
							// Passing mode lets the medicine screen know whether it is opened from
							// browse mode.
							intent.putExtra("type", mode);
							startActivityForResult(intent, 10);

						}
					});
			// The adapter holds medicineItems by reference, which is why refreshMedicineList
			// refills that list instead of replacing it.
			adapter = new SimpleModeAdapter(this, medicineItems, bdr);
			pharmacyListView.setAdapter(adapter);

		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Request codes: 1 is a search string for a medicine, 9 adds a medicine, 10 replaces the
	 * edited one, 11 sets the doctor, 12 the name, 13 the address, and 6 and 7 the present and
	 * past history. Each code acts only when the result is RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1 :
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getExtras();
					final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
					dialog.show();
					// The "result" string is the search key. A found medicine is placed in
					// CellPharmacy.currentMedicine and that screen is opened with code 9, which
					// adds it on return; an empty content shows a not-found toast.
					String result = bundle.getString("result");
					PersonalTaskLauncher.getInstance().searchMedicine(result, new IllnessCaseMedicineCallback() {

								@Override
								public void onResult(final RequestContentResult<PwEyIllnessCaseMedicine> result) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (result.getResultCode().isSuccess()) {
												if (null == result.getContent()) {
													PluginBaseActivity.showToast("该药品不存在");
												} else {
													CellPharmacy.currentMedicine = result.getContent();
													Intent intent = new Intent(CellCaseDetial.this, CellPharmacy.class);
													startActivityForResult(intent, 9);
												}
											} else {
												PluginBaseActivity.showToast(ResultMessages.getMessage(result));
											}
											dialog.dismiss();

										}
									});
								}
							});
				}
				break;
			case 9 :
				if (resultCode == RESULT_OK) {
					// The static field is cleared after use so a later result cannot add the same
					// object twice.
					medicines.add(CellPharmacy.currentMedicine);
					CellPharmacy.currentMedicine = null;
					refreshMedicineList();
				}
				break;
			case 10 :
				if (resultCode == RESULT_OK) {

					// The edited copy replaces the entry at editIndex, guarded by
					// StringUtils2.isNotEmpty on the list.
					if (StringUtils2.isNotEmpty(medicines)) {

						medicines.set(editIndex, CellPharmacy.currentMedicine);

					}
					CellPharmacy.currentMedicine = null;
					refreshMedicineList();

				}
				break;
			case 11 :
				if (resultCode == RESULT_OK) {
					if (StringUtils2.isNotEmpty(data.getStringExtra("content"))) {

						doctorText.setText(data.getStringExtra("content"));
						// A typed-in doctor has comm user id "0", which the save paths store as
						// doctor id 0 with the typed name.
						doctor = new PwEyDoctorInfo();
						doctor.setComm_user_id("0");
						doctor.setName(data.getStringExtra("content"));
					} else {
						doctor = null;
						doctorText.setText("");
					}
				}
				break;
			case 12 : //姓名
				if (resultCode == RESULT_OK) {
					if (StringUtils2.isNotEmpty(data.getStringExtra("content"))) {
						patientNameText.setText(data.getStringExtra("content"));
						// Name and address go into caseDetail at once, because the save paths do
						// not copy these two texts from the views. An empty result clears the view
						// but leaves the record's value.
						caseDetail.setName(data.getStringExtra("content"));
					} else {
						patientNameText.setText("");
					}
				}
				break;
			case 13 : //地址
				if (resultCode == RESULT_OK) {
					if (StringUtils2.isNotEmpty(data.getStringExtra("content"))) {
						patientAddressText.setText(data.getStringExtra("content"));
						caseDetail.setAddress(data.getStringExtra("content"));
					} else {
						patientAddressText.setText("");
					}
				}
				break;
			case 6 : //当前病史
				if (resultCode == RESULT_OK) {
					if (StringUtils2.isNotEmpty(data.getStringExtra("content"))) {
						// Only the view changes here; the save paths copy the history texts into
						// caseDetail.
						currentHistoryText.setText(data.getStringExtra("content"));
					} else {
						currentHistoryText.setText("");
					}
				}
				break;
			case 7 : //既往史
				if (resultCode == RESULT_OK) {
					if (StringUtils2.isNotEmpty(data.getStringExtra("content"))) {
						pastHistoryText.setText(data.getStringExtra("content"));
					} else {
						pastHistoryText.setText("");
					}
				}
				break;
			default :
				break;
		}
	}

	/**
	 * Branches on the wheel's view id and stores the raw numeric value of its current item. For
	 * example, a year wheel on an item whose raw value is 1990 sets selectedYear to 1990.
	 */
	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		switch (wheel.getId()) {
			case R.id.np_year :
				selectedYear = ((NumericWheelAdapter) yearWheel.getViewAdapter()).getItemTextRaw(yearWheel.getCurrentItem());
				break;
			case R.id.np_month :
				selectedMonth = ((NumericWheelAdapter) monthWheel.getViewAdapter()).getItemTextRaw(monthWheel.getCurrentItem());
				break;
			case R.id.np_day :
				selectedDay = ((NumericWheelAdapter) dayWheel.getViewAdapter()).getItemTextRaw(dayWheel.getCurrentItem());
				break;
			default :
				break;
		}
	}

	/**
	 * Text fields open CellUserInfoEdit with the request code also passed as "type", plus the
	 * current text and length limits. Pickers and lists open as dialogs over this screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_case_patient_name_text : {
				Intent intent = new Intent(this, CellUserInfoEdit.class);
				intent.putExtra("type", 12);
				intent.putExtra("content", patientNameText.getText().toString());
				intent.putExtra("min_limit", 2); // 最小输入数
				intent.putExtra("max_limit", 15); // 最大输入数
				startActivityForResult(intent, 12);
			}
				break;
			case R.id.tv_case_patient_sex_text : {
				// 性别选择框
				List<String> strs = new ArrayList<String>();
				strs.add("");
				strs.add("");
				// The picker starts on item 1, or on item 0 when there is no record or its sex is
				// 0.
				int selectedItem = 1;
				if (caseDetail == null) {
					selectedItem = 0;
				} else {
					if (caseDetail.getSex() == 0) {
						selectedItem = 0;
					}
				}

				SingleStringPickerDialog stringPickerDialog = new SingleStringPickerDialog(
							CellCaseDetial.this, R.style.ActionSheetDialogStyle, strs, new SingleStringPickerDialog.OnStringPickedListener() {
								@Override
								public void onStringPicked(String string, int position) {
									patientSexText.setText(string);

									if (string.equals("")) {
										caseDetail.setSex(0);
									} else if (string.equals("")) {
										caseDetail.setSex(1);
									}
								}
							}, selectedItem);
				stringPickerDialog.show();
			}
				break;
			case R.id.tv_case_patient_adress_text : {
				// 进入地址详细地址编辑界面
				Intent intent = new Intent(this, CellUserInfoEdit.class);
				intent.putExtra("type", 13);
				intent.putExtra("content", patientAddressText.getText().toString());
				intent.putExtra("min_limit", 1); // 最小输入数
				intent.putExtra("max_limit", 200); // 最大输入数
				startActivityForResult(intent, 13);
			}
				break;
			case R.id.tv_case_patient_brithday_text : {
				BirthdayPickerDialog birthdayPickerDialog = new BirthdayPickerDialog(CellCaseDetial.this,
							R.style.ActionSheetDialogStyle, new BirthdayPickerDialog.OnBirthdayPickedListener() {
								@Override
								public void onBirthdayPicked(String string) {
									patientBirthdayText.setText(string);
									string.split("-");
								}
							}, DateFormatHelper.getCurrentDate());

				birthdayPickerDialog.show();
			}
				break;

			case R.id.hospital_text : {
				// After an area is chosen, the hospitals for that area id are fetched and listed
				// by dep name. The picked position indexes the same list, so the names and list
				// must keep the same order.
				final AreaPickerDialog pickerDialog = new AreaPickerDialog(CellCaseDetial.this, "", false,
							R.style.ActionSheetDialogStyle, new AreaPickerDialog.OnAreaSelectListener() {

								@Override
								public void onAreaSelectedAt(String areaName, final int areaId) {
									// 医院
									final LoadingDialog dialog = new LoadingDialog(CellCaseDetial.this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(
												CellCaseDetial.this));
									dialog.show();
									HospitalTasks.getInstance().queueHospitalInfoById(areaId, new HospitalInfoListCallback() {

												@Override
												public void onHospitalInfoListResult(final RequestContentResult<List<HospitalInfo>> result) {
													runOnUiThread(new Runnable() {

																@Override
																public void run() {
																	if (result.getResultCode().isSuccess()) {
																		final List<HospitalInfo> list = result.getContent();
																		List<String> strs = new ArrayList<String>();
																		if (StringUtils2.isNotEmpty(list)) {
																			for (HospitalInfo info : list) {
																				strs.add(info.getDep_name());
																			}
																		}
																		new SingleStringPickerDialog(CellCaseDetial.this, R.style.ActionSheetDialogStyle, strs,
																					new SingleStringPickerDialog.OnStringPickedListener() {
																						@Override
																						public void onStringPicked(String string, int position) {
																							hospital = list.get(position);
																							hospitalText.setText(hospital.getDep_name());

																						}
																					}, "", getResources().getString(R.string.no_hosipital)).show();
																	} else {
																		PluginBaseActivity.showToast(ResultMessages.getMessage(result));
																	}
																	dialog.dismiss();
																}
															});

												}
											});
								}

								@Override
								public void onAreaSelected(String areaId) {
								}
							});
				pickerDialog.show();
			}
				break;

			case R.id.department_text : {
				// 科室
				final LoadingDialog dialog = new LoadingDialog(CellCaseDetial.this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellCaseDetial.this));
				dialog.show();
				HospitalTasks.getInstance().queueDepartments(new PwEyWkDepartmentListCallback() {

							@Override
							public void onPwEyWkDepartmentListResult(final RequestContentResult<List<PwEyWkDepartment>> result) {
								runOnUiThread(new Runnable() {

											@Override
											public void run() {
												if (result.getResultCode().isSuccess()) {
													List<PwEyWkDepartment> departments = result.getContent();
													if (null == departments) {
														departments = new ArrayList<>();
													}
													// A fresh list from the server gets
													// defaultDepartment at position 0, so picker
													// positions line up with finalDepartments. A null
													// result still yields a one-entry list.
													departments.add(0, defaultDepartment);
													List<String> strs = new ArrayList<String>();
													if (StringUtils2.isNotEmpty(departments)) {
														for (PwEyWkDepartment info : departments) {
															strs.add(info.getName());
														}
													}

													final List<PwEyWkDepartment> finalDepartments = departments;
													// The current department name is passed to the
													// picker, empty when none is chosen.
													String name = department == null ? "" : department.getName();
													new SingleStringPickerDialog(CellCaseDetial.this, R.style.ActionSheetDialogStyle, strs, new SingleStringPickerDialog.OnStringPickedListener() {
														@Override
														public void onStringPicked(String string, int position) {
															/*
															 * 更新科室
															 */
															PwEyWkDepartment production = finalDepartments.get(position);
															if ("".equals(production.getName())) {
																production.getId();
															}
															department = finalDepartments.get(position);
															departmentText.setText(department.getName());
															
															// The pick is also written straight into caseDetail,
															// so the record reflects it even before a save
															// rebuilds the fields.
															caseDetail.setDepartment_id(department.getId());
															caseDetail.setDepartment_name(department.getName());
															
															// doctorDepartment takes the same entry, and it is
															// the value the save paths write last.
															doctorDepartment = finalDepartments.get(position);
															departmentText.setText(doctorDepartment.getName());
														}
													}, name).show();

												} else {
													PluginBaseActivity.showToast(ResultMessages.getMessage(result));
												}
												dialog.dismiss();
											}
										});
							}
						});
			}
				break;
			case R.id.edit_doctor_id :// 医生手动输入的对话框页面
				Intent intent = new Intent(this, CellUserInfoEdit.class);
				intent.putExtra("type", 11);
				intent.putExtra("content", doctorText.getText().toString());
				intent.putExtra("min_limit", 2); // 最小输入数
				intent.putExtra("max_limit", 15); // 最大输入数
				startActivityForResult(intent, 11);
				break;
			case R.id.doctor_department_text : {
				// 科室
				final LoadingDialog dialog = new LoadingDialog(CellCaseDetial.this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellCaseDetial.this));
				dialog.show();
				HospitalTasks.getInstance().queueDepartments(new PwEyWkDepartmentListCallback() {

							@Override
							public void onPwEyWkDepartmentListResult(final RequestContentResult<List<PwEyWkDepartment>> result) {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										if (result.getResultCode().isSuccess()) {
											final List<PwEyWkDepartment> departments = result.getContent();
											List<String> strs = new ArrayList<String>();
											if (StringUtils2.isNotEmpty(departments)) {
												for (PwEyWkDepartment info : departments) {
													strs.add(info.getName());
												}
											}

											new SingleStringPickerDialog(CellCaseDetial.this, R.style.ActionSheetDialogStyle, strs, new SingleStringPickerDialog.OnStringPickedListener() {
												@Override
												public void onStringPicked(String string, int position) {
													/*
													 * 更新科室
													 */
													doctorDepartment = departments.get(position);
													doctorDepartmentText.setText(doctorDepartment.getName());
												}
											}).show();

										} else {
											PluginBaseActivity.showToast(ResultMessages.getMessage(result));
										}
										dialog.dismiss();
									}
								});
							}
						});

			}
				break;
			case R.id.date_text : {
				// Today is passed both as the initial date and as the last argument; the chosen
				// string becomes case_time when saved.
				String today = DateFormatHelper.getCurrentDate();
				BirthdayPickerDialog calendarPickerDialog = new BirthdayPickerDialog(CellCaseDetial.this, R.style.ActionSheetDialogStyle,
							new BirthdayPickerDialog.OnBirthdayPickedListener() {
								@Override
								public void onBirthdayPicked(String string) {
									caseDateText.setText(string);
								}
							}, today, null, today);
				calendarPickerDialog.show();
			}
				break;
			case R.id.cur_disease_history_text : {
				// 当前病史
				Intent intent1 = new Intent(this, CellUserInfoEdit.class);
				intent1.putExtra("type", 6);
				intent1.putExtra("content", currentHistoryText.getText().toString());
				intent1.putExtra("min_limit", 1); // 最小输入数
				// Both history editors allow 1 to 2000 characters, against 2 to 15 for name and
				// doctor and 1 to 200 for the address.
				intent1.putExtra("max_limit", 2000); // 最大输入数
				startActivityForResult(intent1, 6);
			}
				break;
			case R.id.disease_history_text : {
				Intent intent2 = new Intent(this, CellUserInfoEdit.class);
				intent2.putExtra("type", 7);
				intent2.putExtra("content", pastHistoryText.getText().toString());
				intent2.putExtra("min_limit", 1); // 最小输入数
				intent2.putExtra("max_limit", 2000); // 最大输入数
				startActivityForResult(intent2, 7);
			}
				break;

			case R.id.disease_text : {
				// 疾病
				final boolean departmentSet = department != null ? !"".equals(department.getName()) || department.getId() != 0 ? true : false : false;
				if (departmentSet) {
					final LoadingDialog dialog = new LoadingDialog(CellCaseDetial.this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellCaseDetial.this));
					dialog.show();
					HospitalTasks.getInstance().queueDiseasesById(department.getId(), new DiseaseListReceiver() {

						@Override
						public void onDiseaseListReceived(final RequestContentResult<List<Disease>> result) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									dialog.dismiss();
								}
							});
						}
					});
				} else {

					final LoadingDialog dialog = new LoadingDialog(CellCaseDetial.this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellCaseDetial.this));
					dialog.show();
					HospitalTasks.getInstance().queueDiseases(new DiseaseListCallback() {

						@Override
						public void onDiseaseListResult(final RequestContentResult<List<Disease>> result) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									dialog.dismiss();
								}
							});
						}
					});
				}

			}// 疾病
				break;
			default :
				break;
		}
	}



	@Override
	protected void onResume() {
		super.onResume();
		// Rebinds the photo views on each resume so pictures chosen in the album screen appear on
		// return.
		refreshCaseImages();
	}
	
	/**
	 * For each type in turn, this requests the helper by type and relies on getCunrrentTypeHelper
	 * returning that helper. It moves the checked items into the submit list, binds that list to
	 * the photo view, then resets the checked items.
	 */
	void refreshCaseImages(){
		LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("case");
		LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getSubmitItems().addAll(LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getCheckedItems());
		List<LocalImageHelper.LocalFile> caseFileList = LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getSubmitItems();
		// Adding and deleting photos are allowed in every mode except browse (2).
		casePhotoView.setData(caseFileList,mode!=2);
		casePhotoView.setIsShowDeletePicture(mode!=2);
		// The checked list is replaced with an empty one so the next resume does not append the
		// same files to the submit list again.
		LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().setCheckedItems(new ArrayList<LocalImageHelper.LocalFile>());

		LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("checkresult");
		LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getSubmitItems().addAll(LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getCheckedItems());
		List<LocalImageHelper.LocalFile> checkResultFileList = LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getSubmitItems();
		checkResultPhotoView.setData(checkResultFileList,mode!=2);
		checkResultPhotoView.setIsShowDeletePicture(mode!=2);
		LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().setCheckedItems(new ArrayList<LocalImageHelper.LocalFile>());
		
		LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("prescription");
		LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getSubmitItems().addAll(LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getCheckedItems());
		List<LocalImageHelper.LocalFile> precriptionFileList = LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getSubmitItems();
		prescriptionPhotoView.setData(precriptionFileList,mode!=2);
		prescriptionPhotoView.setIsShowDeletePicture(mode!=2);
		LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().setCheckedItems(new ArrayList<LocalImageHelper.LocalFile>());
	}

}
