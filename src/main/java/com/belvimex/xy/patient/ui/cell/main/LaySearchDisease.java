/*
 * Builds a disease search result panel with three sections: doctors who treat the disease, related
 * hot questions, and health articles. Each section is filled from its own request keyed by the
 * disease name. A worker thread starts all three requests and then blocks on a latch of three.
 * Each callback rebuilds its section on the UI thread and counts the latch down, whether or not
 * its request succeeded. Once all three have reported, the loading dialog is dismissed and either
 * the content or the empty/retry view is shown. Loading starts only through reload() or the retry
 * listener, and the context must be an Activity because it is cast for runOnUiThread and the
 * cancel listener.
 */
package com.belvimex.xy.patient.ui.cell.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belvimex.plugin.engine.util.BitmapLoader;
import com.belvimex.plugin.engine.util.BitmapLoader.Size;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ImageItem.ImageSource;
import com.belvimex.plugin.ui.adapter.LayoutItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.base.GlobalApplication;
import com.belvimex.plugin.ui.util.DensityUtils;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.article.ArticleManager;
import com.belvimex.xy.common.engine.article.callback.ArticleListCallback;
import com.belvimex.xy.common.engine.article.bean.Article;
import com.belvimex.xy.common.engine.doctor.bean.Doctor;
import com.belvimex.xy.common.engine.doctor.bean.DoctorTag;
import com.belvimex.xy.common.engine.question.bean.EyAskChar;
import com.belvimex.xy.common.engine.question.bean.EyAskEvaluate;
import com.belvimex.xy.common.engine.question.bean.EyAskImage;
import com.belvimex.xy.common.engine.question.bean.EyAskVoice;
import com.belvimex.xy.common.engine.question.bean.Gethotquestionlist;
import com.belvimex.xy.common.engine.question.bean.PwEyAsk;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.cell.life.CellDetailWebView;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorListRefreshCallback;
import com.belvimex.xy.patient.engine.question.QuestionTasks;
import com.belvimex.xy.patient.engine.question.listener.HotQuestionListListener;
import com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail;
import com.belvimex.xy.patient.ui.cell.question.CellHotQuestions;
import com.belvimex.xy.patient.ui.cell.question.CellQuestionPlatDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Relative layout that inflates its own content and handles clicks on the three "see more" views.
 * Each of those clicks opens a list screen for its section, with the disease name passed as an
 * intent extra.
 */
public class LaySearchDisease extends RelativeLayout implements View.OnClickListener {

    /**
     * Used to inflate the layout, build dialogs and start activities. It is also cast to Activity
     * in several places, so any non-Activity context would throw ClassCastException there.
     */
    Context context;
    /**
     * Passed unchanged to all three requests and to every "see more" intent.
     */
    private String diseaseName;
    private ListView hotQuestionListView;// 相关问题列表
    private ListView doctorListView;// 擅长该病问诊医生
    private ListView articleListView;// 相关健康资讯列表
    /**
     * Root of the content. It is hidden when none of the three requests succeeds and shown when at
     * least one does.
     */
    View allView;// 整个内容布局
    View hotQuestionLayout;//相关问题布局
    View doctorLayout;//擅长该病医生的布局
    View newsLayout;//健康资讯的布局
    private View moreQuestionView;// 查看更多相关问题
    private View moreArticleView;// 查看更多相关健康资讯
    private View moreDoctorView;// 查看更多擅长该病的医生

    /**
     * Rows backing the three adapters. A successful non-empty result clears and refills them in
     * place, so an adapter built on an earlier load still holds the same list and only needs
     * notifyDataSetChanged.
     */
    private List<AdapterRow> questionItems = new ArrayList<AdapterRow>();
    private List<AdapterRow> articleItems = new ArrayList<AdapterRow>();
    private List<AdapterRow> doctorItems = new ArrayList<AdapterRow>();
    /**
     * Each adapter is created on the first non-empty result for its section and reused by every
     * later load.
     */
    private SimpleModeAdapter questionAdapter;
    private SimpleModeAdapter articleAdapter;
    private SimpleModeAdapter doctorAdapter;


