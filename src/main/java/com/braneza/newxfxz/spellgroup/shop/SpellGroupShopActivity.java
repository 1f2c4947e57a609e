/*
 * Shows one supplier's group-buy page: a rounded logo over a blurred background, the supplier's
 * name and total sold, a horizontal list of open groups and a vertical list of products. initView
 * wires the views and the adapters, each built on a list that the single request in shopDate later
 * fills in place. That request is started with the supplier_id from the launching intent. As the
 * app bar collapses, its offset drives the toolbar background from transparent to opaque. Top
 * items open the group screen, bottom items open product details, and on destroy the top adapter's
 * timers are cancelled.
 */
package com.braneza.newxfxz.spellgroup.shop;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.NewBaseActivity;
import com.braneza.newxfxz.spellgroup.details.SpellDetailsActivity;
import com.braneza.newxfxz.spellgroup.purching.PurchingActivity;
import com.braneza.newxfxz.spellgroup.shop.adapter.SpellShopBottomAdapter;
import com.braneza.newxfxz.spellgroup.shop.adapter.SpellShopTopAdapter;
import com.braneza.newxfxz.spellgroup.shop.bean.SpellGroupShopBean;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;
import com.braneza.xfxz.utils.GlideRoundTransUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 拼团商家
 */
public class SpellGroupShopActivity extends NewBaseActivity implements View.OnClickListener {

    private RelativeLayout layout_back; //返回
    private RelativeLayout layout_share; //分享

    private ImageView img_head;//头像
    private ImageView img_background; //模糊背景

    private TextView txt_goods_name; //店铺名
    private TextView txt_goods_num; //成团

    private RecyclerView recycler_top;  //拼团头部
    private SpellShopTopAdapter spellShopTopAdapter;
    /**
     * Shared with the top adapter; filled once from the response, and read by position in the top
     * click handler.
     */
    private ArrayList<SpellGroupShopBean.PurchInfoListBean> purchInfoListBeans;

    private RecyclerView recycler_bottom;  //商品列表下方
    private ArrayList<SpellGroupShopBean.PurchListBean> purchListBeans;
    private SpellShopBottomAdapter spellShopBottomAdapter;


    /**
     * Parsed supplier response; null until the request succeeds.
     */
    private SpellGroupShopBean spellGroupShopBean;
    private ImageLoader imageLoader;
    private Toolbar toolbar;


