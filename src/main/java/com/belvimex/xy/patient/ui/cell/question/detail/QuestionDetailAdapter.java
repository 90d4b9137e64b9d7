/*
 * Adapts a list of doctors' answers to one question into list rows: avatar, name, title,
 * department, flag and adoption counts, the first reply, the latest ask and reply as follow-up
 * rows, and the last contact time. getView recycles rows through a DetailHolder kept as the view
 * tag, so the spacer, header and divider visibility are set on every path to clear a reused row's
 * old state. hideContentViews and bindAsk are shared by the main row and each follow-up row: the
 * first hides the text, image and voice views, and the second shows the one that fits the reply's
 * subtype. The context must be an Activity, because getView casts it to read the screen width.
 */
package com.belvimex.xy.patient.ui.cell.question.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.BitmapLoader;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.util.DensityUtils;
import com.belvimex.plugin.ui.base.GlobalApplication;
import com.belvimex.xy.common.engine.question.bean.EyAskChar;
import com.belvimex.xy.common.engine.question.bean.EyAskEvaluate;
import com.belvimex.xy.common.engine.question.bean.EyAskImage;
import com.belvimex.xy.common.engine.question.bean.EyAskVoice;
import com.belvimex.xy.common.engine.question.bean.PwEyAsk;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.question.bean.Getplatquestiondoctorlist;
import com.belvimex.xy.patient.engine.question.bean.GetplatquestiondoctorlistDoctor;
import com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public final class QuestionDetailAdapter extends BaseAdapter {
	/** 上下文对象 */
	private Context context;
	/** 将xml转化为view视图 */
	private LayoutInflater inflater;
	/** 显示的Item布局文件Id */
	private int itemLayoutId;
	/** 集合 */
	private List<Getplatquestiondoctorlist> questions;
	/**
	 * Scratch list shared across getView calls: getView adds at most two entries per row, and
	 * showAgainReplies draws them and then clears the list, so it is empty again before the next
	 * row is bound.
	 */
	private List<PwEyAsk> asks = new ArrayList<PwEyAsk>();

	public QuestionDetailAdapter(Context context,
			List<Getplatquestiondoctorlist> questList, int layoutId) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.questions = questList;
		this.itemLayoutId = R.layout.item_question_detail_list;
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		DetailHolder holder = null;
		// A new row inflates the layout and looks up every child once; a recycled row takes the
		// holder back from its tag.
		if (convertView == null) {
			holder = new DetailHolder();
			convertView = inflater.inflate(itemLayoutId, null);
			holder.lineView = (ImageView) convertView
					.findViewById(R.id.question_detial_line);
			holder.spaceView = (ImageView) convertView
					.findViewById(R.id.question_detial_space);

			holder.titleLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_title);
			holder.titleIcon = (ImageView) convertView
					.findViewById(R.id.iv_title);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			holder.doctorHead = (CircleImageView) convertView
					.findViewById(R.id.doctor_head);
			holder.doctorName = (TextView) convertView
					.findViewById(R.id.doctor_name);
			holder.titleName = (TextView) convertView
					.findViewById(R.id.title_name);
			holder.departmentName = (TextView) convertView
					.findViewById(R.id.department_name);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.question_content);
			holder.imageLayout = convertView.findViewById(R.id.ll_image);
			holder.imageReply = (ImageView) convertView
					.findViewById(R.id.iv_image_reply);
			holder.voiceLayout = convertView.findViewById(R.id.ll_voice);
			holder.voiceLength = (TextView) convertView
					.findViewById(R.id.tv_length);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
			holder.againLayout = (LinearLayout) convertView
					.findViewById(R.id.lv_again);

			holder.flagIcon = (ImageView) convertView
					.findViewById(R.id.image_flag);
			holder.flagNum = (TextView) convertView.findViewById(R.id.flag_num);
			holder.adoptIcon = (ImageView) convertView
					.findViewById(R.id.image_adopt);
			holder.adoptNum = (TextView) convertView
					.findViewById(R.id.adopt_num);

			holder.adoptInfo = (LinearLayout) convertView
					.findViewById(R.id.adopt_info);
			holder.flagInfo = (LinearLayout) convertView
					.findViewById(R.id.flag_info);

			convertView.setTag(holder);
		} else {
			holder = (DetailHolder) convertView.getTag();
		}

		final Getplatquestiondoctorlist item = questions.get(position);

		// 设置feed标示数量、采纳数量
		holder.flagNum.setText("" + item.getDoctor().getFlagnum());
		holder.adoptNum.setText("" + item.getDoctor().getTabletnum());

		// 设置医生头像等信息
		GetplatquestiondoctorlistDoctor doctor = item.getDoctor();
		// The avatar view's tag holds the URL last bound to it, and it is set to an empty string
		// when the doctor has no avatar.
		if (doctor.getHeadicon() == null
				|| TextUtils.isEmpty(doctor.getHeadicon().getImage_url_10())) {// 重置图片
			holder.doctorHead.setTag("");
			holder.doctorHead.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.garvaty));

		} else {// 如果复用了需要判断之前是否操作过
			// A recycled view whose tag holds another doctor's URL is reset to the placeholder
			// first, so the old face is not shown while the new image loads.
			if (holder.doctorHead.getTag() != null
					&& !holder.doctorHead.getTag().equals(
							doctor.getHeadicon().getImage_url_10())) {
				holder.doctorHead.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.garvaty));
			}
			holder.doctorHead.setTag(doctor.getHeadicon().getImage_url_10());
			ImageLoader.getInstance().displayImage(
					doctor.getHeadicon().getImage_url_10(), holder.doctorHead);
		}

		// Tapping the avatar opens the doctor detail screen, passing the doctor's uid as the
		// "doctorId" extra.
		holder.doctorHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CellDoctorDetail.class);
				intent.putExtra("doctorId", item.getDoctor()
						.getUid());
				context.startActivity(intent);
			}
		});
		holder.titleName.setText(doctor.getTitle_name());
		holder.departmentName.setText(item.getDoctor().getDepartment_name());

		// 设置最新回答
		if (item.getLast_ask() != null) {
			// The ask is added before the reply, so the follow-up rows show the ask above the
			// reply; at most two entries come from here.
			asks.add(item.getLast_ask());
		}
		if (item.getLast_reply() != null) {
			asks.add(item.getLast_reply());
		}
		// showAgainReplies empties asks after drawing, which is what keeps rows from adding to
		// each other's follow-ups.
		holder.showAgainReplies(asks);

		holder.spaceView.setBackgroundResource(R.color.patient_background_color);

		// 动态设置医生姓名最大值
		int usewidth = DensityUtils.toPx(1, 115.0F);// 醫生名字和頭像所用的長度
		usewidth += DensityUtils.getTextWidth(holder.titleName.getText()
				.toString(), holder.titleName.getTextSize());
		usewidth += DensityUtils.getTextWidth(holder.departmentName.getText()
				.toString(), holder.departmentName.getTextSize());
		// The review flag is read only from the first question; when it equals 1, position 0 gets
		// the "adopted" header, position 1 the "other answers" header, and later rows get neither.
		if (StringUtils2
				.isNotEmpty(questions)// 是否待点评操作
				&& questions.get(0).getReview().getIs_review() == 1) {
			// 載入分區標題
			switch (position) {
			case 0:// 显示被采纳
				holder.spaceView.setVisibility(View.VISIBLE);
				holder.titleLayout.setVisibility(View.VISIBLE);
				holder.titleIcon.setBackgroundResource(R.drawable.adopt);
				holder.titleText.setVisibility(View.VISIBLE);
				holder.titleText.setText("采纳回答");
				break;
			case 1:// 分区显示其他回答
				holder.lineView.setVisibility(View.VISIBLE);
				holder.spaceView.setVisibility(View.VISIBLE);
				holder.titleIcon.setBackgroundResource(R.drawable.others);
				holder.titleText.setVisibility(View.VISIBLE);
				holder.titleLayout.setVisibility(View.VISIBLE);
				holder.titleText.setText("其他回答");
				break;
			default:// 如果是其他的回答,不显示间隔符和标题
				holder.spaceView.setVisibility(View.GONE);
				holder.titleLayout.setVisibility(View.GONE);
				break;
			}
		} else {// 非采纳的回复
			if (position == 0) {
				holder.spaceView.setVisibility(View.VISIBLE);
			} else {
				holder.spaceView.setVisibility(View.GONE);
			}
			holder.titleLayout.setVisibility(View.GONE);
		}

		// Divider rule when reviewed: rows 0 and last hide it and the rows between show it, e.g.
		// with 3 rows only row 1 shows it; this also overrides the divider that case 1 turned on
		// when row 1 is the last row.
		if (questions.get(0).getReview().getIs_review() == 1) {
			if (position == 0) {
				// 第一个采纳，去掉直线
				holder.lineView.setVisibility(View.GONE);
			} else if ((questions.size() - 1) == position) {
				// 最后一个去掉直线
				holder.lineView.setVisibility(View.GONE);
			} else {
				holder.lineView.setVisibility(View.VISIBLE);
			}
		} else {
			// Without a review, row 0 shows the divider unless it is the only row, and the last
			// row hides it; e.g. one row shows none, and two rows show it on row 0 only.
			if (position == 0) {
				// 第一个去掉直线
				if ((questions.size() - 1) == 0) {
					holder.lineView.setVisibility(View.GONE);
				} else {
					holder.lineView.setVisibility(View.VISIBLE);
				}
			} else if ((questions.size() - 1) == position) {
				// 最后一个去掉直线
				holder.lineView.setVisibility(View.GONE);
			} else {
				holder.lineView.setVisibility(View.VISIBLE);
			}
		}

		// 设置医生名字最大值
		String name = item.getDoctor().getName();
		TextView nameText = holder.doctorName;
		// The cast needs an Activity context, since its WindowManager supplies the screen width.
		Activity act = (Activity) context;
		WindowManager wm = act.getWindowManager();
		int nameWidth = DensityUtils.getTextWidth(name, nameText.getTextSize());
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		int screenWidth = outMetrics.widthPixels;
		int maxWidth = screenWidth - usewidth;
		// The name's maximum width is the smaller of its own width and the space left; e.g. 600 px
		// reserved on a 1080 px screen leaves 480, so a 300 px name keeps 300 px and a 700 px name
		// is capped at 480 px.
		nameText.setMaxWidth(nameWidth < maxWidth ? nameWidth : maxWidth);
		nameText.setText(name);

		// 回复的内容
		PwEyAsk content = item.getFirst_reply();
		// 初始化内容视图
		hideContentViews(holder);
		// hideContentViews must run before bindAsk, because bindAsk only makes one content view
		// visible and would otherwise leave a recycled row's previous image or voice view showing.
		bindAsk(content, holder);

		holder.dateText.setText(item.getLast_commu_time());

		return convertView;
	}

	/**
	 * 初始化视图
	 */
	private static void hideContentViews(ReplyHolder holder) {
		holder.voiceLayout.setVisibility(View.GONE);
		holder.imageLayout.setVisibility(View.GONE);
		holder.contentText.setVisibility(View.GONE);
	}

	/**
	 * 绑定回复的显示数据
	 */
	private static void bindAsk(PwEyAsk ask, ReplyHolder holder) {
		if (ask == null || ask instanceof EyAskChar) {
			holder.contentText.setVisibility(View.VISIBLE);
			if (ask == null) {
				holder.contentText.setText("暂无回答");
			} else {
				holder.contentText.setText(((EyAskChar) ask).getAsk_content());
			}

		} else if (ask instanceof EyAskImage) {
			holder.imageLayout.setVisibility(View.VISIBLE);
			// The stored dimensions are multiplied by 10 before scaling, e.g. 32×24 becomes
			// 320×240, and the result is then fitted by BitmapLoader.scaleTo against a 141 dp
			// limit converted to pixels.
			int height = ((EyAskImage) ask).getAsk_img10_height();
			int width = ((EyAskImage) ask).getAsk_img10_width();
			BitmapLoader.Size imageSize = new BitmapLoader.Size();
			imageSize.setWidth(width * 10);
			imageSize.setHeight(height * 10);

			int imgPx = DensityUtils.dipToPx(GlobalApplication.getContext(), 141.0F);
			imageSize = BitmapLoader.scaleTo(imageSize, imgPx);
			// The image view's layout params are resized before loading, so the row reserves the
			// scaled size up front.
			ViewGroup.LayoutParams layoutParams = holder.imageReply.getLayoutParams();
			layoutParams.height = imageSize.getHeight();
			layoutParams.width = imageSize.getWidth();
			holder.imageReply.setLayoutParams(layoutParams);
			ImageLoader.getInstance().displayImage(
					((EyAskImage) ask).getAsk_img_url().getImage_url_10(),
					holder.imageReply);

		} else if (ask instanceof EyAskVoice) {
			holder.voiceLayout.setVisibility(View.VISIBLE);

			EyAskVoice voice = ((EyAskVoice) ask);
			// The voice length is shown with a trailing double-quote mark, e.g. a time of 12 reads
			// as 12".
			holder.voiceLength.setText(voice.getAsk_time() + "\"");
			
		} else if (ask instanceof EyAskEvaluate) {
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText("[评价]");
		}
	}

	/**
	 * The five content views that bindAsk fills, shared by the main row and by each follow-up row
	 * built in showAgainReplies.
	 */
	class ReplyHolder {
		TextView contentText;
		ImageView imageReply;
		View imageLayout;
		TextView voiceLength;
		View voiceLayout;
	}

	/**
	 * Non-static inner class, so showAgainReplies can use the adapter's context to inflate
	 * follow-up rows and read colors.
	 */
	final class DetailHolder extends ReplyHolder {
		ImageView lineView;
		LinearLayout againLayout;
		ImageView spaceView;

		RelativeLayout titleLayout;
		ImageView titleIcon;
		TextView titleText;

		CircleImageView doctorHead;
		TextView doctorName;
		TextView titleName;
		TextView departmentName;
		TextView dateText;

		ImageView flagIcon;
		TextView flagNum;

		ImageView adoptIcon;
		TextView adoptNum;

		LinearLayout adoptInfo;
		LinearLayout flagInfo;

		/**
		 * Rebuilds the follow-up area from the given list, drawing at most the first three
		 * entries, and clears the list afterwards.
		 */
		void showAgainReplies(List<PwEyAsk> asks) {
			// Old follow-up rows are removed first, because a recycled row still holds the
			// children added for its previous position.
			againLayout.removeAllViews();
			// On an empty list it returns before the clear, which leaves nothing behind since the
			// list is already empty.
			if (!StringUtils2.isNotEmpty(asks)) {
				return;
			}
			int count = asks.size() > 3 ? 3 : asks.size();
			for (int i = 0; i < count; i++) {
				PwEyAsk ask = asks.get(i);
				ReplyHolder viewholder = new ReplyHolder();
				View view = View.inflate(context,
						R.layout.item_question_again, null);
				TextView askText = (TextView) view
						.findViewById(R.id.tv_again_ask);
				TextView replyText = (TextView) view
						.findViewById(R.id.tv_again_reply);
				viewholder.contentText = (TextView) view
						.findViewById(R.id.tv_again_info);
				viewholder.imageLayout = view.findViewById(R.id.ll_image);
				viewholder.imageReply = (ImageView) view
						.findViewById(R.id.iv_image_reply);
				viewholder.voiceLayout = view.findViewById(R.id.ll_voice);
				viewholder.voiceLength = (TextView) view
						.findViewById(R.id.tv_length);
				// Type 0 is drawn as a reply bubble with the theme's reply colors, and any other
				// type as an ask bubble; only the matching label is made visible.
				if (ask.getType() == 0) {// 回答
					replyText.setBackgroundResource(ThemeColors.getInstance().replyBackground);
					replyText.setTextColor(context.getResources().getColor(ThemeColors.getInstance().replyTextColor));
					replyText.setVisibility(View.VISIBLE);
					askText.setVisibility(View.GONE);

				} else {// 提问
					askText.setBackgroundResource(ThemeColors.getInstance().askBackground);
					askText.setTextColor(context.getResources().getColor(ThemeColors.getInstance().askTextColor));
					replyText.setVisibility(View.GONE);
					askText.setVisibility(View.VISIBLE);
				}
				// 初始化内容视图
				hideContentViews(viewholder);
				bindAsk(ask, viewholder);
				againLayout.addView(view);
			}
			asks.clear();
		}
	}
}
