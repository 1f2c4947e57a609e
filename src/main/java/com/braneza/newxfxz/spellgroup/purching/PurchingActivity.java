/*
 * Shows one group-buy offer, loaded by the "id" and "purching_id" extras in the launching intent.
 * One network call fills spellDetailsBean, and from it the photo banner, the join progress, the
 * tier or deposit prices, the groups still open and a rich-text description. That call also starts
 * a once-per-second countdown kept in leftTime and driven by handler, with handlerStop ending it.
 * Clicks other than back do nothing until spellDetailsBean holds a boutique. The buy popup keeps a
 * quantity in goods_num and hands the order data to SpellSureOrderActivity; other clicks open the
 * shop page, list every open group, or dial the merchant after a permission check.
 */
package com.braneza.newxfxz.spellgroup.purching;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.load.Transformation;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.NewBaseActivity;
import com.braneza.newxfxz.mine.supermembers.WebViewHTMLActivity;
import com.braneza.newxfxz.spellgroup.adpter.DetailsPurchingListAdapter;
import com.braneza.newxfxz.spellgroup.bean.SpellDetailsBean;
import com.braneza.newxfxz.spellgroup.buy.SpellSureOrderActivity;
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

public class PurchingActivity extends NewBaseActivity implements View.OnClickListener {
    /**
     * Built up by the purch_type "2" branch of the detail callback, which appends one "满N人单价P元; "
     * entry for each tier.
     */
    private String txt_price_arr = "";//阶梯价描述
    private ImageLoader imageLoader;

    private Toolbar toolbar;
    private AppBarLayout mAppBarLayout;
    private ConvenientBanner banner_goods_img;
    private RecyclerView recyclerView;
    private DetailsPurchingListAdapter detailsPurchingListAdapter;
    /**
     * Backs the inline group list, and receives at most the first four groups from the response.
     * The same list object is handed to the adapter, so it is filled in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<SpellDetailsBean.InfoBean.PurchingListBean> purchingListBeanArrayList;
    /**
     * Stays null until the detail request succeeds. onClick checks it first, and showRecyMore and
     * showPopRed assume it holds an info and boutique.
     */
    private SpellDetailsBean spellDetailsBean;
    private RelativeLayout layout_single_purchase;
    private RelativeLayout layout_contact_merchant;
    private RelativeLayout layout_all_purchase;
    private RelativeLayout layout_back;
    private RelativeLayout layout_share;
    private RelativeLayout layout_shop;
    private RelativeLayout layout_many_people;
    private LinearLayout layout_number_steps_top;
    private LinearLayout layout_number_steps_bottom;
    private ProgressBar customHorizontalProgresWithNum;

    /**
     * The popups are kept in fields so that the close icons inside them can dismiss the window
     * they belong to.
     */
    private CustomPopWindow popMore;
    private CustomPopWindow buyWindow;

    private TextView txt_one_purch_nums;
    private TextView txt_title;
    private TextView txt_purch_price;
    private TextView txt_endtime;
    private TextView txt_count;
    private TextView txt_shipping_fee;
    private TextView txt_supplier_name;
    private TextView txt_content_purching_product;
    private TextView txt_several_people;//几人团在拼
    private TextView txt_to_more;//查看更多
    private TextView txt_single_price;
    private TextView txt_only_money;
    private TextView txt_all_money;

    private ImageView supplier_logo;

    private TextView txt_people_one;
    private TextView txt_people_two;
    private TextView txt_people_three;
    private TextView txt_people_four;
    private TextView txt_people_five;

    private TextView txt_step_description;//阶级说明
    private TextView txt_instructions;//说明
    private TextView txt_purch_nums;//拼团进度
    private TextView txt_purch_snums;//拼团总数
    /**
     * Price prefix for group and deposit prices. It becomes "定金¥" when purch_type is "4", and it
     * is read when the page and the buy popup are filled.
     */
    private String deposit = "¥";


    /**
     * Seconds left until the boutique's endtime. It is first set in the detail callback and then
     * counted down by update_thread.
     */
    private Long leftTime;


    @Override
    protected void onDestroy() {
        // Teardown zeroes the countdown, removes the pending tick and stops each adapter row
        // timer, so that no runnable keeps touching the views of a destroyed activity.
        super.onDestroy();
        leftTime = 0L;
        handler.removeCallbacks(update_thread);
        detailsPurchingListAdapter.cancelAllTimers(); //每个TextView的时间更新取消
    }

