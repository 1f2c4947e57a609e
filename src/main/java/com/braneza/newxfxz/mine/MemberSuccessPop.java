/*
 * Popup with a member-success image: tapping the image opens url in WebActivity when url is
 * non-empty and then dismisses, while the close button only dismisses.
 */
package com.braneza.newxfxz.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cn.draberex.view.pop.BasePop;
import com.galmenex.activity.WebActivity;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.lihang.R;

public class MemberSuccessPop extends BasePop {
    /**
     * Field initializers run after the BasePop constructor has returned, so getContentView()
     * already holds the inflated pop_member_success layout here.
     */
    private ImageView image = getContentView().findViewById(R.id.image);
    private ImageView close = getContentView().findViewById(com.galmenex.R.id.close);
    String url;

    public MemberSuccessPop(BaseActivity baseActivity, String url) {
        super(baseActivity, com.braneza.xfxz.R.layout.pop_member_success, true);
        this.url = url;
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(url)) {
                    baseActivity.startActivity(url, WebActivity.class);
                }
                dismissPop();
            }
        });


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });

    }
}
