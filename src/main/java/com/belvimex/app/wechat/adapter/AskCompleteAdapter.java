/*
 * Binds a list of EMAskCompleteDetial items to rows inflated from item_ask_complete, showing each
 * item's getUu_name and passing taps to a MessageListItemClickListener. getView builds a
 * ViewHolder the first time a row is inflated and reads it back from the view tag when a row is
 * recycled. It then rebinds the text, the divider visibility and the click handler for the current
 * position.
 */
package com.belvimex.app.wechat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMAskCompleteDetial;
import com.belvimex.app.wechat.widget.ChatMessageList;

import java.util.List;

public class AskCompleteAdapter extends BaseAdapter {

    private Context context;
    private List<EMAskCompleteDetial> emAskCompleteDetials;
    private ChatMessageList.MessageListItemClickListener itemClickListener;


    /**
     * The list is kept by reference, not copied, so changes the caller makes show up once the
     * owning list is notified. itemClickListener may be null, in which case taps do nothing.
     */
    public AskCompleteAdapter(Context context,
                              List<EMAskCompleteDetial> emAskCompleteDetials,
                              ChatMessageList.MessageListItemClickListener itemClickListener) {
        this.context = context;
        this.emAskCompleteDetials = emAskCompleteDetials;
        this.itemClickListener = itemClickListener;

    }

    @Override
    public int getCount() {
        return emAskCompleteDetials.size();
    }

    @Override
    public Object getItem(int position) {
        return emAskCompleteDetials.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so the layout is inflated once
        // and its children are cached in the tag to avoid repeated findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_ask_complete, null);
            holder.text = (TextView) convertView
                    .findViewById(R.id.ask_complete_info);
            holder.right_divide_line = convertView
                    .findViewById(R.id.right_divide_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Even positions show the right divider and odd ones hide it, e.g. position 0 visible, 1
        // gone, 2 visible. Both branches are needed because a recycled row keeps the visibility
        // from its previous position.
        if (position % 2 != 0) {
            holder.right_divide_line.setVisibility(View.GONE);
        } else {
            holder.right_divide_line.setVisibility(View.VISIBLE);
        }

        holder.text.setText(emAskCompleteDetials.get(position).getUu_name());
        // The listener is replaced on every bind so that the captured position matches the item
        // the row shows now, not the one it showed before recycling.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleAskCompleteClick(emAskCompleteDetials.get(position));
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView text;
        private View right_divide_line;
    }

}
