/*
 * Shows one anchor's profile and their rooms, starting from a room description passed in the
 * launching intent. The anchor id and type from that description drive a paged request. Each
 * successful first-page reply replaces the stored details, rebuilds the profile header above the
 * list and refills a two-column grid of rooms. The header's follow button sends a follow request
 * built from the latest details, and tapping a room whose status is "1" opens the player. The
 * intent extra must be present before the first load, since every request reads it.
 */
package com.braneza.newxfxz.livebroadcast;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNToast;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.livebroadcast.adapter.LiveAnchorRoomsAdp;
import com.braneza.newxfxz.livebroadcast.bean.LiveAnchorDetailsBean;
import com.braneza.newxfxz.livebroadcast.bean.LiveRoomBean;
import com.braneza.newxfxz.livebroadcast.bean.LiveRoomDetailsBean;
import com.braneza.newxfxz.livebroadcast.view.CustomRoundView;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

public class LiveAnchorDetailsActivity extends BaseActivity {
    private IRecyclerView recyclerView;
    private TextView shopName;
    private LinearLayout linearLayoutHeader;

    /**
     * Most recent parsed reply; the header, the shop link and follow() all read from it, so a load
     * must have succeeded before any of them run.
     */
    private LiveAnchorDetailsBean liveAnchorDetailsBean;
    /**
     * Room description from the launching intent; only its room_info anchor id and type are read,
     * and every page request uses them.
     */
    private LiveRoomDetailsBean liveRoomDetailsBean;
    LiveAnchorRoomsAdp liveAnchorRoomsAdp;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same list object.
     */
    List<LiveRoomBean> liveRoomBeans;
    /**
     * Follow button of the header built most recently; follow() changes its text after a
     * successful request.
     */
    TextView follow;

