/*
 * Shows the selected photos of one type as a grid, with an add cell at the end while fewer than
 * maxSize are shown and adding is allowed. setData turns each LocalFile into a row showing its
 * local original URI or its server small URL, appends the add cell, and sets a click listener;
 * updateCaseList creates the adapter once and after that only notifies it. A click sets the
 * current type and max size on the shared manager again, then opens either the album picker or the
 * LocalAlbumSubmitBigPic preview, handing over the list and a delete callback through that
 * activity's statics. Call setType and setMaxSize before setData, because the add cell and the
 * clicks read them.
 */
package com.belvimex.localaltum.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.belvimex.localaltum.R;
import com.belvimex.localaltum.common.LocalAlbumImageHelperManager;
import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.localaltum.common.LocalImageHelper.LocalFile;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择控件
 */
public class PhotoSelectView extends LinearLayout {

	public static final int PATIENT = 1;
	public static final int DOCTOR = 2;
	Context context;
	// 当前类型（用于保存选中的图片分类到对应的获取单例对象中）
	private String type;
	/**
	 * Rebuilt on every setData call.
	 */
	AdapterBuilder simpleAdapterListeners;
	private GridView gridview;
	private SimpleModeAdapter simpleModeAdapter;
	// 图片是否可以删除（true：可以删除；false：只能添加不能删除）
	private boolean isShowDeletePicture = true;
	/**
	 * Starts at 0, so no add cell appears until setMaxSize is called with a larger value.
	 */
	private int maxSize;
	private String content;
	private int color;
	private float textSize;
	private int degress;
	/**
	 * The same list object is reused across setData calls, because the adapter keeps the reference
	 * it was created with.
	 */
	private List<AdapterRow> listRows;
	private List<LocalFile> list;

	public boolean isShowDeletePicture() {
		return isShowDeletePicture;
	}

	public void setIsShowDeletePicture(boolean isShowDeletePicture) {
		this.isShowDeletePicture = isShowDeletePicture;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	public PhotoSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater flater = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		// The layout is inflated into this view, so the grid is a child of it.
		View v = flater.inflate(R.layout.photo_select_view, this);
		gridview = (GridView) v.findViewById(R.id.gridview);
	}

	/**
	 * 设置当前选中图片的分类
	 * 
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
		// The manager's current type changes at once, not only when a cell is clicked.
		LocalAlbumImageHelperManager.getInstance().setCurrentType(type);
	}

	/**
	 * 设置数据源
	 * 
	 * @param list
	 */
	public void setData(List<LocalFile> list) {
		setData(list, true);
	}

