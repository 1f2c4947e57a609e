/*
 * Builds a shopping home screen from one server response. On creation it requests the main-page
 * data, parses it with Gson into GalmenexMainBean, and has initHeader assemble a vertical header
 * above a list adapter fed by the goods types. The header holds a banner, a category grid and
 * activity blocks. After each successful load, a runnable is posted one second later; it requests
 * alert data and shows a notice popup anchored to the base view, and onDestroyView removes any
 * such runnable still pending. A scroll listener shifts imgTop by the accumulated scroll distance,
 * and pull-to-refresh repeats the whole load.
 */
package com.galmenex.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.CNBaseActivity;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNValidatorUtil;
import com.cn.draberex.view.shape_imgview.CustomShapeImageView;
import com.galmenex.BaseActivity;
import com.galmenex.BaseFragment;
import com.galmenex.GalmeNexManager;
import com.galmenex.R;
import com.galmenex.activity.ClassificationActivity;
import com.galmenex.activity.GoodsDetailActivity;
import com.galmenex.activity.NoticeMessageActivity;
import com.galmenex.activity.SearchGoodsActivity;
import com.galmenex.activity.SecKillActivity;
import com.galmenex.activity.SecKillDetailActivity;
import com.galmenex.activity.ShopDetailActivity;
import com.galmenex.activity.SpellGroupDetailActivity;
import com.galmenex.activity.SpellGroupNewActivity;
import com.galmenex.activity.WebActivity;
import com.galmenex.adp.GalmenexMainAdp;
import com.galmenex.bean.AdInfo;
import com.galmenex.bean.BannerInfo;
import com.galmenex.bean.ClassificationInfo;
import com.galmenex.bean.GalmenexMainBean;
import com.galmenex.bean.GalmenexMainNoticePopBean;
import com.galmenex.bean.GoodsInfo;
import com.galmenex.bean.HomePageInfo;
import com.galmenex.bean.ShopInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.Util;
import com.galmenex.view.pop.GalmenexMainNoticePop;
import com.google.gson.Gson;

import java.util.List;

/**
 * Implements OnAllListener so the IRecyclerView can deliver refresh and load-more callbacks, and
 * View.OnClickListener for the top bar views bound in onBindChildListeners.
 */
public class GalmenexMainFragment extends BaseFragment implements OnAllListener, View.OnClickListener {

    /**
     * Assigned only by getInstance and written as the root view's tag in onBindChildViews.
     */
    private int position;
    private IRecyclerView recyclerView;
    private GalmenexMainAdp galmenexMainAdp;
    private ImageLoader imageLoader;
    private LinearLayout linearLayoutHeader;
    private ImageView imgTop;

    /**
     * Pixel inset read from R.dimen.marginNormal in onChildViewCreated before the first
     * onReloadData call, so every header block built by initHeader sees the real value rather than
     * 0.
     */
    private int padding;
    /**
     * Running total of the dy values reported by the scroll listener; the code only ever adds to
     * it.
     */
    private int scrollY;

    /**
     * position is assigned straight to the field rather than through fragment arguments, so it
     * lives only on this instance.
     */
    public static GalmenexMainFragment getInstance(HomePageInfo homePageInfo, int position) {
        GalmenexMainFragment galmenexMainFragment = new GalmenexMainFragment();
        galmenexMainFragment.position = position;
        return galmenexMainFragment;
    }

    @Override
    protected int onGetChildView() {
        return R.layout.fragment_classification_main_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        // Tags the root view with the position given to getInstance.
        getRootView().setTag(position);
        recyclerView = findViewById(R.id.recyclerView);
        imgTop = findViewById(R.id.imgTop);
    }

