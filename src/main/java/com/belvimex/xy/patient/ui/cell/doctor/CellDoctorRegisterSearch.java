/*
 * Keeps past search keywords in the "HISTORY" shared preferences and lets the user type a new
 * keyword or pick a past one. The chosen keyword goes back to the caller as the "keyWord" extra
 * and the activity finishes. The preferences hold a count under "total" and one string per slot
 * under "history0", "history1" and so on. saveHistory writes that layout from the in-memory
 * history list, and refreshList reads it back and rebuilds the rows. Both ways of picking a
 * keyword move it to the front before saving, so history stays ordered from most recent.
 */
package com.belvimex.xy.patient.ui.cell.doctor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.patient.R;

import java.util.ArrayList;
import java.util.List;

public class CellDoctorRegisterSearch extends CellXiaojingBase {

	private ListView doctorList;
	private SimpleModeAdapter adapter;
	/**
	 * Rows shown in the list, one per history entry and in the same order, so a clicked row's
	 * position is also its index in history.
	 */
	private List<AdapterRow> items = new ArrayList<AdapterRow>();
	ImageView searchIcon;
	EditText searchInput;
	ImageView clearIcon;
	private TextView cancelView;
	private TextView clearHistoryView;
	SharedPreferences historyPrefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * In-memory history, most recent first; its order is the order written to the numbered
	 * preference slots.
	 */
	List<String> history = new ArrayList<String>();
	int resultCode;

	/**
	 * Appends each stored entry to history, then rebuilds items from all of history; a missing
	 * slot reads as the empty string. The first call builds the adapter with its click handler.
	 * items is refilled in place rather than reassigned, so later calls only notify that adapter.
	 */
	final void refreshList() {
		int counts = historyPrefs.getInt("total", 0);
		for (int i = 0; i < counts; i++) {
			history.add(historyPrefs.getString("history" + i, ""));
		}
		items.clear();
		for (final String key : history) {
			final AdapterRow adapterRow = new AdapterRow();
			adapterRow.setLayoutId(R.layout.item_history);

			List<AdapterItem> rowItems = new ArrayList<AdapterItem>();

			final TextItem item = new TextItem();
			item.setViewId(R.id.tv_history_info);
			item.setText(key);
			rowItems.add(item);

			adapterRow.setItems(rowItems);
			items.add(adapterRow);
		}
		if (adapter == null) {
			AdapterBuilder adapterBuilder = new AdapterBuilder();

			adapterBuilder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
				@Override
				public void onClick(final View parent, final View convertView, final ViewGroup viewGroup,
										final int position) {
					Intent intent = new Intent();
					intent.putExtra("keyWord", history.get(position));
					setResult(resultCode, intent);
					String key = history.get(position);
					// Moves the chosen entry to the front by shifting the entries before it back
					// one slot. For example, with [a, b, c] and c clicked at index 2, the loop
					// gives [a, a, b] and the final set gives [c, a, b]. Entries after it keep
					// their places.
					int index = history.indexOf(key);
					for (int i = index; i > 0; i--) {
						history.set(i, history.get(i - 1));
					}
					history.set(0, key);
					saveHistory();
					finish();
				}
			});

			adapter = new SimpleModeAdapter(this, items, adapterBuilder);
			doctorList.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Writes the count, then one slot per entry. Slots beyond the new count keep their old values
	 * but are not read, since refreshList stops at total.
	 */
	final void saveHistory() {
		prefsEditor = historyPrefs.edit();
		prefsEditor.putInt("total",history.size());
		for (int i = 0; i < history.size(); i++) {
			prefsEditor.putString("history" + i, history.get(i));
		}
		prefsEditor.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 reloads the history list.
		if (requestCode == 0) {
			refreshList();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_doctor_register_search);
		doctorList = (ListView) findViewById(R.id.lv_doctors);
		searchIcon = (ImageView) findViewById(R.id.iv_search);
		searchIcon.setBackgroundResource(R.drawable.search_small);
		searchInput = (EditText) findViewById(R.id.et_search_info);
		clearIcon = (ImageView) findViewById(R.id.iv_clear);
		clearIcon.setBackgroundResource(R.drawable.clear);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		cancelView.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
		clearHistoryView = (TextView) findViewById(R.id.tv_clear_history);
		clearHistoryView.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
		clearHistoryView.setBackgroundResource(R.drawable.common_white_button_selector);
		clearHistoryView.setGravity(Gravity.CENTER);


		// 修改上次搜索填过来的数据
		String keyword = getIntent().getStringExtra("keyWord");
		// A missing extra becomes the empty string, so the length checks below never see null.
		keyword = keyword == null ? "" : keyword;
		searchInput.setText(keyword);
		// 更新searchIcon和cleanIcon的状态
		if (keyword.length() > 0) {
			clearIcon.setVisibility(View.VISIBLE);
			searchIcon.setVisibility(View.GONE);
			// 把光标移到输入框文字后面
			searchInput.setSelection(keyword.length());
		} else {
			clearIcon.setVisibility(View.GONE);
			searchIcon.setVisibility(View.VISIBLE);
		}

		searchInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
				// 按键是“Enter”键或者为回车键时，执行搜索操作
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// Acts only on key release, so one press runs the search once. Returning false
					// leaves the event unconsumed.
					if (event.getAction() == KeyEvent.ACTION_UP) {
						hideKeyboard();
						String keyword = searchInput.getText().toString().trim();
						if (keyword.length() > 0) {
							clearIcon.setVisibility(View.VISIBLE);
							searchIcon.setVisibility(View.GONE);
							// A new keyword is inserted at the front. An existing one is moved to
							// the front with the same shifting as a row click, so this path adds
							// no second copy.
							if (!history.contains(keyword)) {
								history.add(0, keyword);
								saveHistory();
							} else {
								int index = history.indexOf(keyword);
								for (int i = index; i > 0; i--) {
									history.set(i, history.get(i - 1));
								}
								history.set(0, keyword);
								saveHistory();
							}
							Intent intent = new Intent();
							intent.putExtra("keyWord", keyword);
							setResult(resultCode, intent);
							finish();
						} else {
							// Input that is blank or only spaces just clears the box and keeps the
							// activity open.
							searchInput.setText("");
							clearIcon.setVisibility(View.GONE);
							searchIcon.setVisibility(View.VISIBLE);
						}
					}
				}
				return false;
			}
		});
		// 监听文本框内容改变事件
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 根据文本框内容是否为空来设置searchBtn和clearBtn的visibility
				if (s.length() == 0) {
					clearIcon.setVisibility(View.GONE);
					searchIcon.setVisibility(View.VISIBLE);
				} else {
					clearIcon.setVisibility(View.VISIBLE);
					searchIcon.setVisibility(View.GONE);
				}
			}
		});

		clearIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchInput.setText("");
				clearIcon.setVisibility(View.GONE);
				searchIcon.setVisibility(View.VISIBLE);
			}
		});

		cancelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		clearHistoryView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears every stored key, then the in-memory list. refreshList then reads a total
				// of 0 and shows no rows.
				prefsEditor = historyPrefs.edit();
				prefsEditor.clear();
				prefsEditor.commit();
				history.clear();
				refreshList();
			}
		});

		// Opened here, before refreshList, which reads it straight away.
		historyPrefs = getSharedPreferences("HISTORY", 0);

		refreshList();

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听返回键回退操作
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Back sets the result code with no data, so the caller receives no keyword.
			setResult(resultCode);
		}

		return super.onKeyDown(keyCode, event);
	}

}
