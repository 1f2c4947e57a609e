/*
 * Shows a store's address, delivery hours and up to three promotion lines, and offers a call
 * button and a link to the store's qualification images. initView registers with EventBus and
 * wires the two click listeners. The data arrives later, when shop() receives a ShopEventBus on
 * the main thread; shop() keeps the bean and fills the text views from it. onClick reads that
 * stored bean, so taps before the first event do nothing. The EventBus registration is released in
 * onDestroy.
 */
package com.braneza.xfxz.shop.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.newxfxz.base.NewBaseFragment;
import com.braneza.xfxz.R;
import com.braneza.xfxz.shop.bean.ShopEventBus;
import com.braneza.xfxz.shop.bean.StoreClassificationBean;
import com.braneza.xfxz.shop.qualification.QualificationActivity;
import com.braneza.xfxz.view.BaseAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreInformationFragment extends NewBaseFragment implements View.OnClickListener {


    private Context mContext;
    private TextView txt_address, txt_peisong_time, txt_manjian, txt_mansong, txt_shoudanlijian;
    private RelativeLayout layout_call_phone;
    /**
     * Last bean delivered to shop(); null until the first event, and onClick returns early while
     * it is null.
     */
    private StoreClassificationBean storeClassificationBean;
    private LinearLayout layout_qualification;
    /**
     * Request code passed with the CALL_PHONE permission request so its result can be told apart.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_information;
    }

    @Override
    protected void initView(View itemView) {
        // Registration happens only once the view exists, so shop() can always reach the text
        // views; a non-sticky event posted before this point is not received.
        EventBus.getDefault().register(this);
        txt_address = itemView.findViewById(R.id.txt_address);
        txt_peisong_time = itemView.findViewById(R.id.txt_peisong_time);
        txt_manjian = itemView.findViewById(R.id.txt_manjian);
        txt_mansong = itemView.findViewById(R.id.txt_mansong);
        txt_shoudanlijian = itemView.findViewById(R.id.txt_shoudanlijian);
        layout_call_phone = itemView.findViewById(R.id.layout_call_phone);
        layout_call_phone.setOnClickListener(this);
        layout_qualification = itemView.findViewById(R.id.layout_qualification);
        layout_qualification.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only eventCode 0 is handled and every other code is ignored. For code 0, event.data must be
     * a StoreClassificationBean or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shop(ShopEventBus event) {
        switch (event.eventCode) {
            case 0:
                storeClassificationBean = (StoreClassificationBean) event.data;
                txt_address.setText(storeClassificationBean.getShoplist().getAddress());
                // Start and end times are joined by a dash, so a jtime of "9:00" and a ktime of
                // "21:00" show as "配送时间: 9:00-21:00".
                txt_peisong_time.setText("配送时间: " + storeClassificationBean.getShoplist().getJtime() + "-" + storeClassificationBean.getShoplist().getKtime());
                // An empty promotion string hides its row instead of showing blank text. A
                // non-empty one makes the row visible again.
                if (!storeClassificationBean.getShoplist().getManjian().equals("")) {
                    txt_manjian.setText(storeClassificationBean.getShoplist().getManjian());
                    txt_manjian.setVisibility(View.VISIBLE);
                } else {
                    txt_manjian.setVisibility(View.GONE);
                }
                if (!storeClassificationBean.getShoplist().getMansong().equals("")) {
                    txt_mansong.setText(storeClassificationBean.getShoplist().getMansong());
                    txt_mansong.setVisibility(View.VISIBLE);
                } else {
                    txt_mansong.setVisibility(View.GONE);
                }
                if (!storeClassificationBean.getShoplist().getShoudanlijian().equals("")) {
                    txt_shoudanlijian.setText(storeClassificationBean.getShoplist().getShoudanlijian());
                    txt_shoudanlijian.setVisibility(View.VISIBLE);
                } else {
                    txt_shoudanlijian.setVisibility(View.GONE);
                }
                break;
        }


    }

    @Override
    public void onClick(View v) {
        // A tap on either row before shop() has stored a bean has nothing to show or dial.
        if (storeClassificationBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_call_phone:
                call_telephone("拨打电话", storeClassificationBean.getShoplist().getContacts_phone());
                break;
            case R.id.layout_qualification:
                Intent intent = new Intent(getActivity(), QualificationActivity.class);
                // Concatenating with "" turns each value into a String, so a null getter result is
                // sent as the text "null". QualificationActivity reads these same three keys.
                intent.putExtra("zhizhao", "" + storeClassificationBean.getShoplist().getZizhi().getZhizhao());
                intent.putExtra("food_safety", "" + storeClassificationBean.getShoplist().getZizhi().getFood_safety());
                intent.putExtra("certificate", "" + storeClassificationBean.getShoplist().getZizhi().getHealth_certificate());
                this.getActivity().startActivity(intent);
                break;
        }

    }

    /**
     * Shows a confirm dialog with the number as its message. On confirm, the call is placed only
     * if CALL_PHONE is already granted. Otherwise the user is sent to this app's settings page
     * when the system says a rationale should be shown, or asked for the permission. After that
     * request the number is not dialed on this tap, so the user must confirm again once the
     * permission is granted.
     */
    private void call_telephone(String title, final String msg) {

        new BaseAlertDialog(getActivity()).builder().
                setTitle(title).setMsg(msg).setSureButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CALL_PHONE)) {
                        Toast.makeText(getActivity(), "请授权！", Toast.LENGTH_LONG).show();
                        //进入到首选项界面
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" URI points the settings screen at this app's own details
                        // page.
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }

                } else {
                    //true 有权限 直接拨打电话
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    // ACTION_CALL dials without a dialer confirmation step, which is why the
                    // CALL_PHONE check above comes first.
                    intent.setData(Uri.parse("tel:" + msg));
                    startActivity(intent);
                }
            }
        }).setCancelButton("取消", null).show();

    }


}
