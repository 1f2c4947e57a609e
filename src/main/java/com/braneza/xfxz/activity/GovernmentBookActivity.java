/*
 * Displays a fixed information screen built entirely from its layout, setting only the header
 * title text and making the header back arrow close the activity; it holds no data and makes no
 * requests.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;

public class GovernmentBookActivity extends Activity {
    private ImageView mIvBack;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paddy_book_info_layout);

        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);

        mTvTitle.setText("政府背书");

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
