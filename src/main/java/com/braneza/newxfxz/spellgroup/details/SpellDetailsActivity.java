/*
 * Shows one group-buy product: initView binds the views, then purchDetailData posts the "id" extra
 * from the launching intent and, on success, parses the JSON into spellDetailsBean, which every
 * later click handler reads. Purch_type "1", "2" or "4" decides which layouts show, which price
 * prefix deposit holds and whether a tiered-price line is built. Clicks open the shop, a call
 * dialog, a full group list popup or a buy popup, and the buy popup passes goods_num and the
 * product fields to SpellSureOrderActivity. All clicks except back are ignored until a response
 * with a boutique has been parsed.
 */
package com.braneza.newxfxz.spellgroup.details;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.NewBaseActivity;
import com.braneza.newxfxz.mine.supermembers.WebViewHTMLActivity;
import com.braneza.newxfxz.spellgroup.adpter.DetailsPurchingListAdapter;
import com.braneza.newxfxz.spellgroup.bean.SpellDetailsBean;
import com.braneza.newxfxz.spellgroup.buy.SpellSureOrderActivity;
import com.braneza.newxfxz.spellgroup.purching.PurchingActivity;
import com.braneza.newxfxz.spellgroup.shop.SpellGroupShopActivity;
import com.braneza.newxfxz.utils.Arith;
import com.braneza.newxfxz.utils.CustomPopWindow;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.HomeNetworkImageHolderView;
import com.braneza.xfxz.utils.GlideRoundTransUtils;
import com.braneza.xfxz.view.BaseAlertDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Lifecycle hooks come from NewBaseActivity: getLayoutId supplies the layout, initView binds views
 * and starts the request, and initData is empty. The activity is the click listener for every
 * fixed button, and onClick routes them by view id.
 */
public class SpellDetailsActivity extends NewBaseActivity implements View.OnClickListener {

    /**
     * Request code sent with the CALL_PHONE permission request in call_telephone.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private Toolbar toolbar;
    private AppBarLayout mAppBarLayout;
    private RelativeLayout layout_back;
    private RelativeLayout layout_share;
    private TextView txt_one_purch_nums;
    private TextView txt_purch_price;
    private TextView txt_endtime;
    private TextView txt_title;
    private TextView txt_count;
    private TextView txt_shipping_fee;
    private TextView txt_supplier_name;
    private TextView txt_content_purching_product;
    private TextView txt_single_price;
    private ImageView supplier_logo;
    private TextView txt_to_more;
    private ConvenientBanner banner_goods_img;
    private RecyclerView recyclerView;
    private DetailsPurchingListAdapter detailsPurchingListAdapter;
    /**
     * Backs the inline group list. The adapter holds this same list, so rows change only by
     * mutating it and then calling notifyDataSetChanged. It holds at most four entries.
     */
    private ArrayList<SpellDetailsBean.InfoBean.PurchingListBean> purchingListBeanArrayList;
    private ImageLoader imageLoader;
    private TextView txt_several_people;
    private TextView txt_only_money;
    private TextView txt_all_money;
    /**
     * Stays null until the first response is parsed, and each response replaces it. The click
     * guard in onClick and both popups depend on its info and boutique.
     */
    private SpellDetailsBean spellDetailsBean;
    /**
     * Tier text is appended to this field in the purch_type "2" branch, starting from the empty
     * string.
     */
    private String txt_price_arr = "";
    /**
     * Prefix put before group prices. It stays "¥" except for purch_type "4", which makes it
     * "定金¥". The buy popup also uses it for its price text.
     */
    private String deposit = "¥";
    private TextView txt_step_description;
    private RelativeLayout layout_many_people;
    private RelativeLayout layout_single_purchase;
    private RelativeLayout layout_all_purchase;
    private RelativeLayout layout_shop;
    private RelativeLayout layout_contact_merchant;
    /**
     * Kept in a field so the popup's own back icon can dismiss it.
     */
    private CustomPopWindow popMore;
    private TextView txt_instructions;

    @Override
    public int getLayoutId() {
        return R.layout.activity_spell_details;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls the adapter's cancelAllTimers after the base teardown. The adapter is created in
        // initView, so this relies on initView having run.
        detailsPurchingListAdapter.cancelAllTimers();
    }

