/*
 * Shows a production diary detail page: onCreateView inflates the layout, sets the header title
 * and hooks the back arrow, then initView looks up the seven detail text fields. Pressing back
 * replaces the content of fragment_container with a new ShengchanFragment, so the diary list is
 * rebuilt and its request sent again.
 */
package com.braneza.xfxz.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;

/**
 * 类描述：生产日记详情界面
 */
public class ProductionDiaryInfoFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view kept so initView can find child views after onCreateView inflates it.
     */
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent view, so the root's layout attributes are not applied at inflate
        // time.
        mView = inflater.inflate(R.layout.production_diary_layout_info,null,false);

        TextView mTitle= (TextView) mView.findViewById(R.id.top_view_text);
        mTitle.setText("日记详情");
        ImageView img_back = (ImageView)mView.findViewById(R.id.top_view_back);
        img_back.setOnClickListener(this);
        initView();
        return mView;
    }

    /**
     * Relies on mView, so it may only run after the inflate in onCreateView.
     */
    private void initView() {
        TextView item_title = (TextView)mView.findViewById(R.id.item_title_production_diary_info);
        TextView item_people= (TextView)mView.findViewById(R.id.item_people_production_diary_info);
        TextView item_content= (TextView)mView.findViewById(R.id.item_content_production_diary_info);
        TextView item_time= (TextView)mView.findViewById(R.id.item_time_production_diary_info);
        TextView item_rice_field= (TextView)mView.findViewById(R.id.item_rice_field_production_diary_info);
        TextView item_area= (TextView)mView.findViewById(R.id.item_area_production_diary_info);
        TextView item_remark= (TextView)mView.findViewById(R.id.item_remark_production_diary_info);

    }

    @Override
    public void onClick(View view) {
        FragmentManager localFragmentManager = getFragmentManager();
        FragmentTransaction localFragmentTransaction = localFragmentManager.beginTransaction();
        switch (view.getId()) {
            case R.id.top_view_back:
                ShengchanFragment mShengcanFrag = new ShengchanFragment();
                // The new list fragment is registered under the tag "tab_peisongRecFragment"; any
                // lookup by tag must use this exact string.
                localFragmentTransaction.replace(R.id.fragment_container, mShengcanFrag, "tab_peisongRecFragment");
                localFragmentTransaction.commit();
                break;
        }
    }
}
