/*
 * Shows one hospital's detail page: it fetches the hospital for the "dep_code" extra, then fills
 * the title, an auto-advancing image carousel, an expandable introduction and a four-column grid
 * of departments. The request callback hands its result to the UI thread, and that is the only
 * place where hospital, departments and introduceImages are set. The carousel timer runs on its
 * own thread but posts every page change back to the pager, so currentPage is only touched on the
 * UI thread. The report, charge and my-doctor rows read the loaded hospital when tapped, and
 * onDestroy stops the timer.
 */
package com.belvimex.xy.patient.ui.cell.hospital;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ContentItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.util.DensityUtils;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.compont.InnerViewPager;
import com.belvimex.xy.common.engine.hospital.bean.MyHospital;
import com.belvimex.xy.common.engine.hospital.bean.MyHospitalDepartment;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.account.CellRegist;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.task.PatientTasks;
import com.belvimex.xy.patient.engine.task.callback.HospitalCallback;
import com.belvimex.xy.patient.ui.cell.doctor.CellMyDoctor;
import com.belvimex.xy.patient.ui.cell.hospital.view.ExpandableTextView;
import com.belvimex.xy.patient.ui.cell.hospital.view.MyGridView;
import com.belvimex.xy.patient.ui.cell.illcheckresult.CellChargeList;
import com.belvimex.xy.patient.ui.cell.illcheckresult.CellCheckResultList;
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
 * Handles its own row clicks through onClick, and reports RESULT_OK to its caller whenever it is
 * left by the title-bar back button or the back key.
 */
public class CellHospital extends CellXiaojingBase implements View.OnClickListener{

    /**
     * Same list instance the grid adapter was built on, so later results clear and refill it
     * instead of replacing it.
     */
    List<AdapterRow> adapterItems = new ArrayList();

    SimpleModeAdapter adapter;

    String depName;

    private RelativeLayout reportLayout;
    private RelativeLayout diagnosisLayout;
    private RelativeLayout chargeLayout;
    private RelativeLayout mydoctorLayout;

    /**
     * Null until the detail request succeeds; the click handlers check it before using its
     * dep_code.
     */
    MyHospital hospital;
    /**
     * After a result this holds the hospital's department list padded with blank entries, and grid
     * row positions index straight into it.
     */
    List<MyHospitalDepartment> departments = new ArrayList<MyHospitalDepartment> ();

    private String depCode;

    //轮播图片代码
    String[] introduceImages;
    //轮播
    ScheduledExecutorService scheduler;
    /**
     * Only looked up once a result with a non-null image array arrives.
     */
    InnerViewPager viewPager;
    CirclePageIndicator indicator;
    /**
     * Carousel position, which only ever grows; the shown page is currentPage modulo the image
     * count.
     */
    int currentPage = 0;
    /**
     * Bound in onCreate, which the result handler relies on when it sets or refreshes the grid
     * adapter.
     */
    MyGridView departmentGrid;

