/*
 * Builds the patient home screen: it inflates one layout, wires tiles to other screens, and fills
 * a hot-question list, a hospital list, a daily element grid, a step count, a text ticker and an
 * image banner from asynchronous requests. Each request callback moves to the UI thread with
 * runOnUiThread before it touches views or shared lists. Adapters are created on the first result
 * and only notified afterwards, so their backing lists are cleared and refilled in place. Three
 * single-thread timers, each created once, reload steps, recheck the profile and rotate the
 * banner. detach stops them and removes the listeners that the constructor registered.
 */
package com.belvimex.xy.patient.ui.cell.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.DateFormatHelper;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.util.ArrayStats;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ServerAddress;
import com.belvimex.plugin.engine.telephone.PhoneStateCallback;
import com.belvimex.plugin.engine.telephone.TelePhonyManager;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.util.DensityUtils;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.InnerViewPager;
import com.belvimex.xy.patient.ui.cell.hospital.view.MyGridView;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.belvimex.xy.common.engine.account.callback.TokenRefreshCallback;
import com.belvimex.xy.common.engine.events.bean.MainEventBase;
import com.belvimex.xy.common.engine.hospital.HospitalTasks;
import com.belvimex.xy.common.engine.hospital.bean.HospitalInfo;
import com.belvimex.xy.common.engine.hospital.bean.MyHospital;
import com.belvimex.xy.common.engine.hospital.callback.MyHospitalListCallback;
import com.belvimex.xy.common.engine.question.bean.Gethotquestionlist;
import com.belvimex.xy.common.ui.cell.account.CellRegist;
import com.belvimex.xy.common.ui.common.RefreshingLoginStatusRelativeLayout;
import com.belvimex.xy.common.ui.compont.VerticalTextview;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.dialog.TwoEditDialog;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.brand.BrandTasks;
import com.belvimex.xy.patient.engine.events.EventTasks;
import com.belvimex.xy.patient.engine.events.bean.MainEvents;
import com.belvimex.xy.patient.engine.events.callback.MainEventsResultListener;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.bean.ElementBean;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserSports;
import com.belvimex.xy.patient.engine.life.bean.UserSportsGroup;
import com.belvimex.xy.patient.engine.life.callbacks.ElementCallback;
import com.belvimex.xy.patient.engine.life.callbacks.SportsGroupCallback;
import com.belvimex.xy.patient.engine.life.callbacks.ValueCallback;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.bean.Pasinsproject;
import com.belvimex.xy.patient.engine.personal.callback.PasinsprojectCallback;
import com.belvimex.xy.patient.engine.question.QuestionTasks;
import com.belvimex.xy.patient.engine.question.listener.HotQuestionListListener;
import com.belvimex.xy.patient.ui.cell.assist.CellAddDiet;
import com.belvimex.xy.patient.ui.cell.assist.CellDietRecordList;
import com.belvimex.xy.patient.ui.cell.assist.CellHealthPathList;
import com.belvimex.xy.patient.ui.cell.assist.CellMicroelementTags;
import com.belvimex.xy.patient.ui.cell.assist.CellSportsActivity;
import com.belvimex.xy.patient.ui.cell.brand.CellBrandDetial;
import com.belvimex.xy.patient.ui.cell.doctor.CellMyDoctor;
import com.belvimex.xy.patient.ui.cell.doctor.CellReportReadDoctor;
import com.belvimex.xy.patient.ui.cell.hospital.CellMyHospital;
import com.belvimex.xy.patient.ui.cell.hospital.a.HospitalAdapter;
import com.belvimex.xy.patient.ui.cell.illcheckresult.CellChargeList;
import com.belvimex.xy.patient.ui.cell.illcheckresult.CellCheckResultList;
import com.belvimex.xy.patient.ui.cell.question.CellHotQuestions;
import com.belvimex.xy.patient.ui.cell.usercenter.pharmacy.CellRemind;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The layout is its own click listener for every tile and the ticker's item listener, so onClick
 * and onItemClick handle all taps on this screen.
 */
