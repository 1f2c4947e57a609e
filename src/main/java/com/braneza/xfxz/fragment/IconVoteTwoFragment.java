/*
 * Shows entries six to ten of the home data's ad_list_activity list as a second grid page and
 * opens a screen for the entry tapped. It follows the same flow as IconVoteOneFragment but starts
 * copying at index 5. onTopType, run on the main thread through EventBus, refills typeListBean,
 * the list shared with the adapter, and refreshes the grid. A tap goes to switchPosition, which
 * either posts a "tab_two" string event or turns the item's integer tag into an activity launch,
 * gating some tags on the saved login flag. EventBus registration lasts from initView until
 * onDestroy.
 */
package com.braneza.xfxz.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galmenex.activity.WebActivity;
import com.braneza.BeeFramework.fragment.XBaseFragment;
import com.braneza.newxfxz.home.HomeVoteListActivity;
import com.braneza.newxfxz.home.VoteActivity;
import com.braneza.newxfxz.home.VoteEnrollActivity;
import com.braneza.newxfxz.home.adpter.GridViewVoteClassificationAdpter;
import com.braneza.newxfxz.home.bean.ALLHomeIntegrationBean;
import com.braneza.newxfxz.mine.applypromoters.ApplyPromotersActivity;
import com.braneza.newxfxz.mine.promoters.PromotersActivity;
import com.braneza.newxfxz.mine.supermembers.SuperMembersActivity;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.CommunityNextActivity;
import com.braneza.xfxz.bean.TopTypeEventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IconVoteTwoFragment extends XBaseFragment {
    private MyGridView mGridViewTop;
    private ALLHomeIntegrationBean homeIntegrationBean;
    private GridViewVoteClassificationAdpter gridViewTopAdpter;
    /**
     * Shared with the adapter by reference; it is refilled in place on each event.
     */
    private List<ALLHomeIntegrationBean.InfoBean.AdListActivityBean.InfoBeanXXXXXXX> typeListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_icon_one;
    }

    @Override
    protected void initView(View itemView) {
        EventBus.getDefault().register(this);
        mGridViewTop = itemView.findViewById(R.id.grid_view_home_top);
        typeListBean = new ArrayList<>();
        // The adapter starts with the empty list; onTopType fills it later.
        gridViewTopAdpter = new GridViewVoteClassificationAdpter(getActivity(), typeListBean);
        mGridViewTop.setAdapter(gridViewTopAdpter);
        mGridViewTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switchPosition(position);
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void switchPosition(int position) {
        int tag;
        // A cid of "4444" bypasses the tag switch and posts the string "tab_two" instead.
        // Comparing from the literal side means a null cid does not throw.
        if (("4444").equals(typeListBean.get(position).getCid())) {
            EventBus.getDefault().post("tab_two");
        } else {
            try {

                // A null or non-numeric tag throws here, and the tap ends with nothing opened.
                tag = Integer.parseInt(typeListBean.get(position).getTag());

            } catch (Exception e) {
                return;
            }

            switch (tag) {
                case 1:  //超级会员 推广员 统一登录
                    // Tags 1, 2 and 10 require the saved login flag and otherwise open
                    // LoginActivity; the remaining tags do not check it.
                    if (SpUtils.getBool("login")) {
                        startActivity(new Intent(getActivity(), SuperMembersActivity.class));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), com.braneza.newxfxz.login.LoginActivity.class));
                    }
                    break;
                case 2:
                    if (SpUtils.getBool("login")) {
                        // A promoters_level of "0" opens the application screen; any other stored
                        // value opens the promoter screen.
                        if (SpUtils.getStr("promoters_level").equals("0")) {
                            startActivity(new Intent(getActivity(), ApplyPromotersActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), PromotersActivity.class));
                        }
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), com.braneza.newxfxz.login.LoginActivity.class));
                    }
                    break;
                case 3:  //商家
                    Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                    // The shop screen receives the supplier id under mShopId.
                    intent.putExtra("mShopId", typeListBean.get(position).getSupplier_id());
                    startActivity(intent);
                    break;
                case 4://进入其他社区
                    Intent catering = new Intent(getActivity(), CommunityNextActivity.class);
                    // Each value is joined to "" so the extras are Strings, with null appearing as
                    // "null".
                    catering.putExtra("cid", "" + typeListBean.get(position).getCid());
                    catering.putExtra("act_id", "" + typeListBean.get(position).getAct_id());
                    catering.putExtra("title", "" + typeListBean.get(position).getTitle());
                    getActivity().startActivity(catering);
                    break;
                case 5://进入h5
                    Intent webintent = new Intent(getActivity(), WebActivity.class);
                    webintent.putExtra(WebActivity.class.getSimpleName(), typeListBean.get(position).getUrl());
                    startActivity(webintent);
                    break;
                case 7:
                    Intent voteintent = new Intent(getActivity(), VoteActivity.class);
                    // Both vote cases send the activity id under VoteEnrollActivity.ACTIVITE_ID.
                    voteintent.putExtra(VoteEnrollActivity.ACTIVITE_ID, typeListBean.get(position).getActivity_id());
                    getActivity().startActivity(voteintent);
                    break;
                case 8:
                    Intent voteenrollintent = new Intent(getActivity(), VoteEnrollActivity.class);
                    voteenrollintent.putExtra(VoteEnrollActivity.ACTIVITE_ID, typeListBean.get(position).getActivity_id());
                    getActivity().startActivity(voteenrollintent);
                    break;
                case 10:
                    if (SpUtils.getBool("login")){
                        Intent votelistintent = new Intent(getActivity(), HomeVoteListActivity.class);
                        // The vote list opens with TYPE "all" and a fixed title.
                        votelistintent.putExtra(HomeVoteListActivity.TYPE, "all");
                        votelistintent.putExtra("title", "投票活动");
                        startActivity(votelistintent);
                    }else{
                        getActivity().startActivity(new Intent(getActivity(), com.braneza.newxfxz.login.LoginActivity.class));
                    }

                    break;

                // Tag 0 and unlisted tags do nothing.
                case 0:
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopType(TopTypeEventBus mTopTypeEventBus) {
        // Only eventCode 0 is handled.
        switch (mTopTypeEventBus.eventCode) {
            case 0:
                // The list is emptied before refilling, so a repeated event does not duplicate
                // entries.
                typeListBean.clear();
                homeIntegrationBean = (ALLHomeIntegrationBean) mTopTypeEventBus.data;
                // Here size is the end index, capped at 10. With 8 entries the loop copies indices
                // 5, 6 and 7, giving three icons; with 5 or fewer entries it copies nothing and
                // the grid stays empty.
                int size = 10;
                if (homeIntegrationBean.getInfo().getAd_list_activity().getInfo().size() < 10) {
                    size = homeIntegrationBean.getInfo().getAd_list_activity().getInfo().size();
                }

                // items 5..9 go to this second page
                for (int i = 5; i < size; i++) {
                    // Indices 0 to 4 belong to IconVoteOneFragment, so the two grids together
                    // cover at most the first ten entries.
                    typeListBean.add(homeIntegrationBean.getInfo().getAd_list_activity().getInfo().get(i));
                }
                // Refreshes the grid even when nothing was added, so an earlier page-two set
                // disappears.
                gridViewTopAdpter.notifyDataSetChanged();
                break;
        }
    }
}
