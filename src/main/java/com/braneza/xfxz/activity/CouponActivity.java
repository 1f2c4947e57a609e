/*
 * Shows coupons in swipeable pages under a row of four radio tabs, each tab paired with an
 * indicator view. One fragment is created per child of the radio group and given its index through
 * the "coupon" argument, and FavorableAdapter serves these fragments to the ViewPager. Swiping and
 * tapping are kept in step by two callbacks: onPageSelected checks the matching radio button, and
 * onCheckedChanged moves the pager to the matching page. Both call colorReset first and then give
 * the chosen tab the highlight color and show its indicator, so the previous highlight is cleared
 * before the new one is drawn.
 */
package com.braneza.xfxz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.FavorableAdapter;
import com.braneza.xfxz.fragment.Favorable_Notuse_Fragment;

import java.util.ArrayList;
import java.util.List;

/**
*Description :优惠卷所有维度
**/
public class CouponActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private RadioGroup favorable_group;
    private RadioButton favorable_all_button;
    private RadioButton favorable_notuse_button;
    private RadioButton favorable_used_button;
    private RadioButton favorable_pastdue_button;
    private ViewPager favorable_view;
    private List<Fragment> mFragments;
    private View favorable_all_view;
    private View favorable_notuse_view;
    private View favorable_used_view;
    private View favorable_pastdue_view;
    private FragmentManager mManager;
    private FavorableAdapter mAdapter;
    private TextView tvView;
    private ImageView top_view_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there reads from it.
        setContentView(R.layout.frag_youhui);
        initView();
        initData();
        setData();
    }

    private void initView() {
        tvView = (TextView) findViewById(R.id.top_view_text);
        tvView.setText("优惠券");
        favorable_group = (RadioGroup) findViewById(R.id.favorable_group);
        favorable_view = (ViewPager) findViewById(R.id.favorable_view);
        mFragments = new ArrayList<>();
        // One page is made per radio group child, so the tab count sets the page count. The index
        // 0, 1, 2, ... goes to the fragment under "coupon" and matches the positions used in both
        // switch statements.
        for (int i = 0; i < favorable_group.getChildCount(); i++) {
            Favorable_Notuse_Fragment favorable_all_fragment = new Favorable_Notuse_Fragment();
            Bundle bundle = new Bundle();
            bundle.putInt("coupon", i);
            favorable_all_fragment.setArguments(bundle);
            mFragments.add(favorable_all_fragment);
        }
        // 数据适配器
        mManager = getSupportFragmentManager();
        mAdapter = new FavorableAdapter(mManager, mFragments);
        favorable_view.setAdapter(mAdapter);

        favorable_all_view = findViewById(R.id.view_coupon_1);
        favorable_notuse_view = findViewById(R.id.view_coupon_2);
        favorable_used_view = findViewById(R.id.view_coupon_3);
        favorable_pastdue_view = findViewById(R.id.view_coupon_4);
        favorable_all_button = (RadioButton) findViewById(R.id.favorable_all_button);
        favorable_notuse_button = (RadioButton) findViewById(R.id.favorable_notuse_button);
        favorable_used_button = (RadioButton) findViewById(R.id.favorable_used_button);
        favorable_pastdue_button = (RadioButton) findViewById(R.id.favorable_pastdue_button);
        favorable_all_button.setText("全部");
        favorable_notuse_button.setText("未使用");
        favorable_used_button.setText("已使用");
        favorable_pastdue_button.setText("已过期");
        // A limit of 4 is at least the distance between any two of four pages, so no page is
        // destroyed when it is swiped out of view.
        favorable_view.setOffscreenPageLimit(4);
        // Listeners are attached before the defaults below are applied, so checking the first
        // button runs onCheckedChanged and draws the first highlight.
        favorable_view.addOnPageChangeListener(this);  //设置Viewpager页面滑动监听事件
        favorable_group.setOnCheckedChangeListener(this); //设置RadioGroup的状态改变监听事件
        top_view_back = (ImageView) findViewById(R.id.top_view_back);
        top_view_back.setOnClickListener(this);

        favorable_view.setCurrentItem(0);  //设置ViewPager的默认项
        // Checking the button fires onCheckedChanged, which highlights 全部, shows its indicator and
        // sets page 0 again.
        favorable_all_button.setChecked(true);   //设置RadioGroup 默认被选中项


    }

    private void initData() {
    }

    private void setData() {

    }

    //颜色选择
    private void colorReset() {
        // Turns every tab back to black text and hides every indicator, so nothing stays marked
        // from the previous choice once the caller highlights one tab.
        favorable_all_button.setTextColor(Color.BLACK);
        favorable_notuse_button.setTextColor(Color.BLACK);
        favorable_used_button.setTextColor(Color.BLACK);
        favorable_pastdue_button.setTextColor(Color.BLACK);
        favorable_all_view.setVisibility(View.INVISIBLE);
        favorable_notuse_view.setVisibility(View.INVISIBLE);
        favorable_used_view.setVisibility(View.INVISIBLE);
        favorable_pastdue_view.setVisibility(View.INVISIBLE);
    }

    //  在滑动viewpager 计算滑动的距离时调用！！！！！！
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Runs when a swipe settles on a page. For example, position 2 resets all tabs, highlights
     * 已使用, shows the third indicator and checks that radio button.
     */
    @Override
    public void onPageSelected(int position) {

        colorReset();
        // If the button is not already checked, checking it here triggers onCheckedChanged, which
        // asks the pager for the page it is already on, so both callbacks end on the same index.
        switch (position) {
            case 0:
                favorable_all_button.setTextColor(Color.parseColor("#2aa147")); //颜色
                favorable_all_view.setVisibility(View.VISIBLE);
                favorable_group.check(R.id.favorable_all_button);
                break;
            case 1:
                favorable_notuse_button.setTextColor(Color.parseColor("#2aa147"));
                favorable_notuse_view.setVisibility(View.VISIBLE);
                favorable_group.check(R.id.favorable_notuse_button);
                break;
            case 2:
                favorable_used_button.setTextColor(Color.parseColor("#2aa147"));
                favorable_used_view.setVisibility(View.VISIBLE);
                favorable_group.check(R.id.favorable_used_button);
                break;
            case 3:
                favorable_pastdue_button.setTextColor(Color.parseColor("#2aa147"));
                favorable_pastdue_view.setVisibility(View.VISIBLE);
                favorable_group.check(R.id.favorable_pastdue_button);
                break;
            // Positions outside 0 to 3 only recolor the 未使用 button, after colorReset has hidden
            // all indicators.
            default:
                favorable_notuse_button.setTextColor(Color.parseColor("#2aa147"));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //选项切换
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        colorReset();
        // Maps each button id to page index 0 to 3. An id not listed leaves every tab reset and
        // the page unchanged.
        switch (checkedId) {
            case R.id.favorable_all_button:
                favorable_all_button.setTextColor(Color.parseColor("#2aa147"));
                favorable_all_view.setVisibility(View.VISIBLE);
                // Selecting a different page here runs onPageSelected, which repeats the same
                // highlight and checks the button that is already checked.
                favorable_view.setCurrentItem(0);
                break;
            case R.id.favorable_notuse_button:
                favorable_notuse_button.setTextColor(Color.parseColor("#2aa147"));
                favorable_notuse_view.setVisibility(View.VISIBLE);
                favorable_view.setCurrentItem(1);
                break;
            case R.id.favorable_used_button:
                favorable_used_button.setTextColor(Color.parseColor("#2aa147"));
                favorable_used_view.setVisibility(View.VISIBLE);
                favorable_view.setCurrentItem(2);
                break;
            case R.id.favorable_pastdue_button:
                favorable_pastdue_button.setTextColor(Color.parseColor("#2aa147"));
                favorable_pastdue_view.setVisibility(View.VISIBLE);
                favorable_view.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.top_view_back:
                this.finish();
        }
    }
}
