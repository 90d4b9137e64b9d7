/*
 * Shows a doctor's profile screen and the services the doctor offers. onCreate, the empty-view
 * retry and a flagged onResume each send two requests back to back: loadDoctor fills the profile
 * and follow state, and loadDoctorGoods turns service entries on or off. Each request has its own
 * loading dialog, and its result is applied on the UI thread. The codes saved from the service
 * list are later put into intents by the click handlers. Most actions first go through a login
 * redirect. Listeners added to two shared task singletons in onCreate are removed again in
 * onDestroy.
 */
package com.belvimex.xy.patient.ui.cell.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase.FinishOnCancelListener;
import com.belvimex.xy.common.engine.listener.ItemListener;
import com.belvimex.xy.common.engine.listener.ResultCallback;
import com.belvimex.xy.common.engine.task.IdSelection;
import com.belvimex.xy.common.engine.task.TaskManager;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.doctor.bean.Doctor;
import com.belvimex.xy.common.engine.doctor.bean.DoctorCard;
import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.account.CellRegist;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.engine.docmanage.bean.DoctorGoodsServe;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorCallback;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorCardListCallback;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorGoodsServeListCallback;
import com.belvimex.xy.patient.engine.docmanage.callback.TeamStatusCallback;
import com.belvimex.xy.patient.engine.question.QuestionTasks;
import com.belvimex.xy.patient.engine.question.listener.IntListener;
import com.belvimex.xy.patient.engine.question.listener.QuestionHelper;
import com.belvimex.xy.patient.ui.cell.assist.CellRecoveryPathIntroduce;
import com.belvimex.xy.patient.ui.cell.doctor.bean.TeamStatus;
import com.belvimex.xy.patient.ui.cell.order.CellCallPhoneOrderSubmit;
import com.belvimex.xy.patient.ui.cell.question.CellQuestionChatDetail2;
import com.belvimex.xy.patient.ui.cell.usercenter.userinfo.CellVisitListDetial;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.cell_doctor_detail)
public class CellDoctorDetail extends CellXiaojingBase
{

	@ViewInject(R.id.offices)
	private TextView officesText;
	@ViewInject(R.id.doctor_space)
	private View doctorSpace;
	@ViewInject(R.id.technical_title)
	private TextView technicalTitleText;
	@ViewInject(R.id.doctor_hospital)
	private TextView hospitalText;
	@ViewInject(R.id.reply_percent)
	private TextView replyPercentText;
	@ViewInject(R.id.plaques)
	private TextView plaquesText;
	@ViewInject(R.id.pennant)
	private TextView pennantText;
	@ViewInject(R.id.satisfaction)
	private TextView satisfactionText;
	@ViewInject(R.id.ll_register)
	private View registerLayout;
	@ViewInject(R.id.ll_telephone)
	private View telephoneLayout;
	@ViewInject(R.id.ll_telnet_ask)
	private View telnetAskLayout;
	@ViewInject(R.id.iv_register)
	private ImageView registerIcon;
	@ViewInject(R.id.tv_register)
	private TextView registerText;
	@ViewInject(R.id.iv_telephone)
	private ImageView telephoneIcon;
	@ViewInject(R.id.tv_telephone)
	private TextView telephoneText;
	@ViewInject(R.id.iv_telnet_ask)
	private ImageView telnetAskIcon;
	@ViewInject(R.id.tv_telnet_ask)
	private TextView telnetAskText;
	@ViewInject(R.id.profession)
	private TextView professionText;
	@ViewInject(R.id.doctor_indroduction)
	private TextView introductionText;

