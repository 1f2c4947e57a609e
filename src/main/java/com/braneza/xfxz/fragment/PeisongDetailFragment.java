/*
 * Shows one delivery application, with the applicant, the adopted plot and quantity, and the
 * review result, fetched by its id. newInstance stores the id under "data" and onCreate reads it
 * back. onCreateView sets the fixed headings and calls initView, which binds the fields, creates
 * the helpers and then calls request. request adds the user id and application id to the base URL;
 * a non-empty response is parsed into PeisongDetailBean and initdata fills the views. The back
 * button swaps in a new PeisongFragment, and requests tagged with this fragment are cancelled in
 * onDestroyView.
 */
package com.braneza.xfxz.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.external.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.PeisongDetailBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PeisongDetailFragment extends Fragment implements View.OnClickListener,BusinessResponse {

    /**
     * Ends with "&" so the query parameters can be appended directly.
     */
    private String BASEURL = "http://203.0.113.10/api/app/usercenter.php?act=shenqing_info&";
    private static final String ARG_PARAM1 = "data";

    private String id;
    private TextView tvView;
    private TextView tvTitle1;
    private TextView tvTitle2;
    private TextView tvTitle3;
    private ImageView topViewBack;

    private TextView peisong_apply_person;
    private TextView peisong_apply_time;
    private TextView peisong_apply_ground;
    private TextView peisong_apply_oldnum;
    private TextView peisong_apply_num;
    private TextView peisong_audit_person;
    private TextView peisong_audit_state;
    private TextView peisong_audit_time;
    private TextView peisong_audit_idea;
    private TextView peisong_apply_remark;
    /**
     * Created anew in each initView, and request runs once per initView, so each URL is built in
     * an empty builder.
     */
    private StringBuilder mBuilder;
    private PeisongDetailBean mDetailBean;
    private Gson mGson;
    private SharedPreferences mPreferences;


    /**
     * The id passed here is read back in onCreate under the same key.
     */
    public static PeisongDetailFragment newInstance(String param1) {
        PeisongDetailFragment fragment = new PeisongDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments, id stays null and request only shows an error toast.
            id = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the layout_ attributes on the layout's root element are
        // not applied.
        View view = inflater.inflate(R.layout.frag_peisongdetail, null);

        tvView = (TextView) view.findViewById(R.id.top_view_text);
        tvView.setText("配送申请详情");
        tvTitle1 = (TextView) view.findViewById(R.id.adopt_item_titleName1);
        tvTitle1.setText("配送申请");

        tvTitle2 = (TextView) view.findViewById(R.id.adopt_item_titleName2);
        tvTitle2.setText("认养信息");

        tvTitle3 = (TextView) view.findViewById(R.id.adopt_item_titleName3);
        tvTitle3.setText("审核信息");

        topViewBack = (ImageView) view.findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(this);

        initView(view);

        return view;

    }

    @Override
    public void onDestroyView() {
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // The transaction is begun for every click but committed only in the back-button case.
        FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.top_view_back:
                PeisongFragment peisongFragment = new PeisongFragment();
                // The replace is not added to the back stack, so the system back key does not
                // return to this detail screen.
                localFragmentTransaction.replace(R.id.fragment_container, peisongFragment, "tab_peisong");
                localFragmentTransaction.commit();
                break;
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

    }

    private void initView(View view) {

        peisong_apply_ground = (TextView) view.findViewById(R.id.peisong_apply_ground);
        peisong_apply_oldnum = (TextView) view.findViewById(R.id.peisong_apply_oldnum);
        peisong_apply_num = (TextView) view.findViewById(R.id.peisong_apply_num);
        peisong_audit_person = (TextView) view.findViewById(R.id.peisong_audit_person);
        peisong_audit_state = (TextView) view.findViewById(R.id.peisong_audit_state);
        peisong_audit_time = (TextView) view.findViewById(R.id.peisong_audit_time);
        peisong_audit_idea = (TextView) view.findViewById(R.id.peisong_audit_idea);
        peisong_apply_remark = (TextView) view.findViewById(R.id.peisong_apply_remark);
        peisong_apply_person = (TextView) view.findViewById(R.id.peisong_apply_person);
        peisong_apply_time = (TextView) view.findViewById(R.id.peisong_apply_time);
        // Must be assigned before request(), which reads the user id from these preferences.
        mPreferences = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mBuilder = new StringBuilder();
        mGson = new Gson();
        request();

    }

    private void request() {
        String uid = mPreferences.getString("userid",null);
        // Both ids are needed; if either is missing, no request is sent.
        if ((uid == null )||(id == null)){
            Toast.makeText(getActivity(),"请求出错",Toast.LENGTH_SHORT).show();
        }else {
            mBuilder.append(BASEURL);
            // For example, uid "7" and id "3" produce the base URL followed by "user_id=7&id=3".
            mBuilder.append("user_id="+uid+"&");
            mBuilder.append("id="+id);
            String url = mBuilder.toString();
            Log.e("ContentValues", "request: "+url  );
            OkGo.get(url)
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            // An empty body shows a toast, and the views keep their inflated text.
                            if (s == null || s.equals("")) {
                                Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                            } else {
                                mDetailBean = mGson.fromJson(s, PeisongDetailBean.class);
                                // When data is null nothing is filled and no message is shown.
                                if (mDetailBean.getData() != null) {
                                    initdata(mDetailBean);
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // Shows the exception's message, which is null when the exception has
                            // none.
                            Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    });
        }

    }

    /**
     * Assumes the shenqing, renyang and shenhe sections are all present; a missing one throws
     * NullPointerException.
     */
    private void initdata(PeisongDetailBean detailBean) {
        //存入配送申请信息
        peisong_apply_person.setText(detailBean.getData().getShenqing().getUser_name());
        peisong_apply_time.setText(detailBean.getData().getShenqing().getAdd_time());

        //存入认领信息
        peisong_apply_ground.setText(detailBean.getData().getRenyang().getName());
        // Unlike the fields around it, this one is set to fixed text and does not depend on the
        // response.
        peisong_apply_oldnum.setText("100斤");
        peisong_apply_num.setText(detailBean.getData().getRenyang().getShenqing_num()+"斤");

        //存入审核信息
        peisong_audit_person.setText(detailBean.getData().getShenhe().getAdmin_name());
        // "0" shows rejected, "1" shows approved, and any other value shows the placeholder; a
        // null status throws NullPointerException.
        if (detailBean.getData().getShenhe().getStatus().equals("0")){
            peisong_audit_state.setText("审核未通过");
        }else if (detailBean.getData().getShenhe().getStatus().equals("1")){
            peisong_audit_state.setText("审核通过");
        }else peisong_audit_state.setText("暂无");

        peisong_audit_time.setText("2016-11-25");
        peisong_audit_idea.setText(detailBean.getData().getShenhe().getStatus_content());
        peisong_apply_remark.setText(detailBean.getData().getShenhe().getBeizhu());

    }
}