    @Override
    public void initView() {
        imageLoader = new ImageLoader(SpellDetailsActivity.this);
        toolbar = (Toolbar) findViewById(R.id.group_toolbar);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        layout_back = (RelativeLayout) findViewById(R.id.layout_back);
        layout_back.setOnClickListener(this);
        layout_share = (RelativeLayout) findViewById(R.id.layout_share);
        layout_share.setOnClickListener(this);
        // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses. Expanded maps to 0, fully collapsed maps to 255, and anything in between
        // passes the raw pixel distance. For example, an offset of -120 gives 120, unscaled by the
        // scroll range.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    setToolbarAlpha(0);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    setToolbarAlpha(255);
                } else {
                    setToolbarAlpha(Math.abs(verticalOffset));
                }
            }
        });
        //拼团人数
        txt_one_purch_nums = (TextView) findViewById(R.id.txt_people);
        //金额
        txt_purch_price = (TextView) findViewById(R.id.txt_money);
        //结束时间
        txt_endtime = (TextView) findViewById(R.id.txt_endtime);
        //商品名称
        txt_title = (TextView) findViewById(R.id.txt_spell_goods_name);
        //拼团量
        txt_count = (TextView) findViewById(R.id.txt_spell_num);
        //邮费
        txt_shipping_fee = (TextView) findViewById(R.id.txt_postage);
        //商家名称
        txt_supplier_name = (TextView) findViewById(R.id.spell_shop_name);
        //商家在售件数
        txt_content_purching_product = (TextView) findViewById(R.id.spell_shop_num);
        //单独购买价格
        txt_single_price = (TextView) findViewById(R.id.txt_discount);
        //商家头像
        supplier_logo = (ImageView) findViewById(R.id.spell_shop_head);
        //几人在拼
        txt_several_people = (TextView) findViewById(R.id.txt_several_people);
        //点击更多
        txt_to_more = (TextView) findViewById(R.id.txt_to_more);
        txt_to_more.setOnClickListener(this);
        txt_only_money = (TextView) findViewById(R.id.txt_only_money);
        //购买全部件数的价格
        txt_all_money = (TextView) findViewById(R.id.txt_all_money);
        //阶梯价格描述
        txt_step_description = (TextView) findViewById(R.id.txt_step_description);
        //文字描述
        txt_instructions = (TextView) findViewById(R.id.txt_instructions);
        recyclerView = (RecyclerView) findViewById(R.id.layout_recyclerView);
        purchingListBeanArrayList = new ArrayList<>();
        // The adapter is built on purchingListBeanArrayList itself, which purchDetailData fills
        // later.
        detailsPurchingListAdapter = new DetailsPurchingListAdapter(this, purchingListBeanArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(SpellDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(detailsPurchingListAdapter);
        // Nested scrolling is turned off so the list does not scroll on its own inside the
        // scrolling page.
        recyclerView.setNestedScrollingEnabled(false);
        detailsPurchingListAdapter.setMyOnClickListener(new DetailsPurchingListAdapter.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(SpellDetailsActivity.this, PurchingActivity.class);
                intent.putExtra("id", spellDetailsBean.getInfo().getBoutique().getId());
                // position indexes the bean's full purching list. The inline list holds that
                // list's first entries in the same order, so a row position maps to the same
                // group.
                intent.putExtra("purching_id", spellDetailsBean.getInfo().getPurching_list().get(position).getId());
                startActivity(intent);
            }
        });
        //多人拼团整个布局
        layout_many_people = (RelativeLayout) findViewById(R.id.layout_many_people);
        //单独购买布局
        layout_single_purchase = (RelativeLayout) findViewById(R.id.layout_single_purchase);
        //全部购买布局
        layout_all_purchase = (RelativeLayout) findViewById(R.id.layout_all_purchase);
        //商家信息布局
        layout_contact_merchant = (RelativeLayout) findViewById(R.id.layout_contact_merchant);
        //商家布局
        layout_shop = (RelativeLayout) findViewById(R.id.layout_shop);
        layout_single_purchase.setOnClickListener(this);
        layout_all_purchase.setOnClickListener(this);
        layout_shop.setOnClickListener(this);
        layout_contact_merchant.setOnClickListener(this);
        // The request starts last because its callback writes into the views found above.
        purchDetailData();
    }

    /**
     * Posts the product id and fills the screen from the response. The banner is set up for every
     * successful response, even one marked as failed. The remaining fields are filled only when
     * result is "success" and info and boutique exist. Network errors only show a toast.
     */
    private void purchDetailData() {
        String url = "http://pt.shop.example/PurchDetail";
        HashMap<String, String> params = new HashMap<>();
        // The id comes from the launching intent's "id" extra and is passed through unchanged.
        params.put("id", getIntent().getStringExtra("id"));
        // Declared final so the anonymous callback can add the banner photo paths to it.
        final ArrayList<String> imgesUrl = new ArrayList<>();
        OkGo.post(url)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        spellDetailsBean = gson.fromJson(s, SpellDetailsBean.class);
                        //商品图片
                        if (spellDetailsBean.getResult().equals("success") && spellDetailsBean.getInfo().getBoutique().getPhoto() != null) {
                            for (int i = 0; i < spellDetailsBean.getInfo().getBoutique().getPhoto().size(); i++) {
                                String url = spellDetailsBean.getInfo().getBoutique().getPhoto().get(i).getPic_path();
                                imgesUrl.add(url);
                            }
                            ArrayList<ImageView> imageViews = new ArrayList<>();
                            // Collects the ten fixed detail ImageViews named in image_IDs, in
                            // order.
                            for (int i = 0; i < image_IDs.length; i++) {
                                ImageView imageView = (ImageView) findViewById(image_IDs[i]);
                                imageViews.add(imageView);
                            }
                            // Loads photo_contents into the fixed slots, stopping at whichever
                            // runs out first. With 12 content photos only the first ten load. With
                            // 3 photos, slots 1 to 3 load and the other seven are left untouched.
                            for (int i = 0; i < spellDetailsBean.getInfo().getBoutique().getPhoto_contents().size() && i < imageViews.size(); i++) {
                                imageLoader.load(imageViews.get(i), spellDetailsBean.getInfo().getBoutique().getPhoto_contents().get(i).getPic_path());
                            }
                        }
                        // Runs before the result check below, so the banner is configured even
                        // when imgesUrl is empty.
                        initBanner(imgesUrl);
                        // When this returns, none of the text fields, the group list or the web
                        // content are filled.
                        if (!"success".equals(spellDetailsBean.getResult()) || spellDetailsBean.getInfo() == null || spellDetailsBean.getInfo().getBoutique() == null) {
                            return;
                        }
                        //阶梯描述
                        if (spellDetailsBean.getInfo().getBoutique().getPurch_type().equals("1")) {
                            deposit = "¥";
                            txt_step_description.setVisibility(View.GONE);
                            // Type "1" hides the buy-all button, so only single purchase stays
                            // available.
                            layout_all_purchase.setVisibility(View.GONE);
                        } else if (spellDetailsBean.getInfo().getBoutique().getPurch_type().equals("2")) {
                            deposit = "¥";
                            txt_step_description.setVisibility(View.VISIBLE);
                            // Appends one clause per tier to the field. Tiers (10, 8.5) and (20,
                            // 7) give "满10人单价8.5元; 满20人单价7元; ".
                            for (int i = 0; i < spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().size(); i++) {
                                txt_price_arr += "满" + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(i).getLevel_num() + "人单价" + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(i).getLevel_price() + "元; ";
                            }
                            txt_step_description.setText(txt_price_arr);
                        } else if (spellDetailsBean.getInfo().getBoutique().getPurch_type().equals("4")) {
                            // Type "4" switches the prefix to the deposit form, hides the
                            // single-price text and relabels the instructions heading. The buy-all
                            // button stays visible.
                            deposit = "定金¥";
                            txt_only_money.setVisibility(View.GONE);
                            txt_instructions.setText("购买须知");
                        }
                        //结束时间
                        txt_endtime.setText(spellDetailsBean.getInfo().getBoutique().getDuration_time() + "小时");
                        //单个团拼团人数
                        txt_one_purch_nums.setText(spellDetailsBean.getInfo().getBoutique().getOne_purch_nums() + "人团");
                        //金额
                        txt_purch_price.setText(spellDetailsBean.getInfo().getBoutique().getPurch_type().equals("2") ? deposit + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(0).getLevel_price() : (deposit + spellDetailsBean.getInfo().getBoutique().getPurch_price()));
                        //标题
                        txt_title.setText(spellDetailsBean.getInfo().getBoutique().getTitle());
                        //拼团量
                        txt_count.setText("已拼" + spellDetailsBean.getInfo().getBoutique().getCount() + "件");
                        //邮费
                        txt_shipping_fee.setText("邮费   ¥" + spellDetailsBean.getInfo().getBoutique().getShipping_fee());
                        //商家名称
                        txt_supplier_name.setText(spellDetailsBean.getInfo().getBoutique().getSupplier_name());
                        //商家在售件数
                        txt_content_purching_product.setText(spellDetailsBean.getInfo().getBoutique().getContent_purching_product() + "件商品在售卖");
                        //单独购买价格
                        txt_single_price.setText("¥" + spellDetailsBean.getInfo().getBoutique().getSingle_price());
                        //独自的价格
                        txt_only_money.setText("¥" + spellDetailsBean.getInfo().getBoutique().getSingle_price());
                        //全部购买价格
                        txt_all_money.setText(spellDetailsBean.getInfo().getBoutique().getPurch_type().equals("2") ? "¥" + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(0).getLevel_price() : "¥" + spellDetailsBean.getInfo().getBoutique().getPurch_price());
                        //商家头像
                        try {
                            // Wrapped in try so a failure loading the logo is only printed. The
                            // group list and the web content below still get filled.
                            imageLoader.load(supplier_logo, spellDetailsBean.getInfo().getBoutique().getSupplier_logo(), new GlideRoundTransUtils(SpellDetailsActivity.this,10));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //判断拼团列表有没有人
                        if (spellDetailsBean.getInfo().getPurching_list() != null) {
                            //多少人在拼
                            txt_several_people.setText(spellDetailsBean.getInfo().getPurching_list().size() + "个团正在拼");
                            // Shows at most four groups inline, while the header counts them all.
                            // Seven groups give "7个团正在拼" and four rows. The rest are reachable
                            // through the txt_to_more popup.
                            if (spellDetailsBean.getInfo().getPurching_list().size() > 4) {
                                for (int i = 0; i < 4; i++) {
                                    purchingListBeanArrayList.add(spellDetailsBean.getInfo().getPurching_list().get(i));
                                }
                            } else {
                                purchingListBeanArrayList.addAll(spellDetailsBean.getInfo().getPurching_list());
                            }
                            detailsPurchingListAdapter.notifyDataSetChanged();
                        } else {
                            //全部消失
                            layout_many_people.setVisibility(View.GONE);
                        }
                        //商品详情
                        WebView show = (WebView) findViewById(R.id.show);
                        // 设置水平不显示滚动条
                        show.setHorizontalScrollBarEnabled(false);
                        // 设置垂直不显示滚动条
                        show.setVerticalScrollBarEnabled(false);
                        // The HTML has no base URL. Appending "" turns a null content into the
                        // literal text "null" rather than passing null.
                        show.loadDataWithBaseURL(null, spellDetailsBean.getInfo().getBoutique().getContent()+"", "text/html", "utf-8", null);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // spellDetailsBean is left unchanged, so on a first-load failure every
                        // button but back stays inert.
                        Toast.makeText(SpellDetailsActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Finds the banner view again on each call, then sets the two indicator drawables, looping and
     * auto-turning. It creates a HomeNetworkImageHolderView for each page of imgUrls.
     */
    private void initBanner(List<String> imgUrls) {
        banner_goods_img = (ConvenientBanner) findViewById(R.id.banner_spell_group);
        //设置指示器
        banner_goods_img.setPageIndicator(new int[]{R.drawable.index_white, R.drawable.index_red});
        banner_goods_img.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner_goods_img.setCanLoop(true);
        // Pages advance every 4000 ms.
        banner_goods_img.startTurning(4000);
        banner_goods_img.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new HomeNetworkImageHolderView();
                    }
                }, imgUrls);
    }


    /*************************************   拼团详情图片  **************************************************/
    Integer[] image_IDs = {R.id.detail_image1, R.id.detail_image2, R.id.detail_image3, R.id.detail_image4
            , R.id.detail_image5, R.id.detail_image6, R.id.detail_image7, R.id.detail_image8, R.id.detail_image9, R.id.detail_image10};

    /**
     * 为ToolBar设置透明度
     *
     * @param alpha 透明度
     */
    public void setToolbarAlpha(int alpha) {
        Log.d("SpellDetailsActivity", "参数" + alpha);
        // The toolbar fades in at two thirds of the input: 150 gives 100. The check passes up to
        // an input of 382. At exactly 255 it sets 170 and then forces 255, so a fully collapsed
        // bar is opaque. mutate keeps these alpha changes from reaching other users of the same
        // drawable state.
        if (alpha / 1.5 <= 255) {
            toolbar.getBackground().mutate().setAlpha((int) (alpha / 1.5));
            if (alpha == 255) {
                toolbar.getBackground().mutate().setAlpha(255);

            }
        }
        // The back and share backgrounds fade the other way: 100 gives 155, and 255 ends at 0. An
        // input above 255, such as 300 from a tall scroll range, leaves them at their last value.
        if (alpha <= 255) {
            layout_back.getBackground().mutate().setAlpha(255 - alpha);
            layout_share.getBackground().mutate().setAlpha(255 - alpha);
            if (alpha == 255) {
                layout_back.getBackground().mutate().setAlpha(0);
                layout_share.getBackground().mutate().setAlpha(0);
            }
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Item count for the buy popup. Because it is a field starting at 1, a count chosen in one
     * popup carries over to the next opening.
     */
    int goods_num = 1;

    @Override
    public void onClick(View v) {
        // Every branch except back reads the boutique, so clicks wait until a response with info
        // and boutique has been parsed.
        if (v.getId() != R.id.layout_back && (spellDetailsBean == null || spellDetailsBean.getInfo() == null || spellDetailsBean.getInfo().getBoutique() == null)) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.txt_to_more:
                showRecyMore();
                break;
            case R.id.layout_shop:
                Intent intent = new Intent(SpellDetailsActivity.this, SpellGroupShopActivity.class);
                intent.putExtra("supplier_id", spellDetailsBean.getInfo().getBoutique().getSupplier_id());
                startActivity(intent);
                break;
            case R.id.layout_contact_merchant:
                call_telephone("联系商家: ", spellDetailsBean.getInfo().getBoutique().getSupplier_phone());
                break;
            case R.id.layout_single_purchase:
                // For purch_type "4", the single-purchase button opens the purchase-notes HTML
                // page instead of the buy popup.
                if (spellDetailsBean.getInfo().getBoutique().getPurch_type().equals("4")) {
                    Intent purchaseNotes = new Intent(this, WebViewHTMLActivity.class);
                    purchaseNotes.putExtra("HTML", spellDetailsBean.getInfo().getBoutique().getPurchase_notes());
                    purchaseNotes.putExtra("title", "购买须知");
                    startActivity(purchaseNotes);
                } else {
                    showPopRed("single");
                }
                break;
            case R.id.layout_all_purchase:
                showPopRed("all");
                break;
        }
    }

    /**
     * Opens a bottom popup, full display width and half its height, listing every group. It uses a
     * fresh adapter whose row clicks open PurchingActivity with the same extras as the inline
     * list.
     */
    private void showRecyMore() {
        //处理popWindow 显示内容
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        final Display display = wm.getDefaultDisplay();
        View view = LayoutInflater.from(this).inflate(R.layout.pop_more_people, null);
        popMore = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(display.getWidth(), display.getHeight() * 1 / 2)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(true)
                .create().showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        TextView pop_title = (TextView) view.findViewById(R.id.pop_title_name);
        // Counts the full purching list, unlike the inline list's four-row cap.
        pop_title.setText(spellDetailsBean.getInfo().getPurching_list().size() + "个团正在拼");
        ImageView pop_back = (ImageView) view.findViewById(R.id.pop_back);
        pop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popMore != null) popMore.dissmiss();
            }
        });
        RecyclerView pop_recycler = (RecyclerView) view.findViewById(R.id.pop_recycler);
        ArrayList<SpellDetailsBean.InfoBean.PurchingListBean> listBeans = new ArrayList<>();
        DetailsPurchingListAdapter purchingListAdapter = new DetailsPurchingListAdapter(this, listBeans);
        pop_recycler.setLayoutManager(new LinearLayoutManager(SpellDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
        pop_recycler.setAdapter(purchingListAdapter);
        pop_recycler.setNestedScrollingEnabled(false);
        purchingListAdapter.setMyOnClickListener(new DetailsPurchingListAdapter.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(SpellDetailsActivity.this, PurchingActivity.class);
                intent.putExtra("id", spellDetailsBean.getInfo().getBoutique().getId());
                intent.putExtra("purching_id", spellDetailsBean.getInfo().getPurching_list().get(position).getId());
                startActivity(intent);
            }
        });
        // The list is filled after the adapter is attached, so notifyDataSetChanged is needed to
        // show the rows.
        listBeans.addAll(spellDetailsBean.getInfo().getPurching_list());
        purchingListAdapter.notifyDataSetChanged();
    }

    /**
     * Kept in a field so the back icon and the confirm button can dismiss the current buy popup.
     */
    private CustomPopWindow buyWindow;

    /**
     * buyState is "all" for the buy-all button and anything else, here "single", for single
     * purchase. It picks the price shown and the order type sent.
     */
    private void showPopRed(final String buyState) {
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        final Display display = wm.getDefaultDisplay();
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_spell_buy, null);
        buyWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)//显示的布局，还可以通过设置一个View
                .size(display.getWidth(), display.getHeight() * 1 / 2)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .enableOutsideTouchableDissmiss(true)//是否点击非PopupWindow区域，PopupWindow会消失
                .create()  //创建PopupWindow
                .showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //处理popWindow 显示内容
        ImageView pop_head = (ImageView) contentView.findViewById(R.id.pop_head);
        ImageView pop_back = (ImageView) contentView.findViewById(R.id.pop_back);
        ImageView pop_add = (ImageView) contentView.findViewById(R.id.pop_add);
        ImageView pop_sub = (ImageView) contentView.findViewById(R.id.pop_sub);
        TextView pop_name = (TextView) contentView.findViewById(R.id.pop_name);
        final TextView pop_goods_num = (TextView) contentView.findViewById(R.id.pop_goods_num);
        TextView pop_money = (TextView) contentView.findViewById(R.id.pop_money);
        TextView pop_num = (TextView) contentView.findViewById(R.id.pop_num);
        TextView txt_ok_buy = (TextView) contentView.findViewById(R.id.txt_ok_buy);
        // Purch_type "4" makes an extra txt_pin label visible in the popup.
        if (spellDetailsBean.getInfo().getBoutique().getPurch_type().equals("4")) {
            TextView txt_pin = (TextView) contentView.findViewById(R.id.txt_pin);
            txt_pin.setVisibility(View.VISIBLE);
        }
        pop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buyWindow != null) buyWindow.dissmiss();
            }
        });
        try {
            imageLoader.load(pop_head, spellDetailsBean.getInfo().getBoutique().getPhoto_buy(), null, 0, new GlideRoundTransUtils(this,10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        pop_name.setText(spellDetailsBean.getInfo().getBoutique().getTitle());
        // For "all", types other than "1" and "4" show deposit plus the first tier price, while
        // "1" and "4" show deposit plus purch_price. Single purchase shows single_price with no
        // prefix, so "99" appears as "99".
        pop_money.setText(buyState.equals("all") ? (!spellDetailsBean.getInfo().getBoutique().getPurch_type().equals("1") && !spellDetailsBean.getInfo().getBoutique().getPurch_type().equals("4") ? (deposit + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(0).getLevel_price()) : (deposit + spellDetailsBean.getInfo().getBoutique().getPurch_price())) : spellDetailsBean.getInfo().getBoutique().getSingle_price());
        pop_num.setText("(最多购买" + spellDetailsBean.getInfo().getBoutique().getAlone_number() + "个)");
        pop_goods_num.setText(goods_num + "");
        pop_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arith.greaterThan gets the next count and alone_number as strings. The count
                // increases only when that check returns false. Otherwise a toast repeats the
                // limit.
                if (!Arith.greaterThan(goods_num + 1 + "", spellDetailsBean.getInfo().getBoutique().getAlone_number())) {
                    goods_num++;
                    pop_goods_num.setText(goods_num + "");
                } else {
                    Toast.makeText(SpellDetailsActivity.this, "最多购买" + spellDetailsBean.getInfo().getBoutique().getAlone_number() + "个", Toast.LENGTH_SHORT).show();
                }
            }
        });
        pop_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count decreases only when Arith.greaterThan reports the lowered count
                // against "0" as true. Otherwise the "不可以小于一个" toast shows.
                if (Arith.greaterThan((goods_num - 1) + "", "0")) {
                    goods_num--;
                    pop_goods_num.setText(goods_num + "");
                } else {
                    Toast.makeText(SpellDetailsActivity.this, "不可以小于一个", Toast.LENGTH_SHORT).show();
                }
            }
        });
        txt_ok_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the popup before the order screen starts.
                if (buyWindow != null) buyWindow.dissmiss();

                Intent intent = new Intent(SpellDetailsActivity.this, SpellSureOrderActivity.class);
                intent.putExtra("title", spellDetailsBean.getInfo().getBoutique().getTitle());
                // The order screen takes the first photo's path, or an empty path when there are
                // no photos.
                intent.putExtra("pic_path", spellDetailsBean.getInfo().getBoutique().getPhoto() != null && !spellDetailsBean.getInfo().getBoutique().getPhoto().isEmpty() ? spellDetailsBean.getInfo().getBoutique().getPhoto().get(0).getPic_path() : "");
                intent.putExtra("supplier_name", spellDetailsBean.getInfo().getBoutique().getSupplier_name());
                intent.putExtra("logo", spellDetailsBean.getInfo().getBoutique().getSupplier_logo());
                // Sends the count as text, as set by the add and subtract buttons.
                intent.putExtra("goods_num", goods_num + "");
                intent.putExtra("shipping_fee", spellDetailsBean.getInfo().getBoutique().getShipping_fee());
                intent.putExtra("is_upstairs", spellDetailsBean.getInfo().getBoutique().getIs_upstairs());
                intent.putExtra("upstairs_fee", spellDetailsBean.getInfo().getBoutique().getUpstairs_fee());
                intent.putExtra("supplier_id", spellDetailsBean.getInfo().getBoutique().getSupplier_id());
                intent.putExtra("purch_id", spellDetailsBean.getInfo().getBoutique().getId());
                intent.putExtra("product_id", spellDetailsBean.getInfo().getBoutique().getProduct_id());
                // Always empty here, whereas row clicks send a group's id to PurchingActivity.
                intent.putExtra("purching_id", "");
                // The order type is "3" for buy-all and "1" for single purchase.
                intent.putExtra("type", buyState.equals("all") ? "3" : "1");
                // Same choice as the popup's price text, but with no deposit or "¥" prefix.
                intent.putExtra("goods_money", buyState.equals("all") ? (!spellDetailsBean.getInfo().getBoutique().getPurch_type().equals("1") && !spellDetailsBean.getInfo().getBoutique().getPurch_type().equals("4") ? spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(0).getLevel_price() : spellDetailsBean.getInfo().getBoutique().getPurch_price()) : spellDetailsBean.getInfo().getBoutique().getSingle_price());
                startActivity(intent);
            }
        });

    }

    /**
     * Shows a confirm dialog with the title and number. On confirm with permission granted, it
     * places the call at once. Without permission, if a rationale is due it toasts and opens this
     * app's settings page. Otherwise it requests CALL_PHONE, and no call is placed on that tap.
     */
    private void call_telephone(String context, final String number) {
        new BaseAlertDialog(SpellDetailsActivity.this).builder().setTitle(context).setMsg(number).setSureButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(SpellDetailsActivity.this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(SpellDetailsActivity.this,
                            Manifest.permission.CALL_PHONE)) {
                        Toast.makeText(SpellDetailsActivity.this, "请授权！", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        ActivityCompat.requestPermissions(SpellDetailsActivity.this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    // The number is appended as-is, so a null supplier phone becomes "tel:null".
                    intent.setData(Uri.parse("tel:" + number));
                    startActivity(intent);
                }
            }
        }).setCancelButton("取消", null).show();
    }
}
