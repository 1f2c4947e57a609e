/*
 * Builds the promoter center screen from one server reply. initView binds the views, fills the
 * avatar and nickname from SpUtils, attaches an adapter to an empty subsidy list and then calls
 * promoters(). promoters() posts the user id, parses the reply into promotersBean, stores the
 * promo code, appends the subsidy rows to the list the adapter holds, and sets the images, totals
 * and the withdrawal button's text and colour. onClick opens the rules page or the withdrawal
 * record list. Once promotersBean is set, it also opens the share screen or calls getCash(), whose
 * reply decides what the screen does next.
 */
package com.braneza.newxfxz.mine.promoters;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.newxfxz.base.NewBaseActivity;
import com.braneza.newxfxz.mine.promoters.bean.PromotersBean;
import com.braneza.newxfxz.mine.promoters.zcode.ZCodeActivity;
import com.braneza.newxfxz.mine.supermembers.WebViewHTMLActivity;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.view.GlideCircleTransform;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotersActivity extends NewBaseActivity implements View.OnClickListener {
    ImageView img_head;
    TextView txt_name, txt_promoter_rule, txt_sum_promo_money, txt_sum_promo_num, txt_sum_promo_children, txt_buy_number, txt_max_personal, txt_promoter_number;
    ImageView img_promoters,img_promoters_level;
    Button btn_super_buy;
    RecyclerView mRecyclerView;
    PromotersAdapter promotersAdapter;
    private ImageLoader imageLoader;
    /**
     * Null until promoters() succeeds; the promo code and withdrawal click branches check it
     * before reading from getInfo().
     */
    PromotersBean promotersBean;
    /**
     * The adapter holds this same list instance, so promoters() fills it with addAll and a notify
     * call instead of replacing it.
     */
    List<PromotersBean.InfoBean.SubsidiesListBean> subsidiesListBeans;

    @Override
    public int getLayoutId() {
        return R.layout.activity_promoters;
    }

    @Override
    public void initView() {
        imageLoader = new ImageLoader(this);

        ImageView back = (ImageView) findViewById(R.id.login_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });

        img_head = (ImageView) findViewById(R.id.img_header);
        // The stored avatar path is appended to the site root and drawn circular, with
        // default_image as the fallback.
        imageLoader.load(img_head, "https://www.promoshop.example/"+SpUtils.getStr("userhead"), null, R.mipmap.default_image, new GlideCircleTransform(this));
        //用户昵称
        txt_name = (TextView) findViewById(R.id.txt_promoter_name);
        txt_name.setText(SpUtils.getStr("user_name"));

        img_promoters = (ImageView) findViewById(R.id.img_promoters);
        img_promoters_level = (ImageView) findViewById(R.id.img_promoters_level);

        txt_promoter_number = (TextView) findViewById(R.id.txt_promoter_number);
        txt_sum_promo_money = (TextView) findViewById(R.id.txt_sum_promo_money);
        txt_sum_promo_num = (TextView) findViewById(R.id.txt_sum_promo_num);
        txt_sum_promo_children = (TextView) findViewById(R.id.txt_sum_promo_children);
        txt_buy_number = (TextView) findViewById(R.id.txt_buy_number);
        txt_max_personal = (TextView) findViewById(R.id.txt_max_personal);
        //推广规则
        txt_promoter_rule = (TextView) findViewById(R.id.txt_promoter_rule);
        txt_promoter_rule.setOnClickListener(this);

        btn_super_buy = (Button) findViewById(R.id.btn_super_buy);
        btn_super_buy.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_promoters);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(PromotersActivity.this));
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        subsidiesListBeans = new ArrayList<>();

        promotersAdapter = new PromotersAdapter(subsidiesListBeans);

        // Binding attaches the adapter to mRecyclerView; rows appear only once promoters() adds to
        // subsidiesListBeans.
        promotersAdapter.bindToRecyclerView(mRecyclerView);

        // Loading starts only after every view is bound, because the success callback writes
        // straight into these fields.
        promoters();
    }

    private void promoters() {
        // Tagged with this activity, and it uses the same cache key and DEFAULT cache mode as
        // getCash().
        OkGo.post("https://www.promoshop.example/api_promote.php?act=promotion_center")
                .params("user_id", SpUtils.getStr("userid"))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        // The parse expects an info object in the reply; every line below reads
                        // through getInfo().
                        promotersBean =new Gson().fromJson(result,PromotersBean.class);
                        SpUtils.saveStr("promoters_code",promotersBean.getInfo().getPromo_code());
                        // Rows are appended to the existing list, which is never cleared here.
                        subsidiesListBeans.addAll(promotersBean.getInfo().getSubsidies_list());
                        promotersAdapter.notifyDataSetChanged();
                        // Image loading is wrapped so that an exception there only gets logged and
                        // the text fields below are still filled.
                        try {
                            imageLoader.load(img_promoters, "https://www.promoshop.example/"+promotersBean.getInfo().getBack_img());
                            imageLoader.load(img_promoters_level, "https://www.promoshop.example/"+promotersBean.getInfo().getFlag_img());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        txt_promoter_number.setText("推荐码 " + promotersBean.getInfo().getPromo_code());
                        txt_sum_promo_money.setText(promotersBean.getInfo().getAll_sum_promo_money());
                        txt_sum_promo_num.setText(promotersBean.getInfo().getSum_promo_num());
                        txt_sum_promo_children.setText(promotersBean.getInfo().getSum_promo_children());
                        // The amount not yet withdrawn is shown with a ¥ prefix; it is also the
                        // value compared with 1 further down.
                        txt_buy_number.setText("¥ " + promotersBean.getInfo().getNot_sum_promo_money());

                        // The default label is the minimum amount followed by 元可提现; the checks
                        // below may recolour the button or replace the label.
                        btn_super_buy.setText(promotersBean.getInfo().getMin_withdrawal_money() + "元可提现");

                        // An apply flag of "1" gives the #ff4352 background; any other value,
                        // including null, gives grey #999999.
                        if ("1".equals(promotersBean.getInfo().getApply_withdrawals())){
                            btn_super_buy.setBackgroundColor( Color.parseColor("#ff4352"));
                        }else {
                            btn_super_buy.setBackgroundColor(Color.parseColor("#999999"));
                        }
                        // With no apply flag, the balance decides instead. For example, 0.5 gives
                        // 1元可提现 on grey and 3.2 gives 可提现 on #ff4352. parseDouble throws if the
                        // balance is null or not numeric.
                        if (promotersBean.getInfo().getApply_withdrawals() == null) {
                            if (Double.parseDouble(promotersBean.getInfo().getNot_sum_promo_money()) < 1) {
                                btn_super_buy.setText("1元可提现");
                                btn_super_buy.setBackgroundColor(Color.parseColor("#999999"));
                            } else {
                                btn_super_buy.setText("可提现");
                                btn_super_buy.setBackgroundColor(Color.parseColor("#ff4352"));
                            }
                        }

                        // Levels "1" to "4" all show the same description; any other level leaves
                        // txt_max_personal unchanged.
                        if (promotersBean.getInfo().getLeavel().equals("1")) {
                            txt_max_personal.setText(promotersBean.getInfo().getDescription());
                        } else if (promotersBean.getInfo().getLeavel().equals("2")) {
                            txt_max_personal.setText(promotersBean.getInfo().getDescription());
                        } else if (promotersBean.getInfo().getLeavel().equals("3")) {
                            txt_max_personal.setText(promotersBean.getInfo().getDescription());
                        } else if (promotersBean.getInfo().getLeavel().equals("4")) {
                            txt_max_personal.setText(promotersBean.getInfo().getDescription());
                        }

                    }

                    // Nothing happens on error; if no earlier call succeeded, promotersBean stays
                    // null and the guarded click branches do nothing.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_promoter_rule://推广员规则

                // WebViewHTMLActivity gets the page to show through the HTML extra and its heading
                // through the title extra.
                Intent promotersRule = new Intent(this, WebViewHTMLActivity.class);
                promotersRule.putExtra("HTML", WebViewHTMLActivity.PROMOTERSARTICLE);
                promotersRule.putExtra("title", "推广员规则");
                startActivity(promotersRule);
                break;
            case R.id.txt_promoter_number://推广码
                // promotersBean is set only after promoters() has succeeded.
                if (promotersBean == null) {
                    break;
                }
                // SharePromoCodeActivity finishes itself when the code extra is missing, so the
                // code is taken from the loaded bean.
                Intent intent = new Intent(this, SharePromoCodeActivity.class);
                intent.putExtra("code", promotersBean.getInfo().getPromo_code());
                startActivity(intent);
                break;

            case R.id.txt_cash_withdrawal_record://提现记录
                startActivity(new Intent(this, CashWithdrawalRecordActivity.class));
                break;
            case R.id.btn_super_buy:
                if (promotersBean == null) {
                    break;
                }
                // A null flag always calls getCash() and lets the server reply decide. A flag of
                // "1" also calls it, and any other flag shows the server's apply_withdrawals_str
                // text instead.
                if (promotersBean.getInfo().getApply_withdrawals() == null) {
                    getCash();
                } else {
                    if ("1".equals(promotersBean.getInfo().getApply_withdrawals())) {
                        getCash();
                    } else {
                        ToastUtils.show(this, promotersBean.getInfo().getApply_withdrawals_str());
                    }
                }
                break;
        }
    }

    //申请提现
    public void getCash() {
        // Posts the user id to request a withdrawal; the type field inside the reply's info object
        // decides what happens on screen.
        OkGo.post("https://www.promoshop.example/api_promote.php?act=apply_withdrawals")
                .params("user_id", SpUtils.getStr("userid"))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        JSONObject data = null;
                        try {
                            JSONObject json = new JSONObject(result);
                            data = json.optJSONObject("info");
                            // A reply without info returns quietly and leaves the button as it
                            // was.
                            if (data == null) {
                                return;
                            }
                            // Type "1" opens ZCodeActivity with info.msg as the url extra. Type
                            // "2" marks the request as sent on a grey button. Type "0" reports the
                            // one-yuan minimum. Any other type does nothing.
                            if (data.optString("type").equals("1")) {
                                Intent intent = new Intent(PromotersActivity.this, ZCodeActivity.class);
                                intent.putExtra("url", data.optString("msg"));
                                startActivity(intent);

                            } else if (data.optString("type").equals("2")) {
                                Toast.makeText(PromotersActivity.this, "已申请提现,请耐心等待审核", Toast.LENGTH_SHORT).show();
                                btn_super_buy.setText("已提现");
                                btn_super_buy.setBackgroundColor(Color.parseColor("#999999"));

                            } else if (data.optString("type").equals("0")) {
                                Toast.makeText(PromotersActivity.this, "提现金额不可小于一元", Toast.LENGTH_SHORT).show();
                                btn_super_buy.setText("1元可提现");
                                btn_super_buy.setBackgroundColor(Color.parseColor("#999999"));
                            }


                        } catch (JSONException e) {
                            // Malformed JSON is only logged; no toast is shown and the button is
                            // unchanged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A network or callback failure shows a retry toast and leaves the button
                        // state as it was.
                        Toast.makeText(PromotersActivity.this, "提现申请失败,请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
