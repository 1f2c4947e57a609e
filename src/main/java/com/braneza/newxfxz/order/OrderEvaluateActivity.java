/*
 * Lets a user rate an order's shop and pick tag labels for its rider and shop, then posts the
 * evaluation. onCreate reads the order id from the intent, and each onResume fetches the
 * evaluation categories; when the response parses, initView fills the rider radio buttons, the
 * rider and shop tag grids and the rating bar. Tag checks are stored on the bean items themselves,
 * and every rating, tag or radio change runs checkSubmitStatus, which enables or disables the
 * submit button through canSubmit. submit joins the checked ids into comma lists and posts them
 * with the rating, while Back opens a confirmation popup instead of closing at once.
 */
package com.braneza.newxfxz.order;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.util.CNToast;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.BaseActivity;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.order.bean.OrderEvaluateBean;
import com.braneza.newxfxz.order.bean.OrderEvaluateSuccessBean;
import com.braneza.newxfxz.utils.CustomPopWindow;
import com.braneza.newxfxz.utils.DialogHelper;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.databinding.ActivityOrderEvaluateBinding;
import com.braneza.xfxz.utils.GlideRoundTransUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.xingliuhua.xlhratingbar.XLHRatingBar;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * initView, checkSubmitStatus and submit read mOrderEvaluateBean and the adapters directly, so
 * they must only run after a load in onResume has parsed a response.
 */
