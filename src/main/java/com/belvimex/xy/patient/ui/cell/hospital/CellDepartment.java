/*
 * Shows a department page: onCreate reads the "dep_id" extra, sets up the doctor list, a
 * horizontal experts RecyclerView and the title bar, shows a wait dialog and requests the
 * department through PatientTasks. The callback moves to the UI thread and, on success, stores the
 * department and its doctor and expert lists in fields, then fills the name, both adapters and the
 * introduction text; on failure it shows a toast. In both cases the wait dialog is then cancelled.
 * A tap in either list opens CellDoctorDetail with that person's uid under "doctorId".
 */
package com.belvimex.xy.patient.ui.cell.hospital;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.compont.MyListView;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.engine.doctor.bean.Department;
import com.belvimex.xy.common.engine.doctor.bean.Expert;
import com.belvimex.xy.common.engine.doctor.bean.Letterdoctor;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.task.PatientTasks;
import com.belvimex.xy.patient.engine.task.callback.DepartmentCallback;
import com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail;
import com.belvimex.xy.patient.ui.cell.doctor.adapter.DoctorListAdapter;
import com.belvimex.xy.patient.ui.cell.hospital.a.ExpertAdapter;
import com.belvimex.xy.patient.ui.cell.hospital.view.ExpandableTextView;
import com.belvimex.xy.patient.ui.view.HorizontalLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CellDepartment extends CellXiaojingBase {
	private int departmentId;
	Department department;
	MyListView doctorList;
	RecyclerView horizonListView;
	TextView departmentNameView;
	DoctorListAdapter doctorAdapter;
	List<Letterdoctor> doctors = new ArrayList<Letterdoctor>();
	List<Expert> experts = new ArrayList<Expert>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_hospital_department);
		// A missing extra yields department id 0, and that id is still sent in the request.
		departmentId = getIntent().getIntExtra("dep_id", 0);
		doctorList = (MyListView) findViewById(R.id.doctor_list);
		// 不获取焦点
		doctorList.setFocusable(false);
		doctorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent mIntent = new Intent();
				// Position indexes the doctors field, which the callback sets from
				// department.getDoctor(), the same source the doctor adapter is built from; before
				// loading no adapter is set, so no taps arrive.
				mIntent.putExtra("doctorId", doctors.get(position).getUid());
				mIntent.setClass(CellDepartment.this, CellDoctorDetail.class);
				startActivity(mIntent);
			}
		});
		departmentNameView = (TextView) findViewById(R.id.tv_dep_name);
		horizonListView = (RecyclerView) findViewById(R.id.horizon_listview);
		// 1: 纵向, 0: 横向
		HorizontalLayoutManager mLayoutManager = new HorizontalLayoutManager(this, 1, 0, false);
		// Orientation 0 matches the horizontal value named in the comment above, so the experts
		// row scrolls sideways.
		mLayoutManager.setOrientation(0);
		horizonListView.setLayoutManager(mLayoutManager);
		horizonListView.setItemAnimator(new DefaultItemAnimator());
		TitleBarHelper.setupTitleWithRight(this, "科室介绍", "", new TitleBar.TitleBarClickListener() {
			@Override
			protected void onClickRight() {
			}

			@Override
			protected void onClickBack(Activity activity) {
				CellDepartment.this.finish();
			}
		});
		// The dialog is final so the callback below can cancel it when the request ends.
		final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, null);
		dialog.show();

		PatientTasks.addDepartmentTask(departmentId, new DepartmentCallback() {

			@Override
			public void onResult(final RequestContentResult<Department> respDepartment) {
				// All view updates and the dialog cancel run through runOnUiThread, which executes
				// at once if already on the UI thread and otherwise posts the work there.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Success needs both a success result code and non-null content; a success
						// with null content falls to the toast branch.
						if (respDepartment.getResultCode().isSuccess() && respDepartment.getContent() != null) {
							department = respDepartment.getContent();
							doctors = department.getDoctor();
							experts = department.getExpert();
							departmentNameView.setText(department.getDep_name());
							final ExpertAdapter expertAdapter = new ExpertAdapter(CellDepartment.this,experts);
							expertAdapter.setOnItemClickListener(new ExpertAdapter.ItemClickListener() {
								 @Override
								 public void onItemClick(int position) {
									 Intent mIntent = new Intent();
									 // experts is the list passed to ExpertAdapter, so position
									 // maps to the tapped card.
									 mIntent.putExtra("doctorId", experts.get(position).getUid());
									 mIntent.setClass(CellDepartment.this, CellDoctorDetail.class);
									 startActivity(mIntent);
								 }
								 @Override
								 public boolean onItemLongClick(int position) {
									 // Returning false leaves long presses unconsumed.
									 return false;
								 }
							 });
							horizonListView.setAdapter(expertAdapter);
							doctorAdapter = new DoctorListAdapter(CellDepartment.this, department.getDoctor(), R.layout.doctor_list_item);
							doctorList.setAdapter(doctorAdapter);
							ExpandableTextView flexText = (ExpandableTextView) findViewById(R.id.expand_text_view);
							flexText.setText(department.getIntroduce());

						} else {
							CellHospital.showToast(ResultMessages.getMessage(respDepartment));
						}
						// Cancelling after both branches closes the dialog whether the request
						// succeeded or failed.
						dialog.cancel();
					}
				});
			}
		});
	}
}
