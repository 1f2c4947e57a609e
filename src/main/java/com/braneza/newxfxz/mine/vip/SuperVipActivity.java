/*
 * Shows the user's super red packet list and the entry points for member rules, buying membership
 * and applying as a promoter. initView wires the header, list and buttons, then vip() posts the
 * user id and appends the parsed reply to the shared listBeans, which SuperVipAdapter draws; the
 * same callback saves the allow_use preference that the adapter reads when binding each card. If
 * the reply's list is empty, the screen hands over to SuperMembersActivity and closes. The
 * promoter dialog is built by showPopListView, whose content is wired by handleListView before the
 * popup exists, and the agreement checkbox state kept in isCheck gates the apply request.
 */
package com.braneza.newxfxz.mine.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.Transformation;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.OldBaseActivity;
import com.braneza.newxfxz.mine.supermembers.SuperMembersActivity;
import com.braneza.newxfxz.mine.supermembers.WebViewHTMLActivity;
import com.braneza.newxfxz.mine.vip.bean.SuperNumberBean;
import com.braneza.newxfxz.mine.vip.bean.SuperVipBean;
import com.braneza.newxfxz.mine.vip.bean.SuperWebBean;
import com.braneza.newxfxz.utils.CustomPopWindow;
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

//超级会员
public class SuperVipActivity extends OldBaseActivity implements View.OnClickListener {
    RecyclerView mRecyclerView;
    SuperVipAdapter superVipAdapter;
    RelativeLayout layout_head;
    CustomPopWindow mListPopWindow;
    /**
     * Last parsed list reply; it stays null until vip() succeeds.
     */
    SuperVipBean superVipBean;
    TextView txt_show, txt_promoter_rule, txt_buy_vip, txt_vip_number, txt_vip_msg;
    private ImageView img_head;
    private TextView txt_name;
    /**
     * Mirrors the agreement checkbox in the promoter dialog: it is set when the dialog content is
     * wired, updated by the checkbox listener, and read by the confirm button.
     */
    private boolean isCheck;
    private ImageLoader imageLoader;
    /**
     * Backing list owned by this activity and handed to SuperVipAdapter, so vip() adds into this
     * same list and then notifies the adapter instead of passing a new list.
     */
    List<SuperVipBean.InfoBean.ListBean> listBeans;
    RelativeLayout layout_to_vip;