public class LayMain extends RefreshingLoginStatusRelativeLayout implements View.OnClickListener,
        VerticalTextview.OnItemClickListener {

    /**
     * View references are looked up once in the constructor. They stay valid because the layout is
     * inflated directly into this view.
     */
    ListView hotQuestionList;
    ListView hospitalList;
    MyGridView taskGrid;
    /**
     * Recreated on each profile fetch that returns content. The confirm and cancel callbacks reach
     * the dialog through this field.
     */
    private TwoEditDialog perfectInfoDialog;

    VerticalTextview activityTicker;
    TextView searchText;
    TextView dietText;
    TextView stepCountText;
    View healthIndicatorView;
    View hotQuestionsView;
    View taskView;
    View myDoctorView;
    View myHospitalView;
    View checkResultView;
    View chargeView;
    View registerView;
    View medicineTipView;
    View myHealthView;
    View readReportView;
    RelativeLayout noTaskLayout;
    // 每日任务资料列表
    List<ElementBean> elements = new ArrayList<ElementBean>();
    // 轮播图
    InnerViewPager activityPager;
    /**
     * Banner data read by ImagePagerAdapter and BannerRotateTask. initHotEvent replaces the whole
     * list and then sets a new adapter, so the pager never keeps reading an old list.
     */
    List<MainEventBase> eventImages = new ArrayList<MainEventBase>();
    /**
     * Rows that back hotQuestionAdapter. They are cleared and refilled, never reassigned, because
     * the adapter keeps this list object.
     */
    List<AdapterRow> hotQuestionItems = new ArrayList<AdapterRow>();
    List<AdapterRow> unusedItems = new ArrayList<AdapterRow>();
    /**
     * Rows that back taskAdapter, kept as one list object for the same reason as hotQuestionItems.
     */
    List<AdapterRow> taskItems = new ArrayList<AdapterRow>();
    /**
     * Replaced by each successful hot-question response. HotQuestionClickListener indexes it by
     * row position, which matches hotQuestionItems because one row is built per question in the
     * same order.
     */
    List<Gethotquestionlist> hotQuestions = new ArrayList<Gethotquestionlist>();
    HospitalAdapter hospitalAdapter;
    List<MyHospital> hospitals = new ArrayList<MyHospital>();
    MainEvents mainEvents;
    /**
     * The three timers are each created at most once, behind a null check, and shut down in
     * detach.
     */
    ScheduledExecutorService refreshExecutor;
    ScheduledExecutorService bannerExecutor;
    ScheduledExecutorService loginCheckExecutor;
    /**
     * Shared with BannerRotateTask, which increments it on the timer thread, and with
     * pageChangeListener, which sets it to the page the user lands on. It is reduced modulo the
     * image count only when a page is shown.
     */
    int bannerIndex = 0;
    SimpleModeAdapter hotQuestionAdapter;
    SimpleModeAdapter taskAdapter;
    private final int maxTasks = 4;
    /**
     * Cast to Activity throughout for runOnUiThread, dialogs and starting screens, so the layout
     * must be created with an Activity context.
     */
    Context context;
    private RelativeLayout stepCountParent;
    private int sourceIndex;
    /**
     * Set only after a successful profile fetch, so the periodic check and each token refresh keep
     * fetching until one succeeds.
     */
    private boolean profileChecked = false;

    /**
     * Zero until setHospitalId is called. loadHospitals sends no request while it is zero.
     */
    private int hospitalId;
    /**
     * May stay null. It is only handed to HospitalInfo.currentDepID, and onClick checks it for
     * null before reading the department code.
     */
    private HospitalInfo hospitalInfo;
    CirclePageIndicator indicator;
    /**
     * The outer pager passed in. onClick switches its page, and the banner pager gets it as its
     * parent pager.
     */
    ViewPager mainPager;
    PhoneStateCallback telephonyListener;
    private TokenRefreshCallback accountListener;
    /**
     * Reloads the step count when LifeManager reports record id 1. Every other id is ignored.
     */
    private ValueCallback sportsListener = new ValueCallback() {

        @Override
        public void onValueReceived(int recordId) {
            if (recordId == 1) {
                loadSteps();
            }
        }

    };

    /**
     * Inflates the screen, binds every clickable view to this listener, starts the first loads,
     * and registers with the telephony, account and life singletons. Each of these registrations
     * is undone in detach.
     */
    public LayMain(Context context, ViewPager pager, int sourceIndex) {
        super(context);
        this.context = context;
        this.sourceIndex = sourceIndex;
        mainPager = pager;
        // Inflating with this view as root and attachToRoot true makes the layout's views children
        // of this view, so the findViewById calls below resolve.
        LayoutInflater.from(context).inflate(R.layout.lay_main, this, true);
        noTaskLayout = (RelativeLayout) findViewById(R.id.rl_every_day_task_no_datas);
        noTaskLayout.setOnClickListener(this);
        hotQuestionList = (ListView) findViewById(R.id.hot_questions_id);
        hospitalList = (ListView) findViewById(R.id.recommand_hospitals);
        taskGrid = (MyGridView) findViewById(R.id.mgv_task);
        activityTicker = (VerticalTextview) findViewById(R.id.activitys);
        activityTicker.setItemClickListener(this);
        searchText = (TextView) findViewById(R.id.tv_search);
        searchText.setOnClickListener(this);
        dietText = (TextView) findViewById(R.id.tv_setDiet);
        dietText.setOnClickListener(this);
        stepCountText = (TextView) findViewById(R.id.tv_step_count);
        healthIndicatorView = findViewById(R.id.rl_health_indicator);
        healthIndicatorView.setOnClickListener(this);
        hotQuestionsView = findViewById(R.id.rl_hotquestions);
        hotQuestionsView.setOnClickListener(this);
        taskView = findViewById(R.id.rl_task);
        taskView.setOnClickListener(this);
        myDoctorView = findViewById(R.id.ll_my_doctor);
        myDoctorView.setOnClickListener(this);
        myHospitalView = findViewById(R.id.ll_my_hosiptal);
        myHospitalView.setOnClickListener(this);
        checkResultView = findViewById(R.id.ll_checkresult);
        checkResultView.setOnClickListener(this);
        chargeView = findViewById(R.id.ll_charge);
        chargeView.setOnClickListener(this);
        registerView = findViewById(R.id.ll_register);
        registerView.setOnClickListener(this);
        medicineTipView = findViewById(R.id.ll_medicine_tip);
        medicineTipView.setOnClickListener(this);
        myHealthView = findViewById(R.id.ll_my_health);
        myHealthView.setOnClickListener(this);
        readReportView = findViewById(R.id.ll_read_report);
        readReportView.setOnClickListener(this);
        stepCountParent = (RelativeLayout) findViewById(R.id.step_count_parent);
        stepCountParent.setOnClickListener(this);
        // Starts the first loads and the two half-hour timers. Both timers have zero initial
        // delay, so a step load and a profile check run at once.
        refreshAll();
        // The embedded lists and grid do not take focus. The grid is also disabled so that its
        // cells do not react to presses.
        hotQuestionList.setFocusable(false);
        hospitalList.setFocusable(false);
        taskGrid.setFocusable(false);
        taskGrid.setEnabled(false);
        taskGrid.setPressed(false);

        // On call state 2 the profile is checked again and every data section is reloaded.
        telephonyListener = new PhoneStateCallback() {

            @Override
            public void onCallStateChanged(int state) {
                if (2 == state) {
                    if (!StringUtils2.isNotEmpty(hotQuestions)) {
                        loadHotQuestions();
                    }
                    checkProfile();
                    initHotEvent();
                    loadHotQuestions();
                    loadHospitals();
                    loadHealthElements();
                    loadSteps();
                }
            }
        };
        TelePhonyManager.getInstance().addListener(telephonyListener);

        accountListener = new TokenRefreshCallback() {

            // Each token refresh retries the profile check, which does nothing once profileChecked
            // is set or while the user is logged out.
            @Override
            public void onSuccess(PwEyAndroidUsertoken token, int requestId) {
                checkProfile();
            }


            @Override
            public void onStart() {
            }
        };
        AccountManager.getInstance().addListener(accountListener);
        LifeManager.getInstance().addListener(sportsListener);
    }

    /**
     * Opens the event detail screen unless the login check redirects instead. The URL is the
     * detail prefix followed by the event id, so eid 42 gives the prefix plus "42". Only type 0
     * adds the share text, logo and article title extras.
     */
    private void startEventDetail(MainEventBase event) {
        if (CellRegist.redirectIfNotLoggedIn(context)) {
            return;
        }
        int type = event.getType();
        int eid = event.getEid();
        Intent intent = new Intent(context, CellBrandDetial.class);
        if (type == 0) {
            intent.putExtra("title", "");
            intent.putExtra("share_text", event.getContent());
            intent.putExtra("img_url", event.getApp_logo());
            intent.putExtra("articleTitle", event.getName());
        } else if (type == 1) {
            intent.putExtra("title", "");
        } else {
            intent.putExtra("title", "");
        }
        intent.putExtra("url", BrandTasks.EVENT_DETAIL_URL + eid);
        intent.putExtra("eid", event.getEid());
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Reloads the health elements, hot questions and hospitals, and starts the step and profile
     * timers if they are not running yet.
     */
    private void refreshAll() {
        loadHealthElements();
        loadHotQuestions();
        loadHospitals();
        // The null checks keep repeated refreshes from stacking extra timers on top of the first
        // ones.
        if (refreshExecutor == null) {
            refreshExecutor = Executors.newScheduledThreadPool(1);
            refreshExecutor.scheduleAtFixedRate(new LoadStepsTask(this), 0, 30, TimeUnit.MINUTES);
        }
        if (loginCheckExecutor == null) {
            loginCheckExecutor = Executors.newScheduledThreadPool(1);
            loginCheckExecutor.scheduleAtFixedRate(new Runnable() {

                @Override
                public void run() {
                    checkProfile();
                }
            }, 0, 30, TimeUnit.MINUTES);
        }
    }

    /**
     * Synchronized because the refresh timer, the sports listener, the telephony listener and
     * onRefresh can all call it. It sends a request only when the user is logged in, sums the
     * steps of every returned record and shows the total. For records of 1200 and 850 steps the
     * text becomes 2050.
     */
    synchronized void loadSteps() {
        if (AccountManager.getInstance().isLoggedIn()) {
            LifeManager.getInstance().enqueueStringsW(null, "", new SportsGroupCallback() {

                @Override
                public void onSportsGroupLoaded(final RequestContentResult<UserSportsGroup> result) {
                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (result.getResultCode().isSuccess()) {
                                List<PwEyUserSports> sports = result.getContent().getDatas();
                                // A failed result or a null record list leaves the old step text
                                // in place.
                                if (sports != null) {
                                    double[] stepsArray = new double[sports.size()];
                                    for (int i = 0; i < sports.size(); i++) {
                                        stepsArray[i] = sports.get(i).getSteps();
                                    }
                                    // The double sum is truncated to int, so a total of 2050.9
                                    // shows as 2050.
                                    int steps = (int) ArrayStats.sum(stepsArray);
                                    stepCountText.setText(steps + "");
                                }
                            }
                        }
                    });

                }
            });

        }

    }

    /**
     * Fetches the profile at most until one fetch succeeds. When that fetch returns content, it
     * shows a dialog prefilled with the stored nickname and ID number. On failure it shows the
     * server message as a toast, and profileChecked stays false so the next call tries again.
     */
    private synchronized void checkProfile() {
        ((Activity) context).setFinishOnTouchOutside(false);
        // The flag and login state are read on the calling thread, which can be the login-check
        // timer thread, so the dialog work is posted to the UI thread.
        if (!profileChecked && AccountManager.getInstance().isLoggedIn()) {
            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    final LoadingDialog checkDialog = new LoadingDialog(context, getResources().getString(
                            R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(
                                    (Activity) context));
                    checkDialog.show();
                    PersonalTaskLauncher.getInstance().fetchProfile(new PasinsprojectCallback() {
                        @Override
                        public void onResult(final RequestContentResult<Pasinsproject> result) {
                            ((Activity) context).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (result.getResultCode().isSuccess()) {
                                        // Set before the content check, so a successful response
                                        // with no content also ends further checks, and no dialog
                                        // is shown.
                                        profileChecked = true;
                                        Pasinsproject info = result.getContent();
                                        if (result.getContent() != null) {
                                            perfectInfoDialog = new TwoEditDialog(
                                                    context,
                                                    "请填写真实的姓名和身份证号以便于医生服务", "",
                                                    "", "",
                                                    "", true,
                                                    info.getNickname(),
                                                    info.getIdcard_number());
                                            perfectInfoDialog.setListener(new TwoEditDialog.TwoEditDialogCallback() {

                                                @Override
                                                public void onConfirm(String name, String cardid) {
                                                    // Submits the entered values as a new Pasinsproject.
                                                    // ProfileSubmitCallback closes the edit dialog only
                                                    // on success, so a failed submit leaves it open for
                                                    // another try.
                                                    final LoadingDialog matchDialog = new LoadingDialog(
                                                            context, getResources()
                                                                    .getString(R.string.progress_wait), true,
                                                            new LoadingDialogBase.FinishOnCancelListener((Activity) context));
                                                    matchDialog.show();
                                                    Pasinsproject info = new Pasinsproject();
                                                    info.setNickname(name);
                                                    info.setIdcard_number(cardid);
                                                    PersonalTaskLauncher.getInstance().submitProfile(info,
                                                            new ProfileSubmitCallback(LayMain.this, perfectInfoDialog, matchDialog));
                                                }

                                                @Override
                                                public void onCancel() {
                                                    perfectInfoDialog.dismiss();
                                                }
                                            });
                                            // Consuming the back key and turning off outside
                                            // touches means the dialog closes only through confirm
                                            // or cancel.
                                            perfectInfoDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                                @Override
                                                public boolean onKey(DialogInterface dialog, int keyCode,
                                                        KeyEvent event) {
                                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                                        return true;
                                                    } else {
                                                        return false;
                                                    }
                                                }
                                            });
                                            perfectInfoDialog.setCanceledOnTouchOutside(false);
                                            perfectInfoDialog.show();

                                        }
                                    } else {
                                        PluginBaseActivity.showToast(ResultMessages.getMessage(
                                                result));
                                    }
                                    // The wait dialog is dismissed after either branch, including
                                    // a success that brought no content.
                                    checkDialog.dismiss();
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * Fetches the hospitals for the chosen hospital id and shows them. A failed result keeps the
     * list that is already shown.
     */
    private void loadHospitals() {
        if (hospitalId != 0) {
            HospitalTasks.getInstance().queueMyHospitals(hospitalId, new MyHospitalListCallback() {

                @Override
                public void onMyHospitalListResult(final RequestContentResult<List<MyHospital>> result) {
                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (result.getResultCode().isSuccess()) {
                                // The adapter keeps this list, so a new city's hospitals refill it.
                                hospitals.clear();
                                hospitals.addAll(result.getContent());
                                if (hospitalAdapter == null) {
                                    hospitalAdapter = new HospitalAdapter(context, hospitals,
                                            R.layout.item_hospital_list);
                                    hospitalList.setAdapter(hospitalAdapter);
                                } else {
                                    hospitalAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * Fetches hot questions for the current department and builds one row per question. Each row
     * has the question text and the date part of its yyyy-MM-dd HH:mm creation time. A failed
     * result keeps the rows that are already shown.
     */
    private void loadHotQuestions() {
        // 热点问题
        QuestionTasks.getInstance().loadHotQuestions(1, 3, HospitalInfo.currentDepID(hospitalInfo),
                new HotQuestionListListener() {
                    @Override
                    public void onResult(final RequestContentResult<List<Gethotquestionlist>> result) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.getResultCode().isSuccess()) {
                                    hotQuestions = result.getContent();
                                    hotQuestionItems.clear();
                                    for (Gethotquestionlist info : hotQuestions) {
                                        AdapterRow row = new AdapterRow();
                                        row.setLayoutId(R.layout.item_hot_questions);
                                        List<AdapterItem> items = new ArrayList<AdapterItem>();
                                        TextItem text = new TextItem();
                                        text.setViewId(R.id.hot_questions_text_id);
                                        text.setText(info.getQuestion_content());
                                        items.add(text);
                                        // If the time does not convert, the row keeps only the
                                        // question text, and the date view gets no item.
                                        try {
                                            TextItem text1 = new TextItem();
                                            text1.setViewId(R.id.hot_questions_data_text_id);
                                            text1.setText(DateFormatHelper.convertFormat(info.getCreate_time(),
                                                    "yyyy-MM-dd HH:mm", "yyyy-MM-dd"));
                                            items.add(text1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        row.setItems(items);
                                        hotQuestionItems.add(row);
                                    }
                                    // The adapter and its click listener are built once. Later
                                    // results reuse them because hotQuestionItems is refilled in
                                    // place.
                                    if (hotQuestionAdapter == null) {
                                        AdapterBuilder hotQuestionBuilder = new AdapterBuilder();
                                        hotQuestionBuilder
                                                .setOnItemClickListener(new HotQuestionClickListener(LayMain.this));
                                        hotQuestionAdapter = new SimpleModeAdapter(context,
                                                hotQuestionItems, hotQuestionBuilder);
                                        hotQuestionList.setAdapter(hotQuestionAdapter);
                                    } else {
                                        hotQuestionAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });

                    }
                });
    }

    /**
     * Loads events for the current department and hospital id. Text events feed the ticker by
     * name. Image events replace eventImages and rebuild the banner adapter and indicator on every
     * success.
     */
    private void initHotEvent() {
        int departmentId = HospitalInfo.currentDepID(hospitalInfo);
        EventTasks.getInstance().fetchHotEvent(departmentId, hospitalId,
                new MainEventsResultListener() {
                    @Override
                    public void onResult(final RequestContentResult<MainEvents> result) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.getResultCode().isSuccess()) {
                                    List<String> items = new ArrayList<String>();
                                    mainEvents = result.getContent();
                                    if (mainEvents != null && mainEvents.getEvents_txt() != null) {
                                        for (MainEventBase event : mainEvents.getEvents_txt()) {
                                            items.add(event.getName());
                                        }
                                        // times_img from the response is passed to the ticker here
                                        // and also used as the banner timer's period below.
                                        activityTicker
                                                .setItems(
                                                        items,
                                                        15,
                                                        getResources().getColor(
                                                                R.color.black_text_color),
                                                        0x0000, mainEvents.getTimes_img());
                                        // Checking isRunning keeps repeated loads from starting
                                        // the ticker a second time.
                                        if (!activityTicker.isRunning()) {
                                            activityTicker.start();
                                        }
                                    }
                                    // 图片轮播
                                    if (mainEvents != null && mainEvents.getEvents_img() != null) {
                                        eventImages = mainEvents.getEvents_img();
                                        activityPager = (InnerViewPager) findViewById(R.id.activity_viewpager_id);
                                        DensityUtils.resizeByRatio((Activity) context, activityPager,
                                                3.0F);
                                        activityPager.setAdapter(new ImagePagerAdapter());
                                        activityPager.setParentPager(mainPager);
                                        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
                                        indicator.setViewPager(activityPager);
                                        // The change listener goes to the indicator, which takes
                                        // the pager's listener slot once setViewPager is called
                                        // and forwards page events to it.
                                        indicator.setOnPageChangeListener(pageChangeListener);
                                        indicator.setVisibility(View.VISIBLE);
                                        // Restores the last shown index after the adapter is
                                        // replaced.
                                        activityPager.setCurrentItem(bannerIndex);
                                        // The timer is created only on the first image response,
                                        // so its delay and period stay at that response's
                                        // times_img milliseconds. scheduleAtFixedRate rejects a
                                        // period of zero or less.
                                        if (bannerExecutor == null) {
                                            bannerExecutor = Executors.newScheduledThreadPool(1);
                                            bannerExecutor.scheduleAtFixedRate(
                                                    new BannerRotateTask(LayMain.this), mainEvents
                                                            .getTimes_img(), mainEvents
                                                            .getTimes_img(),
                                                    TimeUnit.MILLISECONDS);
                                        }
                                    }

                                }
                            }
                        });
                    }
                });

    }

    /**
     * Keeps bannerIndex in step with the page shown. After a swipe to page 2 of 3, the next tick
     * moves to page 0 instead of continuing from the old count.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            bannerIndex = arg0;
        }
    };

    /**
     * The hospital list and the events both use the hospital id, so both reload.
     */
    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
        loadHospitals();
        initHotEvent();
    }

    /**
     * Events and hot questions use the department taken from this info, so both reload. A null
     * value goes to HospitalInfo.currentDepID unchanged.
     */
    public void setHospitalInfo(HospitalInfo mHospitalInfo) {
        this.hospitalInfo = mHospitalInfo;
        initHotEvent();
        loadHotQuestions();
    }

    /**
     * Undoes the constructor's registrations and stops every timer that was created. shutdownNow
     * also interrupts a tick that is still running. Null entries are skipped because a timer
     * exists only if its code path ran.
     */
    @Override
    public void detach() {
        super.detach();
        TelePhonyManager.getInstance().removeListener(telephonyListener);
        LifeManager.getInstance().removeListener(sportsListener);
        AccountManager.getInstance().removeListener(accountListener);
        for (ScheduledExecutorService executor : new ScheduledExecutorService[] {refreshExecutor, bannerExecutor, loginCheckExecutor}) {
            if (executor != null) {
                executor.shutdownNow();
            }
        }
    }

    /**
     * refreshAll does not restart timers that already exist, so steps are loaded directly here.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshAll();
        loadSteps();
    }

    /**
     * Fills the daily element grid. A successful result that StringUtils2.isNotEmpty accepts
     * builds one row per element with its amount, its name and a text chosen by its symbol value:
     * 0, 1 or any other value. It then swaps the placeholder for the grid. A rejected result shows
     * the placeholder instead, and a failed result changes nothing.
     */
    public void loadHealthElements() {
        LifeManager.getInstance().enqueueDataH(new ElementCallback() {
            @Override
            public void onElementsLoaded(final RequestContentResult<List<ElementBean>> result) {
                ((Activity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            // Replaced on each successful result, whether or not the grid is
                            // rebuilt.
                            elements = result.getContent();
                            if (StringUtils2.isNotEmpty(elements)) {
                                noTaskLayout.setVisibility(View.GONE);
                                taskView.setVisibility(View.VISIBLE);
                                taskItems.clear();

                                for (int i = 0; i < elements.size(); i++) {
                                    AdapterRow row = new AdapterRow();
                                    row.setLayoutId(R.layout.item_microelement_main);
                                    List<AdapterItem> items = new ArrayList<AdapterItem>();

                                    // 吃的量
                                    TextItem tvDietAmount = new TextItem();
                                    tvDietAmount.setViewId(R.id.tv_diet_amount);
                                    tvDietAmount.setText(elements.get(i).getAmount() + "");
                                    tvDietAmount.setClickable(false);
                                    items.add(tvDietAmount);

                                    // 元素名称
                                    TextItem tvMircoElement = new TextItem();
                                    tvMircoElement.setViewId(R.id.tv_mirco_element);
                                    tvMircoElement.setText(elements.get(i).getElement_name());
                                    tvMircoElement.setClickable(false);
                                    items.add(tvMircoElement);
                                    // 文字显示
                                    TextItem stander = new TextItem();
                                    stander.setViewId(R.id.stander);
                                    int sign = elements.get(i).getSysbol();
                                    if (sign == 0) {
                                        stander.setText("");
                                    } else if (sign == 1) {
                                        stander.setText("");
                                        setColor(stander, "");
                                    } else {
                                        stander.setText("");
                                        setColor(stander, "");
                                    }
                                    items.add(stander);

                                    row.setItems(items);
                                    taskItems.add(row);
                                }
                                // Built once. Later results only notify it, because taskItems is
                                // refilled in place.
                                if (taskAdapter == null) {
                                    taskAdapter = new SimpleModeAdapter(context, taskItems, null);
                                    taskGrid.setAdapter(taskAdapter);
                                } else {
                                    taskAdapter.notifyDataSetChanged();
                                }
                            } else {
                                noTaskLayout.setVisibility(View.VISIBLE);
                                taskView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        });
    }

    /** 颜色串为空时不设颜色，保留默认颜色 */
    private static void setColor(TextItem item, String color) {
        if (StringUtils2.isNotEmpty(color)) {
            item.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * Handles taps by view id. Every case except search and my-health first calls
     * CellRegist.redirectIfNotLoggedIn and stops when it returns true. Check results and charges
     * also need hospitalInfo with a non-empty department code, and show a toast otherwise. The
     * health indicator falls to the default case and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_hotquestions:
            if (CellRegist.redirectIfNotLoggedIn(context)) {
                return;
            }
            Intent intentQuestion = new Intent();
            intentQuestion.setClass(context, CellHotQuestions.class);
            // Passes the same department id that loadHotQuestions uses, so both lists are drawn
            // from the same department.
            intentQuestion.putExtra("dep_id", HospitalInfo.currentDepID(hospitalInfo));
            context.startActivity(intentQuestion);

            break;
        case R.id.rl_task:
            if (CellRegist.redirectIfNotLoggedIn(context)) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(context, CellMicroelementTags.class);
            context.startActivity(intent);

            break;
        case R.id.ll_register:
            if (CellRegist.redirectIfNotLoggedIn(context)) {
                return;
            }
            intent = new Intent();
            intent.setClass(context, CellHealthPathList.class);
            intent.putExtra("type", 1);
            context.startActivity(intent);

            break;
        case R.id.ll_my_doctor:
            if (CellRegist.redirectIfNotLoggedIn(context)) {
                return;
            }
            intent = new Intent();
            intent.putExtra("dep_code", "");
            intent.setClass(context, CellMyDoctor.class);
            context.startActivity(intent);

            break;
        case R.id.tv_search:
            intent = new Intent();
            intent.setClass(context, CellMainSearch.class);
            context.startActivity(intent);

            break;
        case R.id.ll_checkresult:
            if (CellRegist.redirectIfNotLoggedIn(context)) {
                return;
            } else {
                if (hospitalInfo != null && StringUtils2.isNotEmpty(hospitalInfo.getDep_code())) {
                    intent = new Intent();
                    intent.setClass(context, CellCheckResultList.class);
                    intent.putExtra("", hospitalInfo.getDep_code());
                    context.startActivity(intent);
                } else {
                    PluginBaseActivity.showToast("您还没有选择医院");
                }
            }

            break;
        case R.id.ll_my_hosiptal:
            if (CellRegist.redirectIfNotLoggedIn(context)) {
                return;
            }
            intent = new Intent();
            intent.setClass(context, CellMyHospital.class);
            context.startActivity(intent);

            break;
        case R.id.ll_charge:
            if (CellRegist.redirectIfNotLoggedIn(context)) {
                return;
            } else {
                // 如果设置了医院
                if (hospitalInfo != null && StringUtils2.isNotEmpty(hospitalInfo.getDep_code())) {
                    intent = new Intent();
                    intent.setClass(context, CellChargeList.class);
                    intent.putExtra("", hospitalInfo.getDep_code());
                    context.startActivity(intent);
                } else {
                    // 如果没有设置医院

                    PluginBaseActivity.showToast("您还没有选择医院");
                }

            }

            break;
        case R.id.ll_medicine_tip:
            if (CellRegist.redirectIfNotLoggedIn(context)) {
                return;
            }
            intent = new Intent();
            intent.setClass(context, CellRemind.class);
            context.startActivity(intent);

            break;
        case R.id.ll_my_health:
            // Switches the outer pager to its page at index 2 instead of opening a new screen.
            mainPager.setCurrentItem(2);

            break;
        case R.id.ll_read_report:
            if (CellRegist.redirectIfNotLoggedIn(context)) {
                return;
            }
            intent = new Intent();
            intent.setClass(context, CellReportReadDoctor.class);
            context.startActivity(intent);

            break;
        case R.id.step_count_parent:
            if (CellRegist.redirectIfNotLoggedIn(context)) {
                return;
            }
            intent = new Intent();
            intent.setClass(context, CellSportsActivity.class);
            context.startActivity(intent);

            break;
        case R.id.tv_setDiet:
            if (CellRegist.redirectIfNotLoggedIn(context)) {
                return;
            }
            intent = new Intent();
            intent.setClass(context, CellDietRecordList.class);
            context.startActivity(intent);

            break;
        case R.id.rl_every_day_task_no_datas:
            if (CellRegist.redirectIfNotLoggedIn(context)) {
                return;
            }
            intent = new Intent();
            // The add-diet screen gets a URL built from the current server address plus a fixed
            // path.
            intent.putExtra("url", ServerAddress.get() + "/xy/index.php?m=app&app=app&c=life&a=getfirstlevelmenu");
            intent.setClass(context, CellAddDiet.class);
            context.startActivity(intent);


            break;

        default:
            break;
        }

    }

    /**
     * Builds banner pages from eventImages. Each page is a view that also serves as its own key
     * object, which is why isViewFromObject compares identity and destroyItem removes that same
     * view.
     */
    final class ImagePagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
        }

        @Override
        public int getCount() {
            // Follows eventImages, so the page count changes only when initHotEvent replaces the
            // list and sets a new adapter.
            return eventImages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            LayoutInflater inflater = LayoutInflater.from(context);
            View convertView = inflater.inflate(R.layout.viewpage_imageview_item, null);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.view_pager_image_id);
            // The image loads asynchronously from the event's logo URL. The listener only reads
            // the failure reason and prints the URI.
            imageLoader.displayImage(eventImages.get(position).getApp_logo(), imageView,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
                            failReason.getCause();
                            failReason.getType();
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                Bitmap loadedImage) {
                            System.out.print(imageUri);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            System.out.print(imageUri);
                        }
                    });
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the event from mainEvents.getEvents_img(), the list that initHotEvent
                    // assigned to eventImages before it set this adapter, so the position matches
                    // the page that was tapped.
                    MainEventBase mainEventBase = mainEvents.getEvents_img().get(position);
                    startEventDetail(mainEventBase);
                }
            });
            container.addView(convertView, 0);
            return convertView;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }

    /**
     * The ticker position indexes events_txt, the list whose names were added to the ticker in the
     * same order.
     */
    @Override
    public void onItemClick(int position) {
        MainEventBase mainEventBase = mainEvents.getEvents_txt().get(position);
        startEventDetail(mainEventBase);
    }

}
