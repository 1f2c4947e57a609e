/*
 * Shows an order screen with three tabs, where a RadioGroup and a ViewPager are kept in step.
 * onCreateView makes one GoodsOrderFragment per radio child, passes each its index as "flag", and
 * gives them to the pager through FavorableAdapter with the activity's fragment manager. Checking
 * a radio moves the pager, and a swipe checks the matching radio. Both paths first call
 * colcorReset and then mark the chosen tab with red text and its indicator view. onDestroy removes
 * the page fragments from that activity manager.
 */
package com.braneza.xfxz.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.FavorableAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderNewFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private TextView title;
    private ViewPager orderinfo_pager;
    private RadioGroup orderinfo_group;
    private RadioButton orderinfo_all_button;
    private RadioButton orderinfo_nopay_button;
    private RadioButton orderinfo_pay_button;
    private List<Fragment> mFragments;
    private FragmentManager mManager;
    private FavorableAdapter mAdapter;
    private View one_view;
    private View two_view;
    private View three_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_goods_order, container, false);
        one_view = view.findViewById(R.id.one_view);
        two_view = view.findViewById(R.id.two_view);
        three_view = view.findViewById(R.id.three_view);
        title = (TextView) view.findViewById(R.id.tv_main_title);
        title.setText("我的订单");
        orderinfo_group = (RadioGroup) view.findViewById(R.id.orderinfo_group);
        orderinfo_group.setOnCheckedChangeListener(this);
        orderinfo_pager = (ViewPager) view.findViewById(R.id.orderinfo_pager);
        orderinfo_pager.addOnPageChangeListener(this);
        // The limit equals the child count, so with three buttons the limit is 3 and no page is
        // ever destroyed while swiping.
        orderinfo_pager.setOffscreenPageLimit(orderinfo_group.getChildCount());
        mFragments = new ArrayList<>();
        for (int i = 0; i < orderinfo_group.getChildCount(); i++) {
            GoodsOrderFragment fragment = new GoodsOrderFragment();
            Bundle bundle = new Bundle();
            // The flag is the tab index 0, 1 or 2, which matches both the pager position and the
            // cases in the two switches below.
            bundle.putInt("flag", i);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        // Pages are added to the activity's manager, not a child manager, and onDestroy removes
        // them from it.
        mManager = getActivity().getSupportFragmentManager();
        mAdapter = new FavorableAdapter(mManager, mFragments);
        orderinfo_pager.setAdapter(mAdapter);
        orderinfo_all_button = (RadioButton) view.findViewById(R.id.orderinfo_all_button);
        orderinfo_nopay_button = (RadioButton) view.findViewById(R.id.orderinfo_nopay_button);
        orderinfo_pay_button = (RadioButton) view.findViewById(R.id.orderinfo_pay_button);
        // This must come after the three buttons are looked up, because check fires
        // onCheckedChanged, and that calls colcorReset on the button fields, which would still be
        // null.
        orderinfo_group.check(R.id.orderinfo_all_button);
        return view;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // Resets all three tabs to black and hides their indicators, so only the chosen one stays
        // highlighted.
        colcorReset();
        switch (checkedId) {
            case R.id.orderinfo_all_button:
                orderinfo_all_button.setTextColor(Color.parseColor("#ff3333"));
                one_view.setVisibility(View.VISIBLE);
                // If the page changes, onPageSelected calls check with this same id. RadioGroup
                // ignores a check of the already checked id, so the two listeners do not loop.
                orderinfo_pager.setCurrentItem(0);
                break;
            case R.id.orderinfo_nopay_button:
                orderinfo_nopay_button.setTextColor(Color.parseColor("#ff3333"));
                two_view.setVisibility(View.VISIBLE);
                orderinfo_pager.setCurrentItem(1);
                break;
            case R.id.orderinfo_pay_button:
                orderinfo_pay_button.setTextColor(Color.parseColor("#ff3333"));
                three_view.setVisibility(View.VISIBLE);
                orderinfo_pager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    private void colcorReset() {
        orderinfo_all_button.setTextColor(Color.BLACK);
        orderinfo_nopay_button.setTextColor(Color.BLACK);
        orderinfo_pay_button.setTextColor(Color.BLACK);
        one_view.setVisibility(View.INVISIBLE);
        two_view.setVisibility(View.INVISIBLE);
        three_view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The same reset is done here because a swipe reaches this method first. The check call
        // that follows then reaches onCheckedChanged, which sets the current item to the page
        // already shown.
        colcorReset();
        switch (position) {
            case 0:
                orderinfo_all_button.setTextColor(Color.parseColor("#ff3333"));
                one_view.setVisibility(View.VISIBLE);
                orderinfo_group.check(R.id.orderinfo_all_button);
                break;
            case 1:
                orderinfo_nopay_button.setTextColor(Color.parseColor("#ff3333"));
                two_view.setVisibility(View.VISIBLE);
                orderinfo_group.check(R.id.orderinfo_nopay_button);
                break;
            case 2:
                orderinfo_pay_button.setTextColor(Color.parseColor("#ff3333"));
                three_view.setVisibility(View.VISIBLE);
                orderinfo_group.check(R.id.orderinfo_pay_button);
                break;
            // Any position outside 0 to 2 falls back to the first tab.
            default:
                orderinfo_all_button.setTextColor(Color.parseColor("#ff3333"));
                one_view.setVisibility(View.VISIBLE);
                orderinfo_group.check(R.id.orderinfo_all_button);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Fragment fragment : mFragments) {
            // Skips null entries and a missing or destroyed manager. Each remaining fragment gets
            // its own remove transaction.
            if (fragment != null && mManager != null && !mManager.isDestroyed()) {
                FragmentTransaction fragmentTransaction = mManager.beginTransaction();
                if (fragmentTransaction != null) {
                    fragmentTransaction.remove(fragment).commit();
                }
            }
        }
    }
}