    /**
     * Created with no Looper argument, so it posts to the thread that builds the activity. The UI
     * thread is what lets update_thread write to txt_endtime.
     */
    Handler handler = new Handler();
    //handler每秒执行update_thread，时间更新
    Runnable update_thread = new Runnable() {
        @Override
        public void run() {
            // Each tick first removes one second. The runnable then reposts itself 1000 ms later
            // while time is left, so it runs roughly once per second until leftTime reaches zero.
            leftTime--;
            if (leftTime > 0) {
                String s = formatLongToTimeStr(leftTime);
                //显示剩余的时间。
                txt_endtime.setText(s);
                handler.postDelayed(this, 1000);
            } else {
                // When the time runs out, message 1 goes to handlerStop, which zeroes the counter
                // and clears any queued tick. txt_endtime keeps the last text it showed.
                Message message = new Message();
                message.what = 1;
                handlerStop.sendMessage(message);
            }
        }
    };

    /**
     * Splits a count of seconds into hours, minutes and seconds with integer division, and prints
     * them unpadded as "h:m:s". For example, 3725 gives minute 62 and second 5, then hour 1 and
     * minute 2, so the result is "1:2:5".
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = l.intValue();
        // The strict comparisons mean a value splits only when it is above 60. Smaller values pass
        // through unchanged, so 45 seconds gives "0:0:45".
        if (second > 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute > 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return hour + ":" + minute + ":" + second;
    }

    //handlerStop的消息1，  倒计时结束
    final Handler handlerStop = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is handled. It is the end-of-countdown signal sent by update_thread,
            // and any other what value falls through to the superclass.
            switch (msg.what) {
                case 1:
                    leftTime = 0L;
                    handler.removeCallbacks(update_thread);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_purching;
    }

    @Override
    public void initView() {
        // Runs once when the activity is set up. It binds the views, wires the click listeners and
        // the inline group adapter, and fires the detail request last.
        imageLoader = new ImageLoader(this);
        toolbar = (Toolbar) findViewById(R.id.group_toolbar);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        layout_back = (RelativeLayout) findViewById(R.id.layout_back);
        layout_share = (RelativeLayout) findViewById(R.id.layout_share);
        layout_back.setOnClickListener(this);
        layout_share.setOnClickListener(this);

        //给AppBarLayout设置OffsetChanging监听器
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Turns the collapse offset into a value for setToolbarAlpha. Fully expanded sends
                // 0, fully collapsed sends exactly 255, and anything in between sends the absolute
                // offset in pixels.
                if (verticalOffset == 0) {//完全展开状态
                    setToolbarAlpha(0);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    setToolbarAlpha(255);
                } else {
                    setToolbarAlpha(Math.abs(verticalOffset));
                }
            }
        });

        txt_one_purch_nums = (TextView) findViewById(R.id.txt_people);
        txt_purch_price = (TextView) findViewById(R.id.txt_money);
        txt_endtime = (TextView) findViewById(R.id.txt_endtime);
        txt_title = (TextView) findViewById(R.id.txt_spell_goods_name);
        txt_count = (TextView) findViewById(R.id.txt_spell_num);
        txt_shipping_fee = (TextView) findViewById(R.id.txt_postage);
        txt_supplier_name = (TextView) findViewById(R.id.spell_shop_name);
        txt_content_purching_product = (TextView) findViewById(R.id.spell_shop_num);
        txt_single_price = (TextView) findViewById(R.id.txt_discount);

        supplier_logo = (ImageView) findViewById(R.id.spell_shop_head);

        txt_several_people = (TextView) findViewById(R.id.txt_several_people);
        txt_to_more = (TextView) findViewById(R.id.txt_to_more);
        txt_to_more.setOnClickListener(this);

        txt_only_money = (TextView) findViewById(R.id.txt_only_money);
        txt_all_money = (TextView) findViewById(R.id.txt_all_money);

        txt_step_description = (TextView) findViewById(R.id.txt_step_description);
        txt_instructions = (TextView) findViewById(R.id.txt_instructions);
        recyclerView = (RecyclerView) findViewById(R.id.layout_recyclerView);
        // The adapter holds this list by reference, so the detail callback adds groups to it and
        // then calls notifyDataSetChanged to redraw the rows.
        purchingListBeanArrayList = new ArrayList<>();
        detailsPurchingListAdapter = new DetailsPurchingListAdapter(this, purchingListBeanArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(detailsPurchingListAdapter);
        // Nested scrolling is turned off, so the list scrolls along with its parent instead of on
        // its own.
        recyclerView.setNestedScrollingEnabled(false);
        detailsPurchingListAdapter.setMyOnClickListener(new DetailsPurchingListAdapter.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                // Opens another copy of this screen for the same boutique, with the tapped group's
                // id. The position indexes the full response list, and the inline list holds that
                // list's first items in the same order, so both positions refer to the same group.
                Intent intent = new Intent(PurchingActivity.this, PurchingActivity.class);
                intent.putExtra("id", spellDetailsBean.getInfo().getBoutique().getId());
                intent.putExtra("purching_id", spellDetailsBean.getInfo().getPurching_list().get(position).getId());
                startActivity(intent);
            }
        });
        // Section wrapping the open-group list. The detail callback hides it when the response has
        // no purching_list.
        layout_many_people = (RelativeLayout) findViewById(R.id.layout_many_people);
        layout_single_purchase = (RelativeLayout) findViewById(R.id.layout_single_purchase);
        layout_contact_merchant = (RelativeLayout) findViewById(R.id.layout_contact_merchant);
        layout_all_purchase = (RelativeLayout) findViewById(R.id.layout_all_purchase);

        layout_number_steps_top = (LinearLayout) findViewById(R.id.layout_number_steps_top);
        layout_number_steps_bottom = (LinearLayout) findViewById(R.id.layout_number_steps_bottom);

        customHorizontalProgresWithNum = (ProgressBar) findViewById(R.id.progress_view_purching);
        txt_purch_nums = (TextView) findViewById(R.id.txt_purch_nums);
        txt_purch_snums = (TextView) findViewById(R.id.txt_purch_snums);

        layout_shop = (RelativeLayout) findViewById(R.id.layout_shop);
        layout_single_purchase.setOnClickListener(this);
        layout_all_purchase.setOnClickListener(this);
        layout_shop.setOnClickListener(this);
        layout_contact_merchant.setOnClickListener(this);


        txt_people_one = (TextView) findViewById(R.id.txt_people_one);
        txt_people_two = (TextView) findViewById(R.id.txt_people_two);
        txt_people_three = (TextView) findViewById(R.id.txt_people_three);
        txt_people_four = (TextView) findViewById(R.id.txt_people_four);
        txt_people_five = (TextView) findViewById(R.id.txt_people_five);

        // The request is sent only after every view and the adapter are bound, because its
        // callback writes to all of them.
        purchDetailData();


    }

    //詳情数据
    private void purchDetailData() {
        // Both request parameters come straight from the intent extras, and a missing extra is
        // sent as null.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("id"));
        params.put("purching_id", getIntent().getStringExtra("purching_id"));
        // Holds the photo paths for the banner. It stays empty when the result is not "success" or
        // there are no photos.
        final ArrayList<String> imgesUrl = new ArrayList<>();
        // OkGo sends the POST asynchronously and calls back on the main thread. The tag ties the
        // request to this activity instance.
        OkGo.post("http://pt.shop.example/PurchingDetail")
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // The whole reply is parsed into the shared field, so onClick and the
                        // popups read this same object later.
                        spellDetailsBean = gson.fromJson(s, SpellDetailsBean.class);
                        //轮播图
                        if (spellDetailsBean.getResult().equals("success")) {
                            // Photo paths are collected only when the result string equals
                            // "success" and a photo list is present.
                            if (spellDetailsBean.getInfo().getBoutique().getPhoto() != null)
                                for (int i = 0; i < spellDetailsBean.getInfo().getBoutique().getPhoto().size(); i++) {
                                    String url = spellDetailsBean.getInfo().getBoutique().getPhoto().get(i).getPic_path();
                                    imgesUrl.add(url);
                                }
                        }
                        // The banner is set up before the guard below, so it is set up even for a
                        // failed result, with no pages.
                        initBanner(imgesUrl);
                        // Everything after this point reads the boutique, so a result other than
                        // "success" or a missing info or boutique stops here. The progress bar,
                        // prices and countdown are then left as inflated.
                        if (!"success".equals(spellDetailsBean.getResult()) || spellDetailsBean.getInfo() == null || spellDetailsBean.getInfo().getBoutique() == null) {
                            return;
                        }
                        txt_purch_nums.setText(spellDetailsBean.getInfo().getBoutique().getPurch_nums());
                        txt_purch_snums.setText("/" + spellDetailsBean.getInfo().getBoutique().getPurch_snums());
                        //进度条
                        Integer group_num = Integer.parseInt(spellDetailsBean.getInfo().getBoutique().getPurch_nums());
                        // The joined count and the target count both arrive as strings and are
                        // parsed as ints. They feed the percentage below.
                        Integer nums = (Integer.parseInt(spellDetailsBean.getInfo().getBoutique().getPurch_snums()));
                        customHorizontalProgresWithNum.setMax(100);
                        // Percentage with integer division and a floor of 1, so a group that has
                        // started always shows a sliver. For example, 3 of 8 gives 300 / 8 = 37,
                        // while 1 of 300 gives 0, which is raised to 1.
                        customHorizontalProgresWithNum.setProgress((group_num * 100 / nums) < 1 ? 1 : group_num * 100 / nums);

                        // purch_type "1" hides the tier description and both tier rows. "2" shows
                        // the tiers, and "4" switches to deposit wording. Any other type leaves
                        // the layout as inflated.
                        if (spellDetailsBean.getInfo().getBoutique().getPurch_type().equals("1")) {
                            txt_step_description.setVisibility(View.GONE);
                            layout_number_steps_top.setVisibility(View.GONE);
                            layout_number_steps_bottom.setVisibility(View.GONE);
                        } else if (spellDetailsBean.getInfo().getBoutique().getPurch_type().equals("2")) {
                            txt_step_description.setVisibility(View.VISIBLE);
                            layout_number_steps_top.setVisibility(View.VISIBLE);
                            layout_number_steps_bottom.setVisibility(View.VISIBLE);
                            for (int i = 0; i < spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().size(); i++) {
                                // Tiers are concatenated in response order. Two tiers (2 people,
                                // 50) and (5 people, 40) give "满2人单价50元; 满5人单价40元; ".
                                txt_price_arr = txt_price_arr + "满" + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(i).getLevel_num() + "人单价" + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(i).getLevel_price() + "元; ";
                            }
                            txt_step_description.setText(txt_price_arr);
                            // Up to five tier labels are spread across five fixed slots, "¥
                            // price/N人" each. INVISIBLE keeps a slot's width so the filled ones
                            // stay in place. One tier uses slot one; two use one and four; three
                            // use one, four and five; four fill one to four; five fill every slot.
                            if (spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().size() == 1) {
                                txt_people_one.setVisibility(View.VISIBLE);
                                txt_people_two.setVisibility(View.INVISIBLE);
                                txt_people_three.setVisibility(View.INVISIBLE);
                                txt_people_four.setVisibility(View.GONE);
                                txt_people_five.setVisibility(View.GONE);
                                txt_people_one.setText("¥ " + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(0).getLevel_price() + "/" + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(0).getLevel_num() + "人");
                            } else if (spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().size() == 2) {
                                txt_people_one.setVisibility(View.VISIBLE);
                                txt_people_two.setVisibility(View.INVISIBLE);
                                txt_people_three.setVisibility(View.INVISIBLE);
                                txt_people_four.setVisibility(View.VISIBLE);
                                txt_people_five.setVisibility(View.INVISIBLE);
                                txt_people_one.setText("¥ " + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(0).getLevel_price() + "/" + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(0).getLevel_num() + "人");
                                txt_people_four.setText("¥ " + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(1).getLevel_price() + "/" + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(1).getLevel_num() + "人");
                            } else if (spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().size() == 3) {
                                txt_people_one.setVisibility(View.VISIBLE);
                                txt_people_two.setVisibility(View.GONE);
                                txt_people_three.setVisibility(View.INVISIBLE);
                                txt_people_four.setVisibility(View.VISIBLE);
                                txt_people_five.setVisibility(View.VISIBLE);
                                txt_people_one.setText("¥ " + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(0).getLevel_price() + "/" + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(0).getLevel_num() + "人");
                                txt_people_four.setText("¥ " + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(1).getLevel_price() + "/" + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(1).getLevel_num() + "人");
                                txt_people_five.setText("¥ " + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(2).getLevel_price() + "/" + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(2).getLevel_num() + "人");
                            } else if (spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().size() == 4) {
                                txt_people_one.setVisibility(View.VISIBLE);
                                txt_people_two.setVisibility(View.VISIBLE);
                                txt_people_three.setVisibility(View.VISIBLE);
                                txt_people_four.setVisibility(View.VISIBLE);
                                txt_people_five.setVisibility(View.INVISIBLE);
                                txt_people_one.setText("¥ " + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(0).getLevel_price() + "/" + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(0).getLevel_num() + "人");
                                txt_people_two.setText("¥ " + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(1).getLevel_price() + "/" + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(1).getLevel_num() + "人");
                                txt_people_three.setText("¥ " + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(2).getLevel_price() + "/" + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(2).getLevel_num() + "人");
                                txt_people_four.setText("¥ " + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(3).getLevel_price() + "/" + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(3).getLevel_num() + "人");
                            } else if (spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().size() == 5) {
                                txt_people_one.setVisibility(View.VISIBLE);
                                txt_people_two.setVisibility(View.VISIBLE);
                                txt_people_three.setVisibility(View.VISIBLE);
                                txt_people_four.setVisibility(View.VISIBLE);
                                txt_people_five.setVisibility(View.VISIBLE);
                                txt_people_one.setText("¥ " + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(0).getLevel_price() + "/" + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(0).getLevel_num() + "人");
                                txt_people_two.setText("¥ " + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(1).getLevel_price() + "/" + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(1).getLevel_num() + "人");
                                txt_people_three.setText("¥ " + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(2).getLevel_price() + "/" + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(2).getLevel_num() + "人");
                                txt_people_four.setText("¥ " + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(3).getLevel_price() + "/" + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(3).getLevel_num() + "人");
                                txt_people_five.setText("¥ " + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(4).getLevel_price() + "/" + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(4).getLevel_num() + "人");
                            }
                        }else if(spellDetailsBean.getInfo().getBoutique().getPurch_type().equals("4")){
                            deposit = "定金¥";
                            txt_only_money.setVisibility(View.GONE);
                            txt_instructions.setText("购买须知");
                        }

                        // endtime is treated as epoch seconds. The current time is converted from
                        // milliseconds to seconds, so the difference is the number of seconds
                        // still to run. The first tick fires one second later.
                        leftTime = Long.valueOf(spellDetailsBean.getInfo().getBoutique().getEndtime()) - (System.currentTimeMillis() / 1000);
                        handler.postDelayed(update_thread, 1000);//每1000ms执行一次
                        txt_one_purch_nums.setText(spellDetailsBean.getInfo().getBoutique().getOne_purch_nums() + "人团");
                        // Types "1" and "4" show the flat purch_price, while other types show the
                        // first tier's price. Each is prefixed with deposit, which is "定金¥" only
                        // for type "4".
                        txt_purch_price.setText((spellDetailsBean.getInfo().getBoutique().getPurch_type().equals("1") || spellDetailsBean.getInfo().getBoutique().getPurch_type().equals("4")) ? deposit + spellDetailsBean.getInfo().getBoutique().getPurch_price() : deposit + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(0).getLevel_price());
                        txt_title.setText(spellDetailsBean.getInfo().getBoutique().getTitle());
                        txt_count.setText("已拼" + spellDetailsBean.getInfo().getBoutique().getCount() + "件");
                        txt_shipping_fee.setText("邮费   ¥" + spellDetailsBean.getInfo().getBoutique().getShipping_fee());
                        txt_supplier_name.setText(spellDetailsBean.getInfo().getBoutique().getSupplier_name());
                        txt_content_purching_product.setText(spellDetailsBean.getInfo().getBoutique().getContent_purching_product() + "件商品在售卖");
                        txt_single_price.setText("¥" + spellDetailsBean.getInfo().getBoutique().getSingle_price());
                        txt_only_money.setText("¥" + spellDetailsBean.getInfo().getBoutique().getSingle_price());
                        // Uses the same choice as the headline price, but always with a plain "¥"
                        // prefix instead of the deposit wording.
                        txt_all_money.setText((spellDetailsBean.getInfo().getBoutique().getPurch_type().equals("1") || spellDetailsBean.getInfo().getBoutique().getPurch_type().equals("4")) ? "¥" + spellDetailsBean.getInfo().getBoutique().getPurch_price() : "¥" + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(0).getLevel_price());
                        // A failure to load the supplier logo is only logged, so the rest of the
                        // page is still filled in.
                        try {
                            imageLoader.load(supplier_logo, spellDetailsBean.getInfo().getBoutique().getSupplier_logo(), null, 0, new Transformation[]{new GlideRoundTransUtils(PurchingActivity.this, 10)});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The header counts every open group, even though the inline list below
                        // stops at four.
                        if (spellDetailsBean.getInfo().getPurching_list() != null) {
                            txt_several_people.setText(spellDetailsBean.getInfo().getPurching_list().size() + "个团正在拼");
                            //最多展示4个团
                            if (spellDetailsBean.getInfo().getPurching_list().size() > 4) {
                                // Copies only the first four groups; the full list stays in
                                // spellDetailsBean for showRecyMore.
                                for (int i = 0; i < 4; i++) {
                                    purchingListBeanArrayList.add(spellDetailsBean.getInfo().getPurching_list().get(i));
                                }
                            } else {
                                purchingListBeanArrayList.addAll(spellDetailsBean.getInfo().getPurching_list());
                            }
                            detailsPurchingListAdapter.notifyDataSetChanged();
                        } else {
                            // With no purching_list, the whole open-group section is removed from
                            // the layout.
                            layout_many_people.setVisibility(View.GONE);
                        }

                        //富文本
                        WebView show = (WebView) findViewById(R.id.show);
                        // The description is loaded as an HTML string with a null base URL and
                        // UTF-8 encoding. Scroll bars are turned off for it.
                        show.setHorizontalScrollBarEnabled(false);//滚动条水平不显示
                        show.setVerticalScrollBarEnabled(false);//滚动条垂直不显示
                        show.loadDataWithBaseURL(null, spellDetailsBean.getInfo().getBoutique().getContent() + "", "text/html", "utf-8", null);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The views keep their inflated content.
                        super.onError(call, response, e);
                        // Any network or server failure shows the same short retry toast.
                        Toast.makeText(PurchingActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                });
    }

    //輪播图
    private void initBanner(List<String> imgUrls) {
        // Sets up the banner to loop through the given image URLs and turn pages on its own. An
        // empty list still sets up the banner, just with no pages.
        banner_goods_img = (ConvenientBanner) findViewById(R.id.banner_spell_group);
        //指示器图片
        banner_goods_img.setPageIndicator(new int[]{R.drawable.index_white, R.drawable.index_red});
        //图片指示器位置
        banner_goods_img.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner_goods_img.setCanLoop(true);
        // Pages turn automatically every 4000 ms.
        banner_goods_img.startTurning(4000);
        //图片加载资源  网络图片
        banner_goods_img.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new HomeNetworkImageHolderView();
                    }
                }, imgUrls);
    }

    /*
    根据滑动状态，动态改变toolbar以及下面view的透明度
     */
    public void setToolbarAlpha(int param) {
        // Maps the collapse offset to alpha values. The toolbar background fades in at offset /
        // 1.5, while the round back and share buttons fade out at 255 - offset. For example, an
        // offset of 90 gives the toolbar alpha 60 and the buttons alpha 165.
        Log.d("SpellDetailsActivity", "参数" + param);
        // Offsets up to 382 still give a valid alpha below 256. mutate() gives this background its
        // own drawable state, so the alpha change is not shared with other users of the same
        // resource.
        if (param / 1.5 <= 255) {
            //toolbar背景色透明度调整
            toolbar.getBackground().mutate().setAlpha((int) (param / 1.5));
            // Full collapse arrives as exactly 255, which would give only 170 through the
            // division, so the toolbar is forced fully opaque.
            if (param == 255) {//完全折叠
                toolbar.getBackground().mutate().setAlpha(255);
            }
        }
        // The buttons are adjusted only for offsets up to 255, and at full collapse they are made
        // fully transparent. Larger offsets leave them at their last alpha.
        if (param <= 255) {
            //两个圆形按钮背景色透明度调整
            layout_back.getBackground().mutate().setAlpha(255 - param);
            layout_share.getBackground().mutate().setAlpha(255 - param);
            if (param == 255) {//完全折叠
                layout_back.getBackground().mutate().setAlpha(0);
                layout_share.getBackground().mutate().setAlpha(0);
            }

        }
    }


