/*
 * Shows a contact screen with a themed service-number row and a map centred on a fixed point with
 * a marker. Tapping the row opens a confirm dialog, and confirming starts a dial intent built from
 * the row's text. Resume, pause and destroy are forwarded to the MapView, and onDestroy also
 * recycles the marker bitmap, so mapView must be found in onCreate before any of those run.
 */
package com.belvimex.xy.common.ui.cell.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;

public class CellContactUs extends CellXiaojingBase implements View.OnClickListener {
    private LinearLayout rootLayout;
    private ConfirmDialog2 serviceDialog;
    private TextView serviceText;
    private LinearLayout serviceLayout;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_service) {
            // A new dialog is built on each tap so its message matches the current service text;
            // the field keeps only the latest dialog, which both listener callbacks dismiss.
            serviceDialog = null;
            serviceDialog = new ConfirmDialog2(this, serviceText.getText().toString(), "",
                    "", "");
            serviceDialog.setCancelable(true);
            serviceDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    serviceDialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("" + serviceText.getText().toString()));
                    startActivity(intent);
                }

                @Override
                public void onCancel() {
                    serviceDialog.dismiss();
                }
            });
            serviceDialog.show();
        }
    }

    /**
     * baiduMap is set only inside the runnable in onCreate. mapView is nulled in onDestroy, so no
     * map call may come after it.
     */
    BaiduMap baiduMap = null;
    MapView mapView = null;
    /**
     * Created during field initialization, before onCreate runs, and recycled in onDestroy, so the
     * marker icon lives as long as the activity instance.
     */
    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_setting_contact_us);

        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        rootLayout.setBackgroundResource(ThemeColors.getInstance().backgroundRes);

        serviceText = (TextView) findViewById(R.id.tv_service);
        serviceText.setTextColor(getResources().getColor(ThemeColors.getInstance().textColorRes));

        serviceLayout = (LinearLayout) findViewById(R.id.ll_service);
        serviceLayout.setOnClickListener(this);

        TitleBarHelper.setupTitleWithRight(this, "", "", new TitleBar.TitleBarClickListener() {
            @Override
            protected void onClickBack(Activity activity) {
                activity.finish();
            }

            @Override
            protected void onClickRight() {

            }
        });

        mapView = (MapView) findViewById(R.id.bmapView);
        // onCreate already runs on the main thread, so runOnUiThread executes this runnable at
        // once instead of queueing it.
        runOnUiThread(new Runnable() {
            public void run() {
                baiduMap = mapView.getMap();
                LatLng ll = new LatLng(41.762051, 123.444251);
                MapStatus.Builder builder = new MapStatus.Builder();
                // The camera target and zoom 18 are packed into a MapStatus, and the marker is
                // added at the same point. The map then moves there with an animated status
                // update.
                builder.target(ll).zoom(18.0f);
                MarkerOptions ooA = new MarkerOptions().position(ll).icon(markerIcon).zIndex(9)
                        .draggable(true);
                baiduMap.addOverlay(ooA);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The map is torn down before the marker bitmap it draws is recycled, and both happen
        // before super.onDestroy.
        mapView.onDestroy();
        mapView = null;
        markerIcon.recycle();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pause and resume are forwarded to the MapView before the superclass call, so the map
        // view tracks the activity's visible state.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }
}
