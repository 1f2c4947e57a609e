/*
 * Shows the details of one adoption record passed in the fragment arguments. onCreate takes the
 * optional bean from "data" and reads the saved username. onCreateView inflates the layout, wires
 * the back button and calls initView, which finds the six detail TextViews and fills them through
 * setContent. setContent turns the numeric pay and status codes into Chinese labels. Tapping back
 * replaces the container with a new Adopt_All_Fragment.
 */
package com.braneza.xfxz.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.AdoptBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AdoptRecDetailFragment extends Fragment implements BusinessResponse,View.OnClickListener{
    private ImageView topViewBack;    //头部- 返回 按钮
    private TextView tvView;
    private SharedPreferences mSharedPreferences;
    private String mUsername;
    private AdoptBean.DataBean mDataBean;

    private TextView adopt_details_name; //认养田块名
    private TextView adopt_details_area; //认养地块
    private TextView adopt_details_pay;//付款情况
    private TextView adopt_details_time; //认养时间
    private TextView adopt_details_paytime; //付款时间
    private TextView adopt_details_state;    //认养状态

    private LinearLayout linearLayout;

    @Override

    public void onClick(View view) {
        // One transaction is begun before the switch, and only a matching case commits it.
        FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
        switch (view.getId()){
            case R.id.top_view_back:
                Adopt_All_Fragment adopt_all_fragment = new Adopt_All_Fragment();
                localFragmentTransaction.replace(R.id.fragment_container,adopt_all_fragment,"tab_adopt_all_fragment");
                localFragmentTransaction.commit();
                break;
            case R.id.linearLayout:
                AdoptRecDetailFragment adoptRecDetailFragment = new AdoptRecDetailFragment();
                localFragmentTransaction.replace(R.id.fragment_container,adoptRecDetailFragment,"tab_adopt");
                localFragmentTransaction.commit();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean is optional. When "data" is absent, mDataBean stays null and setContent leaves
        // every field as the layout has it. getArguments() itself must not be null here.
        if (null != getArguments().getSerializable("data")) {
            mDataBean = (AdoptBean.DataBean) getArguments().getSerializable("data");
        }
        mSharedPreferences = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        // Reads from the private "login" preferences file, and is null when no "username" has been
        // stored.
        mUsername = mSharedPreferences.getString("username", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_adoptrecdetail,null);
        tvView = (TextView) view.findViewById(R.id.top_view_text);
        linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout_frag_adopt);
        tvView.setText("认养记录详情");
        topViewBack = (ImageView) view.findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(this);
        // Must run after onCreate has set mDataBean, because initView fills the fields as soon as
        // it has found them.
        initView(view);
        return view;
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

    }

    private void initView(View view){
        adopt_details_name = (TextView) view.findViewById(R.id.adopt_details_name);
        adopt_details_area = (TextView) view.findViewById(R.id.adopt_details_area);
        adopt_details_pay = (TextView) view.findViewById(R.id.adopt_details_pay);
        adopt_details_time = (TextView) view.findViewById(R.id.adopt_details_time);
        adopt_details_paytime = (TextView) view.findViewById(R.id.adopt_details_paytime);
        adopt_details_state = (TextView) view.findViewById(R.id.adopt_details_state);
        setContent(mDataBean);
    }

    private void setContent(AdoptBean.DataBean dataBean){

        if (null!=dataBean){
           // On a non-null bean, getDaotian() and getDikuai() must both return non-null, or these
           // lines throw.
           adopt_details_name.setText(dataBean.getDaotian().getName());
           adopt_details_area.setText(dataBean.getDikuai().getName());
            // pay_status is a numeric string. A value of 1 shows 已支付 and any other number shows
            // 未支付, so "0" gives 未支付. A null or non-numeric value throws NumberFormatException.
            if (Integer.parseInt(dataBean.getPay_status())==1){
                adopt_details_pay.setText("已支付");
            }else {
                adopt_details_pay.setText("未支付");
            }
           adopt_details_time.setText(dataBean.getRy_time());
           adopt_details_paytime.setText(dataBean.getPay_time());
            // Starts empty so that codes with no matching case leave the field blank.
            String state = "";
            // Maps the status code to a label, for example "3" to 已赠送 and "9" to 锁定. Codes 7, 8,
            // negatives and anything above 9 leave state empty. Parsing needs the same numeric
            // string as pay_status.
            switch (Integer.parseInt(dataBean.getStatus())){
                case 0:
                    state="取消";
                    break;
                case 1:
                    state="正常";
                    break;
                case 2:
                    state="成功";
                    break;
                case 3:
                    state="已赠送";
                    break;
                case 4:
                    state="完结";
                    break;
                case 5:
                    state="对方拒绝您的赠送";
                    break;
                case 6:
                    state="红包发送成功，等待对方接受";
                    break;
                case 9:
                    state="锁定";
                    break;
            }
            adopt_details_state.setText(state);
        }

    }

}