    /**
     * Returns the same layout that onCreate also sets directly.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_surper_vip;
    }

    @Override
    public void initView() {
        imageLoader = new ImageLoader(this);
        ImageView imageView = findViewById(R.id.login_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_head = findViewById(R.id.img_header);
        // The stored avatar path is appended to the site base and drawn through
        // GlideCircleTransform, with default_image as the placeholder.
        imageLoader.load(img_head, "https://www.shop.example/" + SpUtils.getStr("userhead"), null, R.mipmap.default_image, new Transformation[]{new GlideCircleTransform(this)});
        txt_name = findViewById(R.id.txt_promoter_name);
        txt_name.setText(SpUtils.getStr("user_name"));
        txt_show = findViewById(R.id.txt_show);
        txt_show.setOnClickListener(this);
        txt_promoter_rule = findViewById(R.id.txt_promoter_rule);
        txt_promoter_rule.setOnClickListener(this);
        layout_head = findViewById(R.id.layout_head);
        mRecyclerView = findViewById(R.id.recycler_vip);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        listBeans = new ArrayList<>();
        superVipAdapter = new SuperVipAdapter(this, listBeans);
        superVipAdapter.bindToRecyclerView(mRecyclerView);

        txt_vip_number = findViewById(R.id.txt_vip_number);
        txt_vip_msg = findViewById(R.id.txt_vip_msg);
        txt_buy_vip = findViewById(R.id.txt_buy_vip);
        txt_buy_vip.setOnClickListener(this);
        layout_to_vip = findViewById(R.id.layout_to_vip);
        // The buy-membership block stays visible only when the stored promoters_level is exactly
        // "0"; any other value hides it.
        if (!SpUtils.getStr("promoters_level").equals("0")) {
            layout_to_vip.setVisibility(View.GONE);
        }
        // The list request starts only after every view its callback touches, the adapter and
        // txt_vip_number, has been found.
        vip();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the content view, then runs initView and initData in that order; initData is empty,
        // so all loading starts from initView.
        setContentView(R.layout.activity_surper_vip);
        initView();
        initData();
    }

    // 列表
    private void vip() {
        // Posts the stored user id, and tags the request with this activity so it can be cancelled
        // by that tag.
        OkGo.<String>post("https://www.shop.example/redpacket_api.php?act=redpacket_list_index")
                .params("uid", SpUtils.getStr("userid"))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Gson maps the JSON body onto SuperVipBean; a body without an info object
                        // leaves getInfo() null, and the next line then throws.
                        superVipBean = new Gson().fromJson(s, SuperVipBean.class);
                        // Entries are appended rather than replaced, so a second call to vip()
                        // would list every card twice.
                        listBeans.addAll(superVipBean.getInfo().getList());
                        superVipAdapter.notifyDataSetChanged();
                        // With an empty list the user is sent to SuperMembersActivity and this
                        // screen closes, but the rest of the callback still runs and still saves
                        // allow_use.
                        if (superVipBean.getInfo().getList().size() == 0){
                            startActivity(new Intent(SuperVipActivity.this,SuperMembersActivity.class));
                            finish();
                        }

                        // An is_used of 1 stores allow_use as true and any other value stores
                        // false; SuperVipAdapter reads this flag for each card to pick its stopped
                        // or usable state.
                        if (superVipBean.getInfo().getIs_used() == 1) {
                            txt_vip_number.setText("超级红包 ");
                            SpUtils.saveBool("allow_use", true);
                        } else {
                            txt_vip_number.setText("超级红包 ");
                            SpUtils.saveBool("allow_use", false);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                    }
                });
    }

    @Override
    public void initData() {

    }

    /**
     * The popup is sized from the default display with integer division: on a 1080 by 1920 screen
     * it is 864 wide (1080*4/5) and 1280 high (1920*2/3).
     */
    private void showPopListView() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_apply_promoters, null);
        // The content is wired before the popup is built; the cancel and confirm handlers read
        // mListPopWindow only when clicked, after the assignment below has run, and they still
        // check it for null.
        handleListView(contentView);
        // Touches outside do not dismiss it, so in this code the dialog is closed from its cancel
        // and confirm handlers.
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(display.getWidth() * 4 / 5, display.getHeight() * 2 / 3)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(false)
                .create()
                .showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void handleListView(View contentView) {
        CheckBox checkbox_is = contentView.findViewById(R.id.checkbox_is);
        // Seeds isCheck from the checkbox's initial state, so a dialog opened a second time does
        // not inherit the value from the previous one.
        isCheck = checkbox_is.isChecked();
        checkbox_is.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked;
                Log.d("SuperVipActivity", "isCheck:" + isCheck);
            }
        });
        WebView show = contentView.findViewById(R.id.web_view);
        // Fetches the agreement HTML each time the dialog opens and loads it into the WebView when
        // the reply arrives.
        OkGo.<String>post("https://www.shop.example/zhouzl.php?act=promoAgreement")
                .params("uid", SpUtils.getStr("userid")).params("asg", "fwefwef")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        SuperWebBean superWebBean = gson.fromJson(s, SuperWebBean.class);
                        show.setHorizontalScrollBarEnabled(false);//水平滚动条
                        show.setVerticalScrollBarEnabled(false);//垂直滚动条
                        String agreement = superWebBean.getInfo().getAgreement();
                        // With a null base URL, relative links in the HTML have no origin to
                        // resolve against; appending "" turns a null agreement into the text
                        // "null" rather than passing null.
                        show.loadDataWithBaseURL(null, agreement + "", "text/html", "utf-8", null);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                    }
                });
        EditText edit_promotion_code = contentView.findViewById(R.id.edit_promotion_code);
        TextView txt_cancel = contentView.findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListPopWindow != null) {
                    mListPopWindow.dissmiss();
                }
            }
        });
        TextView txt_enter = contentView.findViewById(R.id.txt_enter);
        txt_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks must pass before the request is sent: the agreement box must be
                // ticked, then the trimmed code must be at least 5 characters long, so "  1234 "
                // trims to "1234" (length 4) and is rejected with a toast.
                if (isCheck) {
                    if (edit_promotion_code.getText().toString().trim().length() < 5) {
                        Toast.makeText(SuperVipActivity.this, "请输入6位推荐码", Toast.LENGTH_SHORT).show();
                    } else {
                        OkGo.<String>post("https://www.shop.example/zhouzl.php?act=applyPromoters")
                                .params("user_id", SpUtils.getStr("userid"))
                                .params("promo_code", edit_promotion_code.getText().toString().trim())
                                .tag(this)
                                .cacheKey("cacheKey")
                                .cacheMode(CacheMode.DEFAULT)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        Gson gson = new Gson();
                                        SuperNumberBean superNumberBean = gson.fromJson(s, SuperNumberBean.class);
                                        // Any status other than "1" shows the server message and
                                        // closes the dialog; status "1" shows the message and
                                        // leaves the dialog open.
                                        if (!superNumberBean.getStatus().equals("1")) {
                                            Toast.makeText(SuperVipActivity.this, superNumberBean.getMessage(), Toast.LENGTH_SHORT).show();
                                            if (mListPopWindow != null) {
                                                mListPopWindow.dissmiss();
                                            }
                                        } else {
                                            Toast.makeText(SuperVipActivity.this, superNumberBean.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        // A network or server failure shows a generic retry toast
                                        // and leaves the dialog open.
                                        Toast.makeText(SuperVipActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                } else {
                    Toast.makeText(SuperVipActivity.this, "请阅读推广员定义并同意", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes the three registered views: rules opens WebViewHTMLActivity with the
        // super-members article key and a title, buy opens SuperMembersActivity, and show opens
        // the promoter dialog.
        switch (v.getId()) {
            case R.id.txt_promoter_rule:
                Intent super_members = new Intent(this, WebViewHTMLActivity.class);
                super_members.putExtra("HTML", WebViewHTMLActivity.SUPERMEMBERSATRICLE);
                super_members.putExtra("title", "会员规则");
                startActivity(super_members);
                break;
            case R.id.txt_buy_vip:
                startActivity(new Intent(this, SuperMembersActivity.class));
                break;
            case R.id.txt_show:
                showPopListView();
                break;
            default:
                break;
        }
    }
}
