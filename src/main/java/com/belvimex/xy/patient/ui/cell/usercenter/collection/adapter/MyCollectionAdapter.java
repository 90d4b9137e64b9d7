/*
 * Backs a list of the user's collected items, drawing one row per MyCollectionChildInfo with a
 * layout chosen by the class of its data. getItemViewType maps the data class to a category code,
 * and getViewTypeCount tells the list how many layouts to keep apart when it recycles rows.
 * getView inflates or reuses a row, fills the views specific to the category, then fills the
 * label, date, publisher name and icon that all three layouts share. Images load through the
 * Universal Image Loader singleton, and each ImageView is tagged with the URL it last asked for.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.collection.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.xy.common.engine.article.bean.Article;
import com.belvimex.xy.common.engine.events.bean.MainEventBase;
import com.belvimex.xy.common.engine.personal.bean.DefaultCollectionBaseInfo;
import com.belvimex.xy.common.engine.question.bean.EyAskChar;
import com.belvimex.xy.common.engine.question.bean.EyAskEvaluate;
import com.belvimex.xy.common.engine.question.bean.EyAskImage;
import com.belvimex.xy.common.engine.question.bean.EyAskVoice;
import com.belvimex.xy.common.engine.question.bean.Gethotquestionlist;
import com.belvimex.xy.common.engine.question.bean.PwEyAsk;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.usercenter.collection.bean.MyCollectionChildInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 我的收藏
 * 
 */
