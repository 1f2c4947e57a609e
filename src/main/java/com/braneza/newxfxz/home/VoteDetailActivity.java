/*
 * Shows the immediately-enroll layout with the title text set and the left toolbar button made
 * visible. Its one handler opens ImmediatelyEnrollDetailActivity.
 */
package com.braneza.newxfxz.home;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.braneza.newxfxz.base.BaseActivity;
import com.braneza.xfxz.R;
import com.braneza.xfxz.databinding.ActivityImmediatelyEnrollBinding;

public class VoteDetailActivity extends BaseActivity {

    ActivityImmediatelyEnrollBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_immediately_enroll);
        binding.baseToolbar.titleText.setText("报名");
        binding.baseToolbar.leftBtn.setVisibility(View.VISIBLE);

    }
    /**
     * Opens the detail screen with no extras. The View parameter matches the signature Android
     * needs for a layout XML onClick handler.
     */
    public void immediatelyEnrollDetail(View view){
        Intent intent = new Intent(this,ImmediatelyEnrollDetailActivity.class);
        startActivity(intent);
    }
}
