/*
 * Renders one row per express entry and offers two network actions per row. A row whose express_sn
 * and express_id are both non-empty shows the tracking number, a shipped label and both buttons;
 * any other row shows placeholder text with the buttons hidden. The check button asks the server
 * for a tracking page address and opens ExpressActivity with it. The confirm button sends a status
 * change for the express id, using the userid stored in the "logininfo" preferences, and on a
 * "success" reply removes that row and refreshes the list. Each request shows a non-cancelable
 * progress dialog that both callbacks dismiss before handling the reply.
 */
package com.braneza.xfxz.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.DistributeStatueBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DistributionStatueAdapter extends XBaseAdapter {

    private Context mContext;
    /**
     * Holds the same list object that the constructor passes to super, so removing an element here
     * also changes the list the base adapter was given.
     */
    private List<DistributeStatueBean.ExpressBean> mData;

    /**
     * The list is raw, so nothing checks its elements at compile time. Every element must be an
     * ExpressBean, or the assignment from mData.get in getView throws a ClassCastException.
     */
    public DistributionStatueAdapter(List list, Context context) {
        super(list);
        this.mData = list;
        this.mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Standard view recycling: a row view is inflated and its ViewHolder attached only once,
        // and later binds reuse the holder stored in the view's tag.
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_distribution_statue_fragment_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DistributeStatueBean.ExpressBean item = mData.get(position);
        // Both fields must be non-empty for the shipped branch. For example, an express_sn of
        // "123" with an empty express_id still shows the not-shipped text and hides the buttons.
        // Both branches set every view because a recycled row may still show the previous item's
        // state.
        if (!TextUtils.isEmpty(item.getExpress_sn())&&!TextUtils.isEmpty(item.getExpress_id())) {
            holder.mTvDanHao.setText(item.getExpress_sn());
            holder.mTvStatue.setText("已发货");
            holder.mBtnCheck.setVisibility(View.VISIBLE);
            holder.mBtnYes.setVisibility(View.VISIBLE);
        } else {
            holder.mTvDanHao.setText("暂未生成");
            holder.mTvStatue.setText("未发货");
            holder.mBtnCheck.setVisibility(View.GONE);
            holder.mBtnYes.setVisibility(View.GONE);
        }

        holder.mTvPaddyName.setText(item.getDaotian_name());
        holder.mTvShouHuoRen.setText(item.getConsignee());
        holder.mTvWeight.setText(item.getZhongliang());
        holder.mTvTime.setText(item.getAdd_time());

        // Listeners are set again on every bind so that a recycled row's buttons act on the
        // current item and position, not on the item the view was first built for.
        holder.mBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(item.getExpress_id(), position);
            }
        });
        holder.mBtnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkExpress(item.getExpress_name(),item.getExpress_sn());
            }
        });
        return convertView;
    }

    /**
     * Opens a blocking progress dialog and requests a tracking page address for the given company
     * name and number. On a usable reply it starts ExpressActivity with the address in the "url"
     * extra; every other outcome only shows a failure toast.
     */
    private void checkExpress(String express_name, String express_sn) {
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setTitle("正在查询...");
        dialog.setCancelable(false);
        dialog.show();
        // Both values are concatenated into the query string as they are. The request is tagged
        // with this adapter.
        OkGo.<String>get("http://203.0.113.10/api/app/usercenter.php?act=kuaidi100&express_name="+
                express_name+"&express_sn="+express_sn)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The dialog is dismissed before parsing, so it closes whether the reply
                        // is usable or not.
                        if (dialog.isShowing())
                            dialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(s);
                            // A page opens only when code is 200 and data.url starts with "http".
                            // A non-200 code, a url without that prefix, or a missing or
                            // non-numeric key (which raises a JSONException) all end in the same
                            // toast.
                            if (object.getInt("code") == 200) {
                                String url = object.getJSONObject("data").getString("url");
                                if (url.startsWith("http")) {
                                    Intent intent = new Intent(mContext, ExpressActivity.class);
                                    intent.putExtra("url", url);
                                    mContext.startActivity(intent);
                                } else {
                                    Toast.makeText(mContext, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(mContext, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                        Toast.makeText(mContext, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Submits the status change for express_id. On a code 200 reply whose msg is exactly
     * "success", it drops the row at position from the list and refreshes the view.
     */
    private void confirm(String express_id, final int position) {
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setTitle("正在提交");
        dialog.setCancelable(false);
        dialog.show();
        SharedPreferences spf = mContext.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // An empty userid (the default when the key is absent) skips the request entirely: the
        // dialog is closed and no message is shown.
        String userid = spf.getString("userid", "");
        if (!TextUtils.isEmpty(userid)) {
            OkGo.<String>get("http://203.0.113.10/api/app/usercenter.php?act=express_change_status&user_id="+
                    userid+"&express_id="+ express_id)
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            try {
                                JSONObject object = new JSONObject(s);
                                if (object.getInt("code") == 200) {
                                    // A code 200 reply with any other msg closes the dialog
                                    // silently and keeps the row.
                                    if (TextUtils.equals("success", object.getString("msg"))) {
                                        // Removes by object, using the element found at the
                                        // position captured when this row was bound.
                                        // remove(Object) deletes the first equal element in the
                                        // list.
                                        mData.remove(mData.get(position));
                                        // Redraws the list so the removed row disappears.
                                        DistributionStatueAdapter.this.notifyDataSetChanged();
                                        Toast.makeText(mContext, "收货成功", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(mContext, "请求失败,请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Toast.makeText(mContext, "请求失败,请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Caches the row's view lookups, so findViewById runs only once per inflated row.
     */
    public class ViewHolder {
        private TextView mTvDanHao;
        private TextView mTvPaddyName;
        private TextView mTvShouHuoRen;
        private TextView mTvWeight;
        private TextView mTvTime;
        private TextView mTvStatue;
        private Button mBtnCheck;
        private Button mBtnYes;

        public ViewHolder(View convertView) {
            mTvDanHao = (TextView) convertView.findViewById(R.id.tv_distribution_statue_item_dingdanhao);
            mTvPaddyName = (TextView) convertView.findViewById(R.id.tv_distribution_statue_item_paddy_name);
            mTvShouHuoRen = (TextView) convertView.findViewById(R.id.tv_distribution_statue_item_shouhuoren);
            mTvWeight = (TextView) convertView.findViewById(R.id.tv_distribution_statue_item_weight);
            mTvTime = (TextView) convertView.findViewById(R.id.tv_distribution_statue_item_time);
            mTvStatue = (TextView) convertView.findViewById(R.id.tv_distribution_statue_item_statue);
            mBtnCheck = (Button) convertView.findViewById(R.id.btn_distribution_statue_item_check);
            mBtnYes = (Button) convertView.findViewById(R.id.btn_distribution_statue_item_yes);
        }
    }
}
