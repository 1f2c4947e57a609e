/*
 * Order screen with three tabs: a RadioGroup and a ViewPager are kept in step. One
 * GoodsOrderFragment is created per radio-group child, and each gets its index as "flag". Checking
 * a button moves the pager, and swiping the pager checks the matching button. Both paths first
 * call colcorReset and then highlight one button and show its indicator view. onDestroy removes
 * each fragment from the support FragmentManager.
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
import com.braneza.xfxz.fragment.GoodsOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderActivity extends FragmentActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    private ViewPager orderinfo_pager;//页卡内容
    private ImageView top_view_back;
    private TextView top_view_text;
    private RadioGroup orderinfo_group;
    private RadioButton orderinfo_all_button, orderinfo_nopay_button, orderinfo_pay_button;
    /**
     * Indicator views under the three tabs; exactly one is visible once a tab has been selected.
     */
    private View one_view, two_view, three_view;
    private List<Fragment> mFragments;
    private FavorableAdapter mAdapter;
    private FragmentManager mManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_order_info);
        // This class extends FragmentActivity directly, so onCreate calls initView itself.
        initView();
    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener, so any click ends the screen.
        finish();
    }

    private void initView() {
        one_view = findViewById(R.id.one_view);
        two_view = findViewById(R.id.two_view);
        three_view = findViewById(R.id.three_view);
        top_view_back = (ImageView) findViewById(R.id.top_view_back);
        top_view_back.setOnClickListener(this);
        top_view_text = (TextView) findViewById(R.id.top_view_text);
        top_view_text.setText("商品订单");
        orderinfo_group = (RadioGroup) findViewById(R.id.orderinfo_group);
        orderinfo_group.setOnCheckedChangeListener(this);

        orderinfo_pager = (ViewPager) findViewById(R.id.orderinfo_pager);
        orderinfo_pager.addOnPageChangeListener(this);
        // A limit equal to the number of tabs keeps every page alive. With 3 children the limit is
        // 3, which covers the 2 pages off screen.
        orderinfo_pager.setOffscreenPageLimit(orderinfo_group.getChildCount());
        mFragments = new ArrayList<Fragment>();
        // The page count follows the radio-group child count, but onPageSelected and
        // onCheckedChanged handle only positions 0 to 2.
        for (int i = 0; i < orderinfo_group.getChildCount(); i++) {
            GoodsOrderFragment fragment = new GoodsOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("flag", i);//传递一个flag区分各个item fragment
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        mManager = this.getSupportFragmentManager();
        mAdapter = new FavorableAdapter(mManager, mFragments);
        orderinfo_pager.setAdapter(mAdapter);

        // These lookups must come before the check call below. That call fires onCheckedChanged,
        // which uses all three buttons through colcorReset.
        orderinfo_all_button = (RadioButton) findViewById(R.id.orderinfo_all_button);
        orderinfo_nopay_button = (RadioButton) findViewById(R.id.orderinfo_nopay_button);
        orderinfo_pay_button = (RadioButton) findViewById(R.id.orderinfo_pay_button);

        // Fires onCheckedChanged, which highlights the first tab and sets the pager to item 0.
        orderinfo_group.check(R.id.orderinfo_all_button);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Calling check here fires onCheckedChanged, which calls setCurrentItem with the page that
        // is already current. RadioGroup ignores a check of the id that is already checked, and
        // ViewPager does not report an unchanged page as newly selected, so the two listeners do
        // not loop.
        colcorReset();
        switch (position) {
            case 0:
                //选中第一个的时候字体颜色控制
                orderinfo_all_button.setTextColor(Color.parseColor("#2aa147"));
                one_view.setVisibility(View.VISIBLE);
                //选中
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
            // Any position above 2 is styled as the first tab.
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

    //点击切换页面的时候显示
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        colcorReset();
        // An id not listed here leaves all buttons black and all indicators hidden after the
        // reset.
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

    //重置按钮颜色并隐藏所有指示条
    private void colcorReset() {
        orderinfo_all_button.setTextColor(Color.BLACK);
        orderinfo_nopay_button.setTextColor(Color.BLACK);
        orderinfo_pay_button.setTextColor(Color.BLACK);
        // INVISIBLE rather than GONE keeps each indicator's layout space, so the tab row does not
        // shift when the selection changes.
        one_view.setVisibility(View.INVISIBLE);
        two_view.setVisibility(View.INVISIBLE);
        three_view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each fragment is removed in its own transaction, and only while the manager reports that
        // it is not destroyed.
        for (Fragment fragment : mFragments) {
            if (fragment != null &&
                    mManager != null &&
                    !mManager.isDestroyed()) {
                FragmentTransaction fragmentTransaction = mManager.beginTransaction();
                if (fragmentTransaction != null) {
                    fragmentTransaction.remove(fragment).commit();
                }
            }
        }
    }
}
