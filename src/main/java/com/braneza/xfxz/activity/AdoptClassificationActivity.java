/*
 * Shows the adopt or trace categories, chosen by the flag extra, as a row of radio buttons built
 * from the server's category list, and lists the items of the checked category. onCreate reads the
 * flag, builds the views behind a blocking progress dialog, then fetches the categories. The
 * success callback creates one button per category, checks the first one and fills the shared item
 * list through changeData. The parsed response is kept in mBean so later checks can index into it
 * without another request.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.AdoptClassiLvAdapter;
import com.braneza.xfxz.bean.AdoptClassificationBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 认养和追溯分类条目
 *
 */
public class AdoptClassificationActivity extends Activity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private RadioGroup mRg;
    private ListView mLv;
    private ProgressDialog mProgressDialog;
    /**
     * Last parsed category response; changeData reads categories from it by index.
     */
    private AdoptClassificationBean mBean;
    private AdoptClassiLvAdapter mAdapter;
    /**
     * Shared with the adapter; changeData replaces its contents and notifies the adapter.
     */
    private List<AdoptClassificationBean.DataBean.FindBeanX> mData;
    private int flag = 0;//用于区分认养和追溯


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adopt_classification);
        //获取Intent传过来的flag值
        Intent intent = getIntent();
        // A missing extra defaults to 0, the adoption mode; the same flag is passed to the
        // adapter.
        int f = intent.getIntExtra("flag",0);
        flag = f;
        initView();
        loadData();
    }

    private void initView() {

        // The dialog cannot be cancelled, so the screen stays blocked until one of the request
        // callbacks dismisses it.
        mProgressDialog = new ProgressDialog(AdoptClassificationActivity.this);
        mProgressDialog.setTitle("正在加载...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdoptClassificationActivity.this.finish();
            }
        });

        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        //根据flag值显示不同标题
        if(flag == 0){
            mTvTitle.setText("小站认养");
        }else{
            mTvTitle.setText("小站追溯");
        }


        mRg = (RadioGroup) findViewById(R.id.rg_adopt_classification);
        mLv = (ListView) findViewById(R.id.lv_adopt_classification);

        mData = new ArrayList<>();
        mAdapter = new AdoptClassiLvAdapter(AdoptClassificationActivity.this, mData,flag);
        mLv.setAdapter(mAdapter);
    }


    private void loadData() {

        OkGo.get("http://203.0.113.4/api/app/nongye.php?act=ag_category")
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (mProgressDialog.isShowing())
                            mProgressDialog.dismiss();

                        Gson gson = new Gson();
                        mBean = gson.fromJson(s, AdoptClassificationBean.class);

                        // A null body, or null or empty data, leaves the radio group empty. The dialog has
                        // already been dismissed.
                        if(mBean == null || mBean.getData()==null || mBean.getData().isEmpty())
                            return;
                        // Creates one button per category, in server order, inserted at the same
                        // index in the group.
                        for (int i = 0; i < mBean.getData().size(); i++) {
                            RadioButton radioButton = new RadioButton(AdoptClassificationActivity.this);
                            radioButton.setText(mBean.getData().get(i).getCat_name());
                            radioButton.setGravity(Gravity.CENTER);
                            radioButton.setTextSize(18);
                            radioButton.setTextColor(getResources().getColorStateList(R.color.rb_black_textcolor));
                            // Removes the radio circle so only the styled text shows; the colour
                            // state list gives the checked look.
                            radioButton.setButtonDrawable(null);
                            radioButton.setPadding(40, 40, 40, 40);
                            // id 即分类下标，供 changeData 使用
                            radioButton.setId(i);
                            mRg.addView(radioButton, i);
                        }
                        // The first category is checked before the listener is attached, so the
                        // listener does not fire for it. The first list is loaded by the explicit
                        // changeData(0) instead.
                        mRg.check(mRg.getChildAt(0).getId());
                        changeData(0);
                        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                                // Each button id equals its category index, so the checked id can
                                // be used directly as the index into mBean's data.
                                changeData(radioGroup.getCheckedRadioButtonId());
                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (mProgressDialog.isShowing())
                            mProgressDialog.dismiss();

                        // After a failed load the group stays empty; only the toast reports the
                        // failure.
                        Toast.makeText(AdoptClassificationActivity.this, "网络加载错误，请稍后再试", Toast.LENGTH_SHORT).show();

                    }
                });

    }

    /**
     * Takes a category index, not a server category id, and a null find list leaves the list
     * empty. For example, checking the third button passes 2 and shows the items of
     * mBean.getData().get(2).
     */
    private void changeData(int cat_id) {
        mData.clear();
        if (mBean.getData().get(cat_id).getFind() != null) {
            mData.addAll(mBean.getData().get(cat_id).getFind());
        }
        mAdapter.notifyDataSetChanged();
    }
}
