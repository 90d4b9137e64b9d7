/*
 * Drives a life-assistant screen that loads subscription templates and a short advice list, then
 * reflects them in entry switches and two lists. onCreate, the empty-view retry and an OK result
 * from the subscription screen each start both loads. Each load shows its own progress dialog and
 * updates views only inside runOnUiThread. The template result enables or disables the mood, diet
 * and exercise entries, and onClick checks those flags before opening the mood or diet screens.
 * When any template holds a subscribed type, a second request fills typeSubscriptions, which
 * SubscriptionTypeAdapter shows as one row per type, each with an AssistNewsAdapter list nested
 * inside it.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.dao.PrintLog;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.telephone.PhoneStateCallback;
import com.belvimex.plugin.engine.telephone.TelePhonyManager;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.util.DensityUtils;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.view.display.ScreenSize;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.MessageKeys;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.bean.Advice;
import com.belvimex.xy.patient.engine.life.bean.PwEySubscription;
import com.belvimex.xy.patient.engine.life.bean.PwEySubscriptionType;
import com.belvimex.xy.patient.engine.life.bean.SubscriptionTemplate;
import com.belvimex.xy.patient.engine.life.callbacks.AdviceListCallback;
import com.belvimex.xy.patient.engine.life.callbacks.SubscriptionTemplateCallback;
import com.belvimex.xy.patient.engine.life.callbacks.SubscriptionTypeCallback;
import com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 生活助手
 */
public class CellLifeAssistMain extends CellXiaojingBase implements View.OnClickListener {

	/**
	 * Main content container; it stays hidden until a template load succeeds, and any template
	 * failure hides it again.
	 */
	View contentView;
	View moodLayout;
	View recordLayout;
	View dietLayout;
	View articleLayout;
	/**
	 * The enabled state of the entry icons doubles as the subscription flag: loadTemplates sets it
	 * and onClick reads it.
	 */
	ImageView moodIcon;
	ImageView dietIcon;

	ImageView exerciseIcon;
	View assistLayout;
	View subscribeLayout;
	TextView moodText;
	TextView dietText;
	TextView exerciseText;
	ListView adviceList;
	ListView typeList;
	/**
	 * Rows backing adviceAdapter; the list is cleared and refilled in place, so the adapter
	 * created on the first load keeps seeing current rows.
	 */
	List<AdapterRow> adviceItems = new ArrayList<AdapterRow>();
	/**
	 * Insertion order is kept, so types appear in the order they were put; SubscriptionTypeAdapter
	 * holds this same map, so clear, put and notifyDataSetChanged are enough to update the list.
	 */
	LinkedHashMap<PwEySubscriptionType, List<PwEySubscription>> typeSubscriptions = new LinkedHashMap<PwEySubscriptionType, List<PwEySubscription>>();
	/**
	 * Index-aligned with adviceItems: click handlers use the row position to pick from this list.
	 * Each successful load replaces the reference with the result content.
	 */
	List<Advice> advices = new ArrayList<Advice>();
	List<SubscriptionTemplate> templates;
	/**
	 * Created on the first load that returns advices and reused afterwards.
	 */
	SimpleModeAdapter adviceAdapter;
	View errorView;
    SubscriptionTypeAdapter typeAdapter;
    /**
     * Kept in a field so onDestroy can remove the exact instance that was added.
     */
    PhoneStateCallback telephonyListener;

