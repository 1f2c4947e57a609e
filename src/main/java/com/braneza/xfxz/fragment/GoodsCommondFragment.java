/*
 * Fetches the comments for one goods item, whose id comes from param1, and lists them under four
 * rating tabs. A successful response fills `list` with every comment and sets `load`. loadData
 * then copies the subset for a tab into `item_list`, which is the only list the adapter reads.
 * Checking a radio button calls loadData with index 0 to 3 and shows the indicator view under that
 * tab. Requests tagged with this fragment are cancelled when its view is destroyed.
 */
package com.braneza.xfxz.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.GoodsCommmentBean;
import com.braneza.xfxz.utils.DateUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsCommondFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    private ListView mLvGoodcommmondList;
    private RadioButton rb_goodscommond_all;
    private RadioButton rb_goodscommond_well;
    private RadioButton rb_goodscommond_middle;
    private RadioButton rb_goodscommond_negative;
    private RadioGroup rg_goodcommond_group;
    private View v_goodcommond_one;
    private View v_goodcommond_two;
    private View v_goodcommond_three;
    private View v_goodcommond_four;
    /**
     * The adapter shows `item_list`, the filtered subset, not the full `list`. Rebuilding
     * `item_list` and calling notifyDataSetChanged is what refreshes the rows.
     */
    private BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return item_list == null ? 0 : item_list.size();
        }

        @Override
        public GoodsCommmentBean.InfoBean.ItemListBean getItem(int position) {
            return item_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated only when there is no recycled view. The ViewHolder stored in
                // the tag lets recycled rows skip the findViewById lookups.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_goodscommond, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            // Every call rebinds all fields, so a recycled row never keeps text or a rating from
            // its earlier position.
            initializeViews(getItem(position), (ViewHolder) convertView.getTag());
            return convertView;
        }

        private void initializeViews(GoodsCommmentBean.InfoBean.ItemListBean object, ViewHolder holder) {
            if (object != null) {
                // The avatar URL is the fixed site prefix plus the relative headimg path. The
                // placeholder shows until Glide finishes loading.
                Glide.with(getContext()).load("http://www.shop-site.example/" + object.getHeadimg()).placeholder(R.mipmap.default_image).into(holder.imgGoodscommondHead);
                holder.tvGoodscommondName.setText(object.getUser_name());
                holder.tvGoodscommondCommond.setText(object.getContent());
                // comment_rank must be an integer string and add_time a long string. Other text
                // throws NumberFormatException while the row is bound.
                holder.rbGoodscommondStar.setRating(Integer.parseInt(object.getComment_rank()));
                holder.tvGoodscommondDate.setText(DateUtils.getDayDate(Long.parseLong(object.getAdd_time())));
            }
        }
    };
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Rebuilt by loadData on each tab change or response. It starts empty, so the list shows no
     * rows until data arrives.
     */
    private List<GoodsCommmentBean.InfoBean.ItemListBean> item_list = new ArrayList<>();
    /**
     * Holds every comment received. Each successful response replaces its contents rather than
     * appending to them.
     */
    private List<GoodsCommmentBean.InfoBean.ItemListBean> list = new ArrayList<>();

    public GoodsCommondFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GoodsCommondFragment.
     */
    public static GoodsCommondFragment newInstance(String param1, String param2) {
        GoodsCommondFragment fragment = new GoodsCommondFragment();
        Bundle args = new Bundle();
        // param1 later becomes the Id query parameter and part of the cache key, so it must be the
        // goods id.
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Stays false until a response with a non-null item list arrives. Until then loadData does
     * nothing, and tab changes only move the indicator.
     */
    private boolean load;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_good_commond, container, false);
        initView(view);
        // The request starts before the adapter is attached. This works because the callback fills
        // the same lists the adapter reads and then notifies it.
        requestData();
        mLvGoodcommmondList.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the request tagged with this fragment, so a late response does not reach views
        // that no longer exist.
        OkGo.getInstance().cancelTag(this);
    }

    private void initView(View view) {
        mLvGoodcommmondList = (ListView) view.findViewById(R.id.lv_goodcommmond_list);
        rb_goodscommond_all = (RadioButton) view.findViewById(R.id.rb_goodscommond_all);
        rb_goodscommond_well = (RadioButton) view.findViewById(R.id.rb_goodscommond_well);
        rb_goodscommond_middle = (RadioButton) view.findViewById(R.id.rb_goodscommond_middle);
        rb_goodscommond_negative = (RadioButton) view.findViewById(R.id.rb_goodscommond_negative);
        rg_goodcommond_group = (RadioGroup) view.findViewById(R.id.rg_goodcommond_group);
        v_goodcommond_one = (View) view.findViewById(R.id.v_goodcommond_one);
        v_goodcommond_two = (View) view.findViewById(R.id.v_goodcommond_two);
        v_goodcommond_three = (View) view.findViewById(R.id.v_goodcommond_three);
        v_goodcommond_four = (View) view.findViewById(R.id.v_goodcommond_four);
        rg_goodcommond_group.setOnCheckedChangeListener(this);
        // The listener is set first, so this check calls onCheckedChanged for the All tab and
        // shows its indicator. At that point load is false and no rows change.
        rg_goodcommond_group.check(R.id.rb_goodscommond_all);

    }

    private void requestData() {
        // The cache key includes the goods id, so cached responses for different goods do not
        // collide. The sort parameter is always 0.
        OkGo.get("http://203.0.113.4/api.php?act=AppOther&type=GoodsComments&Id=" + mParam1 + "&sort=0")//
                .tag(this)//
                .cacheKey("cacheKey_GoodsComments_" + mParam1)
                .cacheMode(CacheMode.DEFAULT)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        GoodsCommmentBean bean = gson.fromJson(s, GoodsCommmentBean.class);
                        GoodsCommmentBean.InfoBean info = bean.getInfo();
                        // If the response has no item list, `list`, `item_list` and `load` all
                        // keep their earlier values.
                        if (info.getItem_list() != null) {
                            list.clear();
                            list.addAll(info.getItem_list());
                            load = true;
                            // After each response the rows show the All subset (index 0),
                            // whichever tab is checked at that moment.
                            loadData(0);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The callback can arrive after the fragment is detached, when
                        // getActivity() returns null. In that case no toast is shown.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Index 0 copies every comment. Index 1 keeps ranks 4–5, index 2 keeps ranks 2–3 and index 3
     * keeps ranks 0–1, each in its original order. For example, ranks [5, 3, 1, 4] give [5, 4] at
     * index 1. Ranks outside 0–5 appear only under index 0, and any other index leaves the list
     * empty.
     */
    private void loadData(int checkPosition) {
        if (load) {
            item_list.clear();
            switch (checkPosition) {
                case 0:
                    item_list.addAll(list);
                    break;
                case 1://5星和4星
                    for (GoodsCommmentBean.InfoBean.ItemListBean itemListBean : list) {
                        int rating = Integer.parseInt(itemListBean.getComment_rank());
                        if (rating == 4 || rating == 5) {
                            item_list.add(itemListBean);
                        }
                    }
                    break;
                case 2://3星和2星
                    for (GoodsCommmentBean.InfoBean.ItemListBean itemListBean : list) {
                        int rating = Integer.parseInt(itemListBean.getComment_rank());
                        if (rating == 2 || rating == 3) {
                            item_list.add(itemListBean);
                        }
                    }
                    break;
                case 3:
                    for (GoodsCommmentBean.InfoBean.ItemListBean itemListBean : list) {
                        int rating = Integer.parseInt(itemListBean.getComment_rank());
                        if (rating == 0 || rating == 1) {
                            item_list.add(itemListBean);
                        }
                    }
                    break;
            }
            // Runs after every rebuild, including an empty result, so the ListView never keeps
            // stale rows.
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Date(String) parses date text and throws IllegalArgumentException on text it cannot read.
     * The "hh" pattern prints hours on a 12-hour clock with no AM/PM marker.
     */
    private String ms2Time(String string) {
        Date dat = new Date(string);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(dat);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

        String sb = format.format(gc.getTime());
        return sb;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each tab id maps to one loadData index and shows exactly one of the four indicator
        // views, hiding the other three.
        switch (checkedId) {
            case R.id.rb_goodscommond_all:
                loadData(0);
                v_goodcommond_one.setVisibility(View.VISIBLE);
                v_goodcommond_two.setVisibility(View.INVISIBLE);
                v_goodcommond_three.setVisibility(View.INVISIBLE);
                v_goodcommond_four.setVisibility(View.INVISIBLE);
                break;
            case R.id.rb_goodscommond_well:
                loadData(1);
                v_goodcommond_one.setVisibility(View.INVISIBLE);
                v_goodcommond_two.setVisibility(View.VISIBLE);
                v_goodcommond_three.setVisibility(View.INVISIBLE);
                v_goodcommond_four.setVisibility(View.INVISIBLE);
                break;
            case R.id.rb_goodscommond_middle:
                loadData(2);
                v_goodcommond_one.setVisibility(View.INVISIBLE);
                v_goodcommond_two.setVisibility(View.INVISIBLE);
                v_goodcommond_three.setVisibility(View.VISIBLE);
                v_goodcommond_four.setVisibility(View.INVISIBLE);
                break;
            case R.id.rb_goodscommond_negative:
                loadData(3);
                v_goodcommond_one.setVisibility(View.INVISIBLE);
                v_goodcommond_two.setVisibility(View.INVISIBLE);
                v_goodcommond_three.setVisibility(View.INVISIBLE);
                v_goodcommond_four.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Caches the child views of one row. It is created once per inflated row and kept in that
     * row's tag.
     */
    class ViewHolder {
        private ImageView imgGoodscommondHead;
        private TextView tvGoodscommondName;
        private TextView tvGoodscommondDate;
        private RatingBar rbGoodscommondStar;
        private TextView tvGoodscommondCommond;

        public ViewHolder(View view) {
            imgGoodscommondHead = (ImageView) view.findViewById(R.id.img_goodscommond_head);
            tvGoodscommondName = (TextView) view.findViewById(R.id.tv_goodscommond_name);
            tvGoodscommondDate = (TextView) view.findViewById(R.id.tv_goodscommond_date);
            rbGoodscommondStar = (RatingBar) view.findViewById(R.id.rb_goodscommond_star);
            tvGoodscommondCommond = (TextView) view.findViewById(R.id.tv_goodscommond_commond);
        }
    }
}
