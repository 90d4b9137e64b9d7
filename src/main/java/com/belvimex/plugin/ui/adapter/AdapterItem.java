/*
 * Describes one view in a list row, found by its id, with optional properties. Each property is
 * boxed so that null means the view keeps its own value, and bind applies only those that were
 * set. The getters report defaults such as VISIBLE or false for unset values, and subclasses
 * extend bind for their view kinds.
 */
package com.belvimex.plugin.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import java.util.List;

/**
 * 列表行中的一项，按viewId绑定到行布局中的控件.
 * 只有设置过的属性才会绑定到控件.
 */
public class AdapterItem {

	private int viewId;
	private Integer visibility;
	private Integer backgroundColor;
	private Integer backgroundResource;
	private Boolean checked;
	private Boolean selected;
	/**
	 * Not applied in bind; SimpleModeAdapter reads it to decide whether this item's view gets the
	 * row click listener.
	 */
	private Boolean clickable;
	private Boolean enabled;
	private Integer width;
	private Integer height;

	/** 在items中按viewId查找 */
	public static AdapterItem findById(List<AdapterItem> items, int viewId) {
		if (items != null) {
			for (AdapterItem item : items) {
				if (item.getViewId() == viewId) {
					return item;
				}
			}
		}
		return null;
	}

	public int getViewId() {
		return viewId;
	}

	public void setViewId(int viewId) {
		this.viewId = viewId;
	}

	public int getVisibility() {
		return visibility == null ? View.VISIBLE : visibility;
	}

	public void setVisibility(int visibility) {
		this.visibility = visibility;
	}

	/**
	 * Color and resource clear each other, so bind applies only the one set last.
	 */
	public void setBackgroundColor(int color) {
		this.backgroundColor = color;
		this.backgroundResource = null;
	}

	public void setBackgroundResource(int resId) {
		this.backgroundResource = resId;
		this.backgroundColor = null;
	}

	public boolean isChecked() {
		return checked != null && checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isSelected() {
		return selected != null && selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isClickable() {
		return clickable != null && clickable;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/** 把设置过的属性绑定到控件 */
	protected void bind(View view) {
		if (visibility != null) {
			view.setVisibility(visibility);
		}
		if (backgroundColor != null) {
			view.setBackgroundColor(backgroundColor);
		}
		if (backgroundResource != null) {
			view.setBackgroundResource(backgroundResource);
		}
		// Ignored for views that are not Checkable.
		if (checked != null && view instanceof Checkable) {
			((Checkable) view).setChecked(checked);
		}
		if (selected != null) {
			view.setSelected(selected);
		}
		if (enabled != null) {
			view.setEnabled(enabled);
		}
		// Edits the view's existing layout params and assigns them back to request a new layout;
		// when the view has none yet, width and height are dropped.
		if (width != null || height != null) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if (params != null) {
				if (width != null) {
					params.width = width;
				}
				if (height != null) {
					params.height = height;
				}
				view.setLayoutParams(params);
			}
		}
	}
}
