/*
 * Shows a full-screen preview of the photos a caller places in the static files list, with an
 * optional delete button and a watermark layout. A caller sets files, and optionally the delete
 * listener, then starts the activity with extras for the start index, the watermark settings and
 * show_delete. onCreate reads the extras, adds the watermark view, then builds one
 * PhotoViewContent per file. index follows the visible page; delete removes that entry from files
 * and from the pager contents, tells the listener, and rebuilds the pager, closing when nothing is
 * left.
 */
package com.belvimex.localaltum.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.localaltum.R;
import com.belvimex.localaltum.common.LocalAlbumImageHelperManager;
import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.plugin.engine.view.RotateTextView;
import com.belvimex.plugin.ui.base.PluginBaseActivity;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;
import uk.co.senab.photoview.content.PhotoViewContent;
import uk.co.senab.photoview.content.PhotoViews;
import uk.co.senab.photoview.sample.PhotoViewViewPagerLayout;

/**
 * 放大的单个图片
 * 
 */
public class LocalAlbumSubmitBigPic extends PluginBaseActivity implements
		View.OnClickListener {
	/**
	 * Visible page, updated by onPageSelected and lowered by delete when the last page is removed.
	 */
	int index;
	View headerBar;
	ImageView mBackView;
	TextView mCountView;
	ViewPager viewPager;
	ImageView delete;
	PhotoViewViewPagerLayout photoViewViewPagerLayout;
	/**
	 * Kept as a field so delete can edit its content list and hand it back to the pager.
	 */
	PhotoViews photoViews = new PhotoViews();
	/**
	 * Must be set by the caller before this activity starts, because initData reads files.size().
	 * onDestroy clears it once the screen is finishing (a rotation keeps it), so it has to be set
	 * again for each launch.
	 */
	public static List<LocalImageHelper.LocalFile> files;
	private int degress;
	/**
	 * Intent extra keys for the watermark and delete-button settings read in initCommpont.
	 */
	public static final String DEGRESS = "degress";
	private int color;
	public static final String COLOR = "color";
	private float textSize;
	public static final String TEXTSIZE = "textsize";
	private String content;
	public static final String CONTENT = "content";
	/**
	 * Delete button is shown unless the SHOW_DELETE extra is false.
	 */
	private boolean isShowDeletePicture = true;
	public static final String SHOW_DELETE = "show_delete";

	public static interface OnDeleteListener {
		void onDelete(int position);
	}

	/**
	 * Static like files, and cleared with it in onDestroy. It receives the index of each deleted photo.
	 */
	static OnDeleteListener onDeleteListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_album_submit_big_pic);
		// Views are looked up before initData, which writes to mCountView and hides the delete
		// button.
		initCommpont();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isFinishing()) {
			files = null;
			onDeleteListener = null;
		}
	}

	/**
	 * 设置删除回调
	 * 
	 * @param onDeleteListener2
	 */
	public static void setOnDeleteListner(OnDeleteListener onDeleteListener2) {
		onDeleteListener = onDeleteListener2;
	}

	/**
	 * 获取activity的根布局
	 * 
	 * @param activity
	 * @return
	 */
	private static ViewGroup getRootView(Activity activity) {
		// Looks up the container view in this activity's layout; addWaterMark adds the watermark
		// view to it.
		return (ViewGroup) activity
				.findViewById(R.id.container);
	}

	/**
	 * 给图片添加水印
	 * 
	 * @param degress
	 * @param color
	 * @param textSize
	 * @param content
	 */
	public void addWaterMark(int degress,
			int color, float textSize, String content) {
		RotateTextView.configure(degress,color, textSize, content);
		// The static configure call comes before the watermark layout is inflated and added to the
		// container.
		getRootView(this).addView(
				LayoutInflater.from(this).inflate(
						R.layout.photo_water_mark_fragment_layout, null));
	}

	/**
	 * 初始化控件
	 */
	private void initCommpont() {
		// 加水印
		degress = getIntent().getIntExtra(DEGRESS, 0);
		// Absent extras give 0, 0.0f and null; the watermark view is added whatever the values
		// are.
		color = getIntent().getIntExtra(COLOR, 0);
		textSize = getIntent().getFloatExtra(TEXTSIZE, 0.0f);
		content = getIntent().getStringExtra(CONTENT);
		addWaterMark(degress,color,textSize,content);
		
		isShowDeletePicture = getIntent().getBooleanExtra(SHOW_DELETE, isShowDeletePicture);
		photoViewViewPagerLayout = (PhotoViewViewPagerLayout) this
				.findViewById(R.id.album_submit_detail);
		headerBar = this.findViewById(R.id.header_bar_photo_submit);
		mBackView = (ImageView) this
				.findViewById(R.id.header_bar_photo_back);
		mCountView = (TextView) this
				.findViewById(R.id.header_bar_photo_count);
		delete = (ImageView) this
				.findViewById(R.id.header_bar_photo_delete);
		mBackView.setOnClickListener(this);
		delete.setOnClickListener(this);

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// A missing "index" extra gives 0, the first photo.
		index = getIntent().getExtras().getInt("index");
		// Example: index 2 with 5 files shows "3/5".
		mCountView.setText((index + 1) + "/" + files.size());
		if (!isShowDeletePicture) {
			delete.setVisibility(View.GONE);
		}
		photoViewViewPagerLayout.setPhotoViews(initPhotoViews());
		photoViewViewPagerLayout.init();
		viewPager = photoViewViewPagerLayout.getmViewPager();
		viewPager.setOnPageChangeListener(pageChangeListener);
		// A tap fades only the header bar in or out over 300 ms.
		photoViewViewPagerLayout.setOnTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				if (headerBar.getVisibility() == View.VISIBLE) {
					AlphaAnimation fadeOut = new AlphaAnimation(1.0F,
							0.0F);
					fadeOut.setDuration(300L);
					headerBar.startAnimation(fadeOut);
					headerBar.setVisibility(View.GONE);
				} else {
					AlphaAnimation fadeIn = new AlphaAnimation(0.0F,
							1.0F);
					fadeIn.setDuration(300L);
					headerBar.setVisibility(View.VISIBLE);
					headerBar.startAnimation(fadeIn);
				}
			}
		});
	}

	/**
	 * 初始化图片数据
	 * 
	 * @return
	 */
	private PhotoViews initPhotoViews() {
		photoViews.setIsShowIndicator(false);
		photoViews.setIndex(index);
		List<PhotoViewContent> lst = new ArrayList<PhotoViewContent>();
		for (LocalImageHelper.LocalFile localFile : files) {
			PhotoViewContent photoViewContent = new PhotoViewContent();
			photoViewContent.setLocalBigPath(localFile.getOriginalUri());
			photoViewContent.setLocalSmallPath(localFile.getOriginalUri());
			// Server URLs are set beside the local path: image_url_10 as the small image and
			// image_url_20 as the large one.
			photoViewContent.setServerSmallUrl(localFile.getImage_url_10());
			photoViewContent.setServerBigUrl(localFile.getImage_url_20());
			lst.add(photoViewContent);
		}
		photoViews.setPhotoViewContents(lst);
		return photoViews;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.header_bar_photo_delete) {
			// Example with 5 files: deleting index 4 leaves 4 files and index drops to 3, showing
			// "4/4"; deleting index 2 keeps index 2, now the next photo, showing "3/4".
			int maxIndex = files.size() - 1;
			files.remove(index);
			photoViews.getPhotoViewContents().remove(index);
			if (onDeleteListener != null) {
				// The listener gets the index the deleted photo had, before any decrement.
				onDeleteListener.onDelete(index);
			}
			// Deleting the last photo marks the helper's result as OK and closes.
			if (files.size() == 0) {
				LocalAlbumImageHelperManager.getInstance()
						.getCunrrentTypeHelper().setResultOk(true);
				finish();
			} else {
				if (maxIndex == index) {
					index--;
				}
				photoViews.setIndex(index);
				// The pager is rebuilt from the edited photoViews with the new start index.
				photoViewViewPagerLayout.setPhotoViews(photoViews);
				photoViewViewPagerLayout.init();
				mCountView.setText((index + 1) + "/" + files.size());
			}
		} else if (id == R.id.header_bar_photo_back) {
			// Back marks the helper's result as OK before closing.
			LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper()
					.setResultOk(true);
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
				String text = position + 1 + "/" + viewPager.getAdapter().getCount();
				// Keeping index in step with the page makes delete remove the photo on screen.
				index = position;
				mCountView.setText(text);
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

	/**
	 * Left empty on purpose by the override.
	 */
	@Override
	protected void initSliding() {
	}
}
