/*
 * Builds a scrollable promotion screen whose sections all come from one server response.
 * onReloadData requests getOrangeSquare, parses the JSON into OrangeSquareBean with Gson and
 * passes it to initView. initView empties linearLayout and appends one view per enabled section in
 * a fixed order: banner, category grid, single-image ads, new-user goods, flash-sale and group-buy
 * tiles, then a bottom spacer. Pull-to-refresh repeats the same request and rebuild. Taps open
 * shop, goods detail, list or web screens, and the scan button checks login and permissions before
 * starting the QR scanner, whose result is routed by its content.
 */
package com.braneza.newxfxz.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;
import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.cn.draberex.view.shape_imgview.CustomShapeImageView;
import com.galmenex.activity.WebActivity;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.home.adpter.OrangeHomeCateAdp;
import com.braneza.newxfxz.home.bean.OrangeADBean;
import com.braneza.newxfxz.home.bean.OrangeClassficationBean;
import com.braneza.newxfxz.home.bean.OrangeSquareBean;
import com.braneza.newxfxz.home.view.ClassicsGifHeader;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.shop.FarmGoodsDetailNewActivity;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.braneza.newxfxz.sweep.SweepPayActivity;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import fj.mtsortbutton.lib.DynamicSoreView;
import fj.mtsortbutton.lib.Interface.IDynamicSore;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

/**
 * 桔子广场
 */
