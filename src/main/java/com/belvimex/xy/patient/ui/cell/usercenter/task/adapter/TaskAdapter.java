/*
 * Binds a list of Task objects to rows inflated from a caller-chosen layout, reusing rows through
 * a ViewHolder kept in each row's tag. A row's look depends on the task's tag. Tags 1 and 4 show
 * progress and may offer a go button, tags 2 and 3 are greyed out as not opened, and tag 5 shows
 * completed, with a claim button when the status is "2". The go button routes by the condition's
 * child key to another screen, first checking the user's subscriptions for food and mood. The
 * claim button hands the task id to the OnItemClickListener. A row's expanded or collapsed detail
 * is stored on the Task itself, so it survives row recycling.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.task.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.task.bean.Task;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.bean.SubscriptionTemplate;
import com.belvimex.xy.patient.engine.life.callbacks.SubscriptionTemplateCallback;
import com.belvimex.xy.patient.ui.cell.assist.CellDietRecordList;
import com.belvimex.xy.patient.ui.cell.assist.CellMoodAddOrModify;
import com.belvimex.xy.patient.ui.cell.assist.CellSubscription;
import com.belvimex.xy.patient.ui.cell.community.CellCommunityMyFollows;
import com.belvimex.xy.patient.ui.cell.doctor.CellMyDoctor;
import com.belvimex.xy.patient.ui.cell.message.CellMessagePharmacyList;
import com.belvimex.xy.patient.ui.cell.question.CellQuestionAsk;
import com.belvimex.xy.patient.ui.cell.question.CellQuestionConsult;
import com.belvimex.xy.patient.ui.cell.usercenter.mycase.CellCaseList;
import com.belvimex.xy.patient.ui.cell.usercenter.userinfo.CellUserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class TaskAdapter extends BaseAdapter {
	/**
	 * Must be an Activity whenever the go button is used, since the click handlers cast it to
	 * start screens and to post to its UI thread.
	 */
	Context context;
    private LayoutInflater inflater;
    /**
     * Used only by the claim button, which passes it the clicked task's id.
     */
    private OnItemClickListener listener;
	private List<Task> tasks;
    /**
     * Inflated for every new row, so it must contain every id the ViewHolder looks up.
     */
    private int layoutId = 0;
	public TaskAdapter(Context context , List<Task> tasks, int layoutId, OnItemClickListener listener)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.tasks = tasks;
        this.layoutId = layoutId;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an id follows the position rather than the task
		// when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

        // 初始化界面
        if (convertView == null) {
            // A new row is inflated and its child views are looked up once. Recycled rows get the
            // holder back from their tag and skip the lookups.
            holder = new ViewHolder();
            convertView = inflater.inflate(layoutId, null);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tvCondition = (TextView) convertView.findViewById(R.id.tv_condition);
            holder.tvReward = (TextView) convertView.findViewById(R.id.tv_reward);
            holder.tvUncompleteNum = (TextView) convertView.findViewById(R.id.tv_uncomplete_num);
            holder.tvTotal = (TextView) convertView.findViewById(R.id.tv_total);
            holder.ivExpand = (ImageView) convertView.findViewById(R.id.iv_expand);
            holder.llDetail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            holder.llExpand = (LinearLayout) convertView.findViewById(R.id.ll_expand);
            holder.tvDetail = (TextView) convertView.findViewById(R.id.tv_detail);
            holder.btnGo = (TextView) convertView.findViewById(R.id.btn_go);
            holder.btnGet = (TextView) convertView.findViewById(R.id.btn_get);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 获取需要显示的数据
        final Task task = tasks.get(position);
        // This child key later decides whether the go button shows and where it leads; it may be
        // null.
        final String child = task.getConditions().getChild();
        if (StringUtils2.isNotEmpty(task.getIcon())) {
            // The icon view's tag holds the URL it was last bound to. When a recycled row switches
            // to a different URL, the placeholder is put back first so the previous task's image
            // does not linger while the new one loads. A freshly inflated row has no tag and skips
            // this reset.
            if (holder.ivIcon.getTag() != null && !holder.ivIcon.getTag().equals(task.getIcon())) {
                holder.ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.normal_list_bg));
            }
            holder.ivIcon.setTag(task.getIcon());
            ImageLoader.getInstance().displayImage(task.getIcon(), holder.ivIcon);
        } else {
            // With no icon, the placeholder is shown and the tag is updated. A later bind of this
            // row with a URL then also resets to the placeholder before loading.
            holder.ivIcon.setTag("");
            holder.ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.normal_list_bg));
        }
        holder.tvCondition.setText(task.getTitle());
        holder.tvReward.setText(task.getReward().getDescript());
        holder.btnGo.setBackgroundResource(ThemeColors.getInstance().buttonBackground);
        holder.btnGet.setBackgroundResource(ThemeColors.getInstance().buttonBackground);

        // The claim button is hidden on every bind because a recycled row may still show it from
        // an earlier task. It is shown again only for a completed task whose reward is unclaimed.
        holder.btnGet.setVisibility(View.GONE);
        switch (task.getTag()) {
            case 1:
            case 4:
                // Tags 1 and 4 show progress as count done over target. A task with step num 3 and
                // condition num 5 reads "3" and "/5", and a missing step reads "0". The int cast
                // drops any fractional part of the target.
                holder.tvUncompleteNum.setVisibility(View.VISIBLE);
                if (task.getTask_step() == null) {
                    holder.tvUncompleteNum.setText("0");
                } else {
                    holder.tvUncompleteNum.setText(task.getTask_step().getNum() + "");
                }

                holder.tvUncompleteNum.setTextColor(context.getResources().getColor(ThemeColors.getInstance().themeColor));
                holder.tvTotal.setText("/" + (int) task.getConditions().getNum());
                holder.tvTotal.setTextColor(context.getResources().getColor(R.color.black_text_color));
                if (child != null) {
                    // The go button shows only for these ten child keys, each of which the click
                    // handler below routes to a screen. The fans, conlogin, level, trends and post
                    // keys, any other key, and null all hide it.
                    if (child.equals("info") || child.equals("illness") || child.equals("foods") || child.equals("mood") || child.equals("medicine") || child.equals("subscription") || child.equals("miandoc")|| child.equals("review") || child.equals("question")|| child.equals("follow")) {
                        holder.btnGo.setVisibility(View.VISIBLE);
                    } else if (child.equals("fans") || child.equals("conlogin") || child.equals("level")) {
                        holder.btnGo.setVisibility(View.GONE);
                    } else if (child.equals("trends") || child.equals("post")) {
                        holder.btnGo.setVisibility(View.GONE);
                    } else {
                        holder.btnGo.setVisibility(View.GONE);
                    }
                } else {
                    holder.btnGo.setVisibility(View.GONE);
                }
                holder.tvCondition.setTextColor(context.getResources().getColor(R.color.black_text_color));
                holder.tvReward.setTextColor(context.getResources().getColor(ThemeColors.getInstance().themeColor));
                break;
            case 2:
            // Tags 2 and 3 hide the progress count and grey out the title and reward. They show
            // the not-opened label and no go button.
            case 3:
                holder.tvUncompleteNum.setVisibility(View.GONE);
                holder.tvTotal.setText("未开启");
                holder.tvTotal.setTextColor(context.getResources().getColor(R.color.text_shadow_black_color));
                holder.btnGo.setVisibility(View.GONE);
                holder.tvCondition.setText(task.getTitle());
                holder.tvReward.setText(task.getReward().getDescript());
                holder.tvCondition.setTextColor(context.getResources().getColor(R.color.text_shadow_black_color));
                holder.tvReward.setTextColor(context.getResources().getColor(R.color.text_shadow_black_color));
                break;
            case 5:
                holder.tvUncompleteNum.setVisibility(View.GONE);
                holder.tvTotal.setText("已完成");
                holder.tvTotal.setTextColor(context.getResources().getColor(R.color.black_text_color));
                holder.btnGo.setVisibility(View.GONE);
                holder.tvCondition.setText(task.getTitle());
                holder.tvReward.setText(task.getReward().getDescript());
                holder.tvCondition.setTextColor(context.getResources().getColor(R.color.black_text_color));
                holder.tvReward.setTextColor(context.getResources().getColor(ThemeColors.getInstance().themeColor));
                // Tag 5 means completed. Status "2" relabels the row as reward not yet claimed and
                // shows the claim button, whose click passes the task id to the listener. Status
                // "4" or any other value keeps the completed label with no button.
                if (!task.getTask_status().equals("4")) {
                    if (task.getTask_status().equals("2")) {
                        holder.tvTotal.setText("未领奖");
                        holder.btnGet.setVisibility(View.VISIBLE);
                        holder.btnGet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onItemAction(task.getTaskid());
                            }
                        });
                    }
                }
                break;

            default:
                break;
        }

        // 详情的展开与收起
        final ImageView expandIcon = holder.ivExpand;
        final LinearLayout detailLayout = holder.llDetail;
        // A click flips the task's own expand flag and the arrow: 0 degrees when open, 180 when
        // closed. notifyDataSetChanged then rebinds the rows so each shows its own task's state.
        holder.llExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (task.getExpandStatus() == 1) {
                    expandIcon.setRotation(180);
                    detailLayout.setVisibility(View.GONE);
                    task.setExpandStatus(0);
                } else {
                    expandIcon.setRotation(0);
                    detailLayout.setVisibility(View.VISIBLE);
                    task.setExpandStatus(1);
                }
                notifyDataSetChanged();
            }
        });

        // Applies the stored expand state on every bind, so a recycled row shows this task's
        // detail open or closed rather than the previous task's.
        if (task.getExpandStatus() == 1) {
            expandIcon.setRotation(0);
            detailLayout.setVisibility(View.VISIBLE);
        } else {
            expandIcon.setRotation(180);
            detailLayout.setVisibility(View.GONE);
        }
        String description = task.getDescription();
        holder.tvDetail.setText(description);

		holder.btnGo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each child key picks a destination. Fans, conlogin, trends, post and level
				// return without opening anything. Foods and mood open a screen only after an
				// asynchronous subscription check, so those branches return early. The remaining
				// keys fall through to startActivityForResult with request code 0.
				Intent intent = null;
                if (child.equals("info")) {
                    intent = new Intent(context, CellUserInfo.class);
                } else if (child.equals("fans") || child.equals("conlogin") || child.equals("trends") || child.equals("post") || child.equals("level")) {
                    return;
                }else if (child.equals("follow")) {
                    intent = new Intent(context, CellCommunityMyFollows.class);
                }else if (child.equals("illness")) {
                    intent = new Intent(context, CellCaseList.class);
                } else if (child.equals("foods")) {
                    // Type "2" selects the diet branch of the callback below, which reads the
                    // template at index 2 - 1 = 1. Mood uses type "1" and therefore index 0.
                    String type ="2";
                    // The wait dialog stays up until the template request answers, and it is
                    // dismissed on success and failure alike.
                    final LoadingDialog dialog = new LoadingDialog(context, context.getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener((Activity) context));
                    dialog.show();
                    // Templates are requested for LifeManager's default ids. The callback moves to
                    // the UI thread before it touches toasts or the dialog or starts a screen.
                    List<String> ids = LifeManager.getInstance().getDefaultIds();
                    LifeManager.getInstance().enqueueListT(ids, new SubscriptionTemplateCallback() {
                        @Override
                        public void onSubscriptionTemplatesLoaded(final RequestContentResult<List<SubscriptionTemplate>> result) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = null;
                                    if (result.getResultCode().isSuccess()) {
                                        List<SubscriptionTemplate> list = result.getContent();
                                        // An empty or missing list opens nothing and shows no
                                        // toast. If the chosen template is subscribed ("1"), the
                                        // record screen opens; otherwise a toast asks the user to
                                        // subscribe in the life assistant first.
                                        if (StringUtils2.isNotEmpty(list)) {
                                            if (type.equals("1")) {
                                                try {
                                                    if (list.get(Integer.valueOf("1") - 1).getIs_subscribed().equals("1")) {
                                                        //需订阅 心情记录
                                                        intent = new Intent(context, CellMoodAddOrModify.class);
                                                    } else {
                                                        PluginBaseActivity.showToast("您还没有订阅心情，快去生活助手中订阅吧");
                                                    }
                                                } catch (Exception e) {
                                                    // Any exception while reading the template, such as
                                                    // a list too short for the index, is printed and
                                                    // leaves intent null, so no screen is started.
                                                    e.printStackTrace();
                                                }

                                            }else  if (type.equals("2")) {
                                                try {
                                                    if (list.get(Integer.valueOf("2") - 1).getIs_subscribed().equals("1")) {
                                                        //需订阅 饮食记录
                                                        intent = new Intent(context, CellDietRecordList.class);
                                                    } else {
                                                        PluginBaseActivity.showToast("您还没有订阅饮食，快去生活助手中订阅吧");
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            if (intent != null) {
                                                ((Activity) context).startActivityForResult(intent, 0);
                                            }
                                        }
                                    } else {
                                        PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                    }
                                    dialog.dismiss();
                                }
                            });
                        }
                    });

                    return;
                } else if (child.equals("mood")) {
                    // Follows the same flow as foods but with type "1", so the callback checks the
                    // first template and opens the mood record screen.
                    String type ="1";
                    final LoadingDialog dialog = new LoadingDialog(context, context.getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener((Activity) context));
                    dialog.show();
                    List<String> ids = LifeManager.getInstance().getDefaultIds();
                    LifeManager.getInstance().enqueueListT(ids, new SubscriptionTemplateCallback() {
                        @Override
                        public void onSubscriptionTemplatesLoaded(final RequestContentResult<List<SubscriptionTemplate>> result) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = null;
                                    if (result.getResultCode().isSuccess()) {
                                        List<SubscriptionTemplate> list = result.getContent();
                                        if (StringUtils2.isNotEmpty(list)) {
                                            if (type.equals("1")) {
                                                try {
                                                    if (list.get(Integer.valueOf("1") - 1).getIs_subscribed().equals("1")) {
                                                        //需订阅 心情记录
                                                        intent = new Intent(context, CellMoodAddOrModify.class);
                                                    } else {
                                                        PluginBaseActivity.showToast("您还没有订阅心情，快去生活助手中订阅吧");
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }else  if (type.equals("2")) {
                                                try {
                                                    if (list.get(Integer.valueOf("2") - 1).getIs_subscribed().equals("1")) {
                                                        //需订阅 饮食记录
                                                        intent = new Intent(context, CellDietRecordList.class);
                                                    } else {
                                                        PluginBaseActivity.showToast("您还没有订阅饮食，快去生活助手中订阅吧");
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            if (intent != null) {
                                                ((Activity) context).startActivityForResult(intent, 0);
                                            }
                                        }
                                    } else {
                                        PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                    }
                                    dialog.dismiss();
                                }
                            });
                        }
                    });

                    return;
                } else if (child.equals("medicine")) {
                    // 用药提醒
                    intent = new Intent(context, CellMessagePharmacyList.class);
                } else if (child.equals("subscription")) {
                    intent = new Intent(context, CellSubscription.class);
                } else if (child.equals("miandoc")) {
                    intent = new Intent(context, CellMyDoctor.class).putExtra("dep_code", "");
                }else if (child.equals("review")) {
                    intent = new Intent(context, CellQuestionConsult.class);
                }else if (child.equals("question")) {
                    intent = new Intent(context, CellQuestionAsk.class);
                }
                ((Activity) context).startActivityForResult(intent,0);
            }
        });
		return convertView;
	}
    /**
     * Caches one row's child views so a recycled row is rebound without repeating the findViewById
     * lookups.
     */
    final class ViewHolder {
        ImageView ivIcon;
        TextView tvCondition;
        TextView tvReward;
        TextView tvUncompleteNum;
        TextView tvTotal;
        ImageView ivExpand;
        LinearLayout llDetail;
        LinearLayout llExpand;
        TextView tvDetail;
        TextView btnGo;
        TextView btnGet;
    }

    /**
     * Implemented by the list's owner to claim a reward. It receives the task id, not the row
     * position.
     */
    public interface OnItemClickListener {
        void onItemAction(int taskId);
    }
}
