/*
 * Fills, shows and hides the empty-data panel with id layout_no_datas, found either in the
 * activity or inside a given view. The public entry points choose the container and the default
 * texts, then fillNoDataLayout sets the image, a top title, a bottom line and an optional action
 * button. Each text view whose string is empty is hidden. The fill methods set the contents only;
 * the panel's own visibility is changed separately by showNoDataLayout, visible, hideNoDataLayout
 * and gone.
 */
package com.belvimex.xy.common.ui.refresh;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.xy.common.R;

public final class NoDataHelper {

	/**
	 * 展现 “暂无数据”
	 */
	public static void showNoDataLayout(Activity activity) {
		// The view is cast to LinearLayout, so the layout must declare this id with that type.
		LinearLayout view = (LinearLayout) activity.findViewById(R.id.layout_no_datas);
		view.setVisibility(View.VISIBLE);
	}

	public static void showNoDataButton(Activity activity, View view, String title, String goTitle, int buttonStyle, int buttonBackgroundDrawable, View.OnClickListener onClickListener) {
		final String nullDataStr = "很抱歉，暂无数据";
		// A null view means the panel is looked up in the activity's content; otherwise it is
		// looked up inside the given view.
		if (view == null) {
			// The fixed apology text goes on top, and the caller's title becomes the bottom line.
			NoDataHelper.fillNoDataLayout(activity, nullDataStr, title, goTitle, buttonStyle, buttonBackgroundDrawable, onClickListener, (LinearLayout) activity.findViewById(R.id.layout_no_datas));
		} else {
			NoDataHelper.fillNoDataLayout(activity, nullDataStr, title, goTitle, buttonStyle, buttonBackgroundDrawable, onClickListener, (LinearLayout) view.findViewById(R.id.layout_no_datas));
		}
	}

	public static void showNoDataAction(Activity activity, View view, String title, String goTitle, View.OnClickListener onClickListener) {
		final String nullDataStr = "很抱歉，暂无数据";
		if (view == null) {
			// A null goTitle is passed, so the action button is hidden whatever goTitle and
			// listener the caller gave.
			NoDataHelper.fillNoDataLayout(activity, nullDataStr, title, null, 0, 0, null, (LinearLayout) activity.findViewById(R.id.layout_no_datas));
		} else {
			NoDataHelper.fillNoDataLayout(activity, nullDataStr, title, null, 0, 0, null, (LinearLayout) view.findViewById(R.id.layout_no_datas));
		}
	}

	public static void showNoDataCustom(Activity activity, View view, String topTitle, String bottomTitle, String goTitle, int textStyle, int backgroundDrawable, View.OnClickListener onClickListener) {
		if (view == null) {
			NoDataHelper.fillNoDataLayout(activity, topTitle, bottomTitle, goTitle, textStyle, backgroundDrawable, onClickListener, (LinearLayout) activity.findViewById(R.id.layout_no_datas));
		} else {
			NoDataHelper.fillNoDataLayout(activity, topTitle, bottomTitle, goTitle, textStyle, backgroundDrawable, onClickListener, (LinearLayout) view.findViewById(R.id.layout_no_datas));
		}
	}

	public static void showDefaultNoData(Activity activity, String title, String goTitle, View.OnClickListener onClickListener) {
		// Shows only the default apology text in the activity's panel, with the bottom line and
		// the button hidden.
		NoDataHelper.showNoDataView(activity, "很抱歉，暂无数据", null, null, 0, 0, null);
	}

	public static void showNoDataView(Activity activity, String topTitle, String bottomTitle, String goTitle, int textStyle, int backgroundDrawable, View.OnClickListener onClickListener) {
		NoDataHelper.fillNoDataLayout(activity, topTitle, bottomTitle, goTitle, textStyle, backgroundDrawable, onClickListener, (LinearLayout) activity.findViewById(R.id.layout_no_datas));
	}

	private static void fillNoDataLayout(Activity activity, String topTitle, String bottomTitle, String goTitle, int textStyle, int backgroundDrawable, View.OnClickListener onClickListener, LinearLayout view) {
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_back);
		imageView.setVisibility(View.VISIBLE);
		imageView.setBackgroundResource(R.drawable.no_data);

		TextView tvTopView = (TextView) view.findViewById(R.id.title);
		// A title that fails isNotEmpty hides its view instead of showing blank text.
		if (StringUtils2.isNotEmpty(topTitle)) {
			tvTopView.setVisibility(View.VISIBLE);
			tvTopView.setText(topTitle);
		} else {
			tvTopView.setVisibility(View.GONE);
		}

		TextView tvBottomTitle = (TextView) view.findViewById(R.id.info);
		if (StringUtils2.isNotEmpty(bottomTitle)) {
			tvBottomTitle.setVisibility(View.VISIBLE);
			tvBottomTitle.setText(bottomTitle);
		} else {
			tvBottomTitle.setVisibility(View.GONE);
		}

		TextView tvGoTitle = (TextView) view.findViewById(R.id.tv_go);
		if (StringUtils2.isNotEmpty(goTitle)) {
			tvGoTitle.setVisibility(View.VISIBLE);
			tvGoTitle.setText(goTitle);
			// A zero style or background leaves the button's current look in place.
			if (textStyle != 0) {
				tvGoTitle.setTextAppearance(activity, textStyle);
			}
			if (backgroundDrawable != 0) {
				tvGoTitle.setBackgroundResource(backgroundDrawable);
			}
			// The listener is attached only when the button is shown; a hidden button keeps
			// whatever listener it already had.
			tvGoTitle.setOnClickListener(onClickListener);
		} else {
			tvGoTitle.setVisibility(View.GONE);
		}
	}

	public static void hideNoDataLayout(Activity activity) {
		LinearLayout view = (LinearLayout) activity.findViewById(R.id.layout_no_datas);
		view.setVisibility(View.GONE);
	}

	public static void gone(View view) {
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layout_no_datas);
		linearLayout.setVisibility(View.GONE);
	}

	public static void initNoDataContent(View view) {
		initNormalContent(view);
	}

	/**
	 * Resets the panel to its default: image and apology text shown, bottom line and button
	 * hidden. The panel's own visibility is left as it is.
	 */
	public static void initNormalContent(View view) {
		LinearLayout skLinearLayout = (LinearLayout) view.findViewById(R.id.layout_no_datas);

		ImageView imageView = (ImageView) skLinearLayout.findViewById(R.id.iv_back);
		TextView tvTopView = (TextView) skLinearLayout.findViewById(R.id.title);
		TextView tvBottomTitle = (TextView) skLinearLayout.findViewById(R.id.info);
		TextView tvGoTitle = (TextView) skLinearLayout.findViewById(R.id.tv_go);

		imageView.setVisibility(View.VISIBLE);
		imageView.setBackgroundResource(R.drawable.no_data);
		tvTopView.setVisibility(View.VISIBLE);
		tvTopView.setText("很抱歉，暂无数据");
		tvBottomTitle.setVisibility(View.GONE);
		tvGoTitle.setVisibility(View.GONE);
	}

	public static void visible(View view) {
		final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layout_no_datas);
		linearLayout.setVisibility(View.VISIBLE);
	}

}
