/*
 * Shows the adoption records as six swipeable pages: all, unpaid, success, awaiting receipt,
 * overdue and cancelled. A radio button row above the pages acts as tabs. The radio group and the
 * ViewPager keep each other in step: checking a button moves the pager to its index, and selecting
 * a page checks the matching button. Each switch first resets every label to black and then turns
 * the chosen one green. The page fragments are added through the activity's fragment manager, and
 * onDestroyView removes them from that manager again. The back button replaces the container with
 * a new ZhihuiFragment.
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.AdoptAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class AdoptRecFragment extends Fragment implements View.OnClickListener, BusinessResponse, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    private ImageView topViewBack;
    private ImageView top_view_back;    //头部- 返回 按钮

    private TextView tvView;

    private RadioButton mAdoptAllButton;        //全部按钮
    private RadioButton mAdoptNopayButton;      //待付款按钮
    private RadioButton mAdoptSuccessButton;    //成功按钮
    private RadioButton mAdoptReceiveButton;    //待接按钮
    private RadioButton mAdoptPastdueButton;    //逾期按钮
    private RadioButton mAdaptCancleButton;     //取消按钮
    private RadioGroup mAdoptGroup;
    private ViewPager mAdoptPager;

    /**
     * These six page fragments are created fresh each time initView runs. They are shared through
     * mFragments with the adapter and with onDestroyView.
     */
    private Adopt_All_Fragment mAllFragment;//全部认养界面
    private Adopt_Nopay_Fragment mNopayFragment;//待付款
    private Adopt_Success_Fragment mSuccessFragment;//成功
    private Adopt_Pastdue_Fragment mPastdueFragment;//逾期
    private Adopt_Receive_Fragment mReceiveFragment;//待收
    private Adopt_Cancle_Fragment mCancleFragment;//取消

    /**
     * This is the activity's manager rather than this fragment's child manager. onDestroyView must
     * use the same instance to remove the pages.
     */
    private FragmentManager mFragmentManager;
    private AdoptAdapter mAdapter;
    private Fragment[] mFragments;


    @Override
    public void onClick(View view) {

        FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();

        switch (view.getId()) {
            case R.id.top_view_back:
                // Goes back by replacing the container with a new ZhihuiFragment, without a tag
                // and without adding to the back stack.
                ZhihuiFragment adoptFragment = new ZhihuiFragment();
                localFragmentTransaction.replace(R.id.fragment_container, adoptFragment);
                localFragmentTransaction.commit();
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_adoptrec, null);
        tvView = (TextView) view.findViewById(R.id.top_view_text);
        tvView.setText("认养记录");
        initView(view);
        return view;
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

    }


    private void initView(View view) {
        mAdoptAllButton= (RadioButton) view.findViewById(R.id.adopt_all_button);
        mAdoptNopayButton= (RadioButton) view.findViewById(R.id.adopt_nopay_button);
        mAdoptSuccessButton= (RadioButton) view.findViewById(R.id.adopt_success_button);
        mAdoptReceiveButton= (RadioButton) view.findViewById(R.id.adopt_receive_button);
        mAdoptPastdueButton= (RadioButton) view.findViewById(R.id.adopt_pastdue_button);
        mAdaptCancleButton= (RadioButton) view.findViewById(R.id.adopt_cancle_button);
        mAdoptGroup = (RadioGroup) view.findViewById(R.id.adopt_group);
        mAdoptPager = (ViewPager) view.findViewById(R.id.adopt_pager);

        // Both listeners are attached before the initial check below, so that check can already
        // reach onCheckedChanged.
        mAdoptGroup.setOnCheckedChangeListener(this);
        mAdoptPager.addOnPageChangeListener(this);

        // Runs before the page fragments and the adapter exist. Any onCheckedChanged it triggers
        // can only recolour the all button, and the pager then starts on index 0 once the adapter
        // is set.
        mAdoptGroup.check(R.id.adopt_all_button);//默认选择全部页面
        //初始化所有frag
        mAllFragment = new Adopt_All_Fragment();
        mNopayFragment = new Adopt_Nopay_Fragment();
        mSuccessFragment = new Adopt_Success_Fragment();
        mPastdueFragment = new Adopt_Pastdue_Fragment();
        mReceiveFragment = new Adopt_Receive_Fragment();
        mCancleFragment = new Adopt_Cancle_Fragment();

        // The order of this array fixes each page's index in the pager: 0 all, 1 nopay, 2 success,
        // 3 receive, 4 pastdue, 5 cancel.
        mFragments = new Fragment[]{mAllFragment, mNopayFragment, mSuccessFragment, mReceiveFragment, mPastdueFragment, mCancleFragment};
        // Because the pages go to the activity's manager, they are not removed automatically with
        // this fragment's view. onDestroyView removes them explicitly.
        mFragmentManager = getActivity().getSupportFragmentManager();
        mAdapter = new AdoptAdapter(mFragmentManager, mFragments);
        mAdoptPager.setAdapter(mAdapter);

        top_view_back = (ImageView) view.findViewById(R.id.top_view_back);
        top_view_back.setOnClickListener(this);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        colorReset();
        mAdoptGroup.check(position);
        // Each index checks its radio button, which fires onCheckedChanged. That handler calls
        // setCurrentItem with the same index, and because the pager is already there, the loop
        // stops. For example, swiping to index 3 checks the receive button and colours it green.
        // Any index outside 0 to 5 falls back to the all button.
        switch (position) {
            case 0:
                mAdoptGroup.check(R.id.adopt_all_button);
                mAdoptAllButton.setTextColor(Color.GREEN);
                break;
            case 1:
                mAdoptGroup.check(R.id.adopt_nopay_button);
                mAdoptNopayButton.setTextColor(Color.GREEN);
                break;
            case 2:
                mAdoptGroup.check(R.id.adopt_success_button);
                mAdoptSuccessButton.setTextColor(Color.GREEN);
                break;
            case 3:
                mAdoptGroup.check(R.id.adopt_receive_button);
                mAdoptReceiveButton.setTextColor(Color.GREEN);
                break;
            case 4:
                mAdoptGroup.check(R.id.adopt_pastdue_button);
                mAdoptPastdueButton.setTextColor(Color.GREEN);
                break;
            case 5:
                mAdoptGroup.check(R.id.adopt_cancle_button);
                mAdaptCancleButton.setTextColor(Color.GREEN);
                break;
            default:
                mAdoptGroup.check(R.id.adopt_all_button);
                mAdoptAllButton.setTextColor(Color.GREEN);
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        // Clearing all six colours first leaves only the newly chosen label green.
        colorReset();
        // The id-to-index mapping here must match the order of mFragments. Moving the pager fires
        // onPageSelected, which checks the same button again. That call changes nothing, so the
        // two listeners do not loop.
        switch (checkedId) {
            case R.id.adopt_all_button:
                mAdoptPager.setCurrentItem(0);
                mAdoptAllButton.setTextColor(Color.GREEN);
                break;
            case R.id.adopt_nopay_button:
                mAdoptPager.setCurrentItem(1);
                mAdoptNopayButton.setTextColor(Color.GREEN);
                break;
            case R.id.adopt_success_button:
                mAdoptPager.setCurrentItem(2);
                mAdoptSuccessButton.setTextColor(Color.GREEN);
                break;
            case R.id.adopt_receive_button:
                mAdoptPager.setCurrentItem(3);
                mAdoptReceiveButton.setTextColor(Color.GREEN);
                break;
            case R.id.adopt_pastdue_button:
                mAdoptPager.setCurrentItem(4);
                mAdoptPastdueButton.setTextColor(Color.GREEN);
                break;
            case R.id.adopt_cancle_button:
                mAdoptPager.setCurrentItem(5);
                mAdaptCancleButton.setTextColor(Color.GREEN);
                break;
        }
    }

    /**
     * Called at the start of both listeners, before one label is set green.
     */
    private void colorReset() {
        mAdoptAllButton.setTextColor(Color.BLACK);
        mAdoptNopayButton.setTextColor(Color.BLACK);
        mAdoptSuccessButton.setTextColor(Color.BLACK);
        mAdoptReceiveButton.setTextColor(Color.BLACK);
        mAdoptPastdueButton.setTextColor(Color.BLACK);
        mAdaptCancleButton.setTextColor(Color.BLACK);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Commits a separate removal for each page. The isDestroyed check skips the commits once
        // the activity's manager has been torn down, such as when the activity itself is
        // finishing.
        for (Fragment fragment : mFragments) {
            if (fragment != null && mFragmentManager != null) {
                if (!mFragmentManager.isDestroyed())
                {
                    FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                    fragmentTransaction.remove(fragment).commit();
                }
            }
        }
    }

}
