/*
 * Shows a pull-to-refresh list of hot questions, fetched 20 per page, with one row per question.
 * loadQuestions sends a category request when StringUtils2.isNotEmpty rejects filterKey, and a
 * keyword request through sendNamed otherwise. The result is handed to ListRefreshHelper on the UI
 * thread, and onListHasData then rebuilds every row from the shared questions list. updateAdapter
 * creates the adapter once and only refreshes it after that. pageIndex is shared by all paths:
 * pull-down resets it to 1, pull-up raises it, and a failed or empty load lowers it again. The
 * filter setters only store values, which apply from the next load, such as reloadWithDialog.
 */
package com.belvimex.xy.patient.ui.cell.question.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.util.BitmapLoader;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.LayoutItem;
import com.belvimex.plugin.ui.adapter.RelativeItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.util.DensityUtils;
import com.belvimex.plugin.ui.base.GlobalApplication;
import com.belvimex.xy.common.engine.question.bean.EyAskChar;
import com.belvimex.xy.common.engine.question.bean.EyAskEvaluate;
import com.belvimex.xy.common.engine.question.bean.EyAskImage;
import com.belvimex.xy.common.engine.question.bean.EyAskVoice;
import com.belvimex.xy.common.engine.question.bean.Gethotquestionlist;
import com.belvimex.xy.common.engine.question.bean.PwEyAsk;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.dialog.ProgressViewDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.question.QuestionTasks;
import com.belvimex.xy.patient.engine.question.listener.HotQuestionListListener;
import com.belvimex.xy.patient.ui.cell.question.CellQuestionPlatDetail;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LayHotQuestion extends LinearLayout {

    Context context;
    PullToRefreshListView listView;
    ListView innerListView;
    private SimpleModeAdapter adapter;
    /**
     * The adapter is built on this exact list object, so it is cleared and refilled in place and
     * never replaced. Each question adds exactly one row, in order, so row i always matches
     * questions.get(i), which the click handler depends on.
     */
    private List<AdapterRow> adapterItems = new CopyOnWriteArrayList<AdapterRow>();
    private List<Gethotquestionlist> questions = new CopyOnWriteArrayList<Gethotquestionlist>();
    /**
     * 1-based page number sent with each request. Pull-up and onNoNewDataOrFailure together keep
     * it at or above 1.
     */
    private int pageIndex = 1;
    //过滤关键字
    private String filterKey;
    //分类ID
    private int filterType;

    /**
     * The context is cast to Activity here and in every result callback, so it must be an Activity
     * or construction throws ClassCastException.
     */
    public LayHotQuestion(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.cell_hotquestion_list, this, true);
        listView = (PullToRefreshListView) this.findViewById(R.id.doctor_lv);
        innerListView = listView.getRefreshableView();
        listView.setOnRefreshListener(refreshListener);
        // BOTH enables pull-down and pull-up, and both are routed to refreshListener below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        PullRefreshHelper.setupPullRefresh(context, listView);
        NoDataHelper.showNoDataAction((Activity) context, this, null, null, null);
        EmptyViewHelper.setRetryListener(this, new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry handler looks up the progress view in the inflated layout on each
                // click and passes it to loadQuestions so the result handler can close it.
                // pageIndex is not reset, so a retry asks for the same page again.
                final ProgressViewDialog progressViewDialog = (ProgressViewDialog) findViewById(R.id.progressViewDialog);
                progressViewDialog.showProgress();
                loadQuestions(progressViewDialog);
            }
        });
    }

    /**
     * 分页加载热门问题
     */
    private void loadQuestions(final ProgressViewDialog dialog) {
        // The category branch is used when filterKey is not accepted as set, for example while it
        // is still null. It sends filterType. The else branch sends only the keyword, so
        // filterType has no effect while a keyword is set.
        if (!StringUtils2.isNotEmpty(filterKey)) {
            // Page size is fixed at 20. The listener may run off the UI thread, so everything that
            // touches views is posted through runOnUiThread.
            QuestionTasks.getInstance().loadHotQuestions(pageIndex, 20, filterType, new HotQuestionListListener() {
                @Override
                public void onResult(final RequestContentResult<List<Gethotquestionlist>> result) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // handleResult receives the shared questions list. onListHasData reads
                            // every row from that list afterwards, so it depends on handleResult
                            // having put the received items into it.
                            ListRefreshHelper.handleResult(LayHotQuestion.this, result, questions, null, listView, dialog, new ListRefreshHelper.RefreshCallback() {

                                @Override
                                public void onListHasData() {
                                    // Clearing first and rebuilding from all of questions prevents
                                    // duplicate rows when a later page is appended. For example,
                                    // after page 2 loads with 20 + 20 questions, there are exactly
                                    // 40 rows.
                                    adapterItems.clear();
                                    for (Gethotquestionlist gethotquestions : questions) {
                                        AdapterRow row = new AdapterRow();
                                        row.setLayoutId(R.layout.item_question_consult);
                                        List<AdapterItem> items = new ArrayList<AdapterItem>();

                                        TextItem textItem = new TextItem();
                                        textItem.setViewId(R.id.tv_title);
                                        textItem.setText(gethotquestions.getQuestion_content());
                                        items.add(textItem);

                                        TextItem dateItem = new TextItem();
                                        dateItem.setViewId(R.id.tv_date);
                                        dateItem.setText(gethotquestions.getCreate_time());
                                        items.add(dateItem);

                                        TextItem nameItem = new TextItem();
                                        nameItem.setViewId(R.id.department_name);
                                        // The placeholder is shown only when both the department
                                        // name and the disease name are empty. If only the
                                        // department name is empty, the department field shows
                                        // that empty value, while tv_disease still shows the
                                        // disease.
                                        if (StringUtils.isEmpty(gethotquestions.getDepartment_name()) && StringUtils.isEmpty(gethotquestions.getDisease_name())) {
                                            nameItem.setText("未填写");
                                        } else {
                                            nameItem.setText(gethotquestions.getDepartment_name());
                                        }
                                        items.add(nameItem);

                                        TextItem diseaseName = new TextItem();
                                        diseaseName.setViewId(R.id.tv_disease);
                                        diseaseName.setText(gethotquestions.getDisease_name());
                                        items.add(diseaseName);

                                        // The reply container, reply text, image block and voice
                                        // block all start as GONE. The branch on the last
                                        // communication then makes only the matching one visible.
                                        // For any other PwEyAsk subtype, all of them stay hidden.
                                        RelativeItem relativeItem = new RelativeItem();
                                        relativeItem.setViewId(R.id.rl_reply);
                                        relativeItem.setVisibility(View.GONE);
                                        items.add(relativeItem);

                                        TextItem textItem2 = new TextItem();
                                        textItem2.setViewId(R.id.tv_reply);
                                        textItem2.setVisibility(GONE);
                                        items.add(textItem2);

                                        LayoutItem layoutItem = new LayoutItem();
                                        layoutItem.setViewId(R.id.ll_image);
                                        layoutItem.setVisibility(GONE);
                                        items.add(layoutItem);

                                        LayoutItem layoutItem2 = new LayoutItem();
                                        layoutItem2.setViewId(R.id.ll_voice);
                                        layoutItem2.setVisibility(GONE);
                                        items.add(layoutItem2);
                                        // 最后一次对话
                                        PwEyAsk lastAsk = gethotquestions.getLast_commu_info();
                                        // A missing last communication and a text one share
                                        // tv_reply. Null shows the "暂无回答" placeholder, and
                                        // EyAskChar shows its content.
                                        if (lastAsk == null || lastAsk instanceof EyAskChar) {
                                            // findById returns the TextItem added above for
                                            // tv_reply, so it is the same object that is in items.
                                            // That is why changing its visibility here changes the
                                            // row.
                                            TextItem msgLast = (TextItem) AdapterItem.findById(items, R.id.tv_reply);
                                            msgLast.setVisibility(VISIBLE);
                                            if (lastAsk == null) {
                                                msgLast.setText("暂无回答");
                                            } else {
                                                EyAskChar evalAsk = (EyAskChar) lastAsk;
                                                msgLast.setText(evalAsk.getAsk_content());
                                            }
                                        } else if (lastAsk instanceof EyAskImage) {
                                            LayoutItem imageLayoutLast = (LayoutItem) AdapterItem.findById(items, R.id.ll_image);
                                            imageLayoutLast.setVisibility(VISIBLE);
                                            // 图片
                                            EyAskImage pwEyAskImage = (EyAskImage) lastAsk;
                                            // seriousness holds the height and suggestion holds
                                            // the width, taken from the 10-suffixed image fields.
                                            int seriousness = pwEyAskImage.getAsk_img10_height();
                                            int suggestion = pwEyAskImage.getAsk_img10_width();
                                            // 生成新的大小
                                            BitmapLoader.Size size1 = new BitmapLoader.Size();
                                            // Both sides are multiplied by 10 before scaling. For
                                            // example, a width of 30 and a height of 20 become 300
                                            // × 200, which scaleTo then fits against 141dp
                                            // converted to pixels.
                                            size1.setWidth(suggestion * 10);
                                            size1.setHeight(seriousness * 10);
                                            BitmapLoader.Size size = BitmapLoader.scaleTo(size1, DensityUtils.dipToPx(GlobalApplication.getInstance(), 141.0F));
                                            ImageItem image = new ImageItem();
                                            image.setWidth(size.getWidth());
                                            image.setHeight(size.getHeight());
                                            image.setViewId(R.id.iv_image_reply);
                                            // ImageSource is an inner class of ImageItem, so it
                                            // must be created through an ImageItem instance.
                                            ImageItem.ImageSource source = image.new ImageSource();
                                            source.setUrl(pwEyAskImage.getAsk_img_url().getImage_url_10());
                                            image.setImageSource(source);
                                            // No iv_image_reply item exists among the defaults, so
                                            // the image item is added as a new entry rather than
                                            // found by id.
                                            items.add(image);
                                        } else if (lastAsk instanceof EyAskVoice) {
                                            EyAskVoice pwEyAskVoice = (EyAskVoice) lastAsk;
                                            LayoutItem voiceLayout = (LayoutItem) AdapterItem.findById(items, R.id.ll_voice);
                                            voiceLayout.setVisibility(VISIBLE);

                                            TextItem amount_text = new TextItem();
                                            amount_text.setViewId(R.id.tv_length);
                                            // The duration is shown with a trailing double quote.
                                            // For example, an ask time of 12 gives the text 12".
                                            amount_text.setText(pwEyAskVoice.getAsk_time() + "\"");
                                            items.add(amount_text);
                                        } else if (lastAsk instanceof EyAskEvaluate) {
                                            // An evaluation shows the fixed label "[评价]" in the
                                            // reply text instead of any content.
                                            TextItem msgLast = (TextItem) AdapterItem.findById(items, R.id.tv_reply);
                                            msgLast.setVisibility(VISIBLE);
                                            msgLast.setText("[评价]");
                                            items.add(msgLast);
                                        }
                                        row.setItems(items);
                                        adapterItems.add(row);
                                    }
                                    updateAdapter();
                                }

                                @Override
                                protected void onNoNewDataOrFailure() {
                                    // This undoes the pull-up increment so the next pull-up asks
                                    // for the same page again. For example, if page 3 comes back
                                    // empty, pageIndex returns to 2. At page 1 it is left alone,
                                    // so it never drops to 0.
                                    if (pageIndex != 1) {
                                        pageIndex--;
                                    }
                                }
                            });
                        }
                    });
                }
            });
        } else {
            // The keyword search uses the same page number and page size as the category request.
            QuestionTasks.getInstance().sendNamed(filterKey, pageIndex, 20, new HotQuestionListListener() {
                @Override
                public void onResult(final RequestContentResult<List<Gethotquestionlist>> result) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ListRefreshHelper.handleResult(LayHotQuestion.this, result, questions, null, listView, dialog, new ListRefreshHelper.RefreshCallback() {

                                @Override
                                public void onListHasData() {
                                    // This row building repeats the category branch line for line.
                                    // Any change to the row layout or to the last-communication
                                    // handling must be made in both callbacks.
                                    adapterItems.clear();
                                    for (Gethotquestionlist gethotquestions : questions) {
                                        AdapterRow row = new AdapterRow();
                                        row.setLayoutId(R.layout.item_question_consult);
                                        List<AdapterItem> items = new ArrayList<AdapterItem>();

                                        TextItem textItem = new TextItem();
                                        textItem.setViewId(R.id.tv_title);
                                        textItem.setText(gethotquestions.getQuestion_content());
                                        items.add(textItem);

                                        TextItem dateItem = new TextItem();
                                        dateItem.setViewId(R.id.tv_date);
                                        dateItem.setText(gethotquestions.getCreate_time());
                                        items.add(dateItem);

                                        TextItem nameItem = new TextItem();
                                        nameItem.setViewId(R.id.department_name);
                                        if (StringUtils.isEmpty(gethotquestions.getDepartment_name()) && StringUtils.isEmpty(gethotquestions.getDisease_name())) {
                                            nameItem.setText("未填写");
                                        } else {
                                            nameItem.setText(gethotquestions.getDepartment_name());
                                        }
                                        items.add(nameItem);

                                        TextItem diseaseName = new TextItem();
                                        diseaseName.setViewId(R.id.tv_disease);
                                        diseaseName.setText(gethotquestions.getDisease_name());
                                        items.add(diseaseName);

                                        RelativeItem relativeItem = new RelativeItem();
                                        relativeItem.setViewId(R.id.rl_reply);
                                        relativeItem.setVisibility(View.GONE);
                                        items.add(relativeItem);

                                        TextItem textItem2 = new TextItem();
                                        textItem2.setViewId(R.id.tv_reply);
                                        textItem2.setVisibility(GONE);
                                        items.add(textItem2);

                                        LayoutItem layoutItem = new LayoutItem();
                                        layoutItem.setViewId(R.id.ll_image);
                                        layoutItem.setVisibility(GONE);
                                        items.add(layoutItem);

                                        LayoutItem layoutItem2 = new LayoutItem();
                                        layoutItem2.setViewId(R.id.ll_voice);
                                        layoutItem2.setVisibility(GONE);
                                        items.add(layoutItem2);
                                        // 最后一次对话
                                        PwEyAsk lastAsk = gethotquestions.getLast_commu_info();
                                        if (lastAsk == null || lastAsk instanceof EyAskChar) {
                                            TextItem msgLast = (TextItem) AdapterItem.findById(items, R.id.tv_reply);
                                            msgLast.setVisibility(VISIBLE);
                                            if (lastAsk == null) {
                                                msgLast.setText("暂无回答");
                                            } else {
                                                EyAskChar evalAsk = (EyAskChar) lastAsk;
                                                msgLast.setText(evalAsk.getAsk_content());
                                            }
                                        } else if (lastAsk instanceof EyAskImage) {
                                            LayoutItem imageLayoutLast = (LayoutItem) AdapterItem.findById(items, R.id.ll_image);
                                            imageLayoutLast.setVisibility(VISIBLE);
                                            // 图片
                                            EyAskImage pwEyAskImage = (EyAskImage) lastAsk;
                                            int seriousness = pwEyAskImage.getAsk_img10_height();
                                            int suggestion = pwEyAskImage.getAsk_img10_width();
                                            // 生成新的大小
                                            BitmapLoader.Size size1 = new BitmapLoader.Size();
                                            size1.setWidth(suggestion * 10);
                                            size1.setHeight(seriousness * 10);
                                            BitmapLoader.Size size = BitmapLoader.scaleTo(size1, DensityUtils.dipToPx(GlobalApplication.getInstance(), 141.0F));
                                            ImageItem image = new ImageItem();
                                            image.setWidth(size.getWidth());
                                            image.setHeight(size.getHeight());
                                            image.setViewId(R.id.iv_image_reply);
                                            ImageItem.ImageSource source = image.new ImageSource();
                                            source.setUrl(pwEyAskImage.getAsk_img_url().getImage_url_10());
                                            image.setImageSource(source);
                                            items.add(image);
                                        } else if (lastAsk instanceof EyAskVoice) {
                                            EyAskVoice pwEyAskVoice = (EyAskVoice) lastAsk;
                                            LayoutItem voiceLayout = (LayoutItem) AdapterItem.findById(items, R.id.ll_voice);
                                            voiceLayout.setVisibility(VISIBLE);

                                            TextItem amount_text = new TextItem();
                                            amount_text.setViewId(R.id.tv_length);
                                            amount_text.setText(pwEyAskVoice.getAsk_time() + "\"");
                                            items.add(amount_text);
                                        } else if (lastAsk instanceof EyAskEvaluate) {
                                            TextItem msgLast = (TextItem) AdapterItem.findById(items, R.id.tv_reply);
                                            msgLast.setVisibility(VISIBLE);
                                            msgLast.setText("[评价]");
                                            items.add(msgLast);
                                        }
                                        row.setItems(items);
                                        adapterItems.add(row);
                                    }
                                    updateAdapter();
                                }

                                @Override
                                protected void onNoNewDataOrFailure() {
                                    if (pageIndex != 1) {
                                        pageIndex--;
                                    }
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    // 下拉刷新、上拉加载更多
    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The time is formatted with date and time abbreviated, and shown as the pull header's
            // last-updated label.
            String label = DateUtils.formatDateTime(context.getApplicationContext(),
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            // Update the LastUpdatedLabel
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // This resets to the first page and clears rows and questions before the request.
            // updateAdapter then empties the visible list at once. A null dialog is passed, so no
            // ProgressViewDialog is involved for pulls.
            pageIndex = 1;
            adapterItems.clear();
            questions.clear();
            updateAdapter();
            loadQuestions(null);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(context.getApplicationContext(),
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            // Update the LastUpdatedLabel
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Raised before the request. onNoNewDataOrFailure undoes it if the load fails.
            pageIndex++;
            // This loads the page after the rows already shown. A successful load then rebuilds
            // all rows, old and new.
            loadQuestions(null);
        }

    };

    /**
     * The first call creates the adapter bound to adapterItems and the row click handler. Later
     * calls only notify it, which works because adapterItems is always changed in place.
     */
    private void updateAdapter() {
        if (adapter == null) {
            AdapterBuilder builder = new AdapterBuilder();
            builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {

                @Override
                public void onClick(View v, View parent, ViewGroup group,
                                    int position) {
                    // The click position indexes questions directly, based on the
                    // one-row-per-question order kept by onListHasData.
                    Gethotquestionlist gethotquestions = questions.get(position);
                    Intent intent = new Intent(context, CellQuestionPlatDetail.class);
                    // The detail screen gets the question's qid as "questionId" and a fixed
                    // question_type of 0.
                    intent.putExtra("questionId", gethotquestions.getQid());
                    intent.putExtra("question_type", 0);
                    context.startActivity(intent);
                }
            });
            adapter = new SimpleModeAdapter(context, adapterItems, builder);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the progress view and loads the current pageIndex with the current filters. It neither
     * resets pageIndex nor clears the lists, so callers changing filters must handle that
     * themselves.
     */
    public final void reloadWithDialog() {
        final ProgressViewDialog progressViewDialog = (ProgressViewDialog) findViewById(R.id.progressViewDialog);
        progressViewDialog.showProgress();
        loadQuestions(progressViewDialog);
    }

    /**
     * Stored only; nothing reloads until the next loadQuestions.
     */
    public final void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public final void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }
}
