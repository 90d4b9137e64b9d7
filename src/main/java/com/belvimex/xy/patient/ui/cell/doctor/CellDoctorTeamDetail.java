/*
 * Shows one hospital team: its introduction text and a tappable list of its doctors. onCreate
 * reads the "team_id" and "name" extras, sets the title, hooks the empty view's retry to loadTeam
 * and calls loadTeam once. loadTeam queues a HospitalTasks request and then, on the UI thread,
 * either fills the introduction and rebuilds the shared items rows, one per doctor, or hides the
 * content and shows the empty view. The adapter is built on the first load that has doctors and is
 * only notified after that; its click handler reads the team field at tap time.
 */
package com.belvimex.xy.patient.ui.cell.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.doctor.bean.Letterdoctor;
import com.belvimex.xy.common.engine.hospital.HospitalTasks;
import com.belvimex.xy.common.engine.hospital.bean.Team;
import com.belvimex.xy.common.engine.hospital.callback.TeamCallback;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.patient.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class CellDoctorTeamDetail extends CellXiaojingBase {
    private int teamId;
    String teamName;
    PullToRefreshScrollView scrollView;
    TextView introduceView;
    ListView membersList;
    /**
     * Row descriptions the adapter is built from. Each successful load clears this list and
     * refills it in place.
     */
    List<AdapterRow> items = new ArrayList<AdapterRow>();
    SimpleModeAdapter adapter;
    /**
     * The latest loaded team; row clicks index into its user list.
     */
    Team team;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_doctor_team);
        // A missing extra gives 0.
        teamId = getIntent().getIntExtra("team_id", 0);
        teamName = getIntent().getStringExtra("name");
        scrollView = (PullToRefreshScrollView) findViewById(R.id.prs_all);
        introduceView = (TextView) findViewById(R.id.tv_inruduction);
        membersList = (ListView) findViewById(R.id.lv_team_members);
        membersList.setFocusable(false);
        // The title is the name extra followed by "的团队". A missing name gives "null的团队" through
        // string concatenation.
        TitleBarHelper.setupTitleWithRight(this, teamName + "的团队", "", null);

        // Retry on the empty view reloads the team with the progress dialog.
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadTeam(true);
            }
        });

        // Pull mode is set to DISABLED before the helper configures the view. The refresh handlers
        // below only update the last-updated label and never call loadTeam.
        scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        PullRefreshHelper.setupPullRefresh(this, scrollView);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                String l = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(l);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                String l = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(l);
            }
        });
        loadTeam(true);
    }

    /**
     * Requests the team for teamId and renders the result on the UI thread. With showProgress
     * false the dialog stays null; every call in this class passes true, so the callback always
     * has a dialog to dismiss.
     */
    final void loadTeam(boolean showProgress) {
        final LoadingDialog dialog;
        if (showProgress) {
            dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
            dialog.show();
        }
        else {
            dialog = null;
        }
        HospitalTasks.getInstance().queueTeam(teamId, new TeamCallback() {
            @Override
            public void onTeamResult(final RequestContentResult<Team> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed before the result is examined, so it closes on
                        // both success and failure.
                        dialog.dismiss();
                        if (result.getResultCode().isSuccess()) {
                            scrollView.setVisibility(View.VISIBLE);
                            EmptyViewHelper.hideEmptyView(CellDoctorTeamDetail.this);
                            team = result.getContent();
                            introduceView.setText(team.getTeam_introduce());

                            // Rows from an earlier load are dropped before rebuilding, so a reload
                            // does not duplicate members.
                            items.clear();

                            List<Letterdoctor> doctors = team.getUser();
                            if (StringUtils2.isNotEmpty(doctors)) {
                                for (int i = 0; i < doctors.size(); i++) {
                                    Letterdoctor doctor = doctors.get(i);
                                    // One row per doctor, in the team's user order, built on the
                                    // doctor_list_item layout. Each AdapterItem binds one view id
                                    // to a value or a visibility.
                                    AdapterRow item = new AdapterRow();
                                    item.setLayoutId(R.layout.doctor_list_item);
                                    List<AdapterItem> mItems = new ArrayList<AdapterItem>();

                                    // The row's head view is hidden for every doctor.
                                    AdapterItem indexItem = new AdapterItem();
                                    indexItem.setViewId(R.id.list_item_head);
                                    indexItem.setVisibility(View.GONE);
                                    mItems.add(indexItem);

                                    ImageItem portraitImageItem = new ImageItem();
                                    portraitImageItem.setViewId(R.id.portrait_imageview);
                                    // ImageSource is an inner class, so it needs an enclosing
                                    // ImageItem instance. A separate new ImageItem plays that role
                                    // here, not portraitImageItem.
                                    ImageItem.ImageSource mImageSource = new ImageItem().new ImageSource();

                                    HeadIcon icon = doctor.getIcon();
                                    // The URL is set only when the doctor has an icon with a
                                    // non-empty image_url_10; otherwise the source carries no URL.
                                    if (icon != null && StringUtils2.isNotEmpty(icon.getImage_url_10())) {
                                        mImageSource.setUrl(icon.getImage_url_10());
                                    }
                                    portraitImageItem.setImageSource(mImageSource);
                                    mItems.add(portraitImageItem);
                                    TextItem nameItem = new TextItem();
                                    nameItem.setViewId(R.id.doctor_name);
                                    nameItem.setText(doctor.getNickname());
                                    mItems.add(nameItem);

                                    ImageItem imgItem = new ImageItem();
                                    imgItem.setViewId(R.id.attendingImg);
                                    imgItem.setVisibility(View.GONE);
                                    mItems.add(imgItem);

                                    TextItem docTitleItem = new TextItem();
                                    docTitleItem.setViewId(R.id.attending);
                                    docTitleItem.setText(doctor.getDoctor_title());
                                    mItems.add(docTitleItem);

                                    ImageItem imgItem2 = new ImageItem();
                                    imgItem2.setViewId(R.id.imageView2);
                                    // Only attending_physician equal to 1 shows imageView2; 0 or
                                    // any other value hides it.
                                    if (doctor.getAttending_physician() == 1) {
                                        imgItem2.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        imgItem2.setVisibility(View.GONE);
                                    }
                                    mItems.add(imgItem2);

                                    TextItem hosNameItem = new TextItem();
                                    hosNameItem.setViewId(R.id.doctor_hospital);
                                    hosNameItem.setText(doctor.getDep_name());
                                    mItems.add(hosNameItem);
                                    TextItem depItem = new TextItem();
                                    depItem.setViewId(R.id.departments);
                                    // The department text is set only when the department exists
                                    // and has a non-empty name; otherwise that item carries no
                                    // text.
                                    if (doctor.getDepartment() != null && StringUtils2.isNotEmpty(doctor.getDepartment().getDep_name())) {
                                        depItem.setText(doctor.getDepartment().getDep_name());
                                    }
                                    mItems.add(depItem);
                                    TextItem attendingItem = new TextItem();
                                    attendingItem.setViewId(R.id.attending_tv);
                                    // The label is "主治:" followed by the expertise; a null
                                    // expertise yields "主治:null".
                                    attendingItem.setText("主治:" + doctor.getExpertise());
                                    mItems.add(attendingItem);
                                    item.setItems(mItems);
                                    items.add(item);
                                }
                                // The adapter is created once, over items; later loads that have
                                // doctors only notify it that the list was refilled.
                                if (adapter == null) {
                                    AdapterBuilder builder = new AdapterBuilder();
                                    builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                                        @Override
                                        public void onClick(View adapterView, View view, ViewGroup viewGroup, int i) {
                                            Intent intent = new Intent(CellDoctorTeamDetail.this, CellDoctorDetail.class);
                                            // The tapped index i selects from team.getUser() at
                                            // tap time. This matches the row order because the
                                            // rows were built from that list in order: tapping row
                                            // 0 opens CellDoctorDetail with the first user's uid
                                            // as "doctorId".
                                            intent.putExtra("doctorId", team.getUser().get(i).getUid());
                                            startActivity(intent);
                                        }
                                    });
                                    adapter = new SimpleModeAdapter(CellDoctorTeamDetail.this, items, builder);
                                    membersList.setAdapter(adapter);
                                }
                                else {
                                    adapter.notifyDataSetChanged();
                                }

                            }
                        }
                        else {
                            // On failure the whole scroll view is hidden and the empty view is
                            // shown; its retry calls loadTeam(true).
                            scrollView.setVisibility(View.GONE);
                            EmptyViewHelper.showEmptyView(CellDoctorTeamDetail.this);
                        }
                    }
                });
            }

        });
    }

}