    /**
     * Pages through introduceImages, one inflated image view per page, with the page view itself
     * serving as the pager's key object.
     */
    final class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Only set as the pager's adapter after introduceImages was checked non-null.
            return introduceImages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container,
                                      final int position) {

            // Inflated without a parent because the pager adds the view to its container itself
            // just below.
            View view = LayoutInflater.from(CellHospital.this).inflate(R.layout.viewpage_imageview_item, null);
            final ImageView imageView = (ImageView) view.findViewById(R.id.view_pager_image_id);
            ImageLoader.getInstance().displayImage(introduceImages[position], imageView, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    System.out.print(imageUri);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {
                    Throwable t = failReason.getCause();
                    FailReason.FailType type = failReason.getType();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    System.out.print(imageUri);

                }
            });
            // The view added here is also the returned key, which isViewFromObject and destroyItem
            // depend on.
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes the addView from instantiateItem when the pager drops a page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check works because instantiateItem returns the page view itself as the
            // key.
            return view == object;
        }

    }

    /**
     * Set on the pager so that page tracking goes through the indicator's listener instead.
     */
    final class NoOpPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(final int arg0) {

        }

        @Override
        public void onPageScrolled(final int arg0, final float arg1, final int arg2) {

        }

        @Override
        public void onPageSelected(final int arg0) {

        }

    }
    /**
     * Given to the indicator, which relays page selections; recording them lets the timer continue
     * from the page the user swiped to.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(final int arg0) {

        }

        @Override
        public void onPageScrolled(final int arg0, final float arg1, final int arg2) {

        }

        @Override
        public void onPageSelected(final int arg0) {
            currentPage = arg0;
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Intent intent ;
        switch (v.getId()) {
            // Needs a logged-in user and a loaded hospital, and passes its dep_code on to the
            // doctor list.
            case R.id.rl_hospital_mydoctor:
                if (!CellRegist.redirectIfNotLoggedIn(this) && hospital != null) {
                    intent = new Intent();
                    intent.putExtra("dep_code" ,hospital.getDep_code() );
                    intent.setClass(this, CellMyDoctor.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_hospital_report:
                // The report and charge rows proceed only when redirectIfNotLoggedIn returns
                // false, then also need a non-empty dep_code.
                if(!CellRegist.redirectIfNotLoggedIn(this)){
                    if(hospital != null && StringUtils2.isNotEmpty(hospital.getDep_code())){
                        intent = new Intent();
                        intent.setClass(this, CellCheckResultList.class);
                        intent.putExtra("",hospital.getDep_code());
                        this.startActivity(intent);
                    } else {
                        // Tells the user they have not picked a hospital yet.
                        this.showToast("您还没有选择医院");
                    }
                }
                break;
            case R.id.rl_hospital_charge:
                if(!CellRegist.redirectIfNotLoggedIn(this)){
                    if(hospital != null && StringUtils2.isNotEmpty(hospital.getDep_code())){
                        intent = new Intent();
                        intent.setClass(this, CellChargeList.class);
                        intent.putExtra("",hospital.getDep_code());
                        this.startActivity(intent);
                    } else {
                        this.showToast("您还没有选择医院");
                    }
                }
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_hospital);
        // May be null if the caller set no extra; it is passed unchanged to the detail request.
        depCode = this.getIntent().getStringExtra("dep_code");
        // Not cancelable, so the page stays blocked until the result handler cancels it on success
        // or failure.
        final LoadingDialog loadingDialog = new LoadingDialog(
                this, this
                .getResources().getString(R.string.progress_wait), false, null);
        loadingDialog.show();
        PatientTasks.getInstance().addHospitalDetailTask(depCode, new HospitalCallback() {
            @Override
            public void onResult(final RequestContentResult<MyHospital> result) {
                // View changes are done via runOnUiThread because the callback's thread is not
                // guaranteed to be the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A success code with null content counts as a failure and shows the
                        // result message.
                        if (result.getResultCode().isSuccess() && result.getContent() != null) {
                            hospital = result.getContent();
                            depName = hospital.getDep_name();
                            // Replaces the title set at the end of onCreate with the loaded
                            // hospital's name.
                            TitleBarHelper.setupTitleWithRight(CellHospital.this, depName, "", new TitleBar.TitleBarClickListener() {
                                @Override
                                protected void onClickBack(Activity activity) {
                                    // Same back behaviour as onKeyDown: report RESULT_OK with an
                                    // intent naming CellMyHospital, then finish.
                                    Intent intent = new Intent(CellHospital.this,CellMyHospital.class);
                                    setResult(Activity.RESULT_OK,intent);
                                    CellHospital.this.finish();
                                }

                                @Override
                                protected void onClickRight() {

                                }
                            });

                            departments = hospital.getDepartment();
                            introduceImages = hospital.getIntroduce_img();

                            // Without an image array the pager and indicator are left untouched
                            // and no timer starts.
                            if(null!=introduceImages){
                                viewPager = (InnerViewPager) findViewById(R.id.activity_viewpager_id);
                                DensityUtils.resizeByRatio(CellHospital.this, viewPager, 3);
                                viewPager.setAdapter(new ImagePagerAdapter());
                                viewPager.setOnPageChangeListener(new NoOpPageChangeListener());

                                // 关联ViewPager和Indicators
                                indicator = (CirclePageIndicator) findViewById(R.id.indicator);
                                indicator.setViewPager(viewPager);
                                // The indicator takes over the pager's page-change events, so its
                                // listener is the one that updates currentPage.
                                indicator.setOnPageChangeListener(pageChangeListener);
                                indicator.setVisibility(View.VISIBLE);
                                // Restores the saved position, which is page 0 on the first
                                // result.
                                viewPager.setCurrentItem(currentPage);
                                // 开启线程池循环轮播
                                if (scheduler == null) {
                                    // The null check starts at most one single-thread timer per
                                    // activity, even if results arrive again; it fires every 5000
                                    // ms after a first 5000 ms delay.
                                    scheduler = Executors.newScheduledThreadPool(1);
                                    // 每5s切换一次页面
                                    scheduler.scheduleAtFixedRate(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Checked on the timer thread, then checked again
                                            // inside the post because the array may change before
                                            // the runnable runs.
                                            if(null!=introduceImages){
                                                // This runs on the scheduler thread. The counter
                                                // change and the page switch are both posted to
                                                // the pager's thread.
                                                // 循环轮播
                                                viewPager.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (introduceImages != null && introduceImages.length > 0) {
                                                            currentPage++;
                                                            // Wraps around by modulo, e.g. with 3 images a
                                                            // counter of 4 shows page 1 and 6 shows page 0.
                                                            viewPager.setCurrentItem(currentPage
                                                                    % (introduceImages.length));
                                                        }
                                                    }
                                                });
                                            }else{
                                                // Resets the counter, on the pager's thread too, so
                                                // the carousel restarts at page 0 if images appear
                                                // again.
                                                viewPager.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Posted rather than set here so that every write to
                                                        // currentPage happens on the UI thread.
                                                        currentPage = 0;
                                                    }
                                                });
                                            }


                                        }
                                    }, 5000, 5000, TimeUnit.MILLISECONDS);
                                }
                            }

                            ExpandableTextView expandableTextView = (ExpandableTextView)findViewById(R.id.expand_text_view);
                            expandableTextView.setText(hospital.getIntroduce());

                            // An empty list builds no rows and leaves any existing grid adapter
                            // untouched.
                            if (departments.size() > 0) {
                                //显示数量需为4的倍数，不够的用空白来补充
                                int x = (4 - departments.size() % 4) % 4;
                                // Pads up to a multiple of 4 with blank entries (dep_id 0, empty
                                // name): 6 departments give x = (4 - 2) % 4 = 2 blanks for 8
                                // cells, while 8 give (4 - 0) % 4 = 0.
                                for (int i = 0; i < x; i ++) {
                                    MyHospitalDepartment department = new MyHospitalDepartment();
                                    department.setDep_id(0);
                                    department.setDep_name("");
                                    departments.add(department);
                                }
                                // Cleared so a repeated result doesn't append a second copy of the
                                // rows.
                                adapterItems.clear();
                                // One row per entry, blanks included, so a grid position is also
                                // an index into departments.
                                for (int i = 0; i < departments.size(); i++) {
                                    AdapterRow row = new AdapterRow();
                                    row.setLayoutId(R.layout.item_hospital_department_name);
                                    List<AdapterItem> items = new ArrayList<AdapterItem>();

                                    TextItem tv_depName = new TextItem();
                                    tv_depName.setViewId(R.id.tv_department);
                                    tv_depName.setText(departments.get(i).getDep_name());
                                    items.add(tv_depName);

                                    ContentItem rl = new ContentItem();
                                    rl.setViewId(R.id.rl_content);
                                    //对最后显示的一行的左右边空白部分设置背景颜色
                                    if ((departments.size() - i) <= x) {
                                        // Only the last x rows are the padding blanks, e.g. with 8
                                        // cells and x = 2, indexes 6 and 7 get the background
                                        // colour.
                                        rl.setBackgroundColor(getResources().getColor(R.color.patient_background_color));
                                    }
                                    items.add(rl);
                                    row.setItems(items);
                                    adapterItems.add(row);
                                }

                                // Built once; later results refresh it because adapterItems is the
                                // same list it was built on.
                                if (adapter == null) {
                                    AdapterBuilder builder = new AdapterBuilder();
                                    builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                                        @Override
                                        public void onClick(View view, View view2, ViewGroup viewGroup, int i) {
                                            // Blank padding cells carry dep_id 0, so taps on them
                                            // are ignored.
                                            if (departments.get(i).getDep_id() != 0) {
                                                Intent intent = new Intent(CellHospital.this, CellDepartment.class);
                                                intent.putExtra("dep_id", departments.get(i).getDep_id());
                                                CellHospital.this.startActivity(intent);
                                            }
                                        }
                                    });
                                    adapter = new SimpleModeAdapter(CellHospital.this, adapterItems, builder);
                                    departmentGrid.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        } else {
                            // Covers both failed requests and successful ones with no content.
                            CellHospital.this.showToast(ResultMessages.getMessage(result));
                        }
                        // Runs on both branches, so the blocking dialog always closes once the
                        // result is handled.
                        loadingDialog.cancel();
                    }
                });
            }
        });

        reportLayout = (RelativeLayout) findViewById(R.id.rl_hospital_report);
        diagnosisLayout = (RelativeLayout) findViewById(R.id.rl_hospital_diagnosis);
        chargeLayout = (RelativeLayout) findViewById(R.id.rl_hospital_charge);
        mydoctorLayout = (RelativeLayout) findViewById(R.id.rl_hospital_mydoctor);
        reportLayout.setOnClickListener(this);
        diagnosisLayout.setOnClickListener(this);
        chargeLayout.setOnClickListener(this);
        mydoctorLayout.setOnClickListener(this);
        // Bound in onCreate so the grid exists by the time the result handler calls setAdapter or
        // notifyDataSetChanged on its adapter.
        departmentGrid = (MyGridView)findViewById(R.id.department_name);
        departmentGrid.setFocusable(false);


        // Initial marquee title, set with whatever depName holds here; the result handler later
        // replaces it with the hospital's name.
        TitleBarHelper.setupMarqueeTitle(this, depName, "", new TitleBar.TitleBarClickListener() {
            @Override
            protected void onClickBack(Activity activity) {
                Intent intent = new Intent(CellHospital.this,CellMyHospital.class);
                setResult(Activity.RESULT_OK,intent);
                CellHospital.this.finish();
            }

            @Override
            protected void onClickRight() {

            }
        }, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intent ;
        // Back reports RESULT_OK with an intent naming CellMyHospital, the same as the title-bar
        // back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intent  = new Intent(CellHospital.this,CellMyHospital.class);
            setResult(Activity.RESULT_OK,intent);
            this.finish();
        }
        // Other keys, and back after finish, still go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // shutdownNow stops further carousel ticks once the activity is gone.
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        super.onDestroy();
    }

}
