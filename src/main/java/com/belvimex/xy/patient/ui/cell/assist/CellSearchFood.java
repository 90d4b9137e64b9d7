/*
 * Lets the user search foods by name and hand the chosen one back to the caller. Tapping a row
 * ends the activity with RESULT_OK and the extras "food_id" and "food_type"; the cancel text ends
 * it with RESULT_OK and no extras. A LifeManager search is sent on three paths: a text change that
 * leaves non-empty text, the Enter key with non-blank text, and the empty view's retry button with
 * the stored keyword. Each response runs the same body on the UI thread: it replaces foods,
 * rebuilds the shared row list with one name row per food, and shows the content, the no-data
 * layout or the empty view. The adapter is built on the first successful response and only
 * notified afterwards.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.bean.PwEyFoods;
import com.belvimex.xy.patient.engine.life.callbacks.FoodsCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索餐品.
 */
public class CellSearchFood extends CellXiaojingBase {

    /**
     * Found by the id lv_citys in onCreate; it receives the adapter on the first successful
     * response.
     */
    ListView listView;
    private TextView cancelView;
    /**
     * Its text drives the icon swap, the keyword field and, through Enter, an explicit search.
     */
    EditText searchEdit;
    /**
     * Shown while the field is empty; swapped with clearIcon by the text watcher, the Enter
     * handler and the clear button.
     */
    ImageView searchIcon;
    ImageView clearIcon;
    /**
     * The container found by R.id.all; hidden whenever a response yields no foods or fails, so
     * that only the no-data layout or the empty view is seen.
     */
    View contentView;
    /**
     * Set by afterTextChanged to the full field text, and null until that first runs. The
     * text-change runnable compares its captured query against it, and the retry button searches
     * with it.
     */
    String keyword;
    /**
     * The list from the last applied successful response, or a new empty list when that response
     * had none. Click listeners read this field at click time, so they index into the newest list
     * even when their builder came from an earlier response.
     */
    List<PwEyFoods> foods = new ArrayList<PwEyFoods>();
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place; assigning a
     * new list would leave the adapter showing the old rows.
     */
    List<AdapterRow> items = new ArrayList<AdapterRow>();
    /**
     * Null until the first successful response on any path; that null check picks between creating
     * the adapter and notifying it.
     */
    SimpleModeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_search_food);
        // Prepares the no-data layout with null arguments; it is shown only for a successful
        // search that returns no foods.
        NoDataHelper.showDefaultNoData(CellSearchFood.this, null,
                null, null);
        // Repeats the search for the stored keyword. Unlike the text-change path, this response is
        // applied without comparing it with the current field text.
        EmptyViewHelper.setRetryListener(CellSearchFood.this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LifeManager.getInstance()
                                .searchFoods(
                                        keyword.toString(),
                                        new FoodsCallback() {
                                            @Override
                                            public void onFoodsLoaded(
                                                    final RequestContentResult<List<PwEyFoods>> result) {
                                                // The callback may arrive off the UI thread, so
                                                // list, field and visibility changes are posted
                                                // through runOnUiThread.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (result.getResultCode().isSuccess()) {
                                                            // Non-empty content is taken as the new list. Null
                                                            // or empty content is replaced by a new empty list,
                                                            // so foods is never null after this handler.
                                                            if (result.getContent() != null && result.getContent().size() > 0) {
                                                                foods = result.getContent();
                                                                contentView.setVisibility(View.VISIBLE);
                                                                NoDataHelper.hideNoDataLayout(CellSearchFood.this);
                                                                EmptyViewHelper.hideEmptyView(CellSearchFood.this);
                                                            } else {
                                                                // No foods: the content is hidden and the no-data
                                                                // layout shown, while the empty view stays hidden
                                                                // because the request itself succeeded.
                                                                foods = new ArrayList<PwEyFoods>();
                                                                contentView.setVisibility(View.GONE);
                                                                NoDataHelper.showNoDataLayout(CellSearchFood.this);
                                                                EmptyViewHelper.hideEmptyView(CellSearchFood.this);
                                                            }
                                                            // Cleared before rebuilding, so an empty result also
                                                            // removes the rows of the previous search.
                                                            items.clear();
                                                            if (StringUtils2.isNotEmpty(foods)) {
                                                                for (int i = 0; i < foods.size(); i++) {
                                                                    PwEyFoods food = foods.get(i);
                                                                    AdapterRow row = new AdapterRow();
                                                                    row.setLayoutId(R.layout.item_search_food);
                                                                    // This local list shadows the field of the same
                                                                    // name, so the finished row is added through
                                                                    // CellSearchFood.this.items.
                                                                    List<AdapterItem> items = new ArrayList<AdapterItem>();
                                                                    TextItem tv_food_name = new TextItem();
                                                                    tv_food_name.setViewId(R.id.tv_food_name);
                                                                    tv_food_name.setText(food.getFood_name());
                                                                    items.add(tv_food_name);
                                                                    row.setItems(items);
                                                                    CellSearchFood.this.items.add(row);
                                                                }
                                                            }
                                                            // A builder and click listener are made on every
                                                            // response, but only the one passed when the adapter
                                                            // is first created is used; later ones are dropped
                                                            // once notifyDataSetChanged runs.
                                                            AdapterBuilder builder = new AdapterBuilder();
                                                            builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                                                                @Override
                                                                public void onClick(View v, View itemView, ViewGroup parent,
                                                                                    final int position) {
                                                                    // foods.size() >= position + 1 means position <
                                                                    // size: with 3 foods, position 2 returns a result
                                                                    // and position 3 is ignored.
                                                                    if (foods != null && foods.size() >= (position + 1)) {
                                                                        PwEyFoods bean = foods.get(position);
                                                                        Intent intent = new Intent();
                                                                        intent.putExtra("food_id", bean.getId());
                                                                        intent.putExtra("food_type", bean.getFood_type());
                                                                        // The caller gets the food id and type; finish
                                                                        // closes the search right after the first valid tap.
                                                                        setResult(RESULT_OK, intent);
                                                                        finish();
                                                                    }
                                                                }
                                                            });
                                                            if (adapter == null) {
                                                                adapter = new SimpleModeAdapter(CellSearchFood.this, items, builder);
                                                                listView.setAdapter(adapter);
                                                            } else {
                                                                adapter.notifyDataSetChanged();
                                                            }
                                                        } else {
                                                            // Failure hides both the content and the no-data
                                                            // layout, so only the empty view and its retry
                                                            // button remain.
                                                            contentView.setVisibility(View.GONE);
                                                            NoDataHelper.hideNoDataLayout(CellSearchFood.this);
                                                            EmptyViewHelper.showEmptyView(CellSearchFood.this);
                                                        }
                                                    }
                                                });
                                            }
                                        });
                    }
                });
        // Views are looked up after the retry listener is registered; the listener reads them only
        // when the retry button is tapped.
        listView = (ListView) findViewById(R.id.lv_citys);
        listView.setBackgroundResource(R.color.patient_background_color);
        contentView = findViewById(R.id.all);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        searchIcon.setBackgroundResource(R.drawable.search);
        searchEdit = (EditText) findViewById(R.id.et_search_info);
        clearIcon = (ImageView) findViewById(R.id.iv_clear);
        clearIcon.setBackgroundResource(R.drawable.clear);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setTextColor(getResources().getColor(
                R.color.text_shallow_green_color));
        // Enter starts a search for the trimmed text, independent of the searches the text watcher
        // has already sent.
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of Enter is handled, so one key press leads to one request
                // rather than one each for press and release.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    hideKeyboard();
                    // Trimmed so that whitespace alone counts as empty: "  " gives length 0 and
                    // takes the else branch.
                    String str = searchEdit.getText().toString().trim();
                    if (str.length() > 0) {
                        // Non-blank input shows the clear icon before the request is sent.
                        clearIcon.setVisibility(View.VISIBLE);
                        searchIcon.setVisibility(View.GONE);
                        // Runs the same response body as the retry path. It applies whatever
                        // arrives, whatever the field holds by then.
                        LifeManager.getInstance().searchFoods(str.toString(),
                                new FoodsCallback() {
                                    @Override
                                    public void onFoodsLoaded(
                                            final RequestContentResult<List<PwEyFoods>> result) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (result.getResultCode().isSuccess()) {
                                                    if (result.getContent() != null && result.getContent().size() > 0) {
                                                        foods = result.getContent();
                                                        contentView.setVisibility(View.VISIBLE);
                                                        NoDataHelper.hideNoDataLayout(CellSearchFood.this);
                                                        EmptyViewHelper.hideEmptyView(CellSearchFood.this);
                                                    } else {
                                                        foods = new ArrayList<PwEyFoods>();
                                                        contentView.setVisibility(View.GONE);
                                                        NoDataHelper.showNoDataLayout(CellSearchFood.this);
                                                        EmptyViewHelper.hideEmptyView(CellSearchFood.this);
                                                    }
                                                    items.clear();
                                                    if (StringUtils2.isNotEmpty(foods)) {
                                                        for (int i = 0; i < foods.size(); i++) {
                                                            PwEyFoods food = foods.get(i);
                                                            AdapterRow row = new AdapterRow();
                                                            row.setLayoutId(R.layout.item_search_food);
                                                            List<AdapterItem> items = new ArrayList<AdapterItem>();
                                                            TextItem tv_food_name = new TextItem();
                                                            tv_food_name.setViewId(R.id.tv_food_name);
                                                            tv_food_name.setText(food.getFood_name());
                                                            items.add(tv_food_name);
                                                            row.setItems(items);
                                                            CellSearchFood.this.items.add(row);
                                                        }
                                                    }
                                                    AdapterBuilder builder = new AdapterBuilder();
                                                    builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                                                        @Override
                                                        public void onClick(View v, View itemView, ViewGroup parent,
                                                                            final int position) {
                                                            if (foods != null && foods.size() >= (position + 1)) {
                                                                PwEyFoods bean = foods.get(position);
                                                                Intent intent = new Intent();
                                                                intent.putExtra("food_id", bean.getId());
                                                                intent.putExtra("food_type", bean.getFood_type());
                                                                setResult(RESULT_OK, intent);
                                                                finish();
                                                            }
                                                        }
                                                    });
                                                    if (adapter == null) {
                                                        adapter = new SimpleModeAdapter(CellSearchFood.this, items, builder);
                                                        listView.setAdapter(adapter);
                                                    } else {
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                } else {
                                                    contentView.setVisibility(View.GONE);
                                                    NoDataHelper.hideNoDataLayout(CellSearchFood.this);
                                                    EmptyViewHelper.showEmptyView(CellSearchFood.this);
                                                }
                                            }
                                        });
                                    }
                                });
                    } else {
                        // Blank input such as "  " is wiped so the field is truly empty. This
                        // setText also fires the text watcher, which sets keyword to "" and sends
                        // no request.
                        searchEdit.setText("");
                        clearIcon.setVisibility(View.GONE);
                        searchIcon.setVisibility(View.VISIBLE);
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it as well.
                return false;
            }
        });
        // Both icons follow the field text on every edit, and each non-empty edit also sends a
        // search.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // The search icon returns whenever the field is now empty, however many
                // characters were removed.
                if (s.length() == 0) {
                    clearIcon.setVisibility(View.GONE);
                    searchIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.VISIBLE);
                    searchIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                // Stored before the empty check, so clearing the field sets keyword to "" and
                // invalidates every request still pending from this watcher.
                keyword = s.toString();
                // Every text change that leaves non-empty text sends its own request. The screen
                // shows only responses for the text currently in the field.
                if (StringUtils2.isNotEmpty(keyword)) {

                    // Captures the exact text this request was sent for, because keyword may be
                    // overwritten by later edits before the response arrives.
                    final String query = keyword;
                    LifeManager.getInstance().searchFoods(keyword.toString(),
                            new FoodsCallback() {
                                @Override
                                public void onFoodsLoaded(
                                        final RequestContentResult<List<PwEyFoods>> result) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Typing "ap" and then "app" sends two requests. If
                                            // the "ap" response arrives while keyword is "app", it
                                            // returns here untouched, and only the "app" response
                                            // updates the list.
                                            if (!query.equals(keyword)) {
                                                return;
                                            }
                                            // Past the check, the body matches the retry and Enter
                                            // paths.
                                            if (result.getResultCode().isSuccess()) {
                                                if (result.getContent() != null && result.getContent().size() > 0) {
                                                    foods = result.getContent();
                                                    contentView.setVisibility(View.VISIBLE);
                                                    NoDataHelper.hideNoDataLayout(CellSearchFood.this);
                                                    EmptyViewHelper.hideEmptyView(CellSearchFood.this);
                                                } else {
                                                    foods = new ArrayList<PwEyFoods>();
                                                    contentView.setVisibility(View.GONE);
                                                    NoDataHelper.showNoDataLayout(CellSearchFood.this);
                                                    EmptyViewHelper.hideEmptyView(CellSearchFood.this);
                                                }
                                                items.clear();
                                                if (StringUtils2.isNotEmpty(foods)) {
                                                    for (int i = 0; i < foods.size(); i++) {
                                                        PwEyFoods food = foods.get(i);
                                                        AdapterRow row = new AdapterRow();
                                                        row.setLayoutId(R.layout.item_search_food);
                                                        List<AdapterItem> items = new ArrayList<AdapterItem>();
                                                        TextItem tv_food_name = new TextItem();
                                                        tv_food_name.setViewId(R.id.tv_food_name);
                                                        tv_food_name.setText(food.getFood_name());
                                                        items.add(tv_food_name);
                                                        row.setItems(items);
                                                        CellSearchFood.this.items.add(row);
                                                    }
                                                }
                                                AdapterBuilder builder = new AdapterBuilder();
                                                builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                                                    @Override
                                                    public void onClick(View v, View itemView, ViewGroup parent,
                                                                        final int position) {
                                                        // position < foods.size() is required; for example,
                                                        // 2 foods accept positions 0 and 1.
                                                        if (foods != null && foods.size() >= (position + 1)) {
                                                            PwEyFoods bean = foods.get(position);
                                                            Intent intent = new Intent();
                                                            intent.putExtra("food_id", bean.getId());
                                                            intent.putExtra("food_type", bean.getFood_type());
                                                            setResult(RESULT_OK, intent);
                                                            finish();
                                                        }
                                                    }
                                                });
                                                // The first successful response on any of the three
                                                // paths creates the adapter; every later one
                                                // notifies it.
                                                if (adapter == null) {
                                                    adapter = new SimpleModeAdapter(CellSearchFood.this, items, builder);
                                                    listView.setAdapter(adapter);
                                                } else {
                                                    adapter.notifyDataSetChanged();
                                                }
                                            } else {
                                                // Failure shows the empty view; its retry button
                                                // repeats the search for keyword, which here equals
                                                // the query just sent.
                                                contentView.setVisibility(View.GONE);
                                                NoDataHelper.hideNoDataLayout(CellSearchFood.this);
                                                EmptyViewHelper.showEmptyView(CellSearchFood.this);
                                            }
                                        }
                                    });
                                }
                            });
                }
            }

        });
        // Clears the field by hand. setText("") fires the text watcher, which sets keyword to "",
        // so pending text-change responses are dropped and no new request is sent.
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
                // This must run after setText(""). These two lines reset the icons afterwards.
                clearIcon.setVisibility(View.GONE);
                searchIcon.setVisibility(View.VISIBLE);
            }
        });
        // Ends the search with RESULT_OK but no food extras, so the caller must check for
        // "food_id" before using it.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
