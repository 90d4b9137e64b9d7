// Stand-in for the PhotoView fork's PhotoViewViewPagerLayout (uk.co.senab.photoview.sample): a ViewPager with one image page per photo (local file first, else server URL) that reports taps.
package uk.co.senab.photoview.sample;

import java.util.List;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoViewAttacher;
import uk.co.senab.photoview.content.PhotoViewContent;
import uk.co.senab.photoview.content.PhotoViews;

public class PhotoViewViewPagerLayout extends FrameLayout {

	private final ViewPager mViewPager;
	private final TextView mIndicator;
	private PhotoViews mPhotoViews;
	private PhotoViewAttacher.OnPhotoTapListener mOnTapListener;

	public PhotoViewViewPagerLayout(Context context) {
		this(context, null);
	}

	public PhotoViewViewPagerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mIndicator = new TextView(context);
		mIndicator.setTextColor(0xffffffff);
		mIndicator.setVisibility(GONE);
		addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
	}

	public void setPhotoViews(PhotoViews photoViews) {
		mPhotoViews = photoViews;
	}

	public ViewPager getmViewPager() {
		return mViewPager;
	}

	public void setOnTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		mOnTapListener = listener;
	}

	/** (Re)builds the pages from the photos and shows the one at the index. */
	public void init() {
		final List<PhotoViewContent> contents = mPhotoViews.getPhotoViewContents();
		final int count = contents.size();
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return count;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = newPage(contents.get(position));
				container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		int index = Math.max(0, Math.min(mPhotoViews.getIndex(), count - 1));
		mViewPager.setCurrentItem(index, false);
		showIndicator(index);
	}

	private void showIndicator(int position) {
		int count = mPhotoViews == null ? 0 : mPhotoViews.getPhotoViewContents().size();
		mIndicator.setVisibility(mPhotoViews != null && mPhotoViews.isShowIndicator() && count > 0 ? VISIBLE : GONE);
		mIndicator.setText((position + 1) + "/" + count);
	}

	private ImageView newPage(PhotoViewContent content) {
		final ImageView image = new ImageView(getContext());
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		String uri = content.getLocalBigPath() != null ? content.getLocalBigPath() : content.getLocalSmallPath();
		if (uri != null && uri.startsWith("/")) {
			uri = "file://" + uri;
		}
		if (uri == null) {
			uri = content.getServerBigUrl() != null ? content.getServerBigUrl() : content.getServerSmallUrl();
		}
		if (uri != null) {
			ImageLoader.getInstance().displayImage(uri, image);
		}
		final float[] down = new float[2];
		image.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
					down[0] = event.getX();
					down[1] = event.getY();
				}
				return false;
			}
		});
		image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnTapListener != null && v.getWidth() > 0 && v.getHeight() > 0) {
					// The fractions here are taken over the whole view, blank FIT_CENTER margins
					// included. PhotoView's own photo-tap callback gives them relative to the
					// displayed image, and fires only for taps that land on it.
					mOnTapListener.onPhotoTap(v, down[0] / v.getWidth(), down[1] / v.getHeight());
				}
			}
		});
		return image;
	}
}
