/*
 * Shows the POIs passed in the "data" extra as a list of nearby residential communities. setData
 * flattens each PoiItem into index-aligned lists that back ChangyongItemAdapter. Tapping a row
 * writes that POI's name and coordinates to the "logininfo" preferences, sets isOK to true and
 * closes the screen.
 */
package com.braneza.xfxz.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.ChangyongItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChangYongActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView tvView;
    private ImageView topViewBack;
    private ListView changyong_listview;
    private ChangyongItemAdapter mChangyongItemAdapter;
    private ArrayList<PoiItem> mPois;
    private static final String TAG = ChangYongActivity.class.getSimpleName();

    /**
     * Index-aligned lists: entry i of each list describes the same POI. The adapter gets the first
     * four, and longitude and latitude are kept for onItemClick.
     */
    private List<String> names = new ArrayList<>();
    private List<String> addresses = new ArrayList<>();
    private List<Integer> distance = new ArrayList<>();
    private List<String> typeDos = new ArrayList<>();
    private List<String> longitude = new ArrayList<>();
    private List<String> latitude = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_yong);

        // The caller must supply the "data" extra, because the log line and setData both use the
        // list without a null check.
        mPois = getIntent().getParcelableArrayListExtra("data");
        Log.e(TAG, "onCreate: " + mPois.size());

        tvView = (TextView) findViewById(R.id.top_view_text);
        tvView.setText("常用小区");
        topViewBack = (ImageView) findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(this);
        changyong_listview = (ListView) findViewById(R.id.changyong_listview);
        // The adapter is given these list instances, so adding to them in setData and notifying
        // makes the rows appear.
        mChangyongItemAdapter = new ChangyongItemAdapter(this,names,addresses,distance,typeDos);
        changyong_listview.setAdapter(mChangyongItemAdapter);
        changyong_listview.setOnItemClickListener(this);

        setData(mPois);

    }

    private void setData(ArrayList<PoiItem> pois) {
        for(PoiItem poi:pois){
            names.add(poi.getTitle());
            // Province, district and snippet are joined with no separator.
            addresses.add(poi.getProvinceName()+poi.getAdName()+poi.getSnippet());
            distance.add(poi.getDistance());
            typeDos.add(poi.getTypeDes());
            // 格式: 纬度,经度
            String[] str_Array = poi.getLatLonPoint().toString().split(",");
            longitude.add(str_Array[1]);
            latitude.add(str_Array[0]);
            mChangyongItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same slot in names, longitude and latitude, and the coordinates are
        // stored as the strings split in setData.
        SharedPreferences.Editor aMapEdit = getSharedPreferences("logininfo",MODE_PRIVATE).edit();
        aMapEdit.putString("name",names.get(position));
        aMapEdit.putBoolean("isOK",true);
        aMapEdit.putString("longitude",longitude.get(position));
        aMapEdit.putString("latitude",latitude.get(position));
        // commit() writes synchronously, so the values are stored before finish() returns control
        // to the previous screen.
        aMapEdit.commit();
        finish();
    }
}
