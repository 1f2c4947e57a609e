/*
 * Shows three store qualification images whose sources arrive as the intent extras "zhizhao",
 * "food_safety" and "certificate", which StoreInformationFragment supplies. initView sets the
 * title and back button, loads each image into its view with a GlideRoundTransUtils
 * transformation, and makes each image open ImageDetailsActivity with its own source. Each click
 * handler reads its extra again from getIntent() instead of caching it.
 */
package com.braneza.xfxz.shop.qualification;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.braneza.newxfxz.base.NewBaseActivity;
import com.braneza.newxfxz.shop.ImageDetailsActivity;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;
import com.braneza.xfxz.utils.GlideRoundTransUtils;

public class QualificationActivity extends NewBaseActivity {
    ImageView img_zhizhao, img_food_safety, img_health_certificate;
    private ImageLoader imageLoader;


    @Override
    public int getLayoutId() {
        return R.layout.activity_qualification;
    }

    @Override
    public void initView() {
        imageLoader = new ImageLoader(this);
        TextView top_view_text = findViewById(R.id.top_view_text);
        top_view_text.setText("营业资质");
        ImageView top_view_back = findViewById(R.id.top_view_back);
        top_view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_zhizhao = findViewById(R.id.img_zhizhao);
        img_food_safety = findViewById(R.id.img_food_safety);
        img_health_certificate = findViewById(R.id.img_health_certificate);
        img_zhizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QualificationActivity.this, ImageDetailsActivity.class);
                // The extra's key is ImageDetailsActivity's simple class name, so the receiving
                // screen must read that same key; each of the three listeners uses it.
                intent.putExtra(ImageDetailsActivity.class.getSimpleName(), getIntent().getStringExtra("zhizhao"));
                startActivity(intent);
            }
        });


        img_food_safety.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QualificationActivity.this, ImageDetailsActivity.class);
                intent.putExtra(ImageDetailsActivity.class.getSimpleName(), getIntent().getStringExtra("food_safety"));
                startActivity(intent);
            }
        });

        img_health_certificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QualificationActivity.this, ImageDetailsActivity.class);
                intent.putExtra(ImageDetailsActivity.class.getSimpleName(), getIntent().getStringExtra("certificate"));

                startActivity(intent);
            }
        });

        // Each load passes a one-element Transformation array holding a GlideRoundTransUtils built
        // with this activity and 10. The null and 0 arguments go to ImageLoader unchanged.
        imageLoader.load(img_zhizhao, getIntent().getStringExtra("zhizhao"), null, 0, new Transformation[]{new GlideRoundTransUtils(this, 10)});
        imageLoader.load(img_food_safety, getIntent().getStringExtra("food_safety"), null, 0, new Transformation[]{new GlideRoundTransUtils(this, 10)});
        imageLoader.load(img_health_certificate, getIntent().getStringExtra("certificate"), null, 0, new Transformation[]{new GlideRoundTransUtils(this, 10)});
    }

    @Override
    public void initData() {

    }
}
