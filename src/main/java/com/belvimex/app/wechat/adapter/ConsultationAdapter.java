/*
 * Renders EMRecoveryPathDetial items as rows from item_consultation, each showing getType_name as
 * a title and getIntroduce as a description, and reports taps through a
 * MessageListItemClickListener. The message direction is fixed for the whole adapter at
 * construction and picks the text colors for every row. This lets received and sent bubbles share
 * one layout while differing in color. Rows are recycled through a ViewHolder stored in the view
 * tag.
 */
package com.belvimex.app.wechat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMRecoveryPathDetial;
import com.belvimex.app.wechat.widget.ChatMessageList;

import java.util.List;

public class ConsultationAdapter extends BaseAdapter {

    private Context context;
    private List<EMRecoveryPathDetial> consultationBeens;
    private EMMessage.Direct direct;
    private ChatMessageList.MessageListItemClickListener itemClickListener;


    /**
     * direct applies to every row this adapter produces. The list is stored by reference rather
     * than copied.
     */
    public ConsultationAdapter(Context context,
                               List<EMRecoveryPathDetial> consultationBeens,
                               EMMessage.Direct direct,
                               ChatMessageList.MessageListItemClickListener itemClickListener) {
        this.context = context;
        this.direct = direct;
        this.consultationBeens = consultationBeens;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return consultationBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return consultationBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The first inflation caches both TextViews in a ViewHolder, and recycled rows take it
        // back from the tag instead of searching the layout again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_consultation, null);
            holder.consultationTitle = (TextView) convertView
                    .findViewById(R.id.consultion_name);
            holder.consultationInfo = (TextView) convertView
                    .findViewById(R.id.consultion_detial_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both texts are set on every bind because a recycled row still holds the title and
        // description of the item it showed before.
        holder.consultationTitle.setText(consultationBeens.get(position).getType_name());
        holder.consultationInfo.setText(consultationBeens.get(position).getIntroduce());
        // Only RECEIVE and SEND set colors. For any other direct value, including null, the
        // TextViews keep the colors the layout or an earlier binding gave them.
        if (direct == EMMessage.Direct.RECEIVE) {
            holder.consultationTitle.setTextColor(context.getResources().getColor(R.color.text_shallow_green_color));
            holder.consultationInfo.setTextColor(context.getResources().getColor(R.color.dialog_text_color));
        } else if (direct == EMMessage.Direct.SEND) {
            holder.consultationTitle.setTextColor(context.getResources().getColor(R.color.front_background_color));
            holder.consultationInfo.setTextColor(context.getResources().getColor(R.color.front_background_color));
        }

        // The listener is set again on each bind so that a click reports the item at this row's
        // current position. A null listener turns taps into no-ops.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleConsultationClick(consultationBeens.get(position));
                }
            }

        });
        return convertView;
    }

    class ViewHolder {
        private TextView consultationTitle;
        private TextView consultationInfo;
    }

}
