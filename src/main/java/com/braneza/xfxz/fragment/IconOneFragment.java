/*
 * Shows up to five top category icons in a grid and routes each tap by the tag of the tapped
 * entry. initView registers with EventBus and binds an empty list to the adapter. onTopType later
 * fills that same list from an ALLHomeIntegrationBean sent with event code 0 and refreshes the
 * grid. switchPosition reads the tapped entry and either starts an activity with extras or posts
 * an EventBus event. onDestroy undoes the registration.
 */
package com.braneza.xfxz.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galmenex.activity.MainActivity;
import com.galmenex.activity.SpellGroupNewActivity;
import com.galmenex.activity.WebActivity;
import com.braneza.BeeFramework.fragment.XBaseFragment;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.home.OrangeSquareActivity;
import com.braneza.newxfxz.home.adpter.GridViewTopFirstClassificationAdpter;
import com.braneza.newxfxz.home.bean.ALLHomeIntegrationBean;
import com.braneza.newxfxz.home.farm.FarmHomeActivity;
import com.braneza.newxfxz.login.LoginActivity;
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

public class IconOneFragment extends XBaseFragment {

    private GridViewTopFirstClassificationAdpter gridViewTopAdpter;

    private MyGridView mGridViewTop;

    private List<ALLHomeIntegrationBean.InfoBean.TypeListTopBean> typeListBean;

    private ALLHomeIntegrationBean homeIntegrationBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_icon_one;
    }

    @Override
    protected void initView(View itemVie) {
        // The subscriber is not sticky, so a TopTypeEventBus posted before this call is not
        // delivered here.
        EventBus.getDefault().register(this);
        mGridViewTop = (MyGridView) itemVie.findViewById(R.id.grid_view_home_top);
        typeListBean = new ArrayList<>();
        // The adapter holds the same list instance that onTopType clears and refills, so
        // notifyDataSetChanged is enough to refresh it. Assigning a new list to typeListBean would
        // leave the adapter on the old one.
        gridViewTopAdpter = new GridViewTopFirstClassificationAdpter(getActivity(), typeListBean);
        mGridViewTop.setAdapter(gridViewTopAdpter);
        mGridViewTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switchPosition(position);
            }
        });
    }

    private void switchPosition(int position) {
        // Any exception is swallowed and the tap does nothing, such as a position past the list or
        // a null tag or cid.
        try {
            // Tags that are not listed here do nothing.
            switch (typeListBean.get(position).getTag()) {
                case "4":
                    // cid "4444" posts the plain string "tab_two" instead of opening a page. Other
                    // cids open CommunityNextActivity with cid, act_id and title as strings, where
                    // the "" + turns a null into "null".
                    if (typeListBean.get(position).getCid().equals("4444")) {
                        EventBus.getDefault().post("tab_two");
                    } else {
                        Intent catering = new Intent(getActivity(), CommunityNextActivity.class);
                        catering.putExtra("cid", "" + typeListBean.get(position).getCid());
                        catering.putExtra("act_id", "" + typeListBean.get(position).getAct_id());
                        catering.putExtra("title", "" + typeListBean.get(position).getType_name());
                        getActivity().startActivity(catering);
                    }
                    break;

                case "5":
                    // When the "login" flag is false, LoginActivity opens instead and the entry's
                    // URL is not passed on.
                    if (SpUtils.getBool("login")) {
                        Intent intent1 = new Intent(getActivity(), WebActivity.class);
                        intent1.putExtra(WebActivity.class.getSimpleName(), typeListBean.get(position).getUrl());
                        getActivity().startActivity(intent1);
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    }

                    break;

                case "13":
                    Intent intent = new Intent(getActivity(), FarmHomeActivity.class);
                    getActivity().startActivity(intent);
                    break;

                case "16":
                    Intent intentJingXuan = new Intent(getActivity(), MainActivity.class);
                    getActivity().startActivity(intentJingXuan);
                    break;

                case "17":
                    // postSticky keeps the event so a subscriber that registers later still
                    // receives it.
                    EventBus.getDefault().postSticky(new MessageEvent(BaseEventBusTypes.CHANGE_ITEM_TO_LIVE, null));
                    break;

                case "18":
                    Intent intentPtActivity = new Intent(getActivity(), SpellGroupNewActivity.class);
                    intentPtActivity.putExtra("SpellGroupNewActivity", "1");
                    getActivity().startActivity(intentPtActivity);
                    break;

                case "19":
                    Intent intentSquare = new Intent(getActivity(), OrangeSquareActivity.class);
                    intentSquare.putExtra("title", typeListBean.get(position).getType_name());
                    getActivity().startActivity(intentSquare);
                    break;

                case "20":
                    Intent intentMember = new Intent(getActivity(), MemberActivity.class);
                    getActivity().startActivity(intentMember);
                    break;
            }

        } catch (Exception e) {

        }
    }

    @Override
    protected void initData() {

    }


    /**
     * 取消注册 EventBus
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopType(TopTypeEventBus event) {
        // Only event code 0 is handled, and for that code event.data must be an
        // ALLHomeIntegrationBean.
        switch (event.eventCode) {
            case 0:
                // The list is cleared before the null check, so an event with no type_list_top
                // empties the grid.
                typeListBean.clear();
                homeIntegrationBean = (ALLHomeIntegrationBean) event.data;
                if (homeIntegrationBean.getInfo().getType_list_top() != null) {
                    // The count is the smaller of five and the type_list_top size: 8 entries give 5,
                    // and 3 entries give 3.
                    int size = 5;
                    if (homeIntegrationBean.getInfo().getType_list_top().size() < 5) {
                        size = homeIntegrationBean.getInfo().getType_list_top().size();
                    }
                    for (int i = 0; i < size; i++) {
                        typeListBean.add(homeIntegrationBean.getInfo().getType_list_top().get(i));
                    }
                }
                gridViewTopAdpter.notifyDataSetChanged();
                break;

        }
    }
}