    @Override
    public void initData() {

    }

    /**
     * Quantity chosen in the buy popup. It starts at 1 and is a field, not reset when a popup
     * opens, so the last count carries over between openings and between the single and group
     * modes.
     */
    int goods_num = 1;

    @Override
    public void onClick(View v) {
        // Until the detail call has stored a boutique, every click except back is ignored. Each
        // other branch reads spellDetailsBean.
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
            case R.id.layout_shop://商家卖货
                Intent intent = new Intent(this, SpellGroupShopActivity.class);
                intent.putExtra("supplier_id", spellDetailsBean.getInfo().getBoutique().getSupplier_id());
                startActivity(intent);
                break;
            case R.id.layout_contact_merchant:
                // Shows the supplier's phone number in a dialog, and calls it only after the user
                // confirms and the call permission is held.
                call_telephone("联系商家: ", spellDetailsBean.getInfo().getBoutique().getSupplier_phone());
                break;
            case R.id.layout_single_purchase:
                // For deposit offers, the single-purchase button opens the purchase notes as HTML
                // in a web page screen instead of the buy popup.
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
                // "all" selects the group price and order type "2" in showPopRed; "single" selects
                // the single price and type "1".
                showPopRed("all");
                break;
            default:
                break;
        }
    }

    //    查看更多参团
    private void showRecyMore() {
        //获取屏幕宽高
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The popup is sized from the default display: full screen width and half its height,
        // anchored to the bottom of the window.
        Display display = wm.getDefaultDisplay();
        //设置contentView
        View view = LayoutInflater.from(this).inflate(R.layout.pop_more_people, null);
        popMore = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(display.getWidth(), display.getHeight() * 1 / 2)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .enableOutsideTouchableDissmiss(true)//是否PopWindow 以外触摸dissmiss
                .create()
                .showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        TextView pop_title = (TextView) view.findViewById(R.id.pop_title_name);
        // Lists every open group in the popup, unlike the inline list, which stops at four.
        pop_title.setText(spellDetailsBean.getInfo().getPurching_list().size() + "个团正在拼");
        ImageView pop_back = (ImageView) view.findViewById(R.id.pop_back);
        pop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popMore != null)
                    popMore.dissmiss();
            }
        });
        RecyclerView pop_recycler = (RecyclerView) view.findViewById(R.id.pop_recycler);
        // Gets a fresh list and adapter each time the popup opens, so rows from an earlier popup
        // are not reused.
        final ArrayList<SpellDetailsBean.InfoBean.PurchingListBean> listBeans = new ArrayList<>();
        DetailsPurchingListAdapter purchingListAdapter = new DetailsPurchingListAdapter(this, listBeans);
        pop_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        pop_recycler.setAdapter(purchingListAdapter);
        pop_recycler.setNestedScrollingEnabled(false);
        purchingListAdapter.setMyOnClickListener(new DetailsPurchingListAdapter.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                // Same navigation as the inline list: the position indexes the full purching_list,
                // which here matches the rows one to one.
                Intent intent = new Intent(PurchingActivity.this, PurchingActivity.class);
                intent.putExtra("id", spellDetailsBean.getInfo().getBoutique().getId());
                intent.putExtra("purching_id", spellDetailsBean.getInfo().getPurching_list().get(position).getId());
                startActivity(intent);
            }
        });
        listBeans.addAll(spellDetailsBean.getInfo().getPurching_list());
        purchingListAdapter.notifyDataSetChanged();

    }

    /**
     * Builds the bottom buy popup for buyState "single" or "all". That value decides the price
     * shown and the price and order type sent on to SpellSureOrderActivity.
     */
    private void showPopRed(final String buyState) {

        //获取屏幕宽高
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_spell_buy, null);
        // Opens the popup the same way as the group list: full width, half the display height, a
        // dimmed background, and it closes on an outside touch.
        buyWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(display.getWidth(), display.getHeight() * 1 / 2)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .enableOutsideTouchableDissmiss(true)// 是否PopWindow 以外触摸dissmiss
                .create()
                .showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        ImageView pop_head = (ImageView) contentView.findViewById(R.id.pop_head);
        ImageView pop_back = (ImageView) contentView.findViewById(R.id.pop_back);
        ImageView pop_add = (ImageView) contentView.findViewById(R.id.pop_add);
        ImageView pop_sub = (ImageView) contentView.findViewById(R.id.pop_sub);
        TextView pop_name = (TextView) contentView.findViewById(R.id.pop_name);
        final TextView pop_goods_num = (TextView) contentView.findViewById(R.id.pop_goods_num);
        TextView pop_money = (TextView) contentView.findViewById(R.id.pop_money);
        TextView pop_num = (TextView) contentView.findViewById(R.id.pop_num);
        TextView txt_ok_buy = (TextView) contentView.findViewById(R.id.txt_ok_buy);

        // The extra txt_pin label is shown only for deposit offers, and is otherwise left as
        // inflated.
        if(spellDetailsBean.getInfo().getBoutique().getPurch_type().equals("4")){
            TextView txt_pin = (TextView) contentView.findViewById(R.id.txt_pin);
            txt_pin.setVisibility(View.VISIBLE);
        }


        pop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buyWindow != null)
                    buyWindow.dissmiss();
            }
        });


        try {
            // A failure to load the purchase image is only logged, and the popup still opens.
            imageLoader.load(pop_head, spellDetailsBean.getInfo().getBoutique().getPhoto_buy(), null, 0, new Transformation[]{new GlideRoundTransUtils(this, 10)});
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        pop_name.setText(spellDetailsBean.getInfo().getBoutique().getTitle());
        // Group mode shows the deposit-prefixed flat or first-tier price, the same choice as the
        // page header. Single mode shows single_price with no prefix.
        pop_money.setText(buyState.equals("all") ? (spellDetailsBean.getInfo().getBoutique().getPurch_type().equals("1") || spellDetailsBean.getInfo().getBoutique().getPurch_type().equals("4")) ? deposit + spellDetailsBean.getInfo().getBoutique().getPurch_price() : deposit + spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(0).getLevel_price() : spellDetailsBean.getInfo().getBoutique().getSingle_price());
        pop_num.setText("(最多购买" + spellDetailsBean.getInfo().getBoutique().getAlone_number() + "个)");
        // Shows the quantity carried over from earlier, not necessarily 1.
        pop_goods_num.setText(goods_num + "");
        pop_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The count grows only while the next count does not pass alone_number; otherwise
                // the limit is shown in a toast. Both values are passed to Arith as strings.
                if (!Arith.greaterThan((goods_num + 1) + "", spellDetailsBean.getInfo().getBoutique().getAlone_number())) {
                    goods_num = goods_num + 1;
                    pop_goods_num.setText(goods_num + "");
                } else {
                    Toast.makeText(PurchingActivity.this, "最多购买" + spellDetailsBean.getInfo().getBoutique().getAlone_number() + "个", Toast.LENGTH_SHORT).show();
                }

            }
        });
        pop_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Decreasing passes goods_num - 1 and "0" to Arith.greaterThan. When the check
                // fails, the count stays and a toast says it cannot go below one.
                if (Arith.greaterThan((goods_num - 1) + "", "0")) {
                    goods_num = goods_num - 1;
                    pop_goods_num.setText(goods_num + "");
                } else {
                    Toast.makeText(PurchingActivity.this, "不可以小于一个", Toast.LENGTH_SHORT).show();
                }


            }
        });

        txt_ok_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the order screen starts. The whole order context
                // then travels as intent extras.
                if (buyWindow != null)
                    buyWindow.dissmiss();
                Intent intent = new Intent(PurchingActivity.this, SpellSureOrderActivity.class);
                intent.putExtra("title", spellDetailsBean.getInfo().getBoutique().getTitle());
                // Only the first photo's path is passed on, or an empty path when there are no
                // photos.
                intent.putExtra("pic_path", spellDetailsBean.getInfo().getBoutique().getPhoto() != null && !spellDetailsBean.getInfo().getBoutique().getPhoto().isEmpty() ? spellDetailsBean.getInfo().getBoutique().getPhoto().get(0).getPic_path() : "");

                intent.putExtra("supplier_name", spellDetailsBean.getInfo().getBoutique().getSupplier_name());
                intent.putExtra("logo", spellDetailsBean.getInfo().getBoutique().getSupplier_logo());
                intent.putExtra("goods_num", goods_num + "");
                intent.putExtra("shipping_fee", spellDetailsBean.getInfo().getBoutique().getShipping_fee());
                intent.putExtra("is_upstairs", spellDetailsBean.getInfo().getBoutique().getIs_upstairs());
                intent.putExtra("upstairs_fee", spellDetailsBean.getInfo().getBoutique().getUpstairs_fee());
                intent.putExtra("supplier_id", spellDetailsBean.getInfo().getBoutique().getSupplier_id());
                intent.putExtra("purch_id", spellDetailsBean.getInfo().getBoutique().getId());
                intent.putExtra("product_id", spellDetailsBean.getInfo().getBoutique().getProduct_id());
                // The group id is forwarded exactly as this screen received it, which may be null.
                intent.putExtra("purching_id", getIntent().getStringExtra("purching_id"));

                // Tells the order screen which mode was chosen: "2" for a group purchase, "1" for
                // a single purchase.
                intent.putExtra("type", buyState.equals("all") ? "2" : "1");
                // Same price choice as pop_money but without any prefix: group mode sends the flat
                // or first-tier price, and single mode sends single_price.
                intent.putExtra("goods_money", buyState.equals("all") ? (spellDetailsBean.getInfo().getBoutique().getPurch_type().equals("1") || spellDetailsBean.getInfo().getBoutique().getPurch_type().equals("4")) ? spellDetailsBean.getInfo().getBoutique().getPurch_price() : spellDetailsBean.getInfo().getBoutique().getPurch_price_arr().get(0).getLevel_price() : spellDetailsBean.getInfo().getBoutique().getSingle_price());


                startActivity(intent);
            }
        });
    }

    //联系商家
    private void call_telephone(String context, final String number) {
        // Confirming the dialog either dials the number or asks for the call permission.
        // Cancelling does nothing.
        new BaseAlertDialog(this).builder().setTitle(context).setMsg(number).setSureButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(PurchingActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // If the user has refused before and a rationale is due, a toast asks for the
                    // permission and the app's settings page is opened. Otherwise the system
                    // permission request is shown with request code
                    // MY_PERMISSIONS_REQUEST_CALL_PHONE. Neither path places the call on this tap.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(PurchingActivity.this, Manifest.permission.CALL_PHONE)) {
                        Toast.makeText(PurchingActivity.this, "请授权！", Toast.LENGTH_LONG).show();
                        // 如果之前拒绝过，这调用应用程序信息界面
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", PurchingActivity.this.getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        // 请求权限
                        ActivityCompat.requestPermissions(PurchingActivity.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }

                } else {
                    // With the permission held, ACTION_CALL dials the "tel:" URI at once, without
                    // the dialer's own confirmation.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + number));
                    startActivity(intent);
                }
            }
        }).setCancelButton("取消", null).show();
    }

    /**
     * Request code passed to requestPermissions, which the framework hands back with the
     * permission result.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
}
