/*
 * Shows one goods item's details, fetched by the id in param1 each time the fragment resumes. It
 * also offers a shop link and a share button. A successful fetch stores the parsed info, and
 * setData fills the views and sets the shop-name click behaviour. Pausing cancels any request
 * still in flight, and sharing is ignored until info has been loaded.
 */
package com.braneza.xfxz.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.ShopDetailActivity;
import com.braneza.xfxz.bean.GoodsDetailBean;
import com.braneza.xfxz.utils.ShareUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsFragment extends Fragment implements View.OnClickListener {

    private TextView mTvGoodsOriginalprice;
    private ImageView mImgGoodsfrgTop;
    private TextView mTvGoodsfrgName;
    private Button mBtnGoodsfrgShare;
    private TextView mTvGoodsfrgNowprice;
    private TextView mTvGoodsfrgDiscount;
    private TextView mTvGoodsfrgComment;
    private TextView mTvGoodsfrgBuy;
    private TextView mTvGoodsfrgShopname;
    /**
     * Holds the last successfully parsed details. It is null until the first success, and the
     * share handler checks it before use.
     */
    private GoodsDetailBean.InfoBean info;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    public GoodsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GoodsFragment.
     */
    public static GoodsFragment newInstance(String param1, String param2) {
        GoodsFragment fragment = new GoodsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_goods, container, false);
        initView(view);

        return view;
    }

    private void initView(View view) {
        mTvGoodsOriginalprice = (TextView) view.findViewById(R.id.tv_goods_originalprice);
        // setFlags replaces the whole flag set with strike-through, rather than adding it to the
        // flags already set.
        mTvGoodsOriginalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置中划线

        mImgGoodsfrgTop = (ImageView) view.findViewById(R.id.img_goodsfrg_top);
        mTvGoodsfrgName = (TextView) view.findViewById(R.id.tv_goodsfrg_name);
        mBtnGoodsfrgShare = (Button) view.findViewById(R.id.btn_goodsfrg_share);
        mBtnGoodsfrgShare.setOnClickListener(this);
        mTvGoodsfrgNowprice = (TextView) view.findViewById(R.id.tv_goodsfrg_nowprice);
        mTvGoodsfrgDiscount = (TextView) view.findViewById(R.id.tv_goodsfrg_discount);
        mTvGoodsfrgComment = (TextView) view.findViewById(R.id.tv_goodsfrg_comment);
        mTvGoodsfrgBuy = (TextView) view.findViewById(R.id.tv_goodsfrg_buy);
        mTvGoodsfrgShopname = (TextView) view.findViewById(R.id.tv_goodsfrg_shopname);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, for example after returning from ShopDetailActivity. This pairs
        // with the cancel in onPause.
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        OkGo.getInstance().cancelTag(this);
    }

    private void loadData() {
        OkGo.get("http://203.0.113.4/api.php?act=AppOther&type=GoodsInfo&Id=" + mParam1)//
                .tag(this)//
                .cacheKey("cacheKey_GoodsInfo_" + mParam1)
                .cacheMode(CacheMode.DEFAULT)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        GoodsDetailBean goodsDetailBean;
                        // JSON that fails to parse is treated like a response without info: the
                        // same toast is shown and the views stay unchanged.
                        try {
                            goodsDetailBean = gson.fromJson(s, GoodsDetailBean.class);
                        } catch (JsonSyntaxException e) {
                            goodsDetailBean = null;
                        }
                        if (goodsDetailBean == null || goodsDetailBean.getInfo() == null) {
                            Toast.makeText(getActivity(), "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                            return;
                        }
                        info = goodsDetailBean.getInfo();
                        setData(info);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(getActivity(), "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * The remark object must be present. A null remark makes the comment-count line throw, after
     * the earlier fields are already filled.
     */
    public void setData(final GoodsDetailBean.InfoBean data) {
        Glide.with(getActivity()).load("http://203.0.113.4/" + data.getGoods_thumb()).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(mImgGoodsfrgTop);
        mTvGoodsfrgName.setText(data.getGoods_name());
        mTvGoodsfrgNowprice.setText(data.getShop_price_formated());
        mTvGoodsOriginalprice.setText(data.getMarket_price());
        mTvGoodsfrgDiscount.setText("库存：" + data.getGoods_number());
        mTvGoodsfrgComment.setText("评论：" + data.getRemark().getRemark_total() + "条");
        mTvGoodsfrgBuy.setText("已售出：" + data.getSalenum() + "个");
        // A null supplier_info means the site sells the item itself. The label then becomes
        // "网站自营", and tapping it only shows a toast instead of opening a shop.
        if (data.getSupplier_info() != null) {
            // A null supplier name is shown as an empty label rather than the text "null".
            mTvGoodsfrgShopname.setText(data.getSupplier_info().getSupplier_name() == null ? "" : data.getSupplier_info().getSupplier_name());
            mTvGoodsfrgShopname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                    // The listener reads the supplier id from the captured data when it is
                    // clicked. The id is passed to ShopDetailActivity under the "id" key.
                    intent.putExtra("id", data.getSupplier_info().getSupplier_id());
                    startActivity(intent);
                }
            });
        } else {
            mTvGoodsfrgShopname.setText("网站自营");
            mTvGoodsfrgShopname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getActivity(), "网站自营，没有店铺", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_goodsfrg_share:
                // Before the first successful load there is nothing to share, so the tap is
                // ignored.
                if (info == null) {
                    break;
                }
                // Passes the shop label ("网站自营" when there is no supplier), the goods name, a
                // fixed search link, and a thumbnail URL built the same way as in setData.
                ShareUtils.showShareSDK(getActivity(),
                            info.getSupplier_info()==null?"网站自营":info.getSupplier_info().getSupplier_name(),
                            info.getGoods_name(),
                            "http://203.0.113.4/search.php?encode=YToxOntzOjE4OiJzZWFyY2hfZW5jb2RlX3RpbWUiO2k6MTQ4ODc4NzM1Mjt9",
                        "http://203.0.113.4/"+info.getGoods_thumb()
                        );
                break;
        }
    }

    /**
     * Builds a one-key share with a fixed title and links, and uses the goods name as the text. It
     * reads info, so it must run only after info is set.
     */
    private void showShare() {
        ShareSDK.initSDK(getActivity());
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("幸福小站");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://203.0.113.4/nongye.php");
        // text是分享文本
        oks.setText(info.getGoods_name());
        // 分享链接
        oks.setUrl("http://203.0.113.4/nongye.php");
        oks.setImageUrl("http://203.0.113.4/" + info.getGoods_thumb());
        // comment是对这条分享的评论
        oks.setComment("幸福小站");
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://203.0.113.4/nongye.php");

        // 启动分享GUI
        oks.show(getActivity());
    }

}
