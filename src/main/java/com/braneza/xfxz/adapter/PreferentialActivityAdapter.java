/*
 * Binds discount-activity records to list rows that show a title, a formatted time and a
 * participant count, each with a detail button and a join button. Both buttons use the adapter as
 * their click listener, which reads the row position from the button's tag. Detail opens
 * CommunityActivity with the record attached, and join sends a GET request with the record's id
 * and shows the server's answer as a toast. A separate registration dialog checks name, phone and
 * email locally before it closes; its input fields are kept in adapter fields that its confirm
 * listener reads.
 */
package com.braneza.xfxz.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.CommunityActivity;
import com.braneza.xfxz.bean.DiscountActivityBean;
import com.braneza.xfxz.utils.DateUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠活动页面的适配器
 */
public class PreferentialActivityAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Backing list; a null list makes getCount report zero, but getItem, getView and onClick index
     * it directly.
     */
    private List<DiscountActivityBean.InfoBean> mData;
    private Context mContext;
    /**
     * These three are reassigned each time showDialog builds a dialog, so they always refer to the
     * most recently built form.
     */
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtEmail;

    /**
     * The raw List is assigned unchecked; elements are only cast to InfoBean when a row reads
     * them, so a list of another type fails there rather than here.
     */
    public PreferentialActivityAdapter(List data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its ViewHolder in the tag, so findViewById runs once per
        // inflated row rather than on every bind.
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_preferential_activity, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DiscountActivityBean.InfoBean activity = mData.get(position);

        String title = activity.getTitle();
        holder.mTvTitle.setText(title);

        // hd_time is parsed to a long before DateUtils formats it; a null or non-numeric value
        // throws NumberFormatException during binding.
        holder.mTvTime.setText("时间：" + DateUtils.getDayDate(Long.parseLong(activity.getHd_time())));

        // The address line is hidden for every activity row.
        holder.mTvAddress.setVisibility(View.GONE);
        holder.mTvNum.setText(activity.getPeoples() + "人正在参与");

        // One listener serves all rows, so each button stores its row position in its tag;
        // rebinding a recycled row overwrites the tag, keeping clicks tied to the row now shown.
        holder.mBtnDetail.setTag(position);
        holder.mBtnDetail.setOnClickListener(this);


        holder.mBtnJoin.setTag(position);
        holder.mBtnJoin.setOnClickListener(this);


        return convertView;
    }

    @Override
    public void onClick(View v) {
        // A null tag means the view was not bound by getView, and the click is ignored.
        Integer position = (Integer) v.getTag();
        if (position == null) {
            return;
        }

        Intent intent = new Intent(mContext, CommunityActivity.class);
        // The record travels as the community extra, which requires InfoBean to be Parcelable or
        // Serializable.
        intent.putExtra("community", mData.get(position));

        switch (v.getId()) {
            case R.id.btn_preferential_activity_item_detail:
                mContext.startActivity(intent);
                break;

            case R.id.btn_preferential_activity_item_join:
                // Join registers for the activity by id; the response body is read as JSON with
                // result and msg fields.
                String url = "http://203.0.113.4/api.php?act=AppOther&type=entered&id=" + mData.get(position).getId();
                // Tagging with the adapter groups these requests for cancellation by tag; every
                // join request shares the same literal cache key whatever the id, with
                // CacheMode.DEFAULT.
                OkGo.get(url)
                        .tag(this)
                        .cacheKey("cacheKey") //设置当前请求的缓存key
                        .cacheMode(CacheMode.DEFAULT)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // optString yields an empty value for an absent field, so any
                                    // result other than exactly success shows the server's msg
                                    // text instead.
                                    String result = jsonObject.optString("result");
                                    if (TextUtils.equals("success",result)) {
                                        Toast.makeText(mContext,"报名成功",Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mContext,jsonObject.optString("msg"),Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    // Reached only when the body is not valid JSON; the user then
                                    // gets a generic failure toast.
                                    e.printStackTrace();
                                    Toast.makeText(mContext,"报名失败",Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                // Network and HTTP errors go only to the base callback, so no
                                // toast appears for them.
                                super.onError(call, response, e);
                            }
                        });
                break;
        }
    }

    /**
     * Shows a registration form for the record at position, with the subject prefilled from its
     * title; confirm validates the three fields in order and stops at the first failure with a
     * toast, and only after all pass does it show a success toast and dismiss.
     */
    private void showDialog(final Context context, int position) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.join_dialog, null);
        dialog.setView(view);

        TextView title = (TextView) view.findViewById(R.id.top_view_text);
        title.setText("报名表");

        TextView back = (TextView) view.findViewById(R.id.top_view_back);
        back.setVisibility(View.GONE);
        TextView search = (TextView) view.findViewById(R.id.top_view_search);
        search.setVisibility(View.GONE);
        ImageView share = (ImageView) view.findViewById(R.id.top_view_share);
        // The header's share slot is shown with a close icon and dismisses the dialog; the back
        // and search slots are hidden.
        share.setVisibility(View.VISIBLE);
        share.setImageResource(R.mipmap.item_info_header_close_icon);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        EditText etSubject = (EditText) view.findViewById(R.id.et_join_dialog_subject);
        etSubject.setText(mData.get(position).getTitle());

        mEtName = (EditText) view.findViewById(R.id.et_join_dialog_name);
        mEtPhone = (EditText) view.findViewById(R.id.et_bind_mobile_dialog_phone);
        mEtEmail = (EditText) view.findViewById(R.id.et_join_dialog_email);

        Button btn_confim = (Button) view.findViewById(R.id.btn_bind_mobile_dialog_confim);
        btn_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mEtName.getText().toString().trim();
                String phone = mEtPhone.getText().toString().trim();
                String email = mEtEmail.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(context, "请输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                // String.matches must cover the whole input: 11 digits, a leading 1, then 3 to 9,
                // so 13900000000 passes and 12900000000 fails.
                if (TextUtils.isEmpty(phone) || !phone.matches("1[3-9]\\d{9}")) {
                    Toast.makeText(context, "请输入合法的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(email) || !email.matches("^[A-Za-z0-9][\\w\\._]*[a-zA-Z0-9]+@[A-Za-z0-9-_]+\\.([A-Za-z]{2,4})")) {
                    Toast.makeText(context, "请输入合法的邮箱", Toast.LENGTH_SHORT).show();
                    return;
                }

                Toast.makeText(context, "恭喜报名成功", Toast.LENGTH_SHORT).show();
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Caches the row's child views, looked up once when the row is inflated.
     */
    class ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvTitle;
        private TextView mTvTime;
        private TextView mTvAddress;
        private TextView mTvNum;
        private Button mBtnDetail;
        private Button mBtnJoin;

        public ViewHolder(View convertView) {
            mIvIcon = (ImageView) convertView.findViewById(R.id.iv_preferential_activity_item_icon);
            mTvTitle = (TextView) convertView.findViewById(R.id.tv_preferential_activity_item_title);
            mTvTime = (TextView) convertView.findViewById(R.id.tv_preferential_activity_item_time);
            mTvAddress = (TextView) convertView.findViewById(R.id.tv_preferential_activity_item_address);
            mTvNum = (TextView) convertView.findViewById(R.id.tv_preferential_activity_item_num);
            mBtnDetail = (Button) convertView.findViewById(R.id.btn_preferential_activity_item_detail);
            mBtnJoin = (Button) convertView.findViewById(R.id.btn_preferential_activity_item_join);
        }
    }
}
