/*
 * Hosts four review-list fragments in a ViewPager beneath a radio-button tab bar and keeps the two
 * in step. Checking a button moves the pager, and swiping the pager checks the matching button.
 * Both paths call colcorReset and then colour one tab green and show its underline view. The order
 * of the fragment array (all, not yet reviewed, reviewed, with images) fixes which page index
 * belongs to which button.
 */
package com.braneza.xfxz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.EvaluateAdapter;
import com.braneza.xfxz.fragment.Evaluate_All_Fragment;
import com.braneza.xfxz.fragment.Evaluate_Evaluated_Fragment;
import com.braneza.xfxz.fragment.Evaluate_Iamge_Fragment;
import com.braneza.xfxz.fragment.Evaluate_Noevaluate_Fragment;

/**
 * Registers itself as the RadioGroup, ViewPager and back-button listener, so each callback below
 * serves exactly one of those sources.
 */
public class EvaluateActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, View.OnClickListener {
    private ImageView mTopViewBack;
    private TextView mTopViewText;
    private LinearLayout mActivityEvaluate;
    private RadioButton mEvaluateAllButton;
    private RadioButton mEvaluateNoevaluateButton;
    private RadioButton mEvaluateEvaluatedButton;
    private RadioButton mEvaluateImageButton;
    private ViewPager mEvaluatePager;
    private RadioGroup mEvaluateGroup;
    private Evaluate_All_Fragment mAll_fragment;
    private Evaluate_Evaluated_Fragment mEvaluatedFragment;
    private Evaluate_Iamge_Fragment mIamge_fragment;
    private Evaluate_Noevaluate_Fragment mNoevaluate_fragment;
    private Fragment[] mFragments;
    /**
     * Underline views exist for the first three tabs only; the image tab has none, so on that tab
     * all three stay invisible after colcorReset.
     */
    private View one_view;
    private View two_view;
    private View three_view;
    private EvaluateAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        initView();
    }

    private void initView() {
        mTopViewBack = (ImageView) findViewById(R.id.top_view_back);
        mTopViewText = (TextView) findViewById(R.id.top_view_text);

        mTopViewBack.setOnClickListener(this);
        mTopViewText.setText("商品评价");

        mEvaluateAllButton = (RadioButton) findViewById(R.id.evaluate_all_button);
        mEvaluateNoevaluateButton = (RadioButton) findViewById(R.id.evaluate_noevaluate_button);
        mEvaluateEvaluatedButton = (RadioButton) findViewById(R.id.evaluate_evaluated_button);
        mEvaluateImageButton = (RadioButton) findViewById(R.id.evaluate_image_button);

        mEvaluateGroup = (RadioGroup) findViewById(R.id.evaluate_group);

        mEvaluatePager = (ViewPager) findViewById(R.id.evaluate_pager);
        mActivityEvaluate = (LinearLayout) findViewById(R.id.activity_evaluate);

        mAll_fragment = new Evaluate_All_Fragment();
        mEvaluatedFragment = new Evaluate_Evaluated_Fragment();
        mIamge_fragment = new Evaluate_Iamge_Fragment();
        mNoevaluate_fragment = new Evaluate_Noevaluate_Fragment();
        // An index into this array is the page index used by onPageSelected and setCurrentItem, so
        // reordering it means changing both switches to match.
        mFragments = new Fragment[]{mAll_fragment, mNoevaluate_fragment, mEvaluatedFragment, mIamge_fragment};
        mAdapter = new EvaluateAdapter(getSupportFragmentManager(), mFragments);
        mEvaluatePager.setAdapter(mAdapter);
        one_view = findViewById(R.id.one_view);
        two_view = findViewById(R.id.two_view);
        three_view = findViewById(R.id.three_view);
        mEvaluateGroup.setOnCheckedChangeListener(this);
        mEvaluatePager.addOnPageChangeListener(this);
        // Called after both listeners are attached, so onCheckedChanged fires and paints the first
        // tab's colour and underline at start-up.
        mEvaluateGroup.check(R.id.evaluate_all_button);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        colcorReset();
        switch (position) {
            case 0:
                mEvaluateAllButton.setTextColor(Color.GREEN);
                one_view.setVisibility(View.VISIBLE);

                // Checking the button triggers onCheckedChanged, which asks the pager for the page
                // it already shows, so the round trip ends there instead of looping.
                mEvaluateGroup.check(R.id.evaluate_all_button);
                break;
            case 1:
                mEvaluateNoevaluateButton.setTextColor(Color.GREEN);
                two_view.setVisibility(View.VISIBLE);
                mEvaluateGroup.check(R.id.evaluate_noevaluate_button);
                break;
            case 2:
                mEvaluateEvaluatedButton.setTextColor(Color.GREEN);
                three_view.setVisibility(View.VISIBLE);
                mEvaluateGroup.check(R.id.evaluate_evaluated_button);
                break;
            // Position 3 is the image page; any other index also lands in this branch.
            default:
                mEvaluateImageButton.setTextColor(Color.GREEN);
                mEvaluateGroup.check(R.id.evaluate_image_button);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        colcorReset();
        switch (checkedId) {
            case R.id.evaluate_all_button:
                mEvaluateAllButton.setTextColor(Color.GREEN);
                one_view.setVisibility(View.VISIBLE);
                mEvaluatePager.setCurrentItem(0);
                break;
            case R.id.evaluate_noevaluate_button:
                mEvaluateNoevaluateButton.setTextColor(Color.GREEN);
                two_view.setVisibility(View.VISIBLE);
                mEvaluatePager.setCurrentItem(1);
                break;
            case R.id.evaluate_evaluated_button:
                mEvaluateEvaluatedButton.setTextColor(Color.GREEN);
                three_view.setVisibility(View.VISIBLE);
                mEvaluatePager.setCurrentItem(2);
                break;
            // Covers the image button and any id not matched above, sending the pager to the last
            // page.
            default:
                mEvaluateImageButton.setTextColor(Color.GREEN);
                mEvaluatePager.setCurrentItem(3);
                break;
        }
    }


    /**
     * Clears every highlight before a caller sets one, so only one tab looks selected; it has to
     * run before the per-tab colouring in both switches.
     */
    private void colcorReset() {
        mEvaluateAllButton.setTextColor(Color.BLACK);
        mEvaluateNoevaluateButton.setTextColor(Color.BLACK);
        mEvaluateEvaluatedButton.setTextColor(Color.BLACK);
        mEvaluateImageButton.setTextColor(Color.BLACK);
        one_view.setVisibility(View.INVISIBLE);
        two_view.setVisibility(View.INVISIBLE);
        three_view.setVisibility(View.INVISIBLE);


    }

    @Override
    public void onClick(View v) {
        // Only mTopViewBack is registered with this listener, so no id check is needed before
        // finishing.
        finish();
    }
}
