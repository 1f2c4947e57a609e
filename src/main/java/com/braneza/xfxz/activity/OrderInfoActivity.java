/*
 * Shows an order list as swipeable pages under a three-button radio bar, keeping the checked
 * button, its text colour, the indicator view under it and the current page in step. initView
 * builds one OrderInfo_nopayment_Fragment per radio child, passes each its index, and feeds them
 * to a FavorableAdapter. Tapping a button goes through onCheckedChanged, which moves the pager.
 * Swiping goes through onPageSelected, which checks the button. Both first call colcorReset, so
 * only one tab is highlighted. The two handlers call into each other but settle, because checking
 * the already-checked button or selecting the current page raises no further callback.
 */
package com.braneza.xfxz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.FavorableAdapter;
import com.braneza.xfxz.fragment.OrderInfo_nopayment_Fragment;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    private ImageView top_view_back;
    private TextView top_view_text;
    private ViewPager orderinfo_pager;
    private RadioGroup orderinfo_group;
    private RadioButton orderinfo_all_button;
    private RadioButton orderinfo_nopay_button;
    private RadioButton orderinfo_pay_button;
    /**
     * Indicator views under orderinfo_all_button, orderinfo_nopay_button and orderinfo_pay_button,
     * matching pages 0 to 2; colcorReset hides all three.
     */
    private View one_view;
    private View two_view;
    private View three_view;

    /**
     * One fragment per radio child, in the same order as the buttons and pages.
     */
    private List<Fragment> mFragments;
    private FragmentManager mManager;
    private FavorableAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_order_info);
        initView();
    }

    @Override
    public void onClick(View v) {
    // Only the back image registers this listener, so any click here closes the screen.
    this.finish();
    }

    private void initView() {

        one_view=findViewById(R.id.one_view);
        two_view=findViewById(R.id.two_view);
        three_view=findViewById(R.id.three_view);
        top_view_back = (ImageView) findViewById(R.id.top_view_back);
        top_view_back.setOnClickListener(this);

        top_view_text = (TextView) findViewById(R.id.top_view_text);
        top_view_text.setText("订单列表");

        orderinfo_group = (RadioGroup) findViewById(R.id.orderinfo_group);
        orderinfo_group.setOnCheckedChangeListener(this);

        orderinfo_pager = (ViewPager) findViewById(R.id.orderinfo_pager);
        orderinfo_pager.addOnPageChangeListener(this);
        // A limit equal to the button count keeps every page alive once it is created, so
        // switching tabs does not rebuild the fragments.
        orderinfo_pager.setOffscreenPageLimit(orderinfo_group.getChildCount());
        mFragments = new ArrayList<>();
        for (int i = 0; i < orderinfo_group.getChildCount(); i++) {
            OrderInfo_nopayment_Fragment orderInfo_nopayment_fragment = new OrderInfo_nopayment_Fragment();
            Bundle bundle=new Bundle();
            // Passes each fragment its position as "flag"; with three buttons that is 0, 1 and 2.
            bundle.putInt("flag",i);
            orderInfo_nopayment_fragment.setArguments(bundle);

            mFragments.add(orderInfo_nopayment_fragment);
        }
        mManager = getSupportFragmentManager();
        mAdapter = new FavorableAdapter(mManager, mFragments);
        orderinfo_pager.setAdapter(mAdapter);

        orderinfo_all_button = (RadioButton) findViewById(R.id.orderinfo_all_button);
        orderinfo_nopay_button = (RadioButton) findViewById(R.id.orderinfo_nopay_button);
        orderinfo_pay_button = (RadioButton) findViewById(R.id.orderinfo_pay_button);

        // Must come after the buttons and indicator views are found: checking fires
        // onCheckedChanged, which recolours them and selects page 0.
        orderinfo_group.check(R.id.orderinfo_all_button);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A swipe to page 1, for example, highlights orderinfo_nopay_button, shows two_view and
        // checks that button; the resulting onCheckedChanged then asks for page 1, which is
        // already current.
        colcorReset();
        switch (position) {
            case 0:
                orderinfo_all_button.setTextColor(Color.parseColor("#2aa147"));
                one_view.setVisibility(View.VISIBLE);
                orderinfo_group.check(R.id.orderinfo_all_button);
                break;
            case 1:
                orderinfo_nopay_button.setTextColor(Color.parseColor("#2aa147"));
                two_view.setVisibility(View.VISIBLE);
                orderinfo_group.check(R.id.orderinfo_nopay_button);
                break;
            case 2:
                orderinfo_pay_button.setTextColor(Color.parseColor("#2aa147"));
                three_view.setVisibility(View.VISIBLE);
                orderinfo_group.check(R.id.orderinfo_pay_button);
                break;
            // Any position past 2 falls back to the first tab.
            default:
                orderinfo_all_button.setTextColor(Color.parseColor("#2aa147"));
                one_view.setVisibility(View.VISIBLE);
                orderinfo_group.check(R.id.orderinfo_all_button);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // An id that matches no case leaves every button black and every indicator hidden, because
        // the reset has already run.
        colcorReset();
        switch (checkedId) {
            case R.id.orderinfo_all_button:
                orderinfo_all_button.setTextColor(Color.parseColor("#2aa147"));
                one_view.setVisibility(View.VISIBLE);
                orderinfo_pager.setCurrentItem(0);
                break;
            case R.id.orderinfo_nopay_button:
                orderinfo_nopay_button.setTextColor(Color.parseColor("#2aa147"));
                two_view.setVisibility(View.VISIBLE);
                orderinfo_pager.setCurrentItem(1);
                break;
            case R.id.orderinfo_pay_button:
                orderinfo_pay_button.setTextColor(Color.parseColor("#2aa147"));
                three_view.setVisibility(View.VISIBLE);
                orderinfo_pager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Sets all three tabs to black text and hidden indicators; callers then highlight exactly one.
     */
    private void colcorReset() {
        orderinfo_all_button.setTextColor(Color.BLACK);
        orderinfo_nopay_button.setTextColor(Color.BLACK);
        orderinfo_pay_button.setTextColor(Color.BLACK);
        one_view.setVisibility(View.INVISIBLE);
        two_view.setVisibility(View.INVISIBLE);
        three_view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes each page fragment in its own transaction, but only while the fragment manager
        // is not yet destroyed.
        for (Fragment fragment : mFragments) {
            if (fragment != null && mManager != null && !mManager.isDestroyed()) {// activity没有销毁时，移除该fragment
                FragmentTransaction fragmentTransaction = mManager.beginTransaction();
                if (fragmentTransaction != null) {
                    fragmentTransaction.remove(fragment)
                            .commit();
                }
            }
        }
    }
}