    ImageLoader imageLoader;
    @Override
    protected int onGetChildView() {
        return R.layout.activity_live_anchor_details;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
        shopName=findViewById(R.id.shopName);
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    protected void onBindChildListeners() {

    }

    @Override
    protected void onChildViewCreated() {
        showBackImgLeft();
        imageLoader=new ImageLoader(this);

        // Must be set before onReloadData below, which reads its room_info straight away.
        liveRoomDetailsBean = (LiveRoomDetailsBean) getSerializableExtra();

        // Two-column grid whose 10dp spacing is converted to pixels.
        CNIRecyclerViewUtil.setGridLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent,
                Util.dip2px(10), 2);

        // false marks a first load, so a loading bar is shown and a failure switches to the error
        // view.
        onReloadData(false);
    }
    private void initHeader(){
        // initHeader runs after every successful reload, so the container is emptied first;
        // without this each refresh would stack another header.
        recyclerView.getHeaderContainer().removeAllViews();
        linearLayoutHeader = new LinearLayout(getActivity());
        linearLayoutHeader.setOrientation(LinearLayout.VERTICAL);
        linearLayoutHeader.addView(getHeader());
        // The shop link appears only for room type 1; any other type hides it, so a link shown by
        // an earlier reply does not linger.
        if(1==liveAnchorDetailsBean.getLive_room_info().getType()){
            shopName.setVisibility(View.VISIBLE);
            shopName.setText(liveAnchorDetailsBean.getLive_room_info().getMain_title());
            shopName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(LiveAnchorDetailsActivity.this.getActivity(), ShopDetailActivity.class);
                    // The room id is read at click time, so it comes from whichever reply was
                    // parsed last.
                    intent.putExtra("mShopId", liveAnchorDetailsBean.getLive_room_info().getId());
                    startActivity(intent);
                }
            });
        }else{
            shopName.setVisibility(View.GONE);
        }

        recyclerView.addHeaderView(linearLayoutHeader);
    }
    /**
     * 主播信息头部
     */
    private View getHeader(){
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.live_anchor_details_header,null);
        CustomRoundView headView=view.findViewById(R.id.headView);
        TextView nameText=view.findViewById(R.id.nameText);
        RelativeLayout followInfoLayout=view.findViewById(R.id.followInfoLayout);
        TextView followText=view.findViewById(R.id.followText);
        TextView followName=view.findViewById(R.id.followName);
        RelativeLayout fansInfoLayout=view.findViewById(R.id.fansInfoLayout);
        TextView fansText=view.findViewById(R.id.fansText);
        TextView fansName=view.findViewById(R.id.fansName);
        RelativeLayout fabulousInfoLayout=view.findViewById(R.id.fabulousInfoLayout);
        TextView fabulousText=view.findViewById(R.id.fabulousText);
        TextView fabulousName=view.findViewById(R.id.fabulousName);
        follow=view.findViewById(R.id.follow);
        TextView livingText=view.findViewById(R.id.livingText);
        // This id comes from the com.galmenex resource package, not this app's R.
        ImageView back=view.findViewById(com.galmenex.R.id.back);
        ImageView report=view.findViewById(R.id.report);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Padding of 10 on the left, top and right and none at the bottom, given in raw pixels
        // rather than dp.
        view.setPadding(10,10,10,0);
        imageLoader.load(headView,liveAnchorDetailsBean.getLive_room_info().getValue());
        // The live badge shows only when the room status is 1.
        if(1==liveAnchorDetailsBean.getLive_room_info().getStatus()){
            livingText.setVisibility(View.VISIBLE);
        }else {
            livingText.setVisibility(View.GONE);
        }
        nameText.setText(liveAnchorDetailsBean.getLive_room_info().getMain_title());
        // Appending an empty string turns each count into text for setText.
        followText.setText(liveAnchorDetailsBean.getFollow_count()+"");
        fansText.setText(liveAnchorDetailsBean.getFans()+"");
        fabulousText.setText(liveAnchorDetailsBean.getGet_praise()+"");
        follow.setOnClickListener(new View.OnClickListener() {//关注
            @Override
            public void onClick(View v) {
                follow();
            }
        });
        return view;
    }
    /**
     * 关注
     */
    public void follow() {
        // Sends the room id, the room type as a string and the user id saved under "userid"; the
        // button text changes only on success, while an error just closes the bar and shows the
        // server's message.
        showBarLoading();
        request(getRequest().getFollow(liveAnchorDetailsBean.getLive_room_info().getId(),liveAnchorDetailsBean.getLive_room_info().getType()+"", SpUtils.getStr("userid")), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                CNToast.success("关注成功");
                follow.setText("已关注");

            }


            @Override
            public void onNetError(int errorCode, String errorMsg) {
                closeBar();

                CNToast.error(errorMsg);
            }
        });
    }
    @Override
    protected void onReloadData(final boolean isRefresh) {
        if (!isRefresh) {
            showBarLoading();
        }
        // Always asks for the first page, 10 items per page, for the anchor id and type from the
        // intent extra.
        request(getRequest().getLiveAnchorDetailsList(liveRoomDetailsBean.getRoom_info().getAnchor_id(),liveRoomDetailsBean.getRoom_info().getType(),recyclerView.getBeginPage(), 10, getCurrentUserId()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                // The page counter is reset because the list is being replaced from the first
                // page.
                recyclerView.resetCurrentPage();
                isShowContent(true);

                liveAnchorDetailsBean = new Gson().fromJson(data, LiveAnchorDetailsBean.class);
				// The header must be rebuilt after liveAnchorDetailsBean is replaced, since it
				// shows the new counts, status and shop link.
				initHeader();
                if (liveRoomBeans == null) {
                    liveRoomBeans = new ArrayList<>();
                } else {
                    liveRoomBeans.clear();
                }
				liveRoomBeans.addAll(liveAnchorDetailsBean.getLive_room_all());
                // The adapter and its listeners are created once; later reloads only notify it
                // that the shared list was refilled.
                if (liveAnchorRoomsAdp == null) {
                    liveAnchorRoomsAdp = new LiveAnchorRoomsAdp(getActivity(), liveRoomBeans);
                    liveAnchorRoomsAdp.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            view.getId();
                        }
                    });
                    recyclerView.setIAdapter(liveAnchorRoomsAdp);
                    liveAnchorRoomsAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Adapter positions count two leading rows before the data, so
                            // position 2 maps to list index 0; only rooms whose status string is
                            // "1" open the player, and taps on other rooms do nothing.
                            if("1".equals(liveRoomBeans.get(position-2).getStatus())){
                                startActivity(liveRoomBeans.get(position-2),PlayLiveActivity.class);
                            }
                        }
                    });

                } else {
                    liveAnchorRoomsAdp.notifyDataSetChanged();
                }
                // Hands the reply's limit to the helper that sets the list's pull-to-refresh and
                // load state.
                com.braneza.newxfxz.utils.Util.judgePullRefreshStatus(recyclerView,liveAnchorDetailsBean.getLimit());
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // On a refresh the content already shown stays visible; only a first load falls
                // back to the error view.
                if (!isRefresh) {
                    isShowError(true);
                }
                recyclerView.setRefreshing(false);
                CNToast.error(errorMsg);
            }
        });
    }

    /**
     * Fetches the current page and appends it to the earlier rows; liveRoomBeans and the adapter
     * must already exist from a successful onReloadData, and the header is not rebuilt even though
     * liveAnchorDetailsBean is replaced.
     */
    private void loadMore() {
        request(getRequest().getLiveAnchorDetailsList(liveRoomDetailsBean.getRoom_info().getAnchor_id(),liveRoomDetailsBean.getRoom_info().getType(),recyclerView.getCurrentPage(), 10, getCurrentUserId()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                isShowContent(true);
                liveAnchorDetailsBean = new Gson().fromJson(data, LiveAnchorDetailsBean.class);
				liveRoomBeans.addAll(liveAnchorDetailsBean.getLive_room_all());
				liveAnchorRoomsAdp.notifyDataSetChanged();
                com.braneza.newxfxz.utils.Util.judgePullRefreshStatus(recyclerView,liveAnchorDetailsBean.getLimit());
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // A failure keeps the rows already shown and only stops the refresh indicator and
                // shows the message.
                recyclerView.setRefreshing(false);
                CNToast.error(errorMsg);
            }
        });
    }
}
