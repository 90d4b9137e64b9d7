/*
 * Shows the video catalogue as a pull-to-refresh grid and opens CellVideoView for a tapped item.
 * onCreate sets up the title bar, the retry action and both pull directions, then calls
 * loadVideos. loadVideos fetches the list through LifeManager and passes the result, the shared
 * videos list, the grid and its dialog to ListRefreshHelper. When the list has data,
 * refreshAdapter runs. The adapter reads videos directly, so a change to that list reaches the
 * grid only after refreshAdapter is called. pageIndex is raised on pull-up and lowered again by
 * the failure callback.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.view.display.ScreenSize;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.bean.VideoBean;
import com.belvimex.xy.patient.engine.life.callbacks.VideoListCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CellVideoViewLists extends CellXiaojingBase {
	/**
	 * Created by refreshAdapter on the first load with data and null until then.
	 */
	private VideoAdapter adapter;
	private PullToRefreshGridView gridView;
	List<AdapterRow> adapterItems = new ArrayList<AdapterRow>();
	/** 视频列表 */
	List<VideoBean> videos = new ArrayList<VideoBean>();
	/** 页数 */
	int pageIndex = 1;
	
	/**
	 * The list is cleared when a request succeeds, so the result replaces the previous contents
	 * rather than adding to them; a failed request keeps them.
	 */
	final void loadVideos(final boolean showLoading) {
		// The dialog is built on every call, even when it is not shown, because it is also passed
		// to ListRefreshHelper.
		final LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), 
				          true, new LoadingDialogBase.FinishOnCancelListener(this));
		if (showLoading) {
			loadingDialog.show();
		}
		LifeManager.loadVideoList(new VideoListCallback() {
			@Override
			public void onVideosLoaded(final RequestContentResult<List<VideoBean>>  result) {
				loadingDialog.dismiss();
				runOnUiThread(new Runnable()
				{
					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							videos.clear();
						}
						ListRefreshHelper.handleResult(CellVideoViewLists.this, result, videos, null, gridView, loadingDialog, new ListRefreshHelper.RefreshCallback() {

                            @Override
                            public void onListHasData() {
                                refreshAdapter();
                            }

                            @Override
                            public void onNoNewDataOrFailure() {
                                // Undoes the increment made in onPullUpToRefresh, e.g. a failed
                                // pull-up from 1 to 2 returns it to 1; at 1 it is never lowered
                                // further.
                                if (pageIndex != 1)
                                    pageIndex--;
                            }
                        });
					}
				});
			}
		});
	}

	/**
	 * The first call attaches a new adapter and the click listener; later calls only notify the
	 * existing adapter that videos changed.
	 */
	private void refreshAdapter() {
		if (adapter == null) {
			adapter = new VideoAdapter();
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent();
					intent.setClass(CellVideoViewLists.this, CellVideoView.class);
					// position indexes videos, the same list the adapter reads, so the tapped cell
					// and the bean match.
					VideoBean videoBean = videos.get(position);
					intent.putExtra("videoTitle", videoBean.getGoods_name());
					intent.putExtra("videoUrl", videoBean.getGoods_url());
					intent.putExtra("item_code", videoBean.getItem_code());
					intent.putExtra("goods_code", videoBean.getGoods_code());
					// These are the extras CellVideoView reads in onCreate; pro_code travels under
					// the key batch.
					intent.putExtra("batch", videoBean.getPro_code());
					startActivity(intent);
				}
			});
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	final class VideoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return videos.size();
		}

		@Override
		public Object getItem(int position) {
			return videos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates and caches child views only for a new cell; recycled cells reuse the holder
			// stored in the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(CellVideoViewLists.this).inflate(R.layout.item_video_preview, parent, false);
				viewHolder.previewImage = (ImageView) convertView.findViewById(R.id.iv_video_preview_img);
				viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_video_title);
				viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_all);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(videos.get(position).getGoods_minimg(), viewHolder.previewImage);
			ViewGroup.LayoutParams params = viewHolder.itemLayout.getLayoutParams();
			// Height is a quarter of ScreenSize.width after subtracting 40, using integer
			// division, e.g. 720 gives (720 - 40) / 4 = 170.
			params.height = (((ScreenSize.width - 10) - 10) - 20) / 4;
			viewHolder.itemLayout.setLayoutParams(params);
			viewHolder.titleText.setText(videos.get(position).getGoods_name());
			return convertView;
		}
		
		final class ViewHolder {
			ImageView previewImage;
			TextView titleText;
			RelativeLayout itemLayout;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_video_view_list);
		NoDataHelper.showNoDataAction(this, null, null, null, null);
		EmptyViewHelper.setRetryListener(this, new View.OnClickListener()
        {
			@Override
			public void onClick(View v) {
				loadVideos(true);
			}
        });
		TitleBarHelper.setupTitleWithRight(this, "视频列表", "", null);
		gridView = (PullToRefreshGridView) findViewById(R.id.gv_video_lists);
		// BOTH enables pull-down and pull-up, and the listener below handles each one.
		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		PullRefreshHelper.setupPullRefresh(this, gridView);
		gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				String label = DateUtils.formatDateTime(CellVideoViewLists.this, System.currentTimeMillis(), (DateUtils.FORMAT_SHOW_TIME |
						DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-down reloads without the dialog and leaves pageIndex unchanged.
				loadVideos(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				String label = DateUtils.formatDateTime(CellVideoViewLists.this, System.currentTimeMillis(), (DateUtils.FORMAT_SHOW_TIME |
						DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-up advances the page count before loading; onNoNewDataOrFailure can step it back.
				pageIndex++;
				loadVideos(false);
			}
		});
		// Besides retry, this first load is the only call that shows the loading dialog.
		loadVideos(true);
	}
	
}
