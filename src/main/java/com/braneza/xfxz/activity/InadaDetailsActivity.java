/*
 * Shows one adoption record in two switchable panes. onCreate reads the InadaBean.DataBean from
 * the "data" extra, builds an info fragment and a map fragment from it, and shows the info pane.
 * Touching either button calls showFragment, which adds a fragment the first time it is shown and
 * hides the other one, and then recolors both buttons. onStart and onPause mark the info button as
 * selected, and onResume re-marks whichever pane is actually visible.
 */
package com.braneza.xfxz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.InadaBean;
import com.braneza.xfxz.fragment.Inada_Info_Fragment;
import com.braneza.xfxz.fragment.Inada_Map_Fragment;
import com.braneza.xfxz.utils.ShareUtils;

/**
 * 认养详情
 */
public class InadaDetailsActivity extends FragmentActivity implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = InadaDetailsActivity.class.getSimpleName();
    private Button inada_details_model, inada_map_model;
    /**
     * Index 0 is the info pane and index 1 is the map pane, matching the arguments passed to
     * showFragment.
     */
    private Fragment[] mFragments;
    private Inada_Info_Fragment mInadaInfoFragment;
    private Inada_Map_Fragment mInadaMapFragment;
    private ImageView top_view_back;
    private TextView top_view_text;
    private Intent mIntent;
    private InadaBean.DataBean mDataBean;
    private ImageView mIvShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_inada_details);
        mIntent = getIntent();
        if (mIntent != null) {
            // The record is read before initView because both fragments are created from it.
            mDataBean = (InadaBean.DataBean) mIntent.getExtras().getSerializable("data");
            initView();
        }


    }

    private void initView() {
        top_view_back = (ImageView) findViewById(R.id.top_view_back);
        top_view_text = (TextView) findViewById(R.id.top_view_text);
        mIvShare = (ImageView) findViewById(R.id.top_view_share);
        mIvShare.setVisibility(View.VISIBLE);
        mIvShare.setOnClickListener(this);
        inada_details_model = (Button) findViewById(R.id.inada_details_model_button);
        inada_map_model = (Button) findViewById(R.id.inada_map_model_button);
        mInadaMapFragment = Inada_Map_Fragment.newInstance(mDataBean);
        mInadaInfoFragment = Inada_Info_Fragment.newInstance(mDataBean);
        mFragments = new Fragment[]{mInadaInfoFragment, mInadaMapFragment};

        top_view_text.setText("认养详情");
        top_view_back.setOnClickListener(this);
        inada_details_model.setOnTouchListener(this);
        inada_map_model.setOnTouchListener(this);
        // Opens on the info pane.
        showFragment(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        inada_details_model.setPressed(true);
        inada_map_model.setPressed(false);
        inada_map_model.setTextColor(Color.WHITE);
        inada_details_model.setTextColor(Color.parseColor("#2aa147"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map counts as shown only when it is both added and not hidden; after switching to
        // the map and coming back from another screen, onStart marks the info button, and this
        // line restores the map's marking.
        boolean mapShown = mInadaMapFragment.isAdded() && !mInadaMapFragment.isHidden();
        inada_details_model.setPressed(!mapShown);
        inada_map_model.setPressed(mapShown);
        inada_map_model.setTextColor(mapShown ? Color.parseColor("#2aa147") : Color.WHITE);
        inada_details_model.setTextColor(mapShown ? Color.WHITE : Color.parseColor("#2aa147"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The reset here is undone by the next onResume, which recomputes the state from the
        // fragments.
        inada_details_model.setPressed(true);
        inada_map_model.setPressed(false);
        inada_map_model.setTextColor(Color.WHITE);
        inada_details_model.setTextColor(Color.parseColor("#2aa147"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.top_view_share:
                ShareUtils.showShare(this, null);
                break;

        }
    }

    private void showFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = mFragments[i];
            if (i == position) {
                // A fragment is added only once; adding one that is already added throws
                // IllegalStateException, so later switches only show and hide it.
                if (!fragment.isAdded()) {
                    transaction.add(R.id.inada_pager, fragment);
                }
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        // The commit is applied asynchronously by the fragment manager.
        transaction.commit();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.inada_details_model_button: {
                showFragment(0);
                inada_details_model.setPressed(true);
                inada_map_model.setPressed(false);
                inada_details_model.setTextColor(Color.parseColor("#2aa147"));
                inada_map_model.setTextColor(Color.WHITE);
                break;
            }
            case R.id.inada_map_model_button: {
                showFragment(1);
                inada_map_model.setPressed(true);
                inada_details_model.setPressed(false);
                inada_map_model.setTextColor(Color.parseColor("#2aa147"));
                inada_details_model.setTextColor(Color.WHITE);
                break;
            }
        }
        return true;
    }
}
