/*
 * Runs a form for publishing a second-hand goods listing, or for editing or deleting one, chosen
 * by the int extra "flag" (0 add, 1 edit). It loads the category list into a spinner and keeps the
 * chosen category id in mType. It lets the user pick a gallery image for upload and posts the form
 * with OkGo to the add or update endpoint. Edit mode prefills the fields from the Serializable
 * "data" extra and preselects its category once the categories arrive. A successful add, update or
 * delete posts a FleaEvent on EventBus and closes the screen.
 */
package com.braneza.xfxz.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.FleaMarketBean;
import com.braneza.xfxz.bean.FleaMarketTypeBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddIdleGoodsActivity extends XBaseActivity implements AdapterView.OnItemSelectedListener {

    private EditText mEtName, mEtOldPrice, mEtNewPrice, mEtPeople, mEtPhone, mEtInfo, mEtDetail;
    private ImageView mIvImg;
    private Spinner mSpinner;
    /**
     * Spinner labels; kept index-aligned with mData so spinner position i always means
     * mData.get(i).
     */
    private List<String> mTypes;
    private List<FleaMarketTypeBean.InfoBean> mData;
    private ArrayAdapter mAdapter;
    /**
     * Stays -1 when the extra is absent, and then neither branch in initData runs, so mUrl stays
     * null.
     */
    private int mFlag;
    private String mUrl;
    private FleaMarketBean.InfoBean mBean;
    /**
     * Reused across confirm calls, so each submit overwrites the same keys; in edit mode it
     * already holds goods_id from initData.
     */
    private HashMap<String, String> mParamsMap;
    /**
     * cat_id of the selected spinner entry, or "" when nothing is selected; sent as cat_id on
     * submit.
     */
    private String mType = "";
    private LinearLayout mLayoutBottom;
    private Button mBtnConfirm;
    /**
     * Filesystem path of the picked image; "" means no image picked yet, which blocks submit only
     * in add mode.
     */
    private String mPicturePath = "";
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_idle_goods);
    }

    @Override
    protected void initView() {
        TextView textView = findViewById(R.id.top_view_text);
        textView.setText("发布闲置商品");

        View viewBack = findViewById(R.id.top_view_back);
        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEtName = findViewById(R.id.et_add_idle_goods_name);
        mEtOldPrice = findViewById(R.id.et_add_idle_goods_old_price);
        mEtNewPrice = findViewById(R.id.et_add_idle_goods_new_price);
        mEtPeople = findViewById(R.id.et_add_idle_goods_people);
        mEtPhone = findViewById(R.id.et_add_idle_goods_phone);
        mEtInfo = findViewById(R.id.et_add_idle_goods_info);
        mEtDetail = findViewById(R.id.et_add_idle_goods_detail);
        mIvImg = findViewById(R.id.iv_add_idle_goods_img);
        mSpinner = findViewById(R.id.spinner_add_idle_goods);
        mBtnConfirm = findViewById(R.id.btn_add_idle_goods_confirm);
        mLayoutBottom = findViewById(R.id.layout_add_idle_goods_update);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("正在发布闲置商品...");
        // Not cancelable, so it stays up until a request callback dismisses it.
        mProgressDialog.setCancelable(false);
    }

    @Override
    protected void initData() {
        mTypes = new ArrayList<>();
        mData = new ArrayList<>();
        // The adapter wraps mTypes itself, so adding to that list and calling notifyDataSetChanged
        // updates the spinner.
        mAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, mTypes);
        mParamsMap = new HashMap<>();

        Intent intent = getIntent();
        mFlag = intent.getIntExtra("flag", -1);
        // Needs the views from initView, because it toggles mBtnConfirm and mLayoutBottom.
        if (mFlag == 0) {
            mUrl = "http://203.0.113.10/api.php?act=Tmarket&type=add";
            mBtnConfirm.setVisibility(View.VISIBLE);
            mLayoutBottom.setVisibility(View.GONE);
        } else if (mFlag == 1) {
            mUrl = "http://203.0.113.10/api.php?act=Tmarket&type=update";
            // mBean is set only in this branch; delete and the category preselect in loadData read
            // it.
            mBean = (FleaMarketBean.InfoBean) intent.getSerializableExtra("data");
            mParamsMap.put("goods_id", mBean.getGoods_id());
            mBtnConfirm.setVisibility(View.GONE);
            mLayoutBottom.setVisibility(View.VISIBLE);

            mEtName.setText(mBean.getGoods_name());
            mEtOldPrice.setText(mBean.getMarket_price());
            mEtNewPrice.setText(mBean.getShop_price());
            mEtPeople.setText(mBean.getLx_name());
            mEtPhone.setText(mBean.getMobile());
            mEtInfo.setText(mBean.getGoods_brief());
            // Strips paragraph tags for plain-text editing, e.g. "<p>Nice lamp</p>" becomes "Nice
            // lamp".
            mEtDetail.setText(mBean.getGoods_desc().replace("<p>", "").replace("</p>", ""));

        }
    }

    @Override
    protected void setData() {
        mSpinner.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        OkGo.get("http://203.0.113.1/api.php?act=Tmarket&type=category")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        FleaMarketTypeBean typeBean = new Gson().fromJson(s, FleaMarketTypeBean.class);
                        // An empty or unparsable category list leaves the spinner empty, so mType
                        // stays "".
                        if (typeBean == null || typeBean.getInfo() == null || typeBean.getInfo().size() == 0) {
                            return;
                        }
                        // Appends without clearing; the loop then adds one label per entry,
                        // keeping both lists the same length.
                        mData.addAll(typeBean.getInfo());
                        for (FleaMarketTypeBean.InfoBean infoBean : mData) {
                            mTypes.add(infoBean.getCat_name());
                        }
                        mAdapter.notifyDataSetChanged();
                        // Preselects the listing's category, e.g. cat_ids "3","5","7" with the
                        // bean's cat_id "5" selects position 1, which sets mType to "5" through
                        // onItemSelected.
                        if (mFlag == 1) {
                            for (int i = 0; i < mData.size(); i++) {
                                if (TextUtils.equals(mData.get(i).getCat_id(), mBean.getCat_id())) {
                                    mSpinner.setSelection(i);
                                    return;
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(AddIdleGoodsActivity.this, "网络请求数据加载错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void setListener() {
        mSpinner.setOnItemSelectedListener(this);
    }

    public void confirm(View view) {
        // Checks fields top to bottom and shows a toast for the first empty one; nothing is sent
        // unless every check passes.
        if (TextUtils.isEmpty(mEtName.getText().toString())) {
            Toast.makeText(AddIdleGoodsActivity.this, "请输入商品名称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEtOldPrice.getText().toString())) {
            Toast.makeText(AddIdleGoodsActivity.this, "请输入商品原价", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEtNewPrice.getText().toString())) {
            Toast.makeText(AddIdleGoodsActivity.this, "请输入商品出售价格", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEtPeople.getText().toString())) {
            Toast.makeText(AddIdleGoodsActivity.this, "请输入联系人姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
            Toast.makeText(AddIdleGoodsActivity.this, "请输入联系人手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEtInfo.getText().toString())) {
            Toast.makeText(AddIdleGoodsActivity.this, "请输入商品简介", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEtDetail.getText().toString())) {
            Toast.makeText(AddIdleGoodsActivity.this, "请输入商品详情", Toast.LENGTH_SHORT).show();
        } else if (mFlag == 0 && TextUtils.isEmpty(mPicturePath)) {
            Toast.makeText(AddIdleGoodsActivity.this, "请先选择图片", Toast.LENGTH_SHORT).show();
        } else {
            // 开始网络请求
            mParamsMap.put("goods_name", mEtName.getText().toString());
            // Taken from the spinner listener rather than read from the spinner here.
            mParamsMap.put("cat_id", mType);
            mParamsMap.put("market_price", mEtOldPrice.getText().toString());
            mParamsMap.put("shop_price", mEtNewPrice.getText().toString());
            mParamsMap.put("lx_name", mEtPeople.getText().toString());
            mParamsMap.put("mobile", mEtPhone.getText().toString());
            mParamsMap.put("goods_brief", mEtInfo.getText().toString());
            mParamsMap.put("goods_desc", mEtDetail.getText().toString());
            Log.e("RRR", "confirm: " + mParamsMap.toString());

            mProgressDialog.show();

            PostRequest post = OkGo.post(mUrl);
            post.params(mParamsMap);
            // goods_img is only sent when a picture was picked, so an edit without a new pick
            // leaves it out of the request.
            if (!TextUtils.isEmpty(mPicturePath)) {
                post.params("goods_img", new File(mPicturePath));
            }
            post.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // optString gives "" when "result" is missing, so any reply without result
                        // "success" shows the server's "msg".
                        if (TextUtils.equals("success", jsonObject.optString("result"))) {
                            // Tells EventBus subscribers that the listing data changed.
                            EventBus.getDefault().post(new FleaEvent(true));
                            Toast.makeText(AddIdleGoodsActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(AddIdleGoodsActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that is not valid JSON counts as a failed publish.
                        Toast.makeText(AddIdleGoodsActivity.this, "发布失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    Log.e("RRR", "upProgress: uploadImg: currentSize=" + currentSize + ",totalSize=" + totalSize + ",progress=" + progress + ",networkSpeed=" + networkSpeed);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // On a network error the dialog is closed but no message is shown; only the
                    // log records the error.
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    Log.e("RRR", "onError: " + e.getMessage());
                }
            });
        }
    }

    public void choosePic(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 100 is the one onActivityResult checks for.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, including the user backing out of the picker, shows the retry toast.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {

            Uri selectedImage = data.getData();
            // The DATA column gives a file path that the upload needs as a File.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // If the query fails or returns no row, mPicturePath keeps its previous value.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    mPicturePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            Log.e("RRR", "onActivityResult: picture" + mPicturePath);

            Bitmap bm = null;
            // The preview is decoded from the Uri stream apart from the path lookup;
            // try-with-resources closes the stream even when decoding fails.
            try (InputStream inputStream = getContentResolver().openInputStream(selectedImage)) {
                bm = BitmapFactory.decodeStream(inputStream);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            if (bm != null) {
                mIvImg.setImageBitmap(bm);
            }
        } else {
            Toast.makeText(AddIdleGoodsActivity.this, "操作失败，请重新选择", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position is an index into mData because mTypes was filled in the same order.
        mType = mData.get(position).getCat_id();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        mType = "";
    }

    /**
     * Posted on EventBus after a successful add, update or delete, with isLoad true. As an inner
     * non-static class, each instance keeps a reference to the activity.
     */
    public class FleaEvent {

        private boolean isLoad;

        public FleaEvent(boolean b) {
            this.isLoad = b;
        }

        public boolean isLoad() {
            return isLoad;
        }

        public void setLoad(boolean load) {
            isLoad = load;
        }
    }

    /**
     * Only usable in edit mode, because mBean, whose goods_id is sent here, is set only when flag
     * is 1.
     */
    public void delete(View view) {

        mProgressDialog.show();

        OkGo.get("http://203.0.113.10/api.php?act=Tmarket&type=del&goods_id=" + mBean.getGoods_id())
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (TextUtils.equals("success", jsonObject.optString("result"))) {
                                EventBus.getDefault().post(new FleaEvent(true));
                                Toast.makeText(AddIdleGoodsActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(AddIdleGoodsActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A non-JSON reply dismisses the dialog but shows no toast.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Toast.makeText(AddIdleGoodsActivity.this, "网络请求数据加载错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
