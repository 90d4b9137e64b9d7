/*
 * Grid screen for one album folder, backed by the shared LocalImageHelper of the current type. It
 * reloads the phone's images on creation, shows the chosen folder three per row, and toggles
 * entries in the helper's checked list, which other screens read too. Tapping an image either
 * opens the big-picture screen for a result or, in icon mode, opens the crop screen. The
 * activity's result tells its caller whether the user finished (RESULT_OK) or backed out.
 */
package com.belvimex.localaltum.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvimex.localaltum.R;
import com.belvimex.localaltum.common.LocalAlbumImageHelperManager;
import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.localaltum.common.LocalImageHelper.LocalFile;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 相册：显示一个文件夹的图片，勾选不超过可选数量的图片；type 为 modify_icon 时点选一张去裁剪头像
 */
public class LocalAlbumDetail extends PluginBaseActivity implements View.OnClickListener {

	private static final int REQUEST_BIG_PIC = 1;
	private static final String TYPE_MODIFY_ICON = "modify_icon";

	private LocalImageHelper helper;
	private List<LocalFile> currentFolder;
	/**
	 * Same list object the helper owns, so checks made here are seen by every screen using the
	 * helper.
	 */
	private List<LocalFile> checkedItems;
	private TextView finishView;
	private String finishButton = "完成";
	private String folder;
	private boolean modifyIcon;
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_album_detail);
		folder = getIntent().getStringExtra("local_folder_name");
		if (folder == null) {
			folder = LocalImageHelper.ALL_PICTURES;
		}
		if (StringUtils2.isNotEmpty(getIntent().getStringExtra("finish_button"))) {
			finishButton = getIntent().getStringExtra("finish_button");
		}
		modifyIcon = TYPE_MODIFY_ICON.equals(getIntent().getStringExtra("type"));
		// Relies on the manager's current type; the helper reached here is the same one other
		// screens of that type use.
		helper = LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper();
		// Reloading replaces the folder lists, so currentFolder must be fetched after this; files
		// checked earlier still match by path.
		helper.initImage(getContentResolver());
		currentFolder = helper.getFolder(folder);
		checkedItems = helper.getCheckedItems();

		findViewById(R.id.album_back).setOnClickListener(this);
		finishView = (TextView) findViewById(R.id.album_finish);
		finishView.setOnClickListener(this);
		finishView.setVisibility(modifyIcon ? View.GONE : View.VISIBLE);
		updateFinishText();

		GridView gridView = (GridView) findViewById(R.id.gridview);
		gridView.setNumColumns(3);
		adapter = new PhotoAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (modifyIcon) {
					// 头像：直接去裁剪，裁剪页保存后会关闭本页
					setResult(RESULT_OK);
					Intent intent = new Intent(LocalAlbumDetail.this, SnsModifyBackgroundActivity.class);
					intent.putExtra("picturePath", currentFolder.get(position).getOriginalUri());
					intent.putExtra("path_modify", getIntent().getStringExtra("path_modify"));
					startActivity(intent);
				} else {
					Intent intent = new Intent(LocalAlbumDetail.this, LocalAlbumDetailBigPic.class);
					intent.putExtra("local_folder_name", folder);
					intent.putExtra("finish_button", finishButton);
					// Only the folder name and the index are passed, not the files themselves.
					intent.putExtra("index", position);
					startActivityForResult(intent, REQUEST_BIG_PIC);
				}
			}
		});
	}

	/**
	 * Shows the checked count against the remaining capacity: 2 checked with 6 remaining gives the
	 * button text followed by (2/6), and with none checked only the button text shows.
	 */
	private void updateFinishText() {
		if (checkedItems.size() > 0) {
			finishView.setText(finishButton + "(" + checkedItems.size() + "/" + helper.getRemineSize() + ")");
		} else {
			finishView.setText(finishButton);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.album_back) {
			onBackPressed();
		} else if (v.getId() == R.id.album_finish) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// 头像裁剪返回后再退出相册时不算选中
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_BIG_PIC) {
			// An isFinish result from the big-picture screen ends this screen too, with RESULT_OK,
			// so the caller sees one finished selection.
			if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("isFinish", false)) {
				setResult(RESULT_OK);
				finish();
				return;
			}
			// Otherwise the grid and the count are redrawn from the shared checked list in case it
			// changed meanwhile.
			adapter.notifyDataSetChanged();
			updateFinishText();
		}
	}

	@Override
	protected void initSliding() {
	}

	private class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return currentFolder.size();
		}

		@Override
		public Object getItem(int position) {
			return currentFolder.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Cells are square at a third of the grid width; before the grid is measured, the
			// height falls back to wrap content.
			int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
			FrameLayout cell;
			ImageView imageView;
			CheckBox checkBox;
			if (convertView == null) {
				cell = new FrameLayout(LocalAlbumDetail.this);
				imageView = new ImageView(LocalAlbumDetail.this);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				checkBox = new CheckBox(LocalAlbumDetail.this);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.RIGHT);
				cell.addView(checkBox, lp);
				// The tag holds the image and the checkbox, so recycled cells skip the view
				// lookups.
				cell.setTag(new Object[] { imageView, checkBox });
			} else {
				cell = (FrameLayout) convertView;
				imageView = (ImageView) ((Object[]) cell.getTag())[0];
				checkBox = (CheckBox) ((Object[]) cell.getTag())[1];
			}
			cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
			final LocalFile file = currentFolder.get(position);
			ImageLoader.getInstance().displayImage("file://" + file.getThumbnailUri(), imageView);
			checkBox.setVisibility(modifyIcon ? View.GONE : View.VISIBLE);
			// Checked state is driven by a click listener, so setting the state for a recycled
			// cell here fires nothing.
			checkBox.setOnCheckedChangeListener(null);
			checkBox.setChecked(checkedItems.contains(file));
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox box = (CheckBox) v;
					// By the time onClick runs the box has already toggled. A new check beyond the
					// remaining capacity is undone: with 6 remaining and 6 checked, the seventh
					// flips back and a toast appears.
					if (box.isChecked()) {
						if (checkedItems.size() >= helper.getRemineSize()) {
							box.setChecked(false);
							Toast.makeText(LocalAlbumDetail.this, "最多选择" + helper.getRemineSize() + "张图片",
									Toast.LENGTH_SHORT).show();
							return;
						}
						checkedItems.add(file);
					} else {
						// remove relies on LocalFile.equals, that is, on the file path.
						checkedItems.remove(file);
					}
					updateFinishText();
				}
			});
			return cell;
		}
	}
}
