/*
 * Shows a full-screen, swipeable preview of the photos in one album folder, or of the
 * already-checked photos when the folder extra is an empty string, and lets the user check or
 * uncheck each photo within the current type helper's limit. onCreate builds currentFolder, gives
 * the pager one PhotoViewContent per file, and ties the checkbox to the visible file through its
 * tag; onPageSelected moves that tag as pages change. Checking adds to and unchecking removes from
 * the list returned by helper.getCheckedItems(). A leading "camera" entry is taken out of the
 * folder while previewing and put back by addIfHasAddButton.
 */
package com.belvimex.localaltum.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvimex.localaltum.R;
import com.belvimex.localaltum.common.LocalAlbumImageHelperManager;
import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.localaltum.common.LocalImageHelper.LocalFile;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.base.PluginBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;
import uk.co.senab.photoview.content.PhotoViewContent;
import uk.co.senab.photoview.content.PhotoViews;
import uk.co.senab.photoview.sample.PhotoViewViewPagerLayout;

/**
 * 放大的单个图片
 * 
 */
public class LocalAlbumDetailBigPic extends PluginBaseActivity implements
		View.OnClickListener {
	/**
	 * Position of the shown file in currentFolder; in folder mode it is the "index" extra, lowered
	 * by one when the "camera" entry is removed.
	 */
	int index;
	/**
	 * Pages shown by the pager; in folder mode this is the list helper.getFolder returns, so
	 * removing the "camera" entry changes that list until it is reinserted.
	 */
	List<LocalFile> currentFolder = null;
	View headerBar;
	ImageView mBackView;
	TextView mCountView;
	TextView headerFinish;
	CheckBox checkBox;
	// 底部工具条
	View footerBar;
	ViewPager viewPager;
	List<LocalFile> checkedItems;
	/**
	 * Resolved once when the activity is constructed, from whichever type is current on the
	 * manager at that moment.
	 */
	LocalImageHelper helper = LocalAlbumImageHelperManager.getInstance()
			.getCunrrentTypeHelper();

	String folder;
	/**
	 * 标识是否自动点选了checkbox
	 */
	private boolean isAutoCheckBoxCheck = false;
	/**
	 * Default label, replaced by the "finish_button" extra when one is given.
	 */
	private String finish_button = "完成";
	/**
	 * Holds the "camera" entry removed from the folder until addIfHasAddButton puts it back.
	 */
	LocalFile addLocalFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		folder = getIntent().getExtras().getString("local_folder_name");
		finish_button = getIntent().getExtras().getString("finish_button", finish_button);
		setContentView(R.layout.activity_local_album_detail_big_pic);
		headerBar = findViewById(R.id.album_item_header_bar);
		mBackView = (ImageView) findViewById(R.id.header_bar_photo_back);
		mBackView.setOnClickListener(this);
		mCountView = (TextView) findViewById(R.id.header_bar_photo_count);
		headerFinish = (TextView) findViewById(R.id.header_finish);
		checkBox = (CheckBox) findViewById(R.id.checkbox);
		headerFinish.setOnClickListener(this);
		if (StringUtils2.isNotEmpty(getIntent().getStringExtra("finish_button"))) {
			finish_button = getIntent().getStringExtra("finish_button");
		}
		headerFinish.setText(finish_button);
		checkedItems = helper.getCheckedItems();
		footerBar = findViewById(R.id.album_item_footer_bar);
		// 没有文件夹时预览已选中的图片
		if (folder.equals("")) {
			index = 0;
			currentFolder = new CopyOnWriteArrayList<LocalFile>();
			currentFolder.addAll(checkedItems);
		} else {
			currentFolder = helper.getFolder(folder);
			index = getIntent().getExtras().getInt("index");
			// Example: "index" extra 5 with the "camera" entry at position 0; after removal the
			// same photo sits at position 4, so index becomes 4.
			if ("camera".equals(currentFolder.get(0).getThumbnailUri())) {
				addLocalFile = currentFolder.remove(0);
				index--;
			}
		}

		// The counter is 1-based: index 4 in a 10-photo folder shows "5/10".
		mCountView.setText((index + 1) + "/" + currentFolder.size());
		// 这里是根据index弄的
		checkBox.setTag(currentFolder.get(index));
		checkBox.setChecked(checkedItems.contains(currentFolder.get(index)));
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					if (!checkedItems.contains(buttonView.getTag())) {
						// 如果已经选中的和最大值一样，那么提示只能选中数量最大张，并且不能选了
						if (checkedItems.size() >= LocalAlbumImageHelperManager.getInstance()
								.getCunrrentTypeHelper().getRemineSize()) {
							// The toast is skipped when the check came from the finish button
							// rather than from the user.
							if (!isAutoCheckBoxCheck) {
								Toast.makeText(
										LocalAlbumDetailBigPic.this,
										"最多选择"
												+ LocalAlbumImageHelperManager
														.getInstance()
														.getCunrrentTypeHelper()
														.getRemineSize() + "张图片",
										Toast.LENGTH_SHORT).show();
							}
							isAutoCheckBoxCheck = false;
							buttonView.setChecked(false);
							return;
						}
						checkedItems.add((LocalFile) buttonView.getTag());
					}
				} else {
					if(checkedItems.contains(buttonView.getTag())){
						checkedItems.remove(buttonView.getTag());
					}
				}
				// The label shows finish_button plus the count and limit, for example 3 checked of
				// 9 gives finish_button + "(3/9)".
				if (checkedItems.size() > 0) {
					headerFinish.setText(finish_button + "("
							+ checkedItems.size() + "/"
							+ LocalAlbumImageHelperManager.getInstance()
									.getCunrrentTypeHelper().getRemineSize()
							+ ")");
				} else {
					headerFinish.setText(finish_button);
				}
			}
		});

		// The background thread only posts a label refresh to the UI thread, so that refresh runs
		// after the current UI work.
		new Thread(new Runnable() {
			@Override
			public void run() {
				LocalAlbumDetailBigPic.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (currentFolder != null) {
							if (checkedItems.size() > 0) {
								headerFinish
										.setText(finish_button
												+ "("
												+ checkedItems.size()
												+ "/"
												+ LocalAlbumImageHelperManager
														.getInstance()
														.getCunrrentTypeHelper()
														.getRemineSize() + ")");
							} else {
								headerFinish.setText(finish_button);
							}
						}
					}
				});
			}
		}).start();
		PhotoViewViewPagerLayout myViewPagerLayout = (PhotoViewViewPagerLayout) findViewById(R.id.album_detail);
		myViewPagerLayout.setPhotoViews(initPhotoViews());
		myViewPagerLayout.init();
		viewPager = myViewPagerLayout.getmViewPager();
		viewPager.setOnPageChangeListener(pageChangeListener);
		// A tap toggles header and footer together with a 300 ms fade; one animation object is
		// shared by both bars.
		myViewPagerLayout.setOnTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				if (headerBar.getVisibility() == View.VISIBLE) {
					AlphaAnimation fadeOut = new AlphaAnimation(1.0F,
							0.0F);
					fadeOut.setDuration(300L);
					headerBar.startAnimation(fadeOut);
					headerBar.setVisibility(View.GONE);
					footerBar.startAnimation(fadeOut);
					footerBar.setVisibility(View.GONE);
				} else {
					AlphaAnimation fadeIn = new AlphaAnimation(0.0F,
							1.0F);
					fadeIn.setDuration(300L);
					headerBar.setVisibility(View.VISIBLE);
					headerBar.startAnimation(fadeIn);
					footerBar.startAnimation(fadeIn);
					footerBar.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * 初始化图片数据
	 * @return
	 */
	private PhotoViews initPhotoViews() {
		PhotoViews photoViews = new PhotoViews();
		photoViews.setIsShowIndicator(false);
		photoViews.setIndex(index);
		List<PhotoViewContent> lst = new ArrayList<PhotoViewContent>();
		for (LocalFile localFile : currentFolder) {
			PhotoViewContent photoViewContent = new PhotoViewContent();
			// The original URI serves as both the large and the small image path.
			photoViewContent.setLocalBigPath(localFile.getOriginalUri());
			photoViewContent.setLocalSmallPath(localFile.getOriginalUri());
			lst.add(photoViewContent);
		}
		photoViews.setPhotoViewContents(lst);
		return photoViews;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.header_finish) {
			Intent data = new Intent();
			// Setting the flag before checking the box adds the visible photo to checkedItems if
			// the limit allows, with no toast if it does not.
			isAutoCheckBoxCheck = true;
			checkBox.setChecked(true);
			data.putExtra("isFinish", true);
			setResult(RESULT_OK, data);
			finish();
		} else if (id == R.id.header_bar_photo_back) {
			addIfHasAddButton();
			finish();
		}
	}

	/**
	 * 图片改变监听
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			if (viewPager.getAdapter() != null) {
				String text = position + 1
						+ "/"
						+ viewPager.getAdapter().getCount();
				mCountView.setText(text);
				// The tag moves before setChecked, so the listener only sees a state that already
				// matches membership and just refreshes the label.
				checkBox.setTag((LocalFile) currentFolder.get(position));
				checkBox.setChecked(checkedItems
						.contains(currentFolder.get(position)));
			} else {
				mCountView.setText("0/0");
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	@Override
	protected void initSliding() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs for the back key, as do the back button and onDestroy. Only the first call reinserts,
		// because the field is then cleared.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			addIfHasAddButton();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		addIfHasAddButton();
		super.onDestroy();
	}

	@Override
	public void finishActivity(int requestCode) {
		// Only delegates to the base class.
		super.finishActivity(requestCode);
	}
	
	/**
	 * Reinserts at the front of currentFolder, then clears the field so later calls do nothing.
	 */
	private void addIfHasAddButton() {
		if (addLocalFile != null) {
			currentFolder.add(0, addLocalFile);
			addLocalFile = null;
		}
	}
}