    /**
     * Replaced wholesale by the request content on success. The item click listeners read these
     * fields by position when clicked, so row i in each adapter must match element i here, which
     * holds because the rows are built in list order.
     */
    List<Gethotquestionlist> hotQuestions = new CopyOnWriteArrayList<Gethotquestionlist>();//热点问题列表
    List<Doctor> doctors = new ArrayList<Doctor>();//擅长该病的医生列表
    List<Article> articles = new ArrayList<Article>();//健康资讯列表

    /**
     * Inflates and wires the views only; no data is requested until reload() or a retry click.
     */
    public LaySearchDisease(Context context, String diseaseName) {
        super(context);
        this.context = context;
        this.diseaseName = diseaseName;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With attachToRoot true, the inflated views become children of this layout, which is what
        // lets the findViewById calls below resolve them.
        layoutInflater.inflate(R.layout.lay_search_disease_main, this, true);
        // When the empty view's retry control is clicked, a new loading dialog is built and a full
        // reload starts, the same way reload() does.
        EmptyViewHelper.setRetryListener(this, new OnClickListener(){
            @Override
            public final void onClick(final View view) {
                // The cancel listener is handed the hosting Activity. This cast is one reason the
                // context must be an Activity.
                LoadingDialog progress = new LoadingDialog(context, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener((Activity) context));
                loadAll(progress);
            }
        });

        // These lookups rely on the inflate call above having already added the layout's views.
        allView = findViewById(R.id.all);
        doctorLayout = findViewById(R.id.ll_doctor);
        hotQuestionLayout = findViewById(R.id.ll_hot_question);
        newsLayout = findViewById(R.id.ll_news);

        doctorListView = (ListView) this.findViewById(R.id.lv_doctors);
        hotQuestionListView = (ListView) this.findViewById(R.id.lv_hotQuestions);
        moreQuestionView = findViewById(R.id.ll_more_relation_question);
        // This layout is the click handler for all three "more" views; onClick tells them apart by
        // view id.
        moreQuestionView.setOnClickListener(this);
        articleListView = (ListView) this.findViewById(R.id.lv_information);
        moreArticleView = findViewById(R.id.ll_more_relation_information);
        moreArticleView.setOnClickListener(this);

        moreDoctorView = findViewById(R.id.ll_more_doctor);
        moreDoctorView.setOnClickListener(this);

        doctorListView.setFocusable(false);
        hotQuestionListView.setFocusable(false);
        articleListView.setFocusable(false);
    }

