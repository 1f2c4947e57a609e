/*
 * Shows a notice popup holding one image, whose tap routes to a target chosen by the info type.
 * The image is loaded from pic_path. Tapping it opens goods or shop details by id, a
 * classification screen built from id and title, or a web page from value, and then dismisses the
 * popup. Navigation goes through the manager's top activity cast to BaseActivity rather than
 * through the constructor's Activity, so the top activity must be a BaseActivity when the tap
 * happens. The backdrop and the close icon only dismiss.
 */
package com.galmenex.view.pop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cn.draberex.view.pop.BasePop;
import com.galmenex.BaseActivity;
import com.galmenex.GalmeNexManager;
import com.galmenex.R;
import com.galmenex.activity.ClassificationActivity;
import com.galmenex.activity.GoodsDetailActivity;
import com.galmenex.activity.ShopDetailActivity;
import com.galmenex.activity.WebActivity;
import com.galmenex.bean.ClassificationInfo;
import com.galmenex.bean.GalmenexMainNoticePopBean;
import com.galmenex.view.util.ImageLoader;

/**
 * Description: 首页活动弹框
 */

public class GalmenexMainNoticePop extends BasePop {
    ImageLoader imageLoader;
    Activity baseActivity;

    public GalmenexMainNoticePop(final Activity baseActivity, final GalmenexMainNoticePopBean galmenexMainNoticePopBean) {
        super(baseActivity, R.layout.pop_galmenex_main_notice, true);
        this.baseActivity = baseActivity;
        imageLoader = new ImageLoader(baseActivity);
        initView(galmenexMainNoticePopBean);
    }

    public void initView(final GalmenexMainNoticePopBean galmenexMainNoticePopBean) {
        ImageView imgGoods = (ImageView) getContentView().findViewById(R.id.imgGoods);
        ImageView close = (ImageView) getContentView().findViewById(R.id.close);
        RelativeLayout layout = (RelativeLayout) getContentView().findViewById(R.id.layout);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });

        imageLoader.load(imgGoods, galmenexMainNoticePopBean.getInfo().getPic_path());
        imgGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 4 and 5 both pass value to WebActivity; any other type opens nothing and
                // only dismisses. Each branch's cast throws if the top activity is not a
                // BaseActivity.
                switch (galmenexMainNoticePopBean.getInfo().getType()) {
                    case 1:
                        BaseActivity baseActivity1 = (BaseActivity) GalmeNexManager.getInstance().getTopActivity();
                        baseActivity1.startActivity(galmenexMainNoticePopBean.getInfo().getId(), GoodsDetailActivity.class);
                        break;
                    case 2:
                        BaseActivity baseActivity2 = (BaseActivity) GalmeNexManager.getInstance().getTopActivity();
                        baseActivity2.startActivity(galmenexMainNoticePopBean.getInfo().getId(), ShopDetailActivity.class);
                        break;
                    case 3:
                        // ClassificationActivity receives an object holding the id and the title
                        // as its name, not a plain id.
                        ClassificationInfo classificationInfo = new ClassificationInfo();
                        classificationInfo.setId(galmenexMainNoticePopBean.getInfo().getId());
                        classificationInfo.setName(galmenexMainNoticePopBean.getInfo().getTitle());
                        BaseActivity baseActivity3 = (BaseActivity) GalmeNexManager.getInstance().getTopActivity();
                        baseActivity3.startActivity(classificationInfo, ClassificationActivity.class);
                        break;
                    case 4:
                        BaseActivity baseActivity4 = (BaseActivity) GalmeNexManager.getInstance().getTopActivity();
                        baseActivity4.startActivity(galmenexMainNoticePopBean.getInfo().getValue(), WebActivity.class);
                        break;
                    case 5:
                        BaseActivity baseActivity5 = (BaseActivity) GalmeNexManager.getInstance().getTopActivity();
                        baseActivity5.startActivity(galmenexMainNoticePopBean.getInfo().getValue(), WebActivity.class);
                        break;
                }
                // Runs after every branch, so the popup closes even when no screen is opened.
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
