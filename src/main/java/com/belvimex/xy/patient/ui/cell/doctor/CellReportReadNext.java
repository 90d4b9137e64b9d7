/*
 * Screen for the question step of a doctor report-reading flow. It reads a ProblemInfo from the
 * intent, lists each problem with yes/no buttons, and collects a remark that can be typed or
 * dictated by speech. On submit it sends a ProblemSave through DocManager, then opens
 * CellpaySubmit with the returned ids. Each problem's problem_type holds its answer: 1 is yes, 0
 * is no, and 2 is unanswered. The shared problems list is changed by button clicks and read at
 * submit, so the answers travel with it.
 */
package com.belvimex.xy.patient.ui.cell.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.iflytek.synthesis.SynthesizerHelper;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.compont.TimeLineListView;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.engine.docmanage.callback.ProblemResultCallback;
import com.belvimex.xy.patient.ui.cell.doctor.bean.Problem;
import com.belvimex.xy.patient.ui.cell.doctor.bean.ProblemInfo;
import com.belvimex.xy.patient.ui.cell.doctor.bean.ProblemResult;
import com.belvimex.xy.patient.ui.cell.doctor.bean.ProblemSave;
import com.belvimex.xy.patient.ui.cell.doctor.bean.Research;
import com.belvimex.xy.patient.ui.cell.doctor.callback.StepProgressStyler;
import com.iflytek.cloud.RecognizerResult;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 医生报告解读-问题问诊的下一步
 */
@ContentView(value=R.layout.cell_reportread_next)
public class CellReportReadNext extends CellXiaojingBase {

	/**
	 * Timeline list whose adapter is created on the first call to showProblems.
	 */
	@ViewInject(R.id.list_research)
	TimeLineListView listResearch;
	/**
	 * Created once; later calls to showProblems only notify it, so it must keep wrapping the same
	 * items list.
	 */
	private SimpleModeAdapter adapter;
	/**
	 * Cleared and refilled in place on every render instead of being replaced, because the adapter
	 * holds this exact list instance.
	 */
	List<AdapterRow> items=new ArrayList<AdapterRow>();
	private List<Research> researches=new ArrayList<Research>();
	/**
	 * Replaced in onCreate by the list from ProblemInfo; clicks change its elements through
	 * setProblem_type, and submit sends the same list.
	 */
	List<Problem> problems=new ArrayList<Problem>();
	private ProblemInfo problemInfo=new ProblemInfo();
	/**
	 * One instance is reused; its fields are refilled on each submit.
	 */
	private ProblemSave problemSave=new ProblemSave();

	@ViewInject(R.id.tv_remark)
	private EditText remarkEdit;
	/**
	 * Shows the remark length as "length/1000".
	 */
	@ViewInject(R.id.tv_num)
	private TextView wordCountView;

	//第一步演示
	@ViewInject(R.id.textView1)
	private TextView labelView1;
	@ViewInject(R.id.textView2)
	private TextView labelView2;
	@ViewInject(R.id.textView3)
	private TextView labelView3;
	@ViewInject(R.id.textView4)
	private TextView labelView4;
	@ViewInject(R.id.textView5)
	private TextView labelView5;

	@ViewInject(R.id.imageView1)
	private ImageView iconView1;
	@ViewInject(R.id.imageView2)
	private ImageView iconView2;
	@ViewInject(R.id.imageView3)
	private ImageView iconView3;
	@ViewInject(R.id.imageView4)
	private ImageView iconView4;

