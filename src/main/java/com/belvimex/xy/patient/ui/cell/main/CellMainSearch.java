/*
 * A search screen. It fills the field from the "keyWord" intent extra, shows either the clear
 * button or the search icon depending on whether the field has text, and runs a search when Enter
 * is released. Each search empties the result container and raises a sequence number. The callback
 * moves to the UI thread and drops any result whose number is no longer the latest, so only the
 * newest search draws. On success, result type 1, 2 or 3 adds a LaySearchDisease,
 * LaySearchHosiptal or LaySearchDoctor to the container and starts its load. Any other type shows
 * the no-data layout, and a failed request shows the empty view.
 */
package com.belvimex.xy.patient.ui.cell.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.search.SearchManager;
import com.belvimex.xy.patient.engine.search.bean.SearchResultType;
import com.belvimex.xy.patient.engine.search.callback.SearchCallback;

public class CellMainSearch extends CellXiaojingBase {

	EditText searchInput;

	ImageView clearButton, searchIcon;

	LinearLayout resultContainer;

	private ImageView backButton;

	/**
	 * Raised and compared only on the UI thread, in the key listener and in the runOnUiThread
	 * block, so it needs no locking.
	 */
	private int searchSeq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_main_search);
		
		NoDataHelper.showDefaultNoData(this, null, null, null);
		EmptyViewHelper.setRetryListener(this, null);
		
		backButton = (ImageView)findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {	

			@Override
			public void onClick(View arg0) {
				finish();				
			}
		});
		
		resultContainer = (LinearLayout)findViewById(R.id.all);
		
		searchIcon = (ImageView) this.findViewById(R.id.iv_search);
		searchIcon.setBackgroundResource(R.drawable.search);
		
		searchInput = (EditText) findViewById(R.id.et_search_info);
		
		clearButton = (ImageView) findViewById(R.id.iv_clear);
		clearButton.setBackgroundResource(R.drawable.clear);
	
		String keyWord = getIntent().getStringExtra("keyWord");
		
		// A missing extra becomes "", so the length check below never sees null.
		if(keyWord==null)
			keyWord="";
		
		searchInput.setText(keyWord);
		if (keyWord.length() > 0) {
			clearButton.setVisibility(View.VISIBLE);
			searchIcon.setVisibility(View.GONE);
			// Puts the cursor after the prefilled keyword so typing continues at the end.
			searchInput.setSelection(keyWord.length());
		} else {
			clearButton.setVisibility(View.GONE);
			searchIcon.setVisibility(View.VISIBLE);
		}
		
		//回车搜索
		searchInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_UP acts, so one Enter press, which sends both a down and an up
				// event, starts exactly one search.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_UP) {
				    
				    hideKeyboard();
					// The text is trimmed, so text that is only spaces counts as empty and goes to
					// the reset branch below.
					final String s = searchInput.getText().toString().trim();
					if (s.length() > 0) {
					    
					    // Old results are removed right away, before the new response arrives.
					    // Until then the container stays empty.
					    resultContainer.removeAllViews();
					    // Example: searching "a" gets seq 1, then "ab" gets seq 2. If the reply
					    // for "a" arrives last, 1 != 2 and it is ignored.
					    final int seq = ++searchSeq;
					    
					    SearchManager.getInstance().search(s, new SearchCallback() {
                            @Override
                            public void onResult(final RequestContentResult<SearchResultType> rr) {
                                // The callback may run off the main thread, so all view changes
                                // are posted here.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (seq != searchSeq) {
                                            return;
                                        }
                                        
                                        
                                        if (rr.getResultCode().isSuccess()) {
                                            
                                            SearchResultType result = rr.getContent();
                                            // A successful reply with null content changes
                                            // nothing: the container stays empty and the no-data
                                            // and empty views keep their state.
                                            if (result != null) {
                                                switch (result.getType()) {
                                                    // Each known type first hides both the no-data and
                                                    // the empty views, then adds its own layout and
                                                    // starts it loading with the same trimmed keyword.
                                                    case 1:
                                                        NoDataHelper.hideNoDataLayout(CellMainSearch.this);
                                                        EmptyViewHelper.hideEmptyView(CellMainSearch.this);
                                                        LaySearchDisease laySearchDisease = new LaySearchDisease(CellMainSearch.this, s);
                                                        
                                                        resultContainer.addView(laySearchDisease);
                                                        laySearchDisease.reload();
                                                        break;
                                                        
                                                    case 2:
                                                        NoDataHelper.hideNoDataLayout(CellMainSearch.this);
                                                        EmptyViewHelper.hideEmptyView(CellMainSearch.this);
                                                        LaySearchHosiptal laySearchHosiptal = new LaySearchHosiptal(CellMainSearch.this, s);
                                                        
                                                        resultContainer.addView(laySearchHosiptal);
                                                        laySearchHosiptal.loadHospitals();
                                                        break;
                                                        
                                                    case 3:
                                                        NoDataHelper.hideNoDataLayout(CellMainSearch.this);
                                                        EmptyViewHelper.hideEmptyView(CellMainSearch.this);
                                                        LaySearchDoctor laySearchDoctor = new LaySearchDoctor(CellMainSearch.this, s);
                                                        resultContainer.addView(laySearchDoctor);
                                                        laySearchDoctor.loadDoctors();
                                                        break;
                                                        
                                                    // An unrecognised type counts as "no results" rather
                                                    // than as an error.
                                                    default:
                                                        NoDataHelper.showNoDataLayout(CellMainSearch.this);
                                                        EmptyViewHelper.hideEmptyView(CellMainSearch.this);
                                                }
                                            }
                                            
                                        }
                                        else {
                                            // A failed request hides the no-data layout and shows
                                            // the empty view instead. Its retry listener was set
                                            // to null in onCreate.
                                            NoDataHelper.hideNoDataLayout(CellMainSearch.this);
                                            EmptyViewHelper.showEmptyView(CellMainSearch.this);
                                        }
                                        
                                    }
                                });
                            }
                        });
                        
					} else {
						// Setting the text also fires onTextChanged, which toggles the same two
						// views, so these lines agree with the watcher.
						searchInput.setText("");
						clearButton.setVisibility(View.GONE);
						searchIcon.setVisibility(View.VISIBLE);

					}
					
					
					
				}
				// Returning false lets the key event go on to default handling even after a search
				// has started.
				return false;
			}
		});
		

		searchInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Any change that empties the field counts as cleared; every
				// other change, typing included, shows the clear button.
				if (s.length() == 0) {
					clearButton.setVisibility(View.GONE);
					searchIcon.setVisibility(View.VISIBLE);

				} else {
					clearButton.setVisibility(View.VISIBLE);
					searchIcon.setVisibility(View.GONE);
				

				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Emptying the field resets only the text and the icons. Results already in the container
		// stay.
		clearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchInput.setText("");
				clearButton.setVisibility(View.GONE);
				searchIcon.setVisibility(View.VISIBLE);
			}
		});
	}


}
