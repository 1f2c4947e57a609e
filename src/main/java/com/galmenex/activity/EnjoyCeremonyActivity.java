/*
 * Shows an exchange page: a header with the user's balances and an advert, followed by a paged
 * goods list. onReloadData fetches the index payload; its reply rebuilds the header through
 * initHeader and getSearchView, then fills the first goods page through setHomePageDataView.
 * onLoadMore fetches further pages of 16, which setDataView appends. goodsInfoList and
 * tescoEnjoyAdp are shared by both paths, and each goods item is set to type 1 before it reaches
 * the adapter. A scroll listener keeps a running offset and shows or hides a search title bar from
 * it.
 */
package com.galmenex.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.adp.InfoAdapter;
import com.galmenex.adp.TescoEnjoyAdp;
import com.galmenex.bean.GoodsInfo;
import com.galmenex.bean.Info;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.TescoHomePageInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.view.util.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.utils.Util;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EnjoyCeremonyActivity extends BaseActivity implements OnAllListener {
    private IRecyclerView recyclerView;
    private TescoEnjoyAdp tescoEnjoyAdp;
    private List<GoodsInfo> goodsInfoList;
    ImageLoader imageLoader;
    /**
     * Running sum of the vertical scroll deltas seen by the listener; it is only ever added to,
     * even when the adapter is replaced.
     */
    int mmRvScrollY = 0;
    private ImageButton imgLeftSub;
    private ImageView imgBackSubTitle;
    private TextView right_sub;
    private TextView right;
    private TextView title;
    private TextView title_sub;
    /**
     * Last parsed index payload. getSearchView and setHomePageDataView read it without a null
     * check, so they run only after a successful index reply.
     */
    private TescoHomePageInfo tescoHomePageInfo;
    private LinearLayout linearLayoutHeader;
    private ImageView advert;
    private View headerView;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_tesco_home_new;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(com.braneza.xfxz.R.id.recyclerView);
        imageLoader = new ImageLoader(getActivity());

        // Two title bars get the same texts and the same click target. The two back buttons below
        // each finish the screen, and the base layout's toolbar is hidden.
        right_sub = (TextView) findViewById(R.id.right_sub);
        right = (TextView) findViewById(R.id.right);
        title = (TextView) findViewById(R.id.title);
        title_sub = (TextView) findViewById(R.id.title_sub);

        title_sub.setText("臻享礼");
        title.setText("臻享礼");

        right_sub.setText("兑换说明");
        right.setText("兑换说明");
        right_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes "3" as the info extra through the startActivity override at the end of
                // this class.
                startActivity("3",ServiceAgreementActivity.class);
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity("3",ServiceAgreementActivity.class);
            }
        });
        // The header view is added to the list only once, here. Later refreshes replace only the
        // children of its lltHeader container.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_tesco_header_new, null);
        recyclerView.addHeaderView(headerView);
        linearLayoutHeader = (LinearLayout) headerView.findViewById(R.id.lltHeader);

        imgLeftSub = (ImageButton) findViewById(R.id.imgLeftSub);
        imgBackSubTitle = (ImageView) findViewById(R.id.imgBackSubTitle);


        imgLeftSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgBackSubTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.toolBar).setVisibility(View.GONE);
        registEventBus();
        setDarkStatusText();
        setStatusBarTrans();
        setStatusBarTextColorStyle(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down and negative when scrolling up, so the sum
                // tracks the offset from the top. Above Util.dip2px(30) the lltSearchTitle bar is
                // shown; at or below it, the bar is hidden again.
                mmRvScrollY += dy;
                if (mmRvScrollY > Util.dip2px(30)) {
                    findViewById(R.id.lltSearchTitle).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.lltSearchTitle).setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView, android.R.color.transparent, 0);
        onReloadData(false);
    }


    private void initHeader() {
        // Old children are removed first, so after each refresh the container holds only the one
        // view built by getSearchView.
        linearLayoutHeader.removeAllViews();
        View header = getSearchView();
        linearLayoutHeader.addView(header);
    }

    /**
     * Collapse state of the balances row: 0 shows the first three entries and 1 shows all. Being a
     * field, it outlasts header rebuilds, so a refresh keeps the last choice.
     */
    private int type = 0;

    private View getSearchView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_enjoy_header, null);
        TagFlowLayout info = (TagFlowLayout) headerView.findViewById(R.id.info);

        ImageView imgCate = (ImageView) headerView.findViewById(R.id.imgCate);
        List<Info> infoList = new ArrayList<>();
        advert = (ImageView) headerView.findViewById(R.id.advert);
        // The advert image and its click handler are set only when the payload has an advert.
        if (tescoHomePageInfo.getAdvert() != null) {
            imageLoader.load(advert, tescoHomePageInfo.getAdvert().getPic_path(), ImageView.ScaleType.FIT_XY, 0);
            advert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tescoHomePageInfo.getAdvert().onClick();
                }
            });
        }

        // Adds one entry per husk record, or one zero placeholder if there are none, then one per
        // coupon, or one zero placeholder. With no user info both placeholders are used, so the
        // list always has at least two entries. For example, 2 husk records and 3 coupons give 5
        // entries.
        if (tescoHomePageInfo.getUserInfo() != null) {
            if (CNValidatorUtil.isValidList(tescoHomePageInfo.getUserInfo().getHusk())) {
                for (int i = 0; i < tescoHomePageInfo.getUserInfo().getHusk().size(); i++) {
                    Info info1 = new Info();
                    info1.setName(tescoHomePageInfo.getUserInfo().getHusk().get(i).getName());
                    info1.setNum(tescoHomePageInfo.getUserInfo().getHusk().get(i).getNum());
                    info1.setCompany("个");
                    infoList.add(info1);
                }
            } else {
                Info info1 = new Info();
                info1.setName("果核");
                info1.setNum("0");
                info1.setCompany("个");
                infoList.add(info1);
            }
            if (CNValidatorUtil.isValidList(tescoHomePageInfo.getUserInfo().getCoupon())) {
                for (int i = 0; i < tescoHomePageInfo.getUserInfo().getCoupon().size(); i++) {
                    Info info1 = new Info();
                    info1.setName(tescoHomePageInfo.getUserInfo().getCoupon().get(i).getCoupon_title());
                    info1.setNum(tescoHomePageInfo.getUserInfo().getCoupon().get(i).getNum());
                    info1.setCompany("张");
                    infoList.add(info1);
                }
            } else {
                Info info1 = new Info();
                info1.setName("兑换券");
                info1.setNum("0");
                info1.setCompany("张");
                infoList.add(info1);
            }
        } else {
            Info info1 = new Info();
            info1.setName("果核");
            info1.setNum("0");
            info1.setCompany("个");
            infoList.add(info1);
            Info info2 = new Info();
            info2.setName("兑换券");
            info2.setNum("0");
            info2.setCompany("张");
            infoList.add(info2);
        }
        final List<Info> shownInfoList = new ArrayList<>();
        // More than three entries shows the toggle icon. In the 5-entry example, type 0 shows
        // entries 0 to 2 and type 1 shows all 5.
        if (infoList.size() > 3) {
            imgCate.setVisibility(View.VISIBLE);
            if (type == 0) {
                imgCate.setImageResource(R.drawable.home_icon_unfold_white);
                for (int i = 0; i < 3; i++) {
                    shownInfoList.add(infoList.get(i));
                }
            } else {
                for (int i = 0; i < infoList.size(); i++) {
                    shownInfoList.add(infoList.get(i));
                }
                imgCate.setImageResource(R.drawable.home_icon_unfold_white_two);
            }

            InfoAdapter searchAdapter = new InfoAdapter(this, shownInfoList);
            info.setAdapter(searchAdapter);
            // Each tap flips type and rebuilds the shown entries from the same infoList, so a
            // second tap returns to the first three.
            imgCate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // shownInfoList is refilled in place and a new adapter is set, rather than
                    // notifying the old one.
                    shownInfoList.clear();
                    if (type == 0) {
                        type = 1;
                        for (int i = 0; i < infoList.size(); i++) {
                            shownInfoList.add(infoList.get(i));
                        }
                        imgCate.setImageResource(R.drawable.home_icon_unfold_white_two);
                    } else {
                        type = 0;
                        imgCate.setImageResource(R.drawable.home_icon_unfold_white);
                        for (int i = 0; i < 3; i++) {
                            shownInfoList.add(infoList.get(i));
                        }
                    }
                    InfoAdapter searchAdapter = new InfoAdapter(EnjoyCeremonyActivity.this, shownInfoList);
                    info.setAdapter(searchAdapter);
                }
            });
        } else {
            // With three entries or fewer, all of them are shown and the toggle icon is hidden.
            imgCate.setVisibility(View.GONE);
            InfoAdapter searchAdapter = new InfoAdapter(this, infoList);
            info.setAdapter(searchAdapter);
        }

        return headerView;


    }

    private void setHomePageDataView() {
        // Takes the first goods page straight from the index payload rather than from a separate
        // page request.
        recyclerView.resetCurrentPage();
        goodsInfoList = tescoHomePageInfo.getGoodsList().getList();
        // setDataView applies the same type 1 marking, so items from both sources reach the
        // adapter alike.
        for (int i = 0; i < goodsInfoList.size(); i++) {
            goodsInfoList.get(i).setType(1);
        }
        tescoEnjoyAdp = new TescoEnjoyAdp(this, goodsInfoList);
        tescoEnjoyAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is lowered by two before it indexes goodsInfoList;
                // setDataView installs the same mapping.
                startActivity(goodsInfoList.get(position - 2).getId(), EnjoyCeremonyDetailActivity.class);
            }
        });
        recyclerView.setIAdapter(tescoEnjoyAdp);
        // Passes the total from the payload's goods list, not the number of loaded items as the
        // customer service list does.
        com.galmenex.util.Util.judgePullRefreshStatus(recyclerView, tescoHomePageInfo.getGoodsList().getTotal());
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        if (isRefresh == false) {
            showBar();
        }
        // The index request takes no page number. A reply replaces the header and the whole goods
        // list. A failure shows the error view on the first load and only stops the spinner on a
        // refresh.
        request(getRequest().indexEnjoyGift(), new ResponseListener() {

            @Override
            public void onResponseSuccess(String data) {
                tescoHomePageInfo = new Gson().fromJson(data, TescoHomePageInfo.class);
                isShowContent(true);
                initHeader();
                recyclerView.resetCurrentPage();
                setHomePageDataView();
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                if (isRefresh == false) {
                    isShowError(true);
                } else {
                    recyclerView.setRefreshing(false);
                }
            }
        });
    }

    private void requestCommentList(int page, ResponseListener responseListener) {

        // Every page request asks for 16 items.
        request(getRequest().indexEnjoyGiftGoodsList(page, 16), responseListener);

    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        // Load-more reads the list's current page. A failure leaves goodsInfoList as it was and
        // only clears the refreshing state.
        requestCommentList(recyclerView.getCurrentPage(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                setDataView(recyclerView.getCurrentPage(), data);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                recyclerView.setRefreshing(false);
            }
        });
    }

    private void setDataView(int page, String data) {
        ListDataInfo<GoodsInfo> info = new Gson().fromJson(data, new TypeToken<ListDataInfo<GoodsInfo>>() {
        }.getType());
        // A begin-page reply replaces the goods list and the adapter as setHomePageDataView does;
        // any later page is appended in place.
        if (page == recyclerView.getBeginPage()) {
            recyclerView.resetCurrentPage();
            if (goodsInfoList != null) {
                // The old list, which the previous adapter was built on, is emptied before
                // goodsInfoList is pointed at the reply's list.
                goodsInfoList.clear();
            }
            goodsInfoList = info.getList();
            for (int i = 0; i < goodsInfoList.size(); i++) {
                goodsInfoList.get(i).setType(1);
            }
            tescoEnjoyAdp = new TescoEnjoyAdp(this, goodsInfoList);
            tescoEnjoyAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    startActivity(goodsInfoList.get(position - 2).getId(), EnjoyCeremonyDetailActivity.class);
                }
            });
            recyclerView.setIAdapter(tescoEnjoyAdp);
        } else {
            // Appended items get type 1 first. The existing adapter, built on goodsInfoList, is
            // then notified rather than replaced.
            for (int i = 0; i < info.getList().size(); i++) {
                info.getList().get(i).setType(1);
            }
            goodsInfoList.addAll(info.getList());
            tescoEnjoyAdp.notifyDataSetChanged();
        }
        // Passes the total from this page's reply.
        com.galmenex.util.Util.judgePullRefreshStatus(recyclerView, info.getTotal());
    }

    @Override
    public void startActivity(Serializable data, Class to) {
        Intent intent = new Intent(this, to);
        intent.putExtra("info", data);
        startActivity(intent);
    }

}
