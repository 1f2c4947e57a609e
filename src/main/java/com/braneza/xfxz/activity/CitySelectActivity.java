/*
 * Lets the user pick an address in three steps (province, then city, then county) on one list that
 * is refilled at each step. flag is the level being chosen and mLoadedFlag is the level whose data
 * is on screen. A tap at level 1 or 2 records the name and id, advances flag and requests the
 * children of the tapped row. A tap at level 3 returns the joined names and the id list to the
 * caller and finishes. A failed child request winds flag, ids and the name back one step, so the
 * list still shown stays usable.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.AddressBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CitySelectActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The city and county URLs end with a parent-id parameter, so the tapped province or city id
     * is appended directly to them.
     */
    public static final String BASE_URL_PROVINCE = "http://203.0.113.10/api/app/address.php?act=region_sheng_list";
    public static final String BASE_URL_CITY = "http://203.0.113.10/api/app/address.php?act=region_shi_list&sheng_id=";
    public static final String BASE_URL_AREA = "http://203.0.113.10/api/app/address.php?act=region_xian_list&shi_id=";
    private ImageView top_view_back;
    private TextView top_view_text;
    private ListView mLvAddressList;
    private AddressBean mAddressBean;
    // 当前层级：1 省，2 市，3 县
    private int flag = 0;
    // Level of the data now shown in the list; taps count only when it equals flag.
    private int mLoadedFlag = 0;
    // Length of mStringBuilder before the last tapped name was appended.
    private int mNameStart = 0;
    /**
     * Holds the tapped names joined with no separator, so a province, city and county end up as
     * one string.
     */
    private StringBuilder mStringBuilder;
    /**
     * Ids in tap order (province, city, county), sent back as the "ids" extra.
     */
    private List<String> ids = new ArrayList<>();
    private List<String> mList = new ArrayList<String>();
    private ArrayAdapter<String> mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        initView();
        flag++;
        loadData(BASE_URL_PROVINCE, flag);
    }

    /**
     * The parameter flag shadows the field, so each callback keeps the level it was requested for
     * even if the field moves on. Levels above 3 send no request.
     */
    private void loadData(final String url, final int flag) {
        if (flag <= 3) {
            OkGo.<String>get(url)
                    .tag(this)//
                    .cacheKey("cacheKey")//
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Gson gson = new Gson();
                            // mAddressBean is replaced by each response, and onItemClick reads ids
                            // from it by list position. List and bean stay aligned because both
                            // come from the same response.
                            mAddressBean = gson.fromJson(s, AddressBean.class);
                            mList.clear();
                            for (AddressBean.DataBean data : mAddressBean.getData()) {
                                switch (flag) {
                                    case 1:
                                        mList.add(data.getSheng_name());
                                        break;
                                    case 2:
                                        mList.add(data.getShi_name());
                                        break;
                                    case 3:
                                        mList.add(data.getXian_name());
                                        break;
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            // Set last so taps are accepted only once the list holds this level's
                            // names.
                            mLoadedFlag = flag;
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Steps back to the level still on screen so the next tap matches it.
                            if (flag > 1) {
                                // Example: tapping a province sets flag to 2 and appends its name
                                // and id. If the city request fails, flag returns to 1, the id is
                                // removed and the builder is cut back to mNameStart, leaving the
                                // province list selectable again. At level 1 there is nothing to
                                // undo.
                                CitySelectActivity.this.flag = flag - 1;
                                ids.remove(ids.size() - 1);
                                mStringBuilder.setLength(mNameStart);
                            }
                        }
                    });
        }
    }

    private void initView() {
        mStringBuilder = new StringBuilder();
        top_view_back = (ImageView) findViewById(R.id.top_view_back);
        top_view_text = (TextView) findViewById(R.id.top_view_text);
        top_view_text.setText("城市列表");
        top_view_back.setOnClickListener(this);
        mLvAddressList = (ListView) findViewById(R.id.lv_address_list);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_expandable_list_item_1, mList);
        mLvAddressList.setAdapter(mAdapter);
        mLvAddressList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_view_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // While a child request is pending, flag has already advanced but the old list and
        // mAddressBean are still shown. Ignoring taps stops an id from being read with the wrong
        // level's getter.
        if (mLoadedFlag != flag) {
            return;
        }
        // Remembered so onError can drop just this name.
        mNameStart = mStringBuilder.length();
        mStringBuilder.append(mList.get(position));
        switch (flag) {
            case 1:
                ids.add(mAddressBean.getData().get(position).getSheng_id());
                break;
            case 2:
                ids.add(mAddressBean.getData().get(position).getShi_id());
                break;
            case 3:
                break;
        }
        // At the last level the county id completes the list and the result is returned with code
        // 1. The ArrayList is cast to Serializable so it can go into the extra.
        if (flag >= 3) {
            ids.add(mAddressBean.getData().get(position).getXian_id());
            Intent intent = new Intent(this, AddNewAddressActivity.class);
            intent.putExtra("data", mStringBuilder.toString());
            intent.putExtra("ids", (Serializable) ids);
            setResult(1, intent);
            finish();
        }
        // After the level-3 finish this makes flag 4, which matches neither branch, so no further
        // request is made.
        flag++;
        if (flag == 2) {
            loadData(BASE_URL_CITY + mAddressBean.getData().get(position).getSheng_id(), flag);
        } else if (flag == 3) {
            loadData(BASE_URL_AREA + mAddressBean.getData().get(position).getShi_id(), flag);
        }
    }
}
