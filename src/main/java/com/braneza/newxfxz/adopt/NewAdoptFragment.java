/*
 * Hosts a tab strip over a swipeable pager. initView wires the pager to an adapter built on the
 * child fragment manager, fills that adapter with the list from fragments(), then binds the tabs
 * to the pager. initData is empty, so all setup happens when the view is created.
 */
package com.braneza.newxfxz.adopt;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.braneza.newxfxz.base.NewBaseFragment;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

public class NewAdoptFragment extends NewBaseFragment {

    private TabLayout tabLayout_adopt;
    private ViewPager viewPager_adopt;

    private NewAdoptAdapter newAdoptAdapter;

    private List<Fragment> fragmentList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_adopt;
    }

    @Override
    protected void initView(View convertView) {
        tabLayout_adopt = (TabLayout) convertView.findViewById(R.id.tabLayout_adopt);
        viewPager_adopt = (ViewPager) convertView.findViewById(R.id.viewPager_adopt);

        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        newAdoptAdapter = new NewAdoptAdapter(getChildFragmentManager());
        viewPager_adopt.setAdapter(newAdoptAdapter);
        fragmentList = fragments();
        newAdoptAdapter.setFragmentList(fragmentList);
        tabLayout_adopt.setupWithViewPager(viewPager_adopt);
    }

    @Override
    protected void initData() {

    }

    public List<Fragment> fragments(){
        List<Fragment> fragmentList = new ArrayList<>();

        return fragmentList;
    }
}
