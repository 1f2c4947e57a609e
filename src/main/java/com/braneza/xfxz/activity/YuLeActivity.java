/*
 * Displays a static layout with the shared top bar, sets the title text, and makes the back button
 * finish the activity; it loads no data and keeps no state.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braneza.xfxz.R;

//娱乐天地
public class YuLeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_le);

        TextView tvTitle = (TextView) findViewById(R.id.top_view_text);
        tvTitle.setText("娱乐天地");
        findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
