/*
 * Lists the user's coupons for one filter tab and lets a usable coupon be applied. onCreate reads
 * the order price from the host activity's intent, and onCreateView reads the "coupon" tab index
 * and the stored user id and calls loadData. loadData fetches every coupon, filters them by tab
 * into mList and refreshes MyAdapter. A row's action text opens showDialog, whose button either
 * returns the coupon to the caller through setResult or opens AdoptActivity, and then finishes the
 * host activity. A price above zero picks the minimum-spend check and the result path; a price of
 * zero opens AdoptActivity.
 */
package com.braneza.xfxz.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.AdoptActivity;
import com.braneza.xfxz.activity.InadaAdoptDetailActivity;
import com.braneza.xfxz.bean.CouponBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 未使用
 */

public class Favorable_Notuse_Fragment extends Fragment {

    private ListView mUsedListview;
    private LinearLayout mLlDefault;
    private MyAdapter mAdapter;
    /**
     * Filtered coupons for this tab; the adapter reads this list live, so any change needs
     * notifyDataSetChanged.
     */
    private List<CouponBean.Coupon> mList;
    /**
     * A positive value turns on the minimum-spend check and the setResult path in the row and
     * dialog click handlers.
     */
    private double price;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment instance from the host activity's intent, not from the fragment
        // arguments, with 0 when the extra is absent.
        price = getActivity().getIntent().getDoubleExtra("price", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorable_notuse, container, false);
        mLlDefault = (LinearLayout) view.findViewById(R.id.ll_youhui_fragment_default);
        mUsedListview = (ListView) view.findViewById(R.id.listview_unused_frag);

        // The arguments must carry the tab index under "coupon": 0 all, 1 unused, 2 used, 3
        // expired, matching the switch in loadData.
        Bundle bundle = getArguments();
        int aFloat = bundle.getInt("coupon");
        // A new list and adapter on each view creation mean a recreated view starts empty and
        // loads again instead of appending to old rows.
        mList = new ArrayList<>();
        mAdapter = new MyAdapter();
        mUsedListview.setAdapter(mAdapter);

        // 用户id
        SharedPreferences sp = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // The value goes into the request URL as is.
        String userId = sp.getString("userid", "");

        loadData(aFloat, userId);

