/*
 * Lets the user type a city name, runs a search when Enter is released, and lists the matches;
 * tapping a match returns its name and area id with RESULT_OK, which CellLocationCity passes on as
 * its own result. The match list in cities and the row list in historyItems are rebuilt together
 * from the same search result, so a row's index is also its index into cities. The adapter is
 * created on the first search that finds matches. Later searches refill the same row list and only
 * call notifyDataSetChanged. A clear icon follows whether the field holds text, and cancel closes
 * the screen without setting a result.
 */
package com.belvimex.xy.patient.ui.cell.locationcity;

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

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.locationcity.CityLocator;
import com.belvimex.xy.common.engine.locationcity.bean.Lettercity;
import com.belvimex.xy.common.engine.locationcity.bean.SearchCity;
import com.belvimex.xy.common.engine.locationcity.callback.SearchCityCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.patient.R;

import java.util.ArrayList;
import java.util.List;

public class CellLocationSearch extends CellXiaojingBase {
    EditText searchInput;
    ListView resultList;
    ImageView clearButton;
    private TextView cancelButton;
    /**
     * Matches from the last search that found at least one city; the row click handler reads names
     * and ids from here.
     */
    List<Lettercity> cities;
    List<AdapterRow> historyItems;
    /**
     * Created on the first search that finds matches and reused after that.
     */
    SimpleModeAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.cell_location_search);
        resultList = (ListView)this.findViewById(R.id.lv_citys);
        searchInput = (EditText)this.findViewById(R.id.et_search_info);
        clearButton = (ImageView)this.findViewById(R.id.iv_clear);
        clearButton.setBackgroundResource(R.drawable.clear);
        cancelButton = (TextView)findViewById(R.id.tv_cancel);
         cancelButton.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
        searchInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int i, KeyEvent keyEvent) {
			    // Matching only ACTION_UP keeps one Enter press, which sends both a down and an up
			    // event, from starting two searches.
			    if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == keyEvent.ACTION_UP) {
			        hideKeyboard();
			        String input = searchInput.getText().toString().trim();
			        // Input is trimmed first, so text made only of spaces counts as empty.
			        if (input.length() > 0) {
	                    clearButton.setVisibility(View.VISIBLE);
			        	final LoadingDialog loadingDialog = new LoadingDialog(CellLocationSearch.this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellLocationSearch.this));
					    loadingDialog.show();
			        	CityLocator.getInstance().searchCity(input, new SearchCityCallback(){
							@Override
							public void onSearchResult(final RequestContentResult<SearchCity> result) {
								// The callback updates views, so its body is posted with
								// runOnUiThread.
								CellLocationSearch.this.runOnUiThread(new Runnable(){
									public void run() {
										if(result.getResultCode().isSuccess()){
											// A successful result with no content changes nothing
											// apart from dismissing the dialog.
											if(result.getContent() != null){
											    List<Lettercity> found = result.getContent().getLettercity();
											    // With no matches, a toast is shown and the previous
											    // matches and rows stay on screen, still in step.
											    if(found.size() == 0){
											        PluginBaseActivity.showToast("没有搜索到对应城市");
											    }else {
											        // cities is replaced only when there are matches,
											        // which keeps it in step with the rows rebuilt
											        // below.
											        cities = found;
	                                                if (historyItems == null) {
	                                                    historyItems = new ArrayList<AdapterRow>();
	                                                } else {
	                                                    // The existing list object is refilled, not
	                                                    // replaced, because later searches only notify the
	                                                    // adapter built from it.
	                                                    historyItems.clear();
	                                                }
	                                                // Each match gets one row using layout item_history,
	                                                // whose text view tv_history_info shows the city
	                                                // name.
	                                                for (int i = 0; i < cities.size(); i++) {
	                                                    AdapterRow row = new AdapterRow();
	                                                    row.setLayoutId(R.layout.item_history);
	                                                    List<AdapterItem> items = new ArrayList<AdapterItem>();
	                                                    TextItem historyInfo = new TextItem();
	                                                    historyInfo.setViewId(R.id.tv_history_info);
	                                                    historyInfo.setText(cities.get(i).getName());
	                                                    items.add(historyInfo);
	                                                    row.setItems(items);
	                                                    historyItems.add(row);
	                                                }
	                                                if(adapter == null){
	                                                    AdapterBuilder builder = new AdapterBuilder();
	                                                    builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
															@Override
															public void onClick(View view, View view1, ViewGroup viewGroup, int i) {
															    Intent intent = new Intent();
															    // These keys are the ones CellLocationCity reads in
															    // onActivityResult.
															    intent.putExtra("cityName", cities.get(i).getName());
															    intent.putExtra("cityCode", cities.get(i).getAreaid());
															    CellLocationSearch.this.setResult(RESULT_OK,intent);
	   												            CellLocationSearch.this.finish();
															}
														});
	                                                    adapter = new SimpleModeAdapter(CellLocationSearch.this, historyItems, builder);
	                                                    resultList.setAdapter(adapter);
	                                                }else {
	                                                  adapter.notifyDataSetChanged();
	                                                }
											    }
											}
										} else {
											PluginBaseActivity.showToast(ResultMessages.getMessage(result));
										}
										// Dismissed on every outcome, including failure and empty
										// or missing content.
										loadingDialog.dismiss();
									}
								});
							}
			        	});
			        }else {
			        	// Blank input is wiped and the clear icon hidden, and no search is run.
			        	searchInput.setText("");
			        	clearButton.setVisibility(View.GONE);
			        }
			    }
				// Returning false leaves the key event to the view's normal handling as well.
				return false;
			}
		});
        searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
			    // The button hides whenever the field is now empty; any other change shows it.
			    if (charSequence.length() == 0) {
                    clearButton.setVisibility(View.GONE);
			    }else {
	                clearButton.setVisibility(View.VISIBLE);
                }
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
        clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Emptying the field would also hide the icon through onTextChanged; the call
				// below hides it directly.
				searchInput.setText("");
				clearButton.setVisibility(View.GONE);
			}
		});
        cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// No result is set, so CellLocationCity, which acts only on RESULT_OK, stays open
				// unchanged.
				finish();
			}
		});

    }
}