    /**
     * Shows the dialog, then starts a new thread that fires the three requests and waits for all
     * of them. After the wait, it posts one final UI step that dismisses the dialog and picks
     * between the content and the empty view.
     */
    private void loadAll(final LoadingDialog progress){
        if (progress != null) {
            progress.show();
        }
        // Set by any successful callback, even one whose content is empty. The empty view
        // therefore appears only when all three requests fail. Example: doctors succeed with no
        // entries, while questions and articles fail. Then hasResult is true, the content stays
        // visible, the doctor section is hidden, and the other two sections keep whatever
        // visibility they had before.
        final AtomicBoolean hasResult = new AtomicBoolean(false);
        // The wait must run off the UI thread. Every callback does its work, including the
        // countDown, inside runOnUiThread, so awaiting on the UI thread would block the very
        // runnables that release the latch.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 等待三个请求全部返回
                final CountDownLatch countDownLatch = new CountDownLatch(3);
                // 擅长该病医生
                DocManager.getInstance().fetchDocByKey(diseaseName, 0, 2, new DoctorListRefreshCallback() {
                    // Doctor results. The section is rebuilt only on success; on failure its views
                    // are left as they were.
                    @Override
                    public void onResult(final RequestContentResult<List<Doctor>> result) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            // Runs on the UI thread because it touches views and the shared row
                            // list that the adapter reads.
                            @Override
                            public void run() {
                                if (result.getResultCode().isSuccess()) {
                                    // The field is reassigned, not copied into, so the click
                                    // listener created on the first load reads the newest list.
                                    doctors = result.getContent();
                                    if (StringUtils2.isNotEmpty(doctors)) {
                                        // Clearing first makes a reload replace the old rows
                                        // instead of appending to them.
                                        doctorItems.clear();
                                        Doctor doctor;
                                        for (int i = 0; i < doctors.size(); i++) {
                                            doctor = doctors.get(i);
                                            // One row per doctor, using the doctor item layout.
                                            // Each item below binds to a view in that layout by
                                            // view id.
                                            AdapterRow row = new AdapterRow();
                                            row.setLayoutId(R.layout.item_main_search_doctor);
                                            List<AdapterItem> items = new ArrayList<AdapterItem>();

                                            ImageItem portraitImage = new ImageItem();
                                            portraitImage.setViewId(R.id.portrait_imageview);
                                            // The inner ImageSource class needs an enclosing
                                            // ImageItem instance, so a separate throwaway
                                            // ImageItem supplies it here.
                                            ImageSource portraitImageSource = new ImageItem().new ImageSource();
                                            HeadIcon icon = doctor.getIcon();
                                            // When the icon is missing or its URL is empty, the
                                            // source keeps no URL and only the empty source is set
                                            // on the portrait.
                                            if (icon != null && StringUtils2.isNotEmpty(icon.getImage_url_10())) {
                                                portraitImageSource.setUrl(icon.getImage_url_10());
                                            }
                                            portraitImage.setImageSource(portraitImageSource);
                                            items.add(portraitImage);

                                            TextItem doctorNameText = new TextItem();
                                            doctorNameText.setViewId(R.id.doctor_name);
                                            doctorNameText.setText(doctor.getDoctor_name());
                                            items.add(doctorNameText);

                                            TextItem titleText = new TextItem();
                                            titleText.setViewId(R.id.title);
                                            titleText.setText(doctor.getDoctor_title());
                                            items.add(titleText);

                                            ImageItem verifiedImage = new ImageItem();
                                            verifiedImage.setViewId(R.id.verify);
                                            // Only the value 1 shows the verified badge; any other
                                            // value hides it.
                                            if (doctor.getIs_check() == 1) {
                                                verifiedImage.setVisibility(View.VISIBLE);
                                            } else {
                                                verifiedImage.setVisibility(View.GONE);
                                            }
                                            items.add(verifiedImage);

                                            TextItem hospitalText = new TextItem();
                                            hospitalText.setViewId(R.id.hospital);
                                            // TextUtils.isEmpty is true for null or zero-length
                                            // text. In that case the hospital view is hidden
                                            // rather than shown blank.
                                            if (TextUtils.isEmpty(doctor.getDepart().getDep_name())) {
                                                hospitalText.setVisibility(View.GONE);
                                            } else {
                                                hospitalText.setVisibility(View.VISIBLE);
                                                hospitalText.setText(doctor.getDepart().getDep_name());
                                            }
                                            items.add(hospitalText);

                                            TextItem doctorOfficeText = new TextItem();
                                            doctorOfficeText.setViewId(R.id.office);
                                            // Same rule as the hospital line, applied to the name
                                            // from getDepartment.
                                            if (TextUtils.isEmpty(doctor.getDepartment().getDep_name())) {
                                                doctorOfficeText.setVisibility(View.GONE);
                                            } else {
                                                doctorOfficeText.setVisibility(View.VISIBLE);
                                                doctorOfficeText.setText(doctor.getDepartment().getDep_name());
                                            }
                                            items.add(doctorOfficeText);

                                            // Up to three disease tags are shown, one per fixed
                                            // view. Tags beyond the third are ignored, and missing
                                            // slots get no item at all. Example: with two tags,
                                            // only the disease1 and disease2 items are added.
                                            List<DoctorTag> doctorIllDiseases = doctor.getDiseases();
                                            if (StringUtils2.isNotEmpty(doctorIllDiseases)) {
                                                if (doctorIllDiseases.size() > 0) {
                                                    TextItem illDiseases1Text = new TextItem();
                                                    illDiseases1Text.setViewId(R.id.doctor_ill_disease1);
                                                    illDiseases1Text.setText(doctorIllDiseases.get(0).getDisease_name());
                                                    illDiseases1Text.setVisibility(View.VISIBLE);
                                                    items.add(illDiseases1Text);
                                                }
                                                if (doctorIllDiseases.size() > 1) {
                                                    TextItem illDiseases2Text = new TextItem();
                                                    illDiseases2Text.setViewId(R.id.doctor_ill_disease2);
                                                    illDiseases2Text.setText(doctorIllDiseases.get(1).getDisease_name());
                                                    illDiseases2Text.setVisibility(View.VISIBLE);
                                                    items.add(illDiseases2Text);
                                                }
                                                if (doctorIllDiseases.size() > 2) {
                                                    TextItem illDiseases3Text = new TextItem();
                                                    illDiseases3Text.setViewId(R.id.doctor_ill_disease3);
                                                    illDiseases3Text.setText(doctorIllDiseases.get(2).getDisease_name());
                                                    illDiseases3Text.setVisibility(View.VISIBLE);
                                                    items.add(illDiseases3Text);
                                                }
                                            }
                                            row.setItems(items);
                                            doctorItems.add(row);
                                        }
                                        // On the first non-empty result, the adapter and its click
                                        // listener are created. On later results, the same adapter
                                        // is told its refilled row list has changed.
                                        if (doctorAdapter == null) {
                                            AdapterBuilder builder = new AdapterBuilder();
                                            builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener(){
                                                @Override
                                                public void onClick(View view, View convertView, ViewGroup parent, int position) {
                                                    Intent openCellDoctorDetailIntent = new Intent();

                                                    // The position indexes the doctors field at click
                                                    // time. This matches the row because rows were added
                                                    // in the same order.
                                                    Doctor doctor = doctors.get(position);
                                                    openCellDoctorDetailIntent.setClass(context, CellDoctorDetail.class);
                                                    openCellDoctorDetailIntent.putExtra("doctorId", doctor.getDoctor_id());
                                                    context.startActivity(openCellDoctorDetailIntent);
                                                }
                                            });
                                            doctorAdapter = new SimpleModeAdapter(context, doctorItems, builder);
                                            doctorListView.setAdapter(doctorAdapter);
                                        } else {
                                            doctorAdapter.notifyDataSetChanged();
                                        }
                                        // The section and its "more" link are shown together, and
                                        // hidden together in the branch below.
                                        doctorLayout.setVisibility(View.VISIBLE);
                                        moreDoctorView.setVisibility(View.VISIBLE);
                                    } else {
                                        doctorLayout.setVisibility(View.GONE);
                                        moreDoctorView.setVisibility(View.GONE);
                                    }
                                    // Only the success branch marks a result. A failed request
                                    // still counts down but leaves the flag unchanged.
                                    hasResult.set(true);
                                }
                                // Counted down after this section's UI work, for success and
                                // failure alike. The latch can reach zero only once all three
                                // callbacks have finished updating their sections.
                                countDownLatch.countDown();
                            }
                        });
                    }
                });

                // 相关热点问题
                QuestionTasks.getInstance().sendNamed(diseaseName, 0, 2, new HotQuestionListListener() {
                    // Hot question results. Each row follows the same clear, rebuild and
                    // adapter-reuse pattern as the doctor section.
                    @Override
                    public void onResult(final RequestContentResult<List<Gethotquestionlist>> result) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.getResultCode().isSuccess()) {
                                    hotQuestions = result.getContent();
                                    if (StringUtils2.isNotEmpty(hotQuestions)) {
                                        questionItems.clear();
                                        for (Gethotquestionlist gethotquestionlist : hotQuestions) {
                                            AdapterRow row = new AdapterRow();
                                            // The detail text, image block, voice block and date
                                            // start hidden in every row. The type of the last
                                            // reply then decides which one, if any, becomes
                                            // visible.
                                            row.setLayoutId(R.layout.item_doctor_my_question);
                                            List<AdapterItem> items = new ArrayList<AdapterItem>();

                                            TextItem titleText = new TextItem();
                                            titleText.setViewId(R.id.tv_title);
                                            titleText.setText(gethotquestionlist.getQuestion_content());
                                            items.add(titleText);

                                            TextItem detailText = new TextItem();
                                            detailText.setViewId(R.id.tv_detail);
                                            detailText.setVisibility(View.GONE);
                                            items.add(detailText);

                                            LayoutItem askImageLayout = new LayoutItem();
                                            askImageLayout.setViewId(R.id.ll_image);
                                            askImageLayout.setVisibility(View.GONE);
                                            items.add(askImageLayout);

                                            LayoutItem askVoiceLayout = new LayoutItem();
                                            askVoiceLayout.setViewId(R.id.ll_voice);
                                            askVoiceLayout.setVisibility(View.GONE);
                                            items.add(askVoiceLayout);

                                            // The last reply's runtime subtype picks the preview.
                                            // Text shows its content, an image shows a sized
                                            // thumbnail, voice shows its length, and an evaluation
                                            // shows a fixed label. A null reply shows placeholder
                                            // text.
                                            PwEyAsk pwEyAsk = gethotquestionlist.getLast_commu_info();
                                            if (pwEyAsk == null || (pwEyAsk instanceof EyAskChar)) {
                                                // findById returns the detail item added above by
                                                // its view id, so the preview reuses that item
                                                // instead of adding a new one.
                                                TextItem detailTextItem = (TextItem) AdapterItem.findById(items, R.id.tv_detail);
                                                detailTextItem.setVisibility(View.VISIBLE);

                                                if (pwEyAsk == null) {
                                                    // No reply yet, so the detail line shows fixed
                                                    // placeholder text instead of content.
                                                    detailTextItem.setText("暂无回答");
                                                } else {
                                                    detailTextItem.setText(((EyAskChar) pwEyAsk).getAsk_content());
                                                }
                                            } else if (pwEyAsk instanceof EyAskImage) {
                                                ((LayoutItem) AdapterItem.findById(items, R.id.ll_image)).setVisibility(View.VISIBLE);
                                                // Each reported dimension is multiplied by 10 to
                                                // form the size passed to BitmapLoader.scaleTo,
                                                // along with a 141dp bound converted to pixels.
                                                // Example: a 30 by 20 reply passes a 300 by 200
                                                // size. The returned size becomes the thumbnail
                                                // item's width and height.
                                                int askImgHeight = ((EyAskImage) pwEyAsk).getAsk_img10_height();
                                                int askImgWidth = ((EyAskImage) pwEyAsk).getAsk_img10_width();
                                                Size maxImageSize = new Size();
                                                maxImageSize.setWidth(askImgWidth * 10);
                                                maxImageSize.setHeight(askImgHeight * 10);
                                                Size replyImageSize = BitmapLoader.scaleTo(maxImageSize, DensityUtils.dipToPx(GlobalApplication.getContext(), 141.0F));

                                                ImageItem pwEyAskImage = new ImageItem();
                                                pwEyAskImage.setWidth(replyImageSize.getWidth());
                                                pwEyAskImage.setHeight(replyImageSize.getHeight());
                                                pwEyAskImage.setViewId(R.id.iv_image_reply);

                                                // This time the ImageSource is created on the item
                                                // it is set on.
                                                ImageSource pwEyAskImageSource = pwEyAskImage.new ImageSource();
                                                pwEyAskImageSource.setUrl(((EyAskImage) pwEyAsk).getAsk_img_url().getImage_url_10());
                                                pwEyAskImage.setImageSource(pwEyAskImageSource);
                                                items.add(pwEyAskImage);
                                            } else if (pwEyAsk instanceof EyAskVoice) {
                                                // For voice, only the layout becomes visible and a
                                                // length text item is added; the audio itself is not
                                                // bound here.
                                                EyAskVoice eyAskVoice = (EyAskVoice) pwEyAsk;
                                                ((LayoutItem) AdapterItem.findById(items, R.id.ll_voice)).setVisibility(View.VISIBLE);
                                                TextItem voiceLengthText = new TextItem();
                                                voiceLengthText.setViewId(R.id.tv_length);
                                                // The length is shown followed by a double quote
                                                // character, so an ask_time of 15 renders as 15".
                                                voiceLengthText.setText(eyAskVoice.getAsk_time() + "\"");
                                                items.add(voiceLengthText);
                                            } else if (pwEyAsk instanceof EyAskEvaluate) {
                                                // Evaluations reuse the detail text with a fixed
                                                // bracketed label instead of reply content.
                                                TextItem detailTextItem = (TextItem) AdapterItem.findById(items, R.id.tv_detail);
                                                detailTextItem.setVisibility(View.VISIBLE);
                                                detailTextItem.setText("[评价]");
                                                items.add(detailTextItem);
                                            }

                                            // The date view is hidden in every row of this
                                            // section.
                                            TextItem dateText = new TextItem();
                                            dateText.setViewId(R.id.tv_date);
                                            dateText.setVisibility(View.GONE);
                                            items.add(dateText);

                                            row.setItems(items);
                                            questionItems.add(row);
                                        }
                                        if (questionAdapter == null) {
                                            AdapterBuilder builder = new AdapterBuilder();
                                            builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                                                @Override
                                                public void onClick(View view, View convertView, ViewGroup parent, int position) {
                                                    // The position indexes the hotQuestions field at
                                                    // click time. The question id and a question_type of
                                                    // 0 are passed to the detail screen.
                                                    Gethotquestionlist gethotquestionlist = hotQuestions.get(position);
                                                    Intent intent = new Intent(context, CellQuestionPlatDetail.class);
                                                    intent.putExtra("questionId", gethotquestionlist.getQid());
                                                    intent.putExtra("question_type", 0);
                                                    context.startActivity(intent);
                                                }
                                            });
                                            questionAdapter = new SimpleModeAdapter(context, questionItems, builder);
                                            hotQuestionListView.setAdapter(questionAdapter);
                                        } else {
                                            questionAdapter.notifyDataSetChanged();
                                        }
                                        // The section and its "more" link are shown together; the
                                        // branch below hides both when the content is empty.
                                        hotQuestionLayout.setVisibility(View.VISIBLE);
                                        moreQuestionView.setVisibility(View.VISIBLE);
                                    } else {
                                        hotQuestionLayout.setVisibility(View.GONE);
                                        moreQuestionView.setVisibility(View.GONE);
                                    }
                                    // Marks a result only on success, exactly like the doctor
                                    // callback.
                                    hasResult.set(true);
                                }
                                // Always reached, whatever the result, so this callback accounts
                                // for one of the three counts.
                                countDownLatch.countDown();
                            }
                        });

                    }
                });

                // 查询健康资讯
                ArticleManager.getInstance().loadNewsByDisease(diseaseName, 0, 2, new ArticleListCallback() {
                    // Article results, rebuilt with the same clear, rebuild and adapter-reuse
                    // pattern as the other two sections.
                    @Override
                    public void onArticlesResult(final RequestContentResult<List<Article>> result) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.getResultCode().isSuccess()) {
                                    articles = result.getContent();
                                    if (StringUtils2.isNotEmpty(articles)) {
                                        articleItems.clear();
                                        Article item;
                                        for (int i = 0; i < articles.size(); i++) {
                                            item = articles.get(i);
                                            AdapterRow row = new AdapterRow();
                                            // One row per article, using the consult item layout.
                                            row.setLayoutId(R.layout.item_consult);
                                            List<AdapterItem> items = new ArrayList<AdapterItem>();

                                            ImageItem image = new ImageItem();
                                            image.setViewId(R.id.consult_image_id);
                                            ImageSource orderImageSource = new ImageItem().new ImageSource();
                                            // The article's app image URL is set directly, with no
                                            // empty check, unlike the doctor portrait.
                                            orderImageSource.setUrl(item.getAppimage_url());
                                            image.setImageSource(orderImageSource);
                                            items.add(image);

                                            TextItem itemNameText = new TextItem();
                                            itemNameText.setViewId(R.id.consult_text_id);
                                            itemNameText.setText(item.getTitle());
                                            items.add(itemNameText);

                                            TextItem contentText = new TextItem();
                                            contentText.setViewId(R.id.consult_content);
                                            contentText.setText(item.getDescription());
                                            items.add(contentText);

                                            TextItem unReadNum = new TextItem();
                                            unReadNum.setViewId(R.id.count_jd);
                                            // The browse count is turned into text by
                                            // concatenating it with an empty string.
                                            unReadNum.setText(item.getBrowse_count() + "");
                                            items.add(unReadNum);

                                            // For every row, the divider is hidden and the margin
                                            // view is shown.
                                            AdapterItem dividerItem = new AdapterItem();
                                            dividerItem.setViewId(R.id.divider);
                                            dividerItem.setVisibility(View.GONE);
                                            items.add(dividerItem);

                                            AdapterItem marginItem = new AdapterItem();
                                            marginItem.setViewId(R.id.divider_margin);
                                            marginItem.setVisibility(View.VISIBLE);
                                            items.add(marginItem);

                                            row.setItems(items);
                                            articleItems.add(row);
                                        }
                                        if (articleAdapter == null) {
                                            AdapterBuilder builder = new AdapterBuilder();
                                            builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                                                @Override
                                                public void onClick(View view, View convertView, ViewGroup parent, int position) {

                                                    // Any exception from the lookup or the start is
                                                    // caught and printed, so a failing click does
                                                    // nothing visible.
                                                    try {
                                                        Article article = articles.get(position);

                                                        Intent intent = new Intent();
                                                        intent.setClass(context, CellDetailWebView.class);
                                                        intent.putExtra("article_title", article.getTitle());
                                                        intent.putExtra("degist", article.getDescription());
                                                        intent.putExtra("image_url", article.getAppimage_url());
                                                        intent.putExtra("title", "健康资讯");
                                                        // The detail page URL is the fixed prefix with the
                                                        // article id appended. The title, description and
                                                        // image also travel with the intent.
                                                        intent.putExtra("url", ArticleManager.SUBSCRIPTION_INFO_URL + article.getId());
                                                        context.startActivity(intent);
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                }
                                            });
                                            articleAdapter = new SimpleModeAdapter(context, articleItems, builder);
                                            articleListView.setAdapter(articleAdapter);
                                        } else {
                                            articleAdapter.notifyDataSetChanged();
                                        }
                                        // The news section and its "more" link are shown together
                                        // when there are entries.
                                        newsLayout.setVisibility(View.VISIBLE);
                                        moreArticleView.setVisibility(View.VISIBLE);
                                    } else {
                                        newsLayout.setVisibility(View.GONE);
                                        moreArticleView.setVisibility(View.GONE);
                                    }
                                    // Marks a result only on success, exactly like the other two
                                    // callbacks.
                                    hasResult.set(true);
                                }
                                // The third and last kind of countDown. Once all three have run,
                                // the worker's await returns.
                                countDownLatch.countDown();
                            }
                        });
                    }
                });

                // Blocks the worker thread until all three callbacks have counted down. If the
                // thread is interrupted, the stack trace is printed and the final UI step below
                // still runs.
                try{
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                ((Activity) context).runOnUiThread(new Runnable() {
                    // Runs after all three sections have been updated, because each countDown
                    // happens at the end of its UI work.
                    @Override
                    public void run() {
                        // The dialog passed in is dismissed here without a null check, while the
                        // show at the top of loadAll does check it.
                        progress.dismiss();
                        // The empty view appears only when no request succeeded. Otherwise it is
                        // hidden and the content root is shown.
                        if (!hasResult.get()) {
                            EmptyViewHelper.visible(LaySearchDisease.this);
                            allView.setVisibility(GONE);
                        } else {
                            EmptyViewHelper.gone(LaySearchDisease.this);
                            allView.setVisibility(VISIBLE);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Public entry point for loading. Each call builds a new dialog and starts a new worker
     * thread, and every load writes to the same data fields, row lists and adapters.
     */
    public final void reload(){
        LoadingDialog progress = new LoadingDialog(context, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener((Activity) context));
        loadAll(progress);
    }

    /**
     * Dispatches on the clicked view's id to one of the three "see more" screens.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the full hot question list, passing the disease name as disease_name.
            case R.id.ll_more_relation_question:// 查看更多相关问题
                Intent openCellHotQuestionIntent = new Intent();
                openCellHotQuestionIntent.putExtra("disease_name", diseaseName);
                openCellHotQuestionIntent.setClass(context, CellHotQuestions.class);
                context.startActivity(openCellHotQuestionIntent);
                break;
            // The article list screen receives the disease name under the keyword extra, not
            // disease_name.
            case R.id.ll_more_relation_information:// 查看更多健康资讯
                Intent intent = new Intent();
                intent.setClass(context, CellMoreHealthy.class);
                intent.putExtra("keyword", diseaseName);
                context.startActivity(intent);
                break;
            case R.id.ll_more_doctor:// 擅长该病医生
                // The intent variable declared in the previous case is in scope for the whole
                // switch body, so it is simply reassigned here with a fresh Intent.
                intent = new Intent();
                intent.putExtra("disease_name", diseaseName);
                intent.setClass(context, CellMoreDiseaseDoctor.class);
                context.startActivity(intent);
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }
}
