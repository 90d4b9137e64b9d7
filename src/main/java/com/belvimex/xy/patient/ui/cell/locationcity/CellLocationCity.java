/*
 * Shows a city picker for the city code passed in the intent and returns the picked city's name
 * and code to the caller. A background fetch loads the city data into a header view and an
 * alphabetical list with a letter sidebar for jumping. A city can be picked from the header, from
 * a list row, or from the search screen started for a result. All three paths end in
 * finishWithCity. The adapter, the rows and the row click handler exist only after a successful
 * fetch, which is why the sidebar checks adapter for null before jumping.
 */
package com.belvimex.xy.patient.ui.cell.locationcity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.sidebar.SideBar;
import com.belvimex.xy.common.engine.locationcity.CityLocator;
import com.belvimex.xy.common.engine.locationcity.bean.CityValue;
import com.belvimex.xy.common.engine.locationcity.bean.Lettercity;
import com.belvimex.xy.common.engine.locationcity.callback.CityValueCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.locationcity.adapter.SectionCityAdapter;
import com.belvimex.xy.patient.ui.cell.locationcity.item.CityItem;
import com.belvimex.xy.patient.ui.cell.locationcity.view.LocationCityHeader;

import java.util.ArrayList;
import java.util.List;

public class CellLocationCity extends CellXiaojingBase implements View.OnClickListener {
    /**
     * Request code for the search screen; onActivityResult matches on it to recognise that
     * screen's answer.
     */
    private final int defaultState = 1;
    private TextView searchLocation;
    ListView cityListView;
    LocationCityHeader header;
    private SideBar sideBar;
    List<CityItem> cityItems;
    SectionCityAdapter adapter;
    CityValue cityValue;
    private String cityName;
    private int cityCode;

    /**
     * Every pick ends here: the name and code go back as the cityName and cityCode extras with
     * RESULT_OK, and the screen closes.
     */
    public final void finishWithCity(String cityName, int cityCode){
    	Intent intent = new Intent();
    	intent.putExtra("cityName", cityName);
    	intent.putExtra("cityCode", cityCode);
        this.setResult(RESULT_OK,intent);
    	this.finish();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Only the search screen is started for a result. A match it returns is passed
            // straight on as this screen's own result, so the caller receives one city whichever
            // screen it was chosen on.
            case defaultState:
                if (resultCode == RESULT_OK) {
                    finishWithCity(data.getStringExtra("cityName"), data.getIntExtra("cityCode", -1));
                }
                break;
        }
    }

    public void onClick(View view) {
        switch (view.getId()){
            
        case R.id.back:
        	this.finish();
        	break;
        	
        	
            case R.id.search_location:
                Intent intent = new Intent(this, CellLocationSearch.class);
                // The search screen is opened with the current text of the search field as
                // keyWord.
                intent.putExtra("keyWord", searchLocation.getText().toString());
                this.startActivityForResult(intent, defaultState);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.cell_location_city);
        header = new LocationCityHeader(this);
        header.setOnCityClickListener(new LocationCityHeader.OnCityClickListener() {
            public void onCityClick(String name, int id) {
                finishWithCity(name, id);
            }
        });
        sideBar = (SideBar)this.findViewById(R.id.sidebar);
        sideBar.setOnLetterChangedListener(new SideBar.OnLetterChangedListener(){
			public void onLetterChanged(String s) {
                if(s!=null){
                    if("#".equals(s))
                    {
                    	// "#" jumps to position 0, which is the header once the data has loaded.
                    	cityListView.setSelection(0);
                    }else {
                        // Only the first character's code is used, so "C" gives 67, and 67 - 65 =
                        // section 2 below.
                        int index = s.toCharArray()[0];
                        if(adapter!=null){
                            // sections are counted from 'A'
                            int postion = adapter.getPositionForSection(index-65);
                            // -1 (no city under the letter) stays -1, which setSelection ignores
                            if(postion >= 0){
                                // The header added during loading sits above the adapter's rows,
                                // so adapter positions are shifted by the header count; with one
                                // header, adapter position 4 becomes list position 5.
                                cityListView.setSelection(postion + cityListView.getHeaderViewsCount());
                            }
                        }
                    }
                }
            }

			public void onLetterReleased(String s) {
				
			}
        });
        searchLocation = (TextView)this.findViewById(R.id.search_location);
        cityListView = (ListView)this.findViewById(R.id.city_listview);

        searchLocation.setOnClickListener(this);
        cityName = getIntent().getStringExtra("cityName");
        // A missing code becomes -1, and that value is still sent to fetchCityById.
        cityCode = getIntent().getIntExtra("cityCode", -1);
        
        // The title shows the city name passed in. The right button does nothing, and back only
        // closes the screen.
        TitleBarHelper.setupTitleWithRight(this, "定位城市:"+cityName, "", new TitleBar.TitleBarClickListener() {
			
			@Override
			protected void onClickRight() {
				
			}
			
			@Override
			protected void onClickBack(Activity activity) {
				activity.finish();
			}
		});
        final int cityCodeValue = cityCode;

        final LoadingDialog loadingDialog = new LoadingDialog(CellLocationCity.this,
				getResources().getString(R.string.progress_wait), true,
				new LoadingDialogBase.FinishOnCancelListener(CellLocationCity.this));
        // The dialog stays up while the fetch runs and is dismissed in the callback, whether the
        // fetch succeeds or fails.
        loadingDialog.show();
        
        CityLocator.getInstance().fetchCityById(cityCodeValue, new CityValueCallback(){
			public void onCityResult(final RequestContentResult<CityValue> result) {
				// The callback touches views, so its body is posted with runOnUiThread.
				CellLocationCity.this.runOnUiThread(new Runnable(){
					public void run() {
						if(result.getResultCode().isSuccess()){
					    cityValue = result.getContent();
					     /**
					     * 在加载省市区的数据之后绑定视图
					     */
					    header.bindNearCities(cityValue);
					    header.bindRecommendCities(cityValue);
					    cityItems = new ArrayList<CityItem>();
					    List<Lettercity> list = cityValue.getLettercity();
					    for(int i = 0;i < list.size();i++){
					        CityItem item = new CityItem();
					        item.setName(list.get(i).getName());
					        // Only the first character of first_letter is kept as the row's
					        // section letter.
					        item.setLetter(list.get(i).getFirst_letter().charAt(0));
					        item.setAreaId(list.get(i).getAreaid());
					        cityItems.add(item);
					    }
					    adapter = new SectionCityAdapter(CellLocationCity.this, cityItems, R.layout.location_list_item);
					    // The header is added before setAdapter, the order older ListView versions
					    // require, and it takes list position 0.
					    cityListView.addHeaderView(header);
					    cityListView.setAdapter(adapter);
					    cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					       public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
					           // Position 0 is the header, which handles its own clicks, so list
					           // rows map to adapter item index-1; tapping position 3 picks
					           // adapter item 2.
					           if(index != 0){
					               String cityName = ((CityItem)adapter.getItem(index-1)).getName();
					               int cityCode = ((CityItem)adapter.getItem(index-1)).getAreaId();
					               finishWithCity(cityName, cityCode);
					           }
					           
					       }
					    });
					}else{
						// On failure no list or adapter is built, so the sidebar's letter jumps do
						// nothing.
						PluginBaseActivity.showToast(ResultMessages.getMessage(result));
					}
					loadingDialog.dismiss();
					}
				});
			}
        });
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
}
