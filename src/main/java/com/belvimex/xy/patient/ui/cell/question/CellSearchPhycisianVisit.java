/*
 * Searches physician visits by name and lists the matches. Pressing Enter in the search box trims
 * the text. If any text remains, it shows a loading dialog and calls
 * QuestionTasks.searchPhysicianVisits. The callback moves to the UI thread, stores the returned
 * visits, rebuilds the shared items rows from them, and then either creates the adapter or
 * refreshes it. Tapping a row reads the visit at the same position and opens CellDoctorDetail for
 * that doctor, while the clear icon tracks whether the box holds text and Cancel closes the
 * screen.
 */
package com.belvimex.xy.patient.ui.cell.question;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.MyListView;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.question.QuestionTasks;
import com.belvimex.xy.patient.engine.question.bean.PhysicianVistValue;
import com.belvimex.xy.patient.engine.question.listener.PhysicianVistSecondListener;
import com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail;

import java.util.ArrayList;
import java.util.List;

public class CellSearchPhycisianVisit extends CellXiaojingBase {
	MyListView listView;
	EditText searchEdit;
	ImageView clearIcon;
	View emptyView;
	SimpleModeAdapter adapter;
	/**
	 * Rows handed to the adapter. The adapter is built once over this same list, so each search
	 * clears and refills it in place rather than replacing it.
	 */
	List<AdapterRow> items = new ArrayList<AdapterRow>();
	/**
	 * Latest search results. Row positions in items match indexes here, and the click handler
	 * relies on that.
	 */
	List<PhysicianVistValue> visits;
	private TextView cancelText;
	private ImageView searchIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_phycisian_search);
		// Prepares the no-data layout before any search has run. Later results decide whether it
		// is shown or hidden.
		NoDataHelper.showDefaultNoData(this, null, null, null);
		listView = (MyListView) findViewById(R.id.lv_phycisian);
		// A blank View with no content of its own, added as a footer of the result list.
		View header = new View(this);
		listView.addFooterView(header);

		searchIcon = (ImageView) findViewById(R.id.iv_search);
		searchIcon.setBackgroundResource(R.drawable.search);

		searchEdit = (EditText) findViewById(R.id.et_search_info);
		clearIcon = (ImageView) findViewById(R.id.iv_clear);
		clearIcon.setBackgroundResource(R.drawable.clear);

		cancelText = (TextView) findViewById(R.id.tv_cancel);
		cancelText.setTextColor(getResources().getColor(
				R.color.text_shallow_green_color));
		
		// the result list itself is hidden when a search finds nothing
		emptyView = findViewById(R.id.lv_phycisian);
		
		// Searches only when the Enter key is released, so one press does not send two requests
		// for its down and up events.
		searchEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_ENTER)
						&& (event.getAction() == KeyEvent.ACTION_UP)) {
					hideKeyboard();
					// Trimmed so that a query of only spaces counts as empty and goes to the else
					// branch, which clears the box.
					String name = searchEdit.getText().toString().trim();
					if (name.length() > 0) {
						clearIcon.setVisibility(View.VISIBLE);
						// Created for each search and captured by the callback, which dismisses it
						// whatever the result.
						final LoadingDialog dialog = new LoadingDialog(
								CellSearchPhycisianVisit.this, getResources()
										.getString(R.string.progress_wait),
								true, new LoadingDialogBase.FinishOnCancelListener(
										CellSearchPhycisianVisit.this));
						dialog.show();
						QuestionTasks.getInstance().searchPhysicianVisits(name,
								new PhysicianVistSecondListener() {
									@Override
									public void onResult(
											final RequestContentResult<List<PhysicianVistValue>> result) {
										// The result may arrive off the UI thread, so all view and
										// list updates are posted to it.
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												if (result.getResultCode()
														.isSuccess()) {
													visits = result.getContent();
													// When isNotEmpty reports no visits, the list is
													// hidden and the no-data layout is shown. Items and
													// the adapter are left as they were.
													if (!StringUtils2.isNotEmpty(visits)) {
														emptyView.setVisibility(View.GONE);
														NoDataHelper.showNoDataLayout(CellSearchPhycisianVisit.this);
														EmptyViewHelper.hideEmptyView(CellSearchPhycisianVisit.this);
													}
													else {
														// Each visit becomes one row holding, in order, the
														// doctor name, time, content text, a hidden count
														// and a portrait.
														items.clear();
														for (PhysicianVistValue p : visits) {
															AdapterRow row = new AdapterRow();
															row.setLayoutId(R.layout.item_physicianvisit_consult);
															List<AdapterItem> list = new ArrayList<AdapterItem>();
															TextItem title = new TextItem();
															title.setViewId(R.id.physician_doctor_name);
															title.setText(p
																	.getDoctor_name());
															list.add(title);
															TextItem time = new TextItem();
															time.setViewId(R.id.physician_time);
															time.setText(p
																	.getCreated_time());
															list.add(time);
															// Ask type 0 shows the visit's own content. Types 1
															// to 7 show the label chosen by the switch, and any
															// other type falls to default and keeps typeName's
															// starting value.
															if (p.getAsk_type() == 0) {
																TextItem content = new TextItem();
																content.setViewId(R.id.physician_doctor_content);
																content.setText(p
																		.getContent());
																list.add(content);
															} else {
																TextItem content = new TextItem();
																content.setViewId(R.id.physician_doctor_content);
																int ask_type = p
																		.getAsk_type();
																String typeName = "";
																switch (ask_type) {
																case 1:
																	typeName = "";
																	break;
																case 2:
																	typeName = "";
																	break;
																case 3:
																	typeName = "";
																	break;
																case 4:
																	typeName = "";
																	break;
																case 5:
																	typeName = "";
																	break;
																case 6:
																	typeName = "";
																	break;
																case 7:
																	typeName = "";
																	break;
																default:
																	break;
																}
																content.setText(typeName);
																list.add(content);
															}
															TextItem count = new TextItem();
															count.setViewId(R.id.physician_count);
															count.setText("" + p.getCount());
															// The count is bound to its view but kept hidden.
															count.setVisibility(View.GONE);
															list.add(count);

															ImageItem portraitIcon = new ImageItem();
															portraitIcon
																	.setViewId(R.id.physician_imageview);
															// An image source is attached only when the doctor
															// icon's URL is non-empty; otherwise the item has no
															// source and only the circle setting applies.
															if (!StringUtils.isEmpty(p.getDoctor_icon().getImage_url_10())) {
																ImageItem.ImageSource image = portraitIcon.new ImageSource();
																image.setUrl(p.getDoctor_icon().getImage_url_10());
																portraitIcon.setImageSource(image);
															}
															portraitIcon.setCircle(true);
															list.add(portraitIcon);
															row.setItems(list);

															items.add(row);
														}
														// The adapter is built on the first non-empty result
														// only. Later searches reuse it, and because it
														// holds the same items list, notifyDataSetChanged is
														// enough to show the new rows.
														if (adapter == null) {
															AdapterBuilder builder = new AdapterBuilder();
															builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
																@Override
																public void onClick(
																		View parent,
																		View view,
																		ViewGroup rowView,
																		int row) {
																	// The row index is used directly on visits, which
																	// matches because items was filled from visits in
																	// the same order.
																	PhysicianVistValue p = visits
																			.get(row);
																	Intent intent = new Intent(
																			CellSearchPhycisianVisit.this,
																			CellDoctorDetail.class);
																	// Passes the doctor id under the doctorId key.
																	intent.putExtra(
																			"doctorId",
																			p.getDoctor_id());
																	startActivity(intent);
																}
															});
															adapter = new SimpleModeAdapter(
																	CellSearchPhycisianVisit.this,
																	items,
																	builder);
															listView.setAdapter(adapter);
														} else {
															adapter.notifyDataSetChanged();
														}
														// Results exist, so the list is shown again and both
														// placeholder layouts are hidden.
														emptyView.setVisibility(View.VISIBLE);
														NoDataHelper
																.hideNoDataLayout(CellSearchPhycisianVisit.this);
														EmptyViewHelper
																.hideEmptyView(CellSearchPhycisianVisit.this);
													}

												} else {
													// On failure only a toast appears, and the previous
													// results stay on screen.
													PluginBaseActivity
															.showToast(ResultMessages
																	.getMessage(result));
												}
												// Dismissed on every path, success or failure.
												dialog.dismiss();
											}
										});
									}
								});
					} else {
						// A blank query clears the box and hides the clear icon without sending a
						// request.
						searchEdit.setText("");
						clearIcon.setVisibility(View.GONE);
					}
				}
				// Returning false lets the key event continue to the EditText's default handling.
				return false;
			}
		});

		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps the clear icon visible exactly while the box has text, including text
				// typed without pressing Enter.
				if (s.length() == 0) {
					clearIcon.setVisibility(View.GONE);
				} else {
					clearIcon.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		clearIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text does not touch the list, so the current results stay visible.
				searchEdit.setText("");
				clearIcon.setVisibility(View.GONE);
			}
		});

		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel closes the search screen.
				finish();
			}
		});

	}
}
