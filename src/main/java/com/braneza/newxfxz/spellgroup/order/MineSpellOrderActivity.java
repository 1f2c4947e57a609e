/*
 * Lists the user's group-buy orders as pages of a ViewPager fed by a fragment pager adapter, with
 * a TabLayout bound to the pager. initView wires the header, creates the adapter and attaches it
 * to the pager, then gives it the fragment list from fragments() before linking the tabs.
 * fragments() returns one page, and the tab strip is hidden.
 */
package com.braneza.newxfxz.spellgroup.order;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.newxfxz.base.NewBaseActivity;
import com.braneza.newxfxz.spellgroup.order.adapter.MineSpellOrderPagerAdapter;
import com.braneza.newxfxz.spellgroup.order.fragment.SpellCompleteFragment;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

//我的拼团订单
public class MineSpellOrderActivity extends NewBaseActivity {
    private TabLayout tabLayout_spell;
    private ViewPager viewPager_spell;
    private MineSpellOrderPagerAdapter mineSpellOrderPagerAdapter;
    private List<Fragment> fragmentList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_spell_order;
    }

    @Override
    public void initView() {
        TextView topViewText = (TextView) findViewById(R.id.top_view_text);
        topViewText.setText("我的拼团");
        ImageView topViewBack = (ImageView) findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabLayout_spell = (TabLayout) findViewById(R.id.tabLayout_spell);
        // The tabs are hidden because the pager has a single page, but setupWithViewPager below
        // still links them to it.
        tabLayout_spell.setVisibility(View.GONE);
        viewPager_spell = (ViewPager) findViewById(R.id.viewPager_spell);
        mineSpellOrderPagerAdapter = new MineSpellOrderPagerAdapter(getSupportFragmentManager());
        viewPager_spell.setAdapter(mineSpellOrderPagerAdapter);
        fragmentList = fragments();
        mineSpellOrderPagerAdapter.setFragmentList(fragmentList);
        // This runs after setFragmentList, so the tabs are built from an adapter that already has
        // its fragments.
        tabLayout_spell.setupWithViewPager(viewPager_spell);
    }
    @Override
    public void initData() {

    }

    /**
     * List order is pager order, so index 0 is the first page; with one SpellCompleteFragment the
     * pager has exactly one page.
     */
    public List<Fragment> fragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SpellCompleteFragment());
        return fragments;
    }
}
