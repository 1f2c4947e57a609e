/*
 * Shows a web page in a WebView under a back button and a title, both taken from Intent extras.
 * onCreate sets the layout from getLayoutId before initView looks up its views.
 */
package com.braneza.newxfxz.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.newxfxz.base.OldBaseActivity;
import com.braneza.xfxz.R;

public class WebviewActivity  extends OldBaseActivity {

    public static String SUPERMEMBERSATRICLE="supermembersatricle";

    public static  String PROMOTERSARTICLE ="promotersarticle";

    public int getLayoutId() {
        return R.layout.activity_webview_html;
    }

    public void initView() {
        Intent intent = getIntent();
        ImageView  mIvBack=findViewById(R.id.login_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView txt_title=findViewById(R.id.txt_title);
        String str=intent.getStringExtra("title");
        // Falls back to a default title when the "title" extra is missing or empty.
        if(str==null||str.length()==0){str="活动";}
        txt_title.setText(str);



        // The "url" extra is loaded as given, with no check for null or empty.
        str=intent.getStringExtra("url");
        show = (WebView) findViewById(R.id.show);
        show.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        show.setVerticalScrollBarEnabled(false); //垂直不显滚动条
        show.loadUrl(str);


    }

    public void initData() {

    }

    WebView show;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, whose findViewById calls need the inflated layout.
        setContentView(getLayoutId());


        initView();
    }
}