public class OrangeSquareActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton imgLeftSub;
    private ImageView noticeImage;
    /**
     * Shared loader for every image in the sections. It is created in onChildViewCreated before
     * the first request is sent, so the section builders can use it once the response arrives.
     */
    private ImageLoader imageLoader;
    private TextView tvHomeTitle;
    private RelativeLayout layoutScanning;
    private RelativeLayout layoutNotice;
    private RelativeLayout firstSearch;
    private RelativeLayout searchShop;
    /**
     * Pull-down container around the page; both request callbacks call finishRefresh on it so the
     * header closes on success and on failure.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Container that initView empties and refills on every load; the order of its children is the
     * order of the addView calls in initView.
     */
    private LinearLayout linearLayout;
    /**
     * Top padding in pixels given to each section view and to the bottom spacer, read from the
     * marginNormal dimension. It is 0 until onChildViewCreated sets it.
     */
    private int padding;


    @Override
    public boolean isTransparentMode() {
        return true;
    }

    @Override
    protected int onGetChildView() {
        // Layout resource for this screen; every id looked up in onBindChildViews must exist in
        // it, or findViewById returns null and the later calls on that field fail.
        return R.layout.activity_orange_square;
    }

    @Override
    protected void onBindChildViews() {
        // These ids come from the galmenex resource class, so activity_orange_square must
        // contain views with those ids.
        imgLeftSub = (ImageButton) findViewById(com.galmenex.R.id.imgLeftSub);
        tvHomeTitle = (TextView) findViewById(R.id.tv_home_title);
        layoutScanning = (RelativeLayout) findViewById(R.id.layout_scanning);
        layoutNotice = (RelativeLayout) findViewById(R.id.layout_notice);
        noticeImage = (ImageView) findViewById(R.id.notice_image);
        firstSearch = (RelativeLayout) findViewById(R.id.first_search);
        searchShop = (RelativeLayout) findViewById(R.id.search_shop);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        linearLayout = (LinearLayout) findViewById(com.galmenex.R.id.linearLayout);
        // The GIF header is installed on the view just found, so it is in place before
        // onBindChildListeners attaches the refresh listener.
        refreshLayout.setRefreshHeader(new ClassicsGifHeader(this));
    }

    @Override
    protected void onBindChildListeners() {
        // A pull-down refresh passes false; onReloadData ignores the flag and sends the same
        // request, so a refresh rebuilds every section exactly as the first load does.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onReloadData(false);
            }
        });
        // These four views share this activity's onClick, which dispatches on view id; firstSearch
        // and layoutNotice get no listener here.
        imgLeftSub.setOnClickListener(this);
        noticeImage.setOnClickListener(this);
        searchShop.setOnClickListener(this);
        layoutScanning.setOnClickListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        // A caller may supply the title through the "title" extra; without that extra the fixed
        // default title is shown. If the extra is present, the first branch uses its value as
        // given.
        if (getIntent().hasExtra("title")) {
            tvHomeTitle.setText(getIntent().getStringExtra("title"));
        } else {
            tvHomeTitle.setText("桔子广场");
        }
        // Hides the search bar and clears any drawables on the title, so only the title text
        // remains in the header of this screen.
        firstSearch.setVisibility(View.GONE);
        tvHomeTitle.setCompoundDrawables(null, null, null, null);
        // imageLoader and padding must be set before onReloadData below, because initView and
        // every section builder read both when the response arrives.
        imageLoader = new ImageLoader(this);
        padding = getResources().getDimensionPixelOffset(com.cn.draberex.R.dimen.marginNormal);
        tvHomeTitle.setVisibility(View.VISIBLE);
        // Sends the first load; nothing is added to linearLayout until the success callback runs.
        onReloadData(false);

    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        // Both callbacks call finishRefresh, so the pull-down header is dismissed whether the
        // request succeeds or fails. On failure the sections already shown are left untouched and
        // only a toast with the error message appears.
        request(getRequest().getOrangeSquare(), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                // finishRefresh runs before parsing, so the header closes before the section
                // rebuild starts.
                refreshLayout.finishRefresh();
                // The parsed bean is kept in orangeSquareBean and passed to initView; each
                // successful response replaces every section, since initView starts by removing
                // all views.
                orangeSquareBean = new Gson().fromJson(data, OrangeSquareBean.class);
                initView(orangeSquareBean);

            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                CNToast.error(errorMsg);
                refreshLayout.finishRefresh();
            }
        });
    }


    /**
     * Rebuilds the whole page from the bean. removeAllViews comes first so repeated refreshes
     * never stack duplicate sections. Most sections are added only when their block is present and
     * its is_show value equals the string "1"; any other value, such as "0" or null, hides that
     * section. The four single-image ads show only the first entry of their info list. Sections
     * are appended in the order written, so moving a block here moves it on screen.
     */
    private void initView(OrangeSquareBean bean) {

        linearLayout.removeAllViews();

        // The banner also needs a list that CNValidatorUtil.isValidList accepts; the category
        // block below has no is_show check and appears whenever its list is non-empty.
        if (bean.getAd_list_lbt() != null && CNValidatorUtil.isValidList(bean.getAd_list_lbt().getInfo()) && "1".equals(bean.getAd_list_lbt().getIs_show())) {
            linearLayout.addView(getBannerView(bean));
        }
        if (bean.getAd_list_type() != null && bean.getAd_list_type().size() > 0) {

            linearLayout.addView(getCateView(bean));
        }

        // Only get(0) is shown, so extra entries in ad_list_1 are ignored; the size check keeps
        // get(0) from running on an empty list. The same rule holds for ad_list_2, 3 and 4.
        if (bean.getAd_list_1() != null && "1".equals(bean.getAd_list_1().getIs_show()) && bean.getAd_list_1().getInfo().size() > 0) {
            linearLayout.addView(getADImage(bean.getAd_list_1().getInfo().get(0)));
        }

        if (bean.getNew_user_goods() != null && "1".equals(bean.getNew_user_goods().getIs_show())) {
            linearLayout.addView(getActivityGoodsAdListView(bean));
        }
        if (bean.getAd_list_2() != null && "1".equals(bean.getAd_list_2().getIs_show()) && bean.getAd_list_2().getInfo().size() > 0) {
            linearLayout.addView(getADImage(bean.getAd_list_2().getInfo().get(0)));
        }

        //外卖秒杀
        if (bean.getTakeaway_time_limited_goods() != null && "1".equals(bean.getTakeaway_time_limited_goods().getIs_show())) {
            linearLayout.addView(getADSeckillTake(bean));
        }
        //生鲜秒杀
        if (bean.getAg_time_limited_goods() != null && "1".equals(bean.getAg_time_limited_goods().getIs_show())) {
            linearLayout.addView(getADSeckill(bean));
        }
        if (bean.getAd_list_3() != null && "1".equals(bean.getAd_list_3().getIs_show()) && bean.getAd_list_3().getInfo().size() > 0) {
            linearLayout.addView(getADImage(bean.getAd_list_3().getInfo().get(0)));
        }
        //外卖团购
        if (bean.getTakeaway_purch_goods() != null && "1".equals(bean.getTakeaway_purch_goods().getIs_show())) {
            linearLayout.addView(getADgroupTake(bean));
        }
        //生鲜团购
        if (bean.getAg_purch_goods() != null && "1".equals(bean.getAg_purch_goods().getIs_show())) {
            linearLayout.addView(getADgroup(bean));
        }


        if (bean.getAd_list_4() != null && "1".equals(bean.getAd_list_4().getIs_show()) && bean.getAd_list_4().getInfo().size() > 0) {
            linearLayout.addView(getADImage(bean.getAd_list_4().getInfo().get(0)));
        }

        //底部补齐
        LinearLayout l = new LinearLayout(this);
        l.setPadding(0, padding, 0, 0);
        linearLayout.addView(l);

    }

    /**
     * 幻灯bnnner
     *
     * @param bean
     * @return
     */
    private View getBannerView(OrangeSquareBean bean) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied; the
        // view gets parameters when initView adds it to linearLayout.
        View viewBanner = LayoutInflater.from(getActivity()).inflate(com.galmenex.R.layout.item_home_banner_galmenex, null);
        viewBanner.setPadding(0, padding, 0, 0);
        final BGABanner bgaBanner = (BGABanner) viewBanner.findViewById(com.galmenex.R.id.banner_guide_content);
        // Auto-play is turned on only for two or more slides. A list of 1 gives false and the
        // single slide stays still; a list of 3 gives true.
        if (bean.getAd_list_lbt().getInfo().size() > 1) {
            bgaBanner.setAutoPlayAble(true);
        } else {
            bgaBanner.setAutoPlayAble(false);
        }
        bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, OrangeADBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, OrangeADBean bannerInfo, int position) {
                itemView.setAdjustViewBounds(true);
                // Runs for each slide; adjustViewBounds together with FIT_CENTER lets each image
                // keep its aspect ratio. The 0 and the empty Transformation array are passed to
                // ImageLoader as given.
                imageLoader.load(itemView, bannerInfo.getImg(), ImageView.ScaleType.FIT_CENTER, 0, new Transformation[0]);
            }
        });
        // The slides are the ad_list_lbt info entries in list order; null is passed as the second
        // argument.
        bgaBanner.setData(bean.getAd_list_lbt().getInfo(), null);
        bgaBanner.setDelegate(new BGABanner.Delegate<ImageView, OrangeADBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, OrangeADBean bannerInfo, int position) {
                // Only forwards the tapped model; what happens is decided by OrangeADBean.onClick
                // with this activity as context.
                bannerInfo.onClick(OrangeSquareActivity.this);
            }
        });

        return viewBanner;
    }

    /**
     * 分类
     *
     * @param bean
     * @return
     */
    private View getCateView(final OrangeSquareBean bean) {
        View cateView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_cate, null);
        cateView.setPadding(0, padding, 0, 0);
        // The same light background is applied to the wrapper, the pager, the grid and, by
        // reflection below, the pager's indicator row, so the section shows one uniform color.
        cateView.setBackgroundColor(Color.parseColor("#f9f8fd"));
        final DynamicSoreView dynamicSoreView = cateView.findViewById(R.id.dynamicSoreView);
        dynamicSoreView.setBackgroundColor(Color.parseColor("#f9f8fd"));
        RecyclerView recyclerViewCate = cateView.findViewById(R.id.recyclerViewCate);
        recyclerViewCate.setBackgroundColor(Color.parseColor("#f9f8fd"));
        // The indicator container is read from the private field llIndicator by reflection. If the
        // field is absent or not accessible, the exception is printed, the indicator keeps its own
        // background and the section is still built and returned.
        Class c = DynamicSoreView.class;
        try {
            Field field = c.getDeclaredField("llIndicator");
            field.setAccessible(true);
            LinearLayout llIndicator = (LinearLayout) field.get(dynamicSoreView);
            llIndicator.setBackgroundColor(Color.parseColor("#f9f8fd"));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Six or fewer categories go in a three-column grid using
        // CNIRecyclerViewUtil.NoScrollGridLayoutManager: 6 items make 2 full rows, 4 items a row
        // of 3 and a row of 1. More than six use the paged DynamicSoreView. Whichever of the two
        // views is not used is set to GONE.
        if (bean.getAd_list_type().size() <= 6) {
            recyclerViewCate.setLayoutManager(new CNIRecyclerViewUtil.NoScrollGridLayoutManager(getActivity(), 3));
            OrangeHomeCateAdp homeCateAdp = new OrangeHomeCateAdp(getActivity(), bean.getAd_list_type());
            homeCateAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The click position indexes the same ad_list_type list the adapter was built
                    // from, and that entry's own onClick decides where to go.
                    bean.getAd_list_type().get(position).onClick(OrangeSquareActivity.this);
                }
            });
            recyclerViewCate.setAdapter(homeCateAdp);
            recyclerViewCate.setVisibility(View.VISIBLE);
            dynamicSoreView.setVisibility(View.GONE);
        } else {
            recyclerViewCate.setVisibility(View.GONE);
            dynamicSoreView.setVisibility(View.VISIBLE);
            // Every page builds its adapter from the page list passed in. The click handler
            // indexes that same list, so a position always maps to the item the adapter drew.
            dynamicSoreView.setiDynamicSore(new IDynamicSore<OrangeClassficationBean>() {
                @Override
                public void setGridView(View view, int i, final List<OrangeClassficationBean> list) {
                    // The page view comes from the home_cate_grid layout set below, so that layout
                    // must contain a recyclerViewCate view, or findViewById returns null here.
                    RecyclerView recyclerView = view.findViewById(R.id.recyclerViewCate);
                    OrangeHomeCateAdp homeCateAdp = new OrangeHomeCateAdp(getActivity(), list);
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    recyclerView.setAdapter(homeCateAdp);
                    homeCateAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            list.get(position).onClick(OrangeSquareActivity.this);
                        }
                    });

                }
            });
            // The pager height is fixed to two rows: ((screen width - dip2px(200)) / 3 +
            // dip2px(80)) * 2. With a width of 1080 and dip2px returning 600 and 240, that is
            // ((1080 - 600) / 3 + 240) * 2 = (160 + 240) * 2 = 800 pixels.
            int imgHeight = ((Util.getScreenWidth(getActivity()) - Util.dip2px(200)) / 3 + Util.dip2px(80)) * 2;
            // The page layout and the full category list are passed in one chained call. The
            // height is then written into the existing layout params, which exist because
            // dynamicSoreView was inflated as a child inside cateView.
            dynamicSoreView.setGridView(R.layout.home_cate_grid).init(bean.getAd_list_type());
            dynamicSoreView.getLayoutParams().height = imgHeight;

        }
        return cateView;
    }


    /**
     * 单个图片广告
     *
     * @param bannerInfo
     * @return
     */
    private View getADImage(final OrangeADBean bannerInfo) {
        View viewImgAd = LayoutInflater.from(getActivity()).inflate(com.galmenex.R.layout.item_galmenex_main_ad_image, null);
        viewImgAd.setPadding(0, padding, 0, 0);
        ImageView imgAd = (ImageView) viewImgAd.findViewById(com.galmenex.R.id.imgAd);
        // This load uses ImageLoader's default options; tapping the image hands the same
        // OrangeADBean to its onClick, as the banner does.
        imageLoader.load(imgAd, bannerInfo.getImg());
        imgAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerInfo.onClick(OrangeSquareActivity.this);
            }
        });
        return viewImgAd;
    }

    /**
     * 新用户专享广告
     *
     * @param bean
     * @return
     */
    private View getActivityGoodsAdListView(final OrangeSquareBean bean) {
        View viewImgAd = LayoutInflater.from(getActivity()).inflate(R.layout.item_goods_ad_list, null);
        viewImgAd.setPadding(0, padding, 0, 0);
        CustomShapeImageView imgGoods = (CustomShapeImageView) viewImgAd.findViewById(com.galmenex.R.id.imgGoods);
        TextView txtName = (TextView) viewImgAd.findViewById(com.galmenex.R.id.txtName);
        txtName.setText(bean.getNew_user_goods().getTitle());
        TextView more = (TextView) viewImgAd.findViewById(com.galmenex.R.id.more);
        // The "more" link is hidden, so its click handler below cannot be reached while it stays
        // GONE.
        more.setVisibility(View.GONE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin(true)) {
                }
            }
        });

        RecyclerView adRecyclerView = (RecyclerView) viewImgAd.findViewById(R.id.goods_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // A horizontal LinearLayoutManager lays the new-user goods out as one side-scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adRecyclerView.setLayoutManager(layoutManager);
        // Built with the two-argument constructor, so hasMargin stays false and convert skips the
        // margin code.
        GoodsADListAdp adListAdp = new GoodsADListAdp(getActivity(), bean.getNew_user_goods().getInfo());
        adRecyclerView.setAdapter(adListAdp);
        adListAdp.notifyDataSetChanged();
        adListAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same info list given to the adapter; the goods id is
                // handed to FarmGoodsDetailNewActivity through the startActivity(extra, class)
                // overload.
                startActivity(bean.getNew_user_goods().getInfo().get(position).getGoods_id(), FarmGoodsDetailNewActivity.class);
            }
        });
        return viewImgAd;
    }

    /**
     * 外卖秒杀
     *
     * @param bean
     * @return
     */
    private View getADSeckillTake(final OrangeSquareBean bean) {
        // Shares the orange_seckill layout with getADSeckill; only the label text, its background,
        // the "more" target and the tile click targets differ.
        View viewImgAd = LayoutInflater.from(getActivity()).inflate(R.layout.orange_seckill, null);
        viewImgAd.setPadding(0, padding, 0, 0);
        TextView txtValue = (TextView) viewImgAd.findViewById(R.id.txtValue);
        txtValue.setText("外卖商品");
        txtValue.setBackgroundResource(R.drawable.orange_txt_take_bg);
        TextView more = (TextView) viewImgAd.findViewById(com.galmenex.R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrangeClassficationBean orangeClassficationBean=new OrangeClassficationBean();
                orangeClassficationBean.setTitle("外卖秒杀");
                orangeClassficationBean.setType(2);
                // The "more" link opens the list screen with a new OrangeClassficationBean. The
                // take-away flash and take-away group sections both open
                // OrangeTakeoutSekillGoodActivity and differ only in title and type value: 2 here,
                // 3 there.
                startActivity(orangeClassficationBean, OrangeTakeoutSekillGoodActivity.class);
            }
        });
        // The layout holds four fixed tiles, goodLayout1 to goodLayout4; each tile's image, name
        // and two price views are found inside that tile, so the same ids can repeat across tiles.
        RelativeLayout goodLayout1 = viewImgAd.findViewById(com.galmenex.R.id.goodLayout1);
        RelativeLayout goodLayout2 = viewImgAd.findViewById(com.galmenex.R.id.goodLayout2);
        RelativeLayout goodLayout3 = viewImgAd.findViewById(com.galmenex.R.id.goodLayout3);
        RelativeLayout goodLayout4 = viewImgAd.findViewById(com.galmenex.R.id.goodLayout4);
        CustomShapeImageView imgGoods1 = goodLayout1.findViewById(com.galmenex.R.id.imgGoods);
        TextView txtName1 = goodLayout1.findViewById(com.galmenex.R.id.txtName);
        TextView txtPrice11 = goodLayout1.findViewById(com.galmenex.R.id.txtPrice1);
        TextView txtPrice21 = goodLayout1.findViewById(com.galmenex.R.id.txtPrice2);
        CustomShapeImageView imgGoods2 = goodLayout2.findViewById(com.galmenex.R.id.imgGoods);
        TextView txtName2 = goodLayout2.findViewById(com.galmenex.R.id.txtName);
        TextView txtPrice12 = goodLayout2.findViewById(com.galmenex.R.id.txtPrice1);
        TextView txtPrice22 = goodLayout2.findViewById(com.galmenex.R.id.txtPrice2);
        CustomShapeImageView imgGoods3 = goodLayout3.findViewById(com.galmenex.R.id.imgGoods);
        TextView txtName3 = goodLayout3.findViewById(com.galmenex.R.id.txtName);
        TextView txtPrice13 = goodLayout3.findViewById(com.galmenex.R.id.txtPrice1);
        TextView txtPrice23 = goodLayout3.findViewById(com.galmenex.R.id.txtPrice2);
        CustomShapeImageView imgGoods4 = goodLayout4.findViewById(com.galmenex.R.id.imgGoods);
        TextView txtName4 = goodLayout4.findViewById(com.galmenex.R.id.txtName);
        TextView txtPrice14 = goodLayout4.findViewById(com.galmenex.R.id.txtPrice1);
        TextView txtPrice24 = goodLayout4.findViewById(com.galmenex.R.id.txtPrice2);
        // Names are hidden, so each flash-sale tile shows only the image and the two prices.
        txtName1.setVisibility(View.GONE);
        txtName2.setVisibility(View.GONE);
        txtName3.setVisibility(View.GONE);
        txtName4.setVisibility(View.GONE);
        // Tile image height is a quarter of the screen width left after subtracting dip2px(70).
        // With 1080 and 210 that is (1080 - 210) / 4 = 870 / 4 = 217 pixels after integer
        // division.
        int imgHeight = (Util.getScreenWidth(getActivity()) - Util.dip2px(70)) / 4;
        // Fills one tile per list entry: indices 0 to 3 map to tiles 1 to 4, and any entry past
        // the fourth matches no case and is skipped. Tiles without an entry keep the layout's own
        // content and get no click listener. With an empty list the loop never runs.
        for (int i = 0; i < bean.getTakeaway_time_limited_goods().getInfo().size(); i++) {
            switch (i) {
                case 0:
                    imageLoader.load(imgGoods1, bean.getTakeaway_time_limited_goods().getInfo().get(i).getOriginal_img());
                    // txtPrice1 shows market_price after the ￥ sign. txtPrice2 shows shop_price in
                    // black at alpha 0x7F, with its paint flags set to strike-through, so
                    // shop_price appears as the crossed-out value.
                    txtPrice11.setText("￥" + bean.getTakeaway_time_limited_goods().getInfo().get(i).getMarket_price());
                    txtPrice21.setTextColor(Color.parseColor("#7F000000"));
                    txtPrice21.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    txtPrice21.setText(bean.getTakeaway_time_limited_goods().getInfo().get(i).getShop_price());
                    goodLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Take-away tiles open the shop rather than the goods: the entry's
                            // supplier_id is passed under the "mShopId" key. The index is a
                            // literal equal to the case number, so each tile reads the same entry
                            // that filled it.
                            Intent intent = new Intent(getActivity(),ShopDetailActivity.class);
                          intent.putExtra("mShopId",bean.getTakeaway_time_limited_goods().getInfo().get(0).getSupplier_id());
                            startActivity(intent);
                        }
                    });

                    break;
                case 1:
                    imageLoader.load(imgGoods2, bean.getTakeaway_time_limited_goods().getInfo().get(i).getOriginal_img());
                    txtPrice12.setText("￥" + bean.getTakeaway_time_limited_goods().getInfo().get(i).getMarket_price());
                    txtPrice22.setText(bean.getTakeaway_time_limited_goods().getInfo().get(i).getShop_price());
                    txtPrice22.setTextColor(Color.parseColor("#7F000000"));
                    txtPrice22.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    goodLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(),ShopDetailActivity.class);
                            intent.putExtra("mShopId",bean.getTakeaway_time_limited_goods().getInfo().get(1).getSupplier_id());
                            startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    imageLoader.load(imgGoods3, bean.getTakeaway_time_limited_goods().getInfo().get(i).getOriginal_img());
                    txtPrice13.setText("￥" + bean.getTakeaway_time_limited_goods().getInfo().get(i).getMarket_price());
                    txtPrice23.setText(bean.getTakeaway_time_limited_goods().getInfo().get(i).getShop_price());
                    txtPrice23.setTextColor(Color.parseColor("#7F000000"));
                    txtPrice23.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    goodLayout3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(),ShopDetailActivity.class);
                            intent.putExtra("mShopId",bean.getTakeaway_time_limited_goods().getInfo().get(2).getSupplier_id());
                            startActivity(intent);
                        }
                    });
                    break;
                case 3:
                    imageLoader.load(imgGoods4, bean.getTakeaway_time_limited_goods().getInfo().get(i).getOriginal_img());
                    txtPrice14.setText("￥" + bean.getTakeaway_time_limited_goods().getInfo().get(i).getMarket_price());
                    txtPrice24.setText(bean.getTakeaway_time_limited_goods().getInfo().get(i).getShop_price());
                    txtPrice24.setTextColor(Color.parseColor("#7F000000"));
                    txtPrice24.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    goodLayout4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(),ShopDetailActivity.class);
                            intent.putExtra("mShopId",bean.getTakeaway_time_limited_goods().getInfo().get(3).getSupplier_id());
                            startActivity(intent);
                        }
                    });
                    break;
            }
            // These four assignments run on every pass, so with at least one entry all four images
            // get imgHeight, whether or not their tile was filled. Writing the params directly
            // works because the returned view is not yet attached when this runs.
            imgGoods1.getLayoutParams().height = imgHeight;
            imgGoods2.getLayoutParams().height = imgHeight;
            imgGoods3.getLayoutParams().height = imgHeight;
            imgGoods4.getLayoutParams().height = imgHeight;
        }


        return viewImgAd;
    }

    /**
     * 生鲜秒杀
     * @param bean
     * @return
     */
    private View getADSeckill(final OrangeSquareBean bean) {
        // Fresh-goods version of getADSeckillTake: same layout, tile sizing and price styling,
        // with a different label and background, and a "more" link that passes type 5 to
        // OrangeFarmSekillGoodActivity.
        View viewImgAd = LayoutInflater.from(getActivity()).inflate(R.layout.orange_seckill, null);
        viewImgAd.setPadding(0, padding, 0, 0);
        TextView txtValue = (TextView) viewImgAd.findViewById(R.id.txtValue);
        txtValue.setText("生鲜商品");
        txtValue.setBackgroundResource(R.drawable.orange_txt_farm_bg);
        TextView more = (TextView) viewImgAd.findViewById(com.galmenex.R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrangeClassficationBean orangeClassficationBean=new OrangeClassficationBean();
                orangeClassficationBean.setTitle("生鲜秒杀");
                orangeClassficationBean.setType(5);
                startActivity(orangeClassficationBean, OrangeFarmSekillGoodActivity.class);
            }
        });
        RelativeLayout goodLayout1 = viewImgAd.findViewById(com.galmenex.R.id.goodLayout1);
        RelativeLayout goodLayout2 = viewImgAd.findViewById(com.galmenex.R.id.goodLayout2);
        RelativeLayout goodLayout3 = viewImgAd.findViewById(com.galmenex.R.id.goodLayout3);
        RelativeLayout goodLayout4 = viewImgAd.findViewById(com.galmenex.R.id.goodLayout4);
        CustomShapeImageView imgGoods1 = goodLayout1.findViewById(com.galmenex.R.id.imgGoods);
        TextView txtName1 = goodLayout1.findViewById(com.galmenex.R.id.txtName);
        TextView txtPrice11 = goodLayout1.findViewById(com.galmenex.R.id.txtPrice1);
        TextView txtPrice21 = goodLayout1.findViewById(com.galmenex.R.id.txtPrice2);
        CustomShapeImageView imgGoods2 = goodLayout2.findViewById(com.galmenex.R.id.imgGoods);
        TextView txtName2 = goodLayout2.findViewById(com.galmenex.R.id.txtName);
        TextView txtPrice12 = goodLayout2.findViewById(com.galmenex.R.id.txtPrice1);
        TextView txtPrice22 = goodLayout2.findViewById(com.galmenex.R.id.txtPrice2);
        CustomShapeImageView imgGoods3 = goodLayout3.findViewById(com.galmenex.R.id.imgGoods);
        TextView txtName3 = goodLayout3.findViewById(com.galmenex.R.id.txtName);
        TextView txtPrice13 = goodLayout3.findViewById(com.galmenex.R.id.txtPrice1);
        TextView txtPrice23 = goodLayout3.findViewById(com.galmenex.R.id.txtPrice2);
        CustomShapeImageView imgGoods4 = goodLayout4.findViewById(com.galmenex.R.id.imgGoods);
        TextView txtName4 = goodLayout4.findViewById(com.galmenex.R.id.txtName);
        TextView txtPrice14 = goodLayout4.findViewById(com.galmenex.R.id.txtPrice1);
        TextView txtPrice24 = goodLayout4.findViewById(com.galmenex.R.id.txtPrice2);
        txtName1.setVisibility(View.GONE);
        txtName2.setVisibility(View.GONE);
        txtName3.setVisibility(View.GONE);
        txtName4.setVisibility(View.GONE);
        int imgHeight = (Util.getScreenWidth(getActivity()) - Util.dip2px(70)) / 4;
        // Same mapping as the take-away loop: entries 0 to 3 fill tiles 1 to 4, and later entries
        // are ignored.
        for (int i = 0; i < bean.getAg_time_limited_goods().getInfo().size(); i++) {
            switch (i) {
                case 0:
                    imageLoader.load(imgGoods1, bean.getAg_time_limited_goods().getInfo().get(i).getOriginal_img());
                    txtPrice11.setText("￥" + bean.getAg_time_limited_goods().getInfo().get(i).getMarket_price());
                    txtPrice21.setTextColor(Color.parseColor("#7F000000"));
                    txtPrice21.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    txtPrice21.setText(bean.getAg_time_limited_goods().getInfo().get(i).getShop_price());
                    goodLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Fresh tiles open the goods detail screen with goods_id instead of a
                            // shop, as the new-user goods row does.
                            startActivity(bean.getAg_time_limited_goods().getInfo().get(0).getGoods_id(), FarmGoodsDetailNewActivity.class);
                        }
                    });

                    break;
                case 1:
                    imageLoader.load(imgGoods2, bean.getAg_time_limited_goods().getInfo().get(i).getOriginal_img());
                    txtPrice12.setText("￥" + bean.getAg_time_limited_goods().getInfo().get(i).getMarket_price());
                    txtPrice22.setText(bean.getAg_time_limited_goods().getInfo().get(i).getShop_price());
                    txtPrice22.setTextColor(Color.parseColor("#7F000000"));
                    txtPrice22.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    goodLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(bean.getAg_time_limited_goods().getInfo().get(1).getGoods_id(), FarmGoodsDetailNewActivity.class);
                        }
                    });
                    break;
                case 2:
                    imageLoader.load(imgGoods3, bean.getAg_time_limited_goods().getInfo().get(i).getOriginal_img());
                    txtPrice13.setText("￥" + bean.getAg_time_limited_goods().getInfo().get(i).getMarket_price());
                    txtPrice23.setText(bean.getAg_time_limited_goods().getInfo().get(i).getShop_price());
                    txtPrice23.setTextColor(Color.parseColor("#7F000000"));
                    txtPrice23.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    goodLayout3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(bean.getAg_time_limited_goods().getInfo().get(2).getGoods_id(), FarmGoodsDetailNewActivity.class);
                        }
                    });
                    break;
                case 3:
                    imageLoader.load(imgGoods4, bean.getAg_time_limited_goods().getInfo().get(i).getOriginal_img());
                    txtPrice14.setText("￥" + bean.getAg_time_limited_goods().getInfo().get(i).getMarket_price());
                    txtPrice24.setText(bean.getAg_time_limited_goods().getInfo().get(i).getShop_price());
                    txtPrice24.setTextColor(Color.parseColor("#7F000000"));
                    txtPrice24.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    goodLayout4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(bean.getAg_time_limited_goods().getInfo().get(3).getGoods_id(), FarmGoodsDetailNewActivity.class);
                        }
                    });
                    break;
            }
            imgGoods1.getLayoutParams().height = imgHeight;
            imgGoods2.getLayoutParams().height = imgHeight;
            imgGoods3.getLayoutParams().height = imgHeight;
            imgGoods4.getLayoutParams().height = imgHeight;
        }
        return viewImgAd;
    }

    /**
     * 外卖团购
     *
     * @param bean
     * @return
     */
    private View getADgroupTake(final OrangeSquareBean bean) {
        // Uses the orange_group layout, where each tile has a single price view. The name view is
        // kept and reused as a fixed label instead of being hidden as in the flash-sale sections.
        View viewImgAd = LayoutInflater.from(getActivity()).inflate(R.layout.orange_group, null);
        viewImgAd.setPadding(0, padding, 0, 0);
        TextView txtValue = (TextView) viewImgAd.findViewById(R.id.txtValue);
        txtValue.setText("外卖商品");
        txtValue.setBackgroundResource(R.drawable.orange_txt_take_bg);
        TextView more = (TextView) viewImgAd.findViewById(com.galmenex.R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrangeClassficationBean orangeClassficationBean=new OrangeClassficationBean();
                orangeClassficationBean.setTitle("外卖团购");
                // Same target activity as the take-away flash section, told apart by title and
                // type value 3.
                orangeClassficationBean.setType(3);
                startActivity(orangeClassficationBean, OrangeTakeoutSekillGoodActivity.class);
            }
        });
        RelativeLayout goodLayout1 = viewImgAd.findViewById(com.galmenex.R.id.goodLayout1);
        RelativeLayout goodLayout2 = viewImgAd.findViewById(com.galmenex.R.id.goodLayout2);
        RelativeLayout goodLayout3 = viewImgAd.findViewById(com.galmenex.R.id.goodLayout3);
        RelativeLayout goodLayout4 = viewImgAd.findViewById(com.galmenex.R.id.goodLayout4);
        CustomShapeImageView imgGoods1 = goodLayout1.findViewById(com.galmenex.R.id.imgGoods);
        TextView txtName1 = goodLayout1.findViewById(com.galmenex.R.id.txtName);
        TextView txtPrice11 = goodLayout1.findViewById(com.galmenex.R.id.txtPrice1);
        CustomShapeImageView imgGoods2 = goodLayout2.findViewById(com.galmenex.R.id.imgGoods);
        TextView txtName2 = goodLayout2.findViewById(com.galmenex.R.id.txtName);
        TextView txtPrice12 = goodLayout2.findViewById(com.galmenex.R.id.txtPrice1);
        CustomShapeImageView imgGoods3 = goodLayout3.findViewById(com.galmenex.R.id.imgGoods);
        TextView txtName3 = goodLayout3.findViewById(com.galmenex.R.id.txtName);
        TextView txtPrice13 = goodLayout3.findViewById(com.galmenex.R.id.txtPrice1);
        CustomShapeImageView imgGoods4 = goodLayout4.findViewById(com.galmenex.R.id.imgGoods);
        TextView txtName4 = goodLayout4.findViewById(com.galmenex.R.id.txtName);
        TextView txtPrice14 = goodLayout4.findViewById(com.galmenex.R.id.txtPrice1);
        int imgHeight = (Util.getScreenWidth(getActivity()) - Util.dip2px(70)) / 4;
        // Fills tiles 1 to 4 from entries 0 to 3 and ignores any later entries, like the
        // flash-sale loops.
        for (int i = 0; i < bean.getTakeaway_purch_goods().getInfo().size(); i++) {
            switch (i) {
                case 0:
                    imageLoader.load(imgGoods1, bean.getTakeaway_purch_goods().getInfo().get(i).getOriginal_img());
                    // Group tiles show only market_price, on the red rounded background and under
                    // the fixed label. They use the ¥ sign (U+00A5), whereas the flash-sale tiles
                    // use the full-width ￥.
                    txtPrice11.setText("¥" + bean.getTakeaway_purch_goods().getInfo().get(i).getMarket_price());
                    txtPrice11.setBackgroundResource(com.galmenex.R.drawable.bg_round_red_yuan);
                    txtName1.setText("商品低至");
                    goodLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(),ShopDetailActivity.class);
                            // The shop id here is read from the group-buy list shown in this tile.
                            intent.putExtra("mShopId",bean.getTakeaway_purch_goods().getInfo().get(0).getSupplier_id());
                            startActivity(intent);
                        }
                    });

                    break;
                case 1:
                    imageLoader.load(imgGoods2, bean.getTakeaway_purch_goods().getInfo().get(i).getOriginal_img());
                    txtPrice12.setText("¥" + bean.getTakeaway_purch_goods().getInfo().get(i).getMarket_price());
                    txtPrice12.setBackgroundResource(com.galmenex.R.drawable.bg_round_red_yuan);
                    txtName2.setText("商品低至");
                    goodLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(),ShopDetailActivity.class);
                            intent.putExtra("mShopId",bean.getTakeaway_purch_goods().getInfo().get(1).getSupplier_id());
                            startActivity(intent);
                        }
                    });

                    break;
                case 2:
                    imageLoader.load(imgGoods3, bean.getTakeaway_purch_goods().getInfo().get(i).getOriginal_img());
                    txtPrice13.setText("¥" + bean.getTakeaway_purch_goods().getInfo().get(i).getMarket_price());
                    txtPrice13.setBackgroundResource(com.galmenex.R.drawable.bg_round_red_yuan);
                    txtName3.setText("商品低至");
                    goodLayout3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(),ShopDetailActivity.class);
                            intent.putExtra("mShopId",bean.getTakeaway_purch_goods().getInfo().get(2).getSupplier_id());
                            startActivity(intent);
                        }
                    });

                    break;
                case 3:
                    imageLoader.load(imgGoods4, bean.getTakeaway_purch_goods().getInfo().get(i).getOriginal_img());
                    txtPrice14.setText("¥" + bean.getTakeaway_purch_goods().getInfo().get(i).getMarket_price());
                    txtPrice14.setBackgroundResource(com.galmenex.R.drawable.bg_round_red_yuan);
                    txtName4.setText("商品低至");
                    goodLayout4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(),ShopDetailActivity.class);
                            intent.putExtra("mShopId",bean.getTakeaway_purch_goods().getInfo().get(3).getSupplier_id());
                            startActivity(intent);
                        }
                    });

                    break;
            }
            // As in the flash-sale loops, all four image heights are set on each pass once the
            // list has at least one entry.
            imgGoods1.getLayoutParams().height = imgHeight;
            imgGoods2.getLayoutParams().height = imgHeight;
            imgGoods3.getLayoutParams().height = imgHeight;
            imgGoods4.getLayoutParams().height = imgHeight;
        }
        return viewImgAd;
    }

    /**
     * 生鲜团购
     *
     * @param bean
     * @return
     */
    private View getADgroup(final OrangeSquareBean bean) {
        // Fresh-goods group-buy section: same layout, labels and sizing as getADgroupTake. Its
        // "more" link opens OrangeFarmSekillGoodActivity with type 6, and its tiles open goods
        // detail by goods_id instead of a shop.
        View viewImgAd = LayoutInflater.from(getActivity()).inflate(R.layout.orange_group, null);
        viewImgAd.setPadding(0, padding, 0, 0);
        TextView txtValue = (TextView) viewImgAd.findViewById(R.id.txtValue);
        txtValue.setText("生鲜商品");
        txtValue.setBackgroundResource(R.drawable.orange_txt_farm_bg);
        TextView more = (TextView) viewImgAd.findViewById(com.galmenex.R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OrangeClassficationBean orangeClassficationBean=new OrangeClassficationBean();
                orangeClassficationBean.setTitle("生鲜团购");
                orangeClassficationBean.setType(6);
                startActivity(orangeClassficationBean, OrangeFarmSekillGoodActivity.class);
            }
        });
        RelativeLayout goodLayout1 = viewImgAd.findViewById(com.galmenex.R.id.goodLayout1);
        RelativeLayout goodLayout2 = viewImgAd.findViewById(com.galmenex.R.id.goodLayout2);
        RelativeLayout goodLayout3 = viewImgAd.findViewById(com.galmenex.R.id.goodLayout3);
        RelativeLayout goodLayout4 = viewImgAd.findViewById(com.galmenex.R.id.goodLayout4);
        CustomShapeImageView imgGoods1 = goodLayout1.findViewById(com.galmenex.R.id.imgGoods);
        TextView txtName1 = goodLayout1.findViewById(com.galmenex.R.id.txtName);
        TextView txtPrice11 = goodLayout1.findViewById(com.galmenex.R.id.txtPrice1);
        CustomShapeImageView imgGoods2 = goodLayout2.findViewById(com.galmenex.R.id.imgGoods);
        TextView txtName2 = goodLayout2.findViewById(com.galmenex.R.id.txtName);
        TextView txtPrice12 = goodLayout2.findViewById(com.galmenex.R.id.txtPrice1);
        CustomShapeImageView imgGoods3 = goodLayout3.findViewById(com.galmenex.R.id.imgGoods);
        TextView txtName3 = goodLayout3.findViewById(com.galmenex.R.id.txtName);
        TextView txtPrice13 = goodLayout3.findViewById(com.galmenex.R.id.txtPrice1);
        CustomShapeImageView imgGoods4 = goodLayout4.findViewById(com.galmenex.R.id.imgGoods);
        TextView txtName4 = goodLayout4.findViewById(com.galmenex.R.id.txtName);
        TextView txtPrice14 = goodLayout4.findViewById(com.galmenex.R.id.txtPrice1);
        int imgHeight = (Util.getScreenWidth(getActivity()) - Util.dip2px(70)) / 4;
        // Entries 0 to 3 fill tiles 1 to 4; an empty list leaves every tile with its layout
        // content and no listener.
        for (int i = 0; i < bean.getAg_purch_goods().getInfo().size(); i++) {
            switch (i) {
                case 0:
                    imageLoader.load(imgGoods1, bean.getAg_purch_goods().getInfo().get(i).getOriginal_img());
                    txtPrice11.setText("¥" + bean.getAg_purch_goods().getInfo().get(i).getMarket_price());
                    txtPrice11.setBackgroundResource(com.galmenex.R.drawable.bg_round_red_yuan);
                    txtName1.setText("商品低至");
                    goodLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(bean.getAg_purch_goods().getInfo().get(0).getGoods_id(), FarmGoodsDetailNewActivity.class);
                        }
                    });

                    break;
                case 1:
                    imageLoader.load(imgGoods2, bean.getAg_purch_goods().getInfo().get(i).getOriginal_img());
                    txtPrice12.setText("¥" + bean.getAg_purch_goods().getInfo().get(i).getMarket_price());
                    txtPrice12.setBackgroundResource(com.galmenex.R.drawable.bg_round_red_yuan);
                    txtName2.setText("商品低至");
                    goodLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(bean.getAg_purch_goods().getInfo().get(1).getGoods_id(), FarmGoodsDetailNewActivity.class);
                        }
                    });

                    break;
                case 2:
                    imageLoader.load(imgGoods3, bean.getAg_purch_goods().getInfo().get(i).getOriginal_img());
                    txtPrice13.setText("¥" + bean.getAg_purch_goods().getInfo().get(i).getMarket_price());
                    txtPrice13.setBackgroundResource(com.galmenex.R.drawable.bg_round_red_yuan);
                    txtName3.setText("商品低至");
                    goodLayout3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(bean.getAg_purch_goods().getInfo().get(2).getGoods_id(), FarmGoodsDetailNewActivity.class);
                        }
                    });

                    break;
                case 3:
                    imageLoader.load(imgGoods4, bean.getAg_purch_goods().getInfo().get(i).getOriginal_img());
                    txtPrice14.setText("¥" + bean.getAg_purch_goods().getInfo().get(i).getMarket_price());
                    txtPrice14.setBackgroundResource(com.galmenex.R.drawable.bg_round_red_yuan);
                    txtName4.setText("商品低至");
                    goodLayout4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(bean.getAg_purch_goods().getInfo().get(3).getGoods_id(), FarmGoodsDetailNewActivity.class);
                        }
                    });

                    break;
            }
            imgGoods1.getLayoutParams().height = imgHeight;
            imgGoods2.getLayoutParams().height = imgHeight;
            imgGoods3.getLayoutParams().height = imgHeight;
            imgGoods4.getLayoutParams().height = imgHeight;
        }
        return viewImgAd;
    }


    // 扫码所需权限
    public static final int CREATE_REQUEST_IMAGE_PERMISSION = 102;
    /**
     * Storage and camera permissions are checked as one set; hasPermission must report all three
     * granted before scanning starts straight from the tap.
     */
    String[] permission = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA"};

    @Override
    public void onClick(View v) {
        // Dispatches the listeners attached in onBindChildListeners by view id; the back button
        // simply finishes the activity.
        switch (v.getId()) {
            case com.galmenex.R.id.imgLeftSub:
                finish();
                break;
            case R.id.notice_image:
                // The notice screen is gated on the boolean "login" flag, while scanning below is
                // gated on a non-empty "userid" string; the two checks read different stored keys.
                if (SpUtils.getBool("login")) {
                    startActivity(new Intent(this, NoticeActivity.class));
                } else {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.layout_scanning:

                // Without a stored user id the login screen opens and no permission is requested.
                // With one, scanning starts at once if all permissions are held; otherwise a
                // permission request is made and this tap does not start the scanner.
                if (TextUtils.isEmpty(SpUtils.getStr("userid"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    if (AndPermission.hasPermission(this, permission)) {
                        QCcode();
                    } else {
                        reqPermission(CREATE_REQUEST_IMAGE_PERMISSION, permission);
                    }
                }

                break;
        }
    }


    /**
     * Last response parsed by onReloadData; each successful load replaces it.
     */
    OrangeSquareBean orangeSquareBean;

    public void QCcode() {// 二维码
        QrConfig qrConfig = new QrConfig.Builder()
                .setDesText("(识别二维码)")//扫描框下文字
                .setShowDes(false)//是否显示扫描框下面文字
                .setShowLight(true)//显示手电筒按钮
                .setShowTitle(true)//显示Title
                .setShowAlbum(true)//显示从相册选择按钮
                .setCornerColor(Color.WHITE)//设置扫描框颜色
                .setLineColor(Color.WHITE)//设置扫描线颜色
                .setLineSpeed(3000)//设置扫描线速度
                .setScanType(1)//设置扫码类型
                .setScanViewType(1)//设置扫描框类型
                .setCustombarcodeformat(25)
                .setPlaySound(true)//是否扫描成功后bi~的声音
                .setIsOnlyCenter(true)//是否只识别框中内容
                .setTitleText("扫描二维码")//设置Tilte文字
                .setTitleBackgroudColor(getResources().getColor(R.color.base_tool_bar_color))//设置Title背景色
                .setTitleTextColor(Color.WHITE)//设置Title文字颜色
                .create();
        // The scan result is routed by its content. A JSON object with an "xfxz" key goes to
        // SweepPayActivity with the raw text under "result". Any other JSON object, or text that
        // is not a JSON object so that new JSONObject throws, goes to WebActivity under a key
        // equal to WebActivity's simple class name. For example {"xfxz":1} opens SweepPayActivity,
        // while abc opens WebActivity.
        QrManager.getInstance().init(qrConfig).startScan(getActivity(), new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(String result) {

                try {
                    JSONObject jsonitem = new JSONObject(result);

                    if (jsonitem.has("xfxz")) {
                        Intent intent = new Intent(OrangeSquareActivity.this, SweepPayActivity.class);
                        intent.putExtra("result", result);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(OrangeSquareActivity.this, WebActivity.class);
                        intent.putExtra(WebActivity.class.getSimpleName(), result);
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    Intent intent = new Intent(OrangeSquareActivity.this, WebActivity.class);
                    intent.putExtra(WebActivity.class.getSimpleName(), result);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Asks AndPermission for the given permissions under the given request code, with this
     * activity as the callback target. When a rationale is needed, the library's rationale dialog
     * is shown with the Rationale object it supplied.
     */
    protected void reqPermission(int AllPermissionFirst, String[] permissionAd) {
        AndPermission.with(this).requestCode(AllPermissionFirst).permission(permissionAd).callback(this)
                // 再次申请时先显示权限说明对话框
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AndPermission.rationaleDialog(OrangeSquareActivity.this, rationale).show();
                    }
                })
                .start();
    }


    /**
     * Adapter for the new-user goods row. Each item shows a square image, the name, market_price
     * as the current price and shop_price as the old price, both with the ¥ sign. It keeps its own
     * ImageLoader built from the context it is given.
     */
    class GoodsADListAdp extends CNBaseAdp<OrangeSquareBean.NewUserGoodsBean.NewUserInfo> {
        private ImageLoader imageLoader;
        /**
         * Side of the square goods image: (screen width - dip2px(30)) / 10 * 3. With 1080 and 90
         * that is 990 / 10 * 3 = 99 * 3 = 297 pixels; dividing first truncates, so the result is
         * always a multiple of 3.
         */
        private int imgHeight;
        /**
         * Only the three-argument constructor sets this; with the two-argument one it stays false
         * and margin stays 0.
         */
        private boolean hasMargin;
        private int margin;


        public GoodsADListAdp(Context context, @Nullable List<OrangeSquareBean.NewUserGoodsBean.NewUserInfo> data) {
            super(R.layout.adp_goods_ad_list, data);
            imageLoader = new ImageLoader(context);
            imgHeight = (com.braneza.newxfxz.utils.Util.getScreenWidth(context) - com.braneza.newxfxz.utils.Util.dip2px(30)) / 10 * 3;
        }

        public GoodsADListAdp(Context context, @Nullable List<OrangeSquareBean.NewUserGoodsBean.NewUserInfo> data, boolean hasMargin) {
            super(R.layout.adp_goods_ad_list, data);
            this.hasMargin = hasMargin;
            margin = com.braneza.newxfxz.utils.Util.dip2px(10);
            imageLoader = new ImageLoader(context);
            imgHeight = (com.braneza.newxfxz.utils.Util.getScreenWidth(context) - com.braneza.newxfxz.utils.Util.dip2px(30)) / 10 * 3;
        }


        @Override
        protected void convert(BaseViewHolder helper, OrangeSquareBean.NewUserGoodsBean.NewUserInfo item) {
            if (hasMargin) {
                // The item position minus 2 picks the side. Even results get the full margin on
                // the left and half on the right; odd results get the reverse. With margin 30,
                // position 2 gives 0 and margins (30, 30, 15, 0), and position 3 gives 1 and
                // margins (15, 30, 30, 0).
                int position = helper.getPosition() - 2;
                if (position % 2 == 0) {
                    ((GridLayoutManager.LayoutParams) helper.getView(com.galmenex.R.id.lltContent).getLayoutParams()).setMargins(margin, margin, margin / 2, 0);
                } else {
                    ((GridLayoutManager.LayoutParams) helper.getView(com.galmenex.R.id.lltContent).getLayoutParams()).setMargins(margin / 2, margin, margin, 0);
                }
            }
            imageLoader.load((ImageView) helper.getView(com.galmenex.R.id.imgGoods), item.getOriginal_img());
            helper.setText(com.galmenex.R.id.txtName, item.getGoods_name());
            helper.setText(com.galmenex.R.id.txtPrice, "¥" + item.getMarket_price());
            helper.setText(com.galmenex.R.id.txtPriceOld, "¥" + item.getShop_price());
            // Width and height are both set to imgHeight, so the image slot is square whatever the
            // shape of the source picture.
            helper.getView(com.galmenex.R.id.imgGoods).getLayoutParams().height = imgHeight;
            helper.getView(com.galmenex.R.id.imgGoods).getLayoutParams().width = imgHeight;
        }

    }


}