	@ViewInject(R.id.editText2)
	private TextView inputView2;
	@ViewInject(R.id.editText3)
	private TextView inputView3;
	@ViewInject(R.id.editText4)
	private TextView inputView4;
	@ViewInject(R.id.editText5)
	private TextView inputView5;
	@ViewInject(R.id.editText6)
	private TextView inputView6;
	/**
	 * These values come from intent extras and are passed on unchanged to the next and previous
	 * screens; unscrambleId comes from ProblemInfo.
	 */
	String goodsCode;
	int doctorId;
	String reportReadCode;
	int proCode;
	int unscrambleId;
	/**
	 * 显示问题列表
	 */
	final void showProblems(final List<Problem> problems){
		// Each row is rebuilt from the current problem_type, so calling this again after an answer
		// changes refreshes both buttons of that row.
		items.clear();
		AdapterRow row;
		for(int i=0;i<problems.size();i++){
			final Problem probleme=problems.get(i);
			row = new AdapterRow();
			row.setLayoutId(R.layout.item_researches_info);
			List<AdapterItem> adapterItems = new ArrayList<AdapterItem>();
			//第一条线
			ImageItem line1 =new ImageItem();
			line1.setViewId(R.id.line1);
			// Hides the top connecting line on the first row so the timeline starts at the first
			// problem.
			line1.setVisibility(i==0?View.GONE:View.VISIBLE);
			adapterItems.add(line1);

			//问题信息
			TextItem tvItem =new TextItem();
			tvItem.setViewId(R.id.tv_researchesinfo);
			tvItem.setText(probleme.getProblem_content());
			adapterItems.add(tvItem);

			//问题选择按钮状态显示的
			TextItem btnok=new TextItem();
			btnok.setViewId(R.id.tv_ok);
			btnok.setText("是");
			// Yes is green only for type 1; types 0 and 2 leave it gray.
			btnok.setBackgroundResource(probleme.getProblem_type()!=0&&probleme.getProblem_type()==1? R.drawable.green_step_shap : R.drawable.gray_step_shap);
			btnok.setClickable(true);
			adapterItems.add(btnok);
			TextItem btnno=new TextItem();
			btnno.setViewId(R.id.tv_no);
			// No is green only for type 0, so an unanswered type 2 leaves both buttons gray.
			btnno.setBackgroundResource(probleme.getProblem_type()==0? R.drawable.green_step_shap : probleme.getProblem_type()==0? R.drawable.green_step_shap : R.drawable.gray_step_shap);
			btnno.setClickable(true);
			btnno.setText("否");
			adapterItems.add(btnno);
			row.setItems(adapterItems);
			items.add(row);
		}

		if (adapter == null) {
			AdapterBuilder builder = new AdapterBuilder();
			// Created once; position indexes the problems field, which matches the rows only while
			// showProblems is given that same list.
			builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
				@Override
				public void onClick(View argVideView, View argMapView, ViewGroup argParent, int position) {
					Problem problem=CellReportReadNext.this.problems.get(position);
					switch (argVideView.getId()) {
						case R.id.tv_ok:
							TextView btnok=(TextView)argVideView.findViewById(R.id.tv_ok);
							btnok.setBackgroundResource(R.drawable.green_step_shap );
							// Stores the answer on the shared Problem, then re-renders so both
							// buttons follow the new type.
							problem.setProblem_type(1);
							showProblems(CellReportReadNext.this.problems);
							break;
						case R.id.tv_no:
							TextView btnno=(TextView)argVideView.findViewById(R.id.tv_no);
							btnno.setBackgroundResource(R.drawable.green_step_shap);
							problem.setProblem_type(0);
							showProblems(CellReportReadNext.this.problems);

							break;
						default:
							break;
					}
				}
			});
			// The adapter receives the items list, so later in-place rebuilds show up through
			// notifyDataSetChanged.
			adapter = new SimpleModeAdapter(this, items ,builder);
			listResearch.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}


	@Event(value = {R.id.tv_submit,R.id.textView5})
	private void onClick(final View view) {
		switch (view.getId()) {

			case R.id.tv_submit:
				// Any problem still at type 2 stops the submit with a toast, before a dialog is
				// shown or a request is sent.
				for(int i=0;i<problems.size();i++){
					if(problems.get(i).getProblem_type()==2) {
						showToast("请选择问题答案!");
						return;
					}

				}
				// Loading dialog whose cancel listener is given this activity; it is dismissed in
				// the response handler.
				final LoadingDialog dialog = new LoadingDialog(CellReportReadNext.this,
						getResources().getString(R.string.progress_wait), true,
						new LoadingDialogBase.FinishOnCancelListener(CellReportReadNext.this));
				dialog.show();
				// Gathers ids, the answered problems and the trimmed remark into the request body.
				problemSave.setUnscramble_id(unscrambleId);
				problemSave.setDoctor_id(doctorId);

				problemSave.setProject_code(reportReadCode);
				problemSave.setProblem(problems);
                problemSave.setRemarks(remarkEdit.getText().toString().trim());
				//上传保存的问题，得到订单编号
				DocManager.getInstance().saveProblem(problemSave, new ProblemResultCallback() {
					@Override
					public void onResult(final RequestContentResult<ProblemResult> result) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// On success, the order data from the result plus the current
								// extras go to CellpaySubmit and this screen finishes; on failure
								// a message is shown and the user stays here. The dialog is
								// dismissed in both cases.
								if (result.getResultCode().isSuccess()) {
									ProblemResult problemResult=result.getContent();
									Intent intent=new Intent(CellReportReadNext.this,CellpaySubmit.class);
									intent.putExtra("surplus_id", problemResult.getSurplus_id());
									intent.putExtra("remaining_number", problemResult.getRemaining_number());
									intent.putExtra("doctorId",doctorId);
									intent.putExtra("report_read_code",reportReadCode);
									intent.putExtra("pro_code",proCode);
									intent.putExtra("goods_code", goodsCode);
									intent.putExtra("unscramble_id", unscrambleId);
									intent.putExtra("gorder_code",problemResult.getGorder_code());
									startActivity(intent);
									finish();

								} else {
									PluginBaseActivity.showToast(ResultMessages.getMessage(result));
								}
								dialog.dismiss();
							}
						});
					}
				});
				break;

		}
	}

	/**
	 * Only the back icon and the voice icon have cases; the other bound ids reach the switch and
	 * do nothing.
	 */
	@Event(value = {R.id.iv_back,R.id.img_voice,R.id.ll_report,R.id.text1,
									R.id.imageView1,R.id.imageView2, R.id.imageView3,R.id.imageView4})
	private void submit(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				// Starts CellReportRead again with the same four extras and finishes this screen,
				// the same as the hardware back key in onKeyDown.
				Intent intent=new Intent(CellReportReadNext.this,CellReportRead.class);
				intent.putExtra("doctorId",doctorId);
				intent.putExtra("report_read_code",reportReadCode);
				intent.putExtra("pro_code",proCode);
				intent.putExtra("goods_code", goodsCode);
				startActivity(intent);
				finish();

				break;
			case R.id.img_voice:
				SynthesizerHelper.RecordPermissionListener listener=new SynthesizerHelper.RecordPermissionListener(this){
					@Override
					public void onResult(RecognizerResult results, boolean isLast) {
						super.onResult(results, isLast);
						SynthesizerHelper.getResultText(results);
						// Each recognizer result is appended to the remark; the TextWatcher then
						// updates the count.
						remarkEdit.append(SynthesizerHelper.getResultText(results));
					}
				};

				SynthesizerHelper.getInstance().showRecognizerDialog(CellReportReadNext.this, listener);

				// Sets the count as it is when the dialog opens; counts after dictation come from
				// the TextWatcher.
				wordCountView.setText(remarkEdit.getText().toString().length() + "/" + "1000");
				break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Stays an empty string when no data Intent comes back.
		String result = "";
		if (data != null) {
			result = data.getStringExtra("content");
		}
		switch (requestCode) {

			// Request code 2 with RESULT_OK replaces the whole remark with the returned "content"
			// extra and refreshes the count.
			case 2:
				if (resultCode == RESULT_OK) {
                    remarkEdit.setText(result);
                    wordCountView.setText(remarkEdit.getText().toString().length() + "/" + "1000");
				}

				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		// Expects a Serializable "problems" extra; its list becomes the shared problems field, and
		// its unscramble id is taken from it.
		problemInfo=(ProblemInfo)getIntent().getExtras().getSerializable("problems");
		problems=problemInfo.getProblem();
		unscrambleId=problemInfo.getUnscramble_id();
		// Missing integer extras default to 0.
		doctorId=getIntent().getIntExtra("doctorId",0);
		reportReadCode=getIntent().getStringExtra("report_read_code");
		proCode=getIntent().getIntExtra("pro_code",0);
		goodsCode = getIntent().getStringExtra("goods_code");

		//描述不允许输入空字符
		remarkEdit.setFilters(new InputFilter[]{
			new InputFilter(){
				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
					// Rejects input only when the inserted text is exactly one space. Typing "a b"
					// key by key drops the space, but pasting "a b" keeps it because the source is
					// longer than one character.
					if(source.toString().equals(" ")){
						return "";
					}
					return null;
				}

			}});
		// Any saved remark is filled in before the TextWatcher is attached, so the count for it is
		// set by hand below.
		if(problemInfo!=null && problemInfo.getRemarks()!=null){
			remarkEdit.setText(problemInfo.getRemarks());
		}

		//设置问题内容
		showProblems(problems);
		//根据步骤给图标、线和标签上颜色
		StepProgressStyler.applyStage(
			this,
			labelView1,
			labelView2,
			labelView3,
			labelView4,
			labelView5,
			iconView1,
			iconView2,
			iconView3,
			iconView4,
			inputView6,
			inputView5,
			inputView4,
			inputView3,
			inputView2,
			1
		);

		// Initial count; a prefilled 12-character remark shows "12/1000".
		wordCountView.setText(remarkEdit.getText().toString().length() + "/" + "1000");
		remarkEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Counts every character, including the spaces that submit later trims.
				wordCountView.setText(s.length() + "/" + "1000");
			}
		});

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isFlag = false;
		// Reacts only to the first back press, not to repeats. Returns true to consume the event
		// and reopen the previous step; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent=new Intent(CellReportReadNext.this,CellReportRead.class);
			intent.putExtra("doctorId",doctorId);
			intent.putExtra("report_read_code",reportReadCode);
			intent.putExtra("pro_code",proCode);
			intent.putExtra("goods_code", goodsCode);
			startActivity(intent);
			finish();
			isFlag = true;
		} else {
			isFlag = super.onKeyDown(keyCode, event);
		}
		return isFlag;
	}

}