	/**
	 * Stays null until the first successful loadDoctor. Failure branches check it to decide
	 * whether to show the empty view, and click handlers send an empty name while it is null.
	 */
	Doctor doctor;
	private ConfirmDialog2 confirmDialog;
	/**
	 * Starts at 0 and is set to 1 only by onActivityResult for request 0. The back button and the
	 * back key return it to the caller through setResult.
	 */
	private int resultCode;
	/**
	 * Read once from the "doctorId" extra and defaults to 0 when absent. Every request and
	 * outgoing intent uses this value rather than the loaded record.
	 */
	int doctorId;
	/**
	 * These three values are filled only from a category-19 item in loadDoctorGoods and are
	 * forwarded when the report entry is clicked. Until such an item arrives they stay null, null
	 * and 0.
	 */
	private String reportReadCode;
	private String goodsCode;
	private int proCode;

    /**
     * Holds the category-16 item. The telephone click builds an order intent only when this is
     * non-null.
     */
    DoctorGoodsServe selectedGoods;
	@ViewInject(R.id.has_data_layout)
	private RelativeLayout dataLayout;
	@ViewInject(R.id.ll_reportread)
	private LinearLayout reportReadLayout;
	@ViewInject(R.id.ll_question)
	private LinearLayout questionLayout;
	@ViewInject(R.id.ll_recoverypath)
	private LinearLayout recoveryPathLayout;

	@ViewInject(R.id.iv_header)
	private ImageView headerIcon;
	@ViewInject(R.id.aready_follow_icon)
	private ImageView followIcon;
	@ViewInject(R.id.aready_follow_text)
	private TextView followText;
	@ViewInject(R.id.tv_name)
	private TextView nameText;
	@ViewInject(R.id.ask)
	private TextView askText;
	@ViewInject(R.id.img_ask)
	private ImageView askIcon;
	@ViewInject(R.id.iv_reportread)
	private ImageView reportReadIcon;
	@ViewInject(R.id.tv_reportread)
	private TextView reportReadText;
	@ViewInject(R.id.iv_recoverypath)
	private ImageView recoveryPathIcon;
	@ViewInject(R.id.tv_recoverypath)
	private TextView recoveryPathText;

	@ViewInject(R.id.tv_telephone_money)
	private TextView telephoneMoneyText;
	@ViewInject(R.id.iv_reportread_money)
	private TextView reportReadMoneyText;
	@ViewInject(R.id.tv_recoverypath_money)
	private TextView recoveryPathMoneyText;

	@ViewInject(R.id.ll_online_ask)
	private LinearLayout onlineAskLayout;
	@ViewInject(R.id.iv_online_ask)
	private ImageView onlineAskIcon;
	@ViewInject(R.id.tv_online_ask)
	private TextView onlineAskText;
	@ViewInject(R.id.tv_online_price)
	private TextView onlinePriceText;
	

	@ViewInject(R.id.v_doctor_icon)
	private ImageView doctorIcon;
	
	
	private final  int initialValue      = 0;

	/**
	 * Replaced by the server list on each successful goods load; the initial empty list is never
	 * read.
	 */
	List<DoctorGoodsServe> goodsList = new ArrayList<DoctorGoodsServe>();
	IdSelection accountListener = new IdSelection();
	/**
	 * Forwards add and remove events from the TaskManager singleton to accountListener, keyed by
	 * the event's type. It is registered in onCreate and removed in onDestroy, so it must stay the
	 * same instance for removal to match.
	 */
	ItemListener stateListener  = new ItemListener() {
		
		@Override
		public final void onRemoved(int type) {
			accountListener.toggleUnselected(type);
		}
		
		@Override
		public final void onAdded(int type) {
			accountListener.toggleSelected(type);
		}
	};
	private QuestionHelper questionHelper = new QuestionHelper();
	/**
	 * Passes each int result from QuestionTasks to questionHelper. It is registered and
	 * unregistered the same way as stateListener.
	 */
	private IntListener questionListener = new IntListener() {
		
		@Override
		public void onResult(int value) {
			questionHelper.handleResult(value);
		}
	};

