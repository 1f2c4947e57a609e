/*
 * Shows up to ten home-screen icons in a grid and opens a screen for the one tapped. The icons
 * arrive through EventBus: onTopType runs on the main thread and copies the first ten type_list
 * entries of an ALLHomeIntegrationBean into typeListBean, then refreshes the adapter. A tap hands
 * its grid position to switchPosition, which reads that item's tag string and chooses the activity
 * to start. The fragment is registered with EventBus in initView and unregistered in onDestroy, so
 * onTopType only fires between those two calls.
 */
package com.braneza.xfxz.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galmenex.activity.WebActivity;
import com.braneza.BeeFramework.fragment.XBaseFragment;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.home.OrangeSquareActivity;
import com.braneza.newxfxz.home.adpter.GridViewTopAdpter;
import com.braneza.newxfxz.home.bean.ALLHomeIntegrationBean;
import com.braneza.newxfxz.home.farm.FarmHomeActivity;
import com.braneza.newxfxz.mine.supermembers.MemberActivity;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.CommunityNextActivity;
import com.braneza.xfxz.bean.TopTypeEventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IconTwoFragment extends XBaseFragment {
    private MyGridView mGridViewTop;
    private ALLHomeIntegrationBean homeIntegrationBean;
    private GridViewTopAdpter gridViewTopAdpter;
    /**
     * The same list object the adapter was built with; it is cleared and refilled in place, so the
     * adapter sees new items once notifyDataSetChanged runs.
     */
    private List<ALLHomeIntegrationBean.InfoBean.TypeListBean> typeListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_icon_one;
    }

    @Override
    protected void initView(View itemView) {
        // This registration pairs with the unregister in onDestroy; together they bound when
        // onTopType can be called.
        EventBus.getDefault().register(this);
        mGridViewTop = itemView.findViewById(R.id.grid_view_home_top);
        typeListBean = new ArrayList<>();
        // The adapter keeps this list by reference, which is why onTopType never assigns a new
        // list to typeListBean.
        gridViewTopAdpter = new GridViewTopAdpter(getActivity(), typeListBean);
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

    /**
     * Maps the tapped item's tag string to a screen. Tag "0" and any tag not listed do nothing.
     * For example, tag "13" opens FarmHomeActivity with no extras, while tag "4" passes cid,
     * act_id and type_name along.
     */
    private void switchPosition(int position) {

        // Any exception in here ends the tap with nothing started. That covers a position outside
        // the list, a null tag (a switch on a null String throws) and getActivity() returning
        // null.
        try {
            switch (typeListBean.get(position).getTag()) {
                case "4":   //进入其他社区
                    Intent catering = new Intent(getActivity(), CommunityNextActivity.class);
                    // Concatenating onto "" turns each value into a String, so a null value
                    // arrives as the text "null" rather than as a missing extra.
                    catering.putExtra("cid", "" + typeListBean.get(position).getCid());
                    catering.putExtra("act_id", "" + typeListBean.get(position).getAct_id());
                    catering.putExtra("title", "" + typeListBean.get(position).getType_name());
                    getActivity().startActivity(catering);
                    break;
                case "5":
                    // The web entry is the only one here that checks the saved login flag. Without
                    // the flag, LoginActivity opens and the url is not passed on.
                    if (SpUtils.getBool("login")) {
                        Intent webIntent = new Intent(getActivity(), WebActivity.class);
                        // The url goes under the key WebActivity, the class's simple name.
                        webIntent.putExtra(WebActivity.class.getSimpleName(), typeListBean.get(position).getUrl());
                        getActivity().startActivity(webIntent);
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), com.braneza.newxfxz.login.LoginActivity.class));
                    }
                    break;
                case "13":
                    Intent farmIntent = new Intent(getActivity(), FarmHomeActivity.class);
                    getActivity().startActivity(farmIntent);
                    break;
                case "16":
                    Intent galmenexIntent = new Intent(getActivity(), com.galmenex.activity.MainActivity.class);
                    getActivity().startActivity(galmenexIntent);
                    break;
                case "17":
                    // Starts no screen. It posts a sticky MessageEvent asking to change to the
                    // live item, so a subscriber that registers later still receives it.
                    EventBus.getDefault().postSticky(new MessageEvent(BaseEventBusTypes.CHANGE_ITEM_TO_LIVE, null));

                    break;
                case "18":
                    Intent spellGroupIntent = new Intent(getActivity(), com.galmenex.activity.SpellGroupNewActivity.class);
                    // The extra key is the class's simple name and the value is the string "1".
                    spellGroupIntent.putExtra(com.galmenex.activity.SpellGroupNewActivity.class.getSimpleName(), "1");
                    getActivity().startActivity(spellGroupIntent);
                    break;
                case "19":
                    Intent orangeSquareIntent = new Intent(getActivity(), OrangeSquareActivity.class);
                    orangeSquareIntent.putExtra("title", typeListBean.get(position).getType_name());
                    getActivity().startActivity(orangeSquareIntent);
                    break;
                case "20":
                    Intent memberIntent = new Intent(getActivity(), MemberActivity.class);
                    getActivity().startActivity(memberIntent);
                    break;
                case "0":
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopType(TopTypeEventBus mTopTypeEventBus) {
        // Only eventCode 0 carries home data; other codes are ignored.
        switch (mTopTypeEventBus.eventCode) {
            case 0:
                // Clearing first makes a repeated event replace the icons instead of appending to
                // them.
                typeListBean.clear();
                homeIntegrationBean = (ALLHomeIntegrationBean) mTopTypeEventBus.data;
                // A null type_list leaves the grid empty, because the list was already cleared
                // above.
                if (homeIntegrationBean.getInfo().getType_list() == null) {
                    gridViewTopAdpter.notifyDataSetChanged();
                    break;
                }
                // Caps the grid at ten icons. With 14 entries size stays 10; with 6 entries it
                // becomes 6 and all of them are shown.
                int size = 10;
                if (homeIntegrationBean.getInfo().getType_list().size() < 10) {
                    size = homeIntegrationBean.getInfo().getType_list().size();
                }

                for (int i = 0; i < size; i++) {
                    typeListBean.add(homeIntegrationBean.getInfo().getType_list().get(i));
                }
                gridViewTopAdpter.notifyDataSetChanged();
                break;
        }
    }
}
