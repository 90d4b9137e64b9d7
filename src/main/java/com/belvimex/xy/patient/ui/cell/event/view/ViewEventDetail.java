/*
 * Shows an event's details on a tab. The constructor inflates the layout, looks up the views and
 * sizes the logo. bindEvent then fills them from one event: its status tag, enrolment count,
 * title, content, enrolment and event time ranges, address, a map image loaded from the location
 * value, and the notice text. Each call to bindEvent overwrites every view.
 */
package com.belvimex.xy.patient.ui.cell.event.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.plugin.ui.util.DensityUtils;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.events.bean.PwEyEvents;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 活动tab
 */
public class ViewEventDetail extends LinearLayout {
    private Context context;

    private ImageView logoView;

    private ImageView statusTag;

    private TextView enrollNumView;

    private TextView titleView;

    private TextView contentView;

    private TextView enrollTimeView;

    private TextView eventTimeView;

    private TextView addressView;

    private ImageView mapView;

    private TextView noticeView;

    public ViewEventDetail(Context context) {
        super(context);

        this.context = context;
        // This is the same service string as Context.LAYOUT_INFLATER_SERVICE, and inflate attaches
        // the layout under this view.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService("layout_inflater");
        inflater.inflate(R.layout.tab_event_event, this);

        logoView = (ImageView) findViewById(R.id.iv_logo);
        DensityUtils.resizeByRatio((Activity) ViewEventDetail.this.context, logoView, 3);
        statusTag = (ImageView) findViewById(R.id.iv_tag);
        enrollNumView = (TextView) findViewById(R.id.tv_num);
        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.tv_content);
        enrollTimeView = (TextView) findViewById(R.id.tv_enroll_time);
        eventTimeView = (TextView) findViewById(R.id.tv_event_time);
        addressView = (TextView) findViewById(R.id.tv_address);
        mapView = (ImageView) findViewById(R.id.iv_map);
        noticeView = (TextView) findViewById(R.id.tv_notice);
    }

    public void bindEvent(PwEyEvents event){
        ImageLoader.getInstance().displayImage(event.getApp_logo(), logoView);
        // Only the exact status "end" picks the ended drawable, which is set as the background
        // rather than as the image; any other value shows the new-event tag.
        if (event.getPat_event_statu().equals("end")){
            statusTag.setBackgroundResource(R.drawable.end_event);
        }else{
            statusTag.setBackgroundResource(R.drawable.new_event);
        }
        enrollNumView.setText(event.getPat_enrollnum()+"");
        titleView.setText(event.getName());
        contentView.setText(event.getContent());
        // Both ranges are shown as a prefix, the start, "~" and the end. A null side appears as
        // "null" through string concatenation.
        enrollTimeView.setText("报名时间："+event.getPatstart_time()+"~"+event.getPatend_time());
        eventTimeView.setText("活动时间："+event.getStart_time()+"~"+event.getEnd_time());
        addressView.setText(event.getAddress());
        // The location value is used as the image URL for the map view.
        ImageLoader.getInstance().displayImage(event.getLocation(), mapView);
        noticeView.setText(event.getCondition());
    }
}