public final class MyCollectionAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Built once from the context so every row inflation reuses it.
	 */
	private LayoutInflater inflater;

	/**
	 * Held by reference, not copied: changes the caller makes to this list show once the adapter
	 * is notified and the list redraws.
	 */
	private List<MyCollectionChildInfo> items;

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param items
	 */
	public MyCollectionAdapter(Context context, List<MyCollectionChildInfo> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public final int getCount() {
		// An empty list gives zero rows, so getView is never called.
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Every position reports id 0, so ids don't tell rows apart.
	 */
	public final long getItemId(int position) {
		return 0;
	}

	/**
	 * 获取类型
	 * <p />
	 * 1:MainEventBase.class 类别：活动
	 * <p />
	 * 2:Gethotquestionlist.class 类别：热门问题
	 * <p />
	 * 3:Article.class 类别：文章
	 */
	@Override
	public final int getItemViewType(int position) {

		// Stays 0 when the data is null or of any other class, since instanceof is false for null;
		// an Article, for example, yields 3.
		int CURRENT_TYPE = 0;

		DefaultCollectionBaseInfo object = items.get(position).getData();
		if (object instanceof MainEventBase) {
			CURRENT_TYPE = MyCollectionChildInfo.MYCOLLECTION_EVENT;
		} else if (object instanceof Article) {
			CURRENT_TYPE = MyCollectionChildInfo.MYCOLLECTION_ARTICLE;
		} else if (object instanceof Gethotquestionlist) {
			CURRENT_TYPE = MyCollectionChildInfo.MYCOLLECTION_QUESTION;
		}

		return CURRENT_TYPE;
	}

	/**
	 * Types run from 0 (unknown data) to 3, as listed on getItemViewType.
	 */
	@Override
	public final int getViewTypeCount() {
		return 4;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when none is recycled; type-specific and shared fields are
		// refreshed on every call.
		int CURRENT_TYPE = getItemViewType(position);
		// A recycled row carries its holder as its tag, set after the switch. The list only hands
		// back a row of the same view type, so the holder matches the layout being filled.
		if (convertView == null) {
			holder = new ViewHolder();
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		{
			switch (CURRENT_TYPE) {

			/**
			 * 1.活动页面
			 */
			case MyCollectionChildInfo.MYCOLLECTION_EVENT:

				// Event rows share the information layout with article rows but have their own
				// view type, so they are recycled only among event rows.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.item_collection_information, null);
				}

				// In this layout questionText and contentText both resolve to tv_question_text,
				// and the content is written through contentText.
				holder.questionText = (TextView) convertView.findViewById(R.id.tv_question_text);

				holder.departmentText = (TextView) convertView.findViewById(R.id.department_name);

				holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);

				holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);

				holder.contentText = (TextView) convertView.findViewById(R.id.tv_question_text);

				holder.webImage = (ImageView) convertView.findViewById(R.id.web_img);

				holder.userIcon = (CircleImageView) convertView.findViewById(R.id.use_img);

				MainEventBase eventBase = new MainEventBase();
				// The new instance is replaced at once by the item's data. The cast holds because
				// getItemViewType returns the event type only for a MainEventBase.
				eventBase = (MainEventBase) items.get(position).getData();
				// With a logo URL, the view is tagged with it and a load starts. Without one, any
				// pending load into this recycled view is cancelled and the picture cleared, so
				// the row neither shows nor later receives the previous item's image.
				if (eventBase.getApp_logo() != null && !TextUtils.isEmpty(eventBase.getApp_logo())) {
					if (holder.webImage.getTag() != null) {
						holder.webImage.getTag().equals(items.get(position));
					}
					holder.webImage.setTag(eventBase.getApp_logo());
					ImageLoader.getInstance().displayImage(eventBase.getApp_logo(), holder.webImage);
				} else {
					ImageLoader.getInstance().cancelDisplayTask(holder.webImage);
					holder.webImage.setImageDrawable(null);
					holder.webImage.setTag("");
				}

				holder.contentText.setText(eventBase.getContent());
				break;

			/**
			 * 2.热门问题
			 */
			case MyCollectionChildInfo.MYCOLLECTION_QUESTION:

				if (convertView == null) {
					// Question rows use a separate text layout, and the count of four view types
					// keeps these rows out of the other categories' recycling.
					convertView = inflater.inflate(R.layout.item_collection_text, null);
				}

				Gethotquestionlist questionlist = new Gethotquestionlist();
				questionlist = (Gethotquestionlist) items.get(position).getData();

				holder.questionText = (TextView) convertView.findViewById(R.id.tv_question_text);

				holder.departmentText = (TextView) convertView.findViewById(R.id.department_name);

				holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);

				holder.userIcon = (CircleImageView) convertView.findViewById(R.id.use_img);

				holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);

				holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
				holder.titleText.setText(questionlist.getQuestion_content());

				// The question text goes in the title, while the disease, result and reply-count
				// views are hidden on every bind.
				holder.diseaseText = (TextView) convertView.findViewById(R.id.tv_disease);
				holder.diseaseText.setVisibility(View.GONE);

				holder.replyLayout = (RelativeLayout) convertView.findViewById(R.id.rl_reply);

				holder.replyText = (TextView) convertView.findViewById(R.id.tv_reply);

				holder.replyImage = (ImageView) convertView.findViewById(R.id.iv_image_reply);

				holder.voiceLayout = (LinearLayout) convertView.findViewById(R.id.ll_voice);

				holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.ll_image);

				holder.lengthText = (TextView) convertView.findViewById(R.id.tv_length);

				holder.resultText = (TextView) convertView.findViewById(R.id.tv_result);
				holder.resultText.setVisibility(View.GONE);

				holder.replyNumText = (TextView) convertView.findViewById(R.id.tv_replyNum);
				holder.replyNumText.setVisibility(View.GONE);

				// The latest reply decides which of the text, image and voice views is visible.
				// Each branch sets all three, so a reused row doesn't keep the previous reply's
				// arrangement. Any other PwEyAsk subtype matches no branch and leaves them as the
				// recycled row had them.
				PwEyAsk pwEyAsk = questionlist.getLast_commu_info();

				if (pwEyAsk == null || pwEyAsk instanceof EyAskChar) {
					holder.voiceLayout.setVisibility(View.GONE);
					holder.imageLayout.setVisibility(View.GONE);
					holder.replyText.setVisibility(View.VISIBLE);
					holder.replyLayout.setVisibility(View.VISIBLE);
					// No reply yet shows a fixed no-answer placeholder in place of text.
					if (pwEyAsk == null) {
						holder.replyText.setText("暂无回答");
					} else {
						holder.replyText.setText(((EyAskChar) pwEyAsk).getAsk_content());
					}
				} else if (pwEyAsk instanceof EyAskImage) {
					holder.voiceLayout.setVisibility(View.GONE);
					holder.replyText.setVisibility(View.GONE);
					holder.imageLayout.setVisibility(View.VISIBLE);
					// The image box is resized to the reply image's stored width and height, which
					// LayoutParams takes as pixels; 200 by 150 gives a 200×150 px box.
					ViewGroup.LayoutParams layoutParams = holder.imageLayout.getLayoutParams();
					EyAskImage eyAskImage = (EyAskImage) pwEyAsk;
					layoutParams.height = eyAskImage.getAsk_img10_height();
					layoutParams.width = eyAskImage.getAsk_img10_width();
					holder.imageLayout.setLayoutParams(layoutParams);

					// Follows the same rule as the event logo, tag then load or cancel and clear,
					// for the reply thumbnail.
					if (((EyAskImage) pwEyAsk).getAsk_img_url().getImage_url_10() != null
							&& !TextUtils.isEmpty(((EyAskImage) pwEyAsk).getAsk_img_url().getImage_url_10())) {
						if (holder.replyImage.getTag() != null) {
							holder.replyImage.getTag().equals(items.get(position));
						}
						holder.replyImage.setTag(((EyAskImage) pwEyAsk).getAsk_img_url().getImage_url_10());
						ImageLoader.getInstance().displayImage(((EyAskImage) pwEyAsk).getAsk_img_url().getImage_url_10(), holder.replyImage);
					} else {
						ImageLoader.getInstance().cancelDisplayTask(holder.replyImage);
						holder.replyImage.setImageDrawable(null);
						holder.replyImage.setTag("");
					}
				} else if (pwEyAsk instanceof EyAskVoice) {
					EyAskVoice askVoice = (EyAskVoice) pwEyAsk;
					holder.replyText.setVisibility(View.GONE);
					holder.voiceLayout.setVisibility(View.VISIBLE);
					holder.imageLayout.setVisibility(View.GONE);

					// The duration gets a trailing double-quote mark, so an ask_time of 12 reads
					// 12".
					holder.lengthText.setText(askVoice.getAsk_time() + "\"");
				} else if (pwEyAsk instanceof EyAskEvaluate) {
					holder.replyText.setVisibility(View.GONE);
					holder.replyText.setVisibility(View.VISIBLE);
					// An evaluation reply shows only the [评价] marker as text.
					holder.replyText.setText("[评价]");
					holder.voiceLayout.setVisibility(View.GONE);
					holder.imageLayout.setVisibility(View.GONE);
				}
				break;

			/**
			 * 3.文章
			 */
			case MyCollectionChildInfo.MYCOLLECTION_ARTICLE:

				if (convertView == null) {
					// Article rows are filled like event rows, with the article's image URL and
					// description.
					convertView = inflater.inflate(R.layout.item_collection_information, null);
				}

				holder.questionText = (TextView) convertView.findViewById(R.id.tv_question_text);

				holder.departmentText = (TextView) convertView.findViewById(R.id.department_name);

				holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);

				holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);

				holder.userIcon = (CircleImageView) convertView.findViewById(R.id.use_img);

				holder.webImage = (ImageView) convertView.findViewById(R.id.web_img);

				holder.contentText = (TextView) convertView.findViewById(R.id.tv_question_text);

				Article article = new Article();
				// The cast holds because getItemViewType returns the article type only for an
				// Article.
				article = (Article) items.get(position).getData();

				if (article.getAppimage_url() != null && !TextUtils.isEmpty(article.getAppimage_url())) {
					if (holder.webImage.getTag() != null) {
						holder.webImage.getTag().equals(items.get(position));
					}
					holder.webImage.setTag(article.getAppimage_url());
					ImageLoader.getInstance().displayImage(article.getAppimage_url(), holder.webImage);
				} else {
					ImageLoader.getInstance().cancelDisplayTask(holder.webImage);
					holder.webImage.setImageDrawable(null);
					holder.webImage.setTag("");
				}

				holder.contentText.setText(article.getDescription());
				break;
			default:
				break;
			}
			// The holder rides on the row view.
			convertView.setTag(holder);
		}

		// Each of the three cases looked up departmentText, dateText, nameText and userIcon, so
		// they are set here for every category. The label repeats getItemViewType's class test.
		DefaultCollectionBaseInfo object = items.get(position).getData();
		if (object instanceof MainEventBase) {
			holder.departmentText.setText("活动");
		} else if (object instanceof Article) {
			holder.departmentText.setText("文章");
		} else if (object instanceof Gethotquestionlist) {
			holder.departmentText.setText("热门问题");
		}

		holder.dateText.setText(items.get(position).getCreated_time());
		holder.nameText.setText(items.get(position).getRelease_nickname());

		// The publisher icon follows the tag-then-load rule with the release_icon URL.
		if (items.get(position).getRelease_icon().getImage_url_10() != null && !TextUtils.isEmpty(items.get(position).getRelease_icon().getImage_url_10())) {
			if (holder.userIcon.getTag() != null) {
				holder.userIcon.getTag().equals(items.get(position));
			}
			holder.userIcon.setTag(items.get(position).getRelease_icon().getImage_url_10());
			ImageLoader.getInstance().displayImage(items.get(position).getRelease_icon().getImage_url_10(), holder.userIcon);
		} else {
			holder.userIcon.setTag("");
		}

		return convertView;
	}

	/**
	 * Holds the view references for one row and is stored as the row's tag. Question rows fill the
	 * title, disease, reply, voice, image, length, result and count fields. Event and article rows
	 * fill webImage and contentText. All three fill questionText, department, date, name and icon.
	 */
	public static final class ViewHolder {

		public TextView questionText;

		private TextView departmentText;

		private TextView dateText;

		private TextView nameText;

		private TextView titleText;

		private TextView diseaseText;

		private RelativeLayout replyLayout;

		private TextView replyText;

		private ImageView replyImage;

		private LinearLayout voiceLayout;

		private LinearLayout imageLayout;

		private TextView lengthText;

		private TextView resultText;

		private TextView replyNumText;

		private TextView contentText;

		private ImageView webImage;

		private CircleImageView userIcon; // 用户头像
	}
}