    private AppBarLayout mAppBarLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_spell_group_shop;
    }

    @Override
    public void initView() {

        imageLoader = new ImageLoader(this);
        toolbar = (Toolbar) findViewById(R.id.group_toolbar);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // The offset is 0 when the bar is fully expanded and grows negative as it collapses; with
        // a scroll range of 300, an offset of -120 passes 120, and -300 or beyond passes 255.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    setToolbarAlpha(0);//设置头部透明度
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    setToolbarAlpha(255);//设置头部透明度
                } else {
                    setToolbarAlpha(Math.abs(verticalOffset));//设置头部透明度
                }
            }
        });

        layout_back = (RelativeLayout) findViewById(R.id.layout_back);
        layout_back.setOnClickListener(this);

        layout_share = (RelativeLayout) findViewById(R.id.layout_share);
        layout_share.setOnClickListener(this);

        img_head = (ImageView) findViewById(R.id.img_head);
        img_background = (ImageView) findViewById(R.id.img_background);

        txt_goods_name = (TextView) findViewById(R.id.txt_goods_name);
        txt_goods_num = (TextView) findViewById(R.id.txt_goods_num);

        recycler_top = (RecyclerView) findViewById(R.id.recycler_top);
        purchInfoListBeans = new ArrayList<>();
        spellShopTopAdapter = new SpellShopTopAdapter(this, purchInfoListBeans);

        recycler_top.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_top.setAdapter(spellShopTopAdapter);
        recycler_top.setNestedScrollingEnabled(false);

        //item单击
        spellShopTopAdapter.setMyOnClickListener(new SpellShopTopAdapter.MyOnClickListener() {
            @Override
            public void onClick(int position) {

                Intent intent = new Intent(SpellGroupShopActivity.this, PurchingActivity.class);
                // The group screen gets two ids: the item's own id as purching_id and its purch_id
                // as id.
                intent.putExtra("purching_id", purchInfoListBeans.get(position).getId());
                intent.putExtra("id", purchInfoListBeans.get(position).getPurch_id());
                startActivity(intent);
            }
        });

        recycler_bottom = (RecyclerView) findViewById(R.id.recycler_bottom);
        purchListBeans = new ArrayList<>();
        spellShopBottomAdapter = new SpellShopBottomAdapter(this, purchListBeans);

        recycler_bottom.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_bottom.setAdapter(spellShopBottomAdapter);
        recycler_bottom.setNestedScrollingEnabled(false);

        //底部item_Click
        spellShopBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(SpellGroupShopActivity.this, SpellDetailsActivity.class);
                intent.putExtra("id", purchListBeans.get(position).getId());
                startActivity(intent);
            }
        });

        // The request starts only after both adapters and their lists exist, because its callback
        // fills those lists.
        shopDate();
    }

    /**
     * Divides the value by 1.5 to get the background alpha, so 120 gives 80. Values above 382,
     * whose quotient would pass 255, leave the alpha as it was.
     */
    public void setToolbarAlpha(int alpha) {

        Log.d("SpellDetailsActivity", "参数" + alpha);

        if ((double) (alpha / 1.5) <= (double) 255) {


            // mutate lets this alpha change apply to the toolbar's own drawable without altering
            // other drawables that share its state.
            toolbar.getBackground().mutate().setAlpha((int) (alpha / 1.5));
            // Full collapse passes exactly 255; the division first sets 170, and this raises it to
            // fully opaque.
            if (alpha == 255) {
                toolbar.getBackground().mutate().setAlpha(255);
            }
        }

    }

    private void shopDate() {

        Map<String, String> params = new HashMap<>();

        // supplier_id comes from the launching intent; a missing extra puts null into the params.
        params.put("supplier_id", getIntent().getStringExtra("supplier_id"));

        OkGo.post("http://pt.shop.example/Supplier")
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        Gson gson = new Gson();

                        spellGroupShopBean = gson.fromJson(s, SpellGroupShopBean.class);

                        // Image failures are caught, so the text and lists below are still filled.
                        try {
                            imageLoader.load(img_head, spellGroupShopBean.getSupplier_info().getSupplier_logo(), new Transformation[]{new GlideRoundTransUtils(SpellGroupShopActivity.this, 10)});
                            // The background is blurred with radius 23 and sampling 1, then tinted
                            // with a color filter.
                            imageLoader.load(img_background, spellGroupShopBean.getSupplier_info().getBackground_img(), new Transformation[]{new BlurTransformation(23, 1), new ColorFilterTransformation(0x29000000)});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        txt_goods_name.setText(spellGroupShopBean.getSupplier_info().getSupplier_name());
                        // Shows 已拼 followed by the supplier's purch_sum and then 件数.
                        txt_goods_num.setText("已拼" + spellGroupShopBean.getSupplier_info().getPurch_sum() + "件数");

                        // Items are appended without clearing, so each list holds one response
                        // because shopDate is called only once, from initView.
                        purchInfoListBeans.addAll(spellGroupShopBean.getPurch_info_list());
                        spellShopTopAdapter.notifyDataSetChanged();

                        purchListBeans.addAll(spellGroupShopBean.getPurch_list());
                        spellShopBottomAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        // On failure the views keep their layout defaults and only a toast is
                        // shown.
                        Toast.makeText(SpellGroupShopActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

        // Only the back control is handled; any other click falls to default and does nothing.
        switch (v.getId()) {
            case R.id.layout_back:  //返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the top adapter's timers after the base teardown; this is the only cleanup this
        // activity adds.
        spellShopTopAdapter.cancelAllTimers();
    }
}