	/**
	 * Greys out and disables all five service entries first, then re-enables only the categories
	 * present in a successful response. Because of this reset, a reload never keeps an entry
	 * enabled from an earlier result. The reset runs before the dialog appears, so entries stay
	 * disabled while the request is pending.
	 */
	private void loadDoctorGoods( int doctor_id) {
			telephoneLayout.setClickable(false);
			telephoneIcon.setImageResource(R.drawable.telepone_ask_no);
			telephoneText.setTextColor(getResources().getColor(R.color.text_more_shadow_black_color));
			telephoneMoneyText.setTextColor(getResources().getColor(R.color.text_more_shadow_black_color));
			
			questionLayout.setClickable(false);
			askText.setTextColor(getResources().getColor(R.color.text_more_shadow_black_color));
			askIcon.setImageResource(R.drawable.ask_no);
		
			onlineAskLayout.setClickable(false);
			onlineAskIcon.setImageResource(R.drawable.ask_no);
			onlineAskText.setTextColor(getResources().getColor(R.color.text_more_shadow_black_color));
			onlinePriceText.setTextColor(getResources().getColor(R.color.text_more_shadow_black_color));
			
			recoveryPathLayout.setClickable(false);
			recoveryPathIcon.setImageResource(R.drawable.recovery_path);
			recoveryPathText.setTextColor(getResources().getColor(R.color.text_more_shadow_black_color));
			recoveryPathMoneyText.setTextColor(getResources().getColor(R.color.text_more_shadow_black_color));
			
			reportReadLayout.setClickable(false);
			reportReadIcon.setImageResource(R.drawable.report_interpretation);
			reportReadText.setTextColor(getResources().getColor(R.color.text_more_shadow_black_color));
			reportReadMoneyText.setTextColor(getResources().getColor(R.color.text_more_shadow_black_color));
			
			// A cancellable dialog whose cancel listener is a FinishOnCancelListener bound to this
			// activity. It is dismissed at the end of the UI-thread runnable on both success and
			// failure.
			final LoadingDialog dialog = new LoadingDialog(this,
					getResources().getString(R.string.progress_wait), true, new FinishOnCancelListener(this));
			dialog.show();

			DocManager.getInstance().queryDocDetail(doctor_id, new DoctorGoodsServeListCallback() {
				@Override
				public final void onResult(final RequestContentResult<List<DoctorGoodsServe>> result) {
					// The callback may arrive off the main thread, so every view change is posted
					// with runOnUiThread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (result.getResultCode().isSuccess()) {
								goodsList = result.getContent();
								// An empty list leaves every entry disabled but still shows the
								// data layout, because the visibility change below runs for any
								// successful result.
								if (goodsList.size() > 0) {
									for (int i = 0; i < goodsList.size(); i++) {
										// Each item is matched by its category code, and codes
										// without a case are ignored. If two items share a code,
										// the later one overwrites the price text and any stored
										// codes. For example, two category-19 items leave
										// reportReadCode from the second.
										switch (goodsList.get(i).getGcate_code()) {
											case 25: // 在线问诊
												questionLayout.setClickable(true);
												askText.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
												askIcon.setImageResource(R.drawable.ask);
												onlineAskLayout.setClickable(true);
												onlineAskIcon.setImageResource(R.drawable.ask);
												onlineAskText.setTextColor(getResources().getColor(R.color.text_dark_black_text_color));
												onlinePriceText.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
												// The price label is the formatted price followed by
												// the item's own unit name. The same pattern is used
												// for every category.
												onlinePriceText.setText(CommonUtil.formatNumber(goodsList.get(i).getGoods_price()) + goodsList.get(i).getGoods_unitname());
												break;
											case 19: // 报告解读
												reportReadLayout.setClickable(true);
												reportReadIcon.setImageResource(R.drawable.report);
												reportReadText.setTextColor(getResources().getColor(R.color.text_dark_black_text_color));
												reportReadMoneyText.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
												// This item code, and the pro code and goods code
												// below, are the values the report click sends as
												// "report_read_code", "pro_code" and "goods_code".
												reportReadCode = goodsList.get(i).getItem_code();
												reportReadMoneyText.setText(CommonUtil.formatNumber(goodsList.get(i).getGoods_price()) + goodsList.get(i).getGoods_unitname());
												proCode = goodsList.get(i).getPro_code();
												goodsCode = goodsList.get(i).getGoods_code();
												break;
											case 2: // 康复路径
												recoveryPathLayout.setClickable(true);
												recoveryPathIcon.setImageResource(R.drawable.recoverypath);
												recoveryPathText.setTextColor(getResources().getColor(R.color.text_dark_black_text_color));
												recoveryPathMoneyText.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
												recoveryPathMoneyText.setText(CommonUtil.formatNumber(goodsList.get(i).getGoods_price()) + goodsList.get(i).getGoods_unitname());
												break;
											case 16: // 电话咨询
												telephoneLayout.setClickable(true);
												telephoneIcon.setImageResource(R.drawable.telepone_ask);
												telephoneText.setTextColor(getResources().getColor(R.color.text_dark_black_text_color));
												telephoneMoneyText.setTextColor(getResources().getColor(R.color.text_shallow_green_color));

												String goods_unit = null;
												// Maps goods_useunit values 1 to 8 to a unit word.
												// Any other value leaves goods_unit null. The label
												// below is built from getGoods_unitname, not from
												// this variable.
												switch (goodsList.get(i).getGoods_useunit()) {
													case 1:
														goods_unit = "次";
														break;
													case 2:
														goods_unit = "分钟";
														break;
													case 3:
														goods_unit = "集";
														break;
													case 4:
														goods_unit = "秒";
														break;
													case 5:
														goods_unit = "小时";
														break;
													case 6:
														goods_unit = "天";
														break;
													case 7:
														goods_unit = "月";
														break;
													case 8:
														goods_unit = "年";
														break;
												}
												telephoneMoneyText.setText(CommonUtil.formatNumber(goodsList.get(i).getGoods_price()) + goodsList.get(i).getGoods_unitname());
												// The telephone click later reads the item code, pro
												// code and goods code from this saved item.
												selectedGoods = goodsList.get(i);
												break;
										}
									}
								}
								dataLayout.setVisibility(View.VISIBLE);
								EmptyViewHelper.hideEmptyView(CellDoctorDetail.this);
							} else {
								// A failure hides the whole screen behind the empty view only when
								// no profile has loaded yet. If an earlier profile exists it stays
								// visible, and the error toast is shown in both cases.
								if(doctor == null){
									EmptyViewHelper.showEmptyView(CellDoctorDetail.this);
									dataLayout.setVisibility(View.GONE);
								}else{
									EmptyViewHelper.hideEmptyView(CellDoctorDetail.this);
								}
								PluginBaseActivity.showToast(ResultMessages.getMessage(result));
							}
							dialog.dismiss();
						}
					});
				}
			});

	}

	/**
	 * Fetches the doctor record and fills the header, statistics and follow button. It is also
	 * called again after following, after unfollowing and after onActivityResult, to refresh the
	 * follow state.
	 */
	final void loadDoctor( int doctor_id ) {
		final LoadingDialog dialog = new LoadingDialog(this,
				getResources().getString(R.string.progress_wait), true, new FinishOnCancelListener(this));
		dialog.show();

		DocManager.getInstance().fetchDocRecord(doctor_id, new DoctorCallback() {
			@Override
			public void onResult(final RequestContentResult<Doctor> result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if ( result.getResultCode().isSuccess() ) {

							doctor = result.getContent();
							// The returned record gets the requested id written into it, because
							// the follow and unfollow handlers and onActivityResult read
							// doctor.getDoctor_id().
							doctor.setDoctor_id(doctor_id);
							dataLayout.setVisibility(View.VISIBLE);
							EmptyViewHelper.hideEmptyView(CellDoctorDetail.this);
							HeadIcon doctor_icon = doctor.getDoctor_icon();
							if (doctor_icon != null) {
								// The header image loads only when an icon object exists and its
								// URL is non-empty. Otherwise the ImageView keeps whatever it
								// showed before.
								if (!StringUtils.isEmpty(doctor_icon.getImage_url_10())) {
									ImageLoader.getInstance().displayImage(doctor_icon.getImage_url_10(), headerIcon);
								}
							}
							// An is_check of 0 hides the badge icon, and any other value shows it.
							if (doctor.getIs_check() == 0) {
								doctorIcon.setVisibility(View.GONE);
							} else {
								doctorIcon.setVisibility(View.VISIBLE);
							}
							nameText.setText(doctor.getDoctor_name());
							
							// The spacer beside the department name is hidden when the name is
							// null or empty, so no gap is left before the title.
							if (TextUtils.isEmpty(doctor.getDepartment().getDep_name())) {
								doctorSpace.setVisibility(View.GONE);
							} else {
								doctorSpace.setVisibility(View.VISIBLE);
							}
							officesText.setText(doctor.getDepartment().getDep_name());
							technicalTitleText.setText(doctor.getDoctor_title());
							hospitalText.setText(doctor.getHospital());
							
							//灰化Register
							registerLayout.setClickable(false);
							registerIcon.setImageResource(R.drawable.register_main_no);
							registerText.setTextColor(getResources().getColor(R.color.text_more_shadow_black_color));
							telnetAskLayout.setClickable(false);
							telnetAskIcon.setImageResource(R.drawable.telnet_ask_no);
							telnetAskText.setTextColor(getResources().getColor(R.color.text_more_shadow_black_color));
							
							professionText.setText(doctor.getExpertise());
							introductionText.setText(doctor.getIntroduce());
							// Response rate and satisfaction are shown with a "%" suffix. Plaques
							// and flags are turned into text by joining them with an empty string.
							replyPercentText.setText(doctor.getResponserate() + "%");
							plaquesText.setText(doctor.getPlaques() + "");
							pennantText.setText(doctor.getFlags() + "");
							satisfactionText.setText(doctor.getAverage_score() + "%");
							// Picks the colour by score. Below 80 gets satisfaction_1, from 80 up
							// to below 90 gets satisfaction_2, and 90 or more gets satisfaction_3.
							// For example, 85 falls through the first test and matches the second,
							// so it gets satisfaction_2.
							if (doctor.getAverage_score() < 80) {
								satisfactionText.setTextColor(getResources().getColor(R.color.satisfaction_1));
							} else if (doctor.getAverage_score() < 90) {
								satisfactionText.setTextColor(getResources().getColor(R.color.satisfaction_2));
							} else {
								satisfactionText.setTextColor(getResources().getColor(R.color.satisfaction_3));
							}
							// Attention 0 shows the add-follow icon with green text; any other
							// value shows the followed icon with grey text.
							if (doctor.getAttention() == 0) {
								followIcon.setImageResource(R.drawable.add_follow);
								followText.setTextColor(getResources()
								                               .getColor(R.color.text_shallow_green_color));

								followText.setText("关注");
							} else {
								followIcon.setImageResource(R.drawable.already_follow);
								followText.setTextColor(getResources()
								                               .getColor(R.color.text_more_shadow_black_color));

								followText.setText("已关注");
							}
						} else {
							if(doctor == null){
								EmptyViewHelper.showEmptyView(CellDoctorDetail.this);
								dataLayout.setVisibility(View.GONE);
							}else{
								EmptyViewHelper.hideEmptyView(CellDoctorDetail.this);
							}
							PluginBaseActivity.showToast(ResultMessages.getMessage(result));
						}
						// The dialog is dismissed after either branch, so a failed load never
						// leaves it on screen.
						dialog.dismiss();
					}
				});
			}
		});
	}

	/**
	 * Only the team row is handled here; any other id that reaches this method does nothing.
	 */
	@Event(2131558795)
	private void onClick(View v ){
		switch (v.getId()){
			case R.id.rl_doctor_team:
                //查询团队状态
                   final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new FinishOnCancelListener(this));
                   dialog.show();
                    // Asks the server for the doctor's team status by doctorId, so it works even
                    // before the profile has loaded.
                    DocManager.getInstance().fetchDocStatus(doctorId, new TeamStatusCallback() {
                            @Override
                            public void onResult(final RequestContentResult<TeamStatus> result) {
                                runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                              if(result.getResultCode().isSuccess()){
                                                    TeamStatus teamStatus = result.getContent();
                                                    // Status 1 opens one team's detail with the returned
                                                    // team id and type 0. Status 2 opens the list of all
                                                    // teams for doctorId. Any other status opens nothing
                                                    // but still dismisses the dialog.
                                                    if(teamStatus.getStatus() == 1){
                                                    //跳转到详情页面
                                                   Intent intent = new Intent(CellDoctorDetail.this, CellDoctorTeamDetail.class);
                                                   intent.putExtra("team_id",teamStatus.getId());
                                                   intent.putExtra("name",doctor == null ? "" : doctor.getDoctor_name());
                                                  intent.putExtra("type", 0);
                                                   startActivity(intent);
                                                        }
                                                        else if(teamStatus.getStatus() == 2){
                                                     //跳转到全部团队页面
                                                    Intent intent = new Intent(CellDoctorDetail.this, CellDoctorTeams.class);
                                                    intent.putExtra("id",doctorId);
                                                   intent.putExtra("name",doctor == null ? "" : doctor.getDoctor_name());
                                                   startActivity(intent);
                                              }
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
	 * Shared click handler for the back button and the service and follow entries. Every branch
	 * except back acts only when CellRegist.redirectIfNotLoggedIn returns false.
	 */
	@Event({2131558780, 2131558824, 2131558827, 2131558797, 2131558801, 2131558805, 2131558810, 2131558814,
			2131558818})
	private void submit(View v ) {
		switch (v.getId()) {
			case R.id.iv_back:
				// Passes resultCode back before closing, so a caller sees 1 after a request-0
				// result and 0 otherwise.
				setResult(resultCode);
				finish();
				break;
			case R.id.ll_telephone:
				if(!CellRegist.redirectIfNotLoggedIn(CellDoctorDetail.this)) {
					Intent toOrderIntent = new Intent(CellDoctorDetail.this, CellCallPhoneOrderSubmit.class);
                    // Without a saved category-16 item no order screen opens. The layout is also
                    // unclickable in that case unless an item enabled it.
                    if (selectedGoods != null) {
                        toOrderIntent.putExtra("doctor_id", doctorId);
                        toOrderIntent.putExtra("project_code", selectedGoods.getItem_code());
                        toOrderIntent.putExtra("batch", selectedGoods.getPro_code());
                        toOrderIntent.putExtra("good_code", selectedGoods.getGoods_code());
                        startActivity(toOrderIntent);
                    }
				}
				break;
			case R.id.ll_telnet_ask:
				if (!CellRegist.redirectIfNotLoggedIn(CellDoctorDetail.this)) {
				}
				break;
			case R.id.ll_question:
				if (!CellRegist.redirectIfNotLoggedIn(CellDoctorDetail.this)) {
					// The question entry and the online-ask entry below open the same chat screen
					// with question_type 1 and identical extras.
					Intent intent = new Intent(CellDoctorDetail.this, CellQuestionChatDetail2.class);
					intent.putExtra("docId", doctorId);
					intent.putExtra("question_type", 1);
					intent.putExtra("docName", doctor == null ? "" : doctor.getDoctor_name());
					startActivity(intent);
				}
				break;
			case R.id.ll_reportread:
				if (!CellRegist.redirectIfNotLoggedIn(CellDoctorDetail.this)) {
					Intent toOrderIntent = new Intent(CellDoctorDetail.this, CellReportRead.class);
					toOrderIntent.putExtra("doctorId", doctorId);
					// These three extras are null, null and 0 when no category-19 item has been
					// loaded.
					toOrderIntent.putExtra("report_read_code", reportReadCode);
					toOrderIntent.putExtra("pro_code", proCode);
					toOrderIntent.putExtra("goods_code", goodsCode);
					startActivity(toOrderIntent);

				}
				break;
			case R.id.ll_recoverypath:
				if (!CellRegist.redirectIfNotLoggedIn(CellDoctorDetail.this)) {
					Intent toRecoveryDoc = new Intent(CellDoctorDetail.this, CellRecoveryPathIntroduce.class);
					toRecoveryDoc.putExtra("docId", doctorId);
					startActivity(toRecoveryDoc);
				}
				break;
			case R.id.ll_online_ask:
				if (!CellRegist.redirectIfNotLoggedIn(CellDoctorDetail.this)){
					Intent toQuestion = new Intent(CellDoctorDetail.this, CellQuestionChatDetail2.class);
					toQuestion.putExtra("docId", doctorId);
					toQuestion.putExtra("question_type", 1);
					toQuestion.putExtra("docName", doctor == null ? "" : doctor.getDoctor_name());
					startActivity(toQuestion);
				}
				break;
			case R.id.ll_attention:
				if (!CellRegist.redirectIfNotLoggedIn(CellDoctorDetail.this)) {
					// Does nothing until loadDoctor has succeeded. attention 0 means not followed,
					// so this branch follows and the else branch unfollows.
					if (doctor == null) {
						break;
					}
					if (doctor.getAttention() == 0) {
						// A non-cancellable dialog with no cancel listener, so the user waits for
						// the follow request to finish.
						final LoadingDialog dialog = new LoadingDialog(this,
								getResources().getString(R.string.progress_wait), false, null);
						dialog.show();

						TaskManager.getInstance().addDoctor(doctor.getDoctor_id(), new ResultCallback() {
							@Override
							public final void onResult(final RequestResult result) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (result.getResultCode().isSuccess()) {
											// After a successful follow, the profile is reloaded
											// to refresh the follow button. The doctor's card
											// history is then fetched by doctorId behind a second
											// dialog.
											loadDoctor(doctor.getDoctor_id());
											PluginBaseActivity.showToast("已关注");
											final LoadingDialog dialogs = new LoadingDialog(CellDoctorDetail.this,
													getResources().getString(R.string.progress_wait), true, new FinishOnCancelListener(CellDoctorDetail.this));
											dialogs.show();
											DocManager.getInstance().fetchDocHistory(doctorId, new DoctorCardListCallback() {
												@Override
												public void onResult(final RequestContentResult<List<DoctorCard>> result) {
													runOnUiThread(new Runnable() {
														@Override
														public void run() {
															if (result.getResultCode().isSuccess()) {
																List<DoctorCard> lists = result.getContent();
																// A null or empty card list leaves the user on this
																// screen. Otherwise the first card's page opens and
																// this activity finishes.
																if(StringUtils2.isNotEmpty(lists)){
																	Intent intent = new Intent(CellDoctorDetail.this, CellVisitListDetial.class);
																	intent.putExtra("title", "就诊卡");
																	// The page address is built by appending the first
																	// card's mc_id to a fixed query string.
																	intent.putExtra("url", "https://api.health-app.example/xy/index.php?m=app&app=app&c=medicalcard&a=getmcinfo&mc_id=" + lists.get(0).getMc_id());
																	startActivity(intent);
																	finish();
																}
															} else {
																PluginBaseActivity.showToast(ResultMessages.getMessage(result));
															}
															// This inner dialog is dismissed on both branches.
															// The outer follow dialog is dismissed separately
															// once the follow result has been handled.
															dialogs.dismiss();
														}
													});
												}
											});

										} else {
											PluginBaseActivity.showToast(ResultMessages.getMessage(result));
										}
										dialog.dismiss();
									}
								});
							}
						});
					} else {
						// A new confirmation dialog is built on every unfollow click. Its listener
						// calls dismiss on this field.
						confirmDialog = null;
						confirmDialog = new ConfirmDialog2(CellDoctorDetail.this, "确定不再关注此人？", "", "确定", "取消");
						confirmDialog.setCancelable(true);
						confirmDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {

							@Override
							public void onConfirm() {
								confirmDialog.dismiss();

								final LoadingDialog dialog1 = new LoadingDialog(CellDoctorDetail.this,
										getResources().getString(R.string.progress_wait), false, null);
								dialog1.show();

								// Uses the record's id, which loadDoctor set to the requested
								// doctor id.
								TaskManager.getInstance()
								           .removeDoctor(doctor.getDoctor_id(), new ResultCallback() {

									           @Override
									           public void onResult(final RequestResult result) {

										           CellDoctorDetail.this.runOnUiThread(
												           new Runnable() {
													           @Override
													           public void run() {

														           if (result.getResultCode()
														                   .isSuccess()) {

															           PluginBaseActivity.showToast(
																	           "取消关注");
															           // The reload runs only while the activity is not
															           // finishing.
															           if (!CellDoctorDetail.this.isFinishing()) {
																           loadDoctor(doctor.getDoctor_id());
															           }
														           } else {
															           PluginBaseActivity.showToast(
																	           ResultMessages.getMessage(
																			           result));
														           }

														           dialog1.dismiss();
													           }
												           });
									           }
								           });
								// Runs right after the remove request is sent, before its result
								// arrives. By the time the callback runs isFinishing is true, so
								// only the toast and the dialog dismissal happen there.
								CellDoctorDetail.this.finish();
							}

							@Override
							public void onCancel() {
								confirmDialog.dismiss();
							}
						});
						confirmDialog.show();
					}
				}
				break;
		}
	}	

	/**
	 * Request 0 with result 1 stores that code for the back path and reloads the profile. Any
	 * other combination is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case 0:
			if(resultCode == 1){
				this.resultCode = resultCode;
				loadDoctor(  doctor.getDoctor_id());
			}
			break;
		}
	}

	/**
	 * Injects views before anything touches them, registers both task listeners, sets up retry,
	 * then starts both loads.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState )


	{
		super.onCreate(savedInstanceState);
		x.view().inject(this);

		// A missing extra gives 0, and both loads are then sent for id 0.
		doctorId = getIntent().getIntExtra("doctorId",0);
		QuestionTasks.getInstance().addListener(questionListener);
		TaskManager.getInstance().addListener(stateListener);
		// Retry from the empty view reloads both the doctor profile and the goods.
		EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadDoctor(doctorId);
				loadDoctorGoods(doctorId);
			}
		});
		loadDoctor(  doctorId);
		loadDoctorGoods(  doctorId);
	}

	/**
	 * Removes the same listener instances that onCreate added, so the singletons no longer hold
	 * callbacks into this activity.
	 */
	@Override
	protected void onDestroy(){
		super.onDestroy();
		TaskManager.getInstance().removeListener(stateListener);
		QuestionTasks.getInstance().removeListener(questionListener);
	}

	/**
	 * Sets the result on the back key before the default handling runs, matching what the back
	 * button does.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			setResult(resultCode);
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Reloads both the profile and the services only when the base-class check returns true;
	 * otherwise a resume shows the data already on screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(isNeedFreshFromServerAndSetFalse()){
			loadDoctor(doctorId);
			loadDoctorGoods(doctorId);
		}
	}
}