    @Override
    protected void onBindChildListeners() {
        findViewById(R.id.rltTop).setOnClickListener(this);
        findViewById(R.id.rltSearch).setOnClickListener(this);
        findViewById(R.id.imgNews).setOnClickListener(this);
        recyclerView.setOnAllListener(this);
        // dy is positive when the content moves up, so scrollY tracks how far the list has
        // scrolled from where the listener started. Example: scrolls of 30 then 20 pixels give
        // scrollY 50 and imgTop.setY(-50), so the image moves up with the list; scrolling back by
        // 50 returns it to 0.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                imgTop.setY(-scrollY);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // rltTop calls this fragment's onBackPressed, which only returns false. imgNews opens the
        // message screen only when isLogin(true) passes.
        switch (v.getId()) {
            case R.id.rltSearch:              //搜索
                startActivity(SearchGoodsActivity.class);
                break;
            case R.id.rltTop:
                onBackPressed();
                break;
            case R.id.imgNews:
                if (isLogin(true)) {
                    startActivity(NoticeMessageActivity.class);
                }
                break;
        }
    }

    @Override
    protected void onChildViewCreated() {
        // Content stays hidden from here until initHeader calls isShowContent(true) after a
        // successful load. The list gets a vertical layout with a transparent 10dp divider before
        // the first request is made.
        setStatusBarPadding(R.id.lltBase);
        setTransparentStatusBarTextColorStyle(true);
        isShowContent(false);
        imageLoader = new ImageLoader(this);
        padding = getResources().getDimensionPixelOffset(R.dimen.marginNormal);
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, Util.dip2px(10));
        onReloadData(false);
    }

    private List<GalmenexMainBean.GoodsTypeBean> goodsInfoList;

    @Override
    protected void onReloadData(boolean isRefresh) {
        if (isRefresh) {
            showBar();
        }
        request(getRequest().getGalmenexMain(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                // Gson throws on malformed JSON here, so nothing after this line runs for such a
                // response.
                galmenexMainBean = new Gson().fromJson(data, GalmenexMainBean.class);
                goodsInfoList = galmenexMainBean.getGoods_type();
                initHeader();
                // Delays the alert request by 1000 ms after the page is built; onDestroyView
                // cancels it if the view goes away first.
                handler.postDelayed(runnable, 1000);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                recyclerView.setRefreshing(false);
            }
        });
    }

    private GalmenexMainBean galmenexMainBean;

    /**
     * 初始化头部视图
     */
    private void initHeader() {
        // Clears the previous header before building a new one, so repeated loads replace the
        // header instead of stacking copies of it.
        recyclerView.getHeaderContainer().removeAllViews();
        linearLayoutHeader = new LinearLayout(getActivity());
        linearLayoutHeader.setOrientation(LinearLayout.VERTICAL);

        // The banner block is added only when the banner object exists and its list passes
        // CNValidatorUtil.isValidList.
        if (galmenexMainBean.getBanner() != null) {
            if (CNValidatorUtil.isValidList(galmenexMainBean.getBanner().getList())) {
                linearLayoutHeader.addView(getBannerView());
            }
        }
        // The category block needs a non-null category list whose getCount() is above 0.
        if (galmenexMainBean.getCategory_list() != null) {
            if (galmenexMainBean.getCategory_list().getCount() > 0) {
                linearLayoutHeader.addView(getCategoryView());
            }
        }
        // Blocks are added in the order of the goods_activity list. Type 1 (seckill) needs
        // getIs_show_second_kill() == 1, type 3 (group) needs getIs_show_make_group() == 1, and
        // type 5 (image) is always added. Any other type adds nothing.
        if (galmenexMainBean.getGoods_activity() != null) {
            for (int i = 0; i < galmenexMainBean.getGoods_activity().size(); i++) {
                switch (galmenexMainBean.getGoods_activity().get(i).getType()) {
                    case 1:
                        if (1 == galmenexMainBean.getIs_show_second_kill()) {
                            linearLayoutHeader.addView(getADSeckill(galmenexMainBean.getGoods_activity().get(i)));
                        }
                        break;
                    case 3:
                        if (1 == galmenexMainBean.getIs_show_make_group()) {
                            linearLayoutHeader.addView(getADgroup(galmenexMainBean.getGoods_activity().get(i)));
                        }
                        break;
                    case 5:
                        linearLayoutHeader.addView(getADImage(galmenexMainBean.getGoods_activity().get(i)));
                        break;
                }

            }
        }
        recyclerView.addHeaderView(linearLayoutHeader);
        // A new adapter is created on every load. The cast requires the host activity to be a
        // CNBaseActivity.
        galmenexMainAdp = new GalmenexMainAdp((CNBaseActivity) getActivity(), galmenexMainBean.getGoods_type());
        galmenexMainAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        recyclerView.setIAdapter(galmenexMainAdp);
        // getGoods_type() must be non-null here because size() is called on it; the goods type
        // count is passed to the pull-refresh status helper.
        Util.judgePullRefreshStatus(recyclerView, galmenexMainBean.getGoods_type().size(), 0);
        isShowContent(true);

    }

    /**
     * Autoplay is on only when the banner list has more than one entry; a single banner stays
     * still. Each page loads its pic_path with FIT_CENTER, and a tap is handed to that
     * BannerInfo's own onClick.
     */
    private View getBannerView() {
        View viewBanner = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_banner_galmenex, null);
        viewBanner.setPadding(padding, 0, padding, 0);
        BGABanner bgaBanner = viewBanner.findViewById(R.id.banner_guide_content);
        if (galmenexMainBean.getBanner().getList().size() > 1) {
            bgaBanner.setAutoPlayAble(true);
        } else {
            bgaBanner.setAutoPlayAble(false);
        }
        bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, BannerInfo>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerInfo bannerInfo, int position) {
                itemView.setAdjustViewBounds(true);
                imageLoader.load(itemView, bannerInfo.getPic_path(), ImageView.ScaleType.FIT_CENTER, 0);
            }
        });
        bgaBanner.setData(galmenexMainBean.getBanner().getList(), null);
        bgaBanner.setDelegate(new BGABanner.Delegate<ImageView, BannerInfo>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerInfo bannerInfo, int position) {
                bannerInfo.onClick();
            }
        });
        return viewBanner;
    }

    /**
     * List indexes 0 to 9 map to the fixed slots llt1/txt1/img1 through llt10/txt10/img10. Entries
     * past index 9 fall through the switch and are not shown. The second row is shown only when
     * the list has more than 5 entries. For example, 7 entries show the second row with slots 6
     * and 7 filled. With an empty list the loop never runs, so the row keeps its layout default.
     */
    private View getCategoryView() {
        View viewAd = LayoutInflater.from(getActivity()).inflate(R.layout.item_classification_ad_galmenex, null);
        AdInfo adInfo;
        for (int i = 0; i < galmenexMainBean.getCategory_list().getList().size(); i++) {
            adInfo = galmenexMainBean.getCategory_list().getList().get(i);
            if (galmenexMainBean.getCategory_list().getList().size() > 5) {
                viewAd.findViewById(R.id.secondLayout).setVisibility(View.VISIBLE);
            } else {
                viewAd.findViewById(R.id.secondLayout).setVisibility(View.GONE);
            }

            switch (i) {
                case 0:     //1
                    loadActivityAdView(viewAd.findViewById(R.id.llt1), viewAd.findViewById(R.id.txt1),viewAd.findViewById(R.id.img1), adInfo);
                    break;
                case 1:     //2
                    loadActivityAdView(viewAd.findViewById(R.id.llt2), viewAd.findViewById(R.id.txt2),viewAd.findViewById(R.id.img2), adInfo);
                    break;
                case 2:     //3
                    loadActivityAdView(viewAd.findViewById(R.id.llt3), viewAd.findViewById(R.id.txt3),viewAd.findViewById(R.id.img3), adInfo);
                    break;
                case 3:     //4
                    loadActivityAdView(viewAd.findViewById(R.id.llt4), viewAd.findViewById(R.id.txt4),viewAd.findViewById(R.id.img4), adInfo);
                    break;
                case 4:     //5
                    loadActivityAdView(viewAd.findViewById(R.id.llt5), viewAd.findViewById(R.id.txt5),viewAd.findViewById(R.id.img5), adInfo);
                    break;
                case 5:     //6
                    loadActivityAdView(viewAd.findViewById(R.id.llt6), viewAd.findViewById(R.id.txt6),viewAd.findViewById(R.id.img6), adInfo);
                    break;
                case 6:     //7
                    loadActivityAdView(viewAd.findViewById(R.id.llt7), viewAd.findViewById(R.id.txt7),viewAd.findViewById(R.id.img7), adInfo);
                    break;
                case 7:     //8
                    loadActivityAdView(viewAd.findViewById(R.id.llt8), viewAd.findViewById(R.id.txt8),viewAd.findViewById(R.id.img8), adInfo);
                    break;
                case 8:     //9
                    loadActivityAdView(viewAd.findViewById(R.id.llt9), viewAd.findViewById(R.id.txt9),viewAd.findViewById(R.id.img9), adInfo);
                    break;
                case 9:    //10
                    loadActivityAdView(viewAd.findViewById(R.id.llt10), viewAd.findViewById(R.id.txt10),viewAd.findViewById(R.id.img10), adInfo);
                    break;

            }
        }
        return viewAd;
    }

    /**
     * Fills the four product slots of the shared activity layout for the seckill block. Extra
     * goods beyond four are ignored, and slots without a good keep their layout defaults. Names
     * are hidden. txtPrice1 shows "￥" plus the present price. txtPrice2 shows the original price
     * in half-transparent black, struck through. The "more" link needs login.
     */
    private View getADSeckill(GalmenexMainBean.GoodsActivityBean goodsActivityBean) {
        View viewImgAd = LayoutInflater.from(getActivity()).inflate(R.layout.item_galmenex_main_ad_seckill, null);
        viewImgAd.setPadding(padding, padding, padding, 0);
        CustomShapeImageView imgGoods = viewImgAd.findViewById(R.id.imgGoods);
        imgGoods.setBackgroundResource(R.drawable.home_mall_limitedtime_title);
        TextView more = viewImgAd.findViewById(R.id.more);
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin(true)){
                    startActivity(SecKillActivity.class);
                }
            }
        });
        RelativeLayout goodLayout1 = viewImgAd.findViewById(R.id.goodLayout1);
        RelativeLayout goodLayout2 = viewImgAd.findViewById(R.id.goodLayout2);
        RelativeLayout goodLayout3 = viewImgAd.findViewById(R.id.goodLayout3);
        RelativeLayout goodLayout4 = viewImgAd.findViewById(R.id.goodLayout4);

        CustomShapeImageView imgGoods1 = goodLayout1.findViewById(R.id.imgGoods);
        TextView txtName1 = goodLayout1.findViewById(R.id.txtName);
        TextView txtPrice11 = goodLayout1.findViewById(R.id.txtPrice1);
        TextView txtPrice21 = goodLayout1.findViewById(R.id.txtPrice2);

        CustomShapeImageView imgGoods2 = goodLayout2.findViewById(R.id.imgGoods);
        TextView txtName2 = goodLayout2.findViewById(R.id.txtName);
        TextView txtPrice12 = goodLayout2.findViewById(R.id.txtPrice1);
        TextView txtPrice22 = goodLayout2.findViewById(R.id.txtPrice2);

        CustomShapeImageView imgGoods3 = goodLayout3.findViewById(R.id.imgGoods);
        TextView txtName3 = goodLayout3.findViewById(R.id.txtName);
        TextView txtPrice13 = goodLayout3.findViewById(R.id.txtPrice1);
        TextView txtPrice23 = goodLayout3.findViewById(R.id.txtPrice2);

        CustomShapeImageView imgGoods4 = goodLayout4.findViewById(R.id.imgGoods);
        TextView txtName4 = goodLayout4.findViewById(R.id.txtName);
        TextView txtPrice14 = goodLayout4.findViewById(R.id.txtPrice1);
        TextView txtPrice24 = goodLayout4.findViewById(R.id.txtPrice2);
        txtName1.setVisibility(View.GONE);//隐藏商品名称
        txtName2.setVisibility(View.GONE);
        txtName3.setVisibility(View.GONE);
        txtName4.setVisibility(View.GONE);
        // The switch on i picks the slot, so the list order decides which good appears in which of
        // the four positions.
        for (int i = 0; i < goodsActivityBean.getGoods_list().size(); i++) {
            switch (i) {
                case 0:
                    imageLoader.load(imgGoods1, goodsActivityBean.getGoods_list().get(i).getCover_path());

                    txtPrice11.setText("￥" + goodsActivityBean.getGoods_list().get(i).getPresent_price());
                    txtPrice21.setTextColor(Color.parseColor("#7F000000"));
                    // The strike-through flag is added to the existing paint flags.
                    txtPrice21.getPaint().setFlags(txtPrice21.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    txtPrice21.setText(goodsActivityBean.getGoods_list().get(i).getPrice());
                    // Uses the fixed index 0 instead of i because the loop variable is not
                    // effectively final and cannot be captured by the anonymous listener. The same
                    // pattern applies to indexes 1 to 3 below. The detail screen receives the
                    // good's id and time_id as extras.
                    goodLayout1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), SecKillDetailActivity.class);
                            intent.putExtra("id", goodsActivityBean.getGoods_list().get(0).getId());
                            intent.putExtra("time_id", goodsActivityBean.getGoods_list().get(0).getTime_id());
                            startActivity(intent);
                        }
                    });
                    break;
                case 1:
                    imageLoader.load(imgGoods2, goodsActivityBean.getGoods_list().get(i).getCover_path());

                    txtPrice12.setText("￥" + goodsActivityBean.getGoods_list().get(i).getPresent_price());
                    txtPrice22.setText(goodsActivityBean.getGoods_list().get(i).getPrice());
                    txtPrice22.setTextColor(Color.parseColor("#7F000000"));
                    txtPrice22.getPaint().setFlags(txtPrice22.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    goodLayout2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), SecKillDetailActivity.class);
                            intent.putExtra("id", goodsActivityBean.getGoods_list().get(1).getId());
                            intent.putExtra("time_id", goodsActivityBean.getGoods_list().get(1).getTime_id());
                            startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    imageLoader.load(imgGoods3, goodsActivityBean.getGoods_list().get(i).getCover_path());

                    txtPrice13.setText("￥" + goodsActivityBean.getGoods_list().get(i).getPresent_price());
                    txtPrice23.setText(goodsActivityBean.getGoods_list().get(i).getPrice());
                    txtPrice23.setTextColor(Color.parseColor("#7F000000"));
                    txtPrice23.getPaint().setFlags(txtPrice23.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    goodLayout3.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), SecKillDetailActivity.class);
                            intent.putExtra("id", goodsActivityBean.getGoods_list().get(2).getId());
                            intent.putExtra("time_id", goodsActivityBean.getGoods_list().get(2).getTime_id());
                            startActivity(intent);
                        }
                    });
                    break;
                case 3:
                    imageLoader.load(imgGoods4, goodsActivityBean.getGoods_list().get(i).getCover_path());

                    txtPrice14.setText("￥" + goodsActivityBean.getGoods_list().get(i).getPresent_price());
                    txtPrice24.setText(goodsActivityBean.getGoods_list().get(i).getPrice());
                    txtPrice24.setTextColor(Color.parseColor("#7F000000"));
                    txtPrice24.getPaint().setFlags(txtPrice24.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    goodLayout4.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), SecKillDetailActivity.class);
                            intent.putExtra("id", goodsActivityBean.getGoods_list().get(3).getId());
                            intent.putExtra("time_id", goodsActivityBean.getGoods_list().get(3).getTime_id());
                            startActivity(intent);
                        }
                    });
                    break;
            }
        }
        return viewImgAd;
    }

    /**
     * Returns the activity layout inflated with no data bound and no listeners attached.
     */
    private View getADPresale(GalmenexMainBean.GoodsActivityBean goodsActivityBean) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.item_galmenex_main_ad_seckill, null);
    }

    /**
     * Same four-slot layout as the seckill block, but with the group-buy title image. txtPrice2
     * shows the purchase count followed by "人" in green instead of a struck-through price. The
     * "more" link passes the string "1," to SpellGroupNewActivity after a login check.
     */
    private View getADgroup(GalmenexMainBean.GoodsActivityBean goodsActivityBean) {
        View viewImgAd = LayoutInflater.from(getActivity()).inflate(R.layout.item_galmenex_main_ad_seckill, null);
        viewImgAd.setPadding(padding, padding, padding, 0);
        CustomShapeImageView imgGoods = viewImgAd.findViewById(R.id.imgGoods);
        imgGoods.setBackgroundResource(R.drawable.home_mall_groupbuy_title);
        TextView more = viewImgAd.findViewById(R.id.more);
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin(true)) {
                    startActivity("1,", SpellGroupNewActivity.class);
                }
            }
        });
        RelativeLayout goodLayout1 = viewImgAd.findViewById(R.id.goodLayout1);
        RelativeLayout goodLayout2 = viewImgAd.findViewById(R.id.goodLayout2);
        RelativeLayout goodLayout3 = viewImgAd.findViewById(R.id.goodLayout3);
        RelativeLayout goodLayout4 = viewImgAd.findViewById(R.id.goodLayout4);

        CustomShapeImageView imgGoods1 = goodLayout1.findViewById(R.id.imgGoods);
        TextView txtName1 = goodLayout1.findViewById(R.id.txtName);
        TextView txtPrice11 = goodLayout1.findViewById(R.id.txtPrice1);
        TextView txtPrice21 = goodLayout1.findViewById(R.id.txtPrice2);

        CustomShapeImageView imgGoods2 = goodLayout2.findViewById(R.id.imgGoods);
        TextView txtName2 = goodLayout2.findViewById(R.id.txtName);
        TextView txtPrice12 = goodLayout2.findViewById(R.id.txtPrice1);
        TextView txtPrice22 = goodLayout2.findViewById(R.id.txtPrice2);

        CustomShapeImageView imgGoods3 = goodLayout3.findViewById(R.id.imgGoods);
        TextView txtName3 = goodLayout3.findViewById(R.id.txtName);
        TextView txtPrice13 = goodLayout3.findViewById(R.id.txtPrice1);
        TextView txtPrice23 = goodLayout3.findViewById(R.id.txtPrice2);

        CustomShapeImageView imgGoods4 = goodLayout4.findViewById(R.id.imgGoods);
        TextView txtName4 = goodLayout4.findViewById(R.id.txtName);
        TextView txtPrice14 = goodLayout4.findViewById(R.id.txtPrice1);
        TextView txtPrice24 = goodLayout4.findViewById(R.id.txtPrice2);
        txtName1.setVisibility(View.GONE);//隐藏商品名称
        txtName2.setVisibility(View.GONE);
        txtName3.setVisibility(View.GONE);
        txtName4.setVisibility(View.GONE);
        for (int i = 0; i < goodsActivityBean.getGoods_list().size(); i++) {
            switch (i) {
                case 0:
                    imageLoader.load(imgGoods1, goodsActivityBean.getGoods_list().get(i).getCover_path());
                    txtPrice11.setText("￥" + goodsActivityBean.getGoods_list().get(i).getPresent_price());
                    txtPrice21.setText(goodsActivityBean.getGoods_list().get(i).getPurch_count() + "人");
                    txtPrice21.setTextColor(Color.parseColor("#a0f274"));

                    // A slot tap opens the group detail screen with that good's purch_id; as in
                    // the seckill block, the index is fixed per case because i cannot be captured.
                    goodLayout1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(goodsActivityBean.getGoods_list().get(0).getPurch_id(), SpellGroupDetailActivity.class);
                        }
                    });
                    break;
                case 1:
                    imageLoader.load(imgGoods2, goodsActivityBean.getGoods_list().get(i).getCover_path());

                    txtPrice12.setText("￥" + goodsActivityBean.getGoods_list().get(i).getPresent_price());
                    txtPrice22.setTextColor(Color.parseColor("#a0f274"));
                    txtPrice22.setText(goodsActivityBean.getGoods_list().get(i).getPurch_count() + "人");
                    goodLayout2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(goodsActivityBean.getGoods_list().get(1).getPurch_id(), SpellGroupDetailActivity.class);
                        }
                    });
                    break;
                case 2:
                    imageLoader.load(imgGoods3, goodsActivityBean.getGoods_list().get(i).getCover_path());

                    txtPrice13.setText("￥" + goodsActivityBean.getGoods_list().get(i).getPresent_price());
                    txtPrice23.setTextColor(Color.parseColor("#a0f274"));
                    txtPrice23.setText(goodsActivityBean.getGoods_list().get(i).getPurch_count() + "人");
                    goodLayout3.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(goodsActivityBean.getGoods_list().get(2).getPurch_id(), SpellGroupDetailActivity.class);
                        }
                    });
                    break;
                case 3:
                    imageLoader.load(imgGoods4, goodsActivityBean.getGoods_list().get(i).getCover_path());

                    txtPrice14.setText("￥" + goodsActivityBean.getGoods_list().get(i).getPresent_price());
                    txtPrice24.setTextColor(Color.parseColor("#a0f274"));
                    txtPrice24.setText(goodsActivityBean.getGoods_list().get(i).getPurch_count() + "人");
                    goodLayout4.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(goodsActivityBean.getGoods_list().get(3).getPurch_id(), SpellGroupDetailActivity.class);
                        }
                    });
                    break;
            }
        }
        return viewImgAd;
    }

    /**
     * Like getADPresale, returns the bare activity layout with nothing bound.
     */
    private View getADcombination(GalmenexMainBean.GoodsActivityBean goodsActivityBean) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.item_galmenex_main_ad_seckill, null);
    }

    /**
     * Loads the activity image. On tap it routes by the image's type: 1 opens goods detail by id,
     * 2 opens shop detail by id, and 3 opens a classification built from id and title. Types 4 and
     * 5 open a web page with value, but only after a login check. Any other type does nothing.
     * Navigation goes through GalmeNexManager's top activity, so that activity must be a
     * BaseActivity or the cast throws.
     */
    private View getADImage(GalmenexMainBean.GoodsActivityBean goodsActivityBean) {
        View viewImgAd = LayoutInflater.from(getActivity()).inflate(R.layout.item_galmenex_main_ad_image, null);
        viewImgAd.setPadding(padding, padding, padding, 0);
        ImageView imgAd = viewImgAd.findViewById(R.id.imgAd);
        imageLoader.load(imgAd, goodsActivityBean.getActivity_image().getPic_path());

        imgAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (goodsActivityBean.getActivity_image().getType()) {
                    case 1:
                        //跳转商品详情
                        ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(goodsActivityBean.getActivity_image().getId(), GoodsDetailActivity.class);
                        break;
                    case 2:
                        //跳转店铺详情
                        ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(goodsActivityBean.getActivity_image().getId(), ShopDetailActivity.class);
                        break;
                    case 3:
                        //跳转分类
                        ClassificationInfo classificationInfo = new ClassificationInfo();
                        classificationInfo.setId(goodsActivityBean.getActivity_image().getId());
                        classificationInfo.setName(goodsActivityBean.getActivity_image().getTitle());
                        ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(classificationInfo, ClassificationActivity.class);
                        break;
                    case 4:
                        //内嵌h5
                        if (isLogin(true)){
                            ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(goodsActivityBean.getActivity_image().getValue(), WebActivity.class);
                        }
                        break;
                    case 5:
                        if (isLogin(true)) {
                            ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(goodsActivityBean.getActivity_image().getValue(), WebActivity.class);
                        }
                        break;
                }
            }
        });
        return viewImgAd;
    }

    /**
     * Shared by the ten category slots. It binds the title and image, and makes the whole
     * container forward taps to the AdInfo's own onClick.
     */
    private void loadActivityAdView(View item,TextView textView, ImageView imgView, AdInfo adInfo) {
       textView.setText(adInfo.getTitle());
        imageLoader.load(imgView, adInfo.getPic_path());
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adInfo.onClick();
            }
        });
    }

    /**
     * Builds a single-image ad with horizontal and bottom padding but no top padding; a tap
     * delegates to adInfo.onClick.
     */
    private View getUnderHighQualityGoodsView(AdInfo adInfo) {
        View viewImgAd = LayoutInflater.from(getActivity()).inflate(R.layout.item_img_ad_galmenex, null);
        viewImgAd.setPadding(padding, 0, padding, padding);
        ImageView imgAd = viewImgAd.findViewById(R.id.imgAd);
        imageLoader.load(imgAd, adInfo.getPic_path());
        imgAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adInfo.onClick();
            }
        });
        return viewImgAd;
    }

    /**
     * Builds one goods card. The price goes through the txt_money_symbol_str format string with
     * getShowPrice(), and a tap opens goods detail by the item id.
     */
    private View getItemGoodsView(GoodsInfo item) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.adp_high_quality_goods_galmenex, null);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(item.getId(), GoodsDetailActivity.class);
            }
        });
        imageLoader.load((ImageView) view.findViewById(R.id.imgGoods), item.getCover_path());
        ((TextView) view.findViewById(R.id.txtName)).setText(item.getName());
        ((TextView) view.findViewById(R.id.txtPrice)).setText(getString(R.string.txt_money_symbol_str, item.getShowPrice()));
        return view;
    }

    /**
     * Builds a shop card padded on all sides; only the logo is loaded, and a tap opens shop detail
     * by the shop id.
     */
    private View getItemShopView(ShopInfo item) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.adp_shop_league_galmenex, null);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(item.getId(), ShopDetailActivity.class);
            }
        });
        imageLoader.load((ImageView) view.findViewById(R.id.imgShop), item.getLogo_path());
        return view;
    }

    /**
     * Returns false and does nothing else, so the rltTop click that calls it has no effect within
     * this class.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public String getTitle() {
        // The title is read through GalmeNexManager, so it does not depend on this fragment
        // being attached.
        return GalmeNexManager.getInstance().getString(R.string.txt_main);
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so the
     * posted runnable, and the alert request it starts, run on that thread. handleMessage only
     * passes messages to the default handling.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Scheduled by each successful onReloadData. It first sends message 0 to the handler, then
     * asks the server for alert data.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            // The notice popup is only created when the alert request succeeds. On error nothing
            // is shown, and each success replaces mGalmenexMainNoticePop with a new popup.
            request(getRequest().getGalmenexMainAlert(), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    GalmenexMainNoticePopBean galmenexMainNoticePopBean = new Gson().fromJson(data, GalmenexMainNoticePopBean.class);
                    // Uses getActivity() at the time the response arrives, not when the request
                    // was made.
                    mGalmenexMainNoticePop = new GalmenexMainNoticePop(getActivity(), galmenexMainNoticePopBean);
                    mGalmenexMainNoticePop.showOnAnchor(getBaseView(), 3, 3);
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {

                }
            });
        }
    };

    /**
     * Holds the most recently created notice popup; each successful alert response overwrites it.
     */
    GalmenexMainNoticePop mGalmenexMainNoticePop;

    @Override
    public void onDestroyView() {
        // Removing the callback before super ensures that a load which finished less than a second
        // before the view was torn down does not start the alert request afterwards. It only drops
        // a pending post; an alert request already sent is not cancelled.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        request(getRequest().indexGetGoodsList(null, recyclerView.getCurrentPage()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {

            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                recyclerView.setRefreshing(false);
            }
        });
    }

}
