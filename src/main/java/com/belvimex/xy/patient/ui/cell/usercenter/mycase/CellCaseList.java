/*
 * Hosts the case list screen, a two-page pager with a personal-case page and a hospital-case page,
 * switched by tapping a tab header or by swiping. The shown page index is kept in currentPage, and
 * the title bar, tab highlighting and reload all follow it when the pager reports a page change.
 * Adding or opening a case starts CellCaseDetial for a result; on RESULT_OK the shown page is
 * reset and reloaded, and CellCaseDetial.caseList is cleared on every return. EventBus events
 * pick, open or add a case, and a phone-state listener reloads the personal page when a call goes
 * off-hook; both are registered in onCreate and removed in onDestroy.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.mycase;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.telephone.PhoneStateCallback;
import com.belvimex.plugin.engine.telephone.TelePhonyManager;
import com.belvimex.plugin.ui.compont.InnerViewPager;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.usercenter.view.LayHospitalCase;
import com.belvimex.xy.patient.ui.cell.usercenter.view.LayPersonalCase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CellCaseList extends CellXiaojingBase implements View.OnClickListener {

    private RelativeLayout titleLayout;
    private ImageView rightImageView;
    private InnerViewPager viewPager;

    /**
     * Page views in pager order, index 0 personal and index 1 hospital; the adapter and the
     * refresh code index into it by position.
     */
    List<View> pages = new ArrayList<View>();

    TextView personalTab;
    TextView hospitalTab;

    ImageView personalIndicator;
    ImageView hospitalIndicator;

    private RelativeLayout personalTabLayout;
    private RelativeLayout hospitalTabLayout;

    private LayPersonalCase personalCase;
    private LayHospitalCase hospitalCase;

    /**
     * Index of the page last reported by the pager; starts at 0.
     */
    int currentPage;

    /**
     * Serves the prebuilt views in pages directly; instantiateItem returns the view itself as the
     * page key, which is why isViewFromObject compares by identity.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    };

    /**
     * Kept in a field so onDestroy removes the same instance that onCreate added.
     */
    private PhoneStateCallback phoneStateCallback;//电话监听

    /**
     * From the add_case extra, 0 when absent, and passed to both pages.
     */
    private int addCaseFlag;

    /**
     * Index 0 shows the add icon and installs a title whose right click opens CellCaseDetial with
     * type 0 under request code 0; index 1 hides the icon, and other indexes change nothing.
     */
    private void updateTitleBar(int tabIndex) {
        if (0 == tabIndex) {
            rightImageView.setVisibility(View.VISIBLE);
            TitleBarHelper.setupTitle(this, "我的病历", R.drawable.add, new TitleBar.TitleBarClickListener() {
                @Override
                protected final void onClickRight() {
                    // Also cleared on every return in onActivityResult.
                    CellCaseDetial.caseList = null;
                    Intent intent = new Intent(CellCaseList.this, CellCaseDetial.class);
                    intent.putExtra("type", 0);
                    CellCaseList.this.startActivityForResult(intent, 0);
                }
            });
        } else if (1 == tabIndex) {
            rightImageView.setVisibility(View.GONE);
        }
    }

    /**
     * With isReset true the current page first drops its loading state (resetLoading or
     * clearRequesting) and then reloads; with false it only loads or refreshes. A view of neither
     * page type is left alone.
     */
    private void refreshCurrentPage(boolean isReset) {
        if (isReset) {
            if (pages.get(currentPage) instanceof LayPersonalCase) {
                ((LayPersonalCase) pages.get(currentPage)).resetLoading();
            } else if (pages.get(currentPage) instanceof LayHospitalCase) {
                ((LayHospitalCase) pages.get(currentPage)).clearRequesting();
            }
        }
        if (pages.get(currentPage) instanceof LayPersonalCase) {
            ((LayPersonalCase) pages.get(currentPage)).loadCases();
        } else if (pages.get(currentPage) instanceof LayHospitalCase) {
            ((LayHospitalCase) pages.get(currentPage)).refresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is the add-case request and code 1 the open-detail request; both reload only on
        // RESULT_OK, and every branch, unknown codes included, clears CellCaseDetial.caseList.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    refreshCurrentPage(true);
                }
                CellCaseDetial.caseList = null;
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    refreshCurrentPage(true);
                }
                CellCaseDetial.caseList = null;
                break;
            default:
                CellCaseDetial.caseList = null;
                break;
        }

    }

    @Override
    public void onClick(View arg0) {
        // Tab headers only move the pager; highlighting and reloads happen in the page change
        // listener.
        switch (arg0.getId()) {
            case R.id.rl_personal:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_hospital:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_case_layout);
        EventBus.getDefault().register(this);
        addCaseFlag = getIntent().getIntExtra("add_case", 0);
        currentPage = 0;

        titleLayout = (RelativeLayout) findViewById(R.id.title);
        // Looked up inside the title layout, so setContentView must already have run.
        rightImageView = (ImageView) titleLayout.findViewById(R.id.common_title_right_image_view);

        viewPager = (InnerViewPager) findViewById(R.id.case_view_pager);
        personalTab = (TextView) findViewById(R.id.tv_personal);
        // The personal tab starts highlighted to match currentPage 0.
        personalTab.setTextColor(this.getResources().getColor(ThemeColors.getInstance().primaryColor));
        hospitalTab = (TextView) findViewById(R.id.tv_hospital);
        personalIndicator = (ImageView) findViewById(R.id.iv_personal);
        hospitalIndicator = (ImageView) findViewById(R.id.iv_hospital);

        personalTabLayout = (RelativeLayout) findViewById(R.id.rl_personal);
        hospitalTabLayout = (RelativeLayout) findViewById(R.id.rl_hospital);

        personalTabLayout.setOnClickListener(this);
        hospitalTabLayout.setOnClickListener(this);

        updateTitleBar(currentPage);

        personalCase = new LayPersonalCase(this, addCaseFlag);
        hospitalCase = new LayHospitalCase(this, addCaseFlag);
        // Order matters: index 0 must be the personal page, which the phone callback casts without
        // a type check.
        pages.add(personalCase);
        pages.add(hospitalCase);
        viewPager.setCurrentItem(currentPage);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Tab styling changes only when the index actually moves, but the title and reload
                // below run on every selection. Example: a swipe to page 1 greys both tabs, then
                // highlights the hospital tab and shows its indicator.
                if (currentPage != arg0) {
                    currentPage = arg0;
                    personalIndicator.setVisibility(View.GONE);
                    personalTab.setTextColor(getResources().getColor(R.color.text_shadow_black_color));
                    hospitalIndicator.setVisibility(View.GONE);
                    hospitalTab.setTextColor(getResources().getColor(R.color.text_shadow_black_color));
                    if(arg0 == 0) {
                        personalIndicator.setVisibility(View.VISIBLE);
                        personalTab.setTextColor(getResources().getColor(ThemeColors.getInstance().primaryColor));
                    }
                    else if(arg0 == 1) {
                        hospitalIndicator.setVisibility(View.VISIBLE);
                        hospitalTab.setTextColor(getResources().getColor(ThemeColors.getInstance().primaryColor));
                    }
                }
                updateTitleBar(currentPage);
                // Plain reload, no reset, when the page changes.
                refreshCurrentPage(false);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        phoneStateCallback = new PhoneStateCallback() {
            @Override
            public void onCallStateChanged(int arg0) {
                // Only the off-hook state reacts, and it always reloads the personal page at index
                // 0 whichever page is shown.
                switch (arg0) {
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        ((LayPersonalCase) pages.get(0)).loadCases();
                        break;
                    default:
                        break;
                }
            }
        };

        TelePhonyManager.getInstance().addListener(phoneStateCallback);
        // Initial load of page 0 with a reset.
        refreshCurrentPage(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        TelePhonyManager.getInstance().removeListener(phoneStateCallback);
    }

    @Subscribe
    public void onEvent(PharmacyPlanSlot event) {
        // Events are told apart by label: case_question returns the event level as case_id and its
        // position as case_source to the caller and closes; case_detial opens that case under code
        // 1; case_add opens a new detail under code 0. Any other label is ignored.
        if (event.getLabel().equals("case_question")) {
            Intent intent = new Intent();
            intent.putExtra("case_id", event.getLevel());
            intent.putExtra("case_source", event.getPosition());
            setResult(RESULT_OK, intent);
            finish();
        } else if (event.getLabel().equals("case_detial")) {
            Intent detialIntent = new Intent(this, CellCaseDetial.class);
            detialIntent.putExtra("id", event.getLevel());
            startActivityForResult(detialIntent, 1);
        } else if (event.getLabel().equals("case_add")) {
            CellCaseDetial.caseList = null;
            Intent intent = new Intent(this, CellCaseDetial.class);
            intent.putExtra("type", 0);
            startActivityForResult(intent, 0);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }
}