	/**
	 * 设置数据源
	 * 
	 * @param list
	 */
	public void setData(List<LocalFile> list, boolean isCanAdd) {
		this.list = list;
		// Cleared rather than replaced so the existing adapter sees the new rows.
		if (listRows != null) {
			listRows.clear();
		} else {
			listRows = new ArrayList<AdapterRow>();
		}
		// A null list is treated as empty when building rows; the field still holds null.
		if (list == null) {
			list = new ArrayList<LocalImageHelper.LocalFile>();
		}
		for (LocalFile local : list) {
			AdapterRow rowB = new AdapterRow();
			// 添加自定义布局
			rowB.setLayoutId(R.layout.item_select_photo);
			List<AdapterItem> list1b = new ArrayList<AdapterItem>();
			ImageItem item = new ImageItem();
			item.setViewId(R.id.iv_photo);
			ImageItem.ImageSource details = item.new ImageSource();
			details.setLocalPath(local.getOriginalUri());
			details.setServerUrl(local.getImage_url_10());
			item.setImageSource(details);
			list1b.add(item);
			rowB.setItems(list1b);
			listRows.add(rowB);
		}
		simpleAdapterListeners = new AdapterBuilder();
		simpleAdapterListeners
				.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
					@Override
					public void onClick(View itemView, View subView,
							ViewGroup parent, int position) {
						// The manager is shared, so type and maxSize are applied again when the
						// cell is clicked.
						LocalAlbumImageHelperManager.getInstance()
								.setCurrentType(type);
						// 设置好本次所需图片的最大数量
						LocalAlbumImageHelperManager.getInstance()
								.getCunrrentTypeHelper().setMaxsize(maxSize);
						List<LocalFile> checkedItems = LocalAlbumImageHelperManager
								.getInstance().getCunrrentTypeHelper()
								.getSubmitItems();
						// Example with maxSize 9 and 3 submit items: position 3 opens the picker,
						// positions 0 to 2 open the preview; with 9 items every tap opens the
						// preview.
						if (checkedItems.size() < maxSize
								&& position == checkedItems.size()) {
							Intent intent = new Intent(context,
									LocalAlbumDetail.class);
							intent.putExtra(
									"local_folder_name",
									"所有图片");
							context.startActivity(intent);
						} else {
							List<LocalFile> lstPhotos = LocalAlbumImageHelperManager
									.getInstance().getCunrrentTypeHelper()
									.getSubmitItems();
							// The view's context must be an Activity for the
							// startActivityForResult cast below.
							Intent intent = new Intent();
							intent.setClass(context,
									LocalAlbumSubmitBigPic.class);
							intent.putExtra(LocalAlbumSubmitBigPic.DEGRESS,
									degress);
							intent.putExtra(LocalAlbumSubmitBigPic.COLOR, color);
							intent.putExtra(LocalAlbumSubmitBigPic.TEXTSIZE,
									textSize);
							intent.putExtra(LocalAlbumSubmitBigPic.CONTENT,
									content);
							intent.putExtra("index", position);
							intent.putExtra(LocalAlbumSubmitBigPic.SHOW_DELETE,
									isShowDeletePicture);
							// 用于传递图片List到放大的activity
							LocalAlbumSubmitBigPic.files = lstPhotos;
							LocalAlbumSubmitBigPic
									.setOnDeleteListner(new LocalAlbumSubmitBigPic.OnDeleteListener() {
										@Override
										public void onDelete(int position) {
											// Removes the grid row at the deleted index, so grid
											// rows stay aligned with the preview's files.
											listRows.remove(position);
										}
									});
							((Activity) context).startActivityForResult(intent,
									103);
						}
					}
				});
		// Example: 4 photos with maxSize 9 and adding allowed gives 5 cells, the last showing the
		// add drawable.
		if (list.size() < maxSize && isCanAdd) {
			AdapterRow rowB = new AdapterRow();
			// 添加自定义布局
			rowB.setLayoutId(R.layout.item_select_photo);
			List<AdapterItem> list1b = new ArrayList<AdapterItem>();
			ImageItem item = new ImageItem();
			item.setViewId(R.id.iv_photo);
			item.setImageResource(R.drawable.post_add_pic);
			list1b.add(item);
			rowB.setItems(list1b);
			listRows.add(rowB);
		}
		updateCaseList();
	}

	/**
	 * 设置数据源
	 */
	private void updateCaseList() {
		// The first call creates the adapter with the current builder; later calls only refresh
		// it.
		if (simpleModeAdapter == null) {
			simpleModeAdapter = new SimpleModeAdapter(context, listRows,
					simpleAdapterListeners);
			gridview.setAdapter(simpleModeAdapter);
		} else {
			simpleModeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取图片旋转的角度
	 * 
	 * @return
	 */
	public int getDegress() {
		return degress;
	}

	/**
	 * 设置图片旋转的角度
	 * 
	 * @param degress
	 *            文字转动的角度
	 */
	public void setDegress(int degress) {
		this.degress = degress;
	}

	/**
	 * 获取水印颜色
	 * 
	 * @return 颜色
	 */
	public int getColor() {
		return color;
	}

	/**
	 * 设置图片的水印
	 * 
	 * @param color
	 *            水印的颜色
	 */
	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * 获取文本大小
	 * 
	 * @return
	 */
	public float getTextSize() {
		return textSize;
	}

	/**
	 * 设置水印文字大小
	 * 
	 * @param textSize
	 *            文本大小
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/**
	 * 获取内容
	 * 
	 * @return
	 */
	public String getContent() {
		return content;
	}

	/**
	 * 设置水印的内容
	 * 
	 * @param content
	 *            内容
	 */
	public void setContent(String content) {
		this.content = content;
	}
}