	/**
	 * 加载模板列表
	 */
	void loadTemplates() {
        final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
        dialog.show();
		List<String> requestIdList = LifeManager.getDefaultIds();

		// Start time for the elapsed-milliseconds log written when the callback runs.
		final long startTime = System.currentTimeMillis();

		LifeManager.loadSubscriptionTemplates(requestIdList, new SubscriptionTemplateCallback() {

			@Override
			public void onSubscriptionTemplatesLoaded(final RequestContentResult<List<SubscriptionTemplate>> requestResult) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						PrintLog.printBelvimexError("l2 - l1 = " + (System.currentTimeMillis() - startTime));
                        // Success shows the content and the title's right view and hides both the
                        // error and empty views.
                        if (requestResult.getResultCode().isSuccess()) {
                            templates = requestResult.getContent();
                            errorView.setVisibility(View.GONE);
                            EmptyViewHelper.hideEmptyView(CellLifeAssistMain.this);
                            contentView.setVisibility(View.VISIBLE);
                            findViewById(R.id.common_title_right_view).setVisibility(View.VISIBLE);
                            // Template ids are tied to entries: "1" mood, "2" diet, "3" exercise;
                            // an is_subscribed value of "1" enables that icon and text, and any
                            // other value disables them, e.g. id "2" with "0" greys out diet.
                            if (StringUtils2.isNotEmpty(templates)) {
                                for (SubscriptionTemplate subscriptionTemplate : templates) {
                                    if ("2".equals(subscriptionTemplate.getId())) {
                                        if (subscriptionTemplate.getIs_subscribed().equals("1")) {
                                            dietIcon.setEnabled(true);
                                            dietText.setEnabled(true);
                                        } else {
                                            dietIcon.setEnabled(false);
                                            dietText.setEnabled(false);
                                        }
                                    }
                                    if ("1".equals(subscriptionTemplate.getId())) {
                                        if (subscriptionTemplate.getIs_subscribed().equals("1")) {
                                            moodIcon.setEnabled(true);
                                            moodText.setEnabled(true);
                                        } else {
                                            moodIcon.setEnabled(false);
                                            moodText.setEnabled(false);
                                        }
                                    }
                                    if ("3".equals(subscriptionTemplate.getId())) {
                                        if (subscriptionTemplate.getIs_subscribed().equals("1")) {
                                            exerciseIcon.setEnabled(true);
                                            exerciseText.setEnabled(true);
                                        } else {
                                            exerciseIcon.setEnabled(false);
                                            exerciseText.setEnabled(false);
                                        }
                                    }

                                }
                            }
                            if (StringUtils2.isNotEmpty(templates)) {
                                // The map is emptied and the list refreshed first, so types from a
                                // previous load vanish even if the second request fails or finds
                                // nothing.
                                typeSubscriptions.clear();
                                refreshTypeList();
                                // Search stops at the first subscribed type: the inner break
                                // leaves the type loop and the outer break leaves the template
                                // loop. For templates A (no types) and B (types "0","1"), A is
                                // skipped and the search ends at B's second type.
                                boolean hasType = false;
                                for(SubscriptionTemplate temp : templates) {
                                	if (!StringUtils2.isNotEmpty(temp.getSubscription_types())) {
										continue;
									}
                                	for (PwEySubscriptionType type : temp.getSubscription_types()) {
										if ("1".equals(type.getIs_subscribed())) {
											hasType = true;
											break;
										}
									}
                                	if (hasType) {
										break;
									}
								}
                                if (hasType) {
                                	// A separate dialog is needed because the outer dialog is
                                	// dismissed as soon as this runnable ends, before the nested
                                	// callback arrives.
                                	final LoadingDialog loadingDialog = new LoadingDialog(CellLifeAssistMain.this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellLifeAssistMain.this));
                                    loadingDialog.show();
                                    LifeManager.loadSubscriptionTypes(LifeManager.getDefaultIds(), 3, new SubscriptionTypeCallback() {

                                        @Override
                                        public void onSubscriptionTypesLoaded(final RequestContentResult<List<PwEySubscriptionType>> result) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (result.getResultCode().isSuccess()) {
                                                        List<PwEySubscriptionType> types = result.getContent();
                                                        if (StringUtils2.isNotEmpty(types)) {
                                                            for (PwEySubscriptionType type : types) {
                                                                // Each type is keyed to its own subscription list;
                                                                // the list is what the nested article adapter later
                                                                // displays.
                                                                typeSubscriptions.put(type, type.getSubscriptions());
                                                            }
                                                        }
                                                        // Refreshed even when no types came back, so the
                                                        // list matches the map.
                                                        refreshTypeList();
                                                    }

                                                    // Dismissed on both success and failure of the type
                                                    // request.
                                                    loadingDialog.dismiss();
                                                }
                                            });
                                        }
                                    });
                                }
                            }


                        } else {
                            // Failure has two outcomes: a failed result carrying the
                            // diseaseEmptyKey error shows errorView; anything else shows the
                            // shared empty view, whose retry listener reloads both lists.
                            PluginBaseActivity.showToast(ResultMessages.getMessage(requestResult));
                            if (requestResult.getResultCode().isFailed() && requestResult.getError(MessageKeys.diseaseEmptyKey) != null) {
                                contentView.setVisibility(View.GONE);
                                findViewById(R.id.common_title_right_view).setVisibility(View.GONE);
                                errorView.setVisibility(View.VISIBLE);
                                EmptyViewHelper.hideEmptyView(CellLifeAssistMain.this);
                            } else {
                                contentView.setVisibility(View.GONE);
                                findViewById(R.id.common_title_right_view).setVisibility(View.GONE);
                                errorView.setVisibility(View.GONE);
                                EmptyViewHelper.showEmptyView(CellLifeAssistMain.this);

                            }
                        }
						// 停止等待加载
						dialog.dismiss();
					}
				});
			}
		});
	}



	/**
	 * 加载建议列表
	 */
	void loadAdvices() {
        // Dismissed at the end of the UI-thread callback whether or not the request succeeded.
        final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
        dialog.show();
		LifeManager.enqueueListPage(1, 3, new AdviceListCallback() {
			
			@Override
			public void onAdvicesLoaded(final RequestContentResult<List<Advice>> result) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// On failure the previous rows, adapter and advices stay as they were.
						if (result.getResultCode().isSuccess()) {
							// 取得返回结果
							advices = result.getContent();
							// Clearing and notifying first keeps the adapter in step with the
							// emptied rows, so an empty result leaves an empty list.
							adviceItems.clear();
							if (adviceAdapter != null) {
								adviceAdapter.notifyDataSetChanged();
							}
								if (StringUtils2.isNotEmpty(advices)) {
									for (Advice advice : advices) {
										// One row per advice in item_doctor_care, carrying five
										// items in order: avatar, type tag, name, time and
										// content.
										AdapterRow row = new AdapterRow();
										row.setLayoutId(R.layout.item_doctor_care);

										
										List<AdapterItem> items = new ArrayList<AdapterItem>();
										//头像
										ImageItem item = new ImageItem();
										item.setViewId(R.id.guide_news_head);
										ImageItem.ImageSource data = item.new ImageSource();
										// The avatar URL is set only when a created image exists;
										// otherwise the source has no URL.
										if (advice.getCreated_image() != null) {
											data.setUrl(advice.getCreated_image().getImage_url_10());
										}
										item.setImageSource(data);
										// The avatar is clickable so the item click listener
										// receives its view id and can tell it from other clicks.
										item.setClickable(true);
										items.add(item);
										
										//类型

										TextItem typeItem = new TextItem();
										typeItem.setViewId(R.id.guide_type);
										// Data type "1" gets the mood tag, "3" the exercise tag
										// and "2" the diet tag, each with its own color and
										// background; any other value leaves the tag text, color
										// and background unset.
										if ("1".equals(advice.getData_type())) {
											typeItem.setText("心情");
											typeItem.setTextColor(getResources().getColor(R.color.pharmacy_plan_month_color));
											typeItem.setBackgroundResource(R.drawable.rectangle_pharmacy_plan_month_select_tip_shape);
										} else if ("3".equals(advice.getData_type())) {
											typeItem.setText("运动");
											typeItem.setTextColor(getResources().getColor(R.color.pharmacy_plan_day_color));
											typeItem.setBackgroundResource(R.drawable.rectangle_pharmacy_plan_day_select_tip_shape);
										} else if ("2".equals(advice.getData_type())) {
											typeItem.setText("饮食");
											typeItem.setTextColor(getResources().getColor(R.color.pharmacy_plan_week_color));
											typeItem.setBackgroundResource(R.drawable.rectangle_pharmacy_plan_week_select_tip_shape);
										}

										items.add(typeItem);

										
										//姓名
										String typeName = typeItem.getText();
										TextItem nameItem = new TextItem();
										nameItem.setViewId(R.id.doctor_name);
										int timeWidth = DensityUtils.getTextWidth(advice.getCreated_time(), DensityUtils.toPx(2, 12.0F)); // 提交时间宽度
                                        int typeWidth = DensityUtils.getTextWidth(typeName, DensityUtils.toPx(2, 12.0F)); // 小类型宽度
										// Name width is the screen width minus time width, tag
										// width and 131 dp converted by dipToPx. With a 1080 px
										// screen, a 200 px time, an 80 px tag and 131 dp as 393
										// px, the name gets at most 407 px.
										int nameWidth = ScreenSize.width-timeWidth-typeWidth-DensityUtils.dipToPx(CellLifeAssistMain.this, 131.0F); // 姓名字符串宽度
										nameItem.setText(advice.getCreated_name());
										nameItem.setMaxWidth(nameWidth);

										items.add(nameItem);

										
										//时间
										TextItem timeItem = new TextItem();
										timeItem.setViewId(R.id.doctor_care_time);
										timeItem.setText(advice.getCreated_time());

										items.add(timeItem);

										
										//内容
										TextItem contentItem = new TextItem();
										contentItem.setViewId(R.id.doctor_care_content);
										contentItem.setText(advice.getContent());

										items.add(contentItem);
										row.setItems(items);
										adviceItems.add(row);

									}
									AdapterBuilder builder = new AdapterBuilder();
									// The listener reads the advices field at click time, so it
									// uses whatever list the latest load stored.
									builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
										
										@Override
										public void onClick(View v, View containerView, ViewGroup parent, int position) {
											// An avatar click opens the doctor detail with the
											// advice's creator id; every other click opens the
											// care detail for the same position.
											if (v.getId() == R.id.guide_news_head) {
												//头像
												try {
													Intent intent = new Intent(CellLifeAssistMain.this,CellDoctorDetail.class);
													intent.putExtra("doctorId", advices.get(position).getCreated_id());
													startActivity(intent);
												} catch (Exception e) {
													e.printStackTrace();
												}
												
											} else{
												//内容
												try {
														// The detail screen receives the advice through this
														// static field, so it is set before the activity
														// starts.
														CellDoctorCareDetail.advice = advices.get(position);
														Intent intent = new Intent(CellLifeAssistMain.this,CellDoctorCareDetail.class);
														startActivity(intent);
												} catch (Exception e) {
													e.printStackTrace();
												}
												
												
											}
										}
									});
									// Only the first load builds the adapter with its builder;
									// later loads reuse that adapter and just notify it.
									if (adviceAdapter == null) {
										adviceAdapter = new SimpleModeAdapter(CellLifeAssistMain.this, adviceItems, builder);
										adviceList.setAdapter(adviceAdapter);
									} else {
										adviceAdapter.notifyDataSetChanged();
									}
								}
						}
						// 停止等待加载
						dialog.dismiss();
					}
				});
			}
		});
	}

    /**
     * The first call binds the adapter to typeSubscriptions and attaches it to typeList; later
     * calls only notify the existing adapter of map changes.
     */
    final void refreshTypeList() {
        if (typeAdapter == null && typeSubscriptions != null) {
            typeAdapter = new SubscriptionTypeAdapter(CellLifeAssistMain.this, typeSubscriptions);
            typeList.setAdapter(typeAdapter);
        } else {
            typeAdapter.notifyDataSetChanged();
        }
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes behave the same: only RESULT_OK reloads templates and advices, and
		// any other result is ignored.
		switch (requestCode) {
		case initialRequestCode:
			if (Activity.RESULT_OK == resultCode)
			{
				loadTemplates();
				loadAdvices();
			}
			break;
		case refreshRequestCode:
		if (Activity.RESULT_OK == resultCode)
		{
			loadTemplates();
			loadAdvices();
		}
		break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The record entry opens regardless of state; mood and diet open only when their icon was
		// enabled by the template load; any other id does nothing.
		switch (v.getId()) {
		case R.id.my_record_layout:
			Intent recordIntent = new Intent(this, CellTimeAxisMain.class);
			startActivity(recordIntent);
			break;
		case R.id.mood_main_layout:
			if (moodIcon.isEnabled()) {
				Intent moodIntent = new Intent(this, CellMoodAddOrModify.class);
				startActivity(moodIntent);
			}
			break;
		case R.id.diet_main_layout:
			if (dietIcon.isEnabled()) {
				Intent dietIntent = new Intent(this, CellDietRecordList.class);
				startActivity(dietIntent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Compile-time constants, which lets them serve as switch case labels in onActivityResult.
	 */
	private final int initialRequestCode=0;
	private final int refreshRequestCode=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_life_assist_main);
		moodLayout = findViewById(R.id.mood_main_layout);
		moodLayout.setOnClickListener(this);
		dietLayout = findViewById(R.id.diet_main_layout);
		dietLayout.setOnClickListener(this);
		recordLayout = findViewById(R.id.my_record_layout);
		recordLayout.setOnClickListener(this);

		assistLayout.setOnClickListener(this);
		articleLayout.setOnClickListener(this);
		contentView = findViewById(R.id.all);

		// Content stays hidden until the first successful template load.
		contentView.setVisibility(View.GONE);
		subscribeLayout.setOnClickListener(this);
		// The empty view's retry button reloads both templates and advices.
		EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 重新刷新数据
				loadTemplates();
				loadAdvices();
			}
		});
		// Entries start disabled, so they cannot be opened before the template load enables them.
		dietIcon.setEnabled(false);
		moodText = (TextView) findViewById(R.id.mood_text);
		moodText.setEnabled(false);
		dietText.setEnabled(false);
		// The right title button opens the subscription screen for a result; returning RESULT_OK
		// reloads the whole screen.
		TitleBarHelper.setupTitleWithRight(this, "生活助手", "订阅", new TitleBar.TitleBarClickListener() {

			@Override
			protected void onClickRight() {
				super.onClickRight();
				Intent intent = new Intent(CellLifeAssistMain.this, CellSubscription.class);
				startActivityForResult(intent, initialRequestCode);
			}
		});

        // Reloads advices when call state 1 is reported and advices is null. Since advices starts
        // as an empty list, this happens only after a successful load whose content was null.
        telephonyListener = new PhoneStateCallback() {
            @Override
            public void onCallStateChanged(int callState) {
                if (1 == callState && advices == null) {
                    loadAdvices();
                }
            }
        };
        TelePhonyManager.getInstance().addListener(telephonyListener);

		loadTemplates();
		loadAdvices();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same listener instance, so the manager does not keep calling into this
        // destroyed activity.
        TelePhonyManager.getInstance().removeListener(telephonyListener);
    }

	/**
	 * Adapter with one row per map key, each row nesting a list of that type's subscriptions. It
	 * reads the shared map on every call, so notifyDataSetChanged is enough to show changes.
	 */
	public final class SubscriptionTypeAdapter extends BaseAdapter {
		private LinkedHashMap<PwEySubscriptionType, List<PwEySubscription>> subscriptionMap;
		private Context context;

		public SubscriptionTypeAdapter(Context context, LinkedHashMap<PwEySubscriptionType, List<PwEySubscription>> subscriptionMap) {
			this.context = context;
			this.subscriptionMap = subscriptionMap;
		}

		@Override
		public int getCount() {
			return subscriptionMap.size();
		}

		@Override
		public Object getItem(int position) {
			// The map key array follows LinkedHashMap insertion order, so position 0 is the first
			// type put. The returned item is that type's subscription list, not the type itself.
			Object[] keys = subscriptionMap.keySet().toArray();

			return subscriptionMap.get(keys[position]);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The key array is rebuilt on each call, so its cost grows with the number of types.
			Object[] keys = subscriptionMap.keySet().toArray();
			final PwEySubscriptionType type = (PwEySubscriptionType) keys[position];
			final List<PwEySubscription> subscriptions = subscriptionMap.get(type);
			TypeViewHolder holder = null;
			// New views are inflated and their children cached in a holder; recycled views reuse
			// that holder.
			if (convertView == null) {
				holder = new TypeViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_article_type, null);
				holder.moreLayout = convertView.findViewById(R.id.article_more_layout);
				holder.articleList = (ListView) convertView.findViewById(R.id.article_lv);
				holder.typeName = (TextView) convertView.findViewById(R.id.article_type_name);
				convertView.setTag(holder);
			} else {
				holder = (TypeViewHolder) convertView.getTag();
			}
			// A fresh inner adapter is made for each bind, so a recycled row always shows the
			// subscriptions of its current type.
			final AssistNewsAdapter articleAdapter = new AssistNewsAdapter(CellLifeAssistMain.this, subscriptions);
			holder.articleList.setAdapter(articleAdapter);
			// Tapping an article opens the article detail with that subscription's id; any
			// exception is only printed.
			holder.articleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						Intent intent = new Intent(CellLifeAssistMain.this, CellArticleDetail.class);
						System.out.print(type);
						intent.putExtra("id", subscriptions.get(position).getId());
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});
			// The "more" area opens CellGuideNews with the type's id and sub_name.
			holder.moreLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CellLifeAssistMain.this, CellGuideNews.class);
					intent.putExtra("id", type.getId());
					intent.putExtra("name", type.getSub_name());
					startActivity(intent);
				}
			});
			// The holder keeps the inner adapter of the row's current type.
			holder.articleAdapter = articleAdapter;
			holder.articleList.setAdapter(holder.articleAdapter);
			holder.typeName.setText(type.getSub_name());
			return convertView;
		}

		final class TypeViewHolder {
			View moreLayout;
			ListView articleList;
			TextView typeName;
			AssistNewsAdapter articleAdapter;
		}
	}

	/**
	 * Flat adapter over one type's subscription list, held by reference rather than copied.
	 */
	public final class AssistNewsAdapter extends BaseAdapter {

		private Context context;
		private List<PwEySubscription> subscriptions;

		public AssistNewsAdapter(Context context, List<PwEySubscription> subscriptions) {
			this.context = context;
			this.subscriptions = subscriptions;
		}

		@Override
		public int getCount() {
			return subscriptions.size();
		}

		@Override
		public Object getItem(int position) {
			return subscriptions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row shows a subscription's title, browse count and app image.
			final PwEySubscription  subscription = subscriptions.get(position);
			NewsViewHolder holder = null;
			if (convertView == null) {
				holder = new NewsViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_assist_news, null);
				holder.contentText = (TextView) convertView.findViewById(R.id.assist_news_content);
				holder.readCountText = (TextView) convertView.findViewById(R.id.read_count_tv);
				holder.headImage = (ImageView) convertView.findViewById(R.id.guide_news_head);
				convertView.setTag(holder);
			} else {
				holder = (NewsViewHolder) convertView.getTag();
			}
			// Appending an empty string turns the count into a String, so the TextView is given
			// text; a numeric count would otherwise go to the overload that takes a resource id.
			holder.readCountText.setText(subscription.getBrowse_count()+"");
			holder.contentText.setText(subscription.getTitle());
			// The image loader fills the head image from the subscription's app image URL,
			// rebinding the image each time a view is reused.
			ImageLoader.getInstance().displayImage(subscription.getAppimage_url(), holder.headImage);
			return convertView;
		}

		final class NewsViewHolder {
			ImageView headImage;
			TextView contentText;
			TextView readCountText;
		}
	}
}
