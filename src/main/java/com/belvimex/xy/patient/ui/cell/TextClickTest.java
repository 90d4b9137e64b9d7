/*
 * Test screen showing one TextView built from four joined literals: a name, an @mention, reply
 * text and a date. Each segment gets its own foreground color, the date also gets a smaller
 * absolute size, and the mention is clickable. Span offsets are computed from the lengths of the
 * same literals, so changing one literal shifts every later range. LinkMovementMethod sends
 * touches on the mention to its span, while the view's own listener handles clicks on the whole
 * text.
 */
package com.belvimex.xy.patient.ui.cell;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.patient.R;

public class TextClickTest extends CellXiaojingBase{
	private TextView textView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		textView = new TextView(this);
		textView.setClickable(true);
		textView.setTextSize(20);
		layout.addView(textView);
		setContentView(layout);
		
		// The segment lengths are 7, 6, 9 and 10 characters. That gives ranges [0,7), [7,13),
		// [13,22) and [22,32).
		String conentString = "说话的人的名字" + " @示例用户" + "回复的内容点击事件" + "2015-02-15";
		
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(conentString);
		// The single-int AbsoluteSizeSpan constructor takes pixels, so the date in [22,32) is
		// drawn at 16px whatever the TextView's 20sp size is.
		spannableStringBuilder.setSpan(new AbsoluteSizeSpan(16), ("说话的人的名字".length() + " @示例用户".length() + "回复的内容点击事件".length()), ("说话的人的名字".length() + " @示例用户".length() + "回复的内容点击事件".length() + "2015-02-15".length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		//设置前景色
		spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_shallow_green_color)), 0, "说话的人的名字".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//前景色
		spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue_color)), "说话的人的名字".length(), "说话的人的名字".length() + " @示例用户".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//前景色
		spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_text_color)), "说话的人的名字".length() + " @示例用户".length(), "说话的人的名字".length() + " @示例用户".length() + "回复的内容点击事件".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//前景色
		spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_shadow_black_color)), ("说话的人的名字".length() + " @示例用户".length() + "回复的内容点击事件".length()), ("说话的人的名字".length() + " @示例用户".length() + "回复的内容点击事件".length() + "2015-02-15".length()), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//前景色
		//加链接
		spannableStringBuilder.setSpan(new ListenerClickableSpan(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(TextClickTest.this, "点击特定文字", Toast.LENGTH_SHORT).show();
			}
		}), "说话的人的名字".length(), "说话的人的名字".length() + " @示例用户".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		
        textView.setText(spannableStringBuilder);
        
        textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(TextClickTest.this, "点击整个textview", Toast.LENGTH_SHORT).show();
			}
		});
        // Without a LinkMovementMethod, ClickableSpan would receive no clicks at all.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
		
	}

    
    // Forwards span clicks to the wrapped listener.
    final class ListenerClickableSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener listener;
        public ListenerClickableSpan(View.OnClickListener listener) {
            this.listener = listener;
        }
        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }
    }
	
}
