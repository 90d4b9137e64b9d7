/*
 * Searches doctors by typed text and lists the matches, handing the department code it was opened
 * with back to the caller when the user leaves. Pressing Enter with non-blank text shows a loading
 * dialog and sends one of two DocManager requests, chosen by whether depCode is empty. The
 * callback switches to the UI thread, replaces the shared doctors list and rebuilds the adapter
 * and row-click handler, or else shows the no-data layout or a toast. A text watcher and the clear
 * icon switch between the search and clear icons. The pull handlers in refreshListener repeat the
 * same request flow while moving pageNo.
 */
package com.belvimex.xy.patient.ui.cell.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.doctor.bean.Letterdoctor;
import com.belvimex.xy.common.ui.refresh.DoublePairUtil;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.engine.docmanage.callback.LetterdoctorListCallback;
import com.belvimex.xy.patient.ui.cell.doctor.adapter.SearchDoctorAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class CellDoctorSearchNum extends CellXiaojingBase {
    private TextView cancelView = null;
    EditText searchInput;
    ImageView searchIcon;
    ImageView clearIcon;
    ListView listView;
    /** 上一个界面传递过来的科室代码 */
    String depCode = null;
    /**
     * Each successful non-empty result and each tap on the clear icon builds a fresh adapter here
     * instead of updating the existing one.
     */
    SearchDoctorAdapter adapter;
    /** 存储所有医生列表信息 */
    List<Letterdoctor> doctors = new ArrayList<Letterdoctor>();
    /**
     * Reset to 1 by the clear icon and by pull-down, and increased by one on each pull-up.
     */
    int pageNo = 1;// 请求页码设置
    /** 经纬度 */
    private DoublePairUtil.ValuePair location = new DoublePairUtil.ValuePair();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_doctor_num_search);
        // The default no-data layout is shown from the start; only a non-empty result hides it.
        NoDataHelper.showDefaultNoData(this, null, null, null);
        // 找到模块主要控件对象
        listView = (ListView) findViewById(R.id.lv_citys);
        listView.setBackgroundResource(R.color.patient_background_color);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        searchIcon.setBackgroundResource(R.drawable.search);
        searchInput = (EditText) findViewById(R.id.et_search_info);
        clearIcon = (ImageView) findViewById(R.id.iv_clear);
        clearIcon.setBackgroundResource(R.drawable.clear);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
        // 对搜索输入框中添加按键事件进行处理
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // The keyboard is hidden before the input is checked, so it closes even when
                    // the text is blank.
                    CellDoctorSearchNum.this.hideKeyboard();
                    // The text is trimmed only for this emptiness check. The requests below read
                    // the field again untrimmed, so input "  li " passes the check and is sent as
                    // "  li ".
                    String input = searchInput.getText().toString().trim();
                    if (input.length() > 0) {
                        clearIcon.setVisibility(View.VISIBLE);
                        searchIcon.setVisibility(View.GONE);
                        // An empty depCode sends removeDoc with the query alone; any other value
                        // sends updateDoc with depCode as well. depCode comes from the "dep_code"
                        // extra read in onCreate and must be non-null here, since equals is called
                        // on it.
                        if (depCode.equals("")) {
                            // The dialog is final so that the anonymous callback can dismiss it
                            // once the result arrives.
                            final LoadingDialog dialog = new LoadingDialog(CellDoctorSearchNum.this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellDoctorSearchNum.this));
                            dialog.show();
                            DocManager.getInstance().removeDoc(searchInput.getText().toString(), new LetterdoctorListCallback() {

                                @Override
                                public void onResult(final RequestContentResult<List<Letterdoctor>> result) {
                                    // Views may be touched only on the UI thread. runOnUiThread
                                    // posts the update there, or runs it at once if already on it,
                                    // whichever thread delivers the result.
                                    runOnUiThread(new Runnable() {
                                        public void run() {

                                            if (result.getResultCode().isSuccess()) {
                                                // The shared field now points at the returned list;
                                                // the earlier list is dropped, not merged.
                                                doctors = result.getContent();
                                                // A list that fails this check takes the no-data
                                                // branch: the list view is hidden and the no-data
                                                // layout is shown.
                                                if (StringUtils2.isNotEmpty(doctors)) {
                                                    listView.setVisibility(View.VISIBLE);
                                                    NoDataHelper.hideNoDataLayout(CellDoctorSearchNum.this);
                                                    EmptyViewHelper.hideEmptyView(CellDoctorSearchNum.this);
                                                    // A fresh adapter over the new list replaces the old
                                                    // one, and the click handler is installed again with
                                                    // it.
                                                    adapter = new SearchDoctorAdapter(CellDoctorSearchNum.this, doctors, R.layout.search_doctor_list_item);
                                                    listView.setAdapter(adapter);
                                                    adapter.notifyDataSetChanged();
                                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                                                            Intent intent = new Intent();
                                                            // position indexes the doctors field as it is at tap
                                                            // time, which is the list this adapter shows.
                                                            // Tapping the third row reads
                                                            // doctors.get(2).getUid() and passes it as
                                                            // "doctorId" to CellDoctorDetail.
                                                            intent.putExtra("doctorId", doctors.get(position).getUid());
                                                            intent.setClass(CellDoctorSearchNum.this, CellDoctorDetail.class);
                                                            startActivity(intent);
                                                        }
                                                    });

                                                } else {
                                                    // For an empty result the list view is hidden, so
                                                    // rows from an earlier search disappear behind the
                                                    // no-data layout.
                                                    listView.setVisibility(View.GONE);
                                                    NoDataHelper.showNoDataLayout(CellDoctorSearchNum.this);
                                                    EmptyViewHelper.hideEmptyView(CellDoctorSearchNum.this);
                                                }
                                            }
                                            else {
                                                // On failure nothing else changes: the previous
                                                // list, adapter and doctors stay as they were, and
                                                // only a toast with the result's message appears.
                                                PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                            }
                                            // The dialog is dismissed last, after whichever branch
                                            // ran, so it closes on success, on an empty result and
                                            // on failure alike.
                                            dialog.dismiss();
                                        }
                                    });

                                }

                            });
                        }
                        else {
                            // Same flow as the branch above, except that updateDoc is called with
                            // depCode before the query text.
                            final LoadingDialog dialog = new LoadingDialog(CellDoctorSearchNum.this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellDoctorSearchNum.this));
                            dialog.show();
                            DocManager.getInstance().updateDoc(depCode, searchInput.getText().toString(), new LetterdoctorListCallback() {

                                @Override
                                public void onResult(final RequestContentResult<List<Letterdoctor>> result) {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (result.getResultCode().isSuccess()) {
                                                // As in the other branch, the result list replaces
                                                // doctors as a whole.
                                                doctors = result.getContent();
                                                if (StringUtils2.isNotEmpty(doctors)) {
                                                    listView.setVisibility(View.VISIBLE);
                                                    NoDataHelper.hideNoDataLayout(CellDoctorSearchNum.this);
                                                    EmptyViewHelper.hideEmptyView(CellDoctorSearchNum.this);
                                                    adapter = new SearchDoctorAdapter(CellDoctorSearchNum.this, doctors, R.layout.search_doctor_list_item);
                                                    listView.setAdapter(adapter);
                                                    adapter.notifyDataSetChanged();
                                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                                                            Intent intent = new Intent();
                                                            // position indexes the list assigned just above, in
                                                            // the same order the adapter shows it.
                                                            intent.putExtra("doctorId", doctors.get(position).getUid());
                                                            intent.setClass(CellDoctorSearchNum.this, CellDoctorDetail.class);
                                                            startActivity(intent);
                                                        }
                                                    });

                                                } else {
                                                    listView.setVisibility(View.GONE);
                                                    NoDataHelper.showNoDataLayout(CellDoctorSearchNum.this);
                                                    EmptyViewHelper.hideEmptyView(CellDoctorSearchNum.this);
                                                }
                                            }
                                            else {
                                                PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                            }
                                            // The dialog closes here whatever the outcome.
                                            dialog.dismiss();
                                        }
                                    });

                                }

                            });
                        }
                    }
                    else {
                        // Blank input such as "   " trims to "". The field is emptied, no request
                        // is sent, and the search icon comes back.
                        searchInput.setText("");
                        clearIcon.setVisibility(View.GONE);
                        searchIcon.setVisibility(View.VISIBLE);
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText's own Enter
                // handling still runs after the search starts.
                return false;
            }
        });

        location = DoublePairUtil.ValuePair.create(0.0, 0.0);
        // 对输入框内容进行改变监听
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field shows the search icon again, however it was emptied. Typing
                // always shows the clear icon.
                if (s.length() == 0) {
                    clearIcon.setVisibility(View.GONE);
                    searchIcon.setVisibility(View.VISIBLE);
                }
                else {
                    clearIcon.setVisibility(View.VISIBLE);
                    searchIcon.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        // Clear resets everything a search built: the text, the page counter, the list contents
        // and the adapter.
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text also fires the watcher, which already swaps the icons; the
                // last two lines of this handler set the same state again.
                searchInput.setText("");
                pageNo = 1;
                // clear() empties, in place, the list object that doctors refers to. After a
                // search, this is the list the result delivered.
                doctors.clear();
                // Setting an adapter over the emptied list makes the list view show zero rows.
                adapter = new SearchDoctorAdapter(CellDoctorSearchNum.this, doctors, R.layout.search_doctor_list_item);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                        Intent intent = new Intent();
                        intent.putExtra("doctorId", doctors.get(position).getUid());
                        intent.setClass(CellDoctorSearchNum.this, CellDoctorDetail.class);
                        startActivity(intent);
                    }
                });
                clearIcon.setVisibility(View.GONE);
                searchIcon.setVisibility(View.VISIBLE);
            }
        });

        // Cancel gives depCode back to the caller with RESULT_OK and finishes. The Back key in
        // onKeyDown returns the same result.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("dep_code", depCode);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // 获取搜索科室的代码信息
        depCode = getIntent().getStringExtra("dep_code");

    }

    /**
     * Only the first Back event of a press (repeat count 0) finishes with the result. Repeats
     * while the key is held, and all other keys, go to the superclass. Returns true when it
     * handled Back, which consumes the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnBoolean = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Intent intent = new Intent();
            intent.putExtra("dep_code", depCode);
            this.setResult(RESULT_OK, intent);
            this.finish();
            returnBoolean = true;
        }
        else {
            returnBoolean = super.onKeyDown(keyCode, event);
        }
        return returnBoolean;
    }

    // 下拉刷新以及上拉加载更多模块
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The refresh header's last-updated label shows the current date and time,
            // abbreviated.
            String label = DateUtils.formatDateTime(CellDoctorSearchNum.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // The page is reset before the request. The list is left as it is; a result replaces it.
            pageNo = 1;
            // Same depCode choice as in the Enter handler: empty means removeDoc with the text
            // only.
            if (depCode.equals("")) {
                final LoadingDialog dialog = new LoadingDialog(CellDoctorSearchNum.this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellDoctorSearchNum.this));
                dialog.show();
                // The text is sent exactly as typed, untrimmed.
                DocManager.getInstance().removeDoc(searchInput.getText().toString(), new LetterdoctorListCallback() {

                    @Override
                    public void onResult(final RequestContentResult<List<Letterdoctor>> result) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (result.getResultCode().isSuccess()) {
                                    doctors = result.getContent();
                                    if (StringUtils2.isNotEmpty(doctors)) {
                                        listView.setVisibility(View.VISIBLE);
                                        NoDataHelper.hideNoDataLayout(CellDoctorSearchNum.this);
                                        EmptyViewHelper.hideEmptyView(CellDoctorSearchNum.this);
                                        adapter = new SearchDoctorAdapter(CellDoctorSearchNum.this, doctors, R.layout.search_doctor_list_item);
                                        listView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                                                Intent intent = new Intent();
                                                intent.putExtra("doctorId", doctors.get(position).getUid());
                                                intent.setClass(CellDoctorSearchNum.this, CellDoctorDetail.class);
                                                startActivity(intent);
                                            }
                                        });

                                    } else {
                                        listView.setVisibility(View.GONE);
                                        NoDataHelper.showNoDataLayout(CellDoctorSearchNum.this);
                                        EmptyViewHelper.hideEmptyView(CellDoctorSearchNum.this);
                                    }
                                }
                                else {
                                    // On failure, the list shown before the pull stays on screen.
                                    PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                }
                                // The dialog is dismissed on every outcome.
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
            else {
                final LoadingDialog dialog = new LoadingDialog(CellDoctorSearchNum.this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellDoctorSearchNum.this));
                dialog.show();
                // Department-scoped variant, which passes depCode before the text.
                DocManager.getInstance().updateDoc(depCode, searchInput.getText().toString(), new LetterdoctorListCallback() {

                    @Override
                    public void onResult(final RequestContentResult<List<Letterdoctor>> result) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (result.getResultCode().isSuccess()) {
                                    doctors = result.getContent();
                                    if (StringUtils2.isNotEmpty(doctors)) {
                                        listView.setVisibility(View.VISIBLE);
                                        NoDataHelper.hideNoDataLayout(CellDoctorSearchNum.this);
                                        EmptyViewHelper.hideEmptyView(CellDoctorSearchNum.this);
                                        adapter = new SearchDoctorAdapter(CellDoctorSearchNum.this, doctors, R.layout.search_doctor_list_item);
                                        listView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                                                Intent intent = new Intent();
                                                intent.putExtra("doctorId", doctors.get(position).getUid());
                                                intent.setClass(CellDoctorSearchNum.this, CellDoctorDetail.class);
                                                startActivity(intent);
                                            }
                                        });

                                    } else {
                                        listView.setVisibility(View.GONE);
                                        NoDataHelper.showNoDataLayout(CellDoctorSearchNum.this);
                                        EmptyViewHelper.hideEmptyView(CellDoctorSearchNum.this);
                                    }
                                }
                                else {
                                    PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                }
                                dialog.dismiss();
                            }
                        });
                    }

                });
            }

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(CellDoctorSearchNum.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // pageNo is incremented before the request, so two pull-ups take it from 1 to 3; clear
            // or pull-down sets it back to 1.
            pageNo++;
            if (depCode.equals("")) {
                final LoadingDialog dialog = new LoadingDialog(CellDoctorSearchNum.this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellDoctorSearchNum.this));
                dialog.show();
                DocManager.getInstance().removeDoc(searchInput.getText().toString(), new LetterdoctorListCallback() {

                    @Override
                    public void onResult(final RequestContentResult<List<Letterdoctor>> result) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (result.getResultCode().isSuccess()) {
                                    // The returned list becomes the whole of doctors, so rows from
                                    // earlier pages are replaced rather than appended.
                                    doctors = result.getContent();
                                    if (StringUtils2.isNotEmpty(doctors)) {
                                        listView.setVisibility(View.VISIBLE);
                                        NoDataHelper.hideNoDataLayout(CellDoctorSearchNum.this);
                                        EmptyViewHelper.hideEmptyView(CellDoctorSearchNum.this);
                                        adapter = new SearchDoctorAdapter(CellDoctorSearchNum.this, doctors, R.layout.search_doctor_list_item);
                                        listView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                                                Intent intent = new Intent();
                                                intent.putExtra("doctorId", doctors.get(position).getUid());
                                                intent.setClass(CellDoctorSearchNum.this, CellDoctorDetail.class);
                                                startActivity(intent);
                                            }
                                        });

                                    } else {
                                        listView.setVisibility(View.GONE);
                                        NoDataHelper.showNoDataLayout(CellDoctorSearchNum.this);
                                        EmptyViewHelper.hideEmptyView(CellDoctorSearchNum.this);
                                    }
                                }
                                else {
                                    PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                }
                                // As in the other handlers, the dialog closes whatever the
                                // outcome.
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
            else {

                final LoadingDialog dialog = new LoadingDialog(CellDoctorSearchNum.this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellDoctorSearchNum.this));
                dialog.show();
                // Department-scoped request, with the same result handling as every other callback
                // in this class.
                DocManager.getInstance().updateDoc(depCode, searchInput.getText().toString(), new LetterdoctorListCallback() {

                    @Override
                    public void onResult(final RequestContentResult<List<Letterdoctor>> result) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (result.getResultCode().isSuccess()) {
                                    doctors = result.getContent();
                                    if (StringUtils2.isNotEmpty(doctors)) {
                                        listView.setVisibility(View.VISIBLE);
                                        NoDataHelper.hideNoDataLayout(CellDoctorSearchNum.this);
                                        EmptyViewHelper.hideEmptyView(CellDoctorSearchNum.this);
                                        adapter = new SearchDoctorAdapter(CellDoctorSearchNum.this, doctors, R.layout.search_doctor_list_item);
                                        listView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                                                Intent intent = new Intent();
                                                // The row position indexes the list assigned just
                                                // above.
                                                intent.putExtra("doctorId", doctors.get(position).getUid());
                                                intent.setClass(CellDoctorSearchNum.this, CellDoctorDetail.class);
                                                startActivity(intent);
                                            }
                                        });

                                    } else {
                                        listView.setVisibility(View.GONE);
                                        NoDataHelper.showNoDataLayout(CellDoctorSearchNum.this);
                                        EmptyViewHelper.hideEmptyView(CellDoctorSearchNum.this);
                                    }
                                }
                                else {
                                    PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                }
                                dialog.dismiss();
                            }
                        });
                    }

                });
            }
        }
    };
}