public class OrderEvaluateActivity extends BaseActivity {
    private ActivityOrderEvaluateBinding binding;
    /**
     * Intent extra key under which callers pass the order id that onCreate reads.
     */
    public static String ORDER_ID = "order_id";
    private String order_id;
    private OrderEvaluateBean mOrderEvaluateBean;
    private RiderAdapter riderAdapter;
    private ShopAdapter shopAdapter;
    /**
     * Category id of the rider category whose tag list is shown, or "" when none has been picked.
     * submit sends it as category_rider_id, and initView resets it to "" on each reload.
     */
    private String radioSelected = "";
    /**
     * Back-confirmation popup, kept so that opening it again first dismisses the previous one.
     */
    private CustomPopWindow userPacketWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_evaluate);

        binding.baseToolbar.titleText.setText("评价");
        binding.baseToolbar.leftBtn.setVisibility(View.VISIBLE);

        // Created here because onCreate runs before onResume, whose load calls initView, which
        // uses it for the shop logo.
        imageLoader = new ImageLoader(this);

        // Read once. Both the load and the submit requests send it unchanged.
        order_id = getIntent().getStringExtra(ORDER_ID);


    }

    /**
     * Set in onCreate. initView uses it only to load the shop logo.
     */
    private ImageLoader imageLoader;

    /**
     * Called after every successful load, so it runs again on each resume. It rebuilds the
     * adapters from the freshly parsed beans, which means tag checks made before a reload are
     * dropped, while the rating bar keeps its value.
     */
    private void initView() {
        // Shows time_str followed by song_time in parentheses.
        binding.riderTime.setText(mOrderEvaluateBean.getInfo().getRider_message().getTime_str() + "(" + mOrderEvaluateBean.getInfo().getRider_message().getSong_time() + ")");
        // Each of the three rider buttons is labelled with its category as "label(count人)". A
        // button with no matching category is hidden, so with two categories only the first two
        // buttons stay visible.
        if (mOrderEvaluateBean.getInfo().getRider_category().size() > 0) {
            binding.riderRadioBtn1.setText(mOrderEvaluateBean.getInfo().getRider_category().get(0).getLabel_val() + "(" + mOrderEvaluateBean.getInfo().getRider_category().get(0).getEvaluation_count() + "人)");
            // The grid layout manager is attached only here, when at least one rider category
            // exists.
            binding.riderMultiChoose.setLayoutManager(new GridLayoutManager(mContext, 3));
            riderAdapter = new RiderAdapter(mContext, mOrderEvaluateBean.getInfo().getRider_category().get(0).getSubset_arr());
            binding.riderMultiChoose.setAdapter(riderAdapter);
            riderAdapter.notifyDataSetChanged();

        } else {
            binding.riderRadioBtn1.setVisibility(View.GONE);
        }
        if (mOrderEvaluateBean.getInfo().getRider_category().size() > 1) {
            binding.riderRadioBtn2.setText(mOrderEvaluateBean.getInfo().getRider_category().get(1).getLabel_val() + "(" + mOrderEvaluateBean.getInfo().getRider_category().get(1).getEvaluation_count() + "人)");
            // Each present category replaces riderAdapter, so after the three checks the adapter
            // holds the last present category's list. With three categories it holds the third,
            // even though no button is checked yet.
            riderAdapter = new RiderAdapter(mContext, mOrderEvaluateBean.getInfo().getRider_category().get(1).getSubset_arr());
            binding.riderMultiChoose.setAdapter(riderAdapter);
            riderAdapter.notifyDataSetChanged();

        } else {
            binding.riderRadioBtn2.setVisibility(View.GONE);

        }
        if (mOrderEvaluateBean.getInfo().getRider_category().size() > 2) {
            binding.riderRadioBtn3.setText(mOrderEvaluateBean.getInfo().getRider_category().get(2).getLabel_val() + "(" + mOrderEvaluateBean.getInfo().getRider_category().get(2).getEvaluation_count() + "人)");
            riderAdapter = new RiderAdapter(mContext, mOrderEvaluateBean.getInfo().getRider_category().get(2).getSubset_arr());
            binding.riderMultiChoose.setAdapter(riderAdapter);
            riderAdapter.notifyDataSetChanged();

        } else {
            binding.riderRadioBtn3.setVisibility(View.GONE);

        }
        // The rider tag grid stays hidden until a radio button is checked and the listener below
        // shows it.
        binding.riderMultiChoose.setVisibility(View.GONE);

        binding.shopName.setText(mOrderEvaluateBean.getInfo().getSupplier_message().getSupplier_name());
        imageLoader.load(binding.shopImage, mOrderEvaluateBean.getInfo().getSupplier_message().getSupplier_logo(), ImageView.ScaleType.FIT_CENTER, 0,new GlideRoundTransUtils(mContext,10));
        binding.shopMultiChoose.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Shop tags form one flat list in a three-column grid, unlike the rider tags, which are
        // split by category.
        shopAdapter = new ShopAdapter(mContext, mOrderEvaluateBean.getInfo().getSupplier_category());
        binding.shopMultiChoose.setAdapter(shopAdapter);
        shopAdapter.notifyDataSetChanged();
        // Any change to the shop star rating re-checks whether submit may be enabled, since a
        // rating above 0 is one of its conditions.
        binding.shopXlhratingbar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(float RatingCount, int changePosition) {
                checkSubmitStatus();
            }
        });

        // When a radio button is checked, the grid is swapped to that category's tag list and the
        // category id is stored in radioSelected. This runs on clearCheck and check as well,
        // including the programmatic calls at the end of initView.
        binding.riderRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (binding.riderRadioBtn1.isChecked()) {
                    // The != test compares String references, so the grid is rebuilt unless
                    // radioSelected is the very same object as this category's id. Resetting
                    // radioSelected to "" at the end of initView makes the first pass after a
                    // reload rebuild it.
                    if (radioSelected != mOrderEvaluateBean.getInfo().getRider_category().get(0).getCategory_id()) {
                        binding.riderMultiChoose.setVisibility(View.VISIBLE);

                        // A new adapter over the same bean list keeps earlier tag checks, because
                        // isChecked lives on the beans. Switching from category 1 to 2 and back
                        // therefore shows category 1's previous picks again.
                        riderAdapter = new RiderAdapter(mContext, mOrderEvaluateBean.getInfo().getRider_category().get(0).getSubset_arr());
                        binding.riderMultiChoose.setAdapter(riderAdapter);
                        riderAdapter.notifyDataSetChanged();
                        radioSelected = mOrderEvaluateBean.getInfo().getRider_category().get(0).getCategory_id();
                    }
                } else if (binding.riderRadioBtn2.isChecked()) {
                    if (radioSelected != mOrderEvaluateBean.getInfo().getRider_category().get(1).getCategory_id()) {
                        binding.riderMultiChoose.setVisibility(View.VISIBLE);

                        riderAdapter = new RiderAdapter(mContext, mOrderEvaluateBean.getInfo().getRider_category().get(1).getSubset_arr());
                        binding.riderMultiChoose.setAdapter(riderAdapter);
                        riderAdapter.notifyDataSetChanged();
                        radioSelected = mOrderEvaluateBean.getInfo().getRider_category().get(1).getCategory_id();
                    }
                } else if (binding.riderRadioBtn3.isChecked()) {
                    if (radioSelected != mOrderEvaluateBean.getInfo().getRider_category().get(2).getCategory_id()) {
                        binding.riderMultiChoose.setVisibility(View.VISIBLE);

                        riderAdapter = new RiderAdapter(mContext, mOrderEvaluateBean.getInfo().getRider_category().get(2).getSubset_arr());
                        binding.riderMultiChoose.setAdapter(riderAdapter);
                        riderAdapter.notifyDataSetChanged();
                        radioSelected = mOrderEvaluateBean.getInfo().getRider_category().get(2).getCategory_id();
                    }
                }
                // Runs even when no button is checked, as happens during clearCheck, so the submit
                // button is disabled in that case.
                checkSubmitStatus();
            }

        });
        // A button checked before the reload keeps its state, so the grid and adapter are rebuilt for it.
        radioSelected = "";
        // Saves the checked id before clearCheck. If nothing was checked the id is -1, and
        // check(-1) leaves the group cleared.
        int checkedRiderId = binding.riderRadiogroup.getCheckedRadioButtonId();
        binding.riderRadiogroup.clearCheck();
        binding.riderRadiogroup.check(checkedRiderId);
    }

    /**
     * Enables submit only when all of these hold: the shop rating is above 0, one rider radio
     * button is checked, at least one item in the current rider list is checked, and at least one
     * shop item is checked. This is called from rating changes, item clicks and radio changes.
     */
    private void checkSubmitStatus() {
        //判断是否填写，决定是否能够提交
        if (binding.shopXlhratingbar.getRating() > 0) {
            // Only the current riderAdapter is inspected, so tags checked in a rider category that
            // is no longer shown do not count.
            if (binding.riderRadioBtn1.isChecked() || binding.riderRadioBtn2.isChecked() || binding.riderRadioBtn3.isChecked()) {
                String riderStr = "";
                // Builds a comma list of checked subset ids, though only whether it is empty
                // matters here. For example, checked ids 3 and 7 give "3,7", which has a length
                // above 0.
                for (int i = 0; i < riderAdapter.getmData().size(); i++) {
                    if (riderAdapter.getmData().get(i).isChecked()) {
                        if (riderStr.length() > 0) {
                            riderStr = riderStr + "," + riderAdapter.getmData().get(i).getCategory_subset_id();
                        } else {
                            riderStr = riderAdapter.getmData().get(i).getCategory_subset_id();
                        }
                    }
                }
                if (riderStr.length() > 0) {
                    //表明骑手选项已经有选择，继续判断商铺选项
                    String ShopStr = "";
                    // The same joining is done for the shop tags, using each item's category id.
                    for (int i = 0; i < shopAdapter.getmData().size(); i++) {
                        if (shopAdapter.getmData().get(i).isChecked()) {
                            if (ShopStr.length() > 0) {
                                ShopStr = ShopStr + "," + shopAdapter.getmData().get(i).getCategory_id();
                            } else {
                                ShopStr = shopAdapter.getmData().get(i).getCategory_id();

                            }
                        }
                    }
                    if (ShopStr.length() > 0) {
                        //能提交
                        canSubmit(true);
                    } else {
                        //不能提交
                        canSubmit(false);
                    }
                } else {
                    //不能提交
                    canSubmit(false);

                }

            }

            else {
                //  没有选择骑手的的选项

                canSubmit(false);

            }
        } else {
            canSubmit(false);
        }
    }

    /**
     * Besides toggling enabled, swaps the background drawable and text colour: white text on the
     * active background when submit is allowed, grey text on the disabled background when it is
     * not.
     */
    private void canSubmit(boolean can) {
        if (can) {
            binding.submitBtn.setEnabled(true);
            binding.submitBtn.setBackgroundResource(R.drawable.order_evaluate_submit_btn_background);
            binding.submitBtn.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            binding.submitBtn.setEnabled(false);
            binding.submitBtn.setBackgroundResource(R.drawable.order_evaluate_submit_can_not_use_btn_background);
            binding.submitBtn.setTextColor(Color.parseColor("#999999"));

        }
    }

    /**
     * Grid adapter for one rider category's tags. It keeps its own reference to the list it was
     * built with, so checkSubmitStatus and submit can read the items' checked flags through
     * getmData.
     */
    class RiderAdapter extends BaseQuickAdapter<OrderEvaluateBean.InfoBean.RiderCategoryBean.SubsetArrBean, BaseViewHolder> {
        List<OrderEvaluateBean.InfoBean.RiderCategoryBean.SubsetArrBean> mData;
        private Context mContext;
        public LayoutInflater inflater;

        public List<OrderEvaluateBean.InfoBean.RiderCategoryBean.SubsetArrBean> getmData() {
            return mData;
        }

        public void setmData(List<OrderEvaluateBean.InfoBean.RiderCategoryBean.SubsetArrBean> mData) {
            this.mData = mData;
        }

        /**
         * mData and the base adapter share the passed list, so flags set through the items are
         * seen by both.
         */
        public RiderAdapter(Context context, @Nullable List<OrderEvaluateBean.InfoBean.RiderCategoryBean.SubsetArrBean> data) {
            super(R.layout.order_evaluate_adapter_item, data);
            this.mData = data;
            mContext = context;
            inflater = (LayoutInflater) mContext.getApplicationContext()
                    .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        protected void convert(BaseViewHolder helper, OrderEvaluateBean.InfoBean.RiderCategoryBean.SubsetArrBean item) {

            // Shows the label in the str view and the evaluation count in the num view.
            helper.setText(R.id.str, item.getLabel_val())
                    .setText(R.id.num, item.getEvaluation_count());

            TextView str = helper.getView(R.id.str);
            // Styled from the item's stored flag, so a recycled or rebound row shows the right
            // state.
            styleTag(str, item.isChecked(), R.drawable.order_evalute_rider_background, "#ed5228");
            str.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A checked item turns grey and an unchecked one turns highlighted.
                    item.setChecked(!item.isChecked());
                    // Restyles the clicked view directly instead of notifying the adapter, then
                    // re-checks submit because at least one rider tag must be checked.
                    styleTag((TextView) v, item.isChecked(), R.drawable.order_evalute_rider_background, "#ed5228");

                    checkSubmitStatus();
                }
            });
        }


    }

    /** A tag shows checked in its category's background and colour, unchecked in grey. */
    private static void styleTag(TextView str, boolean checked, int checkedBackground, String checkedColor) {
        str.setBackgroundResource(checked ? checkedBackground : R.drawable.order_evalute_cannel_background);
        str.setTextColor(Color.parseColor(checked ? checkedColor : "#999999"));
    }

    /**
     * Same as RiderAdapter but for the shop tags, with the shop background and the orange checked
     * colour.
     */
    class ShopAdapter extends BaseQuickAdapter<OrderEvaluateBean.InfoBean.SupplierCategoryBean, BaseViewHolder> {
        List<OrderEvaluateBean.InfoBean.SupplierCategoryBean> mData;
        private Context mContext;
        public LayoutInflater inflater;

        public List<OrderEvaluateBean.InfoBean.SupplierCategoryBean> getmData() {
            return mData;
        }

        public void setmData(List<OrderEvaluateBean.InfoBean.SupplierCategoryBean> mData) {
            this.mData = mData;
        }

        public ShopAdapter(Context context, @Nullable List<OrderEvaluateBean.InfoBean.SupplierCategoryBean> data) {
            super(R.layout.order_evaluate_adapter_item, data);
            this.mData = data;
            mContext = context;
            inflater = (LayoutInflater) mContext.getApplicationContext()
                    .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        protected void convert(BaseViewHolder helper, OrderEvaluateBean.InfoBean.SupplierCategoryBean item) {
            helper.setText(R.id.str, item.getLabel_val())
                    .setText(R.id.num, item.getEvaluation_count());
            TextView str = helper.getView(R.id.str);
            // Restored from the stored flag on every bind, as for rider tags.
            styleTag(str, item.isChecked(), R.drawable.order_evalute_shop_background, "#ec7500");
            str.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the stored flag, restyles only this view, then re-checks whether
                    // submit may be enabled.
                    item.setChecked(!item.isChecked());
                    styleTag((TextView) v, item.isChecked(), R.drawable.order_evalute_shop_background, "#ec7500");
                    checkSubmitStatus();
                }
            });
        }


    }

    /**
     * Repeats checkSubmitStatus's joining to build the id lists that are sent. The loading dialog
     * is shown first and closed in both callbacks.
     */
    public void submit(View v) {
        //提交到服务器
        DialogHelper.getInstance().show(mContext, "请稍等...");
        String riderStr = "";
        // Reads only the shown rider category's items, matching radioSelected, which is sent
        // alongside as category_rider_id.
        for (int i = 0; i < riderAdapter.getmData().size(); i++) {
            if (riderAdapter.getmData().get(i).isChecked()) {
                if (riderStr.length() > 0) {
                    riderStr = riderStr + "," + riderAdapter.getmData().get(i).getCategory_subset_id();
                } else {
                    riderStr = riderAdapter.getmData().get(i).getCategory_subset_id();
                }
            }
        }
        String ShopStr = "";
        for (int i = 0; i < shopAdapter.getmData().size(); i++) {
            if (shopAdapter.getmData().get(i).isChecked()) {
                if (ShopStr.length() > 0) {
                    ShopStr = ShopStr + "," + shopAdapter.getmData().get(i).getCategory_id();
                } else {
                    ShopStr = shopAdapter.getmData().get(i).getCategory_id();

                }
            }
        }
        if (riderStr.length() > 0) {
            if (ShopStr.length() > 0) {

            }
        }
        {
            // Posts with act insertEvaluationCategory: the order id and sn, the user id saved
            // under "userid", the rider id with the chosen category and comma-joined subset ids,
            // and the supplier id with the star rating and comma-joined tag ids.
            OkGo.<String>post("https://www.shop.example/evaluationApi.php")//
                    .params("order_id", order_id)
                    .params("act", "insertEvaluationCategory")
                    .params("user_id", SpUtils.getStr("userid"))
                    .params("order_sn", mOrderEvaluateBean.getInfo().getOther_information().getOrder_sn())
                    .params("rider_id", mOrderEvaluateBean.getInfo().getOther_information().getRider_id())
                    .params("category_rider_id", radioSelected)
                    .params("category_rider_id_str", riderStr)
                    .params("supplier_id", mOrderEvaluateBean.getInfo().getOther_information().getSupplier_id())
                    .params("supplier_star_class", binding.shopXlhratingbar.getRating())
                    .params("category_supplier_id_str", ShopStr)

                    .tag(this)//
                    .cacheKey("cacheKey")          //和其他请求公用一个缓存
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            DialogHelper.getInstance().close();
                            //服务器数据的处理
                            Gson gson = new Gson();
                            try {
                                // The response message is toasted whatever it says, but the screen
                                // closes only when result equals "success". A parse failure shows
                                // the network-failure toast and keeps the screen open.
                                OrderEvaluateSuccessBean bean = gson.fromJson(s, OrderEvaluateSuccessBean.class);
                                CNToast.success(bean.getMsg());
                                if ("success".equals(bean.getResult())) {
                                    finish();//销毁此activity
                                }

                            } catch (Exception e) {

                                CNToast.success("数据请求失败，请检查网络");

                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // The dialog is closed before the toast so that it does not stay over
                            // the screen after a failed request.
                            DialogHelper.getInstance().close();

                            ToastUtils.show(mContext, "数据请求失败，请检查网络");
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        // Fetches the categories with act getEvaluationCategory on every resume, not just the
        // first, so returning to this screen reloads and rebuilds the views.
        super.onResume();
        {
            OkGo.<String>post("https://www.shop.example/evaluationApi.php")//
                    .params("order_id", order_id)
                    .params("act", "getEvaluationCategory")
                    .tag(this)//
                    .cacheKey("cacheKey")          //和其他请求公用一个缓存
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            //服务器数据的处理
                            Gson gson = new Gson();
                            // A parse exception is swallowed and leaves bean null, in which case
                            // the old data and views stay as they were.
                            OrderEvaluateBean bean = null;
                            try {
                                bean = gson.fromJson(s, OrderEvaluateBean.class);
                            } catch (Exception e) {
                            }
                            if (bean != null) {
                                mOrderEvaluateBean = bean;
                                initView();
                            }


                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // A failed load only shows a toast. mOrderEvaluateBean keeps its last
                            // value, which stays null if no load has succeeded yet.
                            ToastUtils.show(mContext, "数据加载失败，请稍后再试");
                        }
                    });
        }
    }

    /**
     * Shows a centred confirmation popup with up to three text lines. Empty or null strings hide
     * their line, so onBackPressed's call shows only the first line.
     */
    private void showbackPop(String content1, String content2, String content3) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.popwindow_delete_red_in_confirm_order, null);
        if (userPacketWindow != null) {
            userPacketWindow.dissmiss();
        }
        // The popup is sized to 3/4 of the display width and 4/5 of its height, for example
        // 810×1536 on a 1080×1920 display. It darkens the background and ignores touches outside,
        // so only its two buttons close it.
        userPacketWindow = new CustomPopWindow.
                PopupWindowBuilder(mContext)
                .setView(contentView)
                .size(display.getWidth() * 3 / 4, display.getHeight() * 4 / 5)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(false)
                .create()
                .showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        TextView contentText1 = contentView.findViewById(R.id.content1);
        TextView contentText2 = contentView.findViewById(R.id.content2);
        TextView contentText3 = contentView.findViewById(R.id.content3);
        if (TextUtils.isEmpty(content1)) {
            contentText1.setVisibility(View.GONE);
        } else {
            contentText1.setText(content1);
            contentText1.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(content2)) {
            contentText2.setVisibility(View.GONE);
        } else {
            contentText2.setText(content2);
            contentText2.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(content3)) {
            contentText3.setVisibility(View.GONE);
        } else {
            contentText3.setText(content3);
            contentText3.setVisibility(View.VISIBLE);
        }
        TextView cannel_text = contentView.findViewById(R.id.cannel_text);
        TextView sure_text = contentView.findViewById(R.id.sure_text);

        // Cancel only closes the popup and leaves the user on the evaluation screen.
        cannel_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                userPacketWindow.dissmiss();
            }
        });

        sure_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //点击了确定的话
                // 这里是执行他的动作
                userPacketWindow.dissmiss();
                // Confirm closes the popup and then the activity, dropping the unsent evaluation.
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the screen directly. The user leaves only
        // through the popup's confirm button or a successful submit.
        showbackPop("是否放弃评价？", "", "");

    }
}
