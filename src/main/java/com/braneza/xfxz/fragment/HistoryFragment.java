/*
 * Shows the signed-in user's recorded videos and opens one for playback. onCreateView starts the
 * request through initData and binds the list and title bar. When the reply arrives, the parsed
 * VideoBean data becomes videoBeanList, a VideoAdapter is attached, and item clicks launch
 * PlayVideoActivity with the chosen video's URL. The rows show fixed placeholder text and image;
 * only the click target depends on the data. The back arrow swaps this fragment for a
 * ZhihuiFragment.
 */
package com.braneza.xfxz.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.external.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.PlayVideoActivity;
import com.braneza.xfxz.bean.VideoBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryFragment extends Fragment implements View.OnClickListener, BusinessResponse {
    private ImageView videoView;
    private ImageView topViewBack;
    private TextView tvView;
    private ListView listview;

    /**
     * The user id is appended to this prefix.
     */
    private static String URL_VIDEO = "http://203.0.113.4/api/app/usercenter.php?act=videos&user_id=";

    private VideoAdapter videoAdapter;

    /**
     * Reassigned by every getView call to the holder of the row being filled.
     */
    private VideoViewHolder videoViewHolder;
    private VideoBean videoBean;
    /**
     * Set only by a successful parse; VideoAdapter reads it for the count and the click handler
     * for the URL.
     */
    private List<VideoBean.DataBean> videoBeanList;

    public void onClick(View view) {
        switch (view.getId()) {
            // Replaces whatever is in fragment_container with a new ZhihuiFragment tagged
            // "tab_zhihui"; no back-stack entry is added, so Back does not return here.
            case R.id.top_view_back: {
                FragmentManager manager = getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                Fragment fragment = new ZhihuiFragment();
                transaction.replace(R.id.fragment_container, fragment, "tab_zhihui");
                transaction.commit();
                break;
            }
            default:
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_history, null);
        // The request is asynchronous and its callback is posted after this method returns, so
        // listview is already assigned below by the time onSuccess uses it.
        initData();

        listview = (ListView) view.findViewById(R.id.listview_video);

        tvView = (TextView) view.findViewById(R.id.top_view_text);
        tvView.setText("历史视频");
        topViewBack = (ImageView) view.findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels the requests tagged with this fragment so a late reply does not reach the list
        // after its view is gone.
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

    }

    /**
     * Created only once videoBeanList is set, so getCount can read its size directly.
     */
    class VideoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return videoBeanList.size();
        }

        @Override
        public Object getItem(int i) {
            // Clicks read videoBeanList by position, so no item or id lookup goes through the
            // adapter.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // A fresh holder is filled only for a new row; for a recycled row it is replaced by
            // the tag below.
            videoViewHolder = new VideoViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adopt_item5, null);
                videoViewHolder.tv_title = (TextView) convertView.findViewById(R.id.video_item_titleName);
                videoViewHolder.tv_name = (TextView) convertView.findViewById(R.id.video_item_name);
                videoViewHolder.tv_user = (TextView) convertView.findViewById(R.id.video_item_user);
                videoViewHolder.tv_time = (TextView) convertView.findViewById(R.id.video_item_time);
                videoViewHolder.videopic = (ImageView) convertView.findViewById(R.id.video_pic);
                convertView.setTag(videoViewHolder);

            }

            videoViewHolder = (VideoViewHolder) convertView.getTag();
            // Every row gets the same placeholder image and fixed labels, whatever the position.
            int video = R.mipmap.img8;
            Glide.with(HistoryFragment.this).load(video).into(videoViewHolder.videopic);

            videoViewHolder.tv_title.setText("实验田一号");
            videoViewHolder.tv_name.setText("地块05");
            videoViewHolder.tv_user.setText("摄像头编号01");
            videoViewHolder.tv_time.setText("录像时间:2016-11-27");

            return convertView;
        }
    }

    class VideoViewHolder {
        ImageView videopic;
        TextView tv_title;
        TextView tv_name;
        TextView tv_user;
        TextView tv_time;
    }

    private void initData() {
        // The user id comes from the "logininfo" preferences; if "userid" is absent, string
        // concatenation appends the text "null".
        OkGo.get(URL_VIDEO + getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("userid", null))
                .tag(this)                       //
                .cacheKey("cacheKey")            //
                .cacheMode(CacheMode.DEFAULT)    //
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // Unparseable JSON is treated like a missing body.
                        try {
                            videoBean = gson.fromJson(s, VideoBean.class);
                        } catch (JsonSyntaxException ex) {
                            videoBean = null;
                        }
                        // With no data the list gets no adapter and stays empty.
                        if (videoBean == null || videoBean.getData() == null) {
                            return;
                        }
                        videoBeanList = videoBean.getData();
                        videoAdapter = new VideoAdapter();
                        listview.setAdapter(videoAdapter);

                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
                                Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                                Bundle bundle = new Bundle();
                                // position indexes videoBeanList directly, matching the adapter's
                                // row order.
                                bundle.putString("video_url",videoBeanList.get(position).getUrl());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Failures go to the base callback only; nothing is shown to the user.
                        super.onError(call, response, e);

                    }
                });


    }


}