        return view;
    }

    private void loadData(final int aFloat, String userId) {
        // The whole coupon list is fetched whatever the tab; filtering happens on the device in
        // the switch below.
        String url = "http://203.0.113.10/api/app/usercenter.php?act=coupon_list&user_id=" + userId;
        OkGo.get(url)//
                .tag(this)//
                .cacheKey("cacheKey")//
                .cacheMode(CacheMode.DEFAULT)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CouponBean couponBean = new Gson().fromJson(s, CouponBean.class);
                        // A null parse result shows the empty view; a non-200 code only shows a
                        // toast and leaves the view untouched.
                        if (couponBean == null) {
                            mLlDefault.setVisibility(View.VISIBLE);
                        } else {
                            if (couponBean.getCode() == 200) {
                                if (couponBean.getData() != null && couponBean.getData().size() != 0) {
                                    // Tab 1 keeps unused coupons with time_status 1 and set_status
                                    // 1, tab 2 keeps used ones, and tab 3 keeps unused ones with
                                    // time_status 0; any other index adds nothing.
                                    switch (aFloat) {
                                        case 0:
                                            //全部
                                            mList.addAll(couponBean.getData());
                                            break;

                                        case 1:
                                            //未使用
                                            for (CouponBean.Coupon data : couponBean.getData()) {
                                                // For example use 0, time 1, set 1 is kept here,
                                                // while use 0, time 1, set 0 appears only on tab 0.
                                                if (data.getUse_status() == 0 && data.getTime_status() == 1 && data.getSet_status() == 1) {
                                                    mList.add(data);
                                                }
                                            }
                                            break;
                                        case 2:
                                            //已使用
                                            for (CouponBean.Coupon data : couponBean.getData()) {
                                                if (data.getUse_status() == 1) {
                                                    mList.add(data);
                                                }
                                            }

                                            break;

                                        case 3:
                                            //过期
                                            for (CouponBean.Coupon data : couponBean.getData()) {
                                                if (data.getTime_status() == 0 && data.getUse_status() == 0) {
                                                    mList.add(data);
                                                }
                                            }
                                            break;

                                    }

                                    // Coupons whose id parses to 0 are dropped from every tab.
                                    // Removal goes through the iterator because removing from
                                    // mList inside a for-each loop would throw
                                    // ConcurrentModificationException. getId must return a decimal
                                    // integer string or parseInt throws.
                                    if (mList.size() > 0) {
                                        Iterator<CouponBean.Coupon> iterator = mList.iterator();
                                        while(iterator.hasNext()){
                                            CouponBean.Coupon next = iterator.next();
                                            if (Integer.parseInt(next.getId()) == 0) {
                                                iterator.remove();
                                            }
                                        }
                                    }

                                    // The empty view depends on what is left after both filters;
                                    // for example three coupons that are all used give an empty
                                    // list on tab 1.
                                    if (mList.size() > 0) {
                                        mLlDefault.setVisibility(View.GONE);
                                    } else {
                                        mLlDefault.setVisibility(View.VISIBLE);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mLlDefault.setVisibility(View.VISIBLE);
                                }
                            } else {
                                Toast.makeText(getActivity(), "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        mLlDefault.setVisibility(View.VISIBLE);
                        // getActivity is checked because the callback can arrive after the
                        // fragment has been detached from its activity.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Adapter over mList; item ids are plain positions, and each row's action text is rebuilt from
     * the coupon's status fields on every bind.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then reused through the tag, so every field set below has
            // to be set on each call.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.listview_unused_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CouponBean.Coupon coupon = mList.get(position);

            // Reset first because a reused row may still hold text or a disabled state from
            // another coupon.
            holder.mTvGet.setText("");
            holder.mTvGet.setEnabled(true);
            // Checked in order, and a later match overwrites the text. Unused and valid gives
            // 立即使用, used gives 已经使用, and unused with time_status 0 gives 已经过期; a coupon matching
            // none keeps the empty text.
            if (coupon.getUse_status() == 0 && coupon.getTime_status() == 1 && coupon.getSet_status() == 1) {
                // An id of 0 leaves the action blank and disabled.
                if (Integer.parseInt(coupon.getId()) == 0) {
                    holder.mTvGet.setText("");
                    holder.mTvGet.setEnabled(false);
                } else {
                    holder.mTvGet.setText("立即使用");
                    holder.mTvGet.setTextColor(Color.parseColor("#559DDE"));
                }
            }
            if (coupon.getUse_status() == 1) {
                holder.mTvGet.setText("已经使用");
                holder.mTvGet.setTextColor(Color.parseColor("#f1f1f1"));
            }
            if (coupon.getTime_status() == 0 && coupon.getUse_status() == 0) {
                holder.mTvGet.setText("已经过期");
                holder.mTvGet.setTextColor(Color.parseColor("#f1f1f1"));
            }


            // A new listener on each bind captures this row's coupon, so a reused view acts on the
            // item it now shows.
            holder.mTvGet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only usable coupons react. With a positive price, more_price is the minimum
                    // spend: price 80 with more_price "100" shows the toast, and price 120 opens
                    // the dialog.
                    if (coupon.getUse_status() == 0 && coupon.getTime_status() == 1 && coupon.getSet_status() == 1) {
                        //弹出dialog
                        if (price > 0) {

                            if (price >= Double.parseDouble(coupon.getMore_price())) {
                                showDialog(coupon);
                            } else {
                                Toast.makeText(getActivity(), "您不符合使用此优惠券的条件，请选择其他优惠券", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // With price 0 there is no spend to check, so the dialog opens
                            // directly.
                            showDialog(coupon);
                        }


                    }
                }
            });


            holder.mTvPrice.setText(coupon.getFace_value());
            // Id 0 is labelled as a merchant coupon; otherwise the threshold is shown, for example
            // more_price "50" gives 满50元减.
            if (Integer.parseInt(coupon.getId()) == 0) {
                holder.mTvType.setText("商家优惠券");
            } else {
                holder.mTvType.setText("满" + coupon.getMore_price() + "元减");

            }
            holder.mTvApply.setText(coupon.getUse_type());
            holder.mTvTime.setText("有效期：" + coupon.getStart_time() + "至" + coupon.getStop_time());


            return convertView;
        }
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    class ViewHolder {

        private TextView mTvGet;
        private LinearLayout mLlBg;
        private TextView mTvPrice;
        private TextView mTvType;
        private TextView mTvApply;
        private TextView mTvTime;

        public ViewHolder(View convertView) {
            mLlBg = (LinearLayout) convertView.findViewById(R.id.ll_coupon_item_bg);
            mTvPrice = (TextView) convertView.findViewById(R.id.tv_coupon_item_price);
            mTvType = (TextView) convertView.findViewById(R.id.tv_coupon_item_type);
            mTvApply = (TextView) convertView.findViewById(R.id.tv_coupon_item_apply);
            mTvTime = (TextView) convertView.findViewById(R.id.tv_coupon_item_time);
            mTvGet = (TextView) convertView.findViewById(R.id.tv_coupon_item_get);


        }
    }

    /**
     * 使用优惠券的弹框
     */
    private void showDialog(final CouponBean.Coupon data) {
        // Not cancelable, so back presses and outside taps do nothing; only the close icon or the
        // use button dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setCancelable(false).create();
        View dialogView = View.inflate(getActivity(), R.layout.use_coupon_dialog, null);
        dialog.setView(dialogView);

        // The dialog reuses a title-bar layout: the title is set, back and search are hidden, and
        // the share icon becomes a close button.
        TextView mTvTitle = (TextView) dialogView.findViewById(R.id.top_view_text);
        mTvTitle.setText("优惠券");

        TextView mTvBack = (TextView) dialogView.findViewById(R.id.top_view_back);
        mTvBack.setVisibility(View.GONE);

        TextView mTvRight = (TextView) dialogView.findViewById(R.id.top_view_search);
        mTvRight.setVisibility(View.GONE);

        ImageView ivRight = (ImageView) dialogView.findViewById(R.id.top_view_share);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.item_info_header_close_icon);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        EditText etNumber = (EditText) dialogView.findViewById(R.id.et_coupon_dialog_number);
        EditText etPwd = (EditText) dialogView.findViewById(R.id.et_coupon_dialog_pwd);
        EditText etCode = (EditText) dialogView.findViewById(R.id.et_coupon_dialog_code);

        // Card number and password are filled from the coupon and made read-only; the + "" turns
        // the password value into text.
        etNumber.setText(data.getCard_id());
        etNumber.setEnabled(false);
        etPwd.setText(data.getCard_pass() + "");
        etPwd.setEnabled(false);
        Button button = (Button) dialogView.findViewById(R.id.btn_coupon_dialog_use);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same minimum-spend rule as the row click. With a positive price, the face value
                // and id go back to the caller with result code 200; with price 0, AdoptActivity
                // opens for the coupon's category with flag 0.
                if (price > 0) {


                    if (price >= Double.parseDouble(data.getMore_price())) {
                        Intent intent = new Intent(getActivity(), InadaAdoptDetailActivity.class);
                        intent.putExtra("coupon", data.getFace_value());
                        intent.putExtra("couponId", data.getId());
                        getActivity().setResult(200, intent);
                    }else {
                        Toast.makeText(getActivity(), "您不符合使用此优惠券的条件，请选择其他优惠券", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent(getActivity(), AdoptActivity.class);
                    intent.putExtra("title", data.getUse_type());
                    intent.putExtra("id", data.getCat_id());
                    intent.putExtra("flag", 0);
                    getActivity().startActivity(intent);
                }

                // This runs on every path, including the one that only showed the toast. Finishing
                // the host activity is what hands any result set above back to its caller.
                dialog.dismiss();

                getActivity().finish();
            }
        });

        dialog.show();

    }
}
