/*
 * Shows a take-out order with a live delivery map. onBindChildViews binds the views and the header
 * toggle, starts the MapView, reads the order id from the intent and starts a polling loop. Every
 * 30 seconds mapState clears the map, requests the rider and customer coordinates for that order
 * and, when the response status is "1", places one marker at each position and centres the camera
 * on the rider. The MapView lifecycle is forwarded from onResume, onPause and onDestroy, and
 * onDestroy also stops the polling and cancels pending requests.
 */
package com.braneza.newxfxz.order;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.order.bean.NewGoodsOrderDetailBean;
import com.braneza.xfxz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class TakeOutOrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static reference set in onChildViewCreated; onDestroy clears it only when it still points at
     * this instance, so a newer instance's reference is not cleared.
     */
    public static TakeOutOrderDetailsActivity mContext;
    private MapView mMapView;
    private RecyclerView recyclerView;
    private Bundle savedInstanceState;
    private NewGoodsOrderDetailBean.InfoBean infoBeans;
    private AMap aMap;
    /**
     * markerOption holds the customer position and markerOptions the rider position; both objects
     * are reused and repositioned on every poll.
     */
    private MarkerOptions markerOption = new MarkerOptions();
    private MarkerOptions markerOptions = new MarkerOptions();
    OrderHeaderView order_header;
    NestedScrollView scrollView;
    private String order_id;

    private Handler mHandler = new Handler();
    /**
     * Reschedules itself after each run: 6 * 5000 = 30000 ms between polls. The first run is
     * posted from onBindChildViews, and the loop ends only when onDestroy removes the callback.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mapState();
            //每30秒刷新一次骑手位置
            mHandler.postDelayed(mRunnable, 6 * 5000);
        }
    };

    @Override
    public void onClick(View v) {

    }

    private void mapState() {
        // Old markers are removed before the request, so if the request fails or the status is not
        // "1" the map stays empty until a later successful poll.
        aMap.clear();

        // Tagging the request with the activity lets onDestroy cancel it with cancelTag.
        OkGo.post("https://www.shop.example/api_app.php?act=order_psong_jw")
                .tag(this)
                .params("order_id", order_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject opt = jsonObject.optJSONObject("info");
                            String status = jsonObject.optString("status");
                            // If "info" is missing, opt is null and the optString calls throw;
                            // that exception, like a NumberFormatException from an empty
                            // coordinate, is caught below and no markers are added.
                            if (status.equals("1")) {
                                mMapView.setVisibility(View.VISIBLE);
                                //骑手座标
                                String longitude = opt.optString("longitude");
                                String latitude = opt.optString("latitude");
                                String lon_address = opt.optString("user_longitude");
                                String lat_address = opt.optString("user_latitude");

                                Log.d("骑手经纬度", longitude);
                                Log.d("骑手经纬度", latitude);
                                // LatLng takes latitude first, so user_latitude comes before
                                // user_longitude here.
                                markerOption.position(new LatLng(Double.parseDouble(lat_address),
                                        Double.parseDouble(lon_address)));
                                markerOption.draggable(true);//设置Marker可拖动
                                markerOption.icon(BitmapDescriptorFactory
                                        .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                                R.drawable.icon_shouhuo)));
                                // 将Marker设置为贴地显示，可以双指下拉看效果
                                markerOption.setFlat(true);

                                markerOptions.position(new LatLng(Double.parseDouble(latitude),
                                        Double.parseDouble(longitude)));
                                markerOptions.draggable(true);//设置Marker可拖动
                                markerOptions.icon(BitmapDescriptorFactory
                                        .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                                R.drawable.icon_qishou)));
                                // 将Marker设置为贴地显示，可以双指下拉看效果
                                markerOptions.setFlat(true);

                                // Zoom level 17 centred on the rider's coordinates; the camera
                                // moves before the markers are added.
                                aMap.animateCamera(
                                        CameraUpdateFactory.newLatLngZoom(
                                                new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)), 17));
                                aMap.addMarker(markerOption);
                                aMap.addMarker(markerOptions);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });


    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    protected int onGetChildView() {
        return R.layout.activity_take_out_order_details;
    }

    @Override
    protected void onBindChildViews() {
        mMapView = (MapView) findViewById(R.id.mapaa);
        RelativeLayout view = (RelativeLayout) this.findViewById(R.id.order_info_layout);
        ImageView imgBackSub = (ImageView) view.findViewById(R.id.imgBackSub);
        scrollView = (NestedScrollView) this.findViewById(R.id.scrollView);
        order_header = (OrderHeaderView) findViewById(R.id.order_header);
        // Tapping shows the header if it is gone; if it is visible, the scroll view is shifted
        // down by order_map_height at once and the header is hidden 1000 ms later.
        imgBackSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order_header.getScrolling_header().getVisibility() == View.GONE) {
                    order_header.getScrolling_header().setVisibility(View.VISIBLE);
                } else if (order_header.getScrolling_header().getVisibility() == View.VISIBLE) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            order_header.getScrolling_header().setVisibility(View.GONE);
                            scrollView.setFillViewport(true);
                        }
                    }, 1000);
                    scrollView.setTranslationY(getResources().getDimension(R.dimen.order_map_height));
                }
            }
        });

        // The MapView must receive onCreate before getMap is used and before the lifecycle calls
        // forwarded in onResume, onPause and onDestroy.
        mMapView.onCreate(savedInstanceState);

        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        mMapView.setVisibility(View.VISIBLE);
        // order_id is read before the first post because mapState sends it as a request parameter.
        order_id = getStringExtra();
        // post rather than postDelayed, so the first poll runs right away instead of after 30
        // seconds.
        mHandler.post(mRunnable);
    }

    @Override
    protected void onBindChildListeners() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is kept so onBindChildViews can pass it to mMapView.onCreate.
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    protected void onChildViewCreated() {


        mContext = this;
        setStatusBarTrans();

        onReloadData(false);
    }

    @Override
    protected void onReloadData(boolean isReflash) {
        initViews();
    }

    private void initViews() {

    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        // Polling stops and tagged requests are cancelled before the map is destroyed, so no
        // pending callback draws on a destroyed map.
        mHandler.removeCallbacks(mRunnable);
        OkGo.getInstance().cancelTag(this);
        mMapView.onDestroy();
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }


}
